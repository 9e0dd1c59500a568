/*
 * Supplies the binder factory for the shop cart activity: bind creates a
 * OneShoppingShopCartActivity_ViewBinding that wires the activity's views and clicks from source.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingShopCartActivity_ViewBinder implements ViewBinder<OneShoppingShopCartActivity> {
  @Override
  public Unbinder bind(Finder finder, OneShoppingShopCartActivity target, Object source) {
    return new OneShoppingShopCartActivity_ViewBinding<>(target, finder, source);
  }
}
