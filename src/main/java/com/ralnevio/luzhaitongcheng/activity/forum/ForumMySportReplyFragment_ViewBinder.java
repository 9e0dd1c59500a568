/*
 * ButterKnife entry point for ForumMySportReplyFragment: bind returns a new
 * ForumMySportReplyFragment_ViewBinding, which does the view lookups and also acts as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class ForumMySportReplyFragment_ViewBinder implements ViewBinder<ForumMySportReplyFragment> {
  @Override public Unbinder bind(Finder finder, ForumMySportReplyFragment target, Object source) {
    return new ForumMySportReplyFragment_ViewBinding<>(target, finder, source);
  }
}
