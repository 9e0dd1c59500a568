/*
 * Binds the order payment screen's views into an OptimizationOrderPaymentActivity and wires three
 * click handlers, using Butter Knife's Finder to look views up in source. The constructor does
 * every lookup and listener registration at once. unbind reverses this by nulling each target
 * field, clearing the three listeners and dropping target. The three retained View fields exist so
 * unbind can detach the listeners it set, and a second unbind call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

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

public class OptimizationOrderPaymentActivity_ViewBinding<T extends OptimizationOrderPaymentActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared last in unbind, so a null value here is how unbind
     * detects a repeated call.
     */
    protected T target;

    /**
     * Kept apart from target.invoiceLayout so the listener can still be removed after the target
     * field has been nulled; the same holds for the two fields below.
     */
    private View invoiceLayoutView;

    private View balanceLayoutView;

    private View commitView;

    /**
     * Each findRequired call throws if the id is missing from source. The typed variants also
     * throw if the view has another class, so a layout that loses one of these ids fails at bind
     * time rather than later.
     */
    public OptimizationOrderPaymentActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mParentScrollView = finder.findRequiredViewAsType(source, R.id.mParentScrollView, "field 'mParentScrollView'", ScrollView.class);
        target.mInBuyVs = finder.findRequiredViewAsType(source, R.id.mInBuyVs, "field 'mInBuyVs'", ViewStub.class);
        target.mToStoreVs = finder.findRequiredViewAsType(source, R.id.mToStoreVs, "field 'mToStoreVs'", ViewStub.class);
        target.mStoreNameTv = finder.findRequiredViewAsType(source, R.id.mStoreNameTv, "field 'mStoreNameTv'", TextView.class);
        target.mBuyGoodLv = finder.findRequiredViewAsType(source, R.id.mBuyGoodLv, "field 'mBuyGoodLv'", IListView.class);
        target.mCountMoneyTv = finder.findRequiredViewAsType(source, R.id.mCountMoneyTv, "field 'mCountMoneyTv'", TextView.class);
        target.mFreightMoneyTv = finder.findRequiredViewAsType(source, R.id.mFreightMoneyTv, "field 'mFreightMoneyTv'", TextView.class);
        target.mActualMoneyTv = finder.findRequiredViewAsType(source, R.id.mActualMoneyTv, "field 'mActualMoneyTv'", TextView.class);
        target.payMoneyTv = finder.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'payMoneyTv'", TextView.class);
        target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.flagInfoLv, "field 'flagInfoLv'", IListView.class);
        target.mReachMoneyTv = finder.findRequiredViewAsType(source, R.id.mReachMoneyTv, "field 'mReachMoneyTv'", TextView.class);
        // Lookup and cast are split because the raw view is also needed for the listener and for
        // invoiceLayoutView. The message names both the field and the method for the error case.
        view = finder.findRequiredView(source, R.id.invoiceLayout, "field 'invoiceLayout' and method 'onInvoiceClick'");
        target.invoiceLayout = finder.castView(view, R.id.invoiceLayout, "field 'invoiceLayout'", RelativeLayout.class);
        invoiceLayoutView = view;
        // DebouncingOnClickListener collapses a burst of rapid taps, so one quick double tap runs
        // onInvoiceClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInvoiceClick();
            }
        });
        target.invoiceTv = finder.findRequiredViewAsType(source, R.id.invoiceTv, "field 'invoiceTv'", TextView.class);
        target.mCouponLayout = finder.findRequiredViewAsType(source, R.id.mCouponLayout, "field 'mCouponLayout'", RelativeLayout.class);
        target.mCouponMoneyTv = finder.findRequiredViewAsType(source, R.id.mCouponMoneyTv, "field 'mCouponMoneyTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.mBalanceLayout, "field 'mBalanceLayout' and method 'selBalance'");
        target.mBalanceLayout = finder.castView(view, R.id.mBalanceLayout, "field 'mBalanceLayout'", RelativeLayout.class);
        balanceLayoutView = view;
        // The whole balance row, not just the checkbox mBalancePayCb, triggers selBalance, using
        // the same debounced pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selBalance();
            }
        });
        target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.mBalanceTv, "field 'mBalanceTv'", TextView.class);
        target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.mBalancePayCb, "field 'mBalancePayCb'", BalancCheckBox.class);
        target.mPayWayLv = finder.findRequiredViewAsType(source, R.id.mPayWayLv, "field 'mPayWayLv'", IListView.class);
        target.mRemarkEt = finder.findRequiredViewAsType(source, R.id.mRemarkEt, "field 'mRemarkEt'", EditText.class);
        view = finder.findRequiredView(source, R.id.mCommitTv, "field 'mCommitTv' and method 'submitOrder'");
        target.mCommitTv = finder.castView(view, R.id.mCommitTv, "field 'mCommitTv'", TextView.class);
        commitView = view;
        // Tapping the commit text calls submitOrder. The call is debounced, so a fast double tap
        // does not submit twice in one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitOrder();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding fails fast with this exception instead of silently
        // doing nothing.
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

        // Listeners are cleared before the view references are dropped. Each anonymous listener
        // holds the target, so leaving it attached would keep the activity reachable from its
        // views.
        invoiceLayoutView.setOnClickListener(null);
        invoiceLayoutView = null;
        balanceLayoutView.setOnClickListener(null);
        balanceLayoutView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        // Cleared last so the null check above marks this binding as finished.
        this.target = null;
    }
}
