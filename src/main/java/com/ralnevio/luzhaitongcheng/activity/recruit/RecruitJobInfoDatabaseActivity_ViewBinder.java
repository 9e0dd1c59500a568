/*
 * Lets ButterKnife bind RecruitJobInfoDatabaseActivity by building its
 * RecruitJobInfoDatabaseActivity_ViewBinding from the finder and source and returning it as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitJobInfoDatabaseActivity_ViewBinder implements ViewBinder<RecruitJobInfoDatabaseActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitJobInfoDatabaseActivity target, Object source) {
    return new RecruitJobInfoDatabaseActivity_ViewBinding<>(target, finder, source);
  }
}
