/*
 * Creates a RecruitListActivity_ViewBinding for the target, which finds the views in source and
 * returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitListActivity_ViewBinder implements ViewBinder<RecruitListActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitListActivity target, Object source) {
    return new RecruitListActivity_ViewBinding<>(target, finder, source);
  }
}
