/*
 * ButterKnife entry point for OneShoppingMainActivity: bind returns a new
 * OneShoppingMainActivity_ViewBinding built from the target, finder and source, which serves as
 * the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingMainActivity_ViewBinder implements ViewBinder<OneShoppingMainActivity> {

  @Override
  public Unbinder bind(final Finder finder, final OneShoppingMainActivity target, final Object source) {
    return new OneShoppingMainActivity_ViewBinding<OneShoppingMainActivity>(target, finder, source);
  }
}
