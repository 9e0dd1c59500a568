/*
 * Adapts the generic ViewBinder entry point to this activity: bind casts the untyped target and
 * delegates to bindActivity, which creates the binding that performs the view lookups.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarDriverMainActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, ShareCarDriverMainActivity activity, Object source) {
    return new ShareCarDriverMainActivity_ViewBinding<>(activity, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ShareCarDriverMainActivity) target, source);
  }
}
