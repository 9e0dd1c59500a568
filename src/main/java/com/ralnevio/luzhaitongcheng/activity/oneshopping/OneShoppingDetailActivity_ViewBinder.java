/*
 * Creates an OneShoppingDetailActivity_ViewBinding for the given target and source and returns it
 * as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingDetailActivity_ViewBinder implements ViewBinder<OneShoppingDetailActivity> {
  @Override public Unbinder bind(Finder finder, OneShoppingDetailActivity target, Object source) {
    return new OneShoppingDetailActivity_ViewBinding<>(target, finder, source);
  }
}
