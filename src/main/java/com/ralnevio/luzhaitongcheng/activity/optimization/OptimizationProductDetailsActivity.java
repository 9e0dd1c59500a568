/*
 * Loads one product's details from the network and shows them in a fragment chosen by the
 * product's type id. The static launchers pack the product id, one of three typeId values and,
 * where relevant, periods or paincBuyFromTime into the intent. initData reads these back and
 * starts the request. dispatchNetResponse parses the reply and replaces the content with an
 * ordinary or group-purchase fragment. mLoadview shows the loading, empty and no-data states and
 * re-issues the request when its failure view is tapped. Back presses go first to the
 * group-purchase fragment registered through setSelectedFragment.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

import org.json.JSONObject;

/**
 * 描述：商品详情界面
 */
public class OptimizationProductDetailsActivity extends BaseActivity implements OptimizationProductGrouppurchaseFragment.BackHandlerInterface {

    private Unbinder mBind;

    /**
     * This field and the three below come from the launching intent's extras and are passed
     * unchanged to the detail request.
     */
    private String prodId;

    private String typeId;

    private String periods;

    private String paincBuyFromTime;

    @BindView(R.id.mLoadview)
    LoadDataView mLoadview;

    @BindView(R.id.mPublicTitleBarLayout)
    RelativeLayout mPublicTitleBarLayout;
    @BindView(R.id.mIvLeft)
    ImageView mIvLeft;


    // 商品详情模式类型
    enum DetailModeType {
        ORDINARY,   // 普通
        GROUPPURCHASE,   // 团购
    }

    /**
     * 获取商品详情的模式Type
     */
    private DetailModeType getProductType(OptProdShopDetailsEntity pShopDetails) {
        // Returns null for a null entity, in which case the no-data view is shown. Type id
        // 1 maps to GROUPPURCHASE and every other value to ORDINARY.
        DetailModeType modeType = null;
        if (pShopDetails != null) {
            if (pShopDetails.getTypeid() != 1) {
                modeType = DetailModeType.ORDINARY;
            } else {
                modeType = DetailModeType.GROUPPURCHASE;
            }
        }

        return modeType;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Only responseTag 4870 is handled; responses with any other tag are ignored.
        switch (responseTag) {
            case 4870:
                // Hiding first ends the loading state set by getProductgDetailData before one of
                // the result states below is shown.
                mLoadview.hide();
                // In the status "500" branch, the reply's msg field is itself a string that is
                // parsed again into OptProdShopDetailsEntity. Any JSON or parse failure, and a
                // null entity, fall back to the no-data view.
                if ("500".equals(status)) {
                    try {
                        JSONObject object = new JSONObject(responseJson);
                        String msg = object.getString("msg");
                        OptProdShopDetailsEntity mProductDetailsEntity = GsonUtil.fromJson3(msg, OptProdShopDetailsEntity.class);
                        DetailModeType modeType = getProductType(mProductDetailsEntity);
                        if (modeType == null) {
                            mLoadview.showNoDataDefault();
                        } else {
                            showDetailFragmnet(modeType, mProductDetailsEntity);
                        }
                    } catch (Exception e) {
                        mLoadview.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" shows a tip toast and the empty view. Any other status shows
                    // responseData's text as the empty message when it is present.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mLoadview.showEmptyDefault();
                } else {
                    if (responseData != null) {
                        mLoadview.showEmptyWithMessage(responseData.toString());
                    } else {
                        mLoadview.showEmptyDefault();
                    }
                }
                break;
        }
    }

    /**
     * Also the retry action of mLoadview, so each retry shows the loading state again and repeats
     * the request with the same extras.
     */
    private void getProductgDetailData() {
        mLoadview.showLoading();
        OptimizationRequestHelper.getOptimizationProderDetail(this, prodId, typeId, paincBuyFromTime, periods);
    }

    /**
     * Colors the title bar and back icon from the current skin.
     */
    private void initThere() {
        // 顶部标题栏
        ThemeColorUtils.applyDividerBackgroundColors(mPublicTitleBarLayout, null);
        mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
    }

    /**
     * 跳转到商品详情页面
     *
     * @param prodId     类别商品详情的ID
     */
    public static void laucnher(Context pContext, String prodId) {
        Intent it = new Intent(pContext, OptimizationProductDetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows this screen to be started from a Context that is not an
        // activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        // This launcher adds no typeId extra, so typeId reads as null in initData.
        extras.putString("detailId", prodId);
        it.putExtras(extras);
        pContext.startActivity(it);
    }


    public static void laucnher(Context pContext, String prodId, String periods, String pPaincBuyFromTime) {
        // Periods take priority over pPaincBuyFromTime. Periods "3" with time "1200" opens the
        // group launcher. Periods "0" or null with time "1200" opens the timed launcher. Both null
        // or "0" open the general one.
        if (periods != null && !"0".equals(periods)) {
            laucnherGroup(pContext, prodId, periods);
        }else if(pPaincBuyFromTime != null && !"0".equals(pPaincBuyFromTime))
        {
            laucnherTime(pContext, prodId, pPaincBuyFromTime);
        }else{
            laucnherGeneral(pContext, prodId);
        }
    }

    public static void laucnherGeneral(Context pContext, String prodId )
    {
        Intent intent = new Intent(pContext, OptimizationProductDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", prodId);
        // typeId "0", "1" and "2" mark the general, group and timed launches. In this class only
        // "1" changes behavior, in onKeyDown.
        bundle.putString("typeId", "0");
        intent.putExtras(bundle);
        pContext.startActivity(intent);

    }
    public static void laucnherGroup(Context pContext, String detailId, String periods) {

        Intent intent = new Intent(pContext, OptimizationProductDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", detailId);
        bundle.putString("periods", periods);
        bundle.putString("typeId", "1");
        intent.putExtras(bundle);
        pContext.startActivity(intent);

    }


    public static void laucnherTime(Context pContext, String detailId, String pPaincBuyFromTime) {
        Intent intent = new Intent(pContext, OptimizationProductDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", detailId);
        bundle.putString("paincBuyFromTime", pPaincBuyFromTime);
        bundle.putString("typeId", "2");
        intent.putExtras(bundle);
        pContext.startActivity(intent);
    }
    /**
     * Null until setSelectedFragment is called; while null, back presses go straight to the
     * default handling.
     */
    private OptimizationProductGrouppurchaseFragment selectedFragment;
    public void changeFragment(BaseFragment pFragmnet) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment was in mContentFlayout, so a second successful load
        // leaves one detail fragment, not two.
        fragmentTransaction.replace(R.id.mContentFlayout, pFragmnet);
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * 显示不同商品模式的Fragmnet
     */
    private void showDetailFragmnet(DetailModeType pModetype, OptProdShopDetailsEntity mProductDetailsEntity) {
        if (pModetype != null) {
            switch (pModetype) {
                case ORDINARY://普通商品
                    changeFragment(OptimizationProductOrdinaryFragment.newInstance(mProductDetailsEntity));
                    break;
                case GROUPPURCHASE://团购商品
                    changeFragment(OptimizationProductGrouppurchaseFragment.newInstance(mProductDetailsEntity));
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras all four fields stay null, and the request is still sent.
        if (null != bundle) {
            prodId = bundle.getString("detailId");
            typeId = bundle.getString("typeId");
            periods = bundle.getString("periods");
            paincBuyFromTime = bundle.getString("paincBuyFromTime");
        }
        getProductgDetailData();

        mLoadview.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getProductgDetailData();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initThere();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_opt_product_details);
        // Binds after setContentView because the views must already exist in the content layout
        // for the lookups to succeed.
        mBind = ButterKnife.bind(this);
    }

    @OnClick(R.id.mIvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after super.onDestroy. mBind is non-null here once setRootView
        // has run.
        mBind.unbind();
    }

    @Override
    public void setSelectedFragment(OptimizationProductGrouppurchaseFragment selectedFragment)
    {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // When the registered fragment reports that it consumed the back press, nothing else
        // happens; otherwise the default handling runs.
        if(selectedFragment != null && selectedFragment.onBackPressed())
        {

        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // selectedFragment.onBackPressed() is called first, and its result counts only when typeId
        // is "1". For other types the fragment is still notified but the activity finishes anyway.
        // Either way the key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下的如果是BACK
           if(selectedFragment != null && selectedFragment.onBackPressed() && "1".equals(typeId))
            {
                flag = true;
            }else {
               finish();
               flag = true;
           }
        } else {
            // Other keys keep the default behavior.
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
