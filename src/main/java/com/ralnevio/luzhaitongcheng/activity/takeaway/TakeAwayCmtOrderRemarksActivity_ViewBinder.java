/*
 * Supplies a TakeAwayCmtOrderRemarksActivity_ViewBinding for the activity; it fills the view
 * fields and click handlers and is the Unbinder the activity releases in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayCmtOrderRemarksActivity_ViewBinder implements ViewBinder<TakeAwayCmtOrderRemarksActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayCmtOrderRemarksActivity target, Object source) {
    return new TakeAwayCmtOrderRemarksActivity_ViewBinding<>(target, finder, source);
  }
}
