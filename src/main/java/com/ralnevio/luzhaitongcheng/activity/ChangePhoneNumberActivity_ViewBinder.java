/*
 * ButterKnife ViewBinder for ChangePhoneNumberActivity: bind wraps the target and source in a new
 * ChangePhoneNumberActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePhoneNumberActivity_ViewBinder implements ViewBinder<ChangePhoneNumberActivity> {
  @Override public Unbinder bind(Finder finder, ChangePhoneNumberActivity target, Object source) {
    return new ChangePhoneNumberActivity_ViewBinding<>(target, finder, source);
  }
}
