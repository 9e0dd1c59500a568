/*
 * Called by ButterKnife to bind a GardenPutDiscussActivity; it only creates the matching
 * _ViewBinding, which does the lookups and is the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GardenPutDiscussActivity_ViewBinder implements ViewBinder<GardenPutDiscussActivity> {
  @Override
  public Unbinder bind(Finder finder, GardenPutDiscussActivity target, Object source) {
    return new GardenPutDiscussActivity_ViewBinding<>(target, finder, source);
  }
}
