/*
 * Called by ButterKnife to bind a GardenMySecretDetailsActivity; bind only constructs the matching
 * _ViewBinding, which performs every lookup and serves as the returned Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GardenMySecretDetailsActivity_ViewBinder implements ViewBinder<GardenMySecretDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, GardenMySecretDetailsActivity target, Object source) {
    return new GardenMySecretDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
