/*
 * Gives ButterKnife the binding for TakeAwayInvoiceMainActivity. bind passes finder, target and
 * source straight to TakeAwayInvoiceMainActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayInvoiceMainActivity_ViewBinder implements ViewBinder<TakeAwayInvoiceMainActivity> {


    @Override
    public Unbinder bind(Finder finder, final TakeAwayInvoiceMainActivity target, Object source) {
        return new TakeAwayInvoiceMainActivity_ViewBinding<>(target, finder, source);
    }
}
