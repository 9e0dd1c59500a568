/*
 * Supplies the binding for ForumPublishPreviewActivity: bind returns a new
 * ForumPublishPreviewActivity_ViewBinding, whose constructor finds the list view in the source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPublishPreviewActivity_ViewBinder implements ViewBinder<ForumPublishPreviewActivity> {
  @Override public Unbinder bind(Finder finder, ForumPublishPreviewActivity target, Object source) {
    return new ForumPublishPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
