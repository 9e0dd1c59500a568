/*
 * Butter Knife's binder for RunErrandsAddAddressActivity: bind hands target, finder and source to
 * RunErrandsAddAddressActivity_ViewBinding, which does every lookup and is returned as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RunErrandsAddAddressActivity_ViewBinder implements ViewBinder<RunErrandsAddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, final RunErrandsAddAddressActivity target, Object source) {
    return new RunErrandsAddAddressActivity_ViewBinding<>(target, finder, source);
  }
}
