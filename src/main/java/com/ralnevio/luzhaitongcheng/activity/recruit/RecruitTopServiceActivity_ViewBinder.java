/*
 * Creates the RecruitTopServiceActivity_ViewBinding that binds the views and click handlers of a
 * RecruitTopServiceActivity from the given Finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitTopServiceActivity_ViewBinder implements ViewBinder<RecruitTopServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, RecruitTopServiceActivity target, Object source) {
    return new RecruitTopServiceActivity_ViewBinding<>(target, finder, source);
  }
}
