/*
 * Hands ButterKnife's finder and source to a new RecruitEtpRementYesFragment_ViewBinding, which
 * does the lookups and serves as the returned Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitEtpRementYesFragment_ViewBinder implements ViewBinder<RecruitEtpRementYesFragment> {
  @Override
  public Unbinder bind(Finder finder, RecruitEtpRementYesFragment target, Object source) {
    return new RecruitEtpRementYesFragment_ViewBinding<>(target, finder, source);
  }
}
