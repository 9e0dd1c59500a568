/*
 * Connects SupermarketSearchActivity to ButterKnife by creating the binding object, whose
 * constructor fills the activity's view fields and which is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketSearchActivity_ViewBinder implements ViewBinder<SupermarketSearchActivity> {
  @Override public Unbinder bind(Finder finder, SupermarketSearchActivity target, Object source) {
    return new SupermarketSearchActivity_ViewBinding<>(target, finder, source);
  }
}
