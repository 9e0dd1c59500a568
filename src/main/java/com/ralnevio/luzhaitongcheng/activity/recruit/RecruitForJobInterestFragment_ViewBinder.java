/*
 * Creates the binding object that fills the fragment's two view fields and returns it as the
 * Unbinder that later clears them.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitForJobInterestFragment_ViewBinder implements ViewBinder<RecruitForJobInterestFragment> {
  @Override
  public Unbinder bind(Finder finder, RecruitForJobInterestFragment target, Object source) {
    return new RecruitForJobInterestFragment_ViewBinding<>(target, finder, source);
  }
}
