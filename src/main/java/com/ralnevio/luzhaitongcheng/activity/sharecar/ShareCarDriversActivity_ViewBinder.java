/*
 * Creates a ShareCarDriversActivity_ViewBinding for the target; that object does the view lookups
 * and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarDriversActivity_ViewBinder implements ViewBinder<ShareCarDriversActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareCarDriversActivity target, Object source) {
    return new ShareCarDriversActivity_ViewBinding<>(target, finder, source);
  }
}
