/*
 * Connects ButterKnife to ShareCarTripListActivity: bind hands target, finder and source to
 * ShareCarTripListActivity_ViewBinding, whose Unbinder later releases the bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarTripListActivity_ViewBinder implements ViewBinder<ShareCarTripListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareCarTripListActivity target, Object source) {
    return new ShareCarTripListActivity_ViewBinding<>(target, finder, source);
  }
}
