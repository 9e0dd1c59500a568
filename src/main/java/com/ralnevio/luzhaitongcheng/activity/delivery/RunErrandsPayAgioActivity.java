/*
 * Collects an extra payment on an errand order and reports it to the server. With type 1 the
 * amount is a tip picked from server-supplied values or typed in; otherwise it is the runBalance
 * owed after the order's weight changed. initWidget builds the pay-way list from the cached home
 * config and requests the amount data, whose reply fills mMoneyBean and myBalance and drives
 * showBalance, displayData and showPayWay. On confirm, either the account balance covers the whole
 * amount and the add-pay request is sent at once, or the full amount or the shortfall is charged
 * through WeChat, Alipay or Stripe. A successful charge then sends the same add-pay request, and
 * its success reply posts an OrderTypeEvent and opens the order details. mMoney, mStripeToken,
 * iscallback and isRadio carry state between these asynchronous steps.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsPayWayAdapter;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunerrandsAddTipGirdAdapter;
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
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppWeiXinEntity;
import com.ralnevio.luzhaitongcheng.data.home.RechargePayBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsMakeMoneyBean;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsAddTipDialog;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is filled in two phases: views and pay ways in initWidget, then amounts when the
 * server reply reaches dispatchNetResponse.
 */
public class RunErrandsPayAgioActivity extends BaseTitleBarActivity {

    @BindView(R.id.activity_run_errands_pay_agio_gridview)
    IGridView mTipGridview;
    @BindView(R.id.activity_run_errands_pay_agio_payList)
    IListView payWayLv;

    @BindView(R.id.activity_run_errands_pay_agio_other_tv)
    TextView mOtherMoneyTv;

    @BindView(R.id.activity_run_errands_pay_good_name_tv)
    TextView mGoodsNameTv;
    @BindView(R.id.activity_run_errands_pay_agio_tip_describe_tv)
    TextView mTipDescribeTv;
    @BindView(R.id.activity_run_errands_pay_agio_sure_tv)
    TextView mSurePayTv;

    @BindView(R.id.activity_run_errands_pay_agio_before_weight_tv)
    TextView mBeforeWeightTv;
    @BindView(R.id.activity_run_errands_pay_agio_now_weight_tv)
    TextView mNowWeightTv;
    @BindView(R.id.activity_run_errands_pay_agio_pay_tv)
    TextView mPayAgioTv;
    @BindView(R.id.activity_run_errands_pay_agio_rl)
    RelativeLayout mPayAgioRl;
    @BindView(R.id.activity_run_errands_pay_agio_lv)
    LinearLayout mTipLl;
    //账户余额
    @BindView(R.id.activity_run_errands_pay_agio_balance_layout)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.activity_run_errands_pay_agio_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.activity_run_errands_pay_agio_balance_check)
    CheckBox mBalanceCBox;
    @BindView(R.id.activity_run_errands_pay_agio_balance_str_tv)
    TextView mBalanceStrTv;

    /**
     * Replaced on every tap of the other-amount view; the old instance is dismissed first.
     */
    private RunErrandsAddTipDialog mAddTipDialog;
    private RunerrandsAddTipGirdAdapter mTipGirdAdapter;
    /**
     * One entry per server tip amount, rebuilt on every successful amount load.
     */
    private List<ForumRewardMoneyEntity> mTipMoneyList;

    /**
     * Raw payment entries copied from the home config; payWayDataList below keeps only those with
     * a known icon.
     */
    private List<AppPaymentEntity> mPaymentDataList;//支付方式
    private List<PayWayEntity> payWayDataList;//支付方式

    //微信管理器~~~~~~~~~~~
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in initWidget and unregistered in onDestroy.
     */
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    /**
     * Reset to false when WeChat pay is started and set to true by the first result broadcast, so
     * later broadcasts for the same payment are ignored.
     */
    private boolean iscallback;
    /**
     * Last deposit-order reply, passed to toPay to start the chosen SDK.
     */
    private RechargePayBean mRechargePayBean;
    private RunErrandsPayWayAdapter mPayWayAdapter;

    private LoginBean mLoginBean;
    /**
     * Request code that onActivityResult matches to pick up the Stripe token.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    /**
     * Set from the Stripe result and cleared before WeChat or Alipay, because commitOrder picks
     * the request variant by whether it is empty.
     */
    private String mStripeToken;
    private String orderId;
    private double mTipMoney;//小费
    private RunnerOrderPayBean mOrderPayBean;

    /**
     * Null until the amount request succeeds; showPayWay checks for it, but displayAgioData and
     * the type 2 paths read it directly.
     */
    private RunErrandsMakeMoneyBean mMoneyBean;
    private String mCurflag;
    /**
     * Amount of the last external charge (full amount or shortfall), reused by the Stripe result
     * and the retry dialog.
     */
    private double mMoney;
    /**
     * True only while myBalance is strictly greater than the amount, making the balance and the
     * pay ways mutually exclusive choices.
     */
    private boolean isRadio;//防止余额大于支付方式当前选择的支付方式为余额而不是打开赏金界面时默认选择的支付方式
    private String orderName;
    private int type;//type:1--加赏；type:2--修改重量
    private Unbinder unbinder;
    /**
     * Filled from the amount reply; stays 0 until then.
     */
    double myBalance = 0;

    /**
     * The extras written here are read back in initData; a missing type is read as 1.
     */
    public static void launcher(Context context, String orderId, int type, String orderName) {
        Intent intent = new Intent(context, RunErrandsPayAgioActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        intent.putExtra("orderName", orderName);
        context.startActivity(intent);
    }

    /**
     * mLoginBean comes from stored preferences, and its id is sent with every request made later.
     */
    @Override
    public void initData() {
        super.initData();
        mCurflag = MoneysymbolUtils.getCurrencySymbol();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getIntExtra("type", 1);
        orderName = getIntent().getStringExtra("orderName");

    }

    /**
     * Retry action of the loading-failure view: requests the amounts again.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        getMakeMoney();
    }

    /**
     * initPay runs before getMakeMoney so the pay-way adapter exists when the amount reply calls
     * showPayWay.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        mSurePayTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());

        if (type == 1) {
            setTitle("加小费");
        } else {
            setTitle(getString(R.string.add_bonus));
        }
        mBalanceStrTv.setText(ConfigTypeUtils.getMoneyName());
        initPay();
        getMakeMoney();
        initBalanceView();
        // 注册本地广播监听类进行广播的注册
        registerBroadReceiver();
    }

    /**
     * Keeps the balance row hidden until showBalance decides on it after the amounts arrive.
     */
    private void initBalanceView() {
        mBalanceLayout.setVisibility(View.GONE);
        if (!isProvideBalance(mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The reply is handled by the 5904 branch of dispatchNetResponse, which casts it to
     * RunErrandsMakeMoneyBean.
     */
    private void getMakeMoney() {
        loading();
        RunErrandsHelper.getRunnerOrderMakeMoney(this, mLoginBean.id, orderId, type);
    }

    /**
     * 显示加赏方式页面
     */
    private void displayData() {
        if (type == 1) {
            displayTipData();
        } else {
            displayAgioData();
        }
        showPayWay();
    }

    /**
     * 加小费方式
     */
    private void displayTipData() {
        mTipMoneyList = new ArrayList<>();
        // With no tip values the grid gets no adapter and mTipMoney keeps its earlier value (0 on
        // first load) until an amount is typed.
        if (mMoneyBean.getTipmoney() != null && !mMoneyBean.getTipmoney().isEmpty()) {
            // The first server value becomes the preselected tip; for [5.0, 10.0, 20.0] mTipMoney
            // is 5.0 and initTipMoneyList marks that entry checked.
            mTipMoney = mMoneyBean.getTipmoney().get(0);
            initTipMoneyList();
            showPayWay();
            mTipGirdAdapter = new RunerrandsAddTipGirdAdapter(mTipGridview, mTipMoneyList);
            mTipGridview.setAdapter(mTipGirdAdapter);
            mTipGirdAdapter.setCheckListener(new RunerrandsAddTipGirdAdapter.setCheck() {
                @Override
                public void onCheck(View v) {
                    // The tapped cell's tag holds its entity; the amount is parsed back from the
                    // display string, not taken from the raw value.
                    ForumRewardMoneyEntity moneyEntity = (ForumRewardMoneyEntity) v.getTag();
                    mTipMoney = Double.valueOf(moneyEntity.getShowValue());
                    showPayWay();
                }
            });
        }
        mPayAgioRl.setVisibility(View.GONE);
        mTipLl.setVisibility(View.VISIBLE);
        // Only a label with a fixed figure; no amount is checked against it here.
        mTipDescribeTv.setText("最高200" + MoneysymbolUtils.getYuanUnit());
    }


    /**
     * 赏金方式
     */

    private void displayAgioData() {
        // The amount is fixed by the server here, so the confirm text is set once, whereas type 1
        // updates it in showPayWay on every tip change.
        mPayAgioRl.setVisibility(View.VISIBLE);
        mTipLl.setVisibility(View.GONE);
        //赏金方式
        mGoodsNameTv.setText(orderName);
        mBeforeWeightTv.setText(RunErrandsUtil.formatWeight(mMoneyBean.getOriginalWeight()));
        mNowWeightTv.setText(RunErrandsUtil.formatWeight(mMoneyBean.getWeight()));
        mPayAgioTv.setText(mCurflag + mMoneyBean.getRunBalance());
        mSurePayTv.setText("确认支付 " + mCurflag + mMoneyBean.getRunBalance());
    }

    @OnClick(R.id.activity_run_errands_pay_agio_other_tv)
    public void otherMoney() {
        if (mAddTipDialog != null) {
            mAddTipDialog.dismiss();
            mAddTipDialog = null;
        }

        mAddTipDialog = new RunErrandsAddTipDialog(mContext, new RunErrandsAddTipDialog.OnSingleItemListener() {
            @Override
            public void onValueEntered(String value) {
                // The typed string is parsed as a double and becomes the tip; selectByValue then
                // moves the grid highlight to match it.
                mTipMoney = Double.valueOf(value);
                showPayWay();
                if (mTipGirdAdapter != null) {
                    mTipGirdAdapter.selectByValue(mTipMoney);
                }
            }
        });
        mAddTipDialog.show();
    }

    /**
     * 将服务器返回得到的数据，转换成和前台对应
     */
    private void initTipMoneyList() {
        List<Double> tipMoneys = mMoneyBean.getTipmoney();
        for (int i = 0; i < tipMoneys.size(); i++) {
            ForumRewardMoneyEntity moneyEntity = new ForumRewardMoneyEntity();
            moneyEntity.setShowValue(MathExtendUtil.trimTrailingZero("" + tipMoneys.get(i)));
            moneyEntity.setValue(tipMoneys.get(i));
            if (tipMoneys.get(i).equals(mTipMoney)) {
                moneyEntity.setIscheck(true);
            } else {
                moneyEntity.setIscheck(false);
            }
            mTipMoneyList.add(moneyEntity);
        }
    }

    /**
     * Only entries named alipay, weixin or stripe get an icon and are listed; any other payment
     * name is dropped. The adapter starts with index 0 selected.
     */
    private void initPay() {
        payWayLv.setVisibility(View.VISIBLE);
        HomeResultBean bean = mAppcation.getHomeResult();
        mPaymentDataList = new ArrayList<AppPaymentEntity>();
        payWayDataList = new ArrayList<PayWayEntity>();
        mPaymentDataList.addAll(bean.getmPaymentList());
        for (int i = 0; i < mPaymentDataList.size(); i++) {
            PayWayEntity entity = new PayWayEntity();
            AppPaymentEntity appPaymentnEntity = mPaymentDataList.get(i);
            entity.payType = appPaymentnEntity.name;
            entity.payName = appPaymentnEntity.title;
            if (appPaymentnEntity.name.equals("alipay")) {
                entity.url = R.drawable.icon_zhifubao;
                payWayDataList.add(entity);
            } else if (appPaymentnEntity.name.equals("weixin")) {
                entity.url = R.drawable.icon_wx;
                payWayDataList.add(entity);
            } else if (appPaymentnEntity.name.equals("stripe")) {
                entity.url = R.drawable.icon_stripe;
                payWayDataList.add(entity);
            }
        }

        mPayWayAdapter = new RunErrandsPayWayAdapter(this, payWayDataList, 0);
        payWayLv.setAdapter(mPayWayAdapter);

        payWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a pay way while the balance alone could pay clears the balance box, so
                // only one source is used.
                mPayWayAdapter.setSelectedIndex(position);
                if (isRadio) {
                    mBalanceCBox.setChecked(false);
                }
            }
        });
    }

    /**
     * The Unbinder kept here is released in onDestroy.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_pay_agio);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The Stripe screen returns a token; storing it makes commitOrder use the token variant
        // for the same amount held in mMoney.
        if (requestCode == REQUESTCODE_STRIPE_PAY && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mStripeToken = bundle.getString("RESULT_DATA_TOKEN");
                payHandleStatus(PayWayType.STRIPE_TYPE.getKey(), mMoney);
            }
        }

    }

    /**
     * When isRadio is true a checked balance alone is enough; otherwise a pay way is required,
     * since the balance cannot cover the amount. The checkbox state becomes the 1/0 argument.
     */
    @OnClick(R.id.activity_run_errands_pay_agio_sure_tv)
    public void onClick() {
        if (isRadio) {
            if ((mPayWayAdapter == null || mPayWayAdapter.getSelectedPayWay() == null) && !mBalanceCBox.isChecked()) {
                ToastUtils.showShortToastText(this, TipStringUtils.getSelectPayTypeText());
            } else {
                toCommitPayInfo(!mBalanceCBox.isChecked() ? 0 : 1);
            }
        } else {
            if (mPayWayAdapter == null || mPayWayAdapter.getSelectedPayWay() == null) {
                ToastUtils.showShortToastText(this, TipStringUtils.getSelectPayTypeText());
            } else {
                toCommitPayInfo(!mBalanceCBox.isChecked() ? 0 : 1);
            }
        }

    }

    /**
     * @param isUseBalance 1 --- 使用余额 0 不用余额
     */
    private void toCommitPayInfo(int isUseBalance) {
        double money = type == 1 ? mTipMoney : mMoneyBean.getRunBalance();
        if (isUseBalance == 1) {
            if (myBalance >= money) {
                showProgressDialog(TipStringUtils.getTipTextAc());
                RunErrandsHelper.getRunnerOrderAddPay(this, mLoginBean.id,
                        orderId, type, money + "");
            } else {
                rechargeDepositorder(MathExtendUtil.subtract2(money, myBalance));
            }
        } else {
            rechargeDepositorder(money);
        }
    }

    /**
     * Stores the charged amount in mMoney first, because the Stripe result and the retry dialog
     * read it later.
     */
    private void rechargeDepositorder(double money) {
        mMoney = money;
        PayWayEntity payWayEntity = mPayWayAdapter.getSelectedPayWay();
        if (payWayEntity != null) {
            if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
                // 检查是否安装微信
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                // WeChat pay is refused before any order is created when the app is not installed.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperU());
                    return;
                }

                if (mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower8());
                    return;
                }
                // Drops any token left from an earlier Stripe attempt so the tokenless deposit
                // request is sent.
                mStripeToken = null;
                payHandleStatus(payWayEntity.payType, money);//充值
            } else if (PayWayType.ALIPAY_TYPE.getKey().equals(payWayEntity.payType)) {

                if (mLoginBean == null || TextUtils.isEmpty(mLoginBean.id)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower8());
                    return;
                }
                mStripeToken = null;
                payHandleStatus(payWayEntity.payType, money);//充值
            } else if (PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)) {
                // For Stripe no deposit order is created here; it is created in onActivityResult
                // once the token arrives.
                toStripePay(money);
            }
        } else {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
        }
    }


    /**
     * Reads mStripeToken from the field, so callers must set or clear it beforehand.
     */
    private void payHandleStatus(String payTag, double payMoney) {
        commitOrder(payTag, payMoney, mStripeToken);//充值
    }

    /**
     * Two overloads of the same request, with or without the Stripe token; money is sent as its
     * double string, e.g. 18.0 becomes "18.0".
     */
    private void commitOrder(String payType, double money, String stripeToken) {
        showProgressDialog();
        if (!StringUtils.isNullOrEmpty(stripeToken)) {
            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, stripeToken, payType, money + "");
        } else {
            MineRemoteRequestHelper.sendDepositorderThread(this, mLoginBean.id, payType, money + "");
        }
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // In every branch status "500" is handled as success, "-1" as a network failure, and any
        // other value as a server-side error.
        switch (responseTag) {
            case 4869:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // The reply is cast to RechargePayBean and handed to toPay, which starts the
                    // SDK for the currently selected pay way.
                    mRechargePayBean = (RechargePayBean) responseData;
                    if (null != mRechargePayBean) {
                        toPay(mRechargePayBean);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    JSONObject jb = null;
                    try {
                        // The error text is read from the reply's "msg" key; the dialog's callback
                        // retries the deposit with the current pay way and mMoney.
                        jb = new JSONObject(responseData.toString());
                        final String msg = jb.getString("msg");
                        DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                payHandleStatus(mPayWayAdapter.getSelectedPayWay().payType, mMoney);
                            }
                        }, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    }
                }
                break;
            case 5904://获取金额
                loadSuccess();
                if (status.equals("500")) {
                    // Guards the cast below; a wrong or null payload shows a toast and leaves the
                    // screen as is.
                    if (responseData == null || !(responseData instanceof RunErrandsMakeMoneyBean)) {
                        ToastUtils.showShortToastText(this, TipStringUtils.getLoadDataFailedText());
                        return;
                    }
                    mMoneyBean = (RunErrandsMakeMoneyBean) responseData;
                    // myBalance must be set before showBalance and displayData, which both read
                    // it.
                    myBalance = mMoneyBean.getBalance();
                    showBalance();
                    displayData();
                } else if ("-1".equals(status)) {
                    loadNoData();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    //show error contents
                    loadFailure(responseData.toString());
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 5905://检测支付信息和支付结果上報
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Success of the add-pay report ends the flow.
                    paySuccess();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextUpperM(), responseJson);
                }
                break;
        }
    }

    /**
     * Runs after an external charge succeeds and reports the full amount, not just the charged
     * shortfall; the reply is handled by the 5905 branch.
     */
    private void rechargeSuccess() {
        showProgressDialog("正在处理，请稍等...");
        double money = type == 1 ? mTipMoney : mMoneyBean.getRunBalance();
        RunErrandsHelper.getRunnerOrderAddPay(this, mLoginBean.id, orderId, type, money + "");
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        ToastUtils.showShortToastText(this, DeliveryTipStringUtils.getDeliveryTip3());
        if (type == 1) {
            EventBus.getDefault().post(new OrderTypeEvent(4116, mTipMoney, orderId));
        } else {
            EventBus.getDefault().post(new OrderTypeEvent(4117, mMoneyBean.getRunBalance(), orderId));
        }
        RunErrandsNewOrderDetailsActivity.launcher(mContext, mLoginBean.id, orderId);
        finish();
    }

    /**
     * Takes the publishable key from the stripe entry of the home config and opens the Stripe
     * screen for the amount; its result returns through onActivityResult.
     */
    private void toStripePay(double moneys) {
        HomeResultBean bean = mAppcation.getHomeResult();
        List<AppPaymentEntity> list = bean.getmPaymentList();
        for (AppPaymentEntity configAdvanceBean : list) {

            if (PayWayType.STRIPE_TYPE.getKey().equals(configAdvanceBean.name)) {
                StripePayParam param = new StripePayParam();
                param.setAppKey(configAdvanceBean.config.publishable_key);
                param.setMonkey(moneys + "");
                StripePayActivity.launcherForResult(this, param, REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    /**
     * Reads the pay way selected at reply time. For Stripe the charge already went through with
     * the token, so it goes straight to the add-pay report.
     */
    public void toPay(RechargePayBean bean) {
        PayWayEntity payWayEntity = mPayWayAdapter.getSelectedPayWay();
        if (PayWayType.ALIPAY_TYPE.getKey().equals(payWayEntity.payType)) {
            //支付宝
            toAliPay(bean);
        } else if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
            //微信
            toWxPay(bean);
        } else if (PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)) {

            //stripe 直接上报支付结果
            rechargeSuccess();
        }
    }

    /**
     * Copies the order and account fields of the deposit reply into AliPayParam. Success reports
     * the payment, failure shows a dialog (6001 uses the cancel string) and the confirming state
     * only shows a toast.
     */
    private void toAliPay(RechargePayBean bean) {
        AliPayHelper aliPayHelper = new AliPayHelper(this);
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setAccount(bean.al_account);
        aliPayParam.setPrivateKey(bean.al_private_key);
        aliPayParam.setOrderId(bean.order_id + "");
        aliPayParam.setOrderNo(bean.order_no);
        aliPayParam.setPartnerId(bean.al_partner_id);
        aliPayParam.setNotifyUrl(bean.order_url);
        aliPayParam.setTotalFee(bean.order_fee);
        aliPayParam.setPublicKey(bean.al_public_key);
        aliPayParam.setSubject("跑腿费用");
        aliPayParam.setBody("跑腿费用");
        aliPayParam.setOrderInfo(bean.orderInfo);
        aliPayHelper.pay(aliPayParam, new AliPayHelper.PayCallBack() {
            @Override
            public void onPaySuccess(AliPayParam aliPayParam) {
                rechargeSuccess();
            }

            @Override
            public void onPayFailed(int msg) {
                String message = "支付失败";
                if (msg == 6001) {
                    message = getResources().getString(R.string.alipay_cancel);
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", message, null);
            }


            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(RunErrandsPayAgioActivity.this, DeliveryTipStringUtils.getDeliveryTip5());
            }
        });
    }

    /**
     * Copies the signed WeChat fields into the form WXPay takes, then resets iscallback so the
     * next result broadcast is processed.
     */
    private void toWxPay(RechargePayBean bean) {
        //微信支付信息
        AppWeiXinEntity weixin = bean.weixin;
        AddOrderEntity.Weixin mWeixin = (new AddOrderEntity()).new Weixin();
        mWeixin.setApikey(weixin.apikey);
        mWeixin.setAppid(weixin.appid);
        mWeixin.setNoncestr(weixin.noncestr);
        mWeixin.setPartnerid(weixin.partnerid);
        mWeixin.setPrepayid(weixin.prepayid);
        mWeixin.setSign(weixin.sign);
        mWeixin.setTimestamp(weixin.timestamp);
        mWeixin.setWpackage(weixin.wpackage);
        new WXPay(mContext, "充值", bean.order_id + "", mWeixin);
        iscallback = false;
    }

    @OnClick(R.id.activity_run_errands_pay_agio_balance_layout)
    public void checkBlance() {
        if (isRadio) {
            mBalanceCBox.setChecked(true);
            mPayWayAdapter.setSelectedIndex(-1);
        } else {
            mBalanceCBox.setChecked(mBalanceCBox.isChecked() ? false : true);
        }
    }

    /**
     * Example: balance 50, tip 10 gives isRadio true, the balance checked and no pay way selected;
     * balance 5 gives isRadio false, the balance still checked and the first pay way selected, so
     * 5 is charged externally. Runs only while the balance row is shown.
     */
    private void showPayWay() {
        if (mMoneyBean != null) {
            double money;
            if (type == 1) {
                money = mTipMoney;
                mSurePayTv.setText("确认支付 " + mCurflag + MathExtendUtil.trimTrailingZero(money + ""));
            } else {
                money = mMoneyBean.getRunBalance();
            }
            if (mBalanceLayout.isShown()) {
                if (myBalance > money) {//余额数额 >  打赏数额
                    isRadio = true;
                    mBalanceCBox.setChecked(true);
                    mBalanceCBox.setButtonDrawable(getResources().getDrawable(R.drawable.icon_check_blue_yellow_bg));
                    mPayWayAdapter.setSelectedIndex(-1);
                } else {//余额数额 <=  打赏数额
                    isRadio = false;
                    mBalanceCBox.setChecked(true);
                    mBalanceCBox.setButtonDrawable(getResources().getDrawable(R.drawable.icon_no_check_balance));
                    mPayWayAdapter.setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * A balance of 0 or less hides the checkbox and greys the label; showPayWay may still check
     * it, and toCommitPayInfo then charges the amount minus 0, i.e. the full amount.
     */
    private void showBalance() {
        if (isProvideBalance(mAppcation.getHomeResult())) {
            //显示余额支付
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("(账户余额:" + MathExtendUtil.trimTrailingZero(myBalance + "") + ")");
            if (myBalance <= 0) {
                mBalanceCBox.setVisibility(View.GONE);
                mBalanceStrTv.setTextColor(getResources().getColor(R.color.color_hint));
            } else {
                mBalanceCBox.setVisibility(View.VISIBLE);
                mBalanceStrTv.setTextColor(getResources().getColor(R.color.color_main_second));
            }
        } else {
            //不显示余额支付
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    private boolean isProvideBalance(HomeResultBean result) {
        // Balance payment is offered only when the home config's about section has balance_flag 1;
        // a missing config or section counts as off.
        return ((result != null && result.getAbout() != null) ? result.getAbout().balance_flag == 1 : false);
    }

    // 注册本地广播监听类进行广播的注册
    private void registerBroadReceiver() {
        // 微信支付 广播设置
        IntentFilter myIntentFilter = new IntentFilter();
        // The WeChat result is delivered as this local broadcast action, so this screen only hears
        // broadcasts sent inside the app.
        myIntentFilter.addAction("csl.find.shop.pay.succed.broadcast");

        // 注册广播
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, myIntentFilter);
    }

    private class WXPaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("csl.find.shop.pay.succed.broadcast")) {
                //微信支付结果回调，成功时上报支付结果
                if (RunErrandsPayAgioActivity.this.iscallback) {
                    return;
                }

                RunErrandsPayAgioActivity.this.iscallback = true;
                // The code defaults to -1, which matches no case but still sets iscallback.
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    case 200:
                        mStripeToken = null;
                        rechargeSuccess();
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
     * 微信支付回调
     *
     * @param result 201 支付失败，202 支付取消
     */
    private void weixinPayToOrder(int result) {
        cancelProgressDialog();
        switch (result) {
            case 201:
                // 支付失败

                ODialog.showMessageDialog(mContext, "提示", "确定", "支付失败!", null);

                break;
            case 202:
                // 支付取消

                ODialog.showMessageDialog(mContext, "提示", "确定", "您取消了支付!", null);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        unbinder.unbind();
    }
}
