/*
 * Connects DowanloadHolder to ButterKnife by creating the ViewBinding that fills the holder's
 * annotated views and returns the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitDowanloadAdapter$DowanloadHolder_ViewBinder implements ViewBinder<RecruitDowanloadAdapter.DowanloadHolder> {
  @Override
  public Unbinder bind(Finder finder, RecruitDowanloadAdapter.DowanloadHolder target, Object source) {
    return new RecruitDowanloadAdapter$DowanloadHolder_ViewBinding<>(target, finder, source);
  }
}
