/*
 * Creates the FindShopMenuFragment_ViewBinding that binds FindShopMenuFragment's views from the
 * given source, and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindShopMenuFragment_ViewBinder implements ViewBinder<FindShopMenuFragment> {
  @Override
  public Unbinder bind(Finder finder, FindShopMenuFragment target, Object source) {
    return new FindShopMenuFragment_ViewBinding<>(target, finder, source);
  }
}
