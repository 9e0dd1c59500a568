/*
 * Hands ButterKnife the binding for the comment detail screen: bind creates a
 * ForumCommentDetailActivity_ViewBinding, which wires the views at once, and returns it as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumCommentDetailActivity_ViewBinder implements ViewBinder<ForumCommentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumCommentDetailActivity target, Object source) {
    return new ForumCommentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
