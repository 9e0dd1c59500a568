/*
 * Returns a new TakeAwayAddressManagerActivity_ViewBinding for the given target, finder and
 * source, which does the view lookups and the click wiring.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayAddressManagerActivity_ViewBinder implements ViewBinder<TakeAwayAddressManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayAddressManagerActivity target, Object source) {
    return new TakeAwayAddressManagerActivity_ViewBinding<>(target, finder, source);
  }
}
