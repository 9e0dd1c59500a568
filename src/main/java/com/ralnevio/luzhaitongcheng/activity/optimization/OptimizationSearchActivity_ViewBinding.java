/*
 * Its constructor looks up the five views of OptimizationSearchActivity by id and assigns them
 * directly to the activity's fields. unbind clears those fields and the stored target, so the
 * binding can be released only once.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

public class OptimizationSearchActivity_ViewBinding<T extends OptimizationSearchActivity> implements Unbinder {
  protected T target;

  public OptimizationSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType uses the field name in its error message. If the layout lacks one of
    // these ids, binding fails rather than leaving a null field.
    target.mGvHostSearchLy = finder.findRequiredViewAsType(source, R.id.gv_host_search_ly, "field 'mGvHostSearchLy'", LinearLayout.class);
    target.mLvHostSearch = finder.findRequiredViewAsType(source, R.id.lv_host_search, "field 'mLvHostSearch'", IListView.class);
    target.mLvHostSearchLy = finder.findRequiredViewAsType(source, R.id.mLvHostSearchLy, "field 'mLvHostSearchLy'", LinearLayout.class);
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.search_box_view, "field 'mSearchBoxView'", SearchBoxView.class);
    target.mHostSearchFl = finder.findRequiredViewAsType(source, R.id.fl_host_search, "field 'mHostSearchFl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGvHostSearchLy = null;
    target.mLvHostSearch = null;
    target.mLvHostSearchLy = null;
    target.mSearchBoxView = null;
    target.mHostSearchFl = null;

    // After this the binding no longer holds the activity and cannot be unbound again.
    this.target = null;
  }
}
