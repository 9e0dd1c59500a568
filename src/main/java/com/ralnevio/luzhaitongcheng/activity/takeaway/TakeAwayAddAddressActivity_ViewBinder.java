/*
 * Factory that ButterKnife calls to bind the activity; it returns a
 * TakeAwayAddAddressActivity_ViewBinding whose unbind() releases the views.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayAddAddressActivity_ViewBinder implements ViewBinder<TakeAwayAddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayAddAddressActivity target, Object source) {
    return new TakeAwayAddAddressActivity_ViewBinding<>(target, finder, source);
  }
}
