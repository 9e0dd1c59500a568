/*
 * Returns the ShareFreeExpressFragment_ViewBinding for a fragment and its source, and that binding
 * is the Unbinder that later releases the views.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeExpressFragment_ViewBinder implements ViewBinder<ShareFreeExpressFragment> {
  @Override
  public Unbinder bind(Finder finder, ShareFreeExpressFragment target, Object source) {
    return new ShareFreeExpressFragment_ViewBinding<>(target, finder, source);
  }
}
