/*
 * Bridges ButterKnife's untyped bind call to this fragment: bind casts the target, and
 * bindFragment builds the binding that holds the views and listeners until unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitEtpRementNoFragment_ViewBinder implements ViewBinder {
  public Unbinder bindFragment(Finder finder, RecruitEtpRementNoFragment target, Object source) {
    return new RecruitEtpRementNoFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (RecruitEtpRementNoFragment) target, source);
  }
}
