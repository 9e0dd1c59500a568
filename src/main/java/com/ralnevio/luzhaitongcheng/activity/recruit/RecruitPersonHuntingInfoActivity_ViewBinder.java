/*
 * Factory that builds a RecruitPersonHuntingInfoActivity_ViewBinding for the given target and
 * source; the activity keeps the returned Unbinder and calls it in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitPersonHuntingInfoActivity_ViewBinder implements ViewBinder<RecruitPersonHuntingInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitPersonHuntingInfoActivity target, Object source) {
    return new RecruitPersonHuntingInfoActivity_ViewBinding<>(target, finder, source);
  }
}
