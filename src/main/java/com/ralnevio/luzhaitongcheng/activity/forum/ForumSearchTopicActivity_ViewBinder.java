/*
 * Returns a ForumSearchTopicActivity_ViewBinding for the target, which binds its views and can
 * later unbind them.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSearchTopicActivity_ViewBinder implements ViewBinder<ForumSearchTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumSearchTopicActivity target, Object source) {
    return new ForumSearchTopicActivity_ViewBinding<>(target, finder, source);
  }
}
