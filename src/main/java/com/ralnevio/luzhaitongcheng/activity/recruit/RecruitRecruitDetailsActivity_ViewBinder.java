/*
 * ButterKnife uses this factory to bind RecruitRecruitDetailsActivity: each bind call returns a
 * new binding for the given target and source, and the caller unbinds it later.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitRecruitDetailsActivity_ViewBinder implements ViewBinder<RecruitRecruitDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitRecruitDetailsActivity target, Object source) {
    return new RecruitRecruitDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
