/*
 * Its constructor looks up the single refreshable list by id and stores it in mAutoRefreshLayout
 * of the result activity. unbind nulls that field and the target, and throws if it is called a
 * second time.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class OptimizationSearchResultActivity_ViewBinding<T extends OptimizationSearchResultActivity> implements Unbinder {
  protected T target;

  public OptimizationSearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.xListView, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
