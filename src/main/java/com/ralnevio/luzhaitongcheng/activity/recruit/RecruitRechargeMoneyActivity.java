/*
 * Confirms and pays a recruitment recharge: the purchase entity and amount arrive in the launching
 * Intent, the user picks a pay method from the app's configured list, and a deposit order is
 * submitted. For WeChat and Alipay the order is submitted first, and the response for tag 4869
 * carries the parameters handed to that SDK. For Stripe a token is first collected in
 * StripePayActivity, then sent with the order. Completion comes back through an Alipay callback, a
 * local broadcast for WeChat, or the order response itself for Stripe, and each path ends in
 * jumpSendEventBus. mPaySelectPosition, mLoginBean and mStripeToken carry state between these
 * steps.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppWeiXinEntity;
import com.ralnevio.luzhaitongcheng.data.home.RechargePayBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyOperaEntity;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruitRechargeMoneyActivity extends BaseTitleBarActivity {

    @BindView(R.id.bottom_bar_view)
    RelativeLayout bottomBarView;

    @BindView(R.id.recharge_money_price_tv)
    TextView rechargeMoneyPriceTv;

    @BindView(R.id.input_rech_money_LinLayout)
    LinearLayout inputRechMoneyLayout;

    @BindView(R.id.pay_way_list)
    IListView payWayList;

    @BindView(R.id.pay_way_layout)
    LinearLayout payWayLayout;

    @BindView(R.id.submit_or_pay_tv)
    TextView submitPayTv;

    /**
     * Registered in initWidget and unregistered in onDestroy; it receives the WeChat payment
     * outcome.
     */
    private UpdateMoneyReceiver updateMoneyReceiver;

    /**
     * Must be set before payHandleStatus or commitOrder runs, because both read mobile and id from
     * it. It is loaded from preferences for WeChat and Alipay, and from the application for
     * Stripe.
     */
    private LoginBean mLoginBean;

    private OrderPayTypeAdapter mOrderPayTypeAdapter;

    private List<PayWayEntity> mPaymentList;

    /**
     * Starts at 0, so the first listed pay method is preselected. It indexes mPaymentList in
     * commitOrder, which works because the adapter is built from that same list.
     */
    private int mPaySelectPosition = 0;

    private Unbinder mUnbinder;

    private LocalBroadcastManager localBroadcastManager;

    private double rechargeMoney;

    private int launchType;

    private RecruitBuyOperaEntity mBuyOperaEntity;

    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    /**
     * Non-empty only after a Stripe result; commitOrder uses it to choose the token-carrying
     * request overload.
     */
    private String mStripeToken;

    /**
     * Set false when a WeChat payment starts and true on the first matching broadcast, so only one
     * outcome is handled per payment.
     */
    private boolean iscallback;//判断回调是否执行

    @Override
    public void setRootView() {
        setContentView(R.layout.act_recruit_recharge_money);
        // Binding must follow setContentView so that the annotated views exist; the returned
        // Unbinder is released in onDestroy.
        mUnbinder=ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        EventBus.getDefault().register(this);
        // Assumes the Intent came from launchRecruitRechargeMoneyActivity; the entity is
        // dereferenced on the next line, so it must be present.
        mBuyOperaEntity = (RecruitBuyOperaEntity) getIntent().getSerializableExtra(RecruitRechargeMoneyActivity.RECHARGE_OBJECT_KEY);
        rechargeMoney = getIntent().getDoubleExtra(RecruitRechargeMoneyActivity.RECHARGE_MONEY_KEY, 0d);
        launchType = mBuyOperaEntity.type;
        setTitle("确认支付");
        // The double is appended with its default string form, e.g. 10 shows as "10.0" and 12.5 as
        // "12.5" after the symbol.
        rechargeMoneyPriceTv.setText(MoneysymbolUtils.getCurrencySymbol() + rechargeMoney);

        int paddValue = DensityUtils.dip2px(this, 10f);
        ThemeColorUtils.applyThemeBackgroundWithPadding(submitPayTv, 0, paddValue, 0, paddValue);

        updateMoneyReceiver = new UpdateMoneyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.find.shop.pay.succed.broadcast");
        // Only this action reaches UpdateMoneyReceiver; it reports the WeChat payment result.
        localBroadcastManager.registerReceiver(updateMoneyReceiver, filter);

        setPayWay();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Builds the selectable pay methods from the app's payment config, leaving out "cash". Alipay,
     * WeChat and Stripe get their own icons; any other name is added with no icon set. With
     * nothing left, the bottom bar is hidden so no order can be submitted.
     */
    private void setPayWay() {
        List<AppPaymentEntity> paymentList = mAppcation.getHomeResult().getmPaymentList();
        mPaymentList = new ArrayList<PayWayEntity>();
        for (AppPaymentEntity enEntity : paymentList) {
            if (!enEntity.name.equals("cash")) {
                PayWayEntity payWayEntity = new PayWayEntity();
                payWayEntity.payType = enEntity.name;
                payWayEntity.payName = enEntity.title;
                if (enEntity.name.equals("alipay")) {
                    payWayEntity.url=R.drawable.icon_alipay;
                } else if (enEntity.name.equals("weixin")){
                    payWayEntity.url= R.drawable.icon_weixin;
                }
                else if (enEntity.name.equals("stripe")){
                    payWayEntity.url=R.drawable.icon_pay_card;
                }
                mPaymentList.add(payWayEntity);
            }
        }
        if (mPaymentList.size() == 0) {
            bottomBarView.setVisibility(View.GONE);
        }
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(this, mPaymentList, mPaySelectPosition);
        payWayList.setAdapter(mOrderPayTypeAdapter);
        payWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps its own selection index, which getSelectedPayWay reads, so
                // both must be updated together.
                mPaySelectPosition = position;
                mOrderPayTypeAdapter.setSelectedIndex(mPaySelectPosition);
            }
        });
    }

    @OnClick(R.id.bottom_bar_view)
    public void onViewClicked() {
        rechargeDepositorder();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Only responses to the deposit-order request are handled here. The bottom bar is
            // re-enabled for every outcome, undoing the disable done in rechargeDepositorder.
            case 4869:
                cancelProgressDialog();
                bottomBarView.setEnabled(true);
                // Status "500" is the branch that proceeds to payment; a null bean ends handling
                // quietly.
                if (status.equals("500") == true) {
                    RechargePayBean payBean = (RechargePayBean) responseData;
                    if (payBean == null) {
                        return;
                    }
                    showProgressDialog();
                    PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
                    if (PayWayType.ALIPAY_TYPE.getKey().equals(payWayEntity.payType)) {
                        toAliPay(payBean);
                    } else if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
                        toWxPay(payBean);
                    }else if (PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)) {
                        // For Stripe the token was already sent with the order, so there is no SDK
                        // step and the flow finishes right away.
                        jumpSendEventBus();
                    }
                } else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                }else {
                    try {
                        // Any other status is expected to carry JSON with a "msg" field. A parse
                        // failure falls back to the generic load-failed toast.
                        JSONObject jsonObject=new JSONObject(responseData.toString());
                        String msg=jsonObject.getString("msg");
                        DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // Confirming the dialog resubmits the order through
                                // payHandleStatus, reusing the current mStripeToken.
                                payHandleStatus(mOrderPayTypeAdapter.getSelectedPayWay().payType);
                            }
                        },msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    }
                }
                break;
        }
    }

    /**
     * Copies the server's WeChat prepay fields into the SDK wrapper, which starts the payment. The
     * result returns later as a local broadcast, not as a return value.
     */
    private void toWxPay(RechargePayBean rechargePayBean) {
        AppWeiXinEntity weiXinEntity = rechargePayBean.weixin;
        AddOrderEntity addOrderEntity = new AddOrderEntity();
        AddOrderEntity.Weixin weixin = addOrderEntity.new Weixin();
        weixin.setApikey(weiXinEntity.apikey);
        weixin.setAppid(weiXinEntity.appid);
        weixin.setNoncestr(weiXinEntity.noncestr);
        weixin.setPartnerid(weiXinEntity.partnerid);
        weixin.setPrepayid(weiXinEntity.prepayid);
        weixin.setSign(weiXinEntity.sign);
        weixin.setTimestamp(weiXinEntity.timestamp);
        weixin.setWpackage(weiXinEntity.wpackage);
        new WXPay(mContext, "充值", rechargePayBean.order_id + "", weixin);
        // Re-arms the receiver so the next broadcast for this payment is handled.
        iscallback = false;

    }

    /**
     * Fills the Alipay request from the server response, with a fixed recharge subject and body.
     * The SDK result comes back through PayCallBack: success finishes the flow, and a failure or a
     * pending confirmation closes the progress dialog.
     */
    private void toAliPay(RechargePayBean rechargePayBean) {
        AliPayParam param = new AliPayParam();
        //商户账号
        param.setAccount(rechargePayBean.al_account);
        //商户私钥
        param.setPrivateKey(rechargePayBean.al_private_key);
        //订单号
        param.setOrderId("" + rechargePayBean.order_id);
        param.setOrderNo(rechargePayBean.order_no);
        // 合作者ID
        param.setPartnerId(rechargePayBean.al_partner_id);
        param.setNotifyUrl(rechargePayBean.order_url);
        //订单金额
        param.setTotalFee(rechargePayBean.order_fee);
        //公钥
        param.setPublicKey(rechargePayBean.al_public_key);
        param.setSubject("充值");
        param.setBody("充值");
        param.setOrderInfo(rechargePayBean.orderInfo);
        AliPayHelper aliPayHelper = new AliPayHelper(RecruitRechargeMoneyActivity.this);
        aliPayHelper.pay(param, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayConfirming() {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower7());
            }

            @Override
            public void onPaySuccess(AliPayParam param) {
                OLog.logWithTag("TAG", "AliPayHelper onPaySuccess----------------");
                jumpSendEventBus();
            }

            @Override
            public void onPayFailed(int currentStatus) {
                String errorString = "充值失败";
                // 6001 switches the message to the cancellation text; every other failure code
                // shows the generic failure.
                if (currentStatus == 6001) {
                    errorString = "您取消了充值!";
                }
                cancelProgressDialog();
                ODialog.showMessageDialog(mContext, "提示", "确定", errorString, null);
            }
        });
    }

    /**
     * Launches StripePayActivity with the configured publishable key and the amount as a string;
     * the token comes back in onActivityResult. It launches once for each Stripe entry in the
     * config.
     */
    private void toStripePay() {
        List<AppPaymentEntity> paymentEntitys=mAppcation.getHomeResult().getmPaymentList();
        for(AppPaymentEntity enEntity:paymentEntitys){
            if(PayWayType.STRIPE_TYPE.getKey().equals(enEntity.name)){
                StripePayParam payParam=new StripePayParam();
                payParam.setAppKey(enEntity.config.publishable_key);
                payParam.setMonkey(rechargeMoney+"");
                StripePayActivity.launcherForResult(this,payParam,REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    /**
     * Gate before order submission: when the logged-in user has no mobile, a bind-phone dialog
     * must supply a non-empty phone and code first. The payType argument is not read here;
     * commitOrder takes the type from the current selection.
     */
    private void payHandleStatus(String payType) {
        if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            DialogUtils.ComfirmDialog.showBindPhoneDialog((BaseActivity) mActivity, new EditDoubleDialogCallBack() {
                @Override
                public void onConfirm(String phone, String code, Dialog dialogView) {
                    if (StringUtils.isNullOrEmpty(phone)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                    } else if (StringUtils.isNullOrEmpty(code)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                    } else {
                        dialogView.dismiss();
                        // Only the in-memory login bean gets the phone; the order is then
                        // submitted as in the no-dialog path.
                        mLoginBean.mobile = phone;
                        showProgressDialog(TipStringUtils.getSubmittingDataText());
                        commitOrder(rechargeMoney+"",mStripeToken);
                    }
                }
            });
        } else {
            showProgressDialog(TipStringUtils.getSubmittingDataText());
            commitOrder(rechargeMoney+"",mStripeToken);
        }
    }

    /**
     * Entry point for the bottom bar click. WeChat additionally requires the WeChat app to be
     * installed, and WeChat and Alipay both need a stored login with an id. Stripe skips these
     * checks and first collects a card token.
     */
    private void rechargeDepositorder() {
        PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
        if (payWayEntity == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return ;
        }
        if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            boolean isAppInstalled = api.isWXAppInstalled();
            if(!isAppInstalled){
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperU());
                return ;
            }
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower8());
                return;
            }
            // Disabled to block repeat submissions until dispatchNetResponse re-enables it.
            bottomBarView.setEnabled(false);
            // Clears any token from an earlier Stripe attempt, so commitOrder sends the request
            // without a token.
            mStripeToken=null;
            payHandleStatus(payWayEntity.payType);

        } else if (PayWayType.ALIPAY_TYPE.getKey().equals(payWayEntity.payType)) {

            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower8());
                return;
            }
            bottomBarView.setEnabled(false);
            mStripeToken=null;
            payHandleStatus(payWayEntity.payType);
        }else if(PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)){
            toStripePay();

        }
    }

    /**
     * numStr is the recharge amount in string form. The pay type sent is the currently selected
     * list entry, not the caller's payType.
     */
    private void commitOrder(String numStr, String stripe) {
        if(!StringUtils.isNullOrEmpty(stripe)) {
            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, stripe, mPaymentList.get(mPaySelectPosition).payType, numStr);
        }else{
            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, mPaymentList.get(mPaySelectPosition).payType, numStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful Stripe result continues; a cancelled or failed Stripe screen leaves
        // the page unchanged.
        if (requestCode == REQUESTCODE_STRIPE_PAY && resultCode == Activity.RESULT_OK) {
            // 获取支付授权token
            String token = data.getExtras().getString("RESULT_DATA_TOKEN");
            // The login user comes from the application here instead of preferences, since
            // rechargeDepositorder skipped loading it for Stripe.
            mLoginBean=BaseApplication.getInstance().getLoginUser();
            mStripeToken=token;
            payHandleStatus(PayWayType.STRIPE_TYPE.getKey());
        }
    }

    private class UpdateMoneyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // iscallback drops repeated broadcasts after the first, until toWxPay resets it.
            if (action.equals("csl.find.shop.pay.succed.broadcast") && !iscallback) {
                iscallback = true;
                int code = intent.getIntExtra("code", 0);
                // Code 200 finishes the flow; a missing extra defaults to 0 and counts as a
                // failure.
                if (code == 200) {
                    jumpSendEventBus();
                } else {
                    cancelProgressDialog();
                    ODialog.showMessageDialog(mContext, "提示", "确定", "充值失败", null);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in initWidget are undone here, and views are released last.
        localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Delivered on the main thread; either of the two method types closes this screen, and other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event) {
        if (event != null) {
            if (event.methodType == 1052694) {
                finish();
            }
            else if (event.methodType == 1052710) {
                finish();
            }
        }
    }

    /**
     * Common end of every successful payment path: closes the progress dialog and posts a
     * RecruitBuyEvent chosen by launchType. One type posts its own value with no payload. Three
     * others post 1118228 with the entity's object, and any other type posts nothing.
     */
    private void jumpSendEventBus() {
        cancelProgressDialog();
        if (launchType == 1118224) {
            EventBus.getDefault().post(new RecruitBuyEvent(1118224, null));
        } else if (launchType == 1118225 || launchType == 1118226 || launchType == 1118227) {
            EventBus.getDefault().post(new RecruitBuyEvent(1118228, mBuyOperaEntity.object));
        }
    }

    private static final String RECHARGE_OBJECT_KEY = "recharge_object";
    private static final String RECHARGE_MONEY_KEY = "recharge_money";

    /**
     * Packs the entity and amount under the keys initWidget reads back, then starts this activity
     * through IntentUtils.startActivityClearTopWithBundle.
     */
    public static void launchRecruitRechargeMoneyActivity(Context context, RecruitBuyOperaEntity buyOperaEntity, double rechargeMoney) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECHARGE_OBJECT_KEY, buyOperaEntity);
        bundle.putDouble(RECHARGE_MONEY_KEY, rechargeMoney);
        IntentUtils.startActivityClearTopWithBundle(context, RecruitRechargeMoneyActivity.class, bundle);
    }
}
