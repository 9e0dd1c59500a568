/*
 * Binds the sign-up list screen's single AutoRefreshLayout into the activity's mPullToRefreshList
 * and nulls it on unbind. unbind also clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumJoinUserRecordActivity_ViewBinding<T extends ForumJoinUserRecordActivity> implements Unbinder {
  protected T target;

  public ForumJoinUserRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPullToRefreshList = finder.findRequiredViewAsType(source, R.id.one_end_list, "field 'mPullToRefreshList'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshList = null;

    this.target = null;
  }
}
