/*
 * Creates the ButterKnife binding for a DateTimeSettingActivity; the returned object looks up its
 * views and later serves as the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DateTimeSettingActivity_ViewBinder implements ViewBinder<DateTimeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, DateTimeSettingActivity target, Object source) {
    return new DateTimeSettingActivity_ViewBinding<>(target, finder, source);
  }
}
