/*
 * Implements ButterKnife's ViewBinder for RecruitPostedJobActivity: bind delegates to
 * createBinding, which returns a new RecruitPostedJobActivity_ViewBinding as the Unbinder that the
 * activity releases in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitPostedJobActivity_ViewBinder implements ViewBinder<RecruitPostedJobActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitPostedJobActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, RecruitPostedJobActivity target, Object source) {
    return new RecruitPostedJobActivity_ViewBinding<>(target, finder, source);
  }
}
