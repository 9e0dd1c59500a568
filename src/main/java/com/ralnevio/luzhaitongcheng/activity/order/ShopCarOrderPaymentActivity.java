/*
 * Shows the order confirmation screen for a shopping cart order, choosing one of two payment
 * fragments from the entity's shop id. The launcher method puts the entity under "orderpayment";
 * initData reads it back and calls showOrderIdFragmnet, which replaces the contents of
 * fl_order_payment. The back key and the title bar's left button both call showDelDialog. That
 * method shares the dialog field with its callbacks: the first callback passed closes the dialog
 * and finishes the activity, and the second only closes it.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.order.ShopCarOrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;

/**
 * 描述：购物车订单
 */

public class ShopCarOrderPaymentActivity extends BaseActivity {
    /**
     * Cart order read from the "orderpayment" extra. It must be set before showOrderIdFragmnet
     * reads its shop id.
     */
    private ShopCarOrderPaymentEntity mPutOrderEntity;
    /**
     * Latest confirmation dialog, dismissed before a new one is shown and closed by the callbacks.
     */
    private Dialog dialog;

    @Override
    public void setRootView() {
        setContentView(2130904042);
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBarView();
        mPutOrderEntity = (ShopCarOrderPaymentEntity) getIntent().getSerializableExtra("orderpayment");
        // Called after the entity is read, because the fragment choice depends on the entity.
        showOrderIdFragmnet();
    }

    private void initTitleBarView() {
        TitleBarUtils.createSimpleTitleBar(this, "确认订单").setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                showDelDialog();
            }
        });
    }

    public static void launcher(Context context, ShopCarOrderPaymentEntity orderPaymentEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderpayment", orderPaymentEntity);
        // Only the entity is passed. Unlike the single-order screen there is no type id, because
        // the shop id decides the fragment.
        IntentUtils.startActivityClearTopWithBundle(context, ShopCarOrderPaymentActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        showDelDialog();
    }

    /**
     * 确认提示框
     */
    private void showDelDialog() {
        // Dismisses an open dialog first, so repeated back presses show one dialog rather than
        // several.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The callbacks read the dialog field when clicked, after this assignment, so they close
        // the dialog created here.
        dialog = DialogUtils.ComfirmDialog.showSixthConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
                finish();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }

    private void showOrderIdFragmnet() {
        // The shop id must not be null, because a switch on a null String throws
        // NullPointerException. The id "0" selects the opt fragment.
        switch (mPutOrderEntity.getShopId()) {
            case "0":
                changeFragment(ShopCarOrderPaymentOptFragment.newInstance(mPutOrderEntity));
                break;
            default:
                // Any other shop id, such as "12", loads the normal fragment, so this screen
                // always shows one of the two fragments.
                changeFragment(ShopCarOrderPaymentNorFragment.newInstance(mPutOrderEntity));
                break;
        }
    }

    public void changeFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_order_payment, fragment);
        // commitAllowingStateLoss avoids an exception when the state is already saved, but the
        // replacement may be lost on restore.
        ft.commitAllowingStateLoss();
    }

}
