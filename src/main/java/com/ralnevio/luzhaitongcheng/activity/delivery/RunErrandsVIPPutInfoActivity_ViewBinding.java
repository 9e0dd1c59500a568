/*
 * Wires RunErrandsVIPPutInfoActivity's layout to its fields. The constructor looks up each view by
 * id through the Finder, stores it on the target, and routes clicks on five views to
 * target.onClick through DebouncingOnClickListener. Views with listeners are also kept in private
 * fields so that unbind can detach them. unbind then nulls every bound target field and the stored
 * target, so a second call throws IllegalStateException. The description strings passed to the
 * find methods name the field or method in the error raised when an id is missing from the layout.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RunErrandsVIPPutInfoActivity_ViewBinding<T extends RunErrandsVIPPutInfoActivity>
        implements Unbinder {
    /**
     * Set to null by unbind, which uses it as the already-cleared marker.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View commonAddressView;
    private View saveAddressView;
    private View commitView;
    private View recruitRemindView;
    private View pickupAddressView;

    public RunErrandsVIPPutInfoActivity_ViewBinding(final T target, Finder finder,
                                                    Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks that it is a GridView.
        target.mOrderCounsGv = finder.findRequiredViewAsType(source, R.id.run_errands_vip_order_gridview, "field 'mOrderCounsGv'", GridView.class);

        //联系电话
        target.mpickupPhoneEt = finder.findRequiredViewAsType(source, R.id.run_errands_vip_pickup_phone, "field 'mpickupPhoneEt'", EditText.class);

        //取货地址
        target.mpickupAddressTv = finder.findRequiredViewAsType(source, R.id.run_errands_vip_pickup_address, "field 'mpickupAddressTv'", TextView.class);

        //选择历史常用地址
        view = finder.findRequiredView(source, R.id.run_errands_vip_select_common_address, "field 'mcommonaddressBtn' and method 'onClick'");
        // The untyped view is kept for the listener while the field gets the view cast to
        // TextView.
        target.mcommonaddressBtn = finder.castView(view, R.id.run_errands_vip_select_common_address, "field 'mcommonaddressBtn'", TextView.class);
        commonAddressView = view;
        // Debouncing drops repeat clicks that land close together before they reach onClick.
        commonAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //保存地址
        view = finder.findRequiredView(source, R.id.run_errands_vip_save_address, "field 'msaveaddressBtn' and method 'onClick'");
        target.msaveaddressBtn = finder.castView(view, R.id.run_errands_vip_save_address, "field 'msaveaddressBtn'", TextView.class);
        saveAddressView = view;
        saveAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.mserviceTimeTv = finder.findRequiredViewAsType(source, R.id.run_errands_vip_time_select_info, "field 'mserviceTimeTv'", TextView.class);
        //提交订单
        view = finder.findRequiredView(source, R.id.run_errands_vip_commit_order, "field 'mcommitBtn' and method 'onClick'");
        target.mcommitBtn = finder.castView(view, R.id.run_errands_vip_commit_order, "field 'mcommitBtn'", TextView.class);
        commitView = view;
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mListView = finder.findRequiredViewAsType(source, R.id.run_errands_vip_order_area_rv, "field 'mListView'", RecyclerView.class);
        target.mAreaLl = finder.findRequiredViewAsType(source, R.id.area_ll, "field 'mAreaLl'", LinearLayout.class);
        //招聘提醒
        View recruitRemindLayout = finder.findRequiredView(source, R.id.layout_delivery_recruit_remind, "field 'mRecruitRemindLayout' and method 'onClick'");
        // The field is a plain View, so no cast is needed here.
        target.mRecruitRemindLayout = recruitRemindLayout;
        recruitRemindView = recruitRemindLayout;
        recruitRemindLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //取货地址
        view = finder.findRequiredView(source, R.id.run_errands_vip_pickup_address_layout, "method 'onClick'");
        // This layout has no field on the target; only its listener reference is kept.
        pickupAddressView = view;
        pickupAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOrderCounsGv = null;
        target.mpickupPhoneEt = null;
        target.mpickupAddressTv = null;
        target.mcommonaddressBtn = null;
        target.msaveaddressBtn = null;
        target.mserviceTimeTv = null;
        target.mcommitBtn = null;
        target.mListView = null;
        target.mAreaLl = null;
        target.mRecruitRemindLayout = null;
        // Listeners are removed so these views no longer hold the target through their click
        // handlers.
        commonAddressView.setOnClickListener(null);
        commonAddressView = null;
        saveAddressView.setOnClickListener(null);
        saveAddressView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        recruitRemindView.setOnClickListener(null);
        recruitRemindView = null;
        pickupAddressView.setOnClickListener(null);
        pickupAddressView = null;
        this.target = null;
    }
}
