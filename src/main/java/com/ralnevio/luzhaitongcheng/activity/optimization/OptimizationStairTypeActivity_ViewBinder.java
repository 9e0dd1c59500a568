/*
 * Connects the view-binding library to OptimizationStairTypeActivity: bind creates the binding
 * object, which looks up the activity's views, and returns it as the Unbinder that later clears
 * them.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationStairTypeActivity_ViewBinder implements ViewBinder<OptimizationStairTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, OptimizationStairTypeActivity target, Object source) {
    return new OptimizationStairTypeActivity_ViewBinding<>(target, finder, source);
  }
}
