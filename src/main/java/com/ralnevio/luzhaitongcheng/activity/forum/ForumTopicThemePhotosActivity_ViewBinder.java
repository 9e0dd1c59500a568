/*
 * Gives ButterKnife a factory that builds a ForumTopicThemePhotosActivity_ViewBinding for a given
 * activity and source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTopicThemePhotosActivity_ViewBinder implements ViewBinder<ForumTopicThemePhotosActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumTopicThemePhotosActivity target, Object source) {
    return new ForumTopicThemePhotosActivity_ViewBinding<>(target, finder, source);
  }
}
