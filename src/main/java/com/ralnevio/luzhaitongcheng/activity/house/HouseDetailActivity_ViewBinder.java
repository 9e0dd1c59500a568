/*
 * Lets ButterKnife bind HouseDetailActivity by handing target, finder and source to a new
 * HouseDetailActivity_ViewBinding returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseDetailActivity_ViewBinder implements ViewBinder<HouseDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseDetailActivity target, Object source) {
    return new HouseDetailActivity_ViewBinding<>(target, finder, source);
  }
}
