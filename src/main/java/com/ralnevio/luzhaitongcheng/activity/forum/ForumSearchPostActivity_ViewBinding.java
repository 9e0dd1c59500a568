/*
 * Looks up the search screen's five views in a layout source and assigns them to
 * ForumSearchPostActivity's fields, failing if any is missing. unbind sets those fields back to
 * null and may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumSearchPostActivity_ViewBinding<T extends ForumSearchPostActivity> implements Unbinder {
  protected T target;

  public ForumSearchPostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This field takes a plain View, so it is looked up without a type cast.
    target.titleBarLine = finder.findRequiredView(source, R.id.view_top_search_bar_line, "field 'titleBarLine'");
    target.searchReusltNumTv = finder.findRequiredViewAsType(source, R.id.tv_discuss_tips, "field 'searchReusltNumTv'", TextView.class);
    target.mSearchLayout = finder.findRequiredViewAsType(source, R.id.smart_layout, "field 'mSearchLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'mLoadDataView'", LoadDataView.class);
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.layout_search_view, "field 'mSearchBoxView'", SearchBoxView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLine = null;
    target.searchReusltNumTv = null;
    target.mSearchLayout = null;
    target.mLoadDataView = null;
    target.mSearchBoxView = null;

    this.target = null;
  }
}
