/*
 * Shows the user's balance page: the amount totals, plus entries to the record pages and the
 * recharge and exchange screens. initWidget sets up the title bar, registers a local broadcast
 * receiver, loads the stored login and requests the totals. The response arrives in
 * dispatchNetResponse, which fills the texts, toggles which entries are usable and starts a ring
 * animation. That animation runs on a worker thread that steps the shared max value and posts to
 * mHandler, which applies it on the main thread. A recharge broadcast or a 1010 result requests
 * the totals again, and onDestroy tears down the handler, the receiver and the bindings.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.BalanceCountBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.RoundProgressBar;

/**
 * 我的余额
 */
public class MyMoneyActivity extends BaseTitleBarActivity {
    // 我的余额
    @BindView(R.id.me_money_tv)
    TextView myMoneyTv;
    // 充值金额
    @BindView(R.id.my_recharge_content)
    TextView myRechargeTv;
    // 消费金额
    @BindView(R.id.my_consumption_content)
    TextView myConsumptionTv;
    // 当前余额
    @BindView(R.id.count_money_tv)
    TextView countMoneyTv;
    // 红包记录查看
    @BindView(R.id.redpacket_record_tv)
    TextView redpacketRecordTv;
    // 点击红包记录
    @BindView(R.id.my_look_redmoney_layout)
    RelativeLayout lookRedmoenyLayout;
    // 点击充值记录
    @BindView(R.id.my_look_recharge_layout)
    RelativeLayout lookRechargeLayout;
    // 点击消费记录
    @BindView(R.id.my_look_consumption_layout)
    RelativeLayout lookConsumptionLayout;
    // 充值记录点击查看
    @BindView(R.id.recharge_record_look_tv)
    TextView rechargeRecordLookTv;
    // 消费记录点击查看
    @BindView(R.id.consumption_record_look)
    TextView consumptionRecordLook;
    // 兑换
    @BindView(R.id.exchange_gold_to_money_layout)
    RelativeLayout exchangeLayout;
    // 小贴士
    @BindView(R.id.exchange_gold_title_lable)
    TextView exchangeTitleLableTv;
    // 环形进度条
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy; the bound view fields
     * are usable only between those two calls.
     */
    private Unbinder mUnbinder;
    //用户信息
    private LoginBean mLoginBean;
    /**
     * Holds the last successful totals; it stays null until the first response, and the exchange
     * click does nothing until then.
     */
    private BalanceCountBean balanceCountBean;
    /**
     * Progress value from 0 to 100. It is written by the worker thread under the activity lock and
     * read by mHandler on the main thread, hence volatile.
     */
    private volatile int max = 0;
    /**
     * Run counter: each setRoundProgress call bumps it, and a worker thread whose captured run no
     * longer matches stops stepping.
     */
    private int progressRun = 0;
    private LocalBroadcastManager localBroadcastManager;
    private UpdateMoneyReceiver updateMoneyReceiver;


    /**
     * Created with the activity on the main thread, so views are touched only there. The message
     * content is ignored and the latest max is applied; the null check covers messages that arrive
     * after unbind has cleared the field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (roundProgressBar != null) {
                roundProgressBar.setProgress(max);
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 请求我的资产总计
     */
    private void getMyBalanceCount() {
        // Without a stored login, or with an empty id, no request is sent, so the page keeps its
        // previous values.
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            MineRemoteRequestHelper.getMyBalanceCountThread(this, mLoginBean.id);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The base class sees every response first; only tag 4868 is handled here and other tags
        // fall through.
        switch (responseTag) {
            //我的余额
            case 4868:
                // "500" is the success status here. "-1" shows the generic toast, and any other
                // status shows an error message built from responseData.
                if (status.equals("500")) {
                    balanceCountBean = (BalanceCountBean) responseData;
                    if (balanceCountBean != null) {
                        //我的余额
                        myMoneyTv.setText(PriceUtil.formatPriceWithDecimals("" + balanceCountBean.lucky_amount));
                        // Restarts the ring animation on each successful response, which also
                        // stops any animation still running.
                        setRoundProgress();
                        if (balanceCountBean.flag == 1) {//flag为1时显示充值入口
                            setRightTxt(getResources().getString(R.string.recharge_id));
                            setRightEnable(true);
                        } else {
                            setRightTxt("");
                            setRightEnable(false);
                        }
                        if (balanceCountBean.lucky_amount == 0.00) {//红包的钱为0，不可点击
                            redpacketRecordTv.setVisibility(View.GONE);
                            lookRedmoenyLayout.setEnabled(false);
                        } else {
                            redpacketRecordTv.setVisibility(View.VISIBLE);
                            lookRedmoenyLayout.setEnabled(true);
                        }
                        if (balanceCountBean.cost_amount == 0.0) {//消费记录，为0，不可以点击
                            consumptionRecordLook.setVisibility(View.GONE);
                            lookConsumptionLayout.setEnabled(false);
                        } else {
                            consumptionRecordLook.setVisibility(View.VISIBLE);
                            lookConsumptionLayout.setEnabled(true);
                        }
                        // A zero exchange_rate hides the exchange entry; otherwise the hint naming
                        // the two configured currencies is set before the entry is shown.
                        if (balanceCountBean.exchange_rate == 0) {
                            exchangeLayout.setVisibility(View.GONE);
                        } else {
                            exchangeTitleLableTv.setText("小提示:" + ConfigTypeUtils.getJifenName() + "可以与" + ConfigTypeUtils.getMoneyName() + "兑换啦!");
                            exchangeLayout.setVisibility(View.VISIBLE);
                        }
                        //充值金额
                        myRechargeTv.setText(PriceUtil.formatPriceWithDecimals(balanceCountBean.deposit_amount + ""));
                        // 消费金额
                        myConsumptionTv.setText(PriceUtil.formatPriceWithDecimals(balanceCountBean.cost_amount + ""));
                        //当前余额
                        String balanceStr = balanceCountBean.balance + "";
                        countMoneyTv.setText(PriceUtil.formatPriceWithDecimals(balanceStr));
                    }
                } else {
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(this, TipStringUtils.getTipTextC());
                    } else {
                        // 错误提示
                        Util.showMessage(MyMoneyActivity.this, TipStringUtils.getLoadDataFailedText(), responseData);
                    }
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.my_money_id));
        // The recharge entry shows before any data arrives; a later response with flag other than
        // 1 blanks and disables it.
        setRightTxt(getResources().getString(R.string.recharge_id));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                //去充值
                showActivity(MyMoneyActivity.this, MyMoneyRechargeActivity.class);
            }
        });
        // Registered before the first request, so any recharge broadcast sent from here on
        // refreshes the totals.
        IntentFilter rechargeMoneyFilter = new IntentFilter();
        rechargeMoneyFilter.addAction("csl.recharge.money.broadcast");
        updateMoneyReceiver = new UpdateMoneyReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(updateMoneyReceiver, rechargeMoneyFilter);
        // The login must be read before getMyBalanceCount, which needs its id.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        getMyBalanceCount();
    }

    private void setRoundProgress() {
        final int run;
        // Resetting max and taking a new run number under the same lock the worker uses keeps an
        // older thread from stepping max after the reset.
        synchronized (this) {
            max = 0;
            run = ++progressRun;
        }
        // Shows 10 at once; the first handler message will also show 10, since the first step
        // raises max from 0 to 10.
        roundProgressBar.setProgress(10);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass adds 10 and posts after a 100 ms sleep, so starting from 0 it takes
                // ten steps, about one second, to reach 100, where the loop stops. Example: if a
                // second response arrives when max is 40, max returns to 0 and progressRun goes
                // from 1 to 2, and the first thread exits on its next check.
                while (true) {
                    synchronized (MyMoneyActivity.this) {
                        if (run != progressRun || max >= 100) {
                            break;
                        }
                        max += 10;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, so any screen started for result that finishes with 1010
        // triggers a reload, including the exchange screen launched below if it returns that code.
        switch (resultCode) {
            case 1010:
                getMyBalanceCount();
                break;
        }
    }

    @Override
    @OnClick({R.id.my_look_redmoney_layout, R.id.my_look_recharge_layout, R.id.my_look_consumption_layout, R.id.exchange_gold_to_money_layout})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.my_look_redmoney_layout://点击红包记录
                // The red-packet record screen opens from the login callback rather than directly.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        showActivity(MyMoneyActivity.this, MyRedPacketActivity.class);
                    }
                });
                break;
            case R.id.my_look_recharge_layout://点击充值记录
                // Both record pages are web pages built from the user id, so nothing opens without
                // a stored login.
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                    bundle = new Bundle();
                    bundle.putString("uri_key", WebSiteUtils.
                            getRechargeRecordUrl("681", mLoginBean.id));
                    bundle.putString("name",
                            getString(R.string.front_recharge_id));
                    bundle.putBoolean("shareflag", false);
                    showActivity(this, WebViewActivity.class, bundle);
                }
                break;
            case R.id.my_look_consumption_layout://点击消费记录
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                    bundle = new Bundle();
                    bundle.putString("uri_key", WebSiteUtils.
                            getConsumptionRecordUrl("681", mLoginBean.id));
                    bundle.putString("name", getString(R.string.front_consumer_money_id));
                    bundle.putBoolean("shareflag", false);
                    showActivity(this, WebViewActivity.class, bundle);
                }
                break;
            case R.id.exchange_gold_to_money_layout://兑换
                // The loaded totals travel as a Serializable under money_data, and the screen
                // starts with request code 1010.
                if (balanceCountBean != null) {
                    Intent intent = new Intent(MyMoneyActivity.this, MyMoneyExchangeActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("money_data", balanceCountBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1010);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending progress messages are dropped first, so none is handled against views that
        // unbind is about to clear.
        mHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
        mUnbinder.unbind();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Inner class so it can call getMyBalanceCount on the activity; it is registered in initWidget
     * and removed in onDestroy.
     */
    private class UpdateMoneyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("csl.recharge.money.broadcast")) {
                getMyBalanceCount();
            }
        }
    }

}
