/*
 * Gives ButterKnife a binder for SharecarMyPublishtripFragment by creating
 * SharecarMyPublishtripFragment_ViewBinding, which does the view lookups and click wiring.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharecarMyPublishtripFragment_ViewBinder implements ViewBinder<SharecarMyPublishtripFragment> {
  @Override
  public Unbinder bind(Finder finder, SharecarMyPublishtripFragment target, Object source) {
    return new SharecarMyPublishtripFragment_ViewBinding<>(target, finder, source);
  }
}
