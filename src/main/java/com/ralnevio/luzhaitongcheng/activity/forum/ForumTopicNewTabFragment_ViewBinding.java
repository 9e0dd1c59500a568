/*
 * Looks up the fragment's loading view and auto-refresh list in the source by id and assigns them
 * to its fields. unbind() clears both fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumTopicNewTabFragment_ViewBinding<T extends ForumTopicNewTabFragment> implements Unbinder {
  protected T target;

  public ForumTopicNewTabFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type.
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'loadDataView'", LoadDataView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.mRecyclerview, "field 'mRecyclerview'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadDataView = null;
    target.mRecyclerview = null;

    this.target = null;
  }
}
