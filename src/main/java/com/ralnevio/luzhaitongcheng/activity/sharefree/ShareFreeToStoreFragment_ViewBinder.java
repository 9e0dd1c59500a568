/*
 * Gives ButterKnife a ShareFreeToStoreFragment_ViewBinding for a ShareFreeToStoreFragment, so its
 * text views and submit click handler are wired up.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeToStoreFragment_ViewBinder implements ViewBinder<ShareFreeToStoreFragment> {
  @Override public Unbinder bind(Finder finder, ShareFreeToStoreFragment target, Object source) {
    return new ShareFreeToStoreFragment_ViewBinding<>(target, finder, source);
  }
}
