/*
 * Butter Knife entry point for TakeAwayMode3Activity: bind returns a new
 * TakeAwayMode3Activity_ViewBinding built from target, finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayMode3Activity_ViewBinder implements ViewBinder<TakeAwayMode3Activity> {
  @Override public Unbinder bind(Finder finder, TakeAwayMode3Activity target, Object source) {
    return new TakeAwayMode3Activity_ViewBinding<>(target, finder, source);
  }
}
