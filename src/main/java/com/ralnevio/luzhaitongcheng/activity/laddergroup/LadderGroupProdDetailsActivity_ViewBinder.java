/*
 * Creates the activity's binding and returns it as the `Unbinder` the caller later uses to clear
 * those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadderGroupProdDetailsActivity_ViewBinder implements ViewBinder<LadderGroupProdDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, LadderGroupProdDetailsActivity target, Object source) {
    return new LadderGroupProdDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
