/*
 * Gives ButterKnife a factory that binds ShareCarMainActivity by building a
 * ShareCarMainActivity_ViewBinding for the given target, finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarMainActivity_ViewBinder implements ViewBinder<ShareCarMainActivity> {
  @Override public Unbinder bind(Finder finder, ShareCarMainActivity target, Object source) {
    return new ShareCarMainActivity_ViewBinding<>(target, finder, source);
  }
}
