/*
 * Connects a ShareCarTripListActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and gives five views a debouncing click listener that
 * forwards to the activity's onClick. The binding keeps its own references to those five clickable
 * views, so unbind can detach their listeners after the activity's fields are cleared. unbind may
 * run only once: a second call finds target null and throws.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareCarTripListActivity_ViewBinding<T extends ShareCarTripListActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. A null value is how unbind detects
   * that the bindings were already released.
   */
  protected T target;

  private View meanUpView;

  private View searchView;

  private View type1View;

  private View type2View;

  private View type3View;

  /**
   * Every lookup here is a required one, so a layout missing any of these ids makes construction
   * fail rather than leave a field null. The finder searches inside the given source.
   */
  public ShareCarTripListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.andioo_AutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loaddataview, "field 'mLoadDataView'", LoadDataView.class);
    // This view is both stored as mMeanUpIv and used as a click target. It is looked up once, cast
    // for the field, and also kept in meanUpView for unbind.
    view = finder.findRequiredView(source, R.id.isv_stiy_zhiding, "field 'mMeanUpIv' and method 'onClick'");
    target.mMeanUpIv = finder.castView(view, R.id.isv_stiy_zhiding, "field 'mMeanUpIv'", ImageView.class);
    meanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.isv_sharecar_search, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = finder.castView(view, R.id.isv_sharecar_search, "field 'mSearchIv'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mType1Label = finder.findRequiredViewAsType(source, R.id.itv1_sharecartrip, "field 'mType1Label'", TextView.class);
    target.mType2Label = finder.findRequiredViewAsType(source, R.id.itv2_sharecartrip, "field 'mType2Label'", TextView.class);
    target.mType3Label = finder.findRequiredViewAsType(source, R.id.itv3_sharecartrip, "field 'mType3Label'", TextView.class);
    target.mTypeLine = finder.findRequiredView(source, R.id.il_sharecartrip_line, "field 'mTypeLine'");
    // The three tab containers are only click targets with no activity field. They are kept only
    // so unbind can remove their listeners.
    view = finder.findRequiredView(source, R.id.ill_sharecartrip_1, "method 'onClick'");
    type1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ill_sharecartrip_2, "method 'onClick'");
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ill_sharecartrip_3, "method 'onClick'");
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.mMeanUpIv = null;
    target.mSearchIv = null;
    target.mType1Label = null;
    target.mType2Label = null;
    target.mType3Label = null;
    target.mTypeLine = null;

    // Each listener reaches the activity through target, so detaching it removes that link from
    // the view.
    meanUpView.setOnClickListener(null);
    meanUpView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;

    this.target = null;
  }
}
