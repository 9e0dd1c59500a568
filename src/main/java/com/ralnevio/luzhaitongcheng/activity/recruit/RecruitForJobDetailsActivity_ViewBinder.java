/*
 * Gives ButterKnife the binding for RecruitForJobDetailsActivity, built from the target, the
 * finder and the view source.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitForJobDetailsActivity_ViewBinder implements ViewBinder<RecruitForJobDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitForJobDetailsActivity target, Object source) {
    return new RecruitForJobDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
