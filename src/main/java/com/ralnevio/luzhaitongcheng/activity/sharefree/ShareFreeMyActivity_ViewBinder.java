/*
 * Gives ButterKnife a ShareFreeMyActivity_ViewBinding for a ShareFreeMyActivity, so its bound
 * views and click handler are wired up.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeMyActivity_ViewBinder implements ViewBinder<ShareFreeMyActivity> {
  @Override public Unbinder bind(Finder finder, ShareFreeMyActivity target, Object source) {
    return new ShareFreeMyActivity_ViewBinding<>(target, finder, source);
  }
}
