/*
 * ButterKnife entry point for FindShopListActivity: bind builds a
 * FindShopListActivity_ViewBinding, which does every view lookup at once, and returns it as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked,unused")
public final class FindShopListActivity_ViewBinder implements ViewBinder<FindShopListActivity> {
  @Override
  public Unbinder bind(Finder finder, FindShopListActivity target, Object source) {
    return new FindShopListActivity_ViewBinding<>(target, finder, source);
  }
}
