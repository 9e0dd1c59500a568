/*
 * Entry point for binding a TakeAwayOrderEvaluationActivity: bind casts the untyped target,
 * throwing ClassCastException for any other object, and bindActivity returns a new binding as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayOrderEvaluationActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, TakeAwayOrderEvaluationActivity activity, Object source) {
    return new TakeAwayOrderEvaluationActivity_ViewBinding<>(activity, finder, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (TakeAwayOrderEvaluationActivity) target, source);
  }
}
