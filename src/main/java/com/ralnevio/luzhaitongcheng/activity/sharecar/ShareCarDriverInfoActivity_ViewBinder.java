/*
 * Factory that ButterKnife.bind uses to create ShareCarDriverInfoActivity_ViewBinding for a
 * ShareCarDriverInfoActivity and its view source.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarDriverInfoActivity_ViewBinder implements ViewBinder<ShareCarDriverInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareCarDriverInfoActivity target, Object source) {
    return new ShareCarDriverInfoActivity_ViewBinding<>(target, finder, source);
  }
}
