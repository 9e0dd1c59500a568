/*
 * Looks up the five views by id for a GLocationSearchActivity, assigns them to its fields, and
 * clears them again on unbind. The activity binds in setRootView after setContentView, and unbinds
 * in onDestroy; after that its callbacks see null views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class GLocationSearchActivity_ViewBinding<T extends GLocationSearchActivity> implements Unbinder {
  protected T target;

  public GLocationSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the layout; the quoted field name
    // identifies the missing view.
    target.titleBar = finder.findRequiredView(source, R.id.location_search_title_bar, "field 'titleBar'");
    target.titleBarLine = finder.findRequiredView(source, R.id.location_search_title_line, "field 'titleBarLine'");
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.location_search_sbv, "field 'mSearchBoxView'", SearchBoxView.class);
    target.searchListView = finder.findRequiredViewAsType(source, R.id.location_search_listview, "field 'searchListView'", AutoRefreshLayout.class);
    target.loadView = finder.findRequiredViewAsType(source, R.id.location_search_load_view, "field 'loadView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.titleBarLine = null;
    target.mSearchBoxView = null;
    target.searchListView = null;
    target.loadView = null;

    // Dropping the reference marks the binding as cleared and stops it from holding the activity.
    this.target = null;
  }
}
