/*
 * Connects RunErrandsNearbyMapActivity's fields to views in its layout. It routes clicks on the
 * location icon and the back area to the activity's onClick, and unbind undoes all of this.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.ralnevio.luzhaitongcheng.R;

public class RunErrandsNearbyMapActivity_ViewBinding<T extends RunErrandsNearbyMapActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are held only so that unbind can detach their click listeners; back_ll has no field
   * on the activity.
   */
  private View viewMapLocation;

  private View viewBack;

  public RunErrandsNearbyMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.sendTextView = finder.findRequiredViewAsType(source, R.id.end_send, "field 'sendTextView'", TextView.class);
    target.buyTextView = finder.findRequiredViewAsType(source, R.id.end_buy, "field 'buyTextView'", TextView.class);
    target.endUserMainView = finder.findRequiredViewAsType(source, R.id.end_user_main_view, "field 'endUserMainView'", RelativeLayout.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = finder.findRequiredView(source, R.id.map_location_iv, "field 'mMapLocationIv' and method 'onClick'");
    target.mMapLocationIv = finder.castView(view, R.id.map_location_iv, "field 'mMapLocationIv'", ImageView.class);
    viewMapLocation = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread has moved
    // on from the previous one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgLl = finder.findRequiredViewAsType(source, R.id.img_ll, "field 'mImgLl'", LinearLayout.class);
    target.mRunnerinfoLl = finder.findRequiredViewAsType(source, R.id.runnerinfo_ll, "field 'mRunnerinfoLl'", LinearLayout.class);
    // back_ll is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.back_ll, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendTextView = null;
    target.buyTextView = null;
    target.endUserMainView = null;
    target.mMapView = null;
    target.mMapLocationIv = null;
    target.mImgLl = null;
    target.mRunnerinfoLl = null;

    // Detaching the listeners drops their captured references to the activity.
    viewMapLocation.setOnClickListener(null);
    viewMapLocation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
