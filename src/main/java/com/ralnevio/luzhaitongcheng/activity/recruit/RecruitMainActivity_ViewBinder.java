/*
 * Butter Knife binder for RecruitMainActivity: bind passes the target, finder and source to
 * RecruitMainActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RecruitMainActivity_ViewBinder implements ViewBinder<RecruitMainActivity> {
  @Override public Unbinder bind(Finder finder, RecruitMainActivity target, Object source) {
    return new RecruitMainActivity_ViewBinding<>(target, finder, source);
  }
}
