/*
 * Binds RecruitListActivity's annotated view fields with ButterKnife and routes clicks on both
 * sort layouts to its onClick. The constructor looks up each view in source, casts it and assigns
 * it; unbind later sets those fields back to null and removes the click listeners.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitListActivity_ViewBinding<T extends RecruitListActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable layouts are kept so that unbind can remove their listeners even after the
   * target's fields are null.
   */
  private View sortCatoryLyView;

  private View sortTimeLyView;

  /**
   * Each lookup is required, so a missing view or a view of the wrong type stops binding with an
   * error that names the field.
   */
  public RecruitListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.sort_catory_ly, "field 'sortCatoryLy' and method 'onClick'");
    target.sortCatoryLy = finder.castView(view, R.id.sort_catory_ly, "field 'sortCatoryLy'", RelativeLayout.class);
    sortCatoryLyView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick, which
    // receives the tapped view and tells the two sort layouts apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sortCatoryTv = finder.findRequiredViewAsType(source, R.id.sort_catory_tv, "field 'sortCatoryTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.sort_time_ly, "field 'sortTimeLy' and method 'onClick'");
    target.sortTimeLy = finder.castView(view, R.id.sort_time_ly, "field 'sortTimeLy'", RelativeLayout.class);
    sortTimeLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sortTimetTv = finder.findRequiredViewAsType(source, R.id.sort_time_tv, "field 'sortTimetTv'", TextView.class);
    target.house_divider = finder.findRequiredView(source, R.id.house_divider, "field 'house_divider'");
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortCatoryLy = null;
    target.sortCatoryTv = null;
    target.sortTimeLy = null;
    target.sortTimetTv = null;
    target.house_divider = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    // Removing the listeners stops these layouts from holding the activity through the anonymous
    // click handlers.
    sortCatoryLyView.setOnClickListener(null);
    sortCatoryLyView = null;
    sortTimeLyView.setOnClickListener(null);
    sortTimeLyView = null;

    this.target = null;
  }
}
