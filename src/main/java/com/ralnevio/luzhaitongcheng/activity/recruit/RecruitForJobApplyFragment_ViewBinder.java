/*
 * Builds the ButterKnife binding for RecruitForJobApplyFragment; the returned Unbinder is what the
 * fragment keeps and releases in onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitForJobApplyFragment_ViewBinder implements ViewBinder<RecruitForJobApplyFragment> {
  @Override
  public Unbinder bind(Finder finder, RecruitForJobApplyFragment target, Object source) {
    return new RecruitForJobApplyFragment_ViewBinding<>(target, finder, source);
  }
}
