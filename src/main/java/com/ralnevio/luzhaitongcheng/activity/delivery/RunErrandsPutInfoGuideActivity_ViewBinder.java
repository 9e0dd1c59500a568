/*
 * Adapts the guide activity to ButterKnife's ViewBinder interface: bind builds a binding that
 * wires the confirm button and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPutInfoGuideActivity_ViewBinder implements ViewBinder<RunErrandsPutInfoGuideActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsPutInfoGuideActivity target, Object source) {
    return new RunErrandsPutInfoGuideActivity_ViewBinding<>(target, finder, source);
  }
}
