/*
 * ButterKnife factory for RecruitForJobMainActivity: bind returns a new
 * RecruitForJobMainActivity_ViewBinding that fills the target's view fields, as its Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitForJobMainActivity_ViewBinder implements ViewBinder<RecruitForJobMainActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitForJobMainActivity target, Object source) {
    return new RecruitForJobMainActivity_ViewBinding<>(target, finder, source);
  }
}
