/*
 * Binds OrderPaymentNormalFragment for ButterKnife: bind creates the ViewBinding, which does all
 * the lookups at once, and returns it as the Unbinder used later to clear them.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPaymentNormalFragment_ViewBinder implements ViewBinder<OrderPaymentNormalFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderPaymentNormalFragment target, Object source) {
    return new OrderPaymentNormalFragment_ViewBinding<>(target, finder, source);
  }
}
