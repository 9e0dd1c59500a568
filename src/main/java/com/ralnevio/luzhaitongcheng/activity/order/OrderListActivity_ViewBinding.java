/*
 * Binds the order list activity's refresh layout and meanUpIv, and makes a debounced click on
 * meanUpIv call the activity's no-argument menuUp(). The clicked view is not passed on. unbind()
 * clears both fields, detaches the listener through viewMeanUpIv and nulls target; a second call
 * throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Stored so unbind() can still detach the listener after target.meanUpIv has been nulled.
   */
  private View viewMeanUpIv;

  public OrderListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.orderRefreshLayout = finder.findRequiredViewAsType(source, 2131692956, "field 'orderRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, 2131689744, "field 'meanUpIv' and method 'menuUp'");
    target.meanUpIv = finder.castView(view, 2131689744, "field 'meanUpIv'", ImageView.class);
    viewMeanUpIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuUp(
        );
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a repeat unbind(); target is nulled only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRefreshLayout = null;
    target.meanUpIv = null;

    viewMeanUpIv.setOnClickListener(null);
    viewMeanUpIv = null;

    this.target = null;
  }
}
