/*
 * Binds OrderPaymentOptFragment for ButterKnife: bind creates its ViewBinding, which does the
 * lookups immediately, and returns it as the Unbinder for clearing them.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPaymentOptFragment_ViewBinder implements ViewBinder<OrderPaymentOptFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderPaymentOptFragment target, Object source) {
    return new OrderPaymentOptFragment_ViewBinding<>(target, finder, source);
  }
}
