/*
 * Builds the binding object for RecruitDownloadRecruitActivity by passing the target, finder and
 * source to RecruitDownloadRecruitActivity_ViewBinding, whose constructor does the lookups.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RecruitDownloadRecruitActivity_ViewBinder implements ViewBinder<RecruitDownloadRecruitActivity> {
  @Override public Unbinder bind(final Finder finder, final RecruitDownloadRecruitActivity target, Object source) {
    return new RecruitDownloadRecruitActivity_ViewBinding<>(target, finder, source);
  }
}
