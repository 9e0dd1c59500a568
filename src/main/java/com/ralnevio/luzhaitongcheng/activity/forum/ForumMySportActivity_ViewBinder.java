/*
 * Makes the view binding that fills ForumMySportActivity's tab layout and pager from the given
 * source through the Finder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMySportActivity_ViewBinder implements ViewBinder<ForumMySportActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMySportActivity target, Object source) {
    return new ForumMySportActivity_ViewBinding<>(target, finder, source);
  }
}
