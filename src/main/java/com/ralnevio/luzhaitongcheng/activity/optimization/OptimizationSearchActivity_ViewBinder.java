/*
 * Passes the activity, finder and source to a new OptimizationSearchActivity_ViewBinding, which
 * looks up the views and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationSearchActivity_ViewBinder implements ViewBinder<OptimizationSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, OptimizationSearchActivity target, Object source) {
    return new OptimizationSearchActivity_ViewBinding<>(target, finder, source);
  }
}
