/*
 * Connects ButterKnife's generic bind call to ShareCarTripDetailActivity: bind casts the target to
 * the activity, and bindActivity creates a ShareCarTripDetailActivity_ViewBinding and returns it
 * as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarTripDetailActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, ShareCarTripDetailActivity target, Object source) {
    return new ShareCarTripDetailActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ShareCarTripDetailActivity) target, source);
  }
}
