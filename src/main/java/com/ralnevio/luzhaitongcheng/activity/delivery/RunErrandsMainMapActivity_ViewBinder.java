/*
 * bind casts the untyped target to RunErrandsMainMapActivity, so any other target type throws
 * ClassCastException. bindActivity returns a new RunErrandsMainMapActivity_ViewBinding, which does
 * every lookup and listener setup.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsMainMapActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, RunErrandsMainMapActivity target, Object source) {
    return new RunErrandsMainMapActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (RunErrandsMainMapActivity)target, source);
  }
}
