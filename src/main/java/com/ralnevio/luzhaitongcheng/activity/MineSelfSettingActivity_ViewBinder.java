/*
 * Creates the ButterKnife binding for MineSelfSettingActivity from the given finder and source;
 * the returned Unbinder releases it.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineSelfSettingActivity_ViewBinder implements ViewBinder<MineSelfSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, final MineSelfSettingActivity target, Object source) {
    return new MineSelfSettingActivity_ViewBinding<>(target, finder, source);
  }
}
