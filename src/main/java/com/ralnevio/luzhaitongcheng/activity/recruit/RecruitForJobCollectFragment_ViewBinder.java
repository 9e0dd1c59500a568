/*
 * Builds the ButterKnife binding for RecruitForJobCollectFragment; the fragment stores the
 * returned Unbinder and releases it in onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitForJobCollectFragment_ViewBinder implements ViewBinder<RecruitForJobCollectFragment> {
  @Override
  public Unbinder bind(Finder finder, RecruitForJobCollectFragment target, Object source) {
    return new RecruitForJobCollectFragment_ViewBinding<>(target, finder, source);
  }
}
