/*
 * Looks up NewsLocalActivity's views in the given source, stores them in the activity's fields,
 * and sends clicks on the title arrow and the go-to-top image to its onClick. The constructor does
 * all the binding at once. unbind reverses it and can be called only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class NewsLocalActivity_ViewBinding<T extends NewsLocalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View titleArrowView;

  private View goToTopView;

  public NewsLocalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.news_title_arrow_iv, "field 'titleArrowIv' and method 'onClick'");
    target.titleArrowIv = finder.castView(view, R.id.news_title_arrow_iv, "field 'titleArrowIv'", ImageView.class);
    titleArrowView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleRcyLv = finder.findRequiredViewAsType(source, R.id.title_rcy_lv, "field 'titleRcyLv'", RecyclerView.class);
    target.typeBarRl = finder.findRequiredViewAsType(source, R.id.news_type_bar_rl, "field 'typeBarRl'", RelativeLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.news_list_auto_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.news_go_to_top_iv, "field 'goToTopIv' and method 'onClick'");
    target.goToTopIv = finder.castView(view, R.id.news_go_to_top_iv, "field 'goToTopIv'", ImageView.class);
    goToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.news_list_loaddata_view, "field 'loadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleArrowIv = null;
    target.titleRcyLv = null;
    target.typeBarRl = null;
    target.mAutoRefreshLayout = null;
    target.goToTopIv = null;
    target.loadDataView = null;

    // Listeners are removed so the views no longer refer to the activity.
    titleArrowView.setOnClickListener(null);
    titleArrowView = null;
    goToTopView.setOnClickListener(null);
    goToTopView = null;

    this.target = null;
  }
}
