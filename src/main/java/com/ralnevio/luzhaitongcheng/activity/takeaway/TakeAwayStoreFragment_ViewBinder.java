/*
 * Hooks TakeAwayStoreFragment into ButterKnife's ViewBinder lookup. bind builds a
 * TakeAwayStoreFragment_ViewBinding for the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayStoreFragment_ViewBinder implements ViewBinder<TakeAwayStoreFragment> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayStoreFragment target, Object source) {
    return new TakeAwayStoreFragment_ViewBinding<>(target, finder, source);
  }
}
