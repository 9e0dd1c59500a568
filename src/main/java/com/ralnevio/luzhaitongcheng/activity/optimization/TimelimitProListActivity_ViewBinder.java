/*
 * Adapts the untyped ViewBinder.bind entry point to the time-limited product list activity. bind
 * casts the target and hands it to bindActivity, which builds the binding; a target of another
 * class fails at the cast with ClassCastException.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimelimitProListActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, TimelimitProListActivity activity, Object source) {
    return new TimelimitProListActivity_ViewBinding<>(activity, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (TimelimitProListActivity)target, source);
  }
}
