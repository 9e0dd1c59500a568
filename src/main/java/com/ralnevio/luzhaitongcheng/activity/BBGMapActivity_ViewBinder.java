/*
 * Builds the BBGMapActivity view binding and returns it as the Unbinder that the activity releases
 * in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BBGMapActivity_ViewBinder implements ViewBinder<BBGMapActivity> {
  @Override
  public Unbinder bind(Finder finder, BBGMapActivity target, Object source) {
    return new BBGMapActivity_ViewBinding<>(target, finder, source);
  }
}
