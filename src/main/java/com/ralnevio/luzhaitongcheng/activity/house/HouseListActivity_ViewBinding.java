/*
 * Wires a HouseListActivity to its layout: the constructor asks the Finder for each view by id in
 * the source, casts it to the field's type and stores it on the target, and keeps its own handle
 * on every view that gets a click listener. Clicks on those four views pass through a
 * DebouncingOnClickListener, which collapses rapid repeat taps, before reaching target.onClick.
 * unbind undoes both halves, so it must follow the constructor, and the target field doubles as
 * the flag that tells whether it already ran.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

/**
 * Binds the house list views and routes clicks on the three sort rows and the title bar task
 * button to onClick. unbind clears the fields and detaches the listeners, and may be called only
 * once.
 */
public class HouseListActivity_ViewBinding<T extends HouseListActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is what makes a second
   * unbind throw.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored on the target.
   */
  private View houseSortMoneyRlView;

  private View houseSortRoomTypeRlView;

  private View houseSortFromRlView;

  /**
   * The task button has no field on the target, so this is the only reference to it.
   */
  private View toptitlebarTastView;

  public HouseListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string goes into the exception that findRequiredView throws when the id is
    // missing from the source, so a layout without this view fails here rather than later.
    view = finder.findRequiredView(source, R.id.house_sort_money_rl, "field 'house_sort_money_rl' and method 'onClick'");
    target.house_sort_money_rl = finder.castView(view, R.id.house_sort_money_rl, "field 'house_sort_money_rl'", RelativeLayout.class);
    houseSortMoneyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.house_sort_room_type_rl, "field 'house_sort_room_type_rl' and method 'onClick'");
    target.house_sort_room_type_rl = finder.castView(view, R.id.house_sort_room_type_rl, "field 'house_sort_room_type_rl'", RelativeLayout.class);
    houseSortRoomTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.house_sort_from_rl, "field 'house_sort_from_rl' and method 'onClick'");
    target.house_sort_from_rl = finder.castView(view, R.id.house_sort_from_rl, "field 'house_sort_from_rl'", RelativeLayout.class);
    houseSortFromRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views are read by the activity but take no clicks, so no reference is kept here.
    target.house_sort_rent_tv = finder.findRequiredViewAsType(source, R.id.house_sort_rent_tv, "field 'house_sort_rent_tv'", TextView.class);
    target.house_sort_room_tv = finder.findRequiredViewAsType(source, R.id.house_sort_room_tv, "field 'house_sort_room_tv'", TextView.class);
    target.house_sort_from_tv = finder.findRequiredViewAsType(source, R.id.house_sort_from_tv, "field 'house_sort_from_tv'", TextView.class);
    target.meanUpIv = finder.findRequiredViewAsType(source, R.id.meanup_iv, "field 'meanUpIv'", ImageView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.layout_load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.arl_auto_refresh, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    // The divider is stored as a plain View, so no cast is needed.
    target.house_divider = finder.findRequiredView(source, R.id.house_divider, "field 'house_divider'");
    view = finder.findRequiredView(source, R.id.toptitlebar_tast, "method 'onClick'");
    toptitlebarTastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.house_sort_money_rl = null;
    target.house_sort_room_type_rl = null;
    target.house_sort_from_rl = null;
    target.house_sort_rent_tv = null;
    target.house_sort_room_tv = null;
    target.house_sort_from_tv = null;
    target.meanUpIv = null;
    target.mLoadDataView = null;
    target.mAutoRefreshLayout = null;
    target.house_divider = null;

    // Listeners are removed before the references are dropped; otherwise a click after unbind
    // would call onClick on an activity whose fields are already null.
    houseSortMoneyRlView.setOnClickListener(null);
    houseSortMoneyRlView = null;
    houseSortRoomTypeRlView.setOnClickListener(null);
    houseSortRoomTypeRlView = null;
    houseSortFromRlView.setOnClickListener(null);
    houseSortFromRlView = null;
    toptitlebarTastView.setOnClickListener(null);
    toptitlebarTastView = null;

    this.target = null;
  }
}
