/*
 * Builds the generated view binding that connects OptimizationIndexActivity's fields and click
 * handlers to its views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationIndexActivity_ViewBinder implements ViewBinder<OptimizationIndexActivity> {
  @Override
  public Unbinder bind(Finder finder, OptimizationIndexActivity target, Object source) {
    return new OptimizationIndexActivity_ViewBinding<>(target, finder, source);
  }
}
