/*
 * Lets ButterKnife bind an OrderListDetailsSharefreeFragment by creating the binding object that
 * fills its view fields and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListDetailsSharefreeFragment_ViewBinder implements ViewBinder<OrderListDetailsSharefreeFragment> {
  @Override public Unbinder bind(Finder finder, OrderListDetailsSharefreeFragment target, Object source) {
    return new OrderListDetailsSharefreeFragment_ViewBinding<>(target, finder, source);
  }
}
