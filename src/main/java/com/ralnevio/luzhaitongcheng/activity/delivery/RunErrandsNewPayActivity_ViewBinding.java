/*
 * Binds the views of a RunErrandsNewPayActivity layout into that activity's fields and attaches
 * two click handlers. The sure_pay_rl row calls the no-argument onClick(), and the rl_balance_mode
 * row calls checkBlance(). The constructor finds and casts each view through the Finder, and keeps
 * the two clickable views privately so their listeners can be detached later. unbind nulls each
 * field, removes both listeners and clears the target, and it throws if called a second time.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RunErrandsNewPayActivity_ViewBinding<T extends RunErrandsNewPayActivity> implements Unbinder {
  /**
   * The activity being bound; it is nulled by unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * The sure_pay_rl view, kept so unbind can clear its listener.
   */
  private View viewSurePay;

  /**
   * The rl_balance_mode view, kept for the same reason.
   */
  private View viewBalanceLayout;

  /**
   * Any missing id or wrong view class makes the Finder throw IllegalStateException partway
   * through. Fields assigned before that point stay set on the activity.
   */
  public RunErrandsNewPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.sure_pay_rl, "field 'surePayRl' and method 'onClick'");
    target.surePayRl = finder.castView(view, R.id.sure_pay_rl, "field 'surePayRl'", RelativeLayout.class);
    viewSurePay = view;
    // Debounced through ButterKnife's shared flag, so a second tap before the posted re-enable
    // runs is ignored. This matters for a view that starts a payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives no View, and sure_pay_rl is the only view routed to it.
        target.onClick();
      }
    });
    target.surePayTv = finder.findRequiredViewAsType(source, R.id.sure_pay_tv, "field 'surePayTv'", TextView.class);
    target.paidTv = finder.findRequiredViewAsType(source, R.id.paid_tv, "field 'paidTv'", TextView.class);
    // The four count_down TextViews are bound one by one, so each can be updated on its own.
    target.mTimeSe1Tv = finder.findRequiredViewAsType(source, R.id.count_down_se1_tv, "field 'mTimeSe1Tv'", TextView.class);
    target.mTimeSe2Tv = finder.findRequiredViewAsType(source, R.id.count_down_se2_tv, "field 'mTimeSe2Tv'", TextView.class);
    target.mTimeMin1Tv = finder.findRequiredViewAsType(source, R.id.count_down_min1_tv, "field 'mTimeMin1Tv'", TextView.class);
    target.mTimeMin2Tv = finder.findRequiredViewAsType(source, R.id.count_down_min2_tv, "field 'mTimeMin2Tv'", TextView.class);
    target.mGetImg = finder.findRequiredViewAsType(source, R.id.get_img, "field 'mGetImg'", ImageView.class);
    target.mGetAddressTv = finder.findRequiredViewAsType(source, R.id.get_address_tv, "field 'mGetAddressTv'", TextView.class);
    target.mGetNameTv = finder.findRequiredViewAsType(source, R.id.get_name_tv, "field 'mGetNameTv'", TextView.class);
    target.mGetPhoneTv = finder.findRequiredViewAsType(source, R.id.get_phone_tv, "field 'mGetPhoneTv'", TextView.class);
    target.mGetAddressRl = finder.findRequiredViewAsType(source, R.id.rl_get_address, "field 'mGetAddressRl'", RelativeLayout.class);
    target.mGetAddressImportRl = finder.findRequiredViewAsType(source, R.id.get_address_import_rl, "field 'mGetAddressImportRl'", RelativeLayout.class);
    target.mSnedImg = finder.findRequiredViewAsType(source, R.id.send_img, "field 'mSnedImg'", ImageView.class);
    target.mSendAddressTv = finder.findRequiredViewAsType(source, R.id.send_address_tv, "field 'mSendAddressTv'", TextView.class);
    target.mSendNameTv = finder.findRequiredViewAsType(source, R.id.send_name_tv, "field 'mSendNameTv'", TextView.class);
    target.mSendPhoneTv = finder.findRequiredViewAsType(source, R.id.send_phone_tv, "field 'mSendPhoneTv'", TextView.class);
    target.mSendAddressRl = finder.findRequiredViewAsType(source, R.id.rl_send_address, "field 'mSendAddressRl'", RelativeLayout.class);
    target.mSendAddressImportRl = finder.findRequiredViewAsType(source, R.id.send_address_import_rl, "field 'mSendAddressImportRl'", RelativeLayout.class);
    target.mOrderNoTv = finder.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mOrderPriceTv = finder.findRequiredViewAsType(source, R.id.order_price_tv, "field 'mOrderPriceTv'", TextView.class);
    target.mBalanceStrTv = finder.findRequiredViewAsType(source, R.id.balance_str_tv, "field 'mBalanceStrTv'", TextView.class);
    target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    // The balance CheckBox is bound as a plain field and gets no listener from this class.
    target.mBalanceCBox = finder.findRequiredViewAsType(source, R.id.balance_checkbox, "field 'mBalanceCBox'", CheckBox.class);
    target.payWayLv = finder.findRequiredViewAsType(source, R.id.pay_way_lv, "field 'payWayLv'", IListView.class);
    // rl_balance_mode is routed to checkBlance, not onClick, and is the last view bound, so a
    // failure on any earlier id means it gets no listener.
    view = finder.findRequiredView(source, R.id.rl_balance_mode, "field 'mBalanceLayout' and method 'checkBlance'");
    target.mBalanceLayout = finder.castView(view, R.id.rl_balance_mode, "field 'mBalanceLayout'", RelativeLayout.class);
    viewBalanceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBlance();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one ends by nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field assigned in the constructor. A new binding there needs a matching line
    // here.
    target.surePayRl = null;
    target.surePayTv = null;
    target.paidTv = null;
    target.mTimeSe1Tv = null;
    target.mTimeSe2Tv = null;
    target.mTimeMin1Tv = null;
    target.mTimeMin2Tv = null;
    target.mGetImg = null;
    target.mGetAddressTv = null;
    target.mGetNameTv = null;
    target.mGetPhoneTv = null;
    target.mGetAddressRl = null;
    target.mGetAddressImportRl = null;
    target.mSnedImg = null;
    target.mSendAddressTv = null;
    target.mSendNameTv = null;
    target.mSendPhoneTv = null;
    target.mSendAddressRl = null;
    target.mSendAddressImportRl = null;
    target.mOrderNoTv = null;
    target.mOrderPriceTv = null;
    target.mBalanceStrTv = null;
    target.mBalanceTv = null;
    target.mBalanceCBox = null;
    target.payWayLv = null;
    target.mBalanceLayout = null;

    // Both listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    viewSurePay.setOnClickListener(null);
    viewSurePay = null;
    viewBalanceLayout.setOnClickListener(null);
    viewBalanceLayout = null;

    // Cleared last, because this is the value the guard above checks.
    this.target = null;
  }
}
