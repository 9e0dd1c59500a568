/*
 * Hands Butter Knife a factory that builds a MyForumItemActivity_ViewBinding for the given
 * activity and view source, which does the actual binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyForumItemActivity_ViewBinder implements ViewBinder<MyForumItemActivity> {
  @Override public Unbinder bind(Finder finder, MyForumItemActivity target, Object source) {
    return new MyForumItemActivity_ViewBinding<>(target, finder, source);
  }
}
