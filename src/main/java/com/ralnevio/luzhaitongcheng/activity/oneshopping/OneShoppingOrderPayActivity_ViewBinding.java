/*
 * Connects the pay screen's annotated fields to their views by id and routes two buttons' clicks
 * to widgetClick. The constructor does every lookup at once; unbind clears the fields and detaches
 * the listeners, and can run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class OneShoppingOrderPayActivity_ViewBinding<T extends OneShoppingOrderPayActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the two clickable views so unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View view2131692644;
    private View view2131692867;

    public OneShoppingOrderPayActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is missing or the view
        // has the wrong type, naming the field at fault.
        target.buyNumberTv = finder.findRequiredViewAsType(source, R.id.buyNowCount_tv, "field 'buyNumberTv'", TextView.class);
        target.countMoneyTv = finder.findRequiredViewAsType(source, R.id.countMoney_tv, "field 'countMoneyTv'", TextView.class);
        target.expandInfoBox = finder.findRequiredViewAsType(source, R.id.expandInfo_box, "field 'expandInfoBox'", CheckBox.class);
        target.buyShopInfo = finder.findRequiredViewAsType(source, R.id.buyShopInfo, "field 'buyShopInfo'", IListView.class);
        target.balanceLayout = finder.findRequiredViewAsType(source, R.id.balance_layout, "field 'balanceLayout'", RelativeLayout.class);
        target.meBalanceTv = finder.findRequiredViewAsType(source, R.id.meBalance_tv, "field 'meBalanceTv'", TextView.class);
        target.meBalacneBox = finder.findRequiredViewAsType(source, R.id.balance_selected_btn, "field 'meBalacneBox'", CheckBox.class);

        view = finder.findRequiredView(source, R.id.submitPay_tv, "field 'submitPayTv' and method 'widgetClick'");
        target.submitPayTv = finder.castView(view, R.id.submitPay_tv, "field 'submitPayTv'", TextView.class);
        view2131692644 = view;
        // A debouncing listener drops rapid repeat clicks before forwarding to widgetClick, so a
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.moneyNotEnough_leftMoney, "field 'prepaidMoneyTv' and method 'widgetClick'");
        target.prepaidMoneyTv = finder.castView(view, R.id.moneyNotEnough_leftMoney, "field 'prepaidMoneyTv'", TextView.class);
        view2131692867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        target.currencyTv = finder.findRequiredViewAsType(source, R.id.current_system_name, "field 'currencyTv'", TextView.class);
        target.nomoneyShowLayout = finder.findRequiredViewAsType(source, R.id.no_money_show_layout, "field 'nomoneyShowLayout'", RelativeLayout.class);
        target.bottomBarView = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomBarView'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buyNumberTv = null;
        target.countMoneyTv = null;
        target.expandInfoBox = null;
        target.buyShopInfo = null;
        target.balanceLayout = null;
        target.meBalanceTv = null;
        target.meBalacneBox = null;
        target.submitPayTv = null;
        target.prepaidMoneyTv = null;
        target.currencyTv = null;
        target.nomoneyShowLayout = null;
        target.bottomBarView = null;

        // Removing the listeners stops these views from holding the listener objects, which
        // reference the activity, after unbinding.
        view2131692644.setOnClickListener(null);
        view2131692644 = null;
        view2131692867.setOnClickListener(null);
        view2131692867 = null;

        this.target = null;
    }
}
