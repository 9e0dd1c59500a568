/*
 * Creates the SignSettingActivity_ViewBinding for a target; its constructor fills the fields and
 * its unbind clears them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignSettingActivity_ViewBinder implements
        ViewBinder<SignSettingActivity> { 
  @Override
  public Unbinder bind(Finder finder, SignSettingActivity target, Object source) { 
    return new SignSettingActivity_ViewBinding<>(target, finder, source);
  }
}
