/*
 * Gives ButterKnife a factory that builds this fragment's view binding on each bind call.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayShopMenuFragment_ViewBinder implements ViewBinder<TakeAwayShopMenuFragment> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayShopMenuFragment target, Object source) {
    return new TakeAwayShopMenuFragment_ViewBinding<>(target, finder, source);
  }
}
