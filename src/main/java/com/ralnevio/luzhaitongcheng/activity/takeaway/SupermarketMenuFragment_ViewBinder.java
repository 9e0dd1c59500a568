/*
 * Creates the binding that attaches a SupermarketMenuFragment's views from the given source and
 * returns it for later unbinding.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketMenuFragment_ViewBinder implements ViewBinder<SupermarketMenuFragment> {
  @Override public Unbinder bind(Finder finder, SupermarketMenuFragment target, Object source) {
    return new SupermarketMenuFragment_ViewBinding<>(target, finder, source);
  }
}
