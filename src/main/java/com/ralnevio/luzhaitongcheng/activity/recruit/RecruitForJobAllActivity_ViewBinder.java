/*
 * Creates RecruitForJobAllActivity_ViewBinding for ButterKnife, which binds the activity's views
 * and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitForJobAllActivity_ViewBinder implements ViewBinder<RecruitForJobAllActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitForJobAllActivity target, Object source) {
    return new RecruitForJobAllActivity_ViewBinding<>(target, finder, source);
  }
}
