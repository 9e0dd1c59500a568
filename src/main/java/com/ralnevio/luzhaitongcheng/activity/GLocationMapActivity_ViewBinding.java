/*
 * Connects the map-picker screen's title bar, map, tabs, list and selected-place views to the
 * fields of GLocationMapActivity, and wires one click handler. Every lookup is required, so a
 * layout missing any id fails inside the constructor. unbind nulls all fourteen fields, removes
 * the location icon's listener through the private copy, then clears target so a repeat call
 * throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.ralnevio.luzhaitongcheng.R;

public class GLocationMapActivity_ViewBinding<T extends GLocationMapActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately because unbind nulls target.locationIv before it detaches the listener, and
     * needs this reference to do so.
     */
    private View locationClickView;

    public GLocationMapActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBarLayout = finder.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", RelativeLayout.class);
        target.mLeftIv = finder.findRequiredViewAsType(source, R.id.mLeftIv, "field 'mLeftIv'", ImageView.class);
        target.mRightTv = finder.findRequiredViewAsType(source, R.id.mRightTv, "field 'mRightTv'", TextView.class);
        // detailLy is bound with findRequiredView and no type, so the field holds a plain View and
        // any element with this id is accepted.
        target.detailLy = finder.findRequiredView(source, R.id.detailLy, "field 'detailLy'");
        target.mSearchIv = finder.findRequiredViewAsType(source, R.id.mSearchIv, "field 'mSearchIv'", ImageView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);

        View locationIv;
        locationIv = finder.findRequiredView(source, R.id.locationIv, "field 'locationIv' and method 'locationClick'");
        target.locationIv = finder.castView(locationIv, R.id.locationIv, "field 'locationIv'", ImageView.class);
        locationClickView = locationIv;
        // Unlike the forum screens, the click calls locationClick() with no argument, so the
        // handler cannot see which view fired. Debouncing filters out rapid repeat taps.
        locationIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.locationClick();
            }
        });

        target.mSelPoiNameTv = finder.findRequiredViewAsType(source, R.id.mSelPoiNameTv, "field 'mSelPoiNameTv'", TextView.class);
        target.mSelPoiAddressTv = finder.findRequiredViewAsType(source, R.id.mSelPoiAddressTv, "field 'mSelPoiAddressTv'", TextView.class);
        target.mSelPoiDetailAddressEt = finder.findRequiredViewAsType(source, R.id.mSelPoiDetailAddressEt, "field 'mSelPoiDetailAddressEt'", EditText.class);
        target.mCommitTv = finder.findRequiredViewAsType(source, R.id.mCommitTv, "field 'mCommitTv'", TextView.class);
        // The MapView comes from the AMap library and is only found and assigned here; nothing in
        // this code calls it.
        target.mMapView = finder.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.selcity_list = finder.findRequiredViewAsType(source, R.id.selcity_list, "field 'selcity_list'", ListView.class);
        target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of a completed unbind, so this check rejects a
        // second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarLayout = null;
        target.mLeftIv = null;
        target.mRightTv = null;
        target.detailLy = null;
        target.mSearchIv = null;
        target.mTitle = null;
        target.locationIv = null;
        target.mSelPoiNameTv = null;
        target.mSelPoiAddressTv = null;
        target.mSelPoiDetailAddressEt = null;
        target.mCommitTv = null;
        target.mMapView = null;
        target.selcity_list = null;
        target.mTabLayout = null;

        // Removing the listener drops the anonymous class that captured target, so the icon no
        // longer keeps the activity reachable.
        locationClickView.setOnClickListener(null);
        locationClickView = null;

        this.target = null;
    }
}
