/*
 * ButterKnife binder for RunErrandsSelectAddressActivity: bind builds a
 * RunErrandsSelectAddressActivity_ViewBinding, whose constructor performs all lookups, and returns
 * it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsSelectAddressActivity_ViewBinder implements ViewBinder<RunErrandsSelectAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsSelectAddressActivity target, Object source) {
    return new RunErrandsSelectAddressActivity_ViewBinding<>(target, finder, source);
  }
}
