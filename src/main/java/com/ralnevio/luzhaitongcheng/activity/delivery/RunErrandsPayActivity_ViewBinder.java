/*
 * Binds a RunErrandsPayActivity by building its RunErrandsPayActivity_ViewBinding from the given
 * finder, target and source and returning it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPayActivity_ViewBinder implements ViewBinder<RunErrandsPayActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsPayActivity target, Object source) {
    return new RunErrandsPayActivity_ViewBinding<>(target, finder, source);
  }
}
