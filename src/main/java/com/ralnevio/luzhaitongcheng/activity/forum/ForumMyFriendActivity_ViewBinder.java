/*
 * Builds the view binding for a ForumMyFriendActivity by passing target, finder and source to
 * ForumMyFriendActivity_ViewBinding and returning it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyFriendActivity_ViewBinder implements ViewBinder<ForumMyFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMyFriendActivity target, Object source) {
    return new ForumMyFriendActivity_ViewBinding<>(target, finder, source);
  }
}
