/*
 * Lets ButterKnife bind an AboutUsActivity: bind casts the target and calls bindAboutUsActivity,
 * which creates the AboutUsActivity_ViewBinding holding the views until unbind.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder {

  public Unbinder bindAboutUsActivity(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindAboutUsActivity(finder, (AboutUsActivity)target, source);
  }
}
