/*
 * Looks up the order state screen's pull-to-refresh list by id through the Finder and stores it in
 * the activity's field. unbind nulls that field and the target; a second unbind throws because
 * target is already null.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RunErrandsOrderStateActivity_ViewBinding<T extends RunErrandsOrderStateActivity> implements Unbinder {
  protected T target;

  public RunErrandsOrderStateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.main_run_errands_order_state_autolistview, "field 'mAutorefreshLayout'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutorefreshLayout = null;

    this.target = null;
  }
}
