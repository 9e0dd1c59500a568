/*
 * Builds the binding object for RecruitEnterpriseRecruitmentActivity by passing the target, finder
 * and source to its ViewBinding class, which finds the container.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RecruitEnterpriseRecruitmentActivity_ViewBinder implements ViewBinder<RecruitEnterpriseRecruitmentActivity> {
  @Override public Unbinder bind(final Finder finder, final RecruitEnterpriseRecruitmentActivity target, Object source) {
    return new RecruitEnterpriseRecruitmentActivity_ViewBinding<>(target, finder, source);
  }
}
