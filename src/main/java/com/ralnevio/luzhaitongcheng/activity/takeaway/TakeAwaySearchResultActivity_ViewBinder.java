/*
 * Gives ButterKnife a factory for this activity's bindings: each bind call builds a new binding
 * that finds the views immediately.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwaySearchResultActivity_ViewBinder implements ViewBinder<TakeAwaySearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwaySearchResultActivity target, Object source) {
    return new TakeAwaySearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
