/*
 * Looks up the list view and the title-bar left view on the activity, assigns them to its fields
 * and wires the left view's clicks to menuUp. unbind reverses all of this and can only run once.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RunErrandsNewMyOrdersActivity_ViewBinding<T extends RunErrandsNewMyOrdersActivity> implements Unbinder {
  protected T target;

  private View viewMenuUp;

  public RunErrandsNewMyOrdersActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.a_run_errands_new_my_orders_recyclerView, "field 'mRecyclerView'", AutoRefreshLayout.class);
    // A single view serves as both meanUpIv and the menuUp click target; it is kept in viewMenuUp
    // so unbind can detach the listener.
    view = finder.findRequiredView(source, R.id.base_title_left_layout, "field 'meanUpIv' and method 'menuUp'");
    target.meanUpIv = finder.castView(view, R.id.base_title_left_layout, "field 'meanUpIv'", ImageView.class);
    viewMenuUp = view;
    // The debouncing listener drops rapid repeat clicks before calling menuUp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuUp();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.meanUpIv = null;

    viewMenuUp.setOnClickListener(null);
    viewMenuUp = null;

    this.target = null;
  }
}
