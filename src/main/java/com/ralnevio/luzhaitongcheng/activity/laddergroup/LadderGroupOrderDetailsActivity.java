/*
 * Shows one ladder-group order, lets the buyer pay its balance, and moves the order on through
 * receipt and review. The load path is getData, then the detail response in dispatchNetResponse,
 * then setData. setData derives the totals and redraws every section in a fixed order. For an
 * unpaid balance, the buyer picks a pay way, optional account balance, and delivery or pickup. The
 * values needed later are kept in the fields shop_way, balance, mPayWayType and invoiceBean.
 * submit then runs commitOrder, payOrder and ladderBalancePay. The reply goes through toPay to a
 * payment SDK, then payHandlerStatus and ugradeOrders, and updateHandler handles the status update
 * and reloads the page. Broadcast receivers, EventBus and ButterKnife are set up in setRootView
 * and initWidget and released in onDestroy.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.AddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.BBGMapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.EvaluateOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.OrderQRCodeActivity;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInvoiceMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MapPoint;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.LadderGroupRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupBalancePayBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupOrderDetailBean;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.enums.LadderOrderStatus;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatusType;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.counttimer.LadderProdCountTimer;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.LadderGroupDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LadderGroupOrderDetailsActivity extends BaseTitleBarActivity {

    @BindView(R.id.consignee_name_tv)
    TextView consigneeNameTv;
    @BindView(R.id.consignee_phone_tv)
    TextView consigneePhoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.show_address_layout)
    RelativeLayout showAddressLayout;
    @BindView(R.id.add_address_layout)
    LinearLayout addAddressLayout;
    @BindView(R.id.add_address_fl)
    FrameLayout addAddressFl;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.store_location_tv)
    TextView storeLocationTv;
    @BindView(R.id.store_open_time_tv)
    TextView storeOpenTimeTv;
    @BindView(R.id.store_location_rl)
    RelativeLayout storeLocationRl;
    @BindView(R.id.head_line_iv)
    ImageView headLineIv;
    @BindView(R.id.flag_lv)
    IListView mFlagLv;
    @BindView(R.id.invoice_tv)
    TextView invoiceTv;
    @BindView(R.id.invoice_layout)
    RelativeLayout invoiceLayout;
    @BindView(R.id.is_tostore_stv)
    SwitchView mIsTostoreStv;
    @BindView(R.id.is_tostore_layout)
    RelativeLayout mIsToStoreLayout;
    @BindView(R.id.stroe_name_tv)
    TextView mStroeNameTv;
    @BindView(R.id.order_number_tv)
    TextView mOrderNumberTv;
    @BindView(R.id.discuss_iv)
    TextView discussIv;
    @BindView(R.id.shop_head_iv)
    ImageView mShopHeadIv;
    @BindView(R.id.buy_number_tv)
    TextView mBuyNumberTv;
    @BindView(R.id.shop_title_tv)
    TextView mShopTitleTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.bargain_money_tv)
    TextView mBargainMoneyTv;
    @BindView(R.id.actual_time_tv)
    TextView mActualTimeTv;
    @BindView(R.id.balance_time_tv)
    TextView mBalanceTimeTv;
    @BindView(R.id.balance_money_tv)
    TextView mBalanceMoneyTv;
    @BindView(R.id.prod_price_tv)
    TextView mProdPriceTv;
    @BindView(R.id.freight_tv)
    TextView mFreightTv;
    @BindView(R.id.actual_moeny_tv)
    TextView mActualMoenyTv;
    @BindView(R.id.order_qr_tv)
    TextView mQrOrderTv;
    @BindView(R.id.mnoutoasiakas_ll)
    LinearLayout mnoutoasiakasLl;
    @BindView(R.id.verify_code_tv)
    TextView verifyCodeTv;
    @BindView(R.id.dingdan_note_tv)
    TextView mMessageTitleTv;
    @BindView(R.id.dingdan_time_tv)
    TextView mOrderTv;
    @BindView(R.id.dingdan_state_01)
    ImageView mOrderState01;
    @BindView(R.id.dingdan_divider_01)
    View mViewLine1;
    @BindView(R.id.dingdan_divider_02)
    View mViewLine2;
    @BindView(R.id.dingdan_state_02)
    ImageView mOrderState02;
    @BindView(R.id.dingdan_state_03)
    ImageView mOrderState03;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.end_time)
    LinearLayout mEndTime;
    @BindView(R.id.day)
    TextView mDayTv;
    @BindView(R.id.hour)
    TextView mHourTv;
    @BindView(R.id.min)
    TextView mMinTv;
    @BindView(R.id.sec)
    TextView mSecTv;
    @BindView(R.id.pay_way_lv)
    IListView mPayWayLv;
    @BindView(R.id.other_rl)
    RelativeLayout mOtherRl;
    @BindView(R.id.freight_rl)
    RelativeLayout mFreightRl;
    @BindView(R.id.active_balance_layout)
    BalancCheckBox mBalancePayCb;
    @BindView(R.id.active_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.balance_layout)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.reach_money_tv)
    TextView mReachMoneyTv;
    @BindView(R.id.dingdan_message_01)
    TextView mEndDistanceTv;
    @BindView(R.id.sender_nick_name_tv)
    TextView senderNickNameTv;
    @BindView(R.id.sender_phone_tv)
    TextView senderPhoneTv;
    @BindView(R.id.sender_main_view)
    LinearLayout senderMainView;
    @BindView(R.id.logistics_layout)
    LinearLayout mLogisticsLayout;
    @BindView(R.id.logistics_name)
    TextView mLogisticsName;
    @BindView(R.id.logistics_number)
    TextView mLogisticsNumber;
    @BindView(R.id.invoice_num_title_tv)
    TextView mInvoiceNumTitleTv;
    @BindView(R.id.pay_time_tv)
    TextView mPayTimeTv;
    @BindView(R.id.completion_time_tv)
    TextView mCompletionTimeTv;
    @BindView(R.id.invoice_title_tv)
    TextView mInvoiceTv;
    @BindView(R.id.pay_way_tv)
    TextView mPayWayTv;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshScrollView mSwipeRefreshLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, so it must be set before
     * the activity can be destroyed.
     */
    private Unbinder mUnbinder;
    private Dialog dialog;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Pay-way adapter, created only when initPayWayListView runs for a status-2 order; commitOrder
     * treats null as "no pay way offered yet".
     */
    OrderPayTypeAdapter mOrderPayTypeAdapter;
    /**
     * Key of the selected pay way, written only by changePayWay and sent with the balance-payment
     * request; calculateAfterShowRem shows points only while it is non-null.
     */
    private String mPayWayType = "";

    /**
     * Order id taken from the launching intent; every detail reload asks for this order.
     */
    private String orderid;
    /**
     * Target status of the pending order update: 6 for confirming receipt, 2 for reporting a
     * payment. Both requests report to updateHandler under the same tag, so the handler branches
     * on this value.
     */
    private int tempOrderStatus;
    /**
     * Fulfilment choice sent with the payment: 1 means the pickup store section is shown and no
     * freight is charged; 0 means delivery to the address with freight added in showPriceView.
     */
    private int shop_way;
    /**
     * Flag set to 1 while the balance checkbox is checked and 0 otherwise. It is sent to
     * ladderBalancePay, and after a failed or cancelled payment it makes the page reload.
     */
    private int balance = 0;
    /**
     * Discount rows for mFlagList's adapter. Every writer clears the list before adding, so it
     * holds at most one type-3 entry whose subtractMoney is the balance amount.
     */
    private List<TakeAwayTypeFlagEntity> mFlagList = new ArrayList<>();
    private TakeAwayTypeFalgAdapter mFalgAdapter;
    private LoginBean mLoginBean;
    /**
     * Latest order detail stored by setData; click handlers, the price logic and the payment flow
     * all read it.
     */
    private LadderGroupOrderDetailBean mOrderBean;
    /**
     * Result of the balance-payment request. toPay and the Alipay, WeChat and Stripe helpers take
     * their parameters from it, and the WeChat receiver matches its orderid.
     */
    private LadderGroupBalancePayBean mPayBean;
    /**
     * 发票
     **/
    private TakeAwayInvoiceBean invoiceBean;
    /**
     * Request code for StripePayActivity; onActivityResult compares requestCode against it.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;
    /**
     * Token returned by the Stripe screen. It is cleared on Alipay and WeChat success, so
     * ugradeOrders only uses the token-bearing request after a Stripe payment.
     */
    private String mStripeToken;
    /**
     * 商品倒计时
     **/

    private LadderProdCountTimer mCountTimer;
    /**
     * When true, setData opens a LadderGroupDialog. getData overwrites it on every load, so the
     * launch flag only affects the first load and later reloads pass false.
     */
    private boolean isShow;
    /**
     * Latch that lets WXPaySuccedReceiver act on only one broadcast per payment attempt; toWxPay
     * resets it to false before the result can arrive.
     */
    private boolean iscallback;

    /**
     * 微信支付回调
     */

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Receiver for the local pay-result broadcast registered in registerBroadReceiver.
     */
    private WXPaySuccedReceiver wxPaySuccedReceiver;

    /**
     * Turns the local pay-result broadcast into the next step of the payment flow, depending on
     * the integer "code" extra.
     */
    private class WXPaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts when no payTag is set or when it names the order being paid, so results for
            // other orders are ignored.
            if (StringUtils.isNullOrEmpty(Constants.payTag) || Constants.payTag.equals(mPayBean.orderid)) {
                // The latch is set before the code is read, so even a broadcast with an unhandled
                // code blocks further broadcasts until toWxPay runs again.
                if (!iscallback) {
                    iscallback = true;
                    // A missing "code" extra yields -1, which matches no case and does nothing.
                    int code = intent.getIntExtra("code", -1);
                    switch (code) {
                        case 200:// 支付成功
                            // Clearing the token makes payHandlerStatus send the plain status
                            // update rather than the Stripe variant.
                            mStripeToken = null;
                            payHandlerStatus();
                            break;
                        case 201:// 支付失败
                            weixinPayToOrder(201);
                            break;
                        case 202:// 支付取消
                            weixinPayToOrder(202);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Routes network replies by tag: 5125 renders the loaded order detail, and 5126 handles the
     * balance-payment reply and starts the actual payment.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Any other tag is ignored here; order-status updates do not come through this method,
        // they go to updateHandler.
        switch (responseTag) {
            case 5125:
                /**
                 * 获取订单详情
                 */
                loadSuccess();
                // The refresh spinner is stopped before the status check, so it also stops on
                // errors and empty data.
                mSwipeRefreshLayout.onRefreshComplete();
                // Only a "500" status with a LadderGroupOrderDetailBean payload is rendered; a
                // "500" with other data shows the no-data state, "-1" and other statuses show the
                // failure state.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof LadderGroupOrderDetailBean) {
                        // The local variable shadows the field; setData is what stores the bean
                        // into mOrderBean.
                        LadderGroupOrderDetailBean mOrderBean = (LadderGroupOrderDetailBean) responseData;
                        setData(mOrderBean);
                    } else {
                        loadNoData();
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                    }

                } else if ("-1".equals(status)) {
                    loadFailure();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    loadFailure();
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 5126:
                /**
                 * 支付尾款
                 */
                cancelProgressDialog();
                // The progress dialog from payOrder has already been closed, so every outcome
                // below has to report to the user itself.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof LadderGroupBalancePayBean) {
                        // The payment reply replaces mPayBean. In the branch just below, a
                        // positive pay_balance counts only when the balance checkbox was on; for
                        // example "12.5" parses to 12.5 > 0, so the page is redrawn with that
                        // amount.
                        mPayBean = (LadderGroupBalancePayBean) responseData;
                        /**
                         * 如果点击余额支付，重新赋值数值
                         */
                        if (mPayBean.pay_balance != null && Double.valueOf(mPayBean.pay_balance) > 0 && balance == 1) {
                            // The server's pay_balance and the chosen shop_way are written into
                            // the order, so the redraw shows the balance as already used. That
                            // hides the balance and invoice options and blocks address changes.
                            mOrderBean.setPay_balance(Double.valueOf(mPayBean.pay_balance));
                            mOrderBean.setShipping_way(shop_way);
                            // The old countdown is cancelled because setData starts a new one for
                            // an order still waiting for payment, and two timers would both write
                            // the time views.
                            if (mCountTimer != null) {
                                mCountTimer.cancel();
                            }
                            setData(mOrderBean);
                        }
                        // Payment goes ahead whether or not the page was redrawn.
                        toPay();
                    } else {
                        ODialog.showMessageDialog(mContext, "支付提示", "确定", "尾款支付失败", null);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    // Default failure text, replaced by the server's payload text when one is
                    // present.
                    String sting = "尾款支付失败";
                    if (responseData != null) {
                        sting = responseData.toString();
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定", sting, null);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Retry action of the failure view: reloads without showing the order dialog.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        getData(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The "orderid" and "isShowDialog" extras are put there by launcher.
        orderid = getIntent().getStringExtra("orderid");
        isShow = getIntent().getBooleanExtra("isShowDialog", false);
        // The logged-in user is read from preferences; getData needs its id, so this must run
        // before the first load.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        getData(isShow);
    }

    /**
     * Starts a detail request. The reply comes back through dispatchNetResponse under tag 5125.
     */
    private void getData(boolean isShow) {
        // Stops the current countdown so it cannot keep ticking against stale order data while the
        // new data loads.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        // Stored so the dialog decision in setData applies to the reply of this request.
        this.isShow = isShow;
        LadderGroupRequestHelper.getOrderDetail(this, mLoginBean.id, orderid);
    }

    /**
     * Takes a freshly loaded or updated order, fills in its derived totals and address, stores it
     * as mOrderBean and redraws every section.
     */
    public void setData(LadderGroupOrderDetailBean mOrderBean) {
        // The dialog is shown every time setData runs while isShow is true, including the redraw
        // after a balance payment.
        if (isShow) {
            LadderGroupDialog mLadderGroupDialog = new LadderGroupDialog(LadderGroupOrderDetailsActivity.this, mOrderBean);
            mLadderGroupDialog.show();
        }
        // Goods total = count × unit price, e.g. 3 × 20 = 60.
        mOrderBean.goodsAllPrice = MathExtendUtil.multiplyStringByDouble(mOrderBean.getGoods_count(), mOrderBean.getGoods_price());
        // Balance still owed = goods total − deposit, e.g. 60 − 10 = 50. This value feeds the
        // price display and showPriceView.
        mOrderBean.balanceAllPrice = MathExtendUtil.subtract2(mOrderBean.goodsAllPrice, mOrderBean.getDeposit_price());
        // An AddressBean is built only when both the province text and the street address are
        // present. Otherwise the bean's existing address is left as it is, and a null address
        // makes the delivery layout show the add-address prompt.
        if (!StringUtils.isNullOrEmpty(mOrderBean.getProvince_str()) && !StringUtils.isNullOrEmpty(mOrderBean.getAddress())) {
            AddressBean bean = new AddressBean();
            bean.setProvince_id(mOrderBean.getProvince());
            bean.setProvince(mOrderBean.getProvince_str());
            bean.setCity_id(mOrderBean.getCity());
            bean.setCity(mOrderBean.getCity_str());
            bean.setDistrict_id(mOrderBean.getDistrict());
            bean.setDistrict(mOrderBean.getDistrict_str());
            bean.setAddress(mOrderBean.getAddress());
            bean.setContact(mOrderBean.getConsignee());
            bean.setZipcode(mOrderBean.getZipcode());
            bean.setMobile(mOrderBean.getMobile());
            mOrderBean.setAddressBean(bean);
        }
        // Must be stored before the render calls, because toStoreVisible, showPriceView and the
        // click handlers read the field, not the parameter.
        this.mOrderBean = mOrderBean;
        // Order matters: initView first resets all status-dependent views, and the calls after it
        // override that default per status.
        initView(this.mOrderBean);
        displayOrderProductInfo(this.mOrderBean);
        initDisplayOrderStuat(mOrderBean.getLadder_status(), this.mOrderBean);
        initOrderStuat(mOrderBean.getLadder_status());
        initButton(this.mOrderBean);
        // displaySenderInfo can hide the logistics row, but displayLogisticsInfo runs after it and
        // shows the row again when an express number exists.
        displaySenderInfo();
        displayLogisticsInfo();
    }


    /**
     * Resets the page to a default layout, then sets the bottom button and a few rows for the
     * order's status. It also rebuilds the discount list from the balance already paid.
     */
    private void initView(LadderGroupOrderDetailBean mOrderBean) {
        /***
         * 已用余额
         */
        if (mOrderBean.getPay_balance() > 0) {
            // A type-3 row shows the balance already paid on this order, as text built from the
            // double.
            TakeAwayTypeFlagEntity mFlagBean = new TakeAwayTypeFlagEntity();
            mFlagBean.type = 3;
            mFlagBean.subtractMoney = mOrderBean.getPay_balance() + "";
            mFlagList.clear();
            mFlagList.add(mFlagBean);
        }
        // A new adapter is built on each render over the shared mFlagList.
        mFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mFlagList);
        mFlagLv.setAdapter(mFalgAdapter);
        /***
         * 恢复默认状态
         */
        discussIv.setBackgroundResource(R.color.checked_green);
        // These resets matter on reload: without them, views made visible for one status would
        // stay visible after the order moved to another.
        discussIv.setEnabled(true);
        bottomRl.setVisibility(View.VISIBLE);
        mPayWayTv.setVisibility(View.VISIBLE);
        mBalanceTimeTv.setText("");
        arrowIv.setVisibility(View.VISIBLE);
        invoiceLayout.setVisibility(View.GONE);
        mEndTime.setVisibility(View.GONE);
        mReachMoneyTv.setVisibility(View.GONE);
        mPayWayLv.setVisibility(View.GONE);
        mOtherRl.setVisibility(View.GONE);
        mBalancePayCb.setChecked(false);
        mBalanceLayout.setVisibility(View.GONE);
        mFreightRl.setVisibility(View.GONE);
        mnoutoasiakasLl.setVisibility(View.GONE);
        mLogisticsLayout.setVisibility(View.GONE);
        addAddressFl.setVisibility(View.VISIBLE);
        headLineIv.setVisibility(View.GONE);
        mIsToStoreLayout.setVisibility(View.GONE);
        // Statuses outside 1–6 keep the defaults above: an enabled green button with whatever text
        // it had before.
        switch (mOrderBean.getLadder_status()) {
            case 1:// 未生成
                // Status 1: the button is greyed out and disabled, so submit cannot be reached,
                // and the address frame is hidden.
                discussIv.setBackgroundResource(R.color.divider_gray);
                discussIv.setEnabled(false);
                discussIv.setText("支付尾款");
                // The balance-payment start time from the server is shown with a suffix.
                mBalanceTimeTv.setText(mOrderBean.getTail_startime() + "开始");
                addAddressFl.setVisibility(View.GONE);
                break;
            case 2:// 待付款
                // Status 2 hides the paid-with line, because no payment has been made yet and the
                // pay-way list is shown instead.
                mPayWayTv.setVisibility(View.GONE);
                discussIv.setText("支付尾款");
                mBalanceTimeTv.setText(mOrderBean.getTail_startime() + "开始");
                break;
            case 3:// 已付款
                // For statuses 3 and 6 the bottom bar is hidden, so the submit button is not
                // reachable.
                bottomRl.setVisibility(View.GONE);
                break;
            case 4:// 配送中
                discussIv.setText("确认收货");
                break;
            case 5:// 待评价
                discussIv.setText("评价订单");
                break;
            case 6:// 已取消
                bottomRl.setVisibility(View.GONE);
                addAddressFl.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Fills the status-specific parts of the page. Only status 2 sets up payment: invoice, pay
     * ways, balance, countdown and delivery choice. Statuses 3–5 show what was chosen, through
     * shipping_way.
     */
    private void initDisplayOrderStuat(int state, LadderGroupOrderDetailBean bean) {
        switch (state) {
            case 1:// 未生成
                mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_star));
                mBalanceMoneyTv.setText(getString(R.string.ladder_group_order_price02, "未生成"));
                mEndDistanceTv.setText("未开始");
                mActualMoenyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付 ",
                        MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(bean.balanceAllPrice)),
                        getResources().getColor(R.color.new_color))));
                break;
            case 2:// 待付款
                mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_shou_dong));
                mEndDistanceTv.setText("未付款");
                // Setup order matters: the pay-way list calls changePayWay before showPriceView,
                // whose points line depends on mPayWayType.
                initInvoiceView(bean);
                initPayWayListView(mPayWayLv);
                initBalanceView(bean);
                initTime(bean);
                // Without an address nothing is filled here; toStoreVisible later picks the
                // add-address prompt instead.
                if (bean.getAddressBean() != null) {
                    setAddressInfo(bean.getAddressBean());
                }
                // shop_way from the server decides the options: 1 means pickup only, 0 means
                // delivery only, and any other value offers a switch that starts on delivery, so
                // shop_way starts as 0.
                if (bean.getShop_way() == 1) {
                    toStoreVisible(View.VISIBLE);
                    initShop();
                    shop_way = 1;
                    mFreightRl.setVisibility(View.GONE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time02));
                } else if (bean.getShop_way() == 0) {
                    toStoreVisible(View.GONE);
                    shop_way = 0;
                    mFreightRl.setVisibility(View.VISIBLE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                } else {
                    // initTostore resets the switch to off and attaches the listener that changes
                    // shop_way and reprices.
                    initTostore();
                    initShop();
                    mIsToStoreLayout.setVisibility(View.VISIBLE);
                    mFreightRl.setVisibility(View.VISIBLE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                    toStoreVisible(View.GONE);
                    shop_way = 0;
                }
                // When balance has already been paid, the header divider is hidden again,
                // overriding toStoreVisible.
                if (mOrderBean.getPay_balance() != 0.0) {
                    headLineIv.setVisibility(View.GONE);
                }
                // Runs after shop_way is settled, because freight is added only for delivery.
                showPriceView(bean);
                break;
            case 3:// 已付款
                mEndDistanceTv.setText("已付款");
                // shipping_way holds the option actually chosen at payment time: 0 shows the
                // delivery address, anything else shows the pickup store and, if present, the
                // verification code.
                if (bean.getShipping_way() == 0) {
                    setAddressInfo(bean.getAddressBean());
                    toStoreVisible(View.GONE);
                    mFreightRl.setVisibility(View.VISIBLE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                    mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_store));
                    arrowIv.setVisibility(View.GONE);
                } else {
                    displayToStore(bean);
                    initShop();
                    toStoreVisible(View.VISIBLE);
                    mFreightRl.setVisibility(View.GONE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time02));
                    mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_to_store));
                }
                // For paid orders the amount line shows actual_fee from the server, not a value
                // computed on the device.
                headLineIv.setVisibility(View.GONE);
                mActualMoenyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款 ",
                        MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(bean.getActual_fee())),
                        getResources().getColor(R.color.new_color))));
                // The bean overload shows the points the server credited (add_jifen), not points
                // computed from the price.
                calculateAfterShowRem(bean);
                break;
            case 4:// 配送中
                mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_psz));
                mEndDistanceTv.setText("已付款");
                // Status 4 always shows the delivery address, with no pickup branch.
                setAddressInfo(bean.getAddressBean());
                arrowIv.setVisibility(View.GONE);
                toStoreVisible(View.GONE);
                headLineIv.setVisibility(View.GONE);
                mFreightRl.setVisibility(View.VISIBLE);
                mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                mActualMoenyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款 ",
                        MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(bean.getActual_fee())),
                        getResources().getColor(R.color.new_color))));
                calculateAfterShowRem(bean);
                break;
            case 5:// 待评价
                mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_comment));
                mEndDistanceTv.setText("已付款");
                if (bean.getShipping_way() == 0) {
                    setAddressInfo(bean.getAddressBean());
                    arrowIv.setVisibility(View.GONE);
                    toStoreVisible(View.GONE);
                    mFreightRl.setVisibility(View.VISIBLE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                } else {
                    initShop();
                    displayToStore(bean);
                    toStoreVisible(View.VISIBLE);
                    mFreightRl.setVisibility(View.GONE);
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time02));
                }
                headLineIv.setVisibility(View.GONE);
                mActualMoenyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款 ",
                        MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(bean.getActual_fee())),
                        getResources().getColor(R.color.new_color))));
                calculateAfterShowRem(bean);
                // Once the order has been reviewed (is_cmt 1) the bottom bar with the review
                // button is hidden.
                if (bean.getIs_cmt() == 1) {
                    bottomRl.setVisibility(View.GONE);
                } else {
                    bottomRl.setVisibility(View.VISIBLE);
                }
                break;
            case 6:// 已取消
                mMessageTitleTv.setText(getString(R.string.ladder_group_order_ju_cancel));
                mEndDistanceTv.setText("未付款");
                // A cancelled order still shows the time caption for its fulfilment type, and the
                // owed amount instead of a paid amount.
                if (bean.getShipping_way() == 0) {
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                } else {
                    mOrderTv.setText(getString(R.string.ladder_group_order_ju_time02));
                }
                mActualMoenyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付 ",
                        MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(bean.balanceAllPrice)),
                        getResources().getColor(R.color.new_color))));
                break;
        }
    }


    /**
     * Switches between the pickup-store section and the address section. VISIBLE shows the store
     * and hides both address layouts and the divider. Any other value shows the divider plus
     * either the filled address or the add-address prompt, depending on whether the order has an
     * address.
     */
    private void toStoreVisible(int visibility_show) {
        storeLocationRl.setVisibility(visibility_show);
        // The divider is shown exactly when the store section is not.
        int head_line = visibility_show == View.VISIBLE ? View.GONE : View.VISIBLE;
        headLineIv.setVisibility(head_line);
        if (visibility_show == View.VISIBLE) {
            showAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.GONE);
        } else {
            // Reads the field mOrderBean, so the method must only run after setData has stored the
            // order.
            if (mOrderBean.getAddressBean() != null) {
                showAddressLayout.setVisibility(View.VISIBLE);
                addAddressLayout.setVisibility(View.GONE);
            } else {
                showAddressLayout.setVisibility(View.GONE);
                addAddressLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the pay-way rows and selects a way. Taps update both the adapter's selection and
     * mPayWayType.
     */
    private void initPayWayListView(ListView lv) {
        mOtherRl.setVisibility(View.VISIBLE);
        mPayWayLv.setVisibility(View.VISIBLE);
        List<PayWayEntity> list = getPayWayList();
        // The list is rebuilt from the app-wide payment config on each render.
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, list, 0);
        lv.setAdapter(mOrderPayTypeAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read before the selection is changed, then stored through
                // changePayWay.
                PayWayEntity entity = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                changePayWay(entity);
            }
        });
        // Records the adapter's initial selection, so mPayWayType is set even if the user never
        // taps a row.
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());

    }


    /**
     * Turns the app-wide payment config into pay-way rows, keeping only the Alipay, WeChat and
     * Stripe keys. For example, a config of [alipay key, unknown key, stripe key] gives two rows.
     * A null config gives an empty list.
     */
    private List<PayWayEntity> getPayWayList() {
        List<PayWayEntity> list = new ArrayList<>();
        // Each row's payType is the config's name and payName its title; the icon comes from the
        // matching PayWayType.
        List<AppPaymentEntity> list_payway = mAppcation.getHomeResult().getmPaymentList();
        if (list_payway != null) {
            for (int i = 0; i < list_payway.size(); i++) {
                PayWayEntity entity = new PayWayEntity();
                AppPaymentEntity payEntity = list_payway.get(i);
                entity.payType = payEntity.name;
                entity.payName = payEntity.title;
                // Rows are added only in the matched branches, so unsupported config entries never
                // reach the adapter.
                if (payEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                    entity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                    list.add(entity);
                } else if (payEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                    entity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                    list.add(entity);
                } else if (payEntity.name.equals(PayWayType.STRIPE_TYPE.getKey())) {//Stripe
                    entity.url = PayWayType.STRIPE_TYPE.getIconRes();
                    list.add(entity);
                }
            }
        }
        return list;
    }


    private void initInvoiceView(LadderGroupOrderDetailBean bean) {
        showInvoiceLayout(bean);
    }

    /**
     * The invoice option is offered only when the order allows an invoice (invoice 1) and no
     * balance has been paid yet; otherwise it stays hidden.
     */
    private void showInvoiceLayout(LadderGroupOrderDetailBean bean) {
        int layoutState = View.GONE;
        // getPay_balance is compared with exact 0, so any positive amount already paid hides the
        // option.
        if (bean.getInvoice() == 1 && bean.getPay_balance() == 0) {
            layoutState = View.VISIBLE;
        }
        invoiceLayout.setVisibility(layoutState);
    }


    /**
     * Shows the countdown for paying the balance and disables the pay button when no time is left.
     */
    private void initTime(LadderGroupOrderDetailBean bean) {
        mEndTime.setVisibility(View.VISIBLE);
        // The server's endtime in seconds is scaled to milliseconds, e.g. 3600 becomes 3600000.
        long endTtime = bean.getEndtime() * 1000L;
        // Zero or negative time means the payment window has closed, so the button is disabled
        // straight away and no timer starts.
        if (endTtime <= 0) {
            discussIv.setBackgroundResource(R.color.divider_gray);
            discussIv.setEnabled(false);
        } else {
            // The timer is kept in mCountTimer so getData, pull-to-refresh and onDestroy can
            // cancel it.
            mCountTimer = new LadderProdCountTimer(endTtime, 10L);
            mCountTimer.start();
            mCountTimer.setCallBack(new LadderProdCountTimer.CountTimerCallBack() {
                @Override
                public void onTick(String day, String hour, String min, String sec) {
                    showTime(day, hour, min, sec);
                }

                // When the countdown ends the pay button is greyed out and disabled, the same as
                // the zero-time case.
                @Override
                public void onFinish() {
                    discussIv.setBackgroundResource(R.color.divider_gray);
                    discussIv.setEnabled(false);
                }
            });
        }
    }

    /**
     * Writes one countdown tick into the time views.
     */
    private void showTime(String day, String hour, String min, String sec) {
        // A day field of exactly "0" hides the day view; any other value is shown with a day
        // suffix.
        if ("0".equals(day)) {
            mDayTv.setVisibility(View.GONE);
        } else {
            mDayTv.setVisibility(View.VISIBLE);
            mDayTv.setText(day + "天");
        }
        mHourTv.setText(hour);
        mMinTv.setText(min);
        mSecTv.setText(sec);
    }

    /**
     * Shows the "pay with balance" checkbox only when isProvideBalance allows it; toggling it sets
     * the balance flag and reprices.
     */
    private void initBalanceView(final LadderGroupOrderDetailBean bean) {
        if (!isProvideBalance(bean, mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            mBalanceLayout.setVisibility(View.VISIBLE);
            showBalance(bean.getBalance());
            // The listener captures this render's bean, so the repricing uses the order that was
            // on screen when the listener was attached.
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        balance = 1;
                    } else {
                        balance = 0;
                    }
                    showPriceView(bean);
                }
            });
        }
    }

    /**
     * True only if all three hold: the app config enables balance payment (balance_flag 1), the
     * user has a positive balance, and no balance has been paid on this order yet. A null config
     * or about section gives false.
     */
    private boolean isProvideBalance(LadderGroupOrderDetailBean bean, HomeResultBean result) {
        if (result != null && result.getAbout() != null && result.getAbout().balance_flag == 1) {
            if (bean.getBalance() > 0) {
                if (bean.getPay_balance() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The balance comes with trailing zeros trimmed, followed by the configured money name.
     */
    private void showBalance(double blance) {
        mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZero("" + blance) + ConfigTypeUtils.getMoneyName() + ")");
    }

    /**
     * Recomputes what is still to pay and the discount row from shop_way, the balance flag and the
     * balance already used. The results are stored on the bean and drive the amount and points
     * lines.
     */
    private void showPriceView(LadderGroupOrderDetailBean bean) {
        double total_fee, actual_fee;
        // Starts from the owed balance price set in setData.
        total_fee = bean.balanceAllPrice;
        actual_fee = 0;
        // Freight is added only for delivery. For example, owed 50 + freight 8 = 58; for pickup
        // the total stays 50.
        if (shop_way == 0) {
            total_fee = MathExtendUtil.add2(total_fee, bean.getShipping_fee());
        }
        // The checkbox is read through the balance field, which its listener keeps up to date.
        if (balance == 1) {
            // A total of zero leaves nothing to cover: the checkbox is re-marked checked, no
            // discount row is shown, and actual_fee stays 0.
            if (total_fee == 0.00) {
                mBalancePayCb.setIsCheck(true);
            } else {
                TakeAwayTypeFlagEntity mFlagBean = new TakeAwayTypeFlagEntity();
                mFlagBean.type = 3;
                // If the balance covers the whole total, the row shows the total and actual_fee
                // stays 0. For example, a balance of 100 against 58 shows 58 and 0 is due.
                if (bean.getBalance() >= total_fee) {
                    mFlagBean.subtractMoney = total_fee + "";
                } else {
                    // Otherwise the whole balance is used and the rest is due. For example,
                    // balance 20 against 58 shows 20 and 38 is due (30 for pickup at 50).
                    actual_fee = MathExtendUtil.subtract2(total_fee, bean.getBalance());
                    mFlagBean.subtractMoney = bean.getBalance() + "";
                }
                mFlagList.clear();
                mFlagList.add(mFlagBean);
                mFalgAdapter.notifyDataSetChanged();
            }
        } else {
            // Without balance, only the balance already paid on the order (if any) is listed, and
            // a new adapter is bound over the list.
            mFlagList.clear();
            if (mOrderBean.getPay_balance() > 0) {
                TakeAwayTypeFlagEntity mFlagBean = new TakeAwayTypeFlagEntity();
                mFlagBean.type = 3;
                mFlagBean.subtractMoney = mOrderBean.getPay_balance() + "";
                mFlagList.clear();
                mFlagList.add(mFlagBean);
            }
            mFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mFlagList);
            mFlagLv.setAdapter(mFalgAdapter);
            mFalgAdapter.notifyDataSetChanged();
            // Unchecked, the full total is due, e.g. 58 for delivery.
            actual_fee = total_fee;
        }
        // total_fee and actual_fee are stored on the bean so later reads use the repriced values.
        bean.setTotal_fee(total_fee);
        // The balance already paid is subtracted last. For example, 58 due with 10 already paid
        // gives actual_fee 48.
        bean.setActual_fee(MathExtendUtil.subtract2(actual_fee, mOrderBean.getPay_balance()));
        mActualMoenyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(bean.getActual_fee())),
                getResources().getColor(R.color.new_color))));
        // The double overload computes points from the newly computed amount, not from server
        // data.
        calculateAfterShowRem(bean.getActual_fee());
    }

    /**
     * Sets up the delivery/pickup switch for orders that allow both. It starts on delivery, and
     * each toggle updates the sections, shop_way, the time caption and the price.
     */
    private void initTostore() {
        mIsTostoreStv.setOpened(false);
        mIsTostoreStv.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            // Switching on selects pickup: freight row hidden, shop_way 1, repriced without
            // freight.
            @Override
            public void toggleToOn(SwitchView view) {
                toStoreVisible(View.VISIBLE);
                mIsTostoreStv.setOpened(true);
                mFreightRl.setVisibility(View.GONE);
                shop_way = 1;
                mOrderTv.setText(getString(R.string.ladder_group_order_ju_time02));
                showPriceView(mOrderBean);
            }

            // Switching off returns to delivery: freight row shown, shop_way 0, repriced with
            // freight.
            @Override
            public void toggleToOff(SwitchView view) {
                toStoreVisible(View.GONE);
                mIsTostoreStv.setOpened(false);
                mFreightRl.setVisibility(View.VISIBLE);
                shop_way = 0;
                mOrderTv.setText(getString(R.string.ladder_group_order_ju_time));
                showPriceView(mOrderBean);
            }
        });
    }


    /**
     * Fills the pickup-store address and opening hours from the order; nothing happens before an
     * order is loaded.
     */
    private void initShop() {
        if (mOrderBean != null) {
            if (!StringUtils.isNullOrEmpty(mOrderBean.getCom_address())) {
                storeLocationTv.setText(mOrderBean.getCom_address());
            }
            StringBuilder mBuilder = new StringBuilder();
            mBuilder.append("(营业时间: ");
            // The time range and closing bracket are added only when both the from and to times
            // are present.
            if (!StringUtils.isNullOrEmpty(mOrderBean.getFrom_time()) && !StringUtils.isNullOrEmpty(mOrderBean.getTo_time())) {
                mBuilder.append(mOrderBean.getFrom_time()).append("-").append(mOrderBean.getTo_time()).append(")");
            }
            storeOpenTimeTv.setText(mBuilder);
        }
    }

    /**
     * Colours the three-step progress bar: two connecting lines and the second and third step
     * icons. The first icon is not changed here.
     */
    private void initOrderStuat(int orderStuate) {
        switch (orderStuate) {
            // Statuses 1 and 6 show the bar as not started: both lines grey and both later steps
            // in the normal state.
            case 1://未生成
            case 6:// 已取消
                mViewLine1.setBackgroundColor(mContext.getResources().getColor(R.color.divider_gray));
                mViewLine2.setBackgroundColor(mContext.getResources().getColor(R.color.divider_gray));
                mOrderState02.setImageResource(R.drawable.progress_normal);
                mOrderState03.setImageResource(R.drawable.progress_normal);
                break;
            // Status 2: first line green and the second step in progress.
            case 2:// 待付款
                mViewLine1.setBackgroundColor(mContext.getResources().getColor(R.color.checked_green));
                mViewLine2.setBackgroundColor(mContext.getResources().getColor(R.color.divider_gray));
                mOrderState02.setImageResource(R.drawable.progress_ing);
                mOrderState03.setImageResource(R.drawable.progress_normal);
                break;
            // Status 3: both lines green, second step complete, third step not yet.
            case 3:// 已付款
                mViewLine1.setBackgroundColor(mContext.getResources().getColor(R.color.checked_green));
                mViewLine2.setBackgroundColor(mContext.getResources().getColor(R.color.checked_green));
                mOrderState02.setImageResource(R.drawable.progress_full);
                mOrderState03.setImageResource(R.drawable.progress_normal);
                break;
            // Statuses 4 and 5 show every step complete; other statuses leave the bar as it was.
            case 4:// 配送中
            case 5:// 待评价
                mViewLine1.setBackgroundColor(mContext.getResources().getColor(R.color.checked_green));
                mViewLine2.setBackgroundColor(mContext.getResources().getColor(R.color.checked_green));
                mOrderState02.setImageResource(R.drawable.progress_full);
                mOrderState03.setImageResource(R.drawable.progress_full);
                break;
        }
    }

    /**
     * Handles the header, goods and address taps; each case reads the loaded order.
     */
    @OnClick({R.id.chat_iv, R.id.phone_iv, R.id.stroe_name_tv, R.id.goods_info_rl, R.id.add_address_layout, R.id.show_address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The store name opens the merchant page for the order's shop id.
            case R.id.stroe_name_tv://进店询价
                FindMerchantMainActivity.launcher(mContext, mOrderBean.getShopid());
                break;
            case R.id.add_address_layout:
            case R.id.show_address_layout:
                if (mOrderBean != null) {
                    // The address can only be changed for an unpaid order (ToBePay) with no
                    // balance paid yet; in every other state the tap does nothing.
                    if (mOrderBean.getLadder_status() == LadderOrderStatus.ToBePay.getValue()) {
                        if (mOrderBean.getPay_balance() == 0) {
                            selConsigneeUserInfo();
                        }
                    }
                }
                break;
            case R.id.goods_info_rl:
                // Status 1 opens the product page with the order's id (getId, not getOrderid);
                // other statuses open the merchant page.
                if (mOrderBean.getLadder_status() == 1) {
                    LadderGroupProdDetailsActivity.laucnher(mContext, mOrderBean.getId());
                } else {
                    FindMerchantMainActivity.launcher(mContext, mOrderBean.getShopid());
                }
                break;
            case R.id.chat_iv:
                toChat();
                break;
            case R.id.phone_iv:
                toCall();
                break;
        }
    }

    /**
     * 发票
     */
    @OnClick(R.id.invoice_layout)
    public void onInvoiceClick() {
        // The flag passed says whether no invoice has been chosen yet; the chosen invoice comes
        // back through onActivityResult with result code 273.
        TakeAwayInvoiceMainActivity.launch(this, invoiceBean == null);
    }

    /**
     * Main bottom button. Its action depends on the status: confirm receipt, pay the balance, or
     * open the review page.
     */
    @OnClick(R.id.discuss_iv)
    public void submit() {
        if (mOrderBean != null) {
            // The receipt status comes from the LadderOrderStatus enum, while the pay case uses
            // the literal 2.
            if (mOrderBean.getLadder_status() == LadderOrderStatus.TobeReceiver.getValue()) {//待收货
                confirmOrder();
            } else if (mOrderBean.getLadder_status() == 2) {//待支付
                commitOrder(mOrderBean);
            } else {//去待评价页面
                // Sub is an inner class, so it needs an OrderBean instance to be created; the
                // separate mOrder built below is what the review page receives.
                OrderBean.Sub mOrderSub = new OrderBean().new Sub();
                mOrderSub.goods_price = mOrderBean.getGoods_price() + "";
                mOrderSub.goods_number = mOrderBean.getGoods_count();
                mOrderSub.goods_name = mOrderBean.getGoods_name();
                mOrderSub.picture1 = mOrderBean.getOrder_picture();
                mOrderSub.lineid = mOrderBean.getLineid();
                OrderBean mOrder = new OrderBean();
                // typeId 3 and the fields copied here are what EvaluateOrderActivity receives
                // about this order.
                mOrder.typeId = 3;
                mOrder.shop_name = mOrderBean.getShopname();
                mOrder.orderid = mOrderBean.getOrderid();

                EvaluateOrderActivity.launchActivity(mContext, mOrder, mOrderSub);
            }
        }
    }


    /**
     * Checks that a pay way is selected, then makes sure the user is logged in before payOrder
     * runs.
     */
    private void commitOrder(final LadderGroupOrderDetailBean bean) {
        // A null adapter means the pay-way list was never built for this render, so the user is
        // asked to pick a pay way.
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
        } else {
            PayWayEntity payWay = mOrderPayTypeAdapter.getSelectedPayWay();
            // A selected way with an empty payType counts as no selection.
            if (payWay != null && !StringUtils.isNullOrEmpty(payWay.payType)) {
                // payOrder runs from the login callback with the login bean it supplies, which
                // replaces mLoginBean.
                LoginActivity.navigateNeedLogin(mContext,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean loginBean) {
                                mLoginBean = loginBean;
                                payOrder(bean);
                            }
                        });
            } else {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            }
        }
    }

    /****
     * 确认收货
     */
    private void confirmOrder() {
        // Needs both a user and an order. After the user confirms, status 6 is requested with no
        // token, and updateHandler handles the reply in its receipt branch.
        if (mLoginBean != null && mOrderBean != null) {
            DialogUtils.ComfirmDialog.showYesNoDialog(mContext, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    showProgressDialog();
                    // tempOrderStatus has to be set before the request because updateHandler reads
                    // it to pick the receipt branch.
                    tempOrderStatus = 6;
                    ugradeOrders(mOrderBean.getOrderid(), mLoginBean.id, tempOrderStatus, null);
                }

            });
        }
    }

    /***
     * Description 获取付款方式
     */
    private void changePayWay(PayWayEntity payWay) {
        // Only records the key; the adapter keeps the visual selection, and payOrder and toPay
        // read the chosen way from elsewhere.
        mPayWayType = payWay.payType;
    }


    /**
     * 选择收货地址
     */
    private void selConsigneeUserInfo() {
        // Opens the address list with come_inf_flag 1. The chosen address is taken in
        // onActivityResult, which checks for result code 259.
        Bundle bundle = new Bundle();
        bundle.putInt("come_inf_flag", 1);
        IntentUtils.startActivityForResult(this, AddressManagerActivity.class, bundle, 259);
    }


    /**
     * Fills the fixed order info: number, shop, picture, count, unit price, deposit, order time,
     * goods total, balance, freight and paid-with line.
     */
    private void displayOrderProductInfo(LadderGroupOrderDetailBean bean) {
        mOrderNumberTv.setText(getString(R.string.ladder_group_order_ju_num, bean.getOrder_no()));
        mStroeNameTv.setText(bean.getShopname());
        mImageLoader.displayImage(mShopHeadIv, bean.getOrder_picture());
        mBuyNumberTv.setText("x" + bean.getGoods_count());
        mShopTitleTv.setText(bean.getGoods_name());
        mPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(bean.getGoods_price() + ""));
        mBargainMoneyTv.setText(getString(R.string.ladder_group_order_price, MoneysymbolUtils.prefixCurrencySymbol(bean.getDeposit_price() + "")));
        mActualTimeTv.setText("下单时间: " + bean.getAddTime());
        mProdPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(bean.goodsAllPrice + ""));
        // Before the balance is generated (status 1) a placeholder is shown instead of the
        // computed balance price.
        if (bean.getLadder_status() == 1) {
            mBalanceMoneyTv.setText(getString(R.string.ladder_group_order_price02, "未生成"));
        } else {
            mBalanceMoneyTv.setText(getString(R.string.ladder_group_order_price02, MoneysymbolUtils.prefixCurrencySymbol(bean.balanceAllPrice + "")));
        }
        // A shipping fee of exactly 0 shows a free-shipping label; otherwise the fee with the
        // currency symbol.
        if (bean.getShipping_fee() == 0) {
            mFreightTv.setText("免运费");
        } else {
            mFreightTv.setText(MoneysymbolUtils.prefixCurrencySymbol(bean.getShipping_fee() + ""));
        }
        // The paid-with label comes from getPayWayName and is hidden again by initView for status
        // 2.
        String mPayWay = getPayWayName(bean);
        mPayWayTv.setText("支付方式: " + mPayWay);
    }


    /**
     * Shows the optional balance-payment time, completion time and invoice rows, each hidden when
     * the server value is empty.
     */
    private void initButton(LadderGroupOrderDetailBean bean) {
        /**
         * 支付尾款时间
         */

        if (StringUtils.isNullOrEmpty(bean.getPayTime())) {
            mPayTimeTv.setVisibility(View.GONE);
        } else {
            mPayTimeTv.setVisibility(View.VISIBLE);
            mPayTimeTv.setText("支付尾款时间: " + bean.getPayTime());
        }
        /**
         * 完成时间
         */

        if (StringUtils.isNullOrEmpty(bean.getFinish_time())) {
            mCompletionTimeTv.setVisibility(View.GONE);
        } else {
            mCompletionTimeTv.setVisibility(View.VISIBLE);
            mCompletionTimeTv.setText("完成时间: " + bean.getFinish_time());
        }

        /***
         * 发票抬头
         */
        if (!StringUtils.isNullOrEmpty(bean.getInvoice_title())) {
            // The invoice title uses the same '#' layout payOrder sends: type#title or
            // type#title#number. For example "1#ABC#123" gives title "ABC" and number "123", and
            // "1#ABC" gives only the title.
            String array[] = bean.getInvoice_title().split("#");
            if (array != null) {
                // Two parts show only the title; any count other than 2 or 3 hides both rows.
                if (array.length == 2) {
                    mInvoiceTv.setText("发票抬头: " + array[1]);
                    mInvoiceTv.setVisibility(View.VISIBLE);
                    mInvoiceNumTitleTv.setVisibility(View.GONE);
                } else if (array.length == 3) {
                    // Three parts also show the tax number row.
                    mInvoiceTv.setText("发票抬头: " + array[1]);
                    mInvoiceNumTitleTv.setText(getResources().getString(R.string.order_invoice_layout_num) + array[2]);
                    mInvoiceTv.setVisibility(View.VISIBLE);
                    mInvoiceNumTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mInvoiceTv.setVisibility(View.GONE);
                    mInvoiceNumTitleTv.setVisibility(View.GONE);
                }
            } else {
                mInvoiceTv.setVisibility(View.GONE);
                mInvoiceNumTitleTv.setVisibility(View.GONE);
            }
        } else {
            mInvoiceTv.setVisibility(View.GONE);
            mInvoiceNumTitleTv.setVisibility(View.GONE);
        }
    }


    private String getPayWayName(LadderGroupOrderDetailBean bean) {
        // Uses pay-way names when something was paid outside the balance (actual_fee > 0), or when
        // the order is in the ToPay or Cancel status. In any other case the balance label alone is
        // returned.
        if (!(Double.valueOf(bean.getActual_fee()) <= 0) ||
                bean.getLadder_status() == LadderOrderStatus.ToPay.getValue() ||
                bean.getLadder_status() == LadderOrderStatus.Cancel.getValue()) {
            // Balance plus a third-party way gives the balance label, a plus sign and that way's
            // configured title.
            if (Double.valueOf(bean.getPay_balance()) > 0 && bean.getActual_fee() > 0) {//余额加第三方支付
                StringBuilder mPayBuilder = new StringBuilder("余额支付");
                List<AppPaymentEntity> list = mAppcation.getHomeResult().getmPaymentList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).name.equals(bean.getPay_way())) {
                        mPayBuilder = mPayBuilder.append("+" + list.get(i).title);
                        break;
                    }
                }
                return mPayBuilder.toString();
            } else {
                //第三方支付
                List<AppPaymentEntity> list = mAppcation.getHomeResult().getmPaymentList();
                // Only a third-party way: the title of the config entry whose name equals the
                // order's pay_way.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).name.equals(bean.getPay_way())) {
                        return list.get(i).title;
                    }
                }
                // No matching config entry gives a single space, so the line shows no way name.
                return " ";
            }
        }
        // Reached when nothing was due outside the balance, i.e. fully paid with balance.
        return "余额支付";
    }

    /**
     * ************************************* 计算返利  *******************************************
     */

    private void calculateAfterShowRem(double actualFee) {
        // Builds the points hint from a price computed on the device; used while the order is
        // still unpaid.
        StringBuilder mBuilder = new StringBuilder();
        AppAboutEntity mEntity = mAppcation.getHomeResult().getAbout();
        double bmoney = 0;
        if (mEntity != null) {
            bmoney = mEntity.getBmoney();
        }
        // Points are rounded down from amount × rate, e.g. 38 × 0.5 = 19, while 1.5 × 0.5 = 0.75
        // gives 0 points.
        int points = (int) Math.floor(actualFee * bmoney);

        // The hint appears only with a pay-way key, a positive amount, a positive rate and at
        // least one whole point; otherwise the view is hidden with empty text.
        if (mPayWayType != null && actualFee > 0 && bmoney > 0 && points > 0) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
            if (mBuilder.length() > 0) {
                mBuilder.append("\n");
            }
            mBuilder.append(TipStringUtils.buildPointsEarnHint(points));
        }
        // Visibility follows whether any hint text was built.
        if (!StringUtils.isNullOrEmpty(mBuilder.toString())) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mReachMoneyTv.setVisibility(View.GONE);
        }
        mReachMoneyTv.setText(mBuilder.toString());
    }

    /**
     * Shows the points the server credited (add_jifen) for a paid order, but only when the app's
     * rate is also positive.
     */
    private void calculateAfterShowRem(LadderGroupOrderDetailBean bean) {
        StringBuilder mBuilder = new StringBuilder();
        AppAboutEntity mEntity = mAppcation.getHomeResult().getAbout();
        double bmoney = 0;
        if (mEntity != null) {
            bmoney = mEntity.getBmoney();
        }

        // Both the credited points and the rate must be positive; otherwise the hint is hidden.
        if (bean.getAdd_jifen() > 0 && bmoney > 0) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
            if (mBuilder.length() > 0) {
                mBuilder.append("\n");
            }
            mBuilder.append(TipStringUtils.buildPointsEarnHint(bean.getAdd_jifen()));
        }
        if (!StringUtils.isNullOrEmpty(mBuilder.toString())) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mReachMoneyTv.setVisibility(View.GONE);
        }
        mReachMoneyTv.setText(mBuilder.toString());
    }

    /**
     * ************************************* 收货人信息  *******************************************
     */

    private void setAddressInfo(AddressBean bean) {
        // A non-null address shows the filled layout; null falls back to the add-address prompt.
        if (bean != null) {
            addAddressLayout.setVisibility(View.GONE);
            showAddressLayout.setVisibility(View.VISIBLE);

            // Province, city and district are joined with no separator, each skipped when empty,
            // and the street address follows.
            StringBuilder addressBuilder = new StringBuilder();
            if (!StringUtils.isNullOrEmpty(bean.getProvince())) {
                addressBuilder.append(bean.getProvince());
            }
            if (!StringUtils.isNullOrEmpty(bean.getCity())) {
                addressBuilder.append(bean.getCity());
            }
            if (!StringUtils.isNullOrEmpty(bean.getDistrict())) {
                addressBuilder.append(bean.getDistrict());
            }

            addressBuilder.append(bean.getAddress());
            addressTv.setText(addressBuilder.toString());
            consigneeNameTv.setText(bean.getContact());
            consigneePhoneTv.setText(bean.getMobile());
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            showAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ************************************* 支付动作处理  *******************************************
     */

    private void payOrder(final LadderGroupOrderDetailBean bean) {
        // For WeChat payment the WeChat app must be installed; otherwise a toast is shown and
        // nothing is sent.
        if (PayWayType.WEIXIN_TYPE.getKey().equals(mPayWayType)) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.app_wexin_not_install));
                return;
            }
        }
        // The invoice becomes type#title, plus #number when a tax number is present; with no
        // invoice an empty string is sent.
        StringBuilder builder = new StringBuilder();
        if (invoiceBean != null) {
            builder.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
            if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                builder.append("#").append(invoiceBean.tno);
            }
        }
        // For pickup the address fields are sent as empty strings, so no address is required.
        if (shop_way == 1) {
            showProgressDialog("正在支付尾款中...");
            // The reply arrives in dispatchNetResponse under tag 5126. The balance flag, unit
            // price and goods total go along with the pay-way key and shop_way.
            LadderGroupRequestHelper.ladderBalancePay(LadderGroupOrderDetailsActivity.this,
                    mLoginBean.id,
                    bean.getOrderid(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    mPayWayType,
                    shop_way,
                    "",
                    builder.toString(),
                    balance, "", bean.getGoods_price() + "", bean.goodsAllPrice + "");
        } else {
            // Delivery needs an address; without one a toast is shown and no request or progress
            // dialog starts.
            if (bean.getAddressBean() == null) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
            } else {
                showProgressDialog("正在支付尾款中...");
                LadderGroupRequestHelper.ladderBalancePay(LadderGroupOrderDetailsActivity.this,
                        mLoginBean.id,
                        bean.getOrderid(),
                        bean.getAddressBean().getProvince_id(),
                        bean.getAddressBean().getCity_id(),
                        bean.getAddressBean().getDistrict_id(),
                        bean.getAddressBean().getAddress(),
                        bean.getAddressBean().getMobile(),
                        bean.getAddressBean().getZipcode(),
                        mPayWayType,
                        shop_way,
                        "",
                        builder.toString(),
                        balance, bean.getAddressBean().getContact(), bean.getGoods_price() + "", bean.goodsAllPrice + "");
            }
        }
    }

    /**
     * Finishes payment after the balance-payment reply. The dispatch uses the reply's own
     * actual_fee and pay_way, not the on-screen selection.
     */
    private void toPay() {
        // The string "0" means the balance covered everything: a completed-order event is posted
        // and, after the dialog, the order is reloaded as status 3.
        if ("0".equals(mPayBean.actual_fee)) {
            EventBus.getDefault().post(new OrderTypeEvent(4113, mPayBean.orderid));
            ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {
                @Override
                public void onCallBack() {
                    updateOrderStatus(3);
                }
            });
        } else {
            // A pay_way that matches none of the three keys starts nothing, and the progress
            // dialog has already been closed.
            if (PayWayType.ALIPAY_TYPE.getKey().equals(mPayBean.pay_way)) {
                //请求支付宝支付接口
                toAliPay();
            } else if (PayWayType.WEIXIN_TYPE.getKey().equals(mPayBean.pay_way)) {
                //请求微信支付接口
                toWxPay();
            } else if (PayWayType.STRIPE_TYPE.getKey().equals(mPayBean.pay_way)) {
                //Stripe支付启动
                toStripePay();
            }
        }
    }

    /**
     * Passes the publishable key from the config and the amount due to StripePayActivity; the
     * result comes back through onActivityResult with REQUESTCODE_STRIPE_PAY.
     */
    private void toStripePay() {
        List<AppPaymentEntity> payMentList = mAppcation.getHomeResult().getmPaymentList();
        // StripePayActivity is launched for each config entry whose name is the Stripe key.
        for (AppPaymentEntity pay : payMentList) {
            if (PayWayType.STRIPE_TYPE.getKey().equals(pay.name)) {
                StripePayParam mParam = new StripePayParam();
                mParam.setAppKey(pay.config.publishable_key);
                mParam.setMonkey(mPayBean.actual_fee);
                StripePayActivity.launcherForResult(this, mParam, REQUESTCODE_STRIPE_PAY);
            }
        }
    }


    /**
     * Copies the account, keys, order and amount fields from the payment reply into AliPayParam
     * and starts the Alipay flow; the three callbacks below map its outcome.
     */
    private void toAliPay() {

        AliPayParam mParam = new AliPayParam();
        mParam.setAccount(mPayBean.al_account);
        mParam.setPrivateKey(mPayBean.al_private_key);
        mParam.setAddTime(mPayBean.add_time);
        mParam.setOrderId(mPayBean.orderid);
        mParam.setOrderNo(mPayBean.order_no);
        mParam.setPartnerId(mPayBean.al_partner_id);
        mParam.setNotifyUrl(mPayBean.order_url);
        mParam.setTotalFee(mPayBean.actual_fee);
        mParam.setPublicKey(mPayBean.al_public_key);
        mParam.setSubject(mPayBean.order_name);
        mParam.setBody(mPayBean.order_name);
        mParam.setOrderInfo(mPayBean.orderInfo);
        AliPayHelper aliPayHelper = new AliPayHelper(LadderGroupOrderDetailsActivity.this);

        // Success clears the Stripe token and reports the payment through payHandlerStatus.
        aliPayHelper.pay(mParam, new AliPayHelper.PayCallBack() {
            @Override
            public void onPaySuccess(AliPayParam param) {
                mStripeToken = null;
                payHandlerStatus();
            }

            @Override
            public void onPayFailed(int status) {
                // After a failure with the balance checked, the page reloads so it shows the
                // order's current amounts.
                if (balance == 1) {
                    getData(false);
                }
                String msgString = "支付失败";
                // Status 6001 shows the cancel-payment text; any other status shows a generic
                // failure text.
                if (status == 6001) {
                    msgString = getResources().getString(R.string.app_cancel_pay);
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", msgString, null);
            }

            @Override
            public void onPayConfirming() {
                // While payment is still being confirmed only a toast is shown; no status update
                // is sent.
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText1());
            }
        });
    }

    /**
     * Builds the WeChat parameters from the payment reply and hands them to WXPay; the result
     * comes back later as the local broadcast handled by WXPaySuccedReceiver.
     */
    private void toWxPay() {
        AddOrderEntity entity = new AddOrderEntity();
        AddOrderEntity.Weixin mWeixin = entity.new Weixin();
        mWeixin.setAppid(mPayBean.wx_appid);
        mWeixin.setApikey(mPayBean.wx_apikey);
        mWeixin.setNoncestr(mPayBean.wx_noncestr);
        mWeixin.setPartnerid(mPayBean.wx_partnerid);
        mWeixin.setPrepayid(mPayBean.wx_prepayid);
        mWeixin.setSign(mPayBean.wx_sign);
        mWeixin.setTimestamp(mPayBean.wx_timestamp);
        // The order id passed here is what WXPaySuccedReceiver compares against Constants.payTag.
        new WXPay(mContext, mPayBean.shop_name, mPayBean.orderid, mWeixin);
        // The latch is reset so the receiver will act on the result of this payment attempt.
        iscallback = false;
    }

    /**
     * Tells the server the order was paid. It also backs the retry button of the query-failed
     * dialog, so it must work on repeated calls.
     */
    private void payHandlerStatus() {
        showProgressDialog(TipStringUtils.getTipTextAb());
        // The user is re-read from preferences rather than reusing mLoginBean.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Status 2 marks a payment report, so updateHandler takes its payment branch.
        tempOrderStatus = 2;
        ugradeOrders(mPayBean.orderid, mLoginBean.id, tempOrderStatus, mStripeToken);
    }

    /**
     * ************************************* 改变订单状态  *******************************************
     */

    private void ugradeOrders(String orderId, String userId, int status, String token) {
        // A non-empty token, which is only set by a Stripe result, sends the token-bearing update;
        // otherwise the plain one. Both report to updateHandler.
        if (!StringUtils.isNullOrEmpty(token)) {
            LadderGroupRequestHelper.upgradeOrdersbbg(mActivity, orderId, userId, status, token, 2, updateHandler);
        } else {
            LadderGroupRequestHelper.upgradeOrders(mActivity, orderId, userId, status, 2, updateHandler);
        }
    }

    /**
     * The local status change is only temporary: getData reloads, and setData replaces mOrderBean
     * with the server's copy.
     */
    private void updateOrderStatus(int status) {
        mOrderBean.setLadder_status(status);
        getData(false);
    }

    /**
     * Receives both order-update replies (receipt and payment) on the thread that created the
     * activity, and picks a branch with tempOrderStatus.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed for every message, whatever the tag.
            cancelProgressDialog();
            NetStatus net = (NetStatus) msg.obj;
            //支付
            switch (net.reponseTag) {
                // Only tag 4133 is acted on; any other tag just closes the dialog.
                case 4133:
                    // Receipt branch: on "500" the reward info in the JSON "msg" field is parsed
                    // and shown; closing the dialog posts event 4114 and reloads with the Finish
                    // status.
                    if (tempOrderStatus == 6) {//更新配送订单状态
                        if ("500".equals(net.info)) {
                            try {
                                // The reward is read from the "msg" string of the raw reply JSON,
                                // not from a parsed payload.
                                JSONObject json = new JSONObject(net.json);
                                String msg_inf = json.getString("msg");
                                TakeOrderStatusBean bean = GsonUtil.fromJson3(msg_inf, TakeOrderStatusBean.class);
                                DialogUtils.ComfirmDialog.showSignSuccessDialog(mContext, OrderTipStringUtils.buildRewardTip(bean), new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        EventBus.getDefault().post(new OrderTypeEvent(4114, mOrderBean.getOrderid()));
                                        updateOrderStatus(ProductOrderStatusType.Finish.getValue());
                                    }
                                });
                            } catch (JSONException e) {
                                // A parse failure only logs: no dialog, no event, no reload.
                                e.printStackTrace();
                            }
                        } else {
                            Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), net.json);
                        }
                    } else {
                        // Payment branch: on "500" event 4113 is posted for the order in mPayBean
                        // and, after the dialog, the order reloads as status 3.
                        if ("500".equals(net.info)) {
                            EventBus.getDefault().post(new OrderTypeEvent(4113, mPayBean.orderid));
                            ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    updateOrderStatus(3);
                                }
                            });
                        } else {
                            // A generic failure text is used unless the reply JSON can be parsed.
                            String msgString = TipStringUtils.getOperateFailedText();
                            try {
                                JSONObject obj = new JSONObject(net.json);
                                // optString gives "" when "msg" is absent, so a parsed reply
                                // without a message shows empty text.
                                msgString = obj.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The failure dialog's action calls payHandlerStatus again, resending
                            // the same status update with the same token.
                            DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    payHandlerStatus();
                                }
                            }, msgString);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Handles WeChat failure (201) and cancel (202). The page reloads when balance was used, then
     * the matching message is shown.
     */
    private void weixinPayToOrder(int code) {
        cancelProgressDialog();
        // Reloading brings back the server's current state of the order after an unfinished
        // payment that used balance.
        if (balance == 1) {
            getData(false);
        }
        switch (code) {
            /**支付失败*/
            case 201:
                ODialog.showMessageDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            /**支付取消*/
            case 202:
                ODialog.showMessageDialog(mContext, "提示", "确定", "您取消了支付!", null);
                break;
        }
    }

    /**
     * ************************************* 其他处理  *******************************************
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The address branch checks the result code 259, not the request code. An address with a
        // non-null street is stored on the order and shown; the price is not recomputed.
        if (resultCode == 259) {
            AddressBean addressBean = (AddressBean) intent.getExtras().get("address");
            if (addressBean != null && addressBean.getAddress() != null) {
                mOrderBean.setAddressBean(addressBean);
                setAddressInfo(addressBean);
            }
        } else if (requestCode == REQUESTCODE_STRIPE_PAY) {
            // A successful Stripe screen gives a token, and payHandlerStatus sends the
            // token-bearing update; any other result just reloads the order.
            if (resultCode == Activity.RESULT_OK) {
                mStripeToken = intent.getExtras().getString("RESULT_DATA_TOKEN");
                payHandlerStatus();
            } else {
                getData(false);
            }
        } else {
            // Result code 273 returns an invoice. An id of 0 clears the choice and restores the
            // default text; otherwise the title is shown, with the tax number on a second line
            // when present.
            if (resultCode == 273) {
                invoiceBean = intent
                        .getParcelableExtra("INVOICE_NAME");
                if (invoiceBean != null) {
                    // invoiceBean keeps the chosen invoice for payOrder and for the launch flag of
                    // onInvoiceClick.
                    if (invoiceBean.id != 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(invoiceBean.title);
                        if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                            builder.append("\n");
                            builder.append(invoiceBean.tno);
                        }
                        invoiceTv.setText(builder.toString());
                    } else {
                        // Setting it to null makes payOrder send an empty invoice string.
                        invoiceBean = null;
                        invoiceTv.setText(getResources().getString(R.string.invoice_layout_default));
                    }
                }
            }
        }
    }

    /**
     * For an unpaid order (ToBePay) the back key asks for confirmation before leaving; in any
     * other state it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (mOrderBean != null && mOrderBean.getLadder_status() == LadderOrderStatus.ToBePay.getValue()) {
            showDelDialog();
        } else {
            finish();
        }
    }

    /**
     * Shows the leave-confirmation dialog, with only one instance on screen at a time.
     */
    private void showDelDialog() {
        // A dialog still showing is dismissed first, so repeated back presses do not stack
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback closes the dialog and finishes the activity; the second only closes
        // the dialog.
        dialog = DialogUtils.ComfirmDialog.showSixthConfirmDialog(mContext,
                new DialogCallBack() {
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

    /**
     * Starts the screen for one order; the two extras are read by initData.
     */
    public static void launcher(Context context,
                                String orderid,
                                boolean isShowDialog) {
        Intent intent = new Intent(context, LadderGroupOrderDetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderid", orderid);
        intent.putExtra("isShowDialog", isShowDialog);
        context.startActivity(intent);
    }

    /**
     * Registers both local receivers: the pay-result action for WXPaySuccedReceiver and the
     * upload-task action for msgReceiver. onDestroy unregisters both through
     * localBroadcastManager.
     */
    private void registerBroadReceiver() {
        IntentFilter mIntentFilter = new IntentFilter(
                "csl.find.shop.pay.succed.broadcast");

        IntentFilter taskFilter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");

        // The manager is kept in a field because onDestroy needs the same instance to unregister.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, mIntentFilter);
        localBroadcastManager.registerReceiver(msgReceiver, taskFilter);
    }

    /**
     * Sets the title, pull-to-refresh and receivers, then puts the page into its loading state;
     * the detail reply later resolves that state through loadSuccess or loadFailure.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("订单详情");
        initSwipeRefreshLayout();
        // Receivers must be registered before any payment can start, or a WeChat result broadcast
        // would be missed.
        registerBroadReceiver();
        loading();
    }

    /**
     * Pull-down refresh from the top only; each pull reloads without the order dialog.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSwipeRefreshLayout
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // The timer is cancelled here before reloading.
                        if (mCountTimer != null) {
                            mCountTimer.cancel();
                        }
                        getData(false);
                    }
                });
    }

    /**
     * Inflates the layout, binds the views and registers for EventBus; onDestroy undoes the
     * binding and the registration.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ladder_group_order_detail);
        mUnbinder = ButterKnife.bind(this);
        // Registering here lets onOrderDiscussEvent receive events from the first moment the views
        // exist.
        EventBus.getDefault().register(this);
    }


    /**
     * Stops everything that could touch views after they are unbound: the countdown, queued update
     * messages, both receivers and EventBus, then unbinds the views.
     */
    @Override
    protected void onDestroy() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        // Removing pending messages keeps a late status reply from opening dialogs on a destroyed
        // activity.
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        localBroadcastManager.unregisterReceiver(msgReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroy();
    }


    /**
     * Hides the review button when a completed upload task of type ORDER is broadcast. The item's
     * order is not inspected, so any such task hides it.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Status 2 on the upload item is the only state acted on; the same check repeats
                // inside.
                if (item.getStatus() == 2) {
                    if (item.getType() == TaskType.ORDER.getCode()) {
                        if (item.getStatus() == 2) {
                            //评价成功
                            discussSuccedChangeState(item);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only hides the review button; the item argument is not used.
     */
    private void discussSuccedChangeState(UploadItem item) {
        discussIv.setVisibility(View.GONE);
    }

    /**
     * EventBus subscriber run on the main thread. Of the event codes used here, only 4115 is acted
     * on; 4113 and 4114 are posted by this activity but not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDiscussEvent(OrderTypeEvent event) {
        if (event != null) {
            /**评价动态成功事件*/
            if (event.orderType == 4115) {
                // A review-posted event hides the review button, whatever order it belongs to.
                discussIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The delivery-person card appears only for statuses 4 and 5 and only when a sender with a
     * nickname exists.
     */
    private void displaySenderInfo() {
        if (mOrderBean != null && (mOrderBean.getLadder_status() == 4 || mOrderBean.getLadder_status() == 5)) {
            if (mOrderBean.getSender() != null && mOrderBean.getSender().getNickName() != null) {
                senderMainView.setVisibility(View.VISIBLE);
                senderNickNameTv.setText(mOrderBean.getSender().getNickName());
                senderPhoneTv.setText(mOrderBean.getSender().getPhone());
                // Hiding logistics here is undone by displayLogisticsInfo whenever an express
                // number exists, because setData calls it afterwards.
                mLogisticsLayout.setVisibility(View.GONE);
            } else {
                senderMainView.setVisibility(View.GONE);
            }
        } else {
            senderMainView.setVisibility(View.GONE);
        }
    }


    /***
     * 物流信息
     */
    private void displayLogisticsInfo() {
        // The logistics row is shown whenever an express number exists, whatever the order status;
        // tapping it opens toLogisticsInfo.
        if (mOrderBean != null && !StringUtils.isNullOrEmpty(mOrderBean.getExpress_no())) {
            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsName.setText("物流名称: " + mOrderBean.getExpress_company());
            mLogisticsNumber.setText(Html.fromHtml(Util.wrapWithColorFont("物流编号: ", mOrderBean.getExpress_no(), getResources().getColor(R.color.mainColor))));
        } else {
            mLogisticsLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Opens the courier tracking page in WebViewActivity, with the URL built from the order's
     * express type and number and sharing turned off.
     */
    @OnClick(R.id.logistics_layout)
    public void toLogisticsInfo() {
        Bundle mBundle = new Bundle();
        mBundle.putString("uri_key", WebSiteUtils.getExpressQueryUrl(String.valueOf(mOrderBean.getExpress_type()), String.valueOf(mOrderBean.getExpress_no())));
        mBundle.putString("name", getString(R.string.ladder_group_order_ju_click01));
        mBundle.putBoolean("shareflag", false);
        showActivity(this, WebViewActivity.class, mBundle);
    }

    /**
     * Opens the order's QR code screen for this order id.
     */
    @OnClick(R.id.order_qr_tv)
    public void toOrderQRCode() {
        Bundle mBundle = new Bundle();
        mBundle.putString("order_id", mOrderBean.getOrderid());
        showActivity(this, OrderQRCodeActivity.class, mBundle);
    }

    /**
     * Shows the pickup verification code only when the status is ToBeSend, a non-delivery
     * shipping_way (> 0) was chosen and a code exists; otherwise the row stays hidden.
     */
    private void displayToStore(LadderGroupOrderDetailBean bean) {
        // The row is hidden first, so a redraw clears a code left from an earlier state.
        mnoutoasiakasLl.setVisibility(View.GONE);
        if (bean.getLadder_status() == LadderOrderStatus.ToBeSend.getValue() &&
                bean.getShipping_way() > 0 &&
                !TextUtils.isEmpty(bean.getVerify_code())) {

            mnoutoasiakasLl.setVisibility(View.VISIBLE);
            verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont("验证码: ", bean.getVerify_code(), getResources().getColor(R.color.new_color))));
        }
    }

    /**
     * *********************************** 商家配送,发消息和打电话 ********************************************
     */
    //跳转到配送员聊天页面
    @OnClick(R.id.mark_tv)
    public void chatToCustomerService() {
        // Chat with the delivery person needs a sender with a chat user name. The contact is saved
        // to ChatUserDB before the chat opens, so the chat list can show it.
        if (mOrderBean.getSender() != null && !StringUtils.isNullOrEmpty(mOrderBean.getSender().getHxuname())) {
            ChatUser updateSessionUser = new ChatUser();
            updateSessionUser.setHead(mOrderBean.getSender().getPic());
            updateSessionUser.setUserid(mOrderBean.getSender().getHxuname());
            updateSessionUser.setNickname(mOrderBean.getSender().getNickName());
            ChatUserDB.getInstance(this).saveOrUpdate(updateSessionUser);
            ChatActivity.launcher(this, updateSessionUser);
        }
    }

    //拨打配送员电话
    @OnClick(R.id.send_info_iv)
    public void callToMerchant() {
        // Shows the delivery person's phone number in a dialog; confirming asks for call
        // permission and dials through requestPhonePerssion.
        if (mOrderBean != null && !TextUtils.isEmpty(mOrderBean.getSender().getPhone())) {
            DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, mOrderBean.getSender().getPhone(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    requestPhonePerssion(mOrderBean.getSender().getPhone()); //拨打电话
                }
            });
        }
    }

    /***
     * 联系商家
     */
    private void toChat() {
        // Shop contact: with at least one clerk (clerk_cnt > 0) the customer-service screen opens;
        // otherwise a direct chat with the shop's chat account, saved to ChatUserDB first. With
        // neither, nothing happens.
        if (mOrderBean != null) {
            // The clerk count takes priority over the direct chat account.
            if (mOrderBean.getClerk_cnt() > 0) {
                KeFuActivity.launcher(mContext, mOrderBean.getShopid());
            } else if (!StringUtils.isNullOrEmpty(mOrderBean.getHxuname())) {
                ChatUser updateSessionUser = new ChatUser();
                updateSessionUser.setHead(mOrderBean.getHeadimage());
                updateSessionUser.setUserid(mOrderBean.getHxuname());
                updateSessionUser.setNickname(mOrderBean.getNickname());
                updateSessionUser.setUsername(mOrderBean.getUserid());
                ChatUserDB.getInstance(this).saveOrUpdate(updateSessionUser);
                ChatActivity.launcher(this, updateSessionUser);
            }
        }
    }

    /**
     * Shows the shop's phone number and, on confirmation, requests call permission and dials it;
     * an empty number does nothing.
     */
    private void toCall() {
        if (mOrderBean != null && !TextUtils.isEmpty(mOrderBean.getTel())) {
            DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, mOrderBean.getTel(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    requestPhonePerssion(mOrderBean.getTel()); //拨打电话
                }
            });
        }
    }

    /***
     * 导航到门店
     */
    @OnClick(R.id.store_location_rl)
    public void toStoreInfo() {
        // Opens a map for the pickup store. The store point is added only when latitude or
        // longitude is non-zero; the user's own position is always added.
        if (mOrderBean != null) {
            ArrayList<MapPoint> mapPoints = new ArrayList<>();
            // A point at exactly 0,0 is treated as having no store location.
            if (mOrderBean.getLatitude() != 0 || mOrderBean.getLongitude() != 0) {
                MapPoint point3 = new MapPoint();
                point3.lat = mOrderBean.getLatitude();
                point3.lng = mOrderBean.getLongitude();
                point3.title = "自提地址";
                point3.address = mOrderBean.getCom_address();
                point3.type = 1;
                mapPoints.add(point3);
            }
            MapPoint point1 = new MapPoint();
            point1.title = "我的位置";
            point1.type = 0;
            mapPoints.add(point1);

            // For the listed APP_ID values BBGMapPointActivity gets only the store's latitude and
            // longitude as strings; every other build gets MapPointActivity with the full list of
            // points.
            if (Constant.APP_ID == 61 || Constant.APP_ID == 157 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
                Intent intent2 = new Intent(this, BBGMapPointActivity.class);
                intent2.putExtra("KEY_LAT_1", String.valueOf(mOrderBean.getLatitude()));
                intent2.putExtra("KEY_LNG_1", String.valueOf(mOrderBean.getLongitude()));
                startActivity(intent2);
            } else {
                Intent intent = new Intent(this, MapPointActivity.class);
                intent.putParcelableArrayListExtra("csl.map.lbs.point.arr", mapPoints);
                this.startActivity(intent);
            }

        }
    }


}
