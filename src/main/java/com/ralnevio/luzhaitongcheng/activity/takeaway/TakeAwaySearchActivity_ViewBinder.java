/*
 * Connects ButterKnife to TakeAwaySearchActivity by creating its ViewBinding for the given target
 * and source.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwaySearchActivity_ViewBinder implements ViewBinder<TakeAwaySearchActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwaySearchActivity target, Object source) {
    return new TakeAwaySearchActivity_ViewBinding<>(target, finder, source);
  }
}
