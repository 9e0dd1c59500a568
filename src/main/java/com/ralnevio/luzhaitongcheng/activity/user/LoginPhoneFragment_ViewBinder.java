/*
 * Implements ButterKnife's ViewBinder for LoginPhoneFragment by creating a
 * LoginPhoneFragment_ViewBinding; that constructor does the binding, and the object is returned as
 * the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginPhoneFragment_ViewBinder implements ViewBinder<LoginPhoneFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginPhoneFragment target, Object source) {
    return new LoginPhoneFragment_ViewBinding<>(target, finder, source);
  }
}
