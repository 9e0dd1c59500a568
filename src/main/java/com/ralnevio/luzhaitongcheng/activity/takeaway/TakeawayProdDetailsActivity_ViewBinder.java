/*
 * Creates the view binding for TakeawayProdDetailsActivity, handing over the finder, target and
 * source unchanged.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeawayProdDetailsActivity_ViewBinder implements ViewBinder<TakeawayProdDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeawayProdDetailsActivity target, Object source) {
    return new TakeawayProdDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
