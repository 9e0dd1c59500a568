/*
 * Factory that ButterKnife.bind uses to create the ShareCarCollectDriversActivity_ViewBinding for
 * a given activity and view source.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarCollectDriversActivity_ViewBinder implements ViewBinder<ShareCarCollectDriversActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareCarCollectDriversActivity target, Object source) {
    return new ShareCarCollectDriversActivity_ViewBinding<>(target, finder, source);
  }
}
