/*
 * Looks up fifteen required views of RunErrandsGLocationMapActivity by id and stores each in the
 * matching target field, casting it to its widget type where the field needs one. It also sends
 * clicks on four of those views to the activity's handlers through debouncing listeners. The
 * constructor does all the binding in one pass. unbind reverses it: it nulls the target fields,
 * detaches the four listeners and drops its own target reference. The four private View fields
 * keep the clickable views so unbind can still reach them after the target's fields are cleared.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RunErrandsGLocationMapActivity_ViewBinding<T extends RunErrandsGLocationMapActivity> implements Unbinder {
  protected T target;

  private View searchAddressLayoutView;

  private View locationIvView;

  private View cancelBtnTvView;

  private View searchDeleteIvView;

  /**
   * findRequiredView throws if an id is not found under source, so every id used here must exist
   * in the bound layout. The quoted description names the field or method for that error message.
   */
  public RunErrandsGLocationMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Stored uncast as a plain View, unlike the other fields, which go through castView.
    view = finder.findRequiredView(source, R.id.rl_title_bar_bg, "field 'mRlTitleBarBg'");
    target.mRlTitleBarBg = view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mLeftIv'");
    target.mLeftIv = finder.castView(view, R.id.iv_left, "field 'mLeftIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the field and the click handler; the same view is also kept in
    // searchAddressLayoutView for unbind.
    view = finder.findRequiredView(source, R.id.searchAddressLayout, "field 'searchAddressLayout' and method 'onSearchClick'");
    target.searchAddressLayout = finder.castView(view, R.id.searchAddressLayout, "field 'searchAddressLayout'", RelativeLayout.class);
    searchAddressLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. doClick ignores the clicked view
    // and calls the no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.searchAddressRl, "field 'searchAddressRl'");
    target.searchAddressRl = finder.castView(view, R.id.searchAddressRl, "field 'searchAddressRl'", RelativeLayout.class);
    // Same pattern as searchAddressLayout: field, saved view for unbind, and a listener forwarding
    // to locationClick.
    view = finder.findRequiredView(source, R.id.locationIv, "field 'locationIv' and method 'locationClick'");
    target.locationIv = finder.castView(view, R.id.locationIv, "field 'locationIv'", ImageView.class);
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.locationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    view = finder.findRequiredView(source, R.id.selcity_list, "field 'selcity_list'");
    target.selcity_list = finder.castView(view, R.id.selcity_list, "field 'selcity_list'", ListView.class);
    view = finder.findRequiredView(source, R.id.searchAddressResultRl, "field 'searchRl'");
    target.searchRl = finder.castView(view, R.id.searchAddressResultRl, "field 'searchRl'", RelativeLayout.class);
    // The cancel text's handler is the activity's no-argument onViewClicked, so it takes no view.
    view = finder.findRequiredView(source, R.id.cancelBtnTv, "field 'cancelBtnTv' and method 'onViewClicked'");
    target.cancelBtnTv = finder.castView(view, R.id.cancelBtnTv, "field 'cancelBtnTv'", TextView.class);
    cancelBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.searchAddressLl, "field 'searchAddressLl'");
    target.searchAddressLl = finder.castView(view, R.id.searchAddressLl, "field 'searchAddressLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.searchAddressResult_autolayout, "field 'searchAddressResultAutolayout'");
    target.searchAddressResultAutolayout = finder.castView(view, R.id.searchAddressResult_autolayout, "field 'searchAddressResultAutolayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.searchAddressEdit, "field 'searchAddressEdit'");
    target.searchAddressEdit = finder.castView(view, R.id.searchAddressEdit, "field 'searchAddressEdit'", EditText.class);
    // The last clickable view. searchDeleteIvView lets unbind remove this listener.
    view = finder.findRequiredView(source, R.id.searchDeleteIv, "field 'searchDeleteIv' and method 'searchDeleteClick'");
    target.searchDeleteIv = finder.castView(view, R.id.searchDeleteIv, "field 'searchDeleteIv'", ImageView.class);
    searchDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.searchLoadView, "field 'searchLoadView'");
    target.searchLoadView = finder.castView(view, R.id.searchLoadView, "field 'searchLoadView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so the null check and the clearing below see one consistent reference.
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTitleBarBg = null;
    target.mLeftIv = null;
    target.mTitleTv = null;
    target.searchAddressLayout = null;
    target.searchAddressRl = null;
    target.locationIv = null;
    target.mMapView = null;
    target.selcity_list = null;
    target.searchRl = null;
    target.cancelBtnTv = null;
    target.searchAddressLl = null;
    target.searchAddressResultAutolayout = null;
    target.searchAddressEdit = null;
    target.searchDeleteIv = null;
    target.searchLoadView = null;

    // Removing each listener keeps the views from holding the anonymous listener, and through it
    // the activity, after unbind. These views must be read before they are nulled.
    searchAddressLayoutView.setOnClickListener(null);
    searchAddressLayoutView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    cancelBtnTvView.setOnClickListener(null);
    cancelBtnTvView = null;
    searchDeleteIvView.setOnClickListener(null);
    searchDeleteIvView = null;

    // Clearing target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
