/*
 * Fills the comment fragment's refresh layout and load view at construction, looking each up in
 * the source as a required view of its type; ProductOrdinaryCommentInfoFragment_ViewBinder makes
 * one per bind.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

/**
 * Holds the fragment while bound. unbind clears the fragment's two view fields and then this
 * reference.
 */
public class ProductOrdinaryCommentInfoFragment_ViewBinding<T extends ProductOrdinaryCommentInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryCommentInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so a missing or wrongly typed view fails here instead of leaving
    // a null field.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.prod_comment_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.prod_comment_load_view, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    // Cleared last, so the check above catches any later unbind.
    this.target = null;
  }
}
