/*
 * Attaches RunErrandsMyOrdersActivity's refresh list field to its layout view and detaches it
 * again on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RunErrandsMyOrdersActivity_ViewBinding<T extends RunErrandsMyOrdersActivity> implements Unbinder {
  protected T target;

  public RunErrandsMyOrdersActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no refresh_layout view or that view is not an AutoRefreshLayout.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRecyclerView'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
