/*
 * Builds the view binding for RecruitJobHuntingInfoActivity and returns it as the Unbinder that
 * the activity keeps.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitJobHuntingInfoActivity_ViewBinder implements ViewBinder<RecruitJobHuntingInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitJobHuntingInfoActivity target, Object source) {
    return new RecruitJobHuntingInfoActivity_ViewBinding<>(target, finder, source);
  }
}
