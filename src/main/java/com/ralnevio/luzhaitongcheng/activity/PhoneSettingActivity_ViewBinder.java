/*
 * Gives ButterKnife a binder that builds the view binding for a PhoneSettingActivity from a finder
 * and view source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneSettingActivity_ViewBinder implements ViewBinder<PhoneSettingActivity> {
  @Override public Unbinder bind(Finder finder, PhoneSettingActivity target, Object source) {
    return new PhoneSettingActivity_ViewBinding<>(target, finder, source);
  }
}
