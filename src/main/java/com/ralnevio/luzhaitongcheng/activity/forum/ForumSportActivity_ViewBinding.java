/*
 * Binds seven views of ForumSportActivity and routes clicks on four of them to target.widgetClick.
 * The text views sprot_type_tv, sport_lable_tv and sport_time_tv and the mMoveToTop icon each get
 * a listener, while the refresh layout, load view and divider line are bound without one. unbind
 * nulls the seven fields, removes the four listeners and clears target.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumSportActivity_ViewBinding<T extends ForumSportActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields remembers a view that got a listener, so unbind can detach it.
   */
  private View sprotTypeTvView;

  private View sportLableTvView;

  private View sportTimeTvView;

  private View meanUpView;

  public ForumSportActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // All four listeners call the same widgetClick, so the activity must branch on the clicked
    // view to know which of them fired.
    view = finder.findRequiredView(source, R.id.sprot_type_tv, "field 'sprotTypeTv' and method 'widgetClick'");
    target.sprotTypeTv = finder.castView(view, R.id.sprot_type_tv, "field 'sprotTypeTv'", TextView.class);
    sprotTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sport_lable_tv, "field 'sportLableTv' and method 'widgetClick'");
    target.sportLableTv = finder.castView(view, R.id.sport_lable_tv, "field 'sportLableTv'", TextView.class);
    sportLableTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sport_time_tv, "field 'sportTimeTv' and method 'widgetClick'");
    target.sportTimeTv = finder.castView(view, R.id.sport_time_tv, "field 'sportTimeTv'", TextView.class);
    sportTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    // Unlike the other lookups this id is a numeric literal instead of an R field; as with the
    // rest, the call throws if no LoadDataView is found under it.
    target.mLoadDataView = finder.findRequiredViewAsType(source, 2131689807, "field 'mLoadDataView'", LoadDataView.class);
    // typeViewLine is bound as a plain View, so no type cast is made and any view with that id is
    // accepted.
    target.typeViewLine = finder.findRequiredView(source, R.id.type_view_line, "field 'typeViewLine'");
    // The field meanUp is filled from the mMoveToTop id, so the field and id names differ.
    view = finder.findRequiredView(source, R.id.mMoveToTop, "field 'meanUp' and method 'widgetClick'");
    target.meanUp = finder.castView(view, R.id.mMoveToTop, "field 'meanUp'", ImageView.class);
    meanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sprotTypeTv = null;
    target.sportLableTv = null;
    target.sportTimeTv = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.typeViewLine = null;
    target.meanUp = null;

    // Listeners are detached before the references are cleared, leaving no handler that points
    // back at the activity.
    sprotTypeTvView.setOnClickListener(null);
    sprotTypeTvView = null;
    sportLableTvView.setOnClickListener(null);
    sportLableTvView = null;
    sportTimeTvView.setOnClickListener(null);
    sportTimeTvView = null;
    meanUpView.setOnClickListener(null);
    meanUpView = null;

    this.target = null;
  }
}
