/*
 * Creates the binding object for ForumMyVoteActivity, which assigns its views at once; the
 * returned Unbinder clears them again.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyVoteActivity_ViewBinder implements ViewBinder<ForumMyVoteActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMyVoteActivity target, Object source) {
    return new ForumMyVoteActivity_ViewBinding<>(target, finder, source);
  }
}
