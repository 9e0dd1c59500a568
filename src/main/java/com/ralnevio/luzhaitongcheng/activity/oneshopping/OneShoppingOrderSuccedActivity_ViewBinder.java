/*
 * Hands ButterKnife a binding for OneShoppingOrderSuccedActivity: bind builds the ViewBinding for
 * the target, which sets its fields and listeners and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingOrderSuccedActivity_ViewBinder implements ViewBinder<OneShoppingOrderSuccedActivity> {
  @Override
  public Unbinder bind(Finder finder, final OneShoppingOrderSuccedActivity target, Object source) {
    return new OneShoppingOrderSuccedActivity_ViewBinding<>(target, finder, source);
  }
}
