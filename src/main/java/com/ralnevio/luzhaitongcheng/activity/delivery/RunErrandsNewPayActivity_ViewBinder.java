/*
 * Gives ButterKnife its entry point for RunErrandsNewPayActivity: bind builds a
 * RunErrandsNewPayActivity_ViewBinding, which finds the views, and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsNewPayActivity_ViewBinder implements ViewBinder<RunErrandsNewPayActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsNewPayActivity target, Object source) {
    return new RunErrandsNewPayActivity_ViewBinding<>(target, finder, source);
  }
}
