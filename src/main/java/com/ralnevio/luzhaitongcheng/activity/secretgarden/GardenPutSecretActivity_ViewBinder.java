/*
 * Builds the view binding for GardenPutSecretActivity by passing the target, finder and source to
 * GardenPutSecretActivity_ViewBinding.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final  class GardenPutSecretActivity_ViewBinder implements ViewBinder<GardenPutSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, GardenPutSecretActivity target, Object source) {
    return new GardenPutSecretActivity_ViewBinding<>(target, finder, source);
  }
}
