/*
 * Binds ForumBannedListActivity's single list view through ButterKnife, failing if the layout
 * lacks that id; unbind clears the field and can run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ForumBannedListActivity_ViewBinding<T extends ForumBannedListActivity> implements Unbinder {
  protected T target;

  public ForumBannedListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBalanedListView = finder.findRequiredViewAsType(source, R.id.pl_list_banned_forum, "field 'mBalanedListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBalanedListView = null;

    this.target = null;
  }
}
