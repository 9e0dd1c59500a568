/*
 * Gives the order-details activity its ButterKnife ViewBinder: bind creates a
 * TakeAwayNewOrderDetailsActivity_ViewBinding from the target, Finder and source, and returns it
 * as the Unbinder the caller keeps.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayNewOrderDetailsActivity_ViewBinder implements ViewBinder<TakeAwayNewOrderDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayNewOrderDetailsActivity target, Object source) {
    return new TakeAwayNewOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
