/*
 * Lets ButterKnife bind a SplashActivity: the generic bind casts the target and hands it to
 * bindSplashActivity, which returns a new SplashActivity_ViewBinding that later releases the views
 * through unbind.
 */
package com.ralnevio.luzhaitongcheng;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder {

  public Unbinder bindSplashActivity(Finder finder, SplashActivity target, Object source) {
    return new SplashActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindSplashActivity(finder, (SplashActivity)target, source);
  }
}
