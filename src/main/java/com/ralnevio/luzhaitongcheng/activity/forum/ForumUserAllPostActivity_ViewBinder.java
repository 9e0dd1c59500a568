/*
 * Hands ButterKnife a binding for ForumUserAllPostActivity by creating a
 * ForumUserAllPostActivity_ViewBinding over the given source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumUserAllPostActivity_ViewBinder implements ViewBinder<ForumUserAllPostActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumUserAllPostActivity target, Object source) {
    return new ForumUserAllPostActivity_ViewBinding<>(target, finder, source);
  }
}
