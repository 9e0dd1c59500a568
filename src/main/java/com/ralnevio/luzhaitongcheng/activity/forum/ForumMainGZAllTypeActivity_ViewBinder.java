/*
 * Butter Knife binder that creates the view binding for ForumMainGZAllTypeActivity, which fills
 * its allTypeLv list view from the given source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ForumMainGZAllTypeActivity_ViewBinder implements ViewBinder<ForumMainGZAllTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumMainGZAllTypeActivity target, Object source) {
    return new ForumMainGZAllTypeActivity_ViewBinding<>(target, finder, source);
  }
}
