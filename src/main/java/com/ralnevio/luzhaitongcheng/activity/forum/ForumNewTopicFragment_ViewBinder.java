package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Tells ButterKnife how to bind ForumNewTopicFragment: bind builds a
 * ForumNewTopicFragment_ViewBinding that looks up the fragment's views in source.
 */
public final class ForumNewTopicFragment_ViewBinder implements ViewBinder<ForumNewTopicFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumNewTopicFragment target, Object source) {
    return new ForumNewTopicFragment_ViewBinding<>(target, finder, source);
  }
}
