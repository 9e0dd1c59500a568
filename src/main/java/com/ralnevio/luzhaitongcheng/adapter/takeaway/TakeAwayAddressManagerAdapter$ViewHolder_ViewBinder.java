/*
 * Hands an address list holder and its source view to a new binding object, which looks up and
 * assigns the holder's views.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayAddressManagerAdapter$ViewHolder_ViewBinder implements ViewBinder<TakeAwayAddressManagerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayAddressManagerAdapter.ViewHolder target, Object source) {
    return new TakeAwayAddressManagerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
