/*
 * Binds three views of RunErrandsSelectAddressActivity and routes clicks on the add-address row to
 * widgetClick; unbind undoes all of it. The constructor writes straight into the activity's
 * fields, so they must stay reachable from this package. Unbind works once only: a second call
 * finds target null and throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RunErrandsSelectAddressActivity_ViewBinding<T extends RunErrandsSelectAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, which holds a reference to the activity.
   */
  private View addAddressView;

  public RunErrandsSelectAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.add_address_rl, "field 'mAddAddress' and method 'widgetClick'");
    target.mAddAddress = finder.castView(view, R.id.add_address_rl, "field 'mAddAddress'", RelativeLayout.class);
    addAddressView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the clicked view to
    // widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddAddress = null;
    target.mLoadDataView = null;
    target.mAutoRefreshLayout = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.target = null;
  }
}
