/*
 * Fills SupermarketMenuContentListFragment's two @BindView fields by id lookup in the constructor
 * and clears them again in unbind, holding the target only between those calls.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class SupermarketMenuContentListFragment_ViewBinding<T extends SupermarketMenuContentListFragment> implements Unbinder {
  protected T target;

  public SupermarketMenuContentListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so the layout must contain both ids with views of these
    // types or binding throws.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.view_autolayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'loadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.loadDataView = null;

    this.target = null;
  }
}
