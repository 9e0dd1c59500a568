/*
 * Gives ButterKnife a factory for the first driver-application screen: bind creates a
 * ShareCarApplyDriverOneActivity_ViewBinding over source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarApplyDriverOneActivity_ViewBinder implements ViewBinder<ShareCarApplyDriverOneActivity> {
  @Override public Unbinder bind(Finder finder, ShareCarApplyDriverOneActivity target, Object source) {
    return new ShareCarApplyDriverOneActivity_ViewBinding<>(target, finder, source);
  }
}
