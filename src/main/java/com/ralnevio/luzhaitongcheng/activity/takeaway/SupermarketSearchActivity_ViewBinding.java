/*
 * Fills and clears the three @BindView fields of SupermarketSearchActivity. The constructor looks
 * up each view by id in the source and stores it on the target. unbind later sets those fields and
 * the kept target to null, so it can run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class SupermarketSearchActivity_ViewBinding<T extends SupermarketSearchActivity> implements Unbinder {
  protected T target;

  public SupermarketSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType takes the id, a description naming the field for its error message,
    // and the expected view class.
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.search_box_view, "field 'mSearchBoxView'", SearchBoxView.class);
    target.searchResultLayout = finder.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", AutoRefreshLayout.class);
    target.searchLoadingView = finder.findRequiredViewAsType(source, R.id.search_loading_view, "field 'searchLoadingView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBoxView = null;
    target.searchResultLayout = null;
    target.searchLoadingView = null;

    this.target = null;
  }
}
