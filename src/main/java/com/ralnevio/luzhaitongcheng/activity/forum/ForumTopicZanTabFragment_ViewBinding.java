/*
 * Fills and clears the fragment's two view fields. The constructor finds load_data_view and
 * autorefreshlayout in source, requiring each to exist with the given type, and stores them in the
 * target. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumTopicZanTabFragment_ViewBinding<T extends ForumTopicZanTabFragment> implements Unbinder {
  protected T target;

  public ForumTopicZanTabFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.loadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'loadDataView'", LoadDataView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.autorefreshlayout, "field 'mRecyclerview'", AutoRefreshLayout.class);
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
