/*
 * Finds the eight views of the comment screen inside source and assigns them to the fragment's
 * fields. Each lookup is required, so a layout missing any of these ids fails at bind time. No
 * click handlers are attached here, because the fragment sets its own callbacks. unbind nulls
 * every field and the target, so a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class TakeAwayDiscussMainFragment_ViewBinding<T extends TakeAwayDiscussMainFragment> implements Unbinder {
  protected T target;

  public TakeAwayDiscussMainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // discussTopTab is only shown or hidden, so it is kept as a plain View with no type check.
    target.discussTopTab = finder.findRequiredView(source, R.id.discuss_top_tab, "field 'discussTopTab'");
    target.takeawayOverallTv = finder.findRequiredViewAsType(source, R.id.takeaway_overall_tv, "field 'takeawayOverallTv'", TextView.class);
    target.shopQualityRatBar = finder.findRequiredViewAsType(source, R.id.shop_quality_ratBar, "field 'shopQualityRatBar'", RatingBar.class);
    target.shopQualityTv = finder.findRequiredViewAsType(source, R.id.shop_quality_tv, "field 'shopQualityTv'", TextView.class);
    target.servicesRatBar = finder.findRequiredViewAsType(source, R.id.services_ratBar, "field 'servicesRatBar'", RatingBar.class);
    target.servicesTv = finder.findRequiredViewAsType(source, R.id.services_tv, "field 'servicesTv'", TextView.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.takeawayNoDataLayout = finder.findRequiredViewAsType(source, R.id.takeaway_no_data_layout, "field 'takeawayNoDataLayout'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discussTopTab = null;
    target.takeawayOverallTv = null;
    target.shopQualityRatBar = null;
    target.shopQualityTv = null;
    target.servicesRatBar = null;
    target.servicesTv = null;
    target.mAutoRefreshLayout = null;
    target.takeawayNoDataLayout = null;

    // Clearing target makes this Unbinder usable only once.
    this.target = null;
  }
}
