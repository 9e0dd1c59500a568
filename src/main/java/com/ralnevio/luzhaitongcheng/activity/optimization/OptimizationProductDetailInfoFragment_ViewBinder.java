/*
 * Butter Knife binder that builds an OptimizationProductDetailInfoFragment_ViewBinding for the
 * given fragment and returns it as the Unbinder used later to release the views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationProductDetailInfoFragment_ViewBinder implements ViewBinder<OptimizationProductDetailInfoFragment> {
    @Override
    public Unbinder bind(Finder finder, OptimizationProductDetailInfoFragment target, Object source) {
        return new OptimizationProductDetailInfoFragment_ViewBinding<>(target, finder, source);
    }
}
