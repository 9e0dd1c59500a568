/*
 * Creates an IMSearchTalkerActivity_ViewBinding for the activity, which does the view lookups and
 * is returned as the Unbinder that later clears them.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IMSearchTalkerActivity_ViewBinder implements ViewBinder<IMSearchTalkerActivity> {
  @Override public Unbinder bind(Finder finder, IMSearchTalkerActivity target, Object source) {
    return new IMSearchTalkerActivity_ViewBinding<>(target, finder, source);
  }
}
