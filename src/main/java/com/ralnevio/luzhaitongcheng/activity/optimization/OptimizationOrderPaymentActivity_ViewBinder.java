/*
 * Builds the generated view binding for OptimizationOrderPaymentActivity, passing the target
 * activity, the finder and the source to the binding's constructor.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationOrderPaymentActivity_ViewBinder implements ViewBinder<OptimizationOrderPaymentActivity> {
    @Override
    public Unbinder bind(Finder finder, OptimizationOrderPaymentActivity target, Object source) {
        return new OptimizationOrderPaymentActivity_ViewBinding<>(target, finder, source);
    }
}
