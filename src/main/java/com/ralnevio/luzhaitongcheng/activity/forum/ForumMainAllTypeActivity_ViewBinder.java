/*
 * Hands ButterKnife the binding for the all-categories screen: bind creates a
 * ForumMainAllTypeActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMainAllTypeActivity_ViewBinder implements ViewBinder<ForumMainAllTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMainAllTypeActivity target, Object source) {
    return new ForumMainAllTypeActivity_ViewBinding<>(target, finder, source);
  }
}
