/*
 * Supplies ButterKnife's binder for ForumTypeIntroduceActivity: bind builds a
 * ForumTypeIntroduceActivity_ViewBinding that finds views through the given Finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTypeIntroduceActivity_ViewBinder implements ViewBinder<ForumTypeIntroduceActivity> {
  @Override
  public Unbinder bind(Finder finder, final ForumTypeIntroduceActivity target, Object source) {
    return new ForumTypeIntroduceActivity_ViewBinding<>(target, finder, source);
  }
}
