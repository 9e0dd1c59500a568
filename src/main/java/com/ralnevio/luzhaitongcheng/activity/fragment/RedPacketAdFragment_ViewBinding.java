/*
 * Connects RedPacketAdFragment's seven view fields to the views found by id in the given source.
 * The constructor looks up each id through Finder and stores the result on the target.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind sets every
 * field back to null, and the fragment's handler null-checks the countdown views for that reason.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RedPacketAdFragment_ViewBinding<T extends RedPacketAdFragment> implements Unbinder {
  protected T target;

  public RedPacketAdFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.shopIconIv = finder.findRequiredViewAsType(source, R.id.red_ad_shop_icon_iv, "field 'shopIconIv'", ImageView.class);
    target.shopNameTv = finder.findRequiredViewAsType(source, R.id.red_ad_shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopSloganTv = finder.findRequiredViewAsType(source, R.id.red_ad_shop_slogan_tv, "field 'shopSloganTv'", TextView.class);
    target.hourTv = finder.findRequiredViewAsType(source, R.id.hourTv, "field 'hourTv'", TextView.class);
    target.minuteTv = finder.findRequiredViewAsType(source, R.id.minuteTv, "field 'minuteTv'", TextView.class);
    target.secondTv = finder.findRequiredViewAsType(source, R.id.secondTv, "field 'secondTv'", TextView.class);
    target.redAdbgIv = finder.findRequiredViewAsType(source, R.id.red_ad_iv, "field 'redAdbgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopIconIv = null;
    target.shopNameTv = null;
    target.shopSloganTv = null;
    target.hourTv = null;
    target.minuteTv = null;
    target.secondTv = null;
    target.redAdbgIv = null;

    // Dropping the target reference marks these bindings as released.
    this.target = null;
  }
}
