/*
 * Hands ButterKnife a binding for RunErrandsNearbyMapActivity: bind passes the target and view
 * source to the binding's constructor, which does the lookups.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsNearbyMapActivity_ViewBinder implements ViewBinder<RunErrandsNearbyMapActivity> {
  @Override public Unbinder bind(Finder finder, RunErrandsNearbyMapActivity target, Object source
      ) {
    return new RunErrandsNearbyMapActivity_ViewBinding<>(target, finder, source);
  }
}
