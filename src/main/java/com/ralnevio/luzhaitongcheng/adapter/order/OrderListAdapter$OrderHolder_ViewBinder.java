/*
 * Gives ButterKnife the binding step for an OrderListAdapter.OrderHolder: bind passes the finder,
 * holder and source view to a new OrderHolder binding that fills its fields.
 */
package com.ralnevio.luzhaitongcheng.adapter.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListAdapter$OrderHolder_ViewBinder implements ViewBinder<OrderListAdapter.OrderHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderListAdapter.OrderHolder target, Object source) {
    return new OrderListAdapter$OrderHolder_ViewBinding<>(target, finder, source);
  }
}
