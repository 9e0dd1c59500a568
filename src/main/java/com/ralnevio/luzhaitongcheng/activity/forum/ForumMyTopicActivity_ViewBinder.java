/*
 * Creates the binding object for ForumMyTopicActivity, which assigns its views at once; the
 * returned Unbinder clears them again.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyTopicActivity_ViewBinder implements ViewBinder<ForumMyTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMyTopicActivity target, Object source) {
    return new ForumMyTopicActivity_ViewBinding<>(target, finder, source);
  }
}
