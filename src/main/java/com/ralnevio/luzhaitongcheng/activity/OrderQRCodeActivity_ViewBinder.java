/*
 * Butterknife entry for OrderQRCodeActivity: bind builds an OrderQRCodeActivity_ViewBinding over
 * source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderQRCodeActivity_ViewBinder implements ViewBinder<OrderQRCodeActivity> {
  @Override public Unbinder bind(Finder finder, OrderQRCodeActivity target, Object source) {
    return new OrderQRCodeActivity_ViewBinding<>(target, finder, source);
  }
}
