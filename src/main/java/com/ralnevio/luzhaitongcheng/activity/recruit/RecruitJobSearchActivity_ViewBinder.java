/*
 * Gives ButterKnife the binding for RecruitJobSearchActivity by constructing
 * RecruitJobSearchActivity_ViewBinding, whose constructor does every view lookup.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitJobSearchActivity_ViewBinder implements ViewBinder<RecruitJobSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitJobSearchActivity target, Object source) {
    return new RecruitJobSearchActivity_ViewBinding<>(target, finder, source);
  }
}
