/*
 * Factory that ButterKnife calls to bind a RecruitRechargeMoneyActivity, returning a binding whose
 * unbind releases the views.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitRechargeMoneyActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, RecruitRechargeMoneyActivity target, Object source) {
    return new RecruitRechargeMoneyActivity_ViewBinding<RecruitRechargeMoneyActivity>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast assumes ButterKnife chose this binder for that activity class.
    return bindActivity(finder, (RecruitRechargeMoneyActivity) target, source);
  }
}
