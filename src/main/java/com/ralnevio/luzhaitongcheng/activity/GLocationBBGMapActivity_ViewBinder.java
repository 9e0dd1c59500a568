/*
 * Casts the untyped target to GLocationBBGMapActivity and builds a
 * GLocationBBGMapActivity_ViewBinding that fills its two views. A target of any other type throws
 * ClassCastException; the returned Unbinder releases the views later.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GLocationBBGMapActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object contextSource) {
    GLocationBBGMapActivity activity = (GLocationBBGMapActivity) target;
    return bindActivity(finder, activity, contextSource);
  }

  public Unbinder bindActivity(final Finder finder, final GLocationBBGMapActivity activity, Object contextSource) {
    return new GLocationBBGMapActivity_ViewBinding<>(activity, finder, contextSource);
  }
}
