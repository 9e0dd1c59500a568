/*
 * Hands ButterKnife a binding for RunErrandsMyOrdersActivity: bind passes the target and view
 * source to the binding's constructor, which does the lookups.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsMyOrdersActivity_ViewBinder implements ViewBinder<RunErrandsMyOrdersActivity> {
  @Override public Unbinder bind(Finder finder, RunErrandsMyOrdersActivity target, Object source) {
    return new RunErrandsMyOrdersActivity_ViewBinding<>(target, finder, source);
  }
}
