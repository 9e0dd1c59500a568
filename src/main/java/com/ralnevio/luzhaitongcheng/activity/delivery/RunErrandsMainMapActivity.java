/*
 * Hosts the errand screen: a title bar, two top tabs and a content frame that shows one of three
 * fragments, either send, VIP send or buy. initData reads the intent's orderId and the stored
 * login and builds the fragments. initWidget relies on those fields to pick the first fragment
 * from the order id, the runvip flag and the stored send type. After a login, a
 * location-permission check leads to getTunErrandsMainData. Its network reply arrives in
 * dispatchNetResponse and, on success, is cached and handed to the send fragment. mCurrentFragment
 * and isShowVip are shared by tab clicks, the VIP switch dialog and back handling.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.ui.OFragment;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class RunErrandsMainMapActivity extends BaseTitleBarActivity {
    private RunErrandsSendFragment mSendFragment;
    private RunErrandsBuyFragment mBuyFragment;
    private RunErrandsVipSendFragment mVipSendFragment;
    /**
     * Set only by changeFragment. Tab clicks, switchVip and onBackPressed compare it by identity
     * with the three fragment fields.
     */
    private OFragment mCurrentFragment;
    /**
     * A non-empty value together with a logged-in user opens the buy tab. "-1" gives a fresh buy
     * fragment; any other value is passed to RunErrandsBuyFragment.getInstance.
     */
    private String mOrderId;
    @BindView(R.id.maincontent)
    FrameLayout mMainContent;
    @BindView(R.id.mSendTv)
    TextView mSendTv;
    @BindView(R.id.mVipIm)
    ImageView mVipIm;
    @BindView(R.id.mVipFlagImg)
    ImageView mVipFlagImg;
    @BindView(R.id.mSendView)
    View mSendView;
    @BindView(R.id.mBuyTv)
    TextView mBuyTv;
    @BindView(R.id.mBuyView)
    View mBuyView;
    @BindView(R.id.titleBarLineView)
    View titleBarLineView;

    private Unbinder unbinder;

    /**
     * Colours read once in initData; initTopView paints the selected tab with mSelColor and the
     * other tab's text with mNormalColor.
     */
    private int mSelColor;
    private int mNormalColor;
    /**
     * Null means not logged in. It gates the VIP logic, the buy tab and the user id sent with the
     * main-data request. Login callbacks replace it.
     */
    private LoginBean mLoginBean;

    /**
     * Stays true until the first window focus, so the guide check in onWindowFocusChanged runs
     * once per instance.
     */
    private  boolean isFrist  = true;
    /**
     * Whether VIP send mode is on. It chooses which send fragment the send tab shows and tracks
     * mVipFlagImg's visibility.
     */
    private boolean isShowVip=false;

    public boolean isLocation = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.run_errands_new_main_map_activity);
        // Binding after setContentView is required, because the view lookups need the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        mOrderId = getIntent().getStringExtra("orderId");
        mSelColor = SkinUtils.getInstance().getAccentColor();
        mNormalColor = SkinUtils.getInstance().getStrongTextColor();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mSendFragment = new RunErrandsSendFragment();
        mVipSendFragment = new RunErrandsVipSendFragment();
        // Example: orderId "-1" with a login gives new RunErrandsBuyFragment(); "42" with a login
        // gives getInstance("42"); a null orderId or no login gives a plain new one.
        if (!StringUtils.isNullOrEmpty(mOrderId) && mLoginBean != null) {
            if ("-1".equals(mOrderId)) {
                mBuyFragment = new RunErrandsBuyFragment();
            } else {
                mBuyFragment = RunErrandsBuyFragment.getInstance(mOrderId);
            }
        } else {
            mBuyFragment = new RunErrandsBuyFragment();
        }
        // Hides the base title bar's line and passes this layout's own titleBarLineView to
        // ThemeColorUtils instead.
        getTitleBarLineView().setVisibility(View.INVISIBLE);
        ThemeColorUtils.applyDividerBackgroundColors(null,titleBarLineView);
    }

    private void initTitleBar() {

        // APP_ID 377 selects the _lz title string; every other id uses the default title.
        if (Constant.APP_ID == 377) {
            setTitle(getString(R.string.run_ertunds_activity_toptitle_lz));
        } else {
            setTitle(getString(R.string.run_ertunds_activity_toptitle));
        }
        setRightTxt(getString(R.string.run_ertunds_activity_topright));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                // A logged-in user goes straight to the order list. Otherwise login comes first,
                // and its callback opens the list with the new bean's id, refreshes the VIP icon
                // and starts the location and data fetch.
                if (mAppcation.getLoginUser() != null) {
                    RunErrandsNewMyOrdersActivity.launcher(mContext, mAppcation.getLoginUser().id);
                } else {
                    LoginActivity.navigateNeedLogin(RunErrandsMainMapActivity.this, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            RunErrandsNewMyOrdersActivity.launcher(mContext, bean.id);
                            mLoginBean = bean;
                            initVipIm(false);
                            lbsPermissLocation();
                        }
                    });
                }
            }
        });
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                // Routed through onBackPressed so the fragment-specific back handling below
                // applies to the title arrow too.
                RunErrandsMainMapActivity.this.onBackPressed();
            }
        });
    }

    /**
     * mVipIm is shown for a runvip 1 user and hidden otherwise. The flag image and isShowVip are
     * only turned on when isFirst is true and the stored send type is -1 or 1. Login callbacks
     * pass false, so they leave the current VIP state alone for a VIP user but still clear it for
     * a non-VIP user.
     */
    private void initVipIm(boolean isFirst) {
        if (mLoginBean != null && mLoginBean.runvip == 1) {
            if ((mUserPreference.getSendType() == -1 || mUserPreference.getSendType() == 1) && isFirst)
            {
                mVipFlagImg.setVisibility(View.VISIBLE);
                isShowVip = true;
            }
            mVipIm.setVisibility(View.VISIBLE);
        } else {
            isShowVip = false;
            mVipFlagImg.setVisibility(View.GONE);
            mVipIm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * setIntent makes getIntent return this new intent, so the new orderId is read. With an order
     * id and a login, the buy fragment is rebuilt and shown at once. Otherwise a fresh buy
     * fragment replaces the old one without changing the visible tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mOrderId = getIntent().getStringExtra("orderId");
        if (!StringUtils.isNullOrEmpty(mOrderId) && mLoginBean != null) {
            if ("-1".equals(mOrderId)) {
                mBuyFragment = new RunErrandsBuyFragment();
            } else {
                mBuyFragment = RunErrandsBuyFragment.getInstance(mOrderId);
            }
            changeFragment(mBuyFragment);
            initTopView(mBuyTv, mSendTv, mBuyView, mSendView);
        } else {
            mBuyFragment= new RunErrandsBuyFragment();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing instance.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start it. orderId may be null, which
     * leads to the default tab choice.
     */
    public static void launcher(Context context, String orderId) {
        Intent intent = new Intent(context, RunErrandsMainMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Choice order: an order id with a login opens the buy tab. Otherwise a VIP user whose send
     * type is -1 or 1 gets the VIP send fragment with the flag, and every other case gets the
     * plain send fragment. initVipIm(true) then sets mVipIm's visibility.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        loading();

        if (!StringUtils.isNullOrEmpty(mOrderId) && mLoginBean != null) {
            changeFragment(mBuyFragment);
            initTopView(mBuyTv, mSendTv, mBuyView, mSendView);
            if (mLoginBean != null && mLoginBean.runvip==1){
                if (mUserPreference.getSendType()==-1 || mUserPreference.getSendType()==1){
                    isShowVip = true;
                    mVipFlagImg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mLoginBean != null && mLoginBean.runvip == 1) {
                if (mUserPreference.getSendType()==-1 || mUserPreference.getSendType()==1){
                    initTopView(mSendTv, mBuyTv, mSendView, mBuyView);
                    isShowVip = true;
                    mVipFlagImg.setVisibility(View.VISIBLE);
                    changeFragment(mVipSendFragment);
                }else{
                    isShowVip = false;
                    mVipFlagImg.setVisibility(View.GONE);
                    initTopView(mSendTv, mBuyTv, mSendView, mBuyView);
                    changeFragment(mSendFragment);
                }
            } else {
                isShowVip = false;
                mVipFlagImg.setVisibility(View.GONE);
                initTopView(mSendTv, mBuyTv, mSendView, mBuyView);
                changeFragment(mSendFragment);
            }
        }

        initVipIm(true);
        loadSuccess();

    }

    /**
     * Every path ends in getTunErrandsMainData. A saved location or a denied permission fetches at
     * once. Otherwise a location request runs first, and the fetch follows whether it succeeds or
     * fails, so the request can go out with no location at all.
     */
    private void lbsPermissLocation() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                if (LBSUtils.getSavedLocation() != null) {
                    getTunErrandsMainData();
                } else {
                    LBSUtils.requestLocation(RunErrandsMainMapActivity.this, new LBSUtils.LocationCallback() {
                        @Override
                        public void onLocationFailed() {
                            getTunErrandsMainData();
                        }

                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            getTunErrandsMainData();
                        }
                    });

                }
            }

            @Override
            public void onPermissionDenied() {
                getTunErrandsMainData();
            }

        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        getTunErrandsMainData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Only responseTag 5889 is handled here. status carries the outcome: "500" loads the data, "-1"
        // shows a toast and the failure view, and anything else shows the no-data view with
        // responseData's text when present.
        if (responseTag == 5889) {
            if ("500".equals(status)) {
                loadSuccess();
                // For status "500" responseData must be a RunErrandsSendBean, or this cast throws.
                // The bean is stamped with the current millis before being stored in the
                // application and in preferences.
                RunErrandsSendBean runErrandsSendBean = (RunErrandsSendBean) responseData;
                runErrandsSendBean.setSaveTime(System.currentTimeMillis());
                mAppcation.setRunErrandsSend(runErrandsSendBean);
                mPlateformPreference.saveObject(runErrandsSendBean, "APP_PLATEFORM_RUNER_SEND_KEY_NEW");
                // A successful load refreshes the send fragment when it is the one showing.
                mSendFragment.setData(true);
                if (mCurrentFragment == mSendFragment) {
                    changeFragment(mSendFragment);
                }
            } else if ("-1".equals(status)) {
                // Only the "-1" path shows a toast; the other failures only change the load view.
                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                loadFailure();
            } else {
                if (responseData != null) {
                    loadNoData(responseData.toString());
                } else {
                    loadNoData();
                }
            }
        }
    }

    /**
     * The first id drives the send side. A VIP user already on the send fragment that matches
     * isShowVip is offered a mode switch. Coming from the buy tab, or on a mismatch, returns to
     * the send fragment that matches isShowVip. A non-VIP user just returns to mSendFragment. The
     * second id requires a login before the buy fragment is shown.
     */
    @OnClick({2131693507, 2131693508})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131693507:
                if (mLoginBean != null && mLoginBean.runvip == 1) {
                    if (mSendFragment==mCurrentFragment&& !isShowVip){
                        switchVip();
                    }else if (mVipSendFragment==mCurrentFragment&&isShowVip){
                        switchVip();
                    }else{
                        if (isShowVip){
                            changeFragment(mVipSendFragment);
                        }else{
                            changeFragment(mSendFragment);
                        }
                        initTopView(mSendTv, mBuyTv, mSendView, mBuyView);
                    }
                } else {
                    if(mSendFragment != mCurrentFragment) {
                        changeFragment(mSendFragment);
                        initTopView(mSendTv, mBuyTv, mSendView, mBuyView);
                    }
                }
                break;
            case 2131693508:
                if (mLoginBean == null) {
                    // login's callback reloads data but does not switch to the buy tab.
                    login();
                } else {
                    if(mBuyFragment != mCurrentFragment) {
                        changeFragment(mBuyFragment);
                        initTopView(mBuyTv, mSendTv, mBuyView, mSendView);
                    }
                }
                break;
        }
    }

    /**
     * Does nothing while the buy tab is current. Confirming toggles the mode, and cancelling
     * passes a null callback, so nothing changes.
     */
    private void switchVip() {
        if (mCurrentFragment!=mBuyFragment){
            String msg;
            if (mCurrentFragment==mSendFragment){
                msg = getString(R.string.freight_vip_change_tip);
            }else{
                msg = getString(R.string.freight_common_change_tip);
            }
            DialogUtils.ComfirmDialog.showTitledDialog(mContext, msg, getString(R.string.sure), getString(R.string.cancel), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    if (mCurrentFragment==mSendFragment){
                        isShowVip = true;
                        mVipFlagImg.setVisibility(View.VISIBLE);
                        // Stored send type 1 makes initWidget and initVipIm pick VIP mode on the
                        // next launch. The 0 below matches neither -1 nor 1, so the next launch
                        // opens the plain send fragment.
                        mUserPreference.setSendType(1);
                        changeFragment(mVipSendFragment);
                        animation(true);
                    }else{
                        isShowVip = false;
                        mVipFlagImg.setVisibility(View.GONE);
                        mUserPreference.setSendType(0);
                        changeFragment(mSendFragment);
                        animation(false);
                    }
                }
            }, null);
        }
    }

    /**
     * Both animations run 200 ms with a linear interpolator. Turning VIP on rotates mVipIm 0 to
     * 180 degrees about its centre and scales the flag from 0 to full size, pivoting on its
     * bottom-right corner. Turning it off reverses both.
     */
    public void animation(boolean isVip) {
        RotateAnimation rotateAnimation;
        ScaleAnimation anim;
        if (isVip) {
            rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
            anim = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        } else {
            rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
            anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        }
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(200);//设置动画持续时间
        rotateAnimation.setRepeatCount(0);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(0);//执行前的等待时间
        mVipIm.setAnimation(rotateAnimation);
        anim.setInterpolator(lin);
        anim.setDuration(200);//设置动画持续时间
        anim.setRepeatCount(0);//设置重复次数
        anim.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        anim.setStartOffset(0);//执行前的等待时间
        mVipFlagImg.setAnimation(anim);
    }
    /**
     * All swaps in this class go through this override, which keeps mCurrentFragment in step with
     * what R.id.maincontent shows.
     */
    public void changeFragment(OFragment targetFragment) {
        mCurrentFragment = targetFragment;
        super.changeFragment(R.id.maincontent, targetFragment);
    }

    /**
     * The first text and view are the selected tab; its underline view gets mSelColor and the
     * other tab's underline turns transparent.
     */
    public void initTopView(TextView selTV, TextView normalTv, View selView, View normalView) {
        selTV.setTextColor(mSelColor);
        normalTv.setTextColor(mNormalColor);
        normalView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        selView.setBackgroundColor(mSelColor);
    }

    /**
     * Without a current location the request sends 0.0 for both longitude and latitude, in that
     * order. The user id is null when nobody is logged in.
     */
    private void getTunErrandsMainData() {
        LocationEntity locationEntity = LBSUtils.getCurrentLocation();
        if (mLoginBean == null) {
            RunErrandsHelper.getTunErrandsIndex(this,
                    locationEntity == null ? 0.0 : locationEntity.getLng(),
                    locationEntity == null ? 0.0 : locationEntity.getLat(), null);
        } else {
            RunErrandsHelper.getTunErrandsIndex(this, locationEntity == null ? 0.0 : locationEntity.getLng(),
                    locationEntity == null ? 0.0 : locationEntity.getLat(), mLoginBean.id);
        }
    }

    /**
     * After login the VIP icon is refreshed without the first-launch flag logic, the loading view
     * is shown and the location and data fetch restarts.
     */
    public void login() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                mLoginBean = bean;
                initVipIm(false);
                loading();
                lbsPermissLocation();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The send and buy fragments handle back themselves, and the activity does not call super
        // for them. Any other fragment, or none, gets the default back behaviour.
        if(mCurrentFragment != null) {
            if(mCurrentFragment instanceof RunErrandsSendFragment) {
                ((RunErrandsSendFragment)mCurrentFragment).onBackPressed();
            } else if(mCurrentFragment instanceof RunErrandsBuyFragment) {
                ((RunErrandsBuyFragment)mCurrentFragment).onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain. isFrist is cleared whether or not the guide opens.
        // The guide opens for a runvip 1 user while the stored "key" flag is true or absent, since
        // it defaults to true.
        if(hasFocus && isFrist){
            PreferenceUtils preferenceUtils = new PreferenceUtils(mContext,
                    "APP_RUNERRANDS_GUIDE_INFO_NEW");
            boolean isShowGuid = preferenceUtils.getBoolean("key", true);
            if(isFrist) isFrist = false;
            if (mLoginBean != null && mLoginBean.runvip == 1&&isShowGuid) {
                RunErrandsPutInfoGuideActivity.start(mContext);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in setRootView; unbinding twice would throw.
        unbinder.unbind();
    }
}
