/*
 * Butter Knife entry point for TakeAwayMode2InfoActivity: bind wraps target, finder and source in
 * a TakeAwayMode2InfoActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayMode2InfoActivity_ViewBinder implements ViewBinder<TakeAwayMode2InfoActivity> {
  @Override public Unbinder bind(Finder finder, TakeAwayMode2InfoActivity target, Object source) {
    return new TakeAwayMode2InfoActivity_ViewBinding<>(target, finder, source);
  }
}
