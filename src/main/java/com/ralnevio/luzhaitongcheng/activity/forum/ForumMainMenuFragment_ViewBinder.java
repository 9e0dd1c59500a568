/*
 * Butter Knife binder that creates ForumMainMenuFragment_ViewBinding for the fragment and returns
 * it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ForumMainMenuFragment_ViewBinder implements ViewBinder<ForumMainMenuFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumMainMenuFragment target, Object source) {
    return new ForumMainMenuFragment_ViewBinding<>(target, finder, source);
  }
}
