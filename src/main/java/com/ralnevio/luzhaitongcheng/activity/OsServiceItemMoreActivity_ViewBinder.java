/*
 * Butterknife entry for OsServiceItemMoreActivity: bind builds an
 * OsServiceItemMoreActivity_ViewBinding over source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OsServiceItemMoreActivity_ViewBinder implements ViewBinder<OsServiceItemMoreActivity> {
  @Override public Unbinder bind(Finder finder, OsServiceItemMoreActivity target, Object source) {
    return new OsServiceItemMoreActivity_ViewBinding<>(target, finder, source);
  }
}
