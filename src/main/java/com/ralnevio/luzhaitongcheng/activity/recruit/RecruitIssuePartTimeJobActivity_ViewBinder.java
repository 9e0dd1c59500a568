/*
 * ButterKnife view binder that creates the activity's view binding for a finder and source, and
 * returns it as the Unbinder released in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitIssuePartTimeJobActivity_ViewBinder implements ViewBinder<RecruitIssuePartTimeJobActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitIssuePartTimeJobActivity target, Object source) {
    return new RecruitIssuePartTimeJobActivity_ViewBinding<>(target, finder, source);
  }
}
