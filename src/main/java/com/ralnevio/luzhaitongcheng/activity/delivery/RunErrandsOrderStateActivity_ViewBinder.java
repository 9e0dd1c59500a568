/*
 * Binds a RunErrandsOrderStateActivity by creating its RunErrandsOrderStateActivity_ViewBinding,
 * which looks up the list view and returns the Unbinder that releases it.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsOrderStateActivity_ViewBinder
    implements ViewBinder<RunErrandsOrderStateActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsOrderStateActivity target, Object source) {
    return new RunErrandsOrderStateActivity_ViewBinding<>(target, finder, source);
  }
}
