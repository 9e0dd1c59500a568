/*
 * Supplies the binding for ForumPublishVoteActivity by returning a new
 * ForumPublishVoteActivity_ViewBinding that looks up and wires that activity's views.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPublishVoteActivity_ViewBinder implements ViewBinder<ForumPublishVoteActivity> {
  @Override public Unbinder bind(Finder finder, ForumPublishVoteActivity target, Object source) {
    return new ForumPublishVoteActivity_ViewBinding<>(target, finder, source);
  }
}
