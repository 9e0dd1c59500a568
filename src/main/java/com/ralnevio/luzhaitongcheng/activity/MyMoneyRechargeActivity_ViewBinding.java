/*
 * Fills MyMoneyRechargeActivity's bound view fields from the layout and routes bottom bar clicks
 * to rechangeMoneyClick; unbind undoes both. Each required lookup throws if the id is missing or
 * the view has the wrong type, so the layout has to contain every id used here.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

// Generated code from Butter Knife. Do not modify!
public class MyMoneyRechargeActivity_ViewBinding<T extends MyMoneyRechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View bottomBarClickView;

  @UiThread
  public MyMoneyRechargeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.selectRechMoneyGv = finder.findRequiredViewAsType(source, R.id.oneshop_select_recharge_gv, "field 'selectRechMoneyGv'", GridView.class);
    target.selectRechMoneyLayout = finder.findRequiredViewAsType(source, R.id.oneshop_select_recharge_ll, "field 'selectRechMoneyLayout'", LinearLayout.class);
    target.inputRechMoneyLayout = finder.findRequiredViewAsType(source, R.id.oneshop_input_recharge_ll, "field 'inputRechMoneyLayout'", LinearLayout.class);
    target.inputRechMoneyTv = finder.findRequiredViewAsType(source, R.id.oneshop_input_recharge_tv, "field 'inputRechMoneyTv'", TextView.class);
    target.payWayList = finder.findRequiredViewAsType(source, R.id.oneshop_pay_way_list, "field 'payWayList'", IListView.class);
    // A single lookup serves both the field and the click handler. The debouncing listener drops
    // rapid repeat taps, on top of the activity disabling the bar during a request.
    view = finder.findRequiredView(source, R.id.oneshop_rl_bottom_layout, "field 'bottomBarView' and method 'rechangeMoneyClick'");
    target.bottomBarView = finder.castView(view, R.id.oneshop_rl_bottom_layout, "field 'bottomBarView'", RelativeLayout.class);
    bottomBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rechangeMoneyClick();
      }
    });
    target.payCommitTv = finder.findRequiredViewAsType(source, R.id.oneshop_pay_commit_tv, "field 'payCommitTv'", TextView.class);
    target.inputRechMoneyLabelTv = finder.findRequiredViewAsType(source, R.id.oneshop_input_recharge_label_tv, "field 'inputRechMoneyLabelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectRechMoneyGv = null;
    target.selectRechMoneyLayout = null;
    target.inputRechMoneyLayout = null;
    target.inputRechMoneyTv = null;
    target.payWayList = null;
    target.bottomBarView = null;
    target.payCommitTv = null;
    target.inputRechMoneyLabelTv = null;

    // Removing the listener stops it from keeping a reference to the activity after unbind.
    bottomBarClickView.setOnClickListener(null);
    bottomBarClickView = null;

    this.target = null;
  }
}
