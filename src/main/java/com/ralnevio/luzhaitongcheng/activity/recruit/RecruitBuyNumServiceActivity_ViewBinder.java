/*
 * Binds RecruitBuyNumServiceActivity for ButterKnife: bind only builds a
 * RecruitBuyNumServiceActivity_ViewBinding from the target, finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitBuyNumServiceActivity_ViewBinder implements ViewBinder<RecruitBuyNumServiceActivity> {
  @Override public Unbinder bind(Finder finder, RecruitBuyNumServiceActivity target, Object source) {
    return new RecruitBuyNumServiceActivity_ViewBinding<>(target, finder, source);
  }
}
