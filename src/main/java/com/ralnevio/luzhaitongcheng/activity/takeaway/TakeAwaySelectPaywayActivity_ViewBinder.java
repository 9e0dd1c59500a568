/*
 * Gives ButterKnife a factory for the payment screen: each bind call creates a binding that wires
 * views and listeners.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwaySelectPaywayActivity_ViewBinder implements ViewBinder<TakeAwaySelectPaywayActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwaySelectPaywayActivity target, Object source) {
    return new TakeAwaySelectPaywayActivity_ViewBinding<>(target, finder, source);
  }
}
