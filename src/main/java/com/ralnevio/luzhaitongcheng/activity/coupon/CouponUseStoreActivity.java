/*
 * Shows which shops a coupon can be used in, split into a takeaway group and an online-shopping
 * group, plus shortcut buttons to whole sections. setRootView binds the views, initData builds one
 * adapter per grid over lists held here, and initWidget reads the stored login and the coupon id
 * from the launching intent and sends one request. dispatchNetResponse passes a successful
 * CouponStoreBean to setData. setData decides for each group whether to show a shop grid, a
 * section button or nothing, and refills the adapter lists in place.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.CouponsStoreAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.CouponStoreBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.ArrayList;
import java.util.List;

public class CouponUseStoreActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key for the coupon id, written by launcher and read in initWidget.
     */
    public static final String COUPONS_ID = "coupons_id";
    /**
     * Held so onDestroy can release the bindings.
     */
    private Unbinder mBind;

    @BindView(R.id.tv_coupons_use_tiao_zhuan_you_xuan)
    TextView mOptimizationTv;
    @BindView(R.id.tv_coupons_use_takeaway)
    TextView mTakeawayTv;
    @BindView(R.id.tv_coupons_use_tiao_zhuan_merchant)
    TextView mMerchantTv;
    @BindView(R.id.tv_coupons_use_store_num)
    TextView mTakeawayDescribeTv;
    @BindView(R.id.gv_coupons_use_takeaway)
    IGridView mTakeawayGv;
    @BindView(R.id.ll_coupons_use_takeaway)
    LinearLayout mTakeawayLl;
    @BindView(R.id.tv_coupons_use_merchant_num)
    TextView mMerchantDescribeTv;
    @BindView(R.id.gv_coupons_use_merchant)
    IGridView mMerchantGv;
    @BindView(R.id.ll_coupons_use_merchant)
    LinearLayout mMerchantLl;

    private CouponsStoreAdapter mOutAdapter;
    private CouponsStoreAdapter mCmAdapter;

    /**
     * The lists the adapters were built over. setData clears and refills these same objects so the
     * adapters see the new shops.
     */
    private List<CouponStoreBean.Shops> outShops, cmShops;

    private LoginBean mLoginBean;
    private String couponsId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coupon_use_store);
        mBind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        cmShops = new ArrayList<>();
        outShops = new ArrayList<>();
        // Needs the grid views that setRootView bound.
        mOutAdapter = new CouponsStoreAdapter(mTakeawayGv, outShops, true);
        mCmAdapter = new CouponsStoreAdapter(mMerchantGv, cmShops, false);
        mTakeawayGv.setAdapter(mOutAdapter);
        mMerchantGv.setAdapter(mCmAdapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("适用商家");
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        couponsId = getIntent().getStringExtra(COUPONS_ID);
        // Only one request is made here; after a failure, LoadingFarlureClickCallBack repeats it.
        getCouponThread();
    }

    private void getCouponThread() {

        // Without a stored login nothing is requested and no loading state is shown.
        if (null != mLoginBean) {
            loading();
            MineRemoteRequestHelper.gantCouponsCope(CouponUseStoreActivity.this, mLoginBean.id, couponsId, 1);
        }
    }

    /**
     * Starts the screen with the coupon id as an extra; the new-task flag lets a non-activity
     * context start it.
     */
    public static void launcher(Context context, String couponsId) {
        Intent it = new Intent(context, CouponUseStoreActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra(COUPONS_ID, couponsId);
        context.startActivity(it);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The loading state is cleared before the status is examined, for every tag.
        loadSuccess();
        switch (responseTag) {
            case 4881: {
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof CouponStoreBean) {
                        CouponStoreBean mCoupons = (CouponStoreBean) responseData;
                        setData(mCoupons);
                    } else {
                        loadNoData();
                    }
                } else if ("-1".equals(status)) {//失败
                    String msg = TipStringUtils.getTipTextC();
                    ToastUtils.showShortToastText(mActivity, msg);
                    loadFailure();
                } else {
                    // Other statuses use the payload's text as the empty-state message when there
                    // is one.
                    if (responseData != null) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData();
                    }
                }
                break;
            }
        }
    }

    private void setData(CouponStoreBean data) {
        if (data != null) {
            if (data.specialShop == 0) {//不是优选商家，不显示 跳转优选！
                mOptimizationTv.setVisibility(View.GONE);
            } else {
                mOptimizationTv.setVisibility(View.VISIBLE);
            }
            // For each group, no shops hides both the grid and the button. A single shop with id
            // "0" stands for the whole section; otherwise the grid lists the shops under a heading
            // with their count.
            if (data.outShops.isEmpty()) {
                mTakeawayLl.setVisibility(View.GONE);
                mTakeawayTv.setVisibility(View.GONE);
            } else {
                if (data.outShops.size() == 1 && "0".equals(data.outShops.get(0).id)) {//全场参加  只显示 跳转外卖！
                    mTakeawayLl.setVisibility(View.GONE);
                    mTakeawayTv.setVisibility(View.VISIBLE);
                } else {
                    mTakeawayLl.setVisibility(View.VISIBLE);
                    mTakeawayTv.setVisibility(View.GONE);
                    mTakeawayDescribeTv.setText("外卖-吃吃吃（" + data.outShops.size() + "）");
                    outShops.clear();
                    outShops.addAll(data.outShops);
                    mOutAdapter.notifyDataSetChanged();
                }
            }
            if (data.cmShops.isEmpty()) {
                mMerchantLl.setVisibility(View.GONE);
                mMerchantTv.setVisibility(View.GONE);

            } else {
                if (data.cmShops.size() == 1 && "0".equals(data.cmShops.get(0).id)) {//全场参加  不显示 跳转网购！
                    mMerchantLl.setVisibility(View.GONE);
                    mMerchantTv.setVisibility(View.GONE);
                } else {
                    // The heading count is the number of shops returned; five shops, for example,
                    // give "网购-买买买（5）".
                    mMerchantDescribeTv.setText("网购-买买买（" + data.cmShops.size() + "）");
                    mMerchantLl.setVisibility(View.VISIBLE);
                    mMerchantTv.setVisibility(View.GONE);
                    cmShops.clear();
                    cmShops.addAll(data.cmShops);
                    mCmAdapter.notifyDataSetChanged();
                }
            }
        } else {
            loadNoData();
        }

    }

    @Override
    protected void onDestroy() {
        // Bindings are released before the base teardown. unbind clears the view fields, so none
        // of them may be touched afterwards.
        mBind.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.tv_coupons_use_tiao_zhuan_you_xuan, R.id.tv_coupons_use_takeaway, R.id.tv_coupons_use_tiao_zhuan_merchant})
    public void onViewClicked(View view) {
        // Each shortcut opens its section the same way the coupon list does for the matching click
        // code.
        switch (view.getId()) {
            case R.id.tv_coupons_use_tiao_zhuan_you_xuan:
                IntentUtils.startActivityClearTop(mContext, OptimizationIndexActivity.class);
                break;
            case R.id.tv_coupons_use_takeaway:
                TakeAwayMainActivity.launcherSingleTask(mContext);
                break;
            case R.id.tv_coupons_use_tiao_zhuan_merchant:
                FindMerchantActivity.launcher(mContext);
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load repeats the same request.
        getCouponThread();
    }
}
