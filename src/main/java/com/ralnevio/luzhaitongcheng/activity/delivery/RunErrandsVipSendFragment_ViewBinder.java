/*
 * Creates a RunErrandsVipSendFragment_ViewBinding for the given RunErrandsVipSendFragment target
 * and returns it as the Unbinder, the same factory pattern as the activity binder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsVipSendFragment_ViewBinder implements ViewBinder<RunErrandsVipSendFragment> {
    @Override
    public Unbinder bind(Finder finder, RunErrandsVipSendFragment target, Object source) {
        return new RunErrandsVipSendFragment_ViewBinding<>(target, finder, source);
    }
}
