/*
 * Creates the ButterKnife binding for a ForgetPassChangeActivity; the returned object looks up its
 * views and later serves as the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPassChangeActivity_ViewBinder implements ViewBinder<ForgetPassChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPassChangeActivity target, Object source) {
    return new ForgetPassChangeActivity_ViewBinding<>(target, finder, source);
  }
}
