/*
 * Connects the activity to its layout: the constructor finds the auto-refresh layout and load-data
 * view by id, stores them in the activity's fields, and attaches a debounced click listener to the
 * add-address view that calls widgetClick. unbind clears those fields and removes the listener.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class TakeAwayAddressManagerActivity_ViewBinding<T extends TakeAwayAddressManagerActivity> implements Unbinder {
  protected T target;

  private View widgetClickView;

  public TakeAwayAddressManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.takeaway_address_manager_arl, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.takeaway_address_manager_loaddataview, "field 'mLoadDataView'", LoadDataView.class);
    // The view is kept in a field only so unbind can detach its listener.
    widgetClickView = finder.findRequiredView(source, R.id.takeaway_address_manager_add_address, "method 'widgetClick'");
    widgetClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    widgetClickView.setOnClickListener(null);
    widgetClickView = null;

    this.target = null;
  }
}
