/*
 * Builds the view binding for RunErrandsNewMyOrdersActivity when ButterKnife binds it; bind simply
 * forwards to bindActivity, which returns the Unbinder that the activity keeps.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsNewMyOrdersActivity_ViewBinder implements ViewBinder<RunErrandsNewMyOrdersActivity> {
  public Unbinder bindActivity(Finder finder, RunErrandsNewMyOrdersActivity activity, Object source) {
    return new RunErrandsNewMyOrdersActivity_ViewBinding<RunErrandsNewMyOrdersActivity>(activity, finder, source);
  }

  @Override public Unbinder bind(Finder finder, RunErrandsNewMyOrdersActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
