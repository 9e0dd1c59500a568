/*
 * Assigns the records activity's pull-to-refresh list and empty layout from source by resource id,
 * failing if either view is missing or has another type. unbind nulls both fields and then the
 * target. A second unbind throws IllegalStateException because target is already null.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OneShoppingWinnerRecordActivity_ViewBinding<T extends OneShoppingWinnerRecordActivity> implements Unbinder {
  protected T target;

  public OneShoppingWinnerRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPullToRefreshList = finder.findRequiredViewAsType(source, R.id.one_list_pull_refresh, "field 'mPullToRefreshList'", PullToRefreshListView.class);
    target.emptylayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptylayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshList = null;
    target.emptylayout = null;

    this.target = null;
  }
}
