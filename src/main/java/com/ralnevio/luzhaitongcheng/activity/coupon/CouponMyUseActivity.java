/*
 * Hosts CouponNoUseFragment in coupon_frame and passes four intent extras to it as fragment
 * arguments.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;

public class CouponMyUseActivity extends BaseTitleBarActivity {

    @Override
    public void setRootView() {
        setContentView(2130903119);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.home_my_coupons));
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so returning here avoids adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.coupon_frame) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CouponNoUseFragment couponNoUseFragment = new CouponNoUseFragment();
        Bundle bundle = new Bundle();
        // The extras are copied unchanged. A missing used_coupon becomes false, and the missing
        // string extras are stored as null.
        bundle.putBoolean("used_coupon", getIntent().getBooleanExtra("used_coupon",false));
        bundle.putString(("goodsAmount"), getIntent().getStringExtra("goodsAmount"));
        bundle.putString(CouponGetActivity.SHOP_COUPONS_ID, getIntent().getStringExtra(CouponGetActivity.SHOP_COUPONS_ID));
        bundle.putString("coupons_type", getIntent().getStringExtra("coupons_type"));
        couponNoUseFragment.setArguments(bundle);
        // add, not replace: reached only when coupon_frame holds no fragment yet.
        transaction.add(R.id.coupon_frame, couponNoUseFragment);
        // commit is asynchronous, so the fragment attaches after this method returns.
        transaction.commit();
    }

    /**
     * No retry action is defined for this screen; the fragment runs its own loading.
     */
    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
    }
}
