/*
 * Gives ButterKnife a factory for the add-trip screen: bind creates a
 * ShareCarAddTripActivity_ViewBinding over the given source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarAddTripActivity_ViewBinder implements ViewBinder<ShareCarAddTripActivity> {
  @Override public Unbinder bind(Finder finder, ShareCarAddTripActivity target, Object source) {
    return new ShareCarAddTripActivity_ViewBinding<>(target, finder, source);
  }
}
