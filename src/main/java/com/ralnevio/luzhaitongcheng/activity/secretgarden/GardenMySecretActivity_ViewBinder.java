/*
 * Called by ButterKnife to bind a GardenMySecretActivity; it only creates the matching
 * _ViewBinding, which does the lookup and acts as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GardenMySecretActivity_ViewBinder implements ViewBinder<GardenMySecretActivity> {
  @Override
  public Unbinder bind(Finder finder, GardenMySecretActivity target, Object source) {
    return new GardenMySecretActivity_ViewBinding<>(target, finder, source);
  }
}
