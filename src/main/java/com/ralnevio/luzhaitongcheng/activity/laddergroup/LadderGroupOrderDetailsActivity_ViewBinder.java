/*
 * Builds the order-details activity's binding for the given target and source and returns it as
 * the Unbinder that later releases those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadderGroupOrderDetailsActivity_ViewBinder implements ViewBinder<LadderGroupOrderDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, LadderGroupOrderDetailsActivity target, Object source) {
    return new LadderGroupOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
