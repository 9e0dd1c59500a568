/*
 * ButterKnife binder for HouseListActivity: bind builds a HouseListActivity_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseListActivity_ViewBinder implements ViewBinder<HouseListActivity> {
  @Override public Unbinder bind(Finder finder, HouseListActivity target, Object source) {
    return new HouseListActivity_ViewBinding<>(target, finder, source);
  }
}
