/*
 * Binds six views of RecruitRechargeMoneyActivity into its annotated fields and routes debounced
 * clicks on the bottom bar to onViewClicked. Each lookup is a required find, so a missing view id
 * fails at bind time instead of leaving a null field. unbind nulls every field, detaches the click
 * listener, and then nulls the target. A second unbind therefore throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RecruitRechargeMoneyActivity_ViewBinding<T extends RecruitRechargeMoneyActivity> implements Unbinder {
  protected T target;

  private View bottomBarClickView;

  public RecruitRechargeMoneyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.submitPayTv = finder.findRequiredViewAsType(source, R.id.submit_or_pay_tv, "field 'submitPayTv'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.bottom_bar_view, "field 'bottomBarView' and method 'onViewClicked'");
    target.bottomBarView = finder.castView(view, R.id.bottom_bar_view, "field 'bottomBarView'", RelativeLayout.class);
    // Held separately so unbind can remove the listener even after target.bottomBarView is nulled.
    bottomBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rechargeMoneyPriceTv = finder.findRequiredViewAsType(source, R.id.recharge_money_price_tv, "field 'rechargeMoneyPriceTv'", TextView.class);
    target.inputRechMoneyLayout = finder.findRequiredViewAsType(source, R.id.input_rech_money_LinLayout, "field 'inputRechMoneyLayout'", LinearLayout.class);
    target.payWayList = finder.findRequiredViewAsType(source, R.id.pay_way_list, "field 'payWayList'", IListView.class);
    target.payWayLayout = finder.findRequiredViewAsType(source, R.id.pay_way_layout, "field 'payWayLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, which is what makes this check fire on
    // a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submitPayTv = null;
    target.bottomBarView = null;
    target.rechargeMoneyPriceTv = null;
    target.inputRechMoneyLayout = null;
    target.payWayList = null;
    target.payWayLayout = null;

    bottomBarClickView.setOnClickListener(null);
    bottomBarClickView = null;

    this.target = null;
  }
}
