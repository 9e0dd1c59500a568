/*
 * Creates the MoreActivity view binding from a generic bind call by casting the target to
 * MoreActivity, which throws if it is another type, and returns the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreActivity_ViewBinder implements ViewBinder {
   public Unbinder bindActivity(Finder finder, MoreActivity target, Object source) {
    return new MoreActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (MoreActivity) target, source);
  }
}
