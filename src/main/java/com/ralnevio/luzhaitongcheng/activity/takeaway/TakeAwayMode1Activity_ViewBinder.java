/*
 * Gives ButterKnife a factory that builds the binding object wiring a TakeAwayMode1Activity's
 * views from a Finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayMode1Activity_ViewBinder implements ViewBinder<TakeAwayMode1Activity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayMode1Activity target, Object source) {
    return new TakeAwayMode1Activity_ViewBinding<>(target, finder, source);
  }
}
