/*
 * Supplies the binding for ForumReplyMainPostActivity: bind returns a new
 * ForumReplyMainPostActivity_ViewBinding and passes on the finder, activity and source unchanged.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumReplyMainPostActivity_ViewBinder implements ViewBinder<ForumReplyMainPostActivity> {
  @Override public Unbinder bind(Finder finder, ForumReplyMainPostActivity target, Object source) {
    return new ForumReplyMainPostActivity_ViewBinding<>(target, finder, source);
  }
}
