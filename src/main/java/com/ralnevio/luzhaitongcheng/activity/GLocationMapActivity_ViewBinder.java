/*
 * Casts the untyped target to GLocationMapActivity and builds a GLocationMapActivity_ViewBinding
 * that does all the lookups. A target of any other type fails with ClassCastException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GLocationMapActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object contextSource) {
    GLocationMapActivity activity = (GLocationMapActivity) target;
    return bindActivity(finder, activity, contextSource);
  }

  public Unbinder bindActivity(final Finder finder, final GLocationMapActivity activity, Object contextSource) {
    return new GLocationMapActivity_ViewBinding<>(activity, finder, contextSource);
  }
}
