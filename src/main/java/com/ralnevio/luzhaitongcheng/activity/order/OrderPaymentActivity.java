/*
 * Hosts the order confirmation screen and shows one of two payment fragments inside the
 * fl_order_payment container. The launcher method packs an order payment entity and a type id into
 * a bundle; initData reads both back and passes them to showDetailFragmnet, which picks the
 * fragment. The back key and the title bar's left button both call showDelDialog, so leaving by
 * either of them first shows a confirmation dialog. The dialog field is shared by showDelDialog
 * and the dialog's callbacks, so each callback closes the dialog that is currently shown.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;

/**
 * 描述：
 * 支付页面
 */

public class OrderPaymentActivity extends BaseActivity {
    /**
     * Order data read from the "orderpayment" extra in initData and handed unchanged to whichever
     * fragment is chosen.
     */
    private OrderPaymentEntity mPutOrderEntity;
    /**
     * Latest confirmation dialog. It is kept so a repeated press can dismiss it before a new one
     * opens, and so the callbacks can close it.
     */
    private Dialog dialog;
    /**
     * Selects the fragment: 1 for the normal payment fragment, 2 for the opt one. It is 0 when the
     * extra is missing.
     */
    private int typeId;

    @Override
    public void setRootView() {
        setContentView(2130903828);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBarView();
        mPutOrderEntity = (OrderPaymentEntity) getIntent().getSerializableExtra("orderpayment");
        typeId = getIntent().getIntExtra("typeId", 0);
        // Runs after the extras are read, because the choice depends on typeId. For example,
        // launcher(ctx, entity, 2) ends here with OrderPaymentOptFragment built from that entity.
        showDetailFragmnet(typeId, mPutOrderEntity);
    }

    private void initTitleBarView() {
        TitleBarUtils.createSimpleTitleBar(this, "确认订单").setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                showDelDialog();
            }
        });
    }

    public static void launcher(Context context, OrderPaymentEntity orderPaymentEntity, int typeId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderpayment", orderPaymentEntity);
        bundle.putInt("typeId", typeId);
        // The keys "orderpayment" and "typeId" must match the ones initData reads, or the activity
        // gets null and 0 and shows no fragment.
        IntentUtils.startActivityClearTopWithBundle(context, OrderPaymentActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        showDelDialog();
    }

    /**
     * 确认提示框
     */
    private void showDelDialog() {
        // Closes a dialog that is still open, so that pressing back twice does not stack two
        // dialogs on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both callbacks read the dialog field when they are clicked, which is after this
        // assignment has finished, so they close this dialog. The first callback passed also
        // finishes the activity; the second only dismisses the dialog.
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

    private void showDetailFragmnet(int tagId, OrderPaymentEntity orderData) {
        // Only 1 and 2 load a fragment. Any other value, including the default 0, leaves the
        // container empty.
        switch (tagId) {
            case 1:
                changeFragment(OrderPaymentNormalFragment.newInstance(orderData));
                break;
            case 2:
                changeFragment(OrderPaymentOptFragment.newInstance(orderData));
                break;
            default:
                break;
        }
    }

    public void changeFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_order_payment, fragment);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        // The cost is that the replacement can be lost if the activity is restored from that saved
        // state.
        ft.commitAllowingStateLoss();
    }

}
