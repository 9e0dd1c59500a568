/*
 * Lets ButterKnife bind a SimpleGPSNaviActivity by creating a SimpleGPSNaviActivity_ViewBinding
 * that looks up the activity's views in the given source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleGPSNaviActivity_ViewBinder implements ViewBinder<SimpleGPSNaviActivity> {
  @Override
  public Unbinder bind(Finder finder, SimpleGPSNaviActivity target, Object source) {
    return new SimpleGPSNaviActivity_ViewBinding<>(target, finder, source);
  }
}
