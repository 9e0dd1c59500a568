/*
 * Finds the AutoRefreshLayout in the source and assigns it to the activity's mAutoRefreshLayout,
 * failing at bind time if the id is absent. unbind nulls that field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumRecentFansActivity_ViewBinding<T extends ForumRecentFansActivity> implements Unbinder {
  protected T target;

  public ForumRecentFansActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.forum_recent_focus_autofreshlayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
