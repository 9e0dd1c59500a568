/*
 * Builds the main activity's LadderGroupMainActivity_ViewBinding and returns it as the Unbinder
 * that later releases those views.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LadderGroupMainActivity_ViewBinder implements ViewBinder<LadderGroupMainActivity> {
  @Override
  public Unbinder bind(Finder finder, LadderGroupMainActivity target, Object source) {
    return new LadderGroupMainActivity_ViewBinding<>(target, finder, source);
  }
}
