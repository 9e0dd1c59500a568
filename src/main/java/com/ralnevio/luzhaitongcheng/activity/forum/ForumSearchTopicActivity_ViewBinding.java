/*
 * Assigns ForumSearchTopicActivity's view fields by looking up each required id in source, and
 * forwards clicks on empty_tv to the activity's onClick. unbind reverses this: it nulls the
 * fields, detaches the click listener and drops the target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumSearchTopicActivity_ViewBinding<T extends ForumSearchTopicActivity> implements Unbinder {
  protected T target;

  private View clickedView;

  public ForumSearchTopicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing from the layout or belongs to another
    // view type, so every field assigned here needs a matching view.
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.search_box_view, "field 'mSearchBoxView'", SearchBoxView.class);
    target.mGvHotSearch = finder.findRequiredViewAsType(source, R.id.gv_hot_search, "field 'mGvHotSearch'", IGridView.class);
    target.mGvHosSearchLy = finder.findRequiredViewAsType(source, R.id.lv_hot_search_ly, "field 'mGvHosSearchLy'", LinearLayout.class);
    target.mLvHostSearch = finder.findRequiredViewAsType(source, R.id.lv_host_search, "field 'mLvHostSearch'", IListView.class);
    target.mLvHostSearchLy = finder.findRequiredViewAsType(source, R.id.lv_host_search_ly, "field 'mLvHostSearchLy'", LinearLayout.class);
    // empty_tv is looked up once and used for both the field and the click listener; clickedView
    // keeps it so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv' and method 'onClick'");
    target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    clickedView = view;
    // DebouncingOnClickListener drops clicks arriving right after a handled one, so a quick double
    // tap on the clear-all text runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'mLoadDataView'", LoadDataView.class);
    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.autorefresh_layout, "field 'mAutorefreshLayout'", AutoRefreshLayout.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBoxView = null;
    target.mGvHotSearch = null;
    target.mGvHosSearchLy = null;
    target.mLvHostSearch = null;
    target.mLvHostSearchLy = null;
    target.mEmptyTv = null;
    target.mLoadDataView = null;
    target.mAutorefreshLayout = null;
    target.mScrollView = null;

    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
