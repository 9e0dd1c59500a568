/*
 * Called by ButterKnife to bind a GardenIndexActivity; it only creates the
 * GardenIndexActivity_ViewBinding that does the work.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GardenIndexActivity_ViewBinder implements ViewBinder<GardenIndexActivity> {
  @Override public Unbinder bind(Finder finder, GardenIndexActivity target, Object source) {
    return new GardenIndexActivity_ViewBinding<>(target, finder, source);
  }
}
