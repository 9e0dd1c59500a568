/*
 * Adapts the untyped ViewBinder.bind to the order list activity. bind casts the target to
 * OrderListActivity, with ClassCastException for any other class, and bindActivity builds the
 * binding that fills its views.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, OrderListActivity activity, Object source) {
    return new OrderListActivity_ViewBinding<>(activity, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (OrderListActivity)target, source);
  }
}
