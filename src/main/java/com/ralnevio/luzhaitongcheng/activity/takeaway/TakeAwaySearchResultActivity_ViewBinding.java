/*
 * Finds the AutoRefreshLayout by resource id and stores it in the activity's field, failing with
 * the quoted field name if it is missing or mistyped. unbind clears the field and the target, and
 * a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class TakeAwaySearchResultActivity_ViewBinding<T extends TakeAwaySearchResultActivity> implements Unbinder {
  protected T target;

  public TakeAwaySearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.takeaway_search_result_autoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
