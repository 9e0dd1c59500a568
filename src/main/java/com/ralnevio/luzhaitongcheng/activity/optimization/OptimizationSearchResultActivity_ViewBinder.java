/*
 * Creates an OptimizationSearchResultActivity_ViewBinding for the given activity, finder and
 * source, and returns it as the Unbinder that later releases the view.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationSearchResultActivity_ViewBinder implements ViewBinder<OptimizationSearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, OptimizationSearchResultActivity target, Object source) {
    return new OptimizationSearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
