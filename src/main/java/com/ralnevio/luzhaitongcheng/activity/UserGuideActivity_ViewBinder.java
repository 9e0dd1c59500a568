/*
 * Creates the view binding for a UserGuideActivity and returns it as the Unbinder that later
 * clears fields and the listener.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserGuideActivity_ViewBinder implements ViewBinder<UserGuideActivity> {
  @Override
  public Unbinder bind(Finder finder, UserGuideActivity target, Object source) {
    return new UserGuideActivity_ViewBinding<>(target, finder, source);
  }
}
