/*
 * Supplies the binding for ForumPublishPostGuideActivity: bind hands the finder, activity and
 * source to a new ForumPublishPostGuideActivity_ViewBinding, which does every view lookup.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPublishPostGuideActivity_ViewBinder implements ViewBinder<ForumPublishPostGuideActivity> {
  @Override public Unbinder bind(Finder finder, ForumPublishPostGuideActivity target, Object source) {
    return new ForumPublishPostGuideActivity_ViewBinding<>(target, finder, source);
  }
}
