/*
 * Connects RecruitDetailsRecHolder to ButterKnife by creating the matching ViewBinding, which
 * fills the holder's annotated view fields and returns the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitDetailsRecommendAdapter$RecruitDetailsRecHolder_ViewBinder implements ViewBinder<RecruitDetailsRecommendAdapter.RecruitDetailsRecHolder> {
  @Override
  public Unbinder bind(Finder finder, RecruitDetailsRecommendAdapter.RecruitDetailsRecHolder target,
      Object source) {
    return new RecruitDetailsRecommendAdapter$RecruitDetailsRecHolder_ViewBinding<>(target, finder, source);
  }
}
