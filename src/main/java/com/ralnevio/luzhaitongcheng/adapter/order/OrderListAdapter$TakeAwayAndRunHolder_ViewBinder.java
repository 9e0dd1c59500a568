/*
 * Gives ButterKnife the binding step for an OrderListAdapter.TakeAwayAndRunHolder: bind passes the
 * finder, holder and source view to a new binding that fills its fields.
 */
package com.ralnevio.luzhaitongcheng.adapter.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListAdapter$TakeAwayAndRunHolder_ViewBinder implements ViewBinder<OrderListAdapter.TakeAwayAndRunHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderListAdapter.TakeAwayAndRunHolder target,
      Object source) {
    return new OrderListAdapter$TakeAwayAndRunHolder_ViewBinding<>(target, finder, source);
  }
}
