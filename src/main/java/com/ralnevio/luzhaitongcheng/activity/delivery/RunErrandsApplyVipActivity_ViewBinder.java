/*
 * Creates a RunErrandsApplyVipActivity_ViewBinding that attaches the activity's views from source
 * via finder; the returned Unbinder undoes it.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsApplyVipActivity_ViewBinder implements ViewBinder<RunErrandsApplyVipActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsApplyVipActivity target, Object source) {
    return new RunErrandsApplyVipActivity_ViewBinding<>(target, finder, source);
  }
}
