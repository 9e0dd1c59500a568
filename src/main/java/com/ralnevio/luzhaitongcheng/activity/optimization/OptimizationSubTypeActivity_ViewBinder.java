/*
 * Creates the ButterKnife binding for OptimizationSubTypeActivity by passing the target, finder
 * and source to a new OptimizationSubTypeActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationSubTypeActivity_ViewBinder implements ViewBinder<OptimizationSubTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, OptimizationSubTypeActivity target, Object source) {
    return new OptimizationSubTypeActivity_ViewBinding<>(target, finder, source);
  }
}
