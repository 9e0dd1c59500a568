/*
 * Finds NewsSearchActivity's views in the given source and stores them in its fields; unlike the
 * news list binding, it sets no click listeners. unbind sets each field to null and throws if the
 * bindings were already cleared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class NewsSearchActivity_ViewBinding<T extends NewsSearchActivity> implements Unbinder {
  protected T target;

  public NewsSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // titleBarLine is bound as a plain View, so no type cast is checked.
    target.titleBarLine = finder.findRequiredView(source, R.id.base_title_view_search_line, "field 'titleBarLine'");
    target.searchReusltNumTv = finder.findRequiredViewAsType(source, R.id.news_search_result_num, "field 'searchReusltNumTv'", TextView.class);
    target.mSearchLayout = finder.findRequiredViewAsType(source, R.id.news_search_layout, "field 'mSearchLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.news_list_loaddata_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.base_title_view_search_searchView, "field 'mSearchBoxView'", SearchBoxView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLine = null;
    target.searchReusltNumTv = null;
    target.mSearchLayout = null;
    target.mLoadDataView = null;
    target.mSearchBoxView = null;

    this.target = null;
  }
}
