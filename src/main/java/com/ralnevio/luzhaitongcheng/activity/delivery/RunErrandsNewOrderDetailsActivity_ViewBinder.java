/*
 * Builds the view binding for RunErrandsNewOrderDetailsActivity in the same way: bind forwards to
 * bindActivity, which wraps the activity, finder and source in a new binding object.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsNewOrderDetailsActivity_ViewBinder implements ViewBinder<RunErrandsNewOrderDetailsActivity> {
  public Unbinder bindActivity(Finder finder, RunErrandsNewOrderDetailsActivity activity, Object source) {
    return new RunErrandsNewOrderDetailsActivity_ViewBinding<RunErrandsNewOrderDetailsActivity>(activity, finder, source);
  }

  @Override public Unbinder bind(Finder finder, RunErrandsNewOrderDetailsActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
