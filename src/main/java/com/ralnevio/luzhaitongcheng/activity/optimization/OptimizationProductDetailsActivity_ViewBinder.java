/*
 * Butter Knife binder that creates an OptimizationProductDetailsActivity_ViewBinding for the given
 * activity and returns it as the Unbinder used later to release the views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationProductDetailsActivity_ViewBinder implements ViewBinder<OptimizationProductDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, OptimizationProductDetailsActivity target, Object source) {
        return new OptimizationProductDetailsActivity_ViewBinding<>(target, finder, source);
    }
}
