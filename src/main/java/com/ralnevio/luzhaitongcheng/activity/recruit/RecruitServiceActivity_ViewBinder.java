/*
 * Creates the RecruitServiceActivity_ViewBinding that binds views and click handlers for a
 * RecruitServiceActivity from the given Finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitServiceActivity_ViewBinder implements ViewBinder<RecruitServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitServiceActivity target, Object source) {
    return new RecruitServiceActivity_ViewBinding<>(target, finder, source);
  }
}
