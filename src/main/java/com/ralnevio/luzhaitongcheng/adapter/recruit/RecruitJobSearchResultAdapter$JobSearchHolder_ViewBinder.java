/*
 * Butter Knife binder that builds a JobSearchHolder_ViewBinding, which assigns the holder's views
 * found in source.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitJobSearchResultAdapter$JobSearchHolder_ViewBinder implements ViewBinder<RecruitJobSearchResultAdapter.JobSearchHolder> {
  @Override
  public Unbinder bind(Finder finder, RecruitJobSearchResultAdapter.JobSearchHolder target, Object source) {
    // The lookups happen in the binding's constructor; the returned Unbinder clears the fields
    // later.
    return new RecruitJobSearchResultAdapter$JobSearchHolder_ViewBinding<>(target, finder, source);
  }
}
