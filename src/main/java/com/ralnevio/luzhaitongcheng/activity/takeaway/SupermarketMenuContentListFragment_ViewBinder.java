/*
 * Creates the binding that attaches a SupermarketMenuContentListFragment's views from the given
 * source and returns it, so the views can be released later.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketMenuContentListFragment_ViewBinder implements ViewBinder<SupermarketMenuContentListFragment> {
  @Override public Unbinder bind(Finder finder, SupermarketMenuContentListFragment target, Object source) {
    return new SupermarketMenuContentListFragment_ViewBinding<>(target, finder, source);
  }
}
