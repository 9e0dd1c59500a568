/*
 * Creates the binding object that fills CouponUseStoreActivity's views and click handler, and
 * returns it as the Unbinder the activity later releases.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponUseStoreActivity_ViewBinder implements ViewBinder<CouponUseStoreActivity> {
  public CouponUseStoreActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, CouponUseStoreActivity target, Object source) {
    return new CouponUseStoreActivity_ViewBinding<>(target, finder, source);
  }
}
