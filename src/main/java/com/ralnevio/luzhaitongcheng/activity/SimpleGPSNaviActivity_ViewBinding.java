/*
 * Looks up each view field of SimpleGPSNaviActivity by id, stores it on the activity, and clears
 * all of those fields again on unbind. The constructor does every lookup at once, so a layout
 * missing any of these ids fails the whole binding. unbind works only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.ralnevio.luzhaitongcheng.R;

public class SimpleGPSNaviActivity_ViewBinding<T extends SimpleGPSNaviActivity> implements Unbinder {
  protected T target;

  public SimpleGPSNaviActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails if the id is absent, and the string names the field in the error
    // message. The AsType variants also cast the view to the given class.
    target.titleBar = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.mTitleRg = finder.findRequiredViewAsType(source, R.id.title_rg, "field 'mTitleRg'", RadioGroup.class);
    target.mDriveRb = finder.findRequiredViewAsType(source, R.id.drive_button, "field 'mDriveRb'", RadioButton.class);
    target.mWalkRb = finder.findRequiredViewAsType(source, R.id.walk_button, "field 'mWalkRb'", RadioButton.class);
    target.mBikeRb = finder.findRequiredViewAsType(source, R.id.bike_button, "field 'mBikeRb'", RadioButton.class);
    target.leftBtn = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.rightBtn = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.leftIv = finder.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
    target.rightTv = finder.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.tabLine1 = finder.findRequiredView(source, R.id.tab_line1, "field 'tabLine1'");
    target.tabLine2 = finder.findRequiredView(source, R.id.tab_line2, "field 'tabLine2'");
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mTitleRg = null;
    target.mDriveRb = null;
    target.mWalkRb = null;
    target.mBikeRb = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.leftIv = null;
    target.rightTv = null;
    target.tabLine1 = null;
    target.tabLine2 = null;
    target.mMapView = null;

    // Dropping the reference lets the activity be collected and marks this binding as cleared.
    this.target = null;
  }
}
