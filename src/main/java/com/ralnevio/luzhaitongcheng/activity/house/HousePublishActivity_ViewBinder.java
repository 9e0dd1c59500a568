package com.ralnevio.luzhaitongcheng.activity.house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the annotated views by returning a new HousePublishActivity_ViewBinding for the given target and source.
 */
public final class HousePublishActivity_ViewBinder implements ViewBinder<HousePublishActivity> {
  @Override public Unbinder bind(Finder finder, HousePublishActivity target, Object source) {
    return new HousePublishActivity_ViewBinding<>(target, finder, source);
  }
}
