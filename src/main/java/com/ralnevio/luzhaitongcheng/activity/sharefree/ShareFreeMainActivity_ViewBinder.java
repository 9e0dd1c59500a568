/*
 * Creates the view binding for ShareFreeMainActivity by passing the target, finder and source
 * straight to ShareFreeMainActivity_ViewBinding.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeMainActivity_ViewBinder implements ViewBinder<ShareFreeMainActivity> {
  @Override public Unbinder bind(Finder finder, ShareFreeMainActivity target, Object source) {
    return new ShareFreeMainActivity_ViewBinding<>(target, finder, source);
  }
}
