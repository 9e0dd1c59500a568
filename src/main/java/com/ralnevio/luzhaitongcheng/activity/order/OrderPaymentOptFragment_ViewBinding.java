/*
 * Connects OrderPaymentOptFragment to its layout, using the same ids, field names and click
 * methods as the normal fragment's binding. The constructor finds and casts each required view
 * into the fragment, and routes taps on the invoice, balance and commit views to onInvoiceClick,
 * selBalance and submitOrder. unbind nulls every field, detaches the three listeners and clears
 * target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class OrderPaymentOptFragment_ViewBinding<T extends OrderPaymentOptFragment> implements Unbinder {
  /**
   * Bound fragment. A null value here means the bindings have already been cleared.
   */
  protected T target;

  /**
   * The three clickable views are held so that unbind can remove their listeners.
   */
  private View invoiceLayoutView;

  private View balanceLayoutView;

  private View commitView;

  /**
   * The first missing or mistyped view throws and stops the remaining bindings. The opt fragment's
   * layout therefore needs every id listed below.
   */
  public OrderPaymentOptFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is not found.
    target.mParentScrollView = finder.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'mParentScrollView'", ScrollView.class);
    target.mInBuyVs = finder.findRequiredViewAsType(source, R.id.vs_in_buy, "field 'mInBuyVs'", ViewStub.class);
    target.mToStoreVs = finder.findRequiredViewAsType(source, R.id.vs_to_store, "field 'mToStoreVs'", ViewStub.class);
    target.mStoreNameTv = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreNameTv'", TextView.class);
    target.mBuyGoodLv = finder.findRequiredViewAsType(source, R.id.lv_buy_good, "field 'mBuyGoodLv'", IListView.class);
    target.mCountMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_count_money, "field 'mCountMoneyTv'", TextView.class);
    target.mFreightMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'mFreightMoneyTv'", TextView.class);
    target.mActualMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_actual_money, "field 'mActualMoneyTv'", TextView.class);
    target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'payMoneyTv'", TextView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.flow_flag_info, "field 'flagInfoLv'", IListView.class);
    target.mReachMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_reach_money, "field 'mReachMoneyTv'", TextView.class);
    // Found once as a View, then cast for the field and reused for the listener.
    view = finder.findRequiredView(source, R.id.rl_invoice, "field 'invoiceLayout' and method 'onInvoiceClick'");
    target.invoiceLayout = finder.castView(view, R.id.rl_invoice, "field 'invoiceLayout'", RelativeLayout.class);
    invoiceLayoutView = view;
    // The debounced listener drops rapid repeat taps. It calls through the final target captured
    // when the binding was built.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceClick();
      }
    });
    target.invoiceTv = finder.findRequiredViewAsType(source, R.id.txt_invoice, "field 'invoiceTv'", TextView.class);
    target.mCouponLayout = finder.findRequiredViewAsType(source, R.id.rl_coupon, "field 'mCouponLayout'", RelativeLayout.class);
    target.mCouponMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mCouponMoneyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_balance, "field 'mBalanceLayout' and method 'selBalance'");
    target.mBalanceLayout = finder.castView(view, R.id.rl_balance, "field 'mBalanceLayout'", RelativeLayout.class);
    balanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on the balance row calls selBalance.
        target.selBalance();
      }
    });
    target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceTv'", TextView.class);
    target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.cb_balance, "field 'mBalancePayCb'", BalancCheckBox.class);
    target.mPayWayLv = finder.findRequiredViewAsType(source, R.id.lv_pay_way, "field 'mPayWayLv'", IListView.class);
    target.mRemarkEt = finder.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemarkEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mCommitTv' and method 'submitOrder'");
    target.mCommitTv = finder.castView(view, R.id.tv_commit, "field 'mCommitTv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on the commit text calls submitOrder, debounced against double taps.
        target.submitOrder();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParentScrollView = null;
    target.mInBuyVs = null;
    target.mToStoreVs = null;
    target.mStoreNameTv = null;
    target.mBuyGoodLv = null;
    target.mCountMoneyTv = null;
    target.mFreightMoneyTv = null;
    target.mActualMoneyTv = null;
    target.payMoneyTv = null;
    target.flagInfoLv = null;
    target.mReachMoneyTv = null;
    target.invoiceLayout = null;
    target.invoiceTv = null;
    target.mCouponLayout = null;
    target.mCouponMoneyTv = null;
    target.mBalanceLayout = null;
    target.mBalanceTv = null;
    target.mBalancePayCb = null;
    target.mPayWayLv = null;
    target.mRemarkEt = null;
    target.mCommitTv = null;

    // Removing the listeners breaks the reference from the views back to the fragment through the
    // captured target.
    invoiceLayoutView.setOnClickListener(null);
    invoiceLayoutView = null;
    balanceLayoutView.setOnClickListener(null);
    balanceLayoutView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    // Cleared last, so the state check above only reports the binding as cleared once every field
    // and listener has been released.
    this.target = null;
  }
}
