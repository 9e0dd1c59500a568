/*
 * Connects the views of RunErrandsPayAgioActivity to its fields and three debounced click
 * handlers, and reverses this in unbind. The constructor looks up the confirm-pay text, the goods
 * and weight texts, the tip grid, the other-amount text, the balance views and the payment list in
 * source. Three of these views get listeners that call onClick, otherMoney and checkBlance on
 * target. They are also kept in private fields so unbind can detach them. unbind nulls every field
 * it set, removes the three listeners and clears target, and throws if called again.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RunErrandsPayAgioActivity_ViewBinding<T extends RunErrandsPayAgioActivity> implements Unbinder {
    protected T target;
    private View surePayView;
    private View otherMoneyView;
    private View balanceLayoutView;


    /**
     * target is final because the anonymous listeners capture it. They call the activity directly,
     * not through the binding's field, so they keep working until unbind removes them.
     */
    public RunErrandsPayAgioActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // Every lookup is required. A layout missing any of these ids stops the constructor with
        // an exception, leaving the fields already assigned on target in place.
        View view = finder.findRequiredView(source, R.id.sure_pay_tv, "field 'mSurePayTv' and method 'onClick'");
        target.mSurePayTv = finder.castView(view, R.id.sure_pay_tv, "field 'mSurePayTv'", TextView.class);
        surePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        target.mGoodsNameTv = finder.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
        target.mBeforeWeightTv = finder.findRequiredViewAsType(source, R.id.before_weight_tv, "field 'mBeforeWeightTv'", TextView.class);
        target.mNowWeightTv = finder.findRequiredViewAsType(source, R.id.now_weight_tv, "field 'mNowWeightTv'", TextView.class);
        target.mPayAgioTv = finder.findRequiredViewAsType(source, R.id.pay_after_tv, "field 'mPayAgioTv'", TextView.class);
        target.mPayAgioRl = finder.findRequiredViewAsType(source, R.id.pay_after_rl, "field 'mPayAgioRl'", RelativeLayout.class);


        target.mTipGridview = finder.findRequiredViewAsType(source, R.id.tip_gridview, "field 'mTipGridview'", IGridView.class);
        // The other-amount text is both the mOtherMoneyTv field and the trigger for otherMoney. It
        // is found once as a View, then cast for the field, and the uncast reference keeps the
        // listener.
        view = finder.findRequiredView(source, R.id.other_money_tv, "field 'mOtherMoneyTv' and method 'otherMoney'");
        target.mOtherMoneyTv = finder.castView(view, R.id.other_money_tv, "field 'mOtherMoneyTv'", TextView.class);
        otherMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.otherMoney();
            }
        });

        target.mTipDescribeTv = finder.findRequiredViewAsType(source, R.id.tip_describe_tv, "field 'mTipDescribeTv'", TextView.class);
        target.mTipLl = finder.findRequiredViewAsType(source, R.id.tip_ll, "field 'mTipLl'", LinearLayout.class);
        target.mBalanceStrTv = finder.findRequiredViewAsType(source, R.id.balance_str_tv, "field 'mBalanceStrTv'", TextView.class);
        target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
        // Typed as a plain CheckBox here, while the pay screen's binding uses BalancCheckBox for
        // its balance toggle.
        target.mBalanceCBox = finder.findRequiredViewAsType(source, R.id.balance_cbox, "field 'mBalanceCBox'", CheckBox.class);
        // Clicks on the balance row reach checkBlance. The checkbox inside it gets no listener
        // from this binding.
        view = finder.findRequiredView(source, R.id.balance_layout, "field 'mBalanceLayout' and method 'checkBlance'");
        target.mBalanceLayout = finder.castView(view, R.id.balance_layout, "field 'mBalanceLayout'", RelativeLayout.class);
        balanceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkBlance();
            }
        });
        target.payWayLv = finder.findRequiredViewAsType(source, R.id.payway_lv, "field 'payWayLv'", IListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call throws here, because the listener-holding views below were set to null by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSurePayTv = null;

        target.mGoodsNameTv = null;
        target.mBeforeWeightTv = null;
        target.mNowWeightTv = null;
        target.mPayAgioTv = null;
        target.mPayAgioRl = null;

        target.mTipGridview = null;
        target.mOtherMoneyTv = null;

        target.mTipDescribeTv = null;
        target.mTipLl = null;
        target.mBalanceStrTv = null;
        target.mBalanceTv = null;
        target.mBalanceCBox = null;
        target.mBalanceLayout = null;
        target.payWayLv = null;
        // Each listener holds target, so detaching it stops the views from keeping the activity
        // reachable after unbind.
        surePayView.setOnClickListener(null);
        surePayView = null;
        otherMoneyView.setOnClickListener(null);
        otherMoneyView = null;
        balanceLayoutView.setOnClickListener(null);
        balanceLayoutView = null;

        this.target = null;
    }
}
