/*
 * Lets ButterKnife bind SharecarMyTripActivity by creating SharecarMyTripActivity_ViewBinding over
 * the given source.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharecarMyTripActivity_ViewBinder implements ViewBinder<SharecarMyTripActivity> {
  @Override
  public Unbinder bind(Finder finder, SharecarMyTripActivity target, Object source) {
    return new SharecarMyTripActivity_ViewBinding<>(target, finder, source);
  }
}
