/*
 * ButterKnife ViewBinder for ForumSportActivity; bind creates a ForumSportActivity_ViewBinding,
 * which binds the views and is handed back as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSportActivity_ViewBinder implements ViewBinder<ForumSportActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumSportActivity target, Object source) {
    return new ForumSportActivity_ViewBinding<>(target, finder, source);
  }
}
