/*
 * Creates the view binding for a ForumTopicEditActivity and returns the Unbinder that later clears
 * it.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTopicEditActivity_ViewBinder implements ViewBinder<ForumTopicEditActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumTopicEditActivity target, Object source) {
    return new ForumTopicEditActivity_ViewBinding<>(target, finder, source);
  }
}
