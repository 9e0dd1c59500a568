/*
 * Butter Knife binder that builds a DowanloadHolder_ViewBinding, which assigns the holder's views
 * found in source.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitJobInfoDatabaseAdapter$DowanloadHolder_ViewBinder implements ViewBinder<RecruitJobInfoDatabaseAdapter.DowanloadHolder> {
  @Override
  public Unbinder bind(Finder finder, RecruitJobInfoDatabaseAdapter.DowanloadHolder target, Object source) {
    // Building the binding performs the view lookups at once; the returned Unbinder clears them
    // later.
    return new RecruitJobInfoDatabaseAdapter$DowanloadHolder_ViewBinding<>(target, finder, source);
  }
}
