/*
 * Connects ButterKnife to TakeAwayOrderSuccedActivity by creating its ViewBinding, which does all
 * view lookups and click wiring in its constructor.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayOrderSuccedActivity_ViewBinder implements ViewBinder<TakeAwayOrderSuccedActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayOrderSuccedActivity target, Object source) {
    return new TakeAwayOrderSuccedActivity_ViewBinding<>(target, finder, source);
  }
}
