/*
 * Runs the payment step for an unpaid errand order: it shows the payment countdown, the pickup and
 * delivery details, the price and the account balance, then submits the chosen payment. initWidget
 * fills the views through displayData, which also builds the pay-way adapter, and requests the
 * order's balance data. The 5906 response sets mRunErrandsBalance and decides through showPayWay
 * whether isRadio is set (balance alone covers the rest) or balance is combined with a channel.
 * The pay button calls payRunnerOrder, and its 20500 response either finishes at once or starts
 * Alipay, WeChat or Stripe. Alipay success, WeChat success and a Stripe token from
 * onActivityResult each end in playHandleStatus, whose result comes back on updateHandler (tag
 * 4133) before paySuccess leaves the screen.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsPayWayAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderPayBean;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBalance;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.enums.RunnerOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwayPaywayDownTimer;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 跑腿待付款-选择支付方式
 */
public class RunErrandsNewPayActivity extends BaseTitleBarActivity {

    /**
     * Request code passed to StripePayActivity; onActivityResult matches on it to read the
     * returned token.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;// Stripe支付

    /**
     * Pay type sent when the balance alone is used in radio mode and the pay-way list is empty, so
     * the server still gets a non-empty type.
     */
    private static final String NO_PAYWAY = "nopay";
    @BindView(R.id.runerrands_paytime_se1_tv)
    TextView mTimeSe1Tv;
    @BindView(R.id.runerrands_paytime_se2_tv)
    TextView mTimeSe2Tv;
    @BindView(R.id.runerrands_paytime_min1_tv)
    TextView mTimeMin1Tv;
    @BindView(R.id.runerrands_paytime_min2_tv)
    TextView mTimeMin2Tv;
    @BindView(R.id.runerrands_ordernum_tv)
    TextView mOrderNoTv;
    @BindView(R.id.running_time_get_img)
    ImageView mGetImg;
    @BindView(R.id.runerrands_get_name_tv)
    TextView mGetNameTv;
    @BindView(R.id.runerrands_get_address_tv)
    TextView mGetAddressTv;
    @BindView(R.id.runerrands_get_phone_tv)
    TextView mGetPhoneTv;
    @BindView(R.id.runerrands_send_img)
    ImageView mSnedImg;
    @BindView(R.id.runerrands_send_name_tv)
    TextView mSendNameTv;
    @BindView(R.id.runerrands_send_phone_tv)
    TextView mSendPhoneTv;
    @BindView(R.id.runerrands_send_address_tv)
    TextView mSendAddressTv;
    @BindView(R.id.runerrands_addressget_import_rl)
    RelativeLayout mGetAddressImportRl;
    @BindView(R.id.runerrands_addressget_rl)
    RelativeLayout mGetAddressRl;
    @BindView(R.id.runerrands_addresssend_import_rl)
    RelativeLayout mSendAddressImportRl;
    @BindView(R.id.runerrands_addresssend_rl)
    RelativeLayout mSendAddressRl;
    @BindView(R.id.pay_price_tv)
    TextView mOrderPriceTv;
    @BindView(R.id.runerrands_balance_layout)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.runerrands_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.runerrands_str_tv)
    TextView mBalanceStrTv;
    @BindView(R.id.runerrands_radio_layout)
    RelativeLayout surePayRl;
    @BindView(R.id.runerrands_pay_price_tv)
    TextView surePayTv;
    @BindView(R.id.pay_price_hasPay_tv)
    TextView paidTv;

    @BindView(R.id.pay_tyep_listview)
    IListView payWayLv;

    @BindView(R.id.runerrands_balance)
    CheckBox mBalanceCBox;
    private TakeAwayPaywayDownTimer mPaywayDownTimer;
    private LoginBean mLoginBean;
    private RunErrandsAddOrderBean mAddOrderBean;
    private RunErrandsBalance mRunErrandsBalance;
    private Unbinder unbinder;
    private RunnerOrderPayBean mOrderPayBean;
    /**
     * Charge token passed to the order-status update; it is cleared to null for Alipay and WeChat
     * so that only a Stripe payment sends one. It is kept in a field so the retry dialog can
     * resend the same value.
     */
    private String mStripeToken;// Stripe支付凭证
    /**
     * Order id used by the last status update; it is kept so the failure dialog in updateHandler
     * can retry with it.
     */
    private String mPayOrderId;// 支付订单Id
    /**
     * Currency symbol read once in initData and put in front of every amount shown on this screen.
     */
    private String mCurflag;

    private RunErrandsPayWayAdapter mPayWayAdapter;// 支付方式适配器

    /**
     * Guards WXPaySuccedReceiver against handling more than one broadcast per payment; toWxPay
     * resets it to false before each WeChat payment.
     */
    private boolean iscallback;// 微信支付回调是否已经执行
    private Dialog runErrandsDialog;
    private List<PayWayEntity> payWayDataList;
    private List<AppPaymentEntity> mPaymentDataList;
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * True when the balance alone covers the unpaid amount. In that mode the balance checkbox and
     * the pay-way list exclude each other; otherwise the balance can be combined with one channel.
     */
    private boolean isRadio;// 单选

    /**
     * Starts this screen for an order; the "entity" extra key must match the one read back in
     * initData.
     */
    public static void launcher(Context context, RunErrandsAddOrderBean entity) {
        Intent intent = new Intent(context, RunErrandsNewPayActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_running_errands_new_pay);
    }

    /**
     * Loads the currency symbol, the logged-in user and the order passed by launcher; initWidget
     * depends on all three being set first.
     */
    @Override
    public void initData() {
        super.initData();
        mCurflag = MoneysymbolUtils.getCurrencySymbol();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mAddOrderBean = (RunErrandsAddOrderBean) getIntent().getSerializableExtra("entity");

    }

    /**
     * ButterKnife must bind before any view is touched. displayData runs here and creates
     * mPayWayAdapter, which showPayWay later changes when the balance response arrives. The
     * order-pay request is only sent when a user is logged in.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        unbinder = ButterKnife.bind(this);
        surePayRl.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        initTitleBar();
        loading();
        if (mLoginBean != null) {
            RunErrandsHelper.getOrderPayAlone(this, mLoginBean.id, mAddOrderBean.getOrderId());
        }
        displayData(mAddOrderBean);
        mBalanceStrTv.setText(ConfigTypeUtils.getMoneyName());

        registerBroadReceiver();

        // Recomputes the pay-button label when the balance box is toggled. The remaining amount is
        // subtract2 of the actual fee and the amount already paid, and "继续支付" is used once part of
        // the order has been paid. When the box is checked in mixed mode, the balance is also
        // subtracted from the shown figure. In radio mode a checked box means the balance covers
        // everything, so no amount is shown.
        mBalanceCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                double subtract2 = MathExtendUtil.subtract2(mAddOrderBean.getActualFee(), mRunErrandsBalance.order_balance);
                String str = mRunErrandsBalance.order_balance > 0 ? "继续支付" : "确认支付";
                if (b) { // 选中
                    if (isRadio) {
                        surePayTv.setText("确认支付");
                    } else {
                        surePayTv.setText(str + mCurflag + MathExtendUtil.subtract2(subtract2, mRunErrandsBalance.balance));
                    }
                } else {// 未选中
                    if (isRadio) {
                        surePayTv.setText(str + mCurflag + subtract2);
                    } else {
                        surePayTv.setText(str + mCurflag + subtract2);
                    }
                }
            }
        });
    }

    /**
     * Handles Stripe's return. Only RESULT_OK with extras continues: the token under
     * "RESULT_DATA_TOKEN" is stored, and the order status update is started with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_STRIPE_PAY:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle resultData = data.getExtras();
                    if (resultData != null) {
                        mStripeToken = resultData.getString("RESULT_DATA_TOKEN");
                        mPayOrderId = mAddOrderBean.getOrderId();
                        playHandleStatus(mPayOrderId, mStripeToken);
                    }
                }
                break;
        }
    }

    /**
     * Stops the countdown and drops pending status messages so that neither reaches views after
     * unbind. It also unregisters the WeChat receiver registered in initWidget.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPaywayDownTimer != null) {
            mPaywayDownTimer.cancel();
        }
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        unbinder.unbind();
    }

    /**
     * Status "500" is treated as success and "-1" as a network failure; any other status shows the
     * server's message from the raw JSON.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // Response to payRunnerOrder from onClick. A valid RunnerOrderPayBean is stored and
            // handed to payResult, which decides between finishing and opening a payment channel.
            case 20500:
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (responseData == null || !(responseData instanceof RunnerOrderPayBean)) {
                        ToastUtils.showShortToastText(this, TipStringUtils.getTipTextUpperC());
                        return;
                    }
                    mOrderPayBean = (RunnerOrderPayBean) responseData;
                    payResult();
                } else {
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getTipTextUpperM(), responseJson);
                    }
                }
                break;
            // Balance response for this order. It ends the loading state, and a RunErrandsBalance
            // payload drives initBalanceView. A missing payload or a network failure shows the
            // no-data state, and a server error shows the retryable failure state.
            case 5906:
                loadSuccess();
                if (status.equals("500")) {
                    if (responseData == null || !(responseData instanceof RunErrandsBalance)) {
                        loadNoData();
                        return;
                    }
                    mRunErrandsBalance = (RunErrandsBalance) responseData;
                    initBalanceView();
                } else {
                    if ("-1".equals(status)) {
                        loadNoData();
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        loadFailure();
                        Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    }
                }
                break;
        }
    }

    /**
     * Receives the result of updateRunnerOrderStatus. On "500" the order is finished using the
     * currently selected pay type. Otherwise the server's "msg" is shown in a dialog whose
     * callback retries playHandleStatus with the stored order id and token.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            NetStatus status = (NetStatus) msg.obj;
            switch (status.reponseTag) {
                case 4133:
                    cancelProgressDialog();
                    if ("500".equals(status.info)) {
                        String payType = mPayWayAdapter.getSelectedPayWay().payType;
                        paySuccess(payType);
                    } else {
                        String msgStr = "";
                        try {
                            JSONObject jsonObject = new JSONObject(status.json);
                            msgStr = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

    /**
     * Pay button. In radio mode with nothing selected in the list, a checked balance box submits
     * with balanceFlag 1. The pay type comes from the selection, then from the first listed way,
     * then from NO_PAYWAY if the list is empty. An unchecked box shows the select-pay-type toast.
     * In mixed mode a listed pay way must be selected, and the balance flag follows the checkbox.
     */
    @OnClick({R.id.runerrands_radio_layout})
    public void onClick() {
        if (isRadio) {// 判断是否是单选支付
            if (mPayWayAdapter == null || mPayWayAdapter.getSelectedPayWay() == null) {
                if (mBalanceCBox.isChecked()) {
                    String payType;
                    if (mPayWayAdapter.getSelectedPayWay() != null) {
                        payType = mPayWayAdapter.getSelectedPayWay().payType;
                    } else {
                        payType = payWayDataList.isEmpty() ? NO_PAYWAY : payWayDataList.get(0).payType;// 默认第一种支付方式
                    }
                    toCommitPayInfo(mAddOrderBean.getOrderId(), payType, mBalanceCBox.isChecked() ? 1 : 0);
                    return;
                }
                ToastUtils.showShortToastText(this, TipStringUtils.getSelectPayTypeText());
            } else {
                String payType;
                if (mPayWayAdapter.getSelectedPayWay() != null) {
                    payType = mPayWayAdapter.getSelectedPayWay().payType;
                } else {
                    payType = payWayDataList.get(0).payType;// 默认第一种支付方式
                }
                toCommitPayInfo(mAddOrderBean.getOrderId(), payType, mBalanceCBox.isChecked() ? 1 : 0);
            }
        } else {// 多支付选择 至少应该选择一种支付方式
            if (mPayWayAdapter == null || mPayWayAdapter.getSelectedPayWay() == null) {
                ToastUtils.showShortToastText(this, TipStringUtils.getSelectPayTypeText());
            } else {
                String payType = mPayWayAdapter.getSelectedPayWay().payType;
                toCommitPayInfo(mAddOrderBean.getOrderId(), payType, mBalanceCBox.isChecked() ? 1 : 0);
            }
        }
    }

    /**
     * Ends payment: it stops the countdown, posts the 4113 order event with the pay type, and
     * opens the order details at the ToBeSend status. It then finishes, so the pay screen is not
     * left on the back stack.
     */
    private void paySuccess(String orderPayType) {
        if (mPaywayDownTimer != null) {
            mPaywayDownTimer.cancel();
        }
        EventBus.getDefault().post(new OrderTypeEvent(4113, mAddOrderBean.getOrderId(), orderPayType));
        RunErrandsNewOrderDetailsActivity.launcher(mContext, mLoginBean.id, mAddOrderBean.getOrderId(), RunnerOrderStatusType.ToBeSend.getCode() + "");
        finish();
    }

    /**
     * Shows a progress dialog and asks the server to move the order to status 2 with the given
     * charge token; the reply arrives on updateHandler.
     */
    private void playHandleStatus(String orderId, String charge) {
        showProgressDialog(TipStringUtils.getTipTextAb());
        ugradeOrders(orderId, mLoginBean.id, 2, charge);
    }

    private void ugradeOrders(String orderId, String userId, int status, String charge) {// 更新跑腿订单状态
        DeliveryHelper.updateRunnerOrderStatus(mActivity, orderId, userId, status, charge, updateHandler);
    }

    /**
     * 注册微信支付回调广播
     */
    private void registerBroadReceiver() {
        IntentFilter intentFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, intentFilter);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.activity_takeout_order_detail_pay));
    }

    /**
     * Builds the pay-way list from the home config's payment list, keeping only entries named
     * "alipay", "weixin" or "stripe" and giving each its icon; any other name is dropped. The
     * adapter starts with index 0 selected.
     */
    private void initPay() {
        payWayLv.setVisibility(View.VISIBLE);
        HomeResultBean homeResultBean = mAppcation.getHomeResult();

        mPaymentDataList = new ArrayList<>();
        payWayDataList = new ArrayList<>();

        mPaymentDataList.addAll(homeResultBean.getmPaymentList());

        for (int i = 0; i < mPaymentDataList.size(); i++) {
            PayWayEntity payWayEntity = new PayWayEntity();
            AppPaymentEntity payEntity = mPaymentDataList.get(i);
            payWayEntity.payType = payEntity.name;
            payWayEntity.payName = payEntity.title;
            if (payEntity.name.equals("alipay")) {
                payWayEntity.url = R.mipmap.sharepreference_05;
                payWayDataList.add(payWayEntity);
            } else if (payEntity.name.equals("weixin")) {
                payWayEntity.url = R.mipmap.icon_wechat;
                payWayDataList.add(payWayEntity);
            } else if (payEntity.name.equals("stripe")) {
                payWayEntity.url = R.mipmap.pay_stripe_logo;
                payWayDataList.add(payWayEntity);
            }
        }
        mPayWayAdapter = new RunErrandsPayWayAdapter(this, payWayDataList, 0);
        payWayLv.setAdapter(mPayWayAdapter);

        // In radio mode, picking a listed pay way unchecks the balance box, because either the
        // balance or a channel pays, not both.
        payWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPayWayAdapter.setSelectedIndex(position);
                if (isRadio) {
                    mBalanceCBox.setChecked(false);
                }
            }
        });
    }

    /**
     * @param entity
     * @Description 显示详情数据
     */
    private void displayData(RunErrandsAddOrderBean entity) {
        countTimeInfo(entity);
        displayOrderInfo(entity);
        displayAddressInfo(entity);
        initPay();
    }

    /**
     * @param entity
     * @Description 显示地址信息
     */
    private void displayAddressInfo(RunErrandsAddOrderBean entity) {
        switch (entity.getOrderType()) {
            case 1:
                mGetImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.delivery_icon_take));
                mSnedImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.delivery_icon_end));
                break;
            case 2:
                mGetImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.delivery_icon_start));
                mSnedImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.delivery_icon_end));
                break;
            case 3:
                mGetImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.delivery_icon_take));
                mSnedImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.delivery_icon_end));
                break;
        }

        if (StringUtils.isNullOrEmpty(entity.getFmobile())) {
            mGetPhoneTv.setVisibility(View.GONE);
        } else {
            mGetPhoneTv.setVisibility(View.VISIBLE);
            mGetPhoneTv.setText(entity.getFmobile());
        }
        if (StringUtils.isNullOrEmpty(entity.getFcontact())) {
            mGetNameTv.setVisibility(View.GONE);
        } else {
            mGetNameTv.setVisibility(View.VISIBLE);
            mGetNameTv.setText(entity.getFcontact());
        }
        if (StringUtils.isNullOrEmpty(entity.getTmobile())) {
            mSendPhoneTv.setVisibility(View.GONE);
        } else {
            mSendPhoneTv.setVisibility(View.VISIBLE);
            mSendPhoneTv.setText(entity.getTmobile());
        }
        if (StringUtils.isNullOrEmpty(entity.getTcontact())) {
            mSendNameTv.setVisibility(View.GONE);
        } else {
            mSendNameTv.setVisibility(View.VISIBLE);
            mSendNameTv.setText(entity.getTcontact());
        }
        mGetAddressTv.setText(entity.getFaddress());
        mSendAddressTv.setText(entity.getTaddress());

    }

    /**
     * @param entity
     * @Description 显示订单数据
     */
    private void displayOrderInfo(RunErrandsAddOrderBean entity) {
        if (entity != null) {
            mOrderPriceTv.setText(mCurflag + entity.getActualFee());
            mOrderNoTv.setText(getString(R.string.runerrands_order_num, entity.getOrderNo()));
        }
    }

    /**
     * @param entity
     * @Description 显示支付剩余时间
     */
    private void countTimeInfo(final RunErrandsAddOrderBean entity) {
        String timeStr = DateUtils.getRemainingMillisUntilExpiry(entity.getAddTime());
        if (timeStr.equals("false")) {
            surePayRl.setEnabled(false);
            surePayRl.setBackgroundColor(getResources().getColor(R.color.c_ccc));
        } else {
            mPaywayDownTimer = new TakeAwayPaywayDownTimer(Long.parseLong(timeStr), 10);
            mPaywayDownTimer.start();
            mPaywayDownTimer.setTimerPayInerface(new TakeAwayPaywayDownTimer.CountDownTimerPayInerface() {
                @Override
                public void onTimeChanged(int se1, int se2, int min1, int min2) {
                    mTimeSe1Tv.setText(se1 + "");
                    mTimeSe2Tv.setText(se2 + "");
                    mTimeMin1Tv.setText(min1 + "");
                    mTimeMin2Tv.setText(min2 + "");
                    if (se1 == 0 && se2 == 0 && min1 == 0 && min2 == 0) {
                        EventBus.getDefault().post(new OrderTypeEvent(4112, entity.getOrderId()));
                        mPaywayDownTimer.cancel();
                        surePayRl.setEnabled(false);
                        surePayRl.setBackgroundColor(getResources().getColor(R.color.c_ccc));
                        runErrandsDialog = DialogUtils.ComfirmDialog.showRepaymentTimeoutDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                if (mAddOrderBean.getOrderType() == 2) {
                                    RunErrandsMainMapActivity.launcher(mContext, "-1");
                                } else {
                                    RunErrandsMainMapActivity.launcher(mContext, "null");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Retry from the load-failure view; it repeats the same request sent in initWidget.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        RunErrandsHelper.getOrderPayAlone(this, mLoginBean.id, mAddOrderBean.getOrderId());
    }

    /**
     * Sends the order to the channel whose PayWayType key equals payType; a type matching none of
     * the three keys starts no channel.
     */
    public void toPay(RunnerOrderPayBean orderPayBean, String payType) {
        if (PayWayType.ALIPAY_TYPE.getKey().equals(payType)) {// 支付宝支付
            toAliPay(orderPayBean);
        } else if (PayWayType.WEIXIN_TYPE.getKey().equals(payType)) {// 微信支付
            toWxPay(orderPayBean);
        } else if (PayWayType.STRIPE_TYPE.getKey().equals(payType)) {// stripe支付
            toStripePay(orderPayBean);
        }
    }

    /**
     * 跳转Stripe支付
     *
     * @param orderPayBean
     */
    private void toStripePay(RunnerOrderPayBean orderPayBean) {
        final HomeResultBean resultBean = mAppcation.getHomeResult();
        List<AppPaymentEntity> paymentList = resultBean.getmPaymentList();
        for (AppPaymentEntity payment : paymentList) {
            if (PayWayType.STRIPE_TYPE.getKey().equals(payment.name)) {
                StripePayParam param = new StripePayParam();
                param.setAppKey(payment.config.publishable_key);
                param.setMonkey(mAddOrderBean.getActualFee() + "");
                StripePayActivity.launcherForResult(RunErrandsNewPayActivity.this, param, REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    /**
     * 跳转微信支付
     *
     * @param orderPayBean
     */
    private void toWxPay(RunnerOrderPayBean orderPayBean) {
        AddOrderEntity addOrderEntity = new AddOrderEntity();
        AddOrderEntity.Weixin weixin = addOrderEntity.new Weixin();
        weixin.setAppid(orderPayBean.getWx_appid());
        weixin.setApikey(orderPayBean.getWx_apikey());
        weixin.setNoncestr(orderPayBean.getWx_noncestr());
        weixin.setPartnerid(orderPayBean.getWx_partnerid());
        weixin.setPrepayid(orderPayBean.getWx_prepayid());
        weixin.setSign(orderPayBean.getWx_sign());
        weixin.setTimestamp(orderPayBean.getWx_timestamp());
        iscallback = false;
        WXPay wxPay = new WXPay(mContext, "跑腿费用", mAddOrderBean.getOrderId(), weixin);
    }

    /**
     * 跳转支付宝支付
     *
     * @param orderPayBean
     */
    private void toAliPay(RunnerOrderPayBean orderPayBean) {
        AliPayParam param = new AliPayParam();
        param.setAccount(orderPayBean.getAl_account());// 支付宝账号
        param.setPrivateKey(orderPayBean.getAl_private_key()); // 私钥
        param.setOrderId(mAddOrderBean.getOrderId());
        param.setOrderNo(mAddOrderBean.getOrderNo());
        param.setPartnerId(orderPayBean.getAl_partner_id());
        param.setNotifyUrl(orderPayBean.getOrder_url());// 回调地址
        param.setTotalFee(mAddOrderBean.getActualFee() + "");// 总金额
        param.setPublicKey(orderPayBean.getAl_public_key());
        param.setSubject("跑腿费用");// 商品显示标题
        param.setBody("跑腿费用");// 描述
        param.setOrderInfo(orderPayBean.getAl_orderinfo());
        AliPayHelper aliPayHelper = new AliPayHelper(this);
        aliPayHelper.pay(param, new AliPayHelper.PayCallBack() {

            @Override
            public void onPayConfirming() {// 准备提交支付宝支付接口
                ToastUtils.showShortToastText(RunErrandsNewPayActivity.this, DeliveryTipStringUtils.getDeliveryTip5());
            }

            // Alipay success clears the Stripe token, so the status update sends no charge value,
            // and it then updates the order returned in the callback's parameters.
            @Override
            public void onPaySuccess(final AliPayParam param) {// 支付成功 回调参数 处理后续操作
                mStripeToken = null;
                mPayOrderId = param.getOrderId();
                playHandleStatus(mPayOrderId, mStripeToken);
            }

            // Failure code 6001 uses the string resource message, and any other code shows a
            // generic failure message.
            @Override
            public void onPayFailed(int code) {// 支付失败 支付状态码
                String resultMsg = code == 6001 ? getResources().getString(R.string.activity_shop_order_pay_failed) : "支付失败";
                ODialog.showMessageDialog(RunErrandsNewPayActivity.this.mContext, "提示", "确定", resultMsg, null);
            }
        });

    }

    /**
     * @param orderId
     * @param payType
     * @param balanceFlag
     * @Description 提交支付信息
     */
    private void toCommitPayInfo(final String orderId, String payType, int balanceFlag) {
        showProgressDialog();
        DeliveryHelper.payRunnerOrder(this, mLoginBean.id, orderId, payType, balanceFlag);
    }

    /**
     * Tapping the balance row in radio mode always checks the box and clears the list selection
     * with -1. In mixed mode the tap toggles the box.
     */
    @OnClick(R.id.runerrands_balance_layout)
    public void checkBlance() {
        if (isRadio) {
            mBalanceCBox.setChecked(true);
            mPayWayAdapter.setSelectedIndex(-1);
        } else {
            mBalanceCBox.setChecked(!mBalanceCBox.isChecked());
        }
    }

    /**
     * @Description 处理余额显示
     */
    private void initBalanceView() {
        mBalanceLayout.setVisibility(View.GONE);
        if (!isProvideBalance(mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            showBalance(mRunErrandsBalance.balance);
        }

        if (mRunErrandsBalance.order_balance > 0) {   // 实际支付已支付金额
            paidTv.setVisibility(View.VISIBLE);
            paidTv.setText("(已支付" + mCurflag + MathExtendUtil.trimTrailingZero(mRunErrandsBalance.order_balance + "") + ")");
        }

        if (mRunErrandsBalance.order_balance > 0) { // 继续支付
            // 余额大于实际支付
            if (mRunErrandsBalance.balance >= MathExtendUtil.subtract2(mAddOrderBean.getActualFee(), mRunErrandsBalance.order_balance)) {
                surePayTv.setText("确认支付 ");
            } else {
                double subtract2 = MathExtendUtil.subtract2(mAddOrderBean.getActualFee(), mRunErrandsBalance.order_balance); // 计算当时实际支付
                surePayTv.setText("继续支付 " + mCurflag + MathExtendUtil.subtract2(subtract2, mRunErrandsBalance.balance));
            }
        } else { // 确认支付
            if (mRunErrandsBalance.balance >= MathExtendUtil.subtract2(mAddOrderBean.getActualFee(), mRunErrandsBalance.order_balance)) {
                surePayTv.setText("确认支付 ");
            } else {
                double subtract2 = MathExtendUtil.subtract2(mAddOrderBean.getActualFee(), mRunErrandsBalance.order_balance); // 计算当时实际支付
                surePayTv.setText("确认支付 " + mCurflag + MathExtendUtil.subtract2(subtract2, mRunErrandsBalance.balance));
            }
        }
    }

    /**
     * @param balance
     * @Description 显示余额
     */
    private void showBalance(double balance) {
        mBalanceLayout.setVisibility(View.VISIBLE);
        mBalanceTv.setText("(账户余额:" + MathExtendUtil.trimTrailingZero(balance + "") + ")");
        if (balance <= 0) {
            mBalanceCBox.setVisibility(View.GONE);// 不显示余额钱币标识
            mBalanceStrTv.setTextColor(getResources().getColor(R.color.c_666));
        } else {
            showPayWay(balance);
            mBalanceCBox.setVisibility(View.VISIBLE);// 显示余额钱币标识
            mBalanceStrTv.setTextColor(getResources().getColor(R.color.c_999));
        }
    }

    /**
     * 显示支付方式
     *
     * @param balance
     */
    private void showPayWay(double balance) {
        if (balance >= MathExtendUtil.subtract2(mAddOrderBean.getActualFee(), mRunErrandsBalance.order_balance)) {// 余额大于等于实际支付
            isRadio = true;
            mBalanceCBox.setChecked(true);
            mBalanceCBox.setButtonDrawable(getResources().getDrawable(R.drawable.selector_balance_icon));
            mPayWayAdapter.setSelectedIndex(-1);
        } else {// 余额小于实际支付
            isRadio = false;
            mBalanceCBox.setChecked(true);
            mBalanceCBox.setButtonDrawable(getResources().getDrawable(R.drawable.selector_shop_order_balanceradio));
            mPayWayAdapter.setSelectedIndex(0);// 默认选择第一项
        }
    }

    /**
     * @param homeResultBean
     * @return
     * @Description 判断余额规则
     */
    private boolean isProvideBalance(HomeResultBean homeResultBean) {
        if (homeResultBean != null && homeResultBean.getAbout() != null && homeResultBean.getAbout().balance_flag == 1) {
            return true;
        }
        return false;
    }

    /**
     * @Description 处理支付下单结果
     */
    private void payResult() {
        if (mOrderPayBean.getOrderMoney() == 0
                || mOrderPayBean.getOrderStatus() == 2 || mOrderPayBean.getOrderStatus() == 3 || mOrderPayBean.getOrderStatus() == 5) {
            paySuccess("balance"); // 余额支付成功
        } else {
            if (mBalanceCBox.isChecked()) { // 选中则显示已支付余额，显示继续支付+钱数
                paidTv.setVisibility(View.VISIBLE);
                paidTv.setText("(已支付" + mCurflag + MathExtendUtil.trimTrailingZero(mRunErrandsBalance.balance + "") + ")");
                mRunErrandsBalance.order_balance = MathExtendUtil.add2(mRunErrandsBalance.balance, mRunErrandsBalance.order_balance); // 已支付
                mRunErrandsBalance.balance = 0;
                initBalanceView();
            }
            String payType = mPayWayAdapter.getSelectedPayWay().payType;
            toPay(mOrderPayBean, payType);
        }
    }

    /**
     * Handles the WeChat result broadcast only when Constants.payTag is empty or equals this
     * order's id, and only once per payment through iscallback. Code 200 starts the order status
     * update with no token, and 201 and 202 go to weixinPayToOrder.
     */
    private class WXPaySuccedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isNullOrEmpty(Constants.payTag) || Constants.payTag.equals(mAddOrderBean.getOrderId())) {
                if (iscallback) return;
                iscallback = true;
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    case 200://成功

                        mStripeToken = null;
                        mPayOrderId = mAddOrderBean.getOrderId();
                        playHandleStatus(mAddOrderBean.getOrderId(), mStripeToken);

                        break;
                    case 201:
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
     * Closes any progress dialog and shows the failure message for code 201 or the user-cancelled
     * message for code 202; any other code only closes the dialog.
     */
    private void weixinPayToOrder(int code) {
        cancelProgressDialog();
        switch (code) {
            case 201:
                ODialog.showMessageDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            case 202:
                ODialog.showMessageDialog(mContext, "提示", "确定", "您取消了支付!", null);
                break;
        }
    }
}
