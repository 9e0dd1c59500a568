/*
 * Adapts ButterKnife's untyped bind call for TakeAwayNewCommitOrderActivity by casting the target
 * and building its typed binding.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayNewCommitOrderActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast throws ClassCastException if target is another activity type.
    return bindActivity(finder, (TakeAwayNewCommitOrderActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, TakeAwayNewCommitOrderActivity target, Object source) {
    return new TakeAwayNewCommitOrderActivity_ViewBinding<>(target, finder, source);
  }
}
