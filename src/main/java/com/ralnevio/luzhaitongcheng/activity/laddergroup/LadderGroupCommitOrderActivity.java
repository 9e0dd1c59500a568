/*
 * Confirms a ladder-group purchase. It shows the product passed in the launch intent and lists the
 * payment methods the app's home result offers, then submits the order. Once submitted, it starts
 * the payment channel named in the server's reply and reports a successful payment back to the
 * server. Control runs commitOrder → login gate → payOrder → dispatchNetResponse (tag 5123) →
 * toPay → Alipay callback, WeChat local broadcast or Stripe activity result → payHandlerStatus →
 * updateHandler (tag 4133) → updateOrderStatus. mOrderBean, mStripeToken, mPayWayType and
 * iscallback are the state these steps share.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.LadderGroupRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupOrderProdEntity;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阶梯团购  提交订单
 */
public class LadderGroupCommitOrderActivity extends BaseTitleBarActivity {

    /**
     * Extra key that laucnher writes the product entity under and initData reads it back from;
     * both sides must use this same key.
     */
    private static final String ORDERPAYMENT = "orderpayment";
    /**
     * Product being ordered, read from the intent in initData; disData and both order submissions
     * dereference it without a null check.
     */
    private LadderGroupOrderProdEntity mEntity;
    /**
     * Current user: read from preferences in initData, replaced by the login callback, and read
     * again in payHandlerStatus before each status update.
     */
    private LoginBean mLoginBean;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    @BindView(R.id.tv_stroe_name)
    TextView mTvStroeName;
    @BindView(R.id.tv_buy_number)
    TextView mTvBuyNumber;
    @BindView(R.id.iv_shop_head)
    ImageView mIvShopHead;
    @BindView(R.id.tv_shop_title)
    TextView mTvShopTitle;
    @BindView(R.id.tv_bargain_balance)
    TextView mTvBargainBalance;
    @BindView(R.id.et_id_number)
    EditText mNumberEt;
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    @BindView(R.id.balance_price)
    TextView mBalancePriceTv;
    @BindView(R.id.product_details_buy_tv)
    TextView mProductDetailsBuyTv;
    @BindView(R.id.xlv__order_paymethod)
    IListView mLvPayWay;
    @BindView(R.id.tv_moneysymbolv)
    TextView mMoneySymbolv;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder mUnbinder;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_laddergrouporderdetails);
        // Binding must come after setContentView so the @BindView ids can be found in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        super.initData();
        // May be null when no user is stored; disData checks for that, and payOrder only runs
        // after the login callback has supplied a user.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mEntity = (LadderGroupOrderProdEntity) getIntent().getSerializableExtra(ORDERPAYMENT);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("确定订单");
        // Registered before any payment can start and unregistered in onDestroy; the receiver
        // handles WeChat payment results.
        registerBroadReceiver();
        // Also seeds mPayWayType from the adapter's starting selection.
        initPayWayListView(mLvPayWay);
        disData();
    }

    private void disData() {
        mTvStroeName.setText(mEntity.getShopName());
        mTvBuyNumber.setText("X" + mEntity.getBuyCount());
        mImageLoader.displayImage(mIvShopHead, mEntity.getSmallImage());
        mTvShopTitle.setText(mEntity.getProductName());
        // The symbol is shown in its own view, so the total at the mPriceTv line is set without a
        // prefix.
        mMoneySymbolv.setText(MoneysymbolUtils.getCurrencySymbol());
        /**阶梯价*/
        String mBargainPrice =mEntity.getBargainPrice();
        mBargainPrice = MoneysymbolUtils.prefixCurrencySymbol(mBargainPrice);
        /**尾款*/
        String mBalancePrice =mEntity.getBalancePrice();
        mBalancePrice = MoneysymbolUtils.prefixCurrencySymbol(mBalancePrice);
        // Both prices are prefixed with the currency symbol before being passed as the two
        // arguments of the string resource.
        mTvBargainBalance.setText(getString(R.string.tv_baigain_price,mBargainPrice,mBalancePrice));

        String mBalanceAll =String.valueOf(mEntity.getBalanceAll());
        mBalanceAll = MoneysymbolUtils.prefixCurrencySymbol(mBalanceAll);
        mPriceTv.setText(mEntity.getBargainAll()+"");
        mBalancePriceTv.setText(getString(R.string.tv_baigain_balance,mBalanceAll));
        // Pre-fills the contact phone from the user's stored mobile and moves the cursor to the
        // end of the text.
        if (mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            mNumberEt.setText(mLoginBean.mobile);
            mNumberEt.setSelection(mNumberEt.getText().length());
        }
    }

    private void initPayWayListView(ListView listView) {
        List<PayWayEntity> mPayWays = getPayWayList();
        //初始化支付方式的适配器
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, mPayWays , 0);
        listView.setAdapter(mOrderPayTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selection and mPayWayType are updated together, so the value sent
                // with the order follows what is shown as selected.
                PayWayEntity entity = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                changePayWay(entity);
            }
        });
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());
    }

    /**
     * Null until initPayWayListView runs; commitOrder checks for that before reading the
     * selection.
     */
    OrderPayTypeAdapter mOrderPayTypeAdapter;

    private void changePayWay(PayWayEntity entity) {
        // Only the key is kept; this key is the pay type sent by addLadderProdOrder.
        this.mPayWayType = entity.payType;

    }

    /**
     * 获取支付方式的列表
     */
    private List<PayWayEntity> getPayWayList() {
        // Builds the list from the app's home result. It keeps only entries whose name matches the
        // Alipay, WeChat or Stripe key, and gives each its type's icon. For example, a server list
        // of Alipay, an unknown name and Stripe yields two entries. A null payment list yields an
        // empty list.
        List<PayWayEntity> payWayList = new ArrayList<PayWayEntity>();
        List<AppPaymentEntity> paymentlist = mAppcation.getHomeResult().getmPaymentList();
        if(paymentlist != null){
            for(int i = 0;i < paymentlist.size();i++){
                PayWayEntity payWay = new PayWayEntity();
                AppPaymentEntity appPaymentEntity  = paymentlist.get(i);
                payWay.payType = appPaymentEntity.name;
                payWay.payName = appPaymentEntity.title;

                if(appPaymentEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())){
                    payWay.url = PayWayType.ALIPAY_TYPE.getIconRes();
                    payWayList.add(payWay);
                } else if(appPaymentEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())){
                    payWay.url = PayWayType.WEIXIN_TYPE.getIconRes();
                    payWayList.add(payWay);
                } else if(appPaymentEntity.name.equals(PayWayType.STRIPE_TYPE.getKey())){
                    payWay.url = PayWayType.STRIPE_TYPE.getIconRes();
                    payWayList.add(payWay);
                }
            }

        }
        return payWayList;
    }

    public static void laucnher(Context mContext, LadderGroupOrderProdEntity mEntity) {
        Intent mIntent = new Intent(mContext, LadderGroupCommitOrderActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ORDERPAYMENT, mEntity);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    @OnClick(R.id.product_details_buy_tv)
    public void commitOrder() {
        // Guards against a submit before the pay-way list was set up.
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        final PayWayEntity payWay = mOrderPayTypeAdapter.getSelectedPayWay();
        if (payWay == null || StringUtils.isNullOrEmpty(payWay.payType)) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        // payOrder runs only in the login callback. The user is stored first because payOrder
        // reads its mobile and id.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginUser) {
                // 支付
                mLoginBean = loginUser;
                payOrder(payWay);
            }
        });
    }
    private Dialog dialog;

    private void showDelDialog() {
        // Dismisses any earlier confirm dialog so only one is open; the first callback closes the
        // screen, the second only closes the dialog.
        if(dialog!= null && dialog.isShowing()){
            dialog.dismiss();
        }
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
    @Override
    public void onBackPressed() {
        // Back never leaves directly; the user must confirm in the dialog.
        showDelDialog();
    }
    /**
     * Set to 1 in payHandlerStatus and sent as the order status.
     */
    private int tempOrderStatus;
    private String mPayWayType = "";//支付方式

    /**
     * description 支付
     *
     * @param payWay
     */
    private void payOrder(PayWayEntity payWay) {
        // 1, 对微信支付的特殊处理
        if (PayWayType.WEIXIN_TYPE.getKey().equals(payWay.payType)) {
            // Checks WeChat before submitting, so no order is created when that method cannot be
            // used.
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.pay_install_weixin));
                return;
            }
        }

        // The contact phone field is required for every pay type.
        if (StringUtils.isNullOrEmpty(mNumberEt.getText().toString())) {
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText8());
            return;
        }
        if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            // When the account has no mobile, the order is submitted from the bind-phone dialog's
            // confirm callback, and only if both fields are non-empty.
            DialogUtils.ComfirmDialog.showBindPhoneDialog(this, new EditDoubleDialogCallBack() {
                         @Override
                         public void onConfirm(String phone, String verifyCode, Dialog dialog) {
                             if (StringUtils.isNullOrEmpty(phone)) {
                                 ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                 return;
                             }
                             if (StringUtils.isNullOrEmpty(verifyCode)) {
                                 ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                 return;
                             }
                             dialog.dismiss();
                             // Only the in-memory user gets the phone; the order still sends the
                             // text from mNumberEt.
                             mLoginBean.mobile = phone;
                             /**提交订单*/
                             showProgressDialog("正在为您提交订单中...");
                             LadderGroupRequestHelper.addLadderProdOrder(LadderGroupCommitOrderActivity.this,
                                     mLoginBean.id,  /** 用户id */
                                     mEntity.getProductId(),
                                     mNumberEt.getText().toString(),/** 电话号码 */
                                     mEntity.getBuyCount(),/** 购买件数 */
                                     mPayWayType /** 支付方式 */);
                         }
                     }
            );
            // Prevents a second submission; the dialog's callback does the request.
            return;
        }
        /**提交订单*/
        showProgressDialog("正在为您提交订单中...");
        // The reply is handled in dispatchNetResponse, whose 5123 branch stores the
        // LadderGroupAddOrderBean.
        LadderGroupRequestHelper.addLadderProdOrder(LadderGroupCommitOrderActivity.this,
                mLoginBean.id,  /** 用户id */
                mEntity.getProductId(),
                mNumberEt.getText().toString(),/** 电话号码 */
                mEntity.getBuyCount(),/** 购买件数 */
                mPayWayType/** 支付方式 */);
    }

    /**
     * Holds a token only after a Stripe result; it is cleared for Alipay and WeChat success so
     * ugradeOrders takes the non-Stripe request.
     */
    private String mStripeToken;
    /**
     * Matched in onActivityResult to recognise the Stripe screen's result.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    public void toPay() {
        // Routes on pay_way from the server's reply, not on the local selection; a null bean or an
        // unmatched value starts nothing.
        if (mOrderBean != null) {
            if (PayWayType.ALIPAY_TYPE.getKey().equals(mOrderBean.pay_way)) {//支付宝
                toAliPay();
            } else if (PayWayType.WEIXIN_TYPE.getKey().equals(mOrderBean.pay_way)) {//微信
                toWxPay();
            } else if (PayWayType.STRIPE_TYPE.getKey().equals(mOrderBean.pay_way)) {//stripe支付
                toStripePay();
            }
        }
    }

    /**
     * 微信支付
     */
    private void toWxPay() {
        // Weixin is an inner class, so it needs an AddOrderEntity instance to be created.
        AddOrderEntity.Weixin weixin = (new AddOrderEntity()).new Weixin();
        weixin.setAppid(mOrderBean.wx_appid);
        weixin.setApikey(mOrderBean.wx_apikey);
        weixin.setNoncestr(mOrderBean.wx_noncestr);
        weixin.setPartnerid(mOrderBean.wx_partnerid);
        weixin.setPrepayid(mOrderBean.wx_prepayid);
        weixin.setSign(mOrderBean.wx_sign);
        weixin.setTimestamp(mOrderBean.wx_timestamp);
        // Constructing WXPay starts the payment; its outcome arrives later as a broadcast to
        // WXPaySuccedReceiver.
        new WXPay(mContext, mOrderBean.shop_name, mOrderBean.orderid, weixin);
        // Lets the receiver accept one result for this attempt.
        iscallback = false;//重置标识
    }

    /**
     * 阿里pay
     */
    private void toAliPay() {
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setAccount(mOrderBean.al_account);
        aliPayParam.setPrivateKey(mOrderBean.al_private_key);
        aliPayParam.setAddTime(mOrderBean.add_time);
        aliPayParam.setOrderId(mOrderBean.orderid);
        aliPayParam.setOrderNo(mOrderBean.order_no);
        aliPayParam.setPartnerId(mOrderBean.al_partner_id);
        aliPayParam.setNotifyUrl(mOrderBean.order_url);
        aliPayParam.setTotalFee(mOrderBean.actual_fee);
        aliPayParam.setPublicKey(mOrderBean.al_public_key);
        aliPayParam.setSubject(mOrderBean.order_name);
        aliPayParam.setBody(mOrderBean.order_name);
        // orderInfo from the server is passed along with the separate fields.
        aliPayParam.setOrderInfo(mOrderBean.orderInfo);
        AliPayHelper aliPayHelper = new AliPayHelper(this);
        aliPayHelper.pay(aliPayParam, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText1());
            }

            @Override
            public void onPayFailed(int resultStatus) {
                String msg = "支付失败";
                // resultStatus 6001 gets its own string resource; any other failure shows the
                // generic text.
                if (resultStatus == 6001) {
                    msg = getResources().getString(R.string.pay_failure_on_click);
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", msg, null);
            }

            @Override
            public void onPaySuccess(AliPayParam mAliPayParam) {
                // Clearing the token makes ugradeOrders send the non-Stripe update.
                mStripeToken = null;
                payHandlerStatus();
            }
        });
    }

    private void payHandlerStatus() {
        // Also reached from the retry button of the query-failed dialog, so each retry re-reads
        // the user and resends status 1.
        showProgressDialog(TipStringUtils.getTipTextAb());
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        tempOrderStatus = 1;
        ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus, mStripeToken);
    }

    /**
     * 更新订单列表
     */
    private void ugradeOrders(String orderId, String uid, int status, String stripeToken) {
        // A non-empty Stripe token sends upgradeOrdersbbg with it; a null or empty token sends
        // upgradeOrders without one.
        if (!StringUtils.isNullOrEmpty(stripeToken)) {
            LadderGroupRequestHelper.upgradeOrdersbbg(mActivity, orderId, uid, status, stripeToken, 1, updateHandler);
        } else {
            LadderGroupRequestHelper.upgradeOrders(mActivity, orderId, uid, status, 1, updateHandler);
        }
    }

    /**
     * Created on the main thread with the activity, so results run there. Only tag 4133 is
     * handled; any other tag just hides the progress dialog.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            NetStatus netStatus = (NetStatus) msg.obj;
            switch (netStatus.reponseTag) { // 确认订单
                case 4133: {
                    // Info "500" counts as paid: an OrderTypeEvent with 4113 and the order id is
                    // posted, and confirming the dialog moves to the details screen.
                    if ("500".equals(netStatus.info)) { //订单支付成功，变支付状态
                        EventBus.getDefault().post(new OrderTypeEvent(4113, mOrderBean.orderid));
                        ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                updateOrderStatus(ProductOrderStatusType.ToBeSend.getValue());
                            }
                        });//        订单支付成功，变支付状态
                    } else {
                        try {// 获取JSON中  msg
                            // Otherwise the server's "msg" is shown, with a retry action. A reply
                            // that is not valid JSON shows a fixed message instead.
                            JSONObject mJSONObject = new JSONObject(netStatus.json);
                            String msgTips = mJSONObject.optString("msg");
                            DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    payHandlerStatus();
                                }
                            }, msgTips);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    payHandlerStatus();
                                }
                            }, "订单状态查询失败");
                        }

                    }
                }
                break;
            }
        }
    };

    private void updateOrderStatus(int ststus) {
        //订单状态改变后更新订单
        mOrderBean.order_status = ststus;
        LadderGroupOrderDetailsActivity.launcher(mContext, mOrderBean.orderid, true);
        finish();
    }

    /**
     * Set by a successful order reply; toPay, every payment method, the status update and the
     * WeChat receiver all read it.
     */
    private LadderGroupAddOrderBean mOrderBean;

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // For tag 5123, status "500" with a LadderGroupAddOrderBean starts payment, and "500" with
        // any other data shows the failure dialog. Status "-1" shows a toast. Any other status
        // shows responseData's text, or a fixed message when it is null.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            case 5123:
                if (status.equals("500")) { //下单成功
                    if (responseData != null && responseData instanceof LadderGroupAddOrderBean) {
                        mOrderBean = (LadderGroupAddOrderBean) responseData;
                        toPay();
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    String orderNoticeBack = responseData != null ? responseData.toString() : "订单提交失败";
                    ODialog.showMessageDialog(mContext, "下单提示", "确定", orderNoticeBack, null);
                }
                break;
        }
    }

    /**
     * description 微信支付
     */
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    /**
     * Ensures one broadcast is handled per WeChat attempt; set on the first delivery and reset in
     * toWxPay.
     */
    private boolean iscallback;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * description 注册微信支付回调广播
     */
    private void registerBroadReceiver() {
        // The action string must match the one the WeChat result sender broadcasts.
        IntentFilter filter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Drops pending status replies so they are not handled after the screen is gone.
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * @param code 微信支付结果 201失败 202取消支付
     */
    private void weixinPayToOrder(int code) {
        // Codes other than 201 and 202 only hide the progress dialog.
        cancelProgressDialog();
        switch (code) {
            case 201: //支付失败
                ODialog.showMessageDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            case 202:
                ODialog.showMessageDialog(mContext, "提示", "确定", "您取消了支付!", null);
                break;
        }
    }

    private class WXPaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Accepts the broadcast when no pay tag is set or the tag equals this order's id.
            if (StringUtils.isNullOrEmpty(Constants.payTag)
                    || Constants.payTag.equals(mOrderBean.orderid)) {
                if (iscallback) {
                    return;
                } else {
                    iscallback = true;
                }
                // 200 reports the payment as paid, 201 and 202 show dialogs, and any other code is
                // ignored once the flag is set.
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    case 200:
                        mStripeToken = null;
                        payHandlerStatus();
                        break;
                    case 201: //支付失败
                        weixinPayToOrder(201);
                        break;
                    case 202:
                        weixinPayToOrder(202);
                        break;
                }
            }
        }
    }

    /**
     * stripe 支付结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the Stripe request code is handled; a cancelled Stripe screen
        // changes nothing.
        if (requestCode == LadderGroupCommitOrderActivity.REQUESTCODE_STRIPE_PAY && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The token read from the extras makes ugradeOrders take the Stripe update path.
                mStripeToken = bundle.getString("RESULT_DATA_TOKEN");
                payHandlerStatus();
            }
        }
    }

    private void toStripePay() {
        // Takes the publishable key from each Stripe entry in the payment list and charges
        // actual_fee; the Stripe screen is started once per matching entry.
        List<AppPaymentEntity> paymentlist = mAppcation.getHomeResult().getmPaymentList();
        for (AppPaymentEntity mAppPaymentEntity : paymentlist) {
            if (PayWayType.STRIPE_TYPE.getKey().equals(mAppPaymentEntity.name)) {
                StripePayParam mStripePayParam = new StripePayParam();
                mStripePayParam.setAppKey(mAppPaymentEntity.config.publishable_key);
                mStripePayParam.setMonkey(mOrderBean.actual_fee);
                StripePayActivity.launcherForResult(this, mStripePayParam, LadderGroupCommitOrderActivity.REQUESTCODE_STRIPE_PAY);
            }
        }
    }
}
