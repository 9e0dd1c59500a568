/*
 * Gives ButterKnife the binding for TakeAwayLocationManuallyActivity. bind hands finder, target
 * and source to TakeAwayLocationManuallyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayLocationManuallyActivity_ViewBinder implements ViewBinder<TakeAwayLocationManuallyActivity> {


    @Override
    public Unbinder bind(Finder finder, final TakeAwayLocationManuallyActivity target, Object source) {
        return new TakeAwayLocationManuallyActivity_ViewBinding<>(target, finder, source);
    }
}
