/*
 * Binds five views of a takeaway search screen's layout to fields of the target activity, and
 * clears them again in unbind. The constructor looks up each view by resource id through the
 * Finder. If a view is missing, or is not of the requested type, the lookup fails with the quoted
 * field name. unbind nulls the same five fields and then the stored target.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

public class TakeAwaySearchActivity_ViewBinding<T extends TakeAwaySearchActivity> implements Unbinder {
  protected T target;

  public TakeAwaySearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.takeaway_convenience_search_box, "field 'mSearchBoxView'", SearchBoxView.class);
    target.hostSearchLy = finder.findRequiredView(source, R.id.ly_takeaway_search_horizontal, "field 'hostSearchLy'");
    target.historySearchLy = finder.findRequiredView(source, R.id.ly_takeaway_search_list, "field 'historySearchLy'");
    target.hostSearchLv = finder.findRequiredViewAsType(source, R.id.ly_takeaway_search_list_content, "field 'hostSearchLv'", IListView.class);
    target.mHostSearchFl = finder.findRequiredViewAsType(source, R.id.ly_takeaway_search_horizontal_content, "field 'mHostSearchFl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBoxView = null;
    target.hostSearchLy = null;
    target.historySearchLy = null;
    target.hostSearchLv = null;
    target.mHostSearchFl = null;

    this.target = null;
  }
}
