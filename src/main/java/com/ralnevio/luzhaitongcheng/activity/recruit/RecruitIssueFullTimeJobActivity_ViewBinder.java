/*
 * ButterKnife factory for RecruitIssueFullTimeJobActivity: bind returns a new
 * RecruitIssueFullTimeJobActivity_ViewBinding built from target, finder and source, as its
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitIssueFullTimeJobActivity_ViewBinder implements ViewBinder<RecruitIssueFullTimeJobActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitIssueFullTimeJobActivity target, Object source) {
    return new RecruitIssueFullTimeJobActivity_ViewBinding<>(target, finder, source);
  }
}
