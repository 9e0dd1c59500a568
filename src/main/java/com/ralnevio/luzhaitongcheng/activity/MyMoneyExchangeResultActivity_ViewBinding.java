/*
 * Connects MyMoneyExchangeResultActivity's single list field to its view in the layout. unbind
 * clears it again, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyMoneyExchangeResultActivity_ViewBinding<T extends MyMoneyExchangeResultActivity> implements Unbinder {
  protected T target;

  public MyMoneyExchangeResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails with an exception if result_lv is missing or is not a
    // PullToRefreshListView.
    target.mResultLv = finder.findRequiredViewAsType(source, R.id.result_lv, "field 'mResultLv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mResultLv = null;

    this.target = null;
  }
}
