/*
 * Creates the binding object that wires a TakeAwayAddInvoiceActivity's views and listeners, and
 * returns it as the Unbinder to release them later.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayAddInvoiceActivity_ViewBinder implements ViewBinder<TakeAwayAddInvoiceActivity> {
    public Unbinder bind(Finder finder, TakeAwayAddInvoiceActivity target, Object source) {
        return new TakeAwayAddInvoiceActivity_ViewBinding<>(target, finder, source);
    }
}
