/*
 * Event wrapping one takeaway invoice bean in a public field set by the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;

public class InvoiceEvent {

    public TakeAwayInvoiceBean invoice;

    public InvoiceEvent(TakeAwayInvoiceBean invoice) {
        this.invoice = invoice;
    }
}
