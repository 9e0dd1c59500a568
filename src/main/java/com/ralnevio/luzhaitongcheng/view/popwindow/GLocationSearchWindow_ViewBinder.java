/*
 * Implements ButterKnife's ViewBinder for GLocationSearchWindow by constructing the binding, which
 * performs every lookup immediately and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GLocationSearchWindow_ViewBinder implements ViewBinder<GLocationSearchWindow> {
  @Override
  public Unbinder bind(Finder finder, GLocationSearchWindow target, Object source) {
    return new GLocationSearchWindow_ViewBinding<GLocationSearchWindow>(target, finder, source);
  }
}
