/*
 * Fills and later clears the single AutoRefreshLayout field of ForumPostGoodListActivity.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumPostGoodListActivity_ViewBinding<T extends ForumPostGoodListActivity> implements Unbinder {
  protected T target;

  public ForumPostGoodListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: an id absent from the layout throws instead of leaving the field null.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
