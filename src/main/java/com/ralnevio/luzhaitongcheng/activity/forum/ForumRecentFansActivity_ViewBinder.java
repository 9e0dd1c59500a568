/*
 * Supplies the binding for ForumRecentFansActivity by returning a new
 * ForumRecentFansActivity_ViewBinding built from the finder, activity and source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumRecentFansActivity_ViewBinder implements ViewBinder<ForumRecentFansActivity> {
  @Override public Unbinder bind(Finder finder, ForumRecentFansActivity target, Object source) {
    return new ForumRecentFansActivity_ViewBinding<>(target, finder, source);
  }
}
