/*
 * Creates the view binding that fills TakeAwayInvoiceAdapter.InvoiceHolder's annotated view fields
 * from the given source.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayInvoiceAdapter$InvoiceHolder_ViewBinder implements ViewBinder<TakeAwayInvoiceAdapter.InvoiceHolder> {
    @Override
    public Unbinder bind(Finder finder, TakeAwayInvoiceAdapter.InvoiceHolder target, Object source) {
        return new TakeAwayInvoiceAdapter$InvoiceHolder_ViewBinding<>(target, finder, source);
    }
}
