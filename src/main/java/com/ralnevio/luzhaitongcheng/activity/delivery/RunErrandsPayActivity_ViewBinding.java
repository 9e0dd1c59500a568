/*
 * Connects the views of RunErrandsPayActivity to its fields and three click handlers, and undoes
 * that in unbind. The constructor looks up each view in source through the Finder and writes it
 * into a field of target. Three of those views, the balance row, the confirm-pay text and the
 * change-payment row, also get a debounced listener that calls back into target. Those three are
 * kept in private fields so unbind can detach their listeners later. unbind may run only once,
 * after which the activity holds none of these views.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RunErrandsPayActivity_ViewBinding<T extends RunErrandsPayActivity> implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null at the end of unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the listener set on the balance row. Views that get no
     * listener need no such field.
     */
    private View balanceLayoutView;
    private View surePayView;
    private View payWayChangeLayoutView;


    /**
     * Every lookup is required: a missing id or a view of the wrong class makes the Finder throw.
     * Fields assigned before the failing lookup stay set on target, so the layout must contain
     * every id used here.
     */
    public RunErrandsPayActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mOrderBasefeeTv = finder.findRequiredViewAsType(source, R.id.order_basefee_tv, "field 'mOrderBasefeeTv'", TextView.class);
        target.mOrderWfeeTv = finder.findRequiredViewAsType(source, R.id.order_wfee_tv, "field 'mOrderWfeeTv'", TextView.class);
        target.mOrderOverDistancefeeTv = finder.findRequiredViewAsType(source, R.id.order_over_distancefee_tv, "field 'mOrderOverDistancefeeTv'", TextView.class);
        target.mOrderQuickfeeTv = finder.findRequiredViewAsType(source, R.id.order_quickfee_tv, "field 'mOrderQuickfeeTv'", TextView.class);
        target.mOrderTotalTv = finder.findRequiredViewAsType(source, R.id.order_total_tv, "field 'mOrderTotalTv'", TextView.class);

        target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.prod_name_tv, "field 'mProdNameTv'", TextView.class);
        target.mProdStartAddressTv = finder.findRequiredViewAsType(source, R.id.prod_start_address_tv, "field 'mProdStartAddressTv'", TextView.class);
        target.mProdStartNameTv = finder.findRequiredViewAsType(source, R.id.prod_start_name_tv, "field 'mProdStartNameTv'", TextView.class);
        target.mProdStartPhoneTv = finder.findRequiredViewAsType(source, R.id.prod_start_phone_tv, "field 'mProdStartPhoneTv'", TextView.class);
        target.mProdEndAddressTv = finder.findRequiredViewAsType(source, R.id.prod_end_address_tv, "field 'mProdEndAddressTv'", TextView.class);
        target.mProdEndNameTv = finder.findRequiredViewAsType(source, R.id.prod_end_name_tv, "field 'mProdEndNameTv'", TextView.class);
        target.mProdEndPhoneTv = finder.findRequiredViewAsType(source, R.id.prod_end_phone_tv, "field 'mProdEndPhoneTv'", TextView.class);
        // Looked up untyped first because the same view is needed both as the cast field and as
        // the plain View that carries the listener. The message names both uses, so a lookup
        // failure points at the field and the method.
        View view = finder.findRequiredView(source, R.id.balance_layout, "field 'mBalanceLayout' and method 'checkBlance'");
        target.mBalanceLayout = finder.castView(view, R.id.balance_layout, "field 'mBalanceLayout'", RelativeLayout.class);
        balanceLayoutView = view;
        // The debouncing listener drops further clicks, on this or any other debounced view, until
        // the re-enable it posts to the main thread has run. A quick double tap therefore reaches
        // checkBlance once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkBlance();
            }
        });
        target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
        target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.balance_paycb, "field 'mBalancePayCb'", BalancCheckBox.class);
        // The local view variable is reused here. The confirm-pay handler is called with no
        // argument, so onClick cannot tell which view fired it.
        view = finder.findRequiredView(source, R.id.sure_pay_tv, "field 'surePayTv' and method 'onClick'");
        target.surePayTv = finder.castView(view, R.id.sure_pay_tv, "field 'surePayTv'", TextView.class);
        surePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The cast is to LinearLayout, so the view at this id must be a LinearLayout whatever its
        // field name suggests.
        target.balanceViewstub = finder.findRequiredViewAsType(source, R.id.balance_viewstub, "field 'balanceViewstub'", LinearLayout.class);
        target.payWayLv = finder.findRequiredViewAsType(source, R.id.payway_lv, "field 'payWayLv'", IListView.class);
        // Bound as a plain View, so no cast is applied and any view class at this id is accepted.
        target.payWayTitleView = finder.findRequiredView(source, R.id.payway_async_layout, "field 'payWayTitleView'");

        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
        target.payway_show_ly = finder.findRequiredView(source, R.id.payway_show_ly, "field 'payway_show_ly'");
        target.paywayShowTv = finder.findRequiredViewAsType(source, R.id.payway_show_tv, "field 'paywayShowTv'", TextView.class);
        target.changePayWayTv = finder.findRequiredViewAsType(source, R.id.change_payway_tv, "field 'changePayWayTv'", TextView.class);
        // The change-payment row is both a field and a click source, so it follows the same find,
        // cast, store and listen order as the balance row.
        view = finder.findRequiredView(source, R.id.change_payway_layout, "field 'payWayAgianChangeLayout' and method 'changePayWay'");
        target.payWayAgianChangeLayout = finder.castView(view, R.id.change_payway_layout, "field 'payWayAgianChangeLayout'", RelativeLayout.class);
        payWayChangeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePayWay();
            }
        });
        // Cast to ViewStub, so the view at this id must still be a ViewStub when the binding runs.
        target.countTimeViewStub = finder.findRequiredViewAsType(source, R.id.count_time_viewsub, "field 'countTimeViewStub'", ViewStub.class);
        target.payedFeeTv = finder.findRequiredViewAsType(source, R.id.payed_fee_tv, "field 'payedFeeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here, before it reaches the listener-holding views that the first
        // call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOrderBasefeeTv = null;
        target.mOrderWfeeTv = null;
        target.mOrderOverDistancefeeTv = null;
        target.mOrderQuickfeeTv = null;
        target.mOrderTotalTv = null;

        target.mProdNameTv = null;
        target.mProdStartAddressTv = null;
        target.mProdStartNameTv = null;
        target.mProdStartPhoneTv = null;
        target.mProdEndAddressTv = null;
        target.mProdEndNameTv = null;
        target.mProdEndPhoneTv = null;
        target.mBalanceLayout = null;
        target.mBalanceTv = null;
        target.mBalancePayCb = null;
        target.surePayTv = null;
        target.balanceViewstub = null;
        target.payWayLv = null;
        target.payWayTitleView = null;
        target.mScrollView = null;
        target.payway_show_ly = null;
        target.paywayShowTv = null;
        target.changePayWayTv = null;
        target.payWayAgianChangeLayout = null;
        target.countTimeViewStub = null;
        target.payedFeeTv = null;
        // Each anonymous listener captures target. Removing the listeners keeps these views from
        // holding the activity after its fields are cleared.
        balanceLayoutView.setOnClickListener(null);
        balanceLayoutView = null;
        surePayView.setOnClickListener(null);
        surePayView = null;
        payWayChangeLayoutView.setOnClickListener(null);
        payWayChangeLayoutView = null;

        // Cleared last, so the null check at the top trips only once a whole unbind has finished.
        this.target = null;
    }
}
