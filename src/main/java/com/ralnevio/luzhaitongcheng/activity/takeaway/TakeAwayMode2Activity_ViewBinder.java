/*
 * Butter Knife entry point for TakeAwayMode2Activity: bind hands finder, target and source to a
 * new TakeAwayMode2Activity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayMode2Activity_ViewBinder implements ViewBinder<TakeAwayMode2Activity> {
  @Override public Unbinder bind(Finder finder, TakeAwayMode2Activity target, Object source) {
    return new TakeAwayMode2Activity_ViewBinding<>(target, finder, source);
  }
}
