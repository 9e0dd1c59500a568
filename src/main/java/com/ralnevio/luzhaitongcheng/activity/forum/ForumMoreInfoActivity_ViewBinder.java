/*
 * Gives Butter Knife the binding for ForumMoreInfoActivity by building a
 * ForumMoreInfoActivity_ViewBinding, which does all view lookup and click wiring.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ForumMoreInfoActivity_ViewBinder implements ViewBinder<ForumMoreInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMoreInfoActivity target, Object source) {
    return new ForumMoreInfoActivity_ViewBinding<>(target, finder, source);
  }
}
