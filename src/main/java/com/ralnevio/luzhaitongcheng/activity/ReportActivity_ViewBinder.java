package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Simple ViewBinder which applies when explicit type is known at compile time. */
public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
  /**
   * Creates the binding that fills the activity's view fields from source; the returned Unbinder
   * clears them.
   */
  @Override public Unbinder bind(Finder finder, ReportActivity target, Object source) {
    return new ReportActivity_ViewBinding<>(target, finder, source);
  }
}
