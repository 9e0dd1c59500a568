/*
 * Runs the online payment screen for a takeaway order. It reads the order from the launching
 * intent and shows the shop, the total and a countdown that disables the pay button at zero. It
 * lists the pay methods configured in the app's home data and starts a balance request whose reply
 * may show a balance checkbox that changes the amount shown on the button. Pressing pay sends the
 * order, the chosen method and the balanceUse flag; the reply carrying a TakeAwayPayBean is routed
 * to Alipay, WeChat, Stripe or straight to success. Each channel's success reaches
 * playHandleStatus, which reports status 2 through updateHandler before opening the order details,
 * while failures roll the balance display back.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBalance;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayPayBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayOrderBean;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.eventbus.OrderUpdatePriceEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwayPaywayDownTimer;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayPayOrderInfoDialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖 在线支付
 */

public class TakeAwayPayActivity extends BaseTitleBarActivity {

    /**
     * Extras key under which launch stores the serialized order and initWidget reads it back.
     */
    public static final String TAKEAWAY_ORDER_BEAN = "TAKEAWAY_ORDER_BEAN";


    @BindView(R.id.take_away_store_icon)
    CircleImageView takeawaySotreIcon; // 商店icon
    @BindView(R.id.take_away_store_name_tv)
    TextView takeawayStoreNameTv; // 商店名字
    @BindView(R.id.take_away_detaily_name_tv)
    TextView takeawayDetailNameTv; // 订单品类名字
    @BindView(2131694229)
    LinearLayout takeawayPayPriceLayout;
    @BindView(R.id.take_away_pay_price_tv)
    TextView takeawayPayPriceTv; // 订单总价钱
    @BindView(R.id.take_away_pay_payway_lv)
    IListView paywayLv; // 在线支付方式

    /**
     * The countdown callback writes mm1/mm2 into the two hourMinute views and ss1/ss2 into the two
     * minuteSecond views.
     */
    @BindView(R.id.hourMinute1)
    TextView timeMin1Tv;
    @BindView(R.id.hourMinute2)
    TextView timeMin2Tv;
    @BindView(R.id.minuteSecond1)
    TextView timeSe1Tv;
    @BindView(R.id.minuteSecond2)
    TextView timeSe2Tv;

    @BindView(R.id.take_away_pay_sure_pay_tv)
    TextView sureCommitPayTv;// 确定支付

    @BindView(R.id.balance_pay_rl)
    RelativeLayout balanceLayout;

    @BindView(R.id.balance_cb)
    BalancCheckBox balancePayCb;

    @BindView(R.id.balance_title_tv)
    TextView balanceTitleTv;

    @BindView(R.id.balance_number)
    TextView balanceTv;

    /**
     * Token returned by the Stripe screen, or null for Alipay and WeChat; it is kept so the retry
     * dialog in updateHandler resends the same value.
     */
    private String mStripeToken;

    private TakeAwayPayWayAdapter mPayWayAdapter;
    private LoginBean mLoginBean = null;
    private TakeawayOrderBean mTakeAwayOrderBean;
    private TakeAwayPayBean mPayBean;
    private TakeAwayPaywayDownTimer mPaywayDownTimer;
    private Unbinder mUnbinder;

    /**
     * Registered in initBroadcast and unregistered in onDestroy through the same
     * LocalBroadcastManager.
     */
    private PaySuccedBraodCastReceiver mCastReveiver;
    private LocalBroadcastManager weixinBroadcastManager;




    /**
     * Amount still to pay, parsed from actual_fee (0 when empty); payFaileUpdateBalance lowers it
     * by the balance it treats as spent.
     */
    private double accFeeMoney;
    /**
     * Lets the receiver handle only the first broadcast after toWxPay resets it to false; it
     * starts false, so one broadcast is handled even before toWxPay runs.
     */
    private boolean iscallback;
    /**
     * Account balance from RunErrandsBalance.balance; set to 0 after a failed payment made with
     * the balance box checked.
     */
    private double mGetBalanceMoney;

    /**
     * Amount already paid from balance (order_balance); when above 0 the pay button switches to
     * the two-size text of setPayBottomTextSize.
     */
    private double mInitUseBalanceMoney;
    /**
     * 1 while the balance checkbox is checked, otherwise 0; sent with the pay request.
     */
    private int balanceUse=0;

    /**
     * Index of the pay method to preselect; getPayWayList sets it, so it must run before the
     * adapter is built with this value.
     */
    private int isCheckPosition = 0;

    private RunErrandsBalance mRunErrandsBalance ;

    //balance_flag 1为开启 0为关闭
    private  boolean isOpenBalanceLayout(){
        // True only when home data has an about entry with balance_flag 1; getHomeResult() is
        // dereferenced without a null check.
        boolean isshow=false;

        AppAboutEntity about = mAppcation.getHomeResult().getAbout();
        if (about!=null && about.balance_flag==1){
            isshow =true;
        }
        return isshow;
    }


    /**
     * The bean is put into the bundle as Serializable under TAKEAWAY_ORDER_BEAN and read back in
     * initWidget.
     */
    public static void launch(Context context, TakeawayOrderBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAKEAWAY_ORDER_BEAN, bean);
        IntentUtils.startActivityClearTopWithBundle(context, TakeAwayPayActivity.class, bundle);
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.take_away_pay_activity);
        // Binding right after setContentView fills the @BindView fields before initWidget touches
        // them; the Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("在线支付");

        // A null login bean makes getBalance skip its request and makes pay do nothing.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mTakeAwayOrderBean = (TakeawayOrderBean) getIntent().getSerializableExtra(TAKEAWAY_ORDER_BEAN);
        sureCommitPayTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        // Runs after the order bean is read because it needs add_time, and after the primary
        // colour is set so an expired order can override it with grey.
        initCountDownTimer();
        initBroadcast();

        initOrderData(); // 订单基本信息

        // The loading state ends when getBalance finds no login or when the balance reply arrives
        // in dispatchNetResponse.
        loading();
        getBalance();
        intPayWay(); // 支付方式
    }


    private void getBalance() {
        if (mLoginBean!=null){
            // The reply is handled in the dispatchNetResponse branch that expects a
            // RunErrandsBalance.
            RunErrandsHelper.getOrderPayAlone(this,mLoginBean.id,mTakeAwayOrderBean.orderid);
        }else{
            // Without a login there is no balance request, so loading ends here and the balance
            // row keeps its layout visibility.
            loadSuccess();
        }

    }


    /**
     * 注册的是自定义的广播，主要是外卖微信支付用的
     */
    private void initBroadcast() {
        mCastReveiver = new PaySuccedBraodCastReceiver();
        // This action string must match the one compared in onReceive; with LocalBroadcastManager
        // only in-process senders reach the receiver.
        IntentFilter filter = new IntentFilter("csl.find.shop.pay.succed.broadcast");

        weixinBroadcastManager = LocalBroadcastManager.getInstance(this);
        weixinBroadcastManager.registerReceiver(mCastReveiver, filter);
    }

    /**
     * 内部类，用于接收外卖微信掉起支付后发送过来的广播
     */
    private class PaySuccedBraodCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The flag is set before the code is read, so later broadcasts are ignored until
            // toWxPay clears it; codes outside 200–202 set the flag and do nothing else.
            if (action.equals("csl.find.shop.pay.succed.broadcast") && !TakeAwayPayActivity.this.iscallback) {
                TakeAwayPayActivity.this.iscallback = true;
                int errCode = intent.getIntExtra("code", -1);
                switch (errCode) {
                    case 200: // 支付成功

                        // WeChat success carries no token, so null goes to the server as the api
                        // order id.
                        mStripeToken = null;
                        playHandleStatus(mStripeToken);//支付成功

                        break;
                    case 201:
                        TakeAwayPayActivity.this.weixinPayToOrder(201);
                        break;
                    case 202: // 您主动取消了支付
                        TakeAwayPayActivity.this.weixinPayToOrder(202);
                        break;
                }
            }
        }
    }

    private void initOrderData() {
        if (mTakeAwayOrderBean != null) {

            BitmapManager.getInstance().displayImage(takeawaySotreIcon, mTakeAwayOrderBean.picture1);// 商店icon
            takeawayStoreNameTv.setText(mTakeAwayOrderBean.shop_name); // 商店名字

            takeawayPayPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(mTakeAwayOrderBean.actual_fee)); // 订单总价钱
            // For example "12.50" gives 12.5 and an empty value gives 0; a non-numeric string
            // makes Double.valueOf throw.
            accFeeMoney= StringUtils.isNullOrEmpty(mTakeAwayOrderBean.actual_fee) ? 0 : Double.valueOf(mTakeAwayOrderBean.actual_fee);
            // A non-empty amount that parses to 0 (such as "0.00") shows the label without a
            // price; anything else appends the prefixed amount text.
            if (!StringUtils.isNullOrEmpty(mTakeAwayOrderBean.actual_fee) && accFeeMoney == 0) {
                sureCommitPayTv.setText("确认支付");
            } else {
                sureCommitPayTv.setText("确认支付" + MoneysymbolUtils.prefixCurrencySymbol(mTakeAwayOrderBean.actual_fee));
            }
        }
    }

    private void intPayWay() {
        // Called first because it also sets isCheckPosition, which the adapter constructor reads
        // on the next line.
        List<PayWayEntity> payWaylist = getPayWayList(); // 动态判断支付方式
        mPayWayAdapter = new TakeAwayPayWayAdapter(this, payWaylist,isCheckPosition);
        paywayLv.setAdapter(mPayWayAdapter);
        paywayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in the adapter; pay reads it back through getSelectedPayWay.
                mPayWayAdapter.setSelectedPosition(position);
            }
        });
    }

    private List<PayWayEntity> getPayWayList() {
        List<AppPaymentEntity> paywayList = mAppcation.getHomeResult().getmPaymentList();
        List<PayWayEntity> list = null;
        PayWayEntity payWayEntity;
        if (paywayList != null) {
            list = new ArrayList<>();
            for (int i = 0; i < paywayList.size(); i++) {
                payWayEntity = new PayWayEntity();
                AppPaymentEntity appPayEntity = paywayList.get(i);
                payWayEntity.payType = appPayEntity.name;
                payWayEntity.payName = appPayEntity.title;

                // Only the alipay, weixin and stripe keys are kept, each with its icon; other
                // configured methods are dropped, so list indices can differ from config indices.
                if (PayWayType.ALIPAY_TYPE.getKey().equals(appPayEntity.name)) {
                    payWayEntity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (PayWayType.WEIXIN_TYPE.getKey().equals(appPayEntity.name)) {
                    payWayEntity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if(PayWayType.STRIPE_TYPE.getKey().equals(appPayEntity.name)){
                    payWayEntity.url = PayWayType.STRIPE_TYPE.getIconRes();
                    list.add(payWayEntity);
                }

            }

            // Preselects the first entry whose payType equals the order's pay_way; for [alipay,
            // weixin] and pay_way "weixin" it picks 1, and with no match the earlier value (0 at
            // start) stays.
            for (int i=0;i<list.size();i++){

                if (!StringUtils.isNullOrEmpty(mTakeAwayOrderBean.pay_way) && list.get(i).payType.equals(mTakeAwayOrderBean.pay_way)){
                    isCheckPosition =i;
                    break;
                }

            }
        }
        return list;
    }

    private void initCountDownTimer() {
        // 创建一个到目标时间的CountDownTimer
        String str = DateUtils.getRemainingMillisUntilDeadline(mTakeAwayOrderBean.add_time);

        // An expired order gets a disabled grey button and no timer, which is why onDestroy
        // null-checks mPaywayDownTimer.
        if (str.equals("false")) {
            sureCommitPayTv.setEnabled(false);
            sureCommitPayTv.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        } else {
            mPaywayDownTimer = new TakeAwayPaywayDownTimer(Long.parseLong(str), 10);
            mPaywayDownTimer.start();
            mPaywayDownTimer.setTimerPayInerface(new TakeAwayPaywayDownTimer.CountDownTimerPayInerface() {
                @Override
                public void onTimeChanged(int ss1, int ss2, int mm1, int mm2) {

                    TakeAwayPayActivity.this.timeSe1Tv.setText(ss1 + "");
                    TakeAwayPayActivity.this.timeSe2Tv.setText(ss2 + "");
                    TakeAwayPayActivity.this.timeMin1Tv.setText(mm1 + "");
                    TakeAwayPayActivity.this.timeMin2Tv.setText(mm2 + "");

                    // All four digits at zero means 00:00 was reached; the timer is cancelled and
                    // the button disabled so no payment starts after the deadline.
                    if (ss1 == 0 && ss2 == 0 && mm1 == 0 && mm2 == 0) {
                        mPaywayDownTimer.cancel();
                        sureCommitPayTv.setEnabled(false);
                        sureCommitPayTv.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                    }
                }
            });
        }

    }

    @OnClick(R.id.take_away_see_order_tv)
    public void onOrderClick() {
        TakeAwayPayOrderInfoDialog orderInfoDialog = new TakeAwayPayOrderInfoDialog(mContext, mTakeAwayOrderBean);
        orderInfoDialog.show();
    }

    @OnClick(R.id.take_away_pay_sure_pay_tv)
    public void onPayClick() { // 提交订单 拉取支付数据
        pay();
    }

    /**
     * 外卖支付
     */
    private void pay() {
        // With no login no request is sent and no message is shown.
        if (mLoginBean != null) {
            showProgressDialog();
            // The reply comes back in dispatchNetResponse as a TakeAwayPayBean; balanceUse tells
            // the server whether the balance should be applied.
            TakeAwayRequestHelper.payOrderMethod(this,
                    mTakeAwayOrderBean.orderid,
                    mLoginBean.id,
                    mTakeAwayOrderBean.company_id,
                    mPayWayAdapter.getSelectedPayWay().payType,balanceUse);

        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5669:
                cancelProgressDialog();
                // In this branch "500" marks success and "-1" has its own tip; any other status
                // shows the failure text with responseData.
                if (status.equals("500")) {
                    mPayBean = (TakeAwayPayBean) responseData;
                    if (mPayBean != null) {
                        toPay();
                    } else {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getOperateFailedText());
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 5906:
                if (status.equals("500")){
                    // Any reply other than a RunErrandsBalance hides the balance row; every
                    // outcome of this branch ends loading.
                    if (responseData!=null && responseData instanceof  RunErrandsBalance){
                         mRunErrandsBalance = (RunErrandsBalance) responseData;
                        initBalanceView(mRunErrandsBalance);
                    }else{
                        balanceLayout.setVisibility(View.GONE);
                    }
                }else {
                    balanceLayout.setVisibility(View.GONE);
                }

                loadSuccess();
                break;
        }
    }

    private void initBalanceView(RunErrandsBalance mRunErrandsBalance) {
        mGetBalanceMoney = mRunErrandsBalance.balance;
        mInitUseBalanceMoney= mRunErrandsBalance.order_balance;

        // When part was already paid from balance, the remaining amount is shown large and the
        // paid part small; with accFeeMoney 20 and order_balance 5 this gives "继续支付" with 20, then
        // " (已支付" with 5.0, since the paid part is not trimmed.
        if (mInitUseBalanceMoney > 0) {
            double temp=accFeeMoney;
            String payTitle= temp<=0 ? ("确认支付") : ("继续支付"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(temp+"")));
            String payDesc=" (已支付"+MoneysymbolUtils.prefixCurrencySymbol(mInitUseBalanceMoney+"")+")";
            setPayBottomTextSize(payTitle, payDesc);
        }

        // The row and its listeners are set up only when the feature flag is on, and the row is
        // shown only for a positive balance.
        if (isOpenBalanceLayout()){
            if(mGetBalanceMoney>0){
                balanceTv.setText("(账户余额:"+MathExtendUtil.trimTrailingZero(mGetBalanceMoney+"")+ConfigTypeUtils.getMoneyName()+")");
                balanceLayout.setVisibility(View.VISIBLE);
            }else{
                balanceLayout.setVisibility(View.GONE);
            }
            balanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When balancePayCb.getClick() is true the toggle is refused with a tip;
                    // otherwise the row click flips the box, which fires the listener below.
                    if (balancePayCb.getClick()){
                        ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText5());
                    }else{
                        balancePayCb.setChecked(!balancePayCb.isChecked());
                    }
                }
            });
            balancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // balanceUse is updated before the recompute so the next pay request sends the
                    // current choice.
                    balanceUse=isChecked ? 1: 0;
                    actPayPrice(isChecked);
                }
            });
        }
    }






    private void toPay() {

        // A zero amount from the server skips every channel and opens the details without sending
        // a status report.
        if (mPayBean.actualFee == 0){ //支付0元
            TakeAwayNewOrderDetailsActivity.launcher(mContext, mTakeAwayOrderBean);
            finish();
        }else {
            // The price update event is posted for any nonzero amount before the channel starts,
            // using the server's amount and pay way.
            EventBus.getDefault().post(new OrderUpdatePriceEvent(mTakeAwayOrderBean.orderid,mPayBean.actualFee,mPayBean.payWay));
            if (mPayBean.payWay.equals("alipay")) {
                toAliPay();
            } else if (mPayBean.payWay.equals("weixin")) {
                toWxPay();
            } else if (mPayBean.payWay.equals("stripe")) {
                toStripePay();
            } else {
                // Any other pay way goes to the success path directly, without calling
                // outOrderStatus.
                paySuccedUpdateOrderStatus();
            }
        }

    }

    /**
     * 支付宝支付
     */
    private void toAliPay() {
        // All values come from the server reply; the total is the server's actualFee, not the
        // local accFeeMoney.
        AliPayParam param = new AliPayParam();
        param.setAccount(mPayBean.alAccount);
        param.setPrivateKey(mPayBean.alPrivateKey);
        param.setAddTime(mPayBean.addTime);
        param.setOrderId(mTakeAwayOrderBean.orderid);
        param.setOrderNo(mPayBean.orderNo);
        param.setPartnerId(mPayBean.alPartnerId);
        param.setNotifyUrl(mPayBean.orderUrl);
        param.setTotalFee(mPayBean.actualFee + "");
        param.setPublicKey(mPayBean.alPublicKey);
        param.setSubject(mTakeAwayOrderBean.order_name);
        param.setBody(mTakeAwayOrderBean.order_name);
        param.setOrderInfo(mPayBean.orderInfo);
        new AliPayHelper(this).pay(param, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText1());
            }

            @Override
            public void onPayFailed(int code) {
                // The balance display is rolled back before the error dialog appears.
                payFaileUpdateBalance();
                String errStr = "支付失败";
                // Code 6001 replaces the default text with a string resource.
                if (code == 6001) {
                    errStr = getResources().getString(2131230978);
                }
                // Skips the dialog when the activity is already closing.
                if (!isFinishing()) {
                    ODialog.showMessageDialog(mContext, "提示", "确定", errStr, null);
                }
            }

            @Override
            public void onPaySuccess(AliPayParam param) {
                mStripeToken = null;
                playHandleStatus(mStripeToken);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code passed in toStripePay; any result other than RESULT_OK is
        // ignored.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The token travels to the server as apiorderid through playHandleStatus and
                // outOrderStatus.
                mStripeToken = data.getExtras().getString("RESULT_DATA_TOKEN");
                playHandleStatus(mStripeToken);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when the deadline had already passed in initCountDownTimer.
        if (mPaywayDownTimer != null) {
            mPaywayDownTimer.cancel();
        }
        weixinBroadcastManager.unregisterReceiver(mCastReveiver);
        // Pending status replies are dropped so handleMessage does not touch views after destroy.
        updateHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
    }

    private void toStripePay() {
        List<AppPaymentEntity> payList = mAppcation.getHomeResult().getmPaymentList();
        // Each Stripe entry in the config starts the Stripe screen with its publishable key and
        // the server amount as text.
        for (AppPaymentEntity item:payList){
            if (PayWayType.STRIPE_TYPE.getKey().equals(item.name)){
                StripePayParam param=new StripePayParam();
                param.setAppKey(item.config.publishable_key);
                param.setMonkey(mPayBean.actualFee+"");
                StripePayActivity.launcherForResult(this,param,1001);
            }
        }
    }

    private void playHandleStatus(String stripeToken) {
        // The login bean is read again from preferences before its id is used.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        showProgressDialog(TipStringUtils.getTipTextAb());
        // Status 2 is sent with the token; the reply arrives in updateHandler.
        outOrderStatus(mLoginBean.id, mTakeAwayOrderBean.orderid, 2, stripeToken);
    }

    /**
     * 微信支付
     */
    private void toWxPay() {
        AddOrderEntity addOrder = new AddOrderEntity();
        AddOrderEntity.Weixin downea = addOrder.new Weixin();

        downea.setAppid(mPayBean.wxAppid);
        downea.setApikey(mPayBean.wxApikey);
        downea.setNoncestr(mPayBean.wxNoncestr);
        downea.setPartnerid(mPayBean.wxPartnerid);
        downea.setPrepayid(mPayBean.wxPrepayid);
        downea.setSign(mPayBean.wxSign);
        downea.setTimestamp(mPayBean.wxTimestamp);

        // The result comes back as the local broadcast handled by PaySuccedBraodCastReceiver.
        WXPay wxPay = new WXPay(mContext, mTakeAwayOrderBean.shop_name,
                mTakeAwayOrderBean.orderid, downea); // 拉取微信支付
        // Cleared after the payment is started so the next broadcast is handled.
        iscallback = false;
    }

    /**
     * 微信支付回调
     *
     * @param errCode
     */
    private void weixinPayToOrder(int errCode) {
        // Rolls back the balance display the same way as an Alipay failure.
        payFaileUpdateBalance();

        String errStr = "订单支付失败!";
        // Any code other than 202 keeps the generic failure text.
        switch (errCode) {
            case 201:
                errStr = "订单支付失败!";
                break;
            case 202: // 您主动取消了支付
                errStr = "您取消了支付!";
                break;
        }
        ODialog.showMessageDialog(mContext, "支付提示", "确定", errStr, null);
    }

    /**
     * 支付成功 刷新订单并跳转订单详情
     */
    private void paySuccedUpdateOrderStatus() {
        ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText4());
        // The event is posted before the details screen opens and this screen finishes.
        EventBus.getDefault().post(new OrderTypeEvent(4113, mTakeAwayOrderBean.orderid));
        TakeAwayNewOrderDetailsActivity.launcher(mContext, mTakeAwayOrderBean);
        finish();
    }


    /**
     * 通知服务端订单支付状态
     */
    private void outOrderStatus(String user_id, String order_id, int status, String apiorderid) {
        // Uses the application context and routes the reply to updateHandler.
        TakeAwayRequestHelper.outOrderStatusHandler(getApplicationContext(), user_id, order_id, status, apiorderid, updateHandler);
    }


    /**
     * 订单支付状态回调
     */
    private Handler updateHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            // Expects msg.obj to be a NetStatus; only the 5648 tag is handled.
            NetStatus netStatus = (NetStatus) msg.obj;

            switch (netStatus.reponseTag) {
                case 5648:

                    cancelProgressDialog();

                    // Here "500" in info means the server accepted the paid status.
                    if ("500".equals(netStatus.info)) {
                        paySuccedUpdateOrderStatus(); // 刷新订单列表ui
                    } else {
                        String message = "";
                        try {
                            // The server's msg is optional; an empty json or a parse failure
                            // leaves an empty message.
                            message = netStatus != null && !StringUtils.isNullOrEmpty(netStatus.json) ? new JSONObject(netStatus.json).optString("msg") : "";

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // Retrying resends the status with the same stored Stripe token.
                                playHandleStatus(mStripeToken);
                            }
                        }, message);
                    }

                    break;
            }
        }
    };

    /**
     * With accFeeMoney 30 and balance 12 checked the amount shown is 18; with balance 40 it is 0;
     * unchecked it is 30.
     */
    private void actPayPrice(boolean isCheck){

        double temp=0;
        if (isCheck){
            if(mGetBalanceMoney>=accFeeMoney){ //余额大于 商品金额
                temp=0;
            }else{//余额小于商品金额
                temp= MathExtendUtil.subtract2(accFeeMoney,mGetBalanceMoney);
            }
        }else{
            temp=accFeeMoney;
        }



        // The same two-part text as initBalanceView when part was already paid, otherwise a single
        // label with the amount unless it is exactly 0.
        if (mInitUseBalanceMoney > 0) {
            String payTitle= temp<=0 ? ("确认支付") : ("继续支付"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(temp+"")));
            String payDesc=" (已支付"+MoneysymbolUtils.prefixCurrencySymbol(mInitUseBalanceMoney+"")+")";
            setPayBottomTextSize(payTitle, payDesc);
        }else {
            if (temp == 0) {
                sureCommitPayTv.setText("确认支付");
            } else {
                sureCommitPayTv.setText("确认支付" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(temp+"")));
            }
        }
    }


    private void setPayBottomTextSize(String payTitle, String payDesc) {
        // The title is drawn at 15dp and the paid note at 11dp, converted to pixels for
        // AbsoluteSizeSpan.
        Spannable span = new SpannableString(payTitle + payDesc);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext,15)), 0, payTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext,11)), payTitle.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sureCommitPayTv.setText(span);
    }
    private void payFaileUpdateBalance(){
        // After a failed payment with balance checked, that balance is counted as spent: with
        // balance 12, paid 0 and accFeeMoney 30 it becomes paid 12 and amount 18.
        // setChecked(false) fires the listener with the old amount, but the text set below
        // replaces what it wrote.
        if (balancePayCb.isChecked()){
            mInitUseBalanceMoney = MathExtendUtil.add2(mGetBalanceMoney,mInitUseBalanceMoney);
            balancePayCb.setChecked(false);
            balanceLayout.setVisibility(View.GONE);
            accFeeMoney = MathExtendUtil.subtract2(accFeeMoney,mGetBalanceMoney);
            mGetBalanceMoney = 0;
        }

        // If the balance exceeded the amount, temp is at most 0 and the label is shown without a
        // price.
        if (mInitUseBalanceMoney > 0) {
            double temp=accFeeMoney;
            String payTitle= temp<=0 ? ("确认支付") : ("继续支付"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(temp+"")));
            String payDesc=" (已支付"+MoneysymbolUtils.prefixCurrencySymbol(mInitUseBalanceMoney+"")+")";
            setPayBottomTextSize(payTitle, payDesc);
        }else {
            // With nothing paid yet, the remaining amount is shown trimmed in a single label.
            sureCommitPayTv.setText("确认支付" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(accFeeMoney+"")));
        }
    }


}
