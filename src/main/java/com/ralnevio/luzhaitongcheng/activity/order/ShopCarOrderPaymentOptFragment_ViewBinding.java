/*
 * Connects a ShopCarOrderPaymentOptFragment to the views under source. Each required view is found
 * by resource id, type-checked and written to a fragment field. The invoice, balance and commit
 * views forward debounced clicks to onInvoiceClick, selBalance and submitOrder. The binding holds
 * the fragment and those three views until a single unbind clears the fields and listeners.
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

public class ShopCarOrderPaymentOptFragment_ViewBinding<T extends ShopCarOrderPaymentOptFragment> implements Unbinder {
    /**
     * Null only after unbind has completed; unbind uses that state to reject a repeat call.
     */
    protected T target;
    /**
     * These private copies of the three clickable views exist so unbind can remove their listeners
     * independently of the fragment fields it nulls.
     */
    private View balanceView;
    private View commitView;
    private View invoiceView;

    /**
     * Lookups run in declaration order, and the first id absent from source or bound to an
     * unexpected view class throws, naming the quoted field. Binding is therefore all-or-nothing
     * for a given layout.
     */
    public ShopCarOrderPaymentOptFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mParentScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mParentScrollView'", ScrollView.class);
        target.mInBuyVs = finder.findRequiredViewAsType(source, R.id.in_buy_vs, "field 'mInBuyVs'", ViewStub.class);
        target.mToStoreVs = finder.findRequiredViewAsType(source, R.id.to_store_vs, "field 'mToStoreVs'", ViewStub.class);
        target.mStoreNameTv = finder.findRequiredViewAsType(source, R.id.store_name_tv, "field 'mStoreNameTv'", TextView.class);
        target.mBuyGoodLv = finder.findRequiredViewAsType(source, R.id.buy_good_lv, "field 'mBuyGoodLv'", IListView.class);
        target.mCountMoneyTv = finder.findRequiredViewAsType(source, R.id.count_money_tv, "field 'mCountMoneyTv'", TextView.class);
        target.mFreightMoneyTv = finder.findRequiredViewAsType(source, R.id.freight_money_tv, "field 'mFreightMoneyTv'", TextView.class);
        target.mActualMoneyTv = finder.findRequiredViewAsType(source, R.id.actual_money_tv, "field 'mActualMoneyTv'", TextView.class);
        target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
        target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.flag_info_lv, "field 'flagInfoLv'", IListView.class);
        target.mReachMoneyTv = finder.findRequiredViewAsType(source, R.id.reach_money_tv, "field 'mReachMoneyTv'", TextView.class);
        // The view is kept as a plain View so the same instance can be cast into the field,
        // remembered for unbind and given a listener.
        View view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout' and method 'onInvoiceClick'");
        target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'", RelativeLayout.class);
        invoiceView = view;
        // Because the listener closes over the final target, the view references the fragment
        // until unbind sets the listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInvoiceClick();
            }
        });
        target.invoiceTv = finder.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceTv'", TextView.class);
        target.mCouponLayout = finder.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mCouponLayout'", RelativeLayout.class);
        target.mCouponMoneyTv = finder.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'mCouponMoneyTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.balance_layout, "field 'mBalanceLayout' and method 'selBalance'");
        target.mBalanceLayout = finder.castView(view, R.id.balance_layout, "field 'mBalanceLayout'", RelativeLayout.class);
        balanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selBalance();
            }
        });
        target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
        target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.balance_pay_cb, "field 'mBalancePayCb'", BalancCheckBox.class);
        target.mPayWayLv = finder.findRequiredViewAsType(source, R.id.pay_way_lv, "field 'mPayWayLv'", IListView.class);
        target.mRemarkEt = finder.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        view = finder.findRequiredView(source, R.id.commit_tv, "field 'mCommitTv' and method 'submitOrder'");
        target.mCommitTv = finder.castView(view, R.id.commit_tv, "field 'mCommitTv'", TextView.class);
        commitView = view;
        // Debouncing drops a click that arrives while an earlier one is still pending re-enable,
        // so rapid taps produce one submitOrder call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitOrder();
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy plus null check: a second unbind throws IllegalStateException rather than
        // touching cleared views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing each field lets the fragment outlive its views without holding them.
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
        // Uses the binding's saved views, since the fragment fields were nulled just above;
        // removing each listener drops its captured fragment reference.
        invoiceView.setOnClickListener(null);
        invoiceView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        // Done last so a later unbind sees the cleared state and throws.
        this.target = null;
    }
}
