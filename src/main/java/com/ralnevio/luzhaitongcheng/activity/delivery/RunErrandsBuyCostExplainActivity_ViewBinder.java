/*
 * Builds a RunErrandsBuyCostExplainActivity_ViewBinding for target and source through the given
 * finder and returns it as the Unbinder that later releases those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsBuyCostExplainActivity_ViewBinder implements ViewBinder<RunErrandsBuyCostExplainActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsBuyCostExplainActivity target, Object source) {
    return new RunErrandsBuyCostExplainActivity_ViewBinding<>(target, finder, source);
  }
}
