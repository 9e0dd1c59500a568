/*
 * Hands ButterKnife a ForumAddNewTopicActivity_ViewBinding for the given activity and view source;
 * the returned Unbinder releases those views.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumAddNewTopicActivity_ViewBinder implements ViewBinder<ForumAddNewTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumAddNewTopicActivity target, Object source) {
    return new ForumAddNewTopicActivity_ViewBinding<>(target, finder, source);
  }
}
