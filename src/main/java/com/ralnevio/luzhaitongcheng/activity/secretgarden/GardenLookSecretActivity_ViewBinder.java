/*
 * Entry point the ButterKnife runtime calls to bind a GardenLookSecretActivity: bind only builds
 * the matching _ViewBinding, which does every lookup and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GardenLookSecretActivity_ViewBinder implements ViewBinder<GardenLookSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, GardenLookSecretActivity target, Object source) {
    return new GardenLookSecretActivity_ViewBinding<>(target, finder, source);
  }
}
