/*
 * Connects ButterKnife to TakeAwayPayActivity by creating its ViewBinding, which performs the view
 * lookups and click wiring.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayPayActivity_ViewBinder implements ViewBinder<TakeAwayPayActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayPayActivity target, Object source) {
    return new TakeAwayPayActivity_ViewBinding<>(target, finder, source);
  }
}
