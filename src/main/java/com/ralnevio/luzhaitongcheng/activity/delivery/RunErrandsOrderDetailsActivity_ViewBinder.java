/*
 * Gives ButterKnife its entry point for RunErrandsOrderDetailsActivity: bind constructs a
 * RunErrandsOrderDetailsActivity_ViewBinding for the target and returns it as its Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsOrderDetailsActivity_ViewBinder implements ViewBinder<RunErrandsOrderDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsOrderDetailsActivity target, Object source) {
    return new RunErrandsOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
