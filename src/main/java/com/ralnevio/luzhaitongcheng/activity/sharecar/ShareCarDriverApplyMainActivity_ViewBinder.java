/*
 * Factory that ButterKnife.bind uses to create ShareCarDriverApplyMainActivity_ViewBinding for an
 * activity and its view source.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarDriverApplyMainActivity_ViewBinder implements ViewBinder<ShareCarDriverApplyMainActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareCarDriverApplyMainActivity target, Object source) {
    return new ShareCarDriverApplyMainActivity_ViewBinding<>(target, finder, source);
  }
}
