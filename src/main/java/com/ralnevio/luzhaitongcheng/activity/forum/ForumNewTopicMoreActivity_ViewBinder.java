package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Tells ButterKnife how to bind ForumNewTopicMoreActivity: bind builds a
 * ForumNewTopicMoreActivity_ViewBinding that looks up the activity's views in source.
 */
public final class ForumNewTopicMoreActivity_ViewBinder implements ViewBinder<ForumNewTopicMoreActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumNewTopicMoreActivity target, Object source) {
    return new ForumNewTopicMoreActivity_ViewBinding<>(target, finder, source);
  }
}
