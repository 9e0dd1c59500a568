/*
 * Hands a view-binding request for OptimizationAllTypeActivity to a new
 * OptimizationAllTypeActivity_ViewBinding built from the given finder and source, and returns it
 * as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationAllTypeActivity_ViewBinder implements ViewBinder<OptimizationAllTypeActivity> {
  @Override public Unbinder bind(Finder finder, OptimizationAllTypeActivity target, Object source) {
    return new OptimizationAllTypeActivity_ViewBinding<>(target, finder, source);
  }
}
