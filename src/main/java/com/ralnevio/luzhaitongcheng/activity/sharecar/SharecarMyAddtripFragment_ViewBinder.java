/*
 * Hands a SharecarMyAddtripFragment to a new SharecarMyAddtripFragment_ViewBinding, which binds
 * its views and returns the Unbinder that later releases them.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharecarMyAddtripFragment_ViewBinder
    implements ViewBinder<SharecarMyAddtripFragment> {
  @Override public Unbinder bind(Finder finder, SharecarMyAddtripFragment target, Object source) {
    return new SharecarMyAddtripFragment_ViewBinding<>(target, finder, source);
  }
}
