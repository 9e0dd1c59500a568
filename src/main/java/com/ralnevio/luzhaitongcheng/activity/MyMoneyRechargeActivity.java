/*
 * Lets the user top up their balance: they pick a preset amount, or see an amount passed in by the
 * caller, then pick a payment method and tap the bottom bar. rechangeMoneyClick checks payMoney,
 * then rechargeDepositorder branches on the chosen method. WeChat and Alipay go straight through
 * payHandleStatus to commitOrder, which sends the deposit order. Stripe first opens
 * StripePayActivity and continues in onActivityResult with a token. dispatchNetResponse takes the
 * server reply and hands off to the WeChat or Alipay SDK, or confirms Stripe; confirmed success
 * ends in rechargeSuccess, which broadcasts, returns the amount and finishes.
 */
package com.ralnevio.luzhaitongcheng.activity;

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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.SelectInputMoneyAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppWeiXinEntity;
import com.ralnevio.luzhaitongcheng.data.home.RechargePayBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.InputMoneyEntity;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的->我的余额->充值界面
 */
public class MyMoneyRechargeActivity extends BaseTitleBarActivity{
    /**
     * Bundle key under which both launchers store the amount still to be recharged; initWidget
     * reads it back with getDouble.
     */
    public static final String RECHARGE_MONEY_NUMBER = "oneshop_recharge_moeny";

    @BindView(R.id.oneshop_select_recharge_gv)
    GridView selectRechMoneyGv;
    @BindView(R.id.oneshop_select_recharge_ll)
    LinearLayout selectRechMoneyLayout;
    @BindView(R.id.oneshop_input_recharge_ll)
    LinearLayout inputRechMoneyLayout;
    @BindView(R.id.oneshop_input_recharge_tv)
    TextView inputRechMoneyTv;
    @BindView(R.id.oneshop_pay_way_list)
    IListView payWayList;
    @BindView(R.id.oneshop_rl_bottom_layout)
    RelativeLayout bottomBarView;
    @BindView(R.id.oneshop_pay_commit_tv)
    TextView payCommitTv;
    @BindView(R.id.oneshop_input_recharge_label_tv)
    TextView inputRechMoneyLabelTv;
    private SelectInputMoneyAdapter inputMoneyAdapter;

    private Unbinder mUnbinder;
    /**
     * Preset amount tiles built by setRechargeInfo; a tile's index here is the grid position
     * passed to onMoneySelected.
     */
    private List<InputMoneyEntity> mMoneyEntityList;
    /**
     * Index into mPaymentList of the chosen payment method. It starts at 0, so the first entry is
     * preselected, and commitOrder reads the pay type at this index.
     */
    private int mPaySelectPosition = 0;
    /**
     * Amount to charge, kept as text. It is set from a tile, from the launch extra, or, for the
     * last tile, to the placeholder label, which rechangeMoneyClick rejects. It stays null until
     * one of these happens.
     */
    private String payMoney;
    /**
     * Non-cash payment methods from the home result, kept in the order the home result lists them.
     */
    private List<PayWayEntity> mPaymentList;
    private OrderPayTypeAdapter mOrderPayTypeAdapter;
    /** 充值请求 */
    private static final int RECHARGE_REQUEST_CODE = 4869;
    private UpdateMoneyReceiver updateMoneyReceiver;
    /**
     * Lets UpdateMoneyReceiver act on only the first pay-result broadcast after toWxPay: toWxPay
     * clears it and onReceive sets it.
     */
    private boolean iscallback;
    /**
     * Token returned by StripePayActivity; it is cleared before WeChat and Alipay orders so
     * commitOrder takes the call without a token.
     */
    private String mStripeToken;
    private LocalBroadcastManager localBroadcastManager;
    /** 开始STRIPE支付 */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    /**
     * @param fromActivity
     * @param for_recharge_money 还需充值的金额
     * @param requestCode
     */
    public static void launcherForResult(Activity fromActivity, double for_recharge_money, int requestCode) {
        Intent intent = new Intent(fromActivity, MyMoneyRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble(RECHARGE_MONEY_NUMBER, for_recharge_money);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context
     * @param for_recharge_money 还需充值的金额
     * @param requestCode
     */
    public static void launcher(Context context, double for_recharge_money, int requestCode) {
        Intent intent = new Intent(context, MyMoneyRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble(RECHARGE_MONEY_NUMBER, for_recharge_money);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money_recharge_layout);
        // Binding has to follow setContentView so the views can be found; mUnbinder is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.friend_recharge_money_hint));
        int paddingE = DensityUtils.dip2px(MyMoneyRechargeActivity.this, 10.0f);
        ThemeColorUtils.applyThemeCardWithPadding(payCommitTv, 0, paddingE, 0, paddingE);
        // The receiver handles pay-result broadcasts, which the WeChat path relies on; onDestroy
        // unregisters it.
        updateMoneyReceiver = new UpdateMoneyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(updateMoneyReceiver,filter);
        inputRechMoneyLabelTv.setText(MoneysymbolUtils.getCurrencySymbol());

        //设置充值金额
        setRechargeInfo();
        // By default the tile grid shows and the fixed amount row is hidden.
        selectRechMoneyLayout.setVisibility(View.VISIBLE);
        inputRechMoneyLayout.setVisibility(View.GONE);
        if (null != getIntent().getExtras()){
            // getDouble gives 0.0 when the key is absent, so a missing or zero amount keeps the
            // grid.
            double rmoney = getIntent().getExtras().getDouble(RECHARGE_MONEY_NUMBER);
            if (rmoney > 0) {//如果选择了充值，且充值的金额大于0，则先填充
                // Double to text: 25.5 becomes "25.5" and 50.0 becomes "50.0", which parseDouble
                // later accepts.
                payMoney = (""+rmoney);
                inputRechMoneyTv.setText(payMoney);
                selectRechMoneyLayout.setVisibility(View.GONE);
                inputRechMoneyLayout.setVisibility(View.VISIBLE);
            }
        }
        //支付方式
        setPayWay();
    }

    //支付方式
    private void setPayWay(){
        // Payment methods come from the application's home result.
        List<AppPaymentEntity> appPayments = mAppcation.getHomeResult().getmPaymentList();
        mPaymentList = new ArrayList<>();
        for (AppPaymentEntity appPayment : appPayments) {
            // "cash" is left out and every other name is kept. Only alipay, weixin and stripe get
            // an icon value set here.
            if (!appPayment.name.equals("cash")) {
                PayWayEntity payWayEntity = new PayWayEntity();
                payWayEntity.payType = appPayment.name;
                payWayEntity.payName = appPayment.title;
                if (appPayment.name.equals("alipay")) {
                    payWayEntity.url = 2130837666;
                } else if (appPayment.name.equals("weixin")) {
                    payWayEntity.url = 2130837884;
                } else if (appPayment.name.equals("stripe")) {
                    payWayEntity.url = 2130837876;
                }
                mPaymentList.add(payWayEntity);
            }
        }
        // With no non-cash method the submit bar is hidden, so rechangeMoneyClick cannot be
        // reached.
        if(mPaymentList.size()==0){
            bottomBarView.setVisibility(View.GONE);
        }
        //设置所选择的充值方式
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(this, mPaymentList, mPaySelectPosition);
        payWayList.setAdapter(mOrderPayTypeAdapter);
        payWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPaySelectPosition = i;
                mOrderPayTypeAdapter.setSelectedIndex(mPaySelectPosition);
            }
        });
    }

    //设置充值的金额
    private void setRechargeInfo() {
        mMoneyEntityList = new ArrayList<>();
        // Six tiles: the last one is a placeholder label with status 1, the others are amounts
        // with status 0.
        String[] monList = new String[]{"10", "20", "30", "50", "100", "其它金额"};
        for (int i = 0; i < monList.length; i++) {
            InputMoneyEntity inputMoneyEntity = new InputMoneyEntity();
            inputMoneyEntity.money = (monList[i]);
            if (!monList[i].equals("其它金额")) {
                inputMoneyEntity.status = 0;
            } else {
                inputMoneyEntity.status = 1;
            }
            mMoneyEntityList.add(inputMoneyEntity);
        }
        inputMoneyAdapter = new SelectInputMoneyAdapter(this, mMoneyEntityList);
        selectRechMoneyGv.setAdapter(inputMoneyAdapter);
        inputMoneyAdapter.setMoneySelectCallBack(new SelectInputMoneyAdapter.MoneySelectCallBack() {
            @Override
            public void onMoneySelected(int position) {
                // Picking the placeholder stores its label in payMoney, which rechangeMoneyClick
                // rejects with its own tip.
                payMoney = mMoneyEntityList.get(position).money;//存起选择了的金额
            }
        });

    }

    @OnClick(R.id.oneshop_rl_bottom_layout)
    public void rechangeMoneyClick() {
        // Each of the placeholder, "0" and empty/null gets its own tip. Any other text is parsed,
        // and text that fails to parse leaves rm at 0.00 and is rejected as non-positive. Example:
        // "0.00" passes the string checks, parses to 0.0 and gets the "0" tip.
        if (TextUtils.isEmpty(payMoney) || "其它金额".equals(payMoney) || "0".equals(payMoney)) {
            if ("其它金额".equals(payMoney)) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower5());
            } else if ("0".equals(payMoney)) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower6());
            } else {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower4());
            }
        } else { //充值的金额必须大于0
            double rm = 0.00;
            try {
                rm = Double.parseDouble(payMoney);
            } catch (Exception e) {

            }
            if (rm <= 0) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower6());
            } else {
                rechargeDepositorder();
            }
        }
    }

    private LoginBean mLoginBean;

    //充值
    private void rechargeDepositorder() {
        // No selection shows a prompt. WeChat first checks that the app is installed. WeChat and
        // Alipay both need a stored user with a non-empty id, then disable the bar so it cannot be
        // tapped again until dispatchNetResponse re-enables it.
        PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
        if (payWayEntity != null) {
            if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(MyMoneyRechargeActivity.this, null);
                boolean isPaySupported = wxapi.isWXAppInstalled();
                if (!isPaySupported) {//当前手机上是否安装有微信
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperU());
                    return;
                }
                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if(mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)){
                    ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower8());
                    return;
                }
                bottomBarView.setEnabled(false);
                // Clearing the token sends commitOrder down its no-token branch.
                mStripeToken = null;
                payHandleStatus(payWayEntity.payType);
            } else if (PayWayType.ALIPAY_TYPE.getKey().equals(payWayEntity.payType)) {
                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if(mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)){
                    ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower8());
                    return;
                }
                bottomBarView.setEnabled(false);
                mStripeToken = null;
                payHandleStatus(payWayEntity.payType);
            } else if (PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)) { //stripe
                // Stripe has no login check here; onActivityResult loads the user from the
                // application once the token returns.
                toStripePay();
            }
        } else {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
    }

    /**
     * 判断手机号是否是输入客户端的
     */
    private void payHandleStatus(final String paytype) {
        // With no mobile on record, a bind dialog has to collect a phone and a second code before
        // the order is sent. If either is blank a tip shows and the dialog stays open. The phone
        // is kept only on the in-memory mLoginBean. The progress dialog opened here is closed in
        // dispatchNetResponse, and the failure dialog's retry comes back here with the same
        // mStripeToken.
        if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            DialogUtils.ComfirmDialog.showBindPhoneDialog(this, new EditDoubleDialogCallBack() {
                @Override
                public void onConfirm(String phone, String inviteCode, Dialog dialog) {
                    if (StringUtils.isNullOrEmpty(phone)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                    } else if (StringUtils.isNullOrEmpty(inviteCode)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                    } else {
                        dialog.dismiss();
                        mLoginBean.mobile = phone;
                        showProgressDialog(TipStringUtils.getSubmittingDataText());
                        commitOrder(mLoginBean.id, paytype, payMoney, mStripeToken);
                    }
                }
            });
        } else {
            showProgressDialog(TipStringUtils.getSubmittingDataText());
            commitOrder(mLoginBean.id, paytype, payMoney, mStripeToken);
        }
    }

    //充值请求
    private void commitOrder(String userId, String payType, String money, String stripeToken) {
        // A non-empty token selects the request that carries the Stripe token. In both requests
        // the pay type is read from mPaymentList at mPaySelectPosition.
        if (!StringUtils.isNullOrEmpty(stripeToken)) { //stripe 回调

            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, stripeToken, mPaymentList.get(mPaySelectPosition).payType, money);
        } else { //直接调取
            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, mPaymentList.get(mPaySelectPosition).payType, money);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);

        switch (responseTag) {
            // Any reply with this tag closes the progress dialog and re-enables the bar before the
            // status is checked.
            case RECHARGE_REQUEST_CODE:
                cancelProgressDialog();
                bottomBarView.setEnabled(true);
                // "500" counts as success here, and the next step follows the adapter's current
                // selection.
                if (status.equals("500")) { // 成功
                    RechargePayBean bean = (RechargePayBean) responseData;
                    if (bean != null) {
                        PayWayEntity entity = mOrderPayTypeAdapter.getSelectedPayWay();
                        if (PayWayType.ALIPAY_TYPE.getKey().equals(entity.payType)) {//支付宝
                            toAliPay(bean);
                        } else if (PayWayType.WEIXIN_TYPE.getKey().equals(entity.payType)) {//1微信
                            toWxPay(bean);
                        } else if (PayWayType.STRIPE_TYPE.getKey().equals(entity.payType)) {//stripe
                            // Stripe needs no SDK step after the reply; confirming the dialog
                            // leads to rechargeSuccess.
                            ODialog.showMessageDialog(mContext, "提示", "确定", "充值成功", new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    rechargeSuccess();
                                }
                            });
                        }
                    }
                } else if ("-1".equals(status)) {
                    // "-1" gets a generic tip.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    try {
                        // Other statuses: responseData's text is parsed as JSON and its "msg" is
                        // shown in a dialog whose confirm reruns payHandleStatus with the current
                        // pay type and mStripeToken. If parsing fails, a plain failure dialog
                        // shows instead.
                        JSONObject obj = new JSONObject(responseData.toString());
                        String msgStr = obj.getString("msg");
                        DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                payHandleStatus(mOrderPayTypeAdapter.getSelectedPayWay().payType);
                            }
                        }, msgStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ODialog.showMessageDialog(mContext, "提示", "确定", "充值失败", null);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    /**
     * 到Stripe支付
     */
    private void toStripePay() {
        // Finds the stripe entry in the configured payments and passes its publishable key and
        // payMoney to StripePayActivity. The result comes back in onActivityResult under
        // REQUESTCODE_STRIPE_PAY.
        List<AppPaymentEntity> appPayments = mAppcation.getHomeResult().getmPaymentList();
        for (AppPaymentEntity appPayment : appPayments) {
            if (PayWayType.STRIPE_TYPE.getKey().equals(appPayment.name)) {
                StripePayParam stripePayParam = new StripePayParam();
                stripePayParam.setAppKey(appPayment.config.publishable_key);
                stripePayParam.setMonkey(payMoney);
                StripePayActivity.launcherForResult(this,stripePayParam,REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    /**
     * Shows the outcome of a pay-result broadcast: code 200 means success, and a missing code
     * defaults to 0, which counts as failure.
     */
    private class UpdateMoneyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // With iscallback set, later broadcasts are ignored until the next toWxPay clears it,
            // so each WeChat payment shows at most one dialog.
            if(intent.getAction().equals("csl.find.shop.pay.succed.broadcast") && !iscallback){
                iscallback = true;
                int payResultStatus = intent.getIntExtra("code", 0);
                if (payResultStatus == 200) { //1微信
                    ODialog.showMessageDialog(mContext, "提示", "确定", "充值成功", new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            rechargeSuccess();
                        }
                    });
                } else {
                    ODialog.showMessageDialog(mContext, "提示", "确定", "充值失败", null);
                }
            }
        }
    }

    /**
     * 到微信支付
     *
     * @param rechangePayBean
     */
    private void toWxPay(RechargePayBean rechangePayBean) {
        // Copies the server's signed WeChat fields into a Weixin order. WXPay starts the payment
        // with the order id, and its result returns through the broadcast handled by
        // UpdateMoneyReceiver.
        AppWeiXinEntity weiXinEntity = rechangePayBean.weixin;
        AddOrderEntity.Weixin weixin = new AddOrderEntity().new Weixin();
        weixin.setApikey(weiXinEntity.apikey);
        weixin.setAppid(weiXinEntity.appid);
        weixin.setNoncestr(weiXinEntity.noncestr);
        weixin.setPartnerid(weiXinEntity.partnerid);
        weixin.setPrepayid(weiXinEntity.prepayid);
        weixin.setSign(weiXinEntity.sign);
        weixin.setTimestamp(weiXinEntity.timestamp);
        weixin.setWpackage(weiXinEntity.wpackage);
        new WXPay(mContext, "充值", rechangePayBean.order_id + "", weixin);
        // Reset after the payment starts so the coming broadcast is handled.
        iscallback = false;
    }

    /**
     * 到支付宝支付
     * @param rechangePayBean
     */
    private void toAliPay(RechargePayBean rechangePayBean) {
        // Maps the server's reply onto the Alipay parameters, with subject and body fixed to the
        // recharge label. In the callback, status 6001 gets a cancellation message and any other
        // failure a generic one. Confirming only shows a toast and leaves the screen open.
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setAccount(rechangePayBean.al_account);
        aliPayParam.setPrivateKey(rechangePayBean.al_private_key);
        aliPayParam.setOrderId(rechangePayBean.order_id + "");
        aliPayParam.setOrderNo(rechangePayBean.order_no);
        aliPayParam.setPartnerId(rechangePayBean.al_partner_id);
        aliPayParam.setNotifyUrl(rechangePayBean.order_url);
        aliPayParam.setTotalFee(rechangePayBean.order_fee);
        aliPayParam.setPublicKey(rechangePayBean.al_public_key);
        aliPayParam.setSubject("充值");
        aliPayParam.setBody("充值");
        aliPayParam.setOrderInfo(rechangePayBean.orderInfo);

        AliPayHelper aliPayHelper = new AliPayHelper(MyMoneyRechargeActivity.this);
        aliPayHelper.pay(aliPayParam, new AliPayHelper.PayCallBack() {

            @Override
            public void onPayFailed(int resultStatus) {
                String payResult;
                if (resultStatus == 6001) {
                    payResult = "您取消了充值!";
                } else {
                    payResult = "充值失败";
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", payResult, null);
            }

            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower7());
            }

            @Override
            public void onPaySuccess(AliPayParam aliPayParam) {
                ODialog.showMessageDialog(mContext, "提示", "确定", "充值成功", new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        rechargeSuccess();
                    }
                });

            }
        });
    }

    //用户充值成功之后调取此方法
    private void rechargeSuccess(){
        // The broadcast is always sent. Result and finish happen only when payMoney is non-empty:
        // "50" returns 50.0 under "money".
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("csl.recharge.money.broadcast"));
        if(!StringUtils.isNullOrEmpty(payMoney)){
            Intent intent = new Intent();
            intent.putExtra("money",Double.parseDouble(payMoney));
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful Stripe result goes on. The user is loaded from the application and the
        // token stored, so payHandleStatus then sends the order with the token.
        if ((requestCode == REQUESTCODE_STRIPE_PAY) && (resultCode == Activity.RESULT_OK)) {
            String stripeToken = data.getExtras().getString("RESULT_DATA_TOKEN");
            mLoginBean = BaseApplication.getInstance().getLoginUser();
            mStripeToken = stripeToken;
            payHandleStatus(PayWayType.STRIPE_TYPE.getKey());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration and binding done in initWidget and setRootView.
        localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
        mUnbinder.unbind();
    }

}
