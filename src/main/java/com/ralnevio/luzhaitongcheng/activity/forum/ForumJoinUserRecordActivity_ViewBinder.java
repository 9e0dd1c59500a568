/*
 * Hands ButterKnife the binding for the sign-up list screen: bind creates a
 * ForumJoinUserRecordActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumJoinUserRecordActivity_ViewBinder implements ViewBinder<ForumJoinUserRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumJoinUserRecordActivity target, Object source) {
    return new ForumJoinUserRecordActivity_ViewBinding<>(target, finder, source);
  }
}
