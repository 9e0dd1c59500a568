/*
 * Implements ButterKnife's ViewBinder for this fragment: each bind call creates a new
 * _ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationGrouppurchaseBasicInfoFragment_ViewBinder
        implements ViewBinder<OptimizationGrouppurchaseBasicInfoFragment> {
    @Override
    public Unbinder bind(Finder finder,
                                 OptimizationGrouppurchaseBasicInfoFragment target, Object source) {
        return new OptimizationGrouppurchaseBasicInfoFragment_ViewBinding<>(target, finder, source);
    }
}
