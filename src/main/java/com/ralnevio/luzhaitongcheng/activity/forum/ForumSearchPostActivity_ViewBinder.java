/*
 * Hands out the binding for ForumSearchPostActivity: bind builds a
 * ForumSearchPostActivity_ViewBinding, which fills the activity's view fields at once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSearchPostActivity_ViewBinder implements ViewBinder<ForumSearchPostActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumSearchPostActivity target, Object source) {
    return new ForumSearchPostActivity_ViewBinding<>(target, finder, source);
  }

}
