/*
 * Shows an errand-delivery order's route, contacts and fee breakdown, then collects its payment
 * through Alipay, WeChat Pay, Stripe, cash or account balance before a countdown runs out. If the
 * order already carries a pay way, the pay button goes straight to the gateway using the
 * parameters stored on the order. Otherwise the chosen method and balance flag are sent to the
 * server first, and the reply (tag 20500) fills in the gateway parameters. Gateway success from
 * each channel (Alipay callback, WeChat local broadcast, Stripe activity result) ends in
 * playHandleStatus, which reports to the server. updateHandler then finishes with result 102.
 * mRunnerOrderBean is the single order object that every step reads and mutates.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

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
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayPayWayAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderPayBean;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderPayResetBean;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.enums.RunnerOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.OrderChangePaywayDialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**** 我要提跑腿付款 ****/
public class RunErrandsPayActivity extends BaseTitleBarActivity {

    @BindView(R.id.scroll)
    ScrollView mScrollView;
    @BindView(R.id.prod_name_tv)
    TextView mProdNameTv;//物品名称
    @BindView(R.id.prod_start_address_tv)
    TextView mProdStartAddressTv;//出发地址
    @BindView(R.id.prod_start_name_tv)
    TextView mProdStartNameTv;//发货人
    @BindView(R.id.prod_start_phone_tv)
    TextView mProdStartPhoneTv;//电话
    @BindView(R.id.prod_end_adress_tv)
    TextView mProdEndAddressTv;//到达地址
    @BindView(R.id.prod_end_name_tv)
    TextView mProdEndNameTv;//收货人
    @BindView(R.id.prod_end_phone_tv)
    TextView mProdEndPhoneTv;//电话
    @BindView(R.id.order_base_fee_tv)
    TextView mOrderBasefeeTv;//基础费用
    @BindView(R.id.order_w_fee_tv)
    TextView mOrderWfeeTv;//重量费用
    @BindView(R.id.order_over_distance_fee_tv)
    TextView mOrderOverDistancefeeTv;//超远费用
    @BindView(R.id.order_quick_fee_tv)
    TextView mOrderQuickfeeTv;//加急费用
    @BindView(R.id.order_total_tv)
    TextView mOrderTotalTv;//订单支付金额

    @BindView(R.id.pay_ways_lv)
    IListView payWayLv;
    private TakeAwayPayWayAdapter mPayWayAdapter;
    @BindView(R.id.pay_way_title_ly)
    View payWayTitleView;
    @BindView(R.id.pay_way_show_ly)
    View payway_show_ly;
    @BindView(R.id.pay_way_show_tv)
    TextView paywayShowTv;
    @BindView(R.id.change_pay_way_tv)
    TextView changePayWayTv;
    /**
     * Kept in a field rather than passed along, so the retry dialog in updateHandler can resend
     * the same token; it is null for Alipay and WeChat payments.
     */
    private String mStripeToken;//stripe Token
    /**
     * Order id last reported as paid, reused together with mStripeToken when the user retries a
     * failed status update.
     */
    private String mPayOrderId;//支付的订单id

    private LocalBroadcastManager localBroadcastManager;
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    /**
     * Guards the WeChat receiver so only the first broadcast after toWxPay is acted on; toWxPay
     * resets it to false before each new payment.
     */
    private boolean iscallback;

    @BindView(R.id.count_time_viewStub)
    ViewStub countTimeViewStub;
    /**
     * Found only after countTimeViewStub is inflated, so it stays null when the order has already
     * expired.
     */
    private TextView countDownTimeTv;
    private MyCountTimer time;
    private boolean isCountTimeEnd;
    /**
     * Stored pay-way value meaning no method chosen yet; it is treated the same as a null or empty
     * pay way in every check in this class.
     */
    private static final String NO_PAYWAY = "nopay";
    private RunnerOrderBean mRunnerOrderBean;//小件物品的信息
    //付款
    @BindView(R.id.sure_pay_tv)
    TextView surePayTv;//支付按钮
    @BindView(R.id.payed_fee_tv)
    TextView payedFeeTv;
    @BindView(R.id.balance_Checkbox)
    BalancCheckBox mBalancePayCb;


    //用户余额
    @BindView(R.id.balance_layout)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.balanceViewstub)
    LinearLayout balanceViewstub;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    /**
     * Filled only by the balance response (tag 5395); it stays 0 until then, so showBalance hides
     * the checkbox if called earlier.
     */
    double myBalance;

    //支付方式
    private List<PayWayEntity> payWayDataList;
    private List<AppPaymentEntity> mPaymentDataList;
    /**
     * Holds the method picked in the change dialog until the server confirms the reset (tag 4145);
     * only then is it written onto the order.
     */
    private String tempPayway;//暂存支付方式
    /**
     * Request code that onActivityResult matches to recognise the StripePayActivity result.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001; // stripe支付回调

    @BindView(R.id.payWayAgianChange)
    RelativeLayout payWayAgianChangeLayout;
    /**
     * Timeout dialog kept so onBackPressed can dismiss it before leaving.
     */
    private Dialog runErrandsDialog;

    /**
     * 启动
     *
     * @param mRunnerOrderBean 小件信息
     */
    public static void launcher(Context mContext, RunnerOrderBean mRunnerOrderBean) {
        // The order travels as a Serializable extra under "entity", which initData reads back with
        // a cast.
        Intent intent = new Intent(mContext, RunErrandsPayActivity.class);
        intent.putExtra("entity", mRunnerOrderBean);
        mContext.startActivity(intent);
    }

    /**
     * Callers started this way receive result 102 with the order under "orderbean" after a
     * successful or cash payment, or 101 when backing out of an order that already has a pay way.
     */
    public static void launcherForResult(Activity mContext, RunnerOrderBean mRunnerOrderBean, int requestCode) {
        Intent intent = new Intent(mContext, RunErrandsPayActivity.class);
        intent.putExtra("entity", mRunnerOrderBean);
        mContext.startActivityForResult(intent, requestCode);
    }

    private Unbinder unbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_pay);
    }

    @Override
    public void initData() {
        super.initData();
        // initWidget reads this field right away (initBalanceView, displayData), so it depends on
        // initData having run first.
        mRunnerOrderBean = (RunnerOrderBean) getIntent().getSerializableExtra("entity");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must happen before initBalanceView and displayData, which touch the bound views.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initBalanceView();

        // Registered before any payment can start, so no WeChat result broadcast is missed;
        // onDestroy unregisters it.
        registerBroadReceiver();
        displayData(mRunnerOrderBean);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled Stripe screen or any other request code is ignored, leaving the order unpaid
        // and the pay button available.
        if (requestCode == REQUESTCODE_STRIPE_PAY && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The Stripe token is sent to the server as the status-update key in place of a
                // gateway callback.
                mStripeToken = bundle.getString("RESULT_DATA_TOKEN");
                mPayOrderId = mRunnerOrderBean.getOrderId();
                playHandleStatus(mPayOrderId, mStripeToken);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setTitle(getString(R.string.delivery_run_errands_pay));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    /**
     * 展示数据
     *
     * @param mRunnerOrderBean 小件物品的信息
     */
    private void displayData(RunnerOrderBean mRunnerOrderBean) {
        // Order matters only for countTimeInfo, which decides the pay button's visibility; the
        // others fill independent views.
        showPayedFee(mRunnerOrderBean);
        countTimeInfo(mRunnerOrderBean);
        displayOrderPayDetailInfo(mRunnerOrderBean);//订单金额详情
        displayOrderProInfo(mRunnerOrderBean);//订单详情
        initPay();
        // The scroll reset is posted 200 ms later rather than run at once, so it applies after the
        // views filled above; mMainLoopHandler comes from the base class.
        mMainLoopHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 200);
    }

    /**
     * 初始化余额和余额提示
     */
    private void initBalanceView() {
        // Hidden first in every case; only a later successful balance response (showBalance) makes
        // the row visible.
        mBalanceLayout.setVisibility(View.GONE);
        // An order that already has a pay way never offers balance payment, so no balance request
        // is made.
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay()) && !mRunnerOrderBean.getPayWay().equals(NO_PAYWAY)) {//有支付方式
            mBalanceLayout.setVisibility(View.GONE);
            return;
        }
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        //是否开通余额支付
        if (!isProvideBalance(homeResultBean)) {//没有开通余额
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            // The listener does nothing; the checkbox state is read only when the pay button
            // submits the order.
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            // The answer arrives asynchronously through dispatchNetResponse under tag 5395.
            getMyBalance();
        }
    }

    /**
     * 隐藏已支付金额
     */
    private void showPayedFee(RunnerOrderBean mRunnerOrderBean) {
        payedFeeTv.setVisibility(View.GONE);
    }

    /**
     * 展示订单金额详情
     */
    private void displayOrderPayDetailInfo(RunnerOrderBean mRunnerOrderBean) {
        // Each fee is shown as the currency symbol plus the bean value's string form, e.g. "$" and
        // 3.5 give "$3.5".
        if (mRunnerOrderBean != null) {
            String symbol = MoneysymbolUtils.getCurrencySymbol();
            mOrderBasefeeTv.setText(symbol + mRunnerOrderBean.getBfee());
            mOrderWfeeTv.setText(symbol + mRunnerOrderBean.getWfee());
            mOrderOverDistancefeeTv.setText(symbol + mRunnerOrderBean.getDfee());
            mOrderQuickfeeTv.setText(symbol + mRunnerOrderBean.getTfee());
            mOrderTotalTv.setText(symbol + mRunnerOrderBean.getActualFee());
        }
    }


    /**
     * 展示订单物流信息
     */
    private void displayOrderProInfo(RunnerOrderBean mRunnerOrderBean) {
        if (mRunnerOrderBean != null) {
            mProdNameTv.setText(mRunnerOrderBean.getGoodsName());
            mProdStartAddressTv.setText(mRunnerOrderBean.getFaddress());
            mProdStartNameTv.setText(mRunnerOrderBean.getFcontact());
            mProdStartPhoneTv.setText(mRunnerOrderBean.getFmobile());

            mProdEndAddressTv.setText(mRunnerOrderBean.getTaddress());
            mProdEndNameTv.setText(mRunnerOrderBean.getTcontact());
            mProdEndPhoneTv.setText(mRunnerOrderBean.getTmobile());
        }
    }

    /**
     * 展示结束支付倒计时信息
     */
    private void countTimeInfo(RunnerOrderBean mRunnerOrderBean) {
        // The expiry reference depends on sender status: when it equals 2 the sent time is used,
        // in every other case the time the order was added.
        String end = mRunnerOrderBean.getSenderStatus() == 2 ? mRunnerOrderBean.getSentTime() : mRunnerOrderBean.getAddTime();

        // Returns either the literal text "false" (expired) or a millisecond count as a string,
        // which is parsed below.
        String countTime = DateUtils.getRemainingMillisUntilExpiry(end);
        // Once expired, the pay button is hidden and no countdown view is inflated.
        if (countTime.equals("false")) {
            isCountTimeEnd = true;
            surePayTv.setVisibility(View.GONE);
        } else {
            surePayTv.setVisibility(View.VISIBLE);
            // A ViewStub loses its parent after inflating, so this check lets countTimeInfo run
            // again (as payResult does) without inflating twice.
            if (countTimeViewStub.getParent() != null) {
                countTimeViewStub.inflate();
            }
            countDownTimeTv = (TextView) findViewById(R.id.count_down_time);
            // The view is tagged with the raw remaining-millis string before the timer takes it
            // over.
            countDownTimeTv.setTag(countTime);
            // Cancelling the previous timer keeps two timers from writing to the same text view
            // when the countdown is restarted.
            if (time != null) {
                time.cancel();
            }
            time = new MyCountTimer(Long.parseLong(countTime), 10, countTime, 2);
            time.start();
            time.setTextView(countDownTimeTv);
            // On expiry the pay button disappears and a timeout dialog sends the user back through
            // onBackPressed.
            time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                @Override
                public void onCountFinished(String text) {
                    isCountTimeEnd = true;
                    // The null check covers the timer finishing after the views were unbound in
                    // onDestroy.
                    if (surePayTv != null) {
                        surePayTv.setVisibility(View.GONE);
                    }
                    runErrandsDialog = DialogUtils.ComfirmDialog.showRepaymentTimeoutDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            onBackPressed();
                        }
                    });
                }
            });
        }
    }


    private void playHandleStatus(String orderId, String sttoken) {
        // The progress dialog stays up until updateHandler receives tag 4133.
        showProgressDialog(TipStringUtils.getTipTextAb());
        // Status 2 and the Stripe token (null for Alipay and WeChat) are passed with the order's
        // user id; the reply goes to updateHandler.
        ugradeOrders(orderId, mRunnerOrderBean.getUserId(), 2, sttoken);
    }

    /**
     * 更新订单的状态
     *
     * @param orderId
     * @param userId
     * @param statusType
     * @param st_key
     */
    private void ugradeOrders(String orderId, String userId, int statusType, String st_key) {
        DeliveryHelper.updateRunnerOrderStatus(mActivity, orderId, userId, statusType, st_key, updateHandler);
    }

    /**
     * Created while the activity object is built, so it delivers on the main thread; onDestroy
     * clears its pending messages.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NetStatus status = (NetStatus) msg.obj;
            switch (status.reponseTag) {
                case 4133://更新订单状态
                    cancelProgressDialog();
                    // The code treats "500" as success: it notifies listeners, then waits for the
                    // dialog's confirm button before marking the order ToBeSend and finishing.
                    if ("500".equals(status.info)) {
                        EventBus.getDefault().post(new OrderTypeEvent(4113, mRunnerOrderBean.getOrderId()));
                        ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.ToBeSend.getValue());
                                paySuccess();
                            }
                        });
                    } else {
                        String msgStr = "";
                        try {
                            // The server's "msg" field is shown in the failure dialog; if the JSON
                            // fails to parse, the dialog gets an empty message.
                            msgStr = new JSONObject(status.json).optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Confirming this dialog retries the status update with the stored
                        // mPayOrderId and mStripeToken, without charging again.
                        DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                playHandleStatus(mPayOrderId, mStripeToken);
                            }
                        }, msgStr);
                    }
                    break;
            }

        }
    };

    private void cancelOrderThread(String userId, String orderId) {
        // The request is sent with this activity as the context.
        OrderRequestHelper.cancelOrder(this, userId, orderId);
    }

    /**
     * Shows the "msg" text from the response JSON; a parse failure only logs and no dialog
     * appears.
     */
    private void hintDialog(NetStatus status) {
        try {
            String msgStr = new JSONObject(status.json).optString("msg");
            ODialog.showMessageDialog(mActivity, "提示", "确认", msgStr, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用支付后的上送信息
     */
    private void toCommitPayInfo(String userId, String orderId, String payWay, int isMoney) {
        // Closed by the tag 20500 branch of dispatchNetResponse.
        showProgressDialog();
        // isMoney is 1 when the balance checkbox is ticked and 0 otherwise; the server reply fills
        // the gateway parameters used by payResult.
        DeliveryHelper.payRunnerOrder(RunErrandsPayActivity.this, userId, orderId, payWay, isMoney);
    }

    /**
     * 获取余额
     */
    public void getMyBalance() {
        // The final argument 1 is passed through unchanged; the reply arrives under tag 5395.
        OneShoppingRequestHelper.getMyBalance(RunErrandsPayActivity.this, mRunnerOrderBean.getUserId(), 1);
    }

    /**
     * * 根据支付类型支付
     *
     * @param mRunnerOrderBean
     */
    public void toPay(RunnerOrderBean mRunnerOrderBean, String payWay) {
        // Dispatches on the pay-way key; a key matching none of the four types does nothing.
        if (PayWayType.ALIPAY_TYPE.getKey().equals(payWay)) {//支付宝支付
            toAliPay(mRunnerOrderBean);
        } else if (PayWayType.WEIXIN_TYPE.getKey().equals(payWay)) {//微信支付
            toWxPay(mRunnerOrderBean);
        } else if (PayWayType.STRIPE_TYPE.getKey().equals(payWay)) {
            toStripePay(mRunnerOrderBean);
        } else if (PayWayType.CASH_TYPE.getKey().equals(payWay)) {
            // Cash needs no gateway: listeners are notified, the caller gets result 102 with the
            // order, and the screen closes.
            EventBus.getDefault().post(new OrderTypeEvent(4113, this.mRunnerOrderBean.getOrderId()));
            ToastUtils.showShortToastText(this, DeliveryTipStringUtils.getDeliveryTip4());
            Intent intent = new Intent();
            intent.putExtra("orderbean", this.mRunnerOrderBean);
            setResult(102, intent);
            finish();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5395://获取余额
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // The "msg" field is itself a JSON string, so it is parsed a second time
                        // to read "money".
                        String r = new JSONObject(responseJson).getString("msg");
                        JSONObject jsonObject = new JSONObject(r);
                        myBalance = jsonObject.getDouble("money");
                        showBalance(myBalance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 20500://支付
                cancelProgressDialog();
                if (status.equals("500")) {
                    // A successful reply without a bean shows a tip toast instead of paying.
                    RunnerOrderPayBean payBean = (RunnerOrderPayBean) responseData;
                    if (payBean != null) {
                        payResult(payBean);
                    } else {
                        ToastUtils.showShortToastText(this, TipStringUtils.getTipTextL());
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 4145://支付方式修改
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // The instanceof test also rejects null, so any other payload shows the same
                    // failure tip.
                    if (responseData != null && responseData instanceof OrderPayResetBean) {
                        OrderPayResetBean orderPayResetBean = (OrderPayResetBean) responseData;
                        if (orderPayResetBean != null) {
                            changePaywaySetPayParameter(orderPayResetBean);
                        } else {
                            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText11());
                        }
                    } else {
                        ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText11());
                    }
                } else {
                    Util.showMessage(mContext, OrderTipStringUtils.getOrderTipText11(), responseData);
                }
                break;
        }
    }

    /**
     * 设置支付信息
     *
     * @param orderPayResetBean
     */
    private void changePaywaySetPayParameter(OrderPayResetBean orderPayResetBean) {
        // The order takes tempPayway only now that the server has confirmed the reset, so a failed
        // reset keeps the old method.
        mRunnerOrderBean.setPayWay(tempPayway);
        mRunnerOrderBean.setOrder_url(orderPayResetBean.getOrderUrl());
        mRunnerOrderBean.setAl_account(orderPayResetBean.getAlAccount());
        mRunnerOrderBean.setAl_partner_id(orderPayResetBean.getAlPartnerId());
        mRunnerOrderBean.setAl_public_key(orderPayResetBean.getAlPublicKey());
        mRunnerOrderBean.setAl_private_key(orderPayResetBean.getAlPrivateKey());
        mRunnerOrderBean.setWx_prepayid(orderPayResetBean.getWxPrepayid());
        mRunnerOrderBean.setWx_timestamp(orderPayResetBean.getWxTimesTamp());
        mRunnerOrderBean.setWx_noncestr(orderPayResetBean.getWxNonceStr());
        mRunnerOrderBean.setWx_appid(orderPayResetBean.getWxAppId());
        mRunnerOrderBean.setWx_partnerid(orderPayResetBean.getWxPartnerId());
        mRunnerOrderBean.setWx_apikey(orderPayResetBean.getWxApiKey());
        mRunnerOrderBean.setWx_sign(orderPayResetBean.getWxSign());
        //设置支付方式的显示
        setPaywayName();
    }

    @OnClick(R.id.payWayAgianChange)
    public void changePayWay() {
        if (mRunnerOrderBean != null) {
            // The dialog opens with the current pay way preselected.
            OrderChangePaywayDialog orderChangePaywayDialog = new OrderChangePaywayDialog(mContext, mRunnerOrderBean.getPayWay());
            orderChangePaywayDialog.show();
            orderChangePaywayDialog.setPayWayListener(new OrderChangePaywayDialog.ChangePayWayTypeListener() {
                @Override
                public void onPayWaySelected(PayWayEntity payWayEntity) {
                    // Picking the method already in use sends no request.
                    if (!mRunnerOrderBean.getPayWay().equals(payWayEntity.payType)) {
                        tempPayway = payWayEntity.payType;
                        showProgressDialog(OrderTipStringUtils.getOrderTipText12());
                        OrderRequestHelper.orderPayReset(RunErrandsPayActivity.this, mRunnerOrderBean.getUserId(), mRunnerOrderBean.getOrderId(), tempPayway);
                    }
                }
            });
        }
    }

    /**
     * 设置支付方式的显示
     */
    private void setPaywayName() {
        // Defaults to the balance label when no configured payment name matches; if several match,
        // the last one wins. For example, stored "weixin" and an entry named "weixin" show that
        // entry's title.
        String payName = "余额支付";
        // Relies on mPaymentDataList, which initPay builds before this can run.
        for (int i = 0; i < mPaymentDataList.size(); i++) {
            AppPaymentEntity pay = mPaymentDataList.get(i);
            if (pay.name.equals(mRunnerOrderBean.getPayWay())) {
                payName = pay.title;
            }
        }
        paywayShowTv.setText("付款方式: " + payName);
    }

    @OnClick(R.id.balance_layout)
    public void checkBlance() {
        // Tapping anywhere on the balance row toggles the checkbox.
        mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
    }

    /**
     * 展示余额
     *
     * @param balance
     */
    private void showBalance(double balance) {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        //是否开通余额支付
        if (isProvideBalance(homeResultBean)) {//开通余额
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZero("" + balance) + ConfigTypeUtils.getMoneyName() + ")");
            // A zero or negative balance keeps the row visible for information but hides the
            // checkbox, so balance cannot be chosen.
            if (myBalance <= 0) {
                mBalancePayCb.setVisibility(View.GONE);
            } else {
                mBalancePayCb.setVisibility(View.VISIBLE);
            }
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化各种支付方式
     */
    private void initPay() {
        // Two layouts: an order that already has a pay way shows it as read-only text; otherwise a
        // selectable list is built.
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay()) && !mRunnerOrderBean.getPayWay().equals(NO_PAYWAY)) {//有支付方式
            payWayLv.setVisibility(View.GONE);
            payWayTitleView.setVisibility(View.GONE);
            payway_show_ly.setVisibility(View.VISIBLE);
            mPaymentDataList = new ArrayList<>();
            payWayDataList = new ArrayList<>();
            HomeResultBean homeResultBean = mAppcation.getHomeResult();
            // Reads the payment list from the cached home result; the lookup below matches the
            // order's pay way against each entry's name.
            mPaymentDataList.addAll(homeResultBean.getmPaymentList());
            String payName = "余额支付";
            for (int i = 0; i < mPaymentDataList.size(); i++) {
                AppPaymentEntity pay = mPaymentDataList.get(i);
                if (pay.name.equals(mRunnerOrderBean.getPayWay())) {
                    payName = pay.title;
                }
            }
            paywayShowTv.setText("付款方式: " + payName);
        } else {
            payWayTitleView.setVisibility(View.VISIBLE);
            payWayLv.setVisibility(View.VISIBLE);
            payway_show_ly.setVisibility(View.GONE);
            HomeResultBean homeResultBean = mAppcation.getHomeResult();
            mPaymentDataList = new ArrayList<>();
            payWayDataList = new ArrayList<>();
            mPaymentDataList.addAll(homeResultBean.getmPaymentList());
            // Only entries named "alipay", "weixin" or "stripe" become list items, so list
            // positions index payWayDataList, not mPaymentDataList.
            for (int i = 0; i < mPaymentDataList.size(); i++) {
                PayWayEntity payWayEntity = new PayWayEntity();
                AppPaymentEntity appPaymentEntity = mPaymentDataList.get(i);
                payWayEntity.payType = appPaymentEntity.name;
                payWayEntity.payName = appPaymentEntity.title;
                if (appPaymentEntity.name.equals("alipay")) {//支付宝支付
                    payWayEntity.url = R.drawable.icon_order_ali;
                    payWayDataList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals("weixin")) {//微信支付
                    payWayEntity.url = R.drawable.icon_order_wenxin;
                    payWayDataList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals("stripe")) {//stripe支付
                    payWayEntity.url = R.drawable.order_stripe_pay_img;
                    payWayDataList.add(payWayEntity);
                }
            }
            // Rebuilt on each initPay call, so payResult's call replaces the previous adapter and
            // its selection.
            mPayWayAdapter = new TakeAwayPayWayAdapter(this, payWayDataList, 0);
            payWayLv.setAdapter(mPayWayAdapter);
            payWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPayWayAdapter.setSelectedPosition(position);
                    // Cash makes the balance row INVISIBLE (keeping its space); any other choice
                    // re-shows it using the last fetched balance.
                    if (payWayDataList.get(position).payType.equals(PayWayType.CASH_TYPE.getKey())) {
                        mBalanceLayout.setVisibility(View.INVISIBLE);
                    } else {
                        showBalance(myBalance);
                    }
                }
            });
        }
    }

    /**
     * 判断用户是否开通余额支付
     *
     * @param homeResultBean
     * @return
     */
    private boolean isProvideBalance(HomeResultBean homeResultBean) {
        // True only when the home result and its about section exist and balance_flag equals 1.
        return null != homeResultBean && null != homeResultBean.getAbout()
                && homeResultBean.getAbout().balance_flag == 1;
    }

    // 微信支付回调
    private class WXPaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the broadcast when no pay tag is set or when the tag matches this order's
            // id.
            if (StringUtils.isNullOrEmpty(Constants.payTag) || Constants.payTag.equals(mRunnerOrderBean.getOrderId())) {
                if (!iscallback) {
                    iscallback = true;
                    // The result code comes from the "code" extra; a missing code (-1) or any
                    // other value is consumed without action.
                    switch (intent.getIntExtra("code", -1)) {
                        case 200:// 支付成功
                            // WeChat success carries no token, so the null token is stored for a
                            // later retry.
                            mStripeToken = null;
                            mPayOrderId = mRunnerOrderBean.getOrderId();
                            playHandleStatus(mRunnerOrderBean.getOrderId(), mStripeToken);
                            break;
                        case 201:// 支付失败
                            weixinPayToOrder(201);
                            break;
                        case 202:// 取消支付
                            weixinPayToOrder(202);
                            break;
                    }
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
        // Drops pending network results so updateHandler cannot show dialogs after the screen is
        // gone.
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        unbinder.unbind();
    }

    //------------------------------------支付------------------------------------
    @OnClick(R.id.sure_pay_tv)
    public void onClick() {
        // An order with a stored pay way already has its gateway parameters, so it pays directly
        // without a server round trip.
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay()) && !mRunnerOrderBean.getPayWay().equals(NO_PAYWAY)) {
            toPay(mRunnerOrderBean, mRunnerOrderBean.getPayWay());
        } else if (mPayWayAdapter != null && mPayWayAdapter.getSelectedPayWay() != null) {
            if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay()) && !mRunnerOrderBean.getPayWay().equals(NO_PAYWAY)) {
                toPay(mRunnerOrderBean, mRunnerOrderBean.getPayWay());
            } else {
                String payWay = mPayWayAdapter.getSelectedPayWay().payType;
                toCommitPayInfo(mRunnerOrderBean.getUserId(), mRunnerOrderBean.getOrderId(), payWay, mBalancePayCb.isChecked() ? 1 : 0);
            }
        } else {
            // Also shown when the list has no selection or has not been built.
            ToastUtils.showShortToastText(this, TipStringUtils.getSelectPayTypeText());
        }

    }

    /*
    * 支付返回处理
    * */
    private void payResult(RunnerOrderPayBean payBean) {
        // Relies on the adapter's selection; payResult is reached only through the submit path,
        // which requires one.
        String payWay = mPayWayAdapter.getSelectedPayWay().payType;
        mRunnerOrderBean.setPayWay(payWay);
        mRunnerOrderBean.setAl_account(payBean.getAl_account());
        mRunnerOrderBean.setAl_partner_id(payBean.getAl_partner_id());
        mRunnerOrderBean.setAl_private_key(payBean.getAl_private_key());
        mRunnerOrderBean.setAl_public_key(payBean.getAl_public_key());
        mRunnerOrderBean.setOrder_url(payBean.getOrder_url());
        mRunnerOrderBean.setWx_apikey(payBean.getWx_apikey());
        mRunnerOrderBean.setWx_appid(payBean.getWx_appid());
        mRunnerOrderBean.setWx_noncestr(payBean.getWx_noncestr());
        mRunnerOrderBean.setWx_package(payBean.getWx_package());
        mRunnerOrderBean.setWx_partnerid(payBean.getWx_partnerid());
        mRunnerOrderBean.setWx_prepayid(payBean.getWx_prepayid());
        mRunnerOrderBean.setWx_sign(payBean.getWx_sign());
        mRunnerOrderBean.setWx_timestamp(payBean.getWx_timestamp());
        mRunnerOrderBean.setSt_key(payBean.getSt_key());
        mRunnerOrderBean.setOrderStatus(payBean.getOrderStatus());
        // An empty sent time from the server keeps the previous value, which countTimeInfo may use
        // as its expiry reference.
        if (!StringUtils.isNullOrEmpty(payBean.getSentTime())) {
            mRunnerOrderBean.setSentTime(payBean.getSentTime());
        }
        // No gateway is needed when nothing is left to pay (money 0, e.g. covered by balance) or
        // the status is 2, 3 or 5; otherwise the remaining amount is charged.
        if (payBean.getOrderMoney() == 0d || payBean.getOrderStatus() == 2 || payBean.getOrderStatus() == 3 || payBean.getOrderStatus() == 5) {
            paySuccess();
        } else {
            // The server's remaining amount replaces the displayed total, so a partial balance
            // payment makes the gateway charge only the rest.
            mRunnerOrderBean.setActualFee(payBean.getOrderMoney());
            toPay(mRunnerOrderBean, mRunnerOrderBean.getPayWay());
            // The UI is rebuilt after the gateway starts: the order now has a pay way, so the list
            // becomes read-only text and the countdown restarts.
            initBalanceView();
            initPay();
            countTimeInfo(mRunnerOrderBean);
        }
    }


    /**
     * 微信支付
     *
     * @param mRunnerOrderBean
     */
    private void toWxPay(RunnerOrderBean mRunnerOrderBean) {
        AddOrderEntity addOrderEntity = new AddOrderEntity();
        // Weixin is an inner class, so it has to be created through an AddOrderEntity instance.
        AddOrderEntity.Weixin weixin = addOrderEntity.new Weixin();
        weixin.setAppid(mRunnerOrderBean.getWx_appid());
        weixin.setApikey(mRunnerOrderBean.getWx_apikey());
        weixin.setNoncestr(mRunnerOrderBean.getWx_noncestr());
        weixin.setPartnerid(mRunnerOrderBean.getWx_partnerid());
        weixin.setPrepayid(mRunnerOrderBean.getWx_prepayid());
        weixin.setSign(mRunnerOrderBean.getWx_sign());
        weixin.setTimestamp(mRunnerOrderBean.getWx_timestamp());
        // Reset before launching so the receiver accepts the result of this attempt.
        iscallback = false;
        // The result comes back later as a local broadcast to WXPaySuccedReceiver.
        new WXPay(mContext, "跑腿费用", this.mRunnerOrderBean.getOrderId(), weixin);
    }

    private void registerBroadReceiver() {
        // LocalBroadcastManager delivers only within this app's process.
        IntentFilter intentFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, intentFilter);
    }

    // 微信支付后的，回调处理
    private void weixinPayToOrder(int state) {
        // Closes any progress dialog; states other than 201 and 202 show nothing.
        cancelProgressDialog();
        switch (state) {
            case 201:// 支付失败
                ODialog.showMessageDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            case 202:// 取消支付
                ODialog.showMessageDialog(mContext, "提示", "确定", "您取消了支付!",
                        null);
                break;
        }
    }

    /**
     * 支付
     *
     * @param mRunnerOrderBean
     */
    private void toAliPay(RunnerOrderBean mRunnerOrderBean) {
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setAccount(mRunnerOrderBean.getAl_account());
        aliPayParam.setPrivateKey(mRunnerOrderBean.getAl_private_key());
        // The order id and number come from the field, the other values from the parameter; every
        // call in this class passes the field itself.
        aliPayParam.setOrderId(this.mRunnerOrderBean.getOrderId());
        aliPayParam.setOrderNo(this.mRunnerOrderBean.getOrderNo());
        aliPayParam.setPartnerId(mRunnerOrderBean.getAl_partner_id());
        aliPayParam.setNotifyUrl(mRunnerOrderBean.getOrder_url());
        // The amount is the string form of the actual fee, e.g. 12.5 becomes "12.5".
        aliPayParam.setTotalFee(mRunnerOrderBean.getActualFee() + "");
        aliPayParam.setPublicKey(mRunnerOrderBean.getAl_public_key());
        aliPayParam.setSubject("跑腿费用");
        aliPayParam.setBody("跑腿费用");
        aliPayParam.setOrderInfo(mRunnerOrderBean.getOrderInfo());
        AliPayHelper aliPayHelper = new AliPayHelper(this);
        aliPayHelper.pay(aliPayParam, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(RunErrandsPayActivity.this, DeliveryTipStringUtils.getDeliveryTip5());
            }

            @Override
            public void onPaySuccess(AliPayParam aliPayParam) {
                mStripeToken = null;
                // The order id is taken back from the callback's parameter object rather than from
                // the field.
                mPayOrderId = aliPayParam.getOrderId();
                playHandleStatus(mPayOrderId, mStripeToken);
            }

            @Override
            public void onPayFailed(int resultStatus) {
                String resultString = "";
                // A status of 6001 shows the cancel text; any other failure shows the generic
                // failure text.
                if (resultStatus == 6001) {
                    resultString = getResources().getString(R.string.pay_cancel);
                } else {
                    resultString = "支付失败";
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", resultString, null);
            }
        });
    }

    /**
     * stripe支付
     *
     * @param mRunnerOrderBean
     */
    private void toStripePay(RunnerOrderBean mRunnerOrderBean) {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        List<AppPaymentEntity> mPaymentList = homeResultBean.getmPaymentList();
        // Starts the Stripe screen once for each configured entry whose name is the Stripe key;
        // with none configured, nothing happens.
        for (AppPaymentEntity appPaymentEntity : mPaymentList) {
            if (PayWayType.STRIPE_TYPE.getKey().equals(appPaymentEntity.name)) {
                StripePayParam stripePayParam = new StripePayParam();
                stripePayParam.setAppKey(appPaymentEntity.config.publishable_key);
                // The Stripe screen gets the publishable key from the payment config and the
                // actual fee as a string.
                stripePayParam.setMonkey(mRunnerOrderBean.getActualFee() + "");
                StripePayActivity.launcherForResult(RunErrandsPayActivity.this, stripePayParam, REQUESTCODE_STRIPE_PAY);
            }
        }
    }


    /**
     * 支付成功
     */
    private void paySuccess() {
        // Stopped first so the timeout dialog cannot appear after the payment succeeded.
        if (time != null) {
            time.cancel();
        }
        ToastUtils.showShortToastText(RunErrandsPayActivity.this, DeliveryTipStringUtils.getDeliveryTip3());
        Intent intent = new Intent();
        intent.putExtra("orderbean", mRunnerOrderBean);
        // The caller gets result 102 with the updated order, including any status set before this
        // call.
        setResult(102, intent);

        EventBus.getDefault().post(new OrderTypeEvent(4113, mRunnerOrderBean.getOrderId()));
        finish();
    }

    private void paySetSuccess() {
        // Result 101 tells the caller the order now has a pay way even though payment was not
        // confirmed here.
        Intent intent = new Intent();
        intent.putExtra("orderbean", mRunnerOrderBean);
        setResult(101, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes the timeout dialog first, whichever branch below then ends the screen.
        if (runErrandsDialog != null && runErrandsDialog.isShowing()) {
            runErrandsDialog.dismiss();
        }
        // An order whose sender status is 0 or below just closes without a result.
        if (mRunnerOrderBean != null && mRunnerOrderBean.getSenderStatus() <= 0) {//待发布
            finish();
        } else {
            // Any non-empty pay way, including "nopay", counts here and returns result 101.
            if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {//已经支付过
                paySetSuccess();
            } else {
                finish();
            }
        }
    }
}
