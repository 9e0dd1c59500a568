/*
 * Opens a product's detail screen. The laucnher methods pack the product id, panicBuy and its
 * start time into the intent, initData reads them back, and initWidget requests the detail, as
 * does a retry. dispatchNetResponse parses the answer, and getProductType picks one of three
 * fragments from the entity's group_buy and jfbuy_type fields. changeFragment then puts that
 * fragment into the detail container, while the activity itself holds only the title bar and the
 * load view.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

import org.json.JSONObject;

/**
 * 产品详情
 */

public class ProductDetailsActivity extends BaseActivity {
    @BindView(R.id.topLeftIV)
    ImageView mLeftIv;
    @BindView(R.id.loadview)
    LoadDataView loadview;
    @BindView(R.id.public_title_bar_layout)
    RelativeLayout mPublicTitleBarLayout;

    /**
     * Read from the extras in initData and reused unchanged on every retry.
     */
    private String prodId;
    private String paincBuyFromTime;
    private int panicBuy;

    enum DetailModeType {
        ORDINARY, GROUPPURCHASE, INTEGRAL;
    }

    /**
     * group_buy wins over jfbuy_type, so an entity with both nonzero is GROUPPURCHASE. A null
     * entity gives null, and showDetailFragmnet then adds no fragment.
     */
    private DetailModeType getProductType(FindProdShopDetailsEntity entity) {
        if (entity != null) {
            if (entity.getGroup_buy() != 0) {
                return DetailModeType.GROUPPURCHASE;
            } else if (entity.getJfbuy_type() != 0) {
                return DetailModeType.INTEGRAL;
            } else {
                return DetailModeType.ORDINARY;
            }
        }
        return null;
    }

    private void getProductgDetailData(String prodId, int panicBuy, String panicBuyFromTime) {
        loadview.showLoading();
        FindRequestHelper.getProdDetail(this, prodId, panicBuy, panicBuyFromTime);
    }

    private void initTitleBar() {
        ThemeColorUtils.applyDividerBackgroundColors(mPublicTitleBarLayout, null);
        mLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
    }

    /**
     * Products with ladder_buy == 1 go to LadderGroupProdDetailsActivity instead; all others open
     * here with no panic-buy data.
     */
    public static void laucnher(Context context, FindProdListBean entity) {
        if (entity.ladder_buy == 1) {
            LadderGroupProdDetailsActivity.laucnher(context, entity.id);
        } else {
            laucnher(context, entity.id);
        }
    }

    public static void laucnher(Context context, String detailId) {
        laucnher(context, detailId, 0, null);
    }

    /**
     * The extras keys, including the spelling "paincBuyFromTime", must match the ones read in
     * initData. FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void laucnher(Context context, String detailId, int panicBuy, String panicBuyFromTime) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", detailId);
        bundle.putInt("panicBuy", panicBuy);
        bundle.putString("paincBuyFromTime", panicBuyFromTime);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showDetailFragmnet(DetailModeType type, FindProdShopDetailsEntity entity) {
        if (type != null) {
            switch (type) {
                case ORDINARY:
                    changeFragment(ProductOrdinaryFragment.newInstance(entity));
                    break;
                case GROUPPURCHASE:
                    changeFragment(ProductGrouppurchaseFragment.newInstance(entity));
                    break;
                case INTEGRAL:
                    changeFragment(ProductIntegralFragment.newInstance(entity));
                    break;
            }
        }
    }

    /**
     * Each call replaces whatever fragment the container held. commitAllowingStateLoss keeps a
     * late network answer that arrives after state is saved from throwing, at the cost that the
     * change may be lost on restore.
     */
    public void changeFragment(BaseFragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.details_fragmentLayout, targetFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4129:
                // The load view hides for every status before the branch picks what to show.
                loadview.hide();
                if ("500".equals(status)) {
                    try {
                        // The detail is read from the raw body's "msg" field, not from responseData. Any
                        // parse or field error falls through to the no-data view.
                        JSONObject jsonText = new JSONObject(responseJson);
                        String msgStr = jsonText.getString("msg");
                        FindProdShopDetailsEntity mEntity = GsonUtil.fromJson3(msgStr, FindProdShopDetailsEntity.class);
                        showDetailFragmnet(getProductType(mEntity), mEntity);
                    } catch (Exception e) {
                        loadview.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadview.showEmptyDefault();
                } else {
                    if (responseData != null) {
                        loadview.showNoDataWithMessage(responseData.toString());
                    } else {
                        loadview.showNoDataDefault();
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras the fields stay null and 0, and the request still goes out with those
        // values.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            prodId = bundle.getString("detailId");
            panicBuy = bundle.getInt("panicBuy");
            paincBuyFromTime = bundle.getString("paincBuyFromTime");
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        loadview.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getProductgDetailData(prodId, panicBuy, paincBuyFromTime);
            }
        });
        getProductgDetailData(prodId, panicBuy, paincBuyFromTime);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_details);
        // Binding must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    /**
     * The back icon closes the screen; its click reaches here through the binding's listener.
     */
    @OnClick({R.id.topLeftIV})
    public void topLeft() {
        this.finish();
    }

}
