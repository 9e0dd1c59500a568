/*
 * Butterknife entry for PanicbuyingProListActivity: bind builds a
 * PanicbuyingProListActivity_ViewBinding over source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PanicbuyingProListActivity_ViewBinder implements ViewBinder<PanicbuyingProListActivity> {
  @Override public Unbinder bind(Finder finder, PanicbuyingProListActivity target, Object source) {
    return new PanicbuyingProListActivity_ViewBinding<>(target, finder, source);
  }
}
