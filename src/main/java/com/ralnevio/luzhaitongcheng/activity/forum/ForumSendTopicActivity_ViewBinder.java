/*
 * ButterKnife ViewBinder for ForumSendTopicActivity; bind builds a new
 * ForumSendTopicActivity_ViewBinding, which performs the lookups and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSendTopicActivity_ViewBinder implements ViewBinder<ForumSendTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumSendTopicActivity target, Object source) {
    return new ForumSendTopicActivity_ViewBinding<>(target, finder, source);
  }
}
