/*
 * Hands ButterKnife a binding for ForumTypeNoticeActivity by creating a
 * ForumTypeNoticeActivity_ViewBinding that looks up its views in the given source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTypeNoticeActivity_ViewBinder implements ViewBinder<ForumTypeNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumTypeNoticeActivity target, Object source) {
    return new ForumTypeNoticeActivity_ViewBinding<>(target, finder, source);
  }
}
