/*
 * ButterKnife binder for RunErrandsSendCostExplainActivity: bind constructs
 * RunErrandsSendCostExplainActivity_ViewBinding, which fills every annotated field, and returns it
 * as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsSendCostExplainActivity_ViewBinder implements ViewBinder<RunErrandsSendCostExplainActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsSendCostExplainActivity target, Object source) {
    return new RunErrandsSendCostExplainActivity_ViewBinding<>(target, finder, source);
  }
}
