/*
 * ButterKnife ViewBinder for ForumTopicDetailsActivity; bind creates a
 * ForumTopicDetailsActivity_ViewBinding, which does all lookups and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTopicDetailsActivity_ViewBinder implements ViewBinder<ForumTopicDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumTopicDetailsActivity target, Object source) {
    return new ForumTopicDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
