/*
 * Payment screen for a cart order. It takes the cart items from the launching Intent, sums their
 * myCount into the amount due, and asks for the user's balance; the tag 5395 reply decides whether
 * the pay bar or the shortfall panel shows. Submitting runs an AsyncTask that sends a "balance"
 * order request, and the tag 5396 reply opens the success screen. A local broadcast re-queries the
 * balance after a recharge. The receiver is unregistered on back press or destroy, and leaving by
 * back goes to the cart screen.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.MyMoneyRechargeActivity;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingOrderPayInfoAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.luzhaitongcheng.eventbus.OneShoppingEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 订单支付界面
 */
public class OneShoppingOrderPayActivity extends BaseTitleBarActivity {

    /**
     * Intent extra key under which the caller passes the cart items as a Serializable list.
     */
    public static final String PAY_INFO_KEY = "pay_data";
    @BindView(R.id.buyNowCount_tv)
    TextView buyNumberTv;
    @BindView(R.id.countMoney_tv)
    TextView countMoneyTv;
    @BindView(R.id.expandInfo_box)
    CheckBox expandInfoBox;
    @BindView(R.id.buyShopInfo)
    IListView buyShopInfo;

    @BindView(R.id.balance_layout)
    RelativeLayout balanceLayout;
    @BindView(R.id.meBalance_tv)
    TextView meBalanceTv;// 余额多少钱
    @BindView(R.id.balance_selected_btn)
    CheckBox meBalacneBox;

    @BindView(R.id.submitPay_tv)
    TextView submitPayTv;

    @BindView(R.id.moneyNotEnough_leftMoney)
    TextView prepaidMoneyTv;
    @BindView(R.id.current_system_name)
    TextView currencyTv;
    @BindView(R.id.no_money_show_layout)
    RelativeLayout nomoneyShowLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomBarView;

    /**
     * countMoney holds the last reported balance truncated to int; payCountMoney is the order
     * total, summed once in initWidget from a starting 0.
     */
    private int countMoney = 0;
    private int payCountMoney = 0;

    private List<OneShopMyCartListBean> mShopMyCartList;
    private OneShoppingOrderPayInfoAdapter mBuyInfoAdapter;

    private UpdateMoneyReceiver updateMoneyReceiver;
    private LocalBroadcastManager localBroadcastManager;

    private Unbinder mUnbinder;

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object data) {
        super.dispatchNetResponse(status, responseTag, responseJson, data);
        switch (responseTag) {
            // The balance reply nests its data as a JSON string under "msg"; a parse failure is
            // only printed and leaves the views unchanged.
            case 5395:
                if (status.equals("500")) {
                    try {
                        JSONObject json = new JSONObject(responseJson);
                        responseJson = json.getString("msg");
                        JSONObject jdata = new JSONObject(responseJson);
                        String money = jdata.getString("money");
                        int flag = jdata.getInt("flag");
                        // 余额
                        if (!TextUtils.isEmpty(money)) {
                            // 当前余额
                            countMoney = (int) Double.parseDouble(money);
                            meBalanceTv.setText("(账户余额:" + countMoney + ConfigTypeUtils.getMoneyName() + ")");

                            // Example: money "12.9" gives countMoney 12; with payCountMoney 15 the
                            // shortfall panel shows and the pay bar hides, while 15 or more would
                            // show the pay bar.
                            if (countMoney < payCountMoney) {
                                nomoneyShowLayout.setVisibility(View.VISIBLE);
                                bottomBarView.setVisibility(View.GONE);
                                String currentCurrency = "";
                                // Flag 0 picks the first tip text and hides the
                                // recharge-difference button; any other flag picks the second text
                                // and shows it.
                                if (flag == 0) {
                                    currentCurrency = String.format(getString(R.string.oneshop_no_money_tip), ConfigTypeUtils.getMoneyName());
                                    prepaidMoneyTv.setVisibility(View.GONE);
                                } else {
                                    currentCurrency = String.format(getString(R.string.oneshop_no_money_tip_two), ConfigTypeUtils.getMoneyName());
                                    prepaidMoneyTv.setVisibility(View.VISIBLE);
                                }
                                currencyTv.setText(currentCurrency);
                            } else {
                                nomoneyShowLayout.setVisibility(View.GONE);
                                bottomBarView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty money string hides the pay bar with no shortfall panel, so
                            // no payment can be submitted.
                            bottomBarView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 没有余额
                    balanceLayout.setVisibility(View.GONE);
                }
                break;
            case 5396:
                // The progress dialog opened by PayOrderThread is dismissed before the status is
                // checked, so it closes on success, network failure and server error alike.
                cancelProgressDialog();
                if (status.equals("500")) {
                    OneShoppingOrderBean orderBean = (OneShoppingOrderBean) data;
                    if (orderBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("succed_data", orderBean);
                        // The success screen receives the order bean under "succed_data"; a null
                        // bean only dismisses the dialog and keeps this screen open.
                        showActivity(OneShoppingOrderPayActivity.this,
                                OneShoppingOrderSuccedActivity.class, bundle);
                        // A OneShoppingEvent goes to EventBus.getDefault().post before this screen
                        // finishes.
                        EventBus.getDefault().post(new OneShoppingEvent());
                        finish();
                    }

                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
                } else {
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getTipTextL());
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Obtained before the receiver is registered below; removeAllDataCloseActivity later nulls
        // it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        setTitle(getString(R.string.oneshop_orderpaytitle));
        // Back from the title bar opens the cart screen and finishes, rather than just closing
        // this one.
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                showActivity(OneShoppingOrderPayActivity.this,
                        OneShoppingShopCartActivity.class);
                finish();
            }
        });
        // The launching Intent must carry extras; the cart list is cast unchecked from the
        // PAY_INFO_KEY entry.
        mShopMyCartList = (List<OneShopMyCartListBean>) getIntent().getExtras()
                .getSerializable(PAY_INFO_KEY);
        // 设置默认的显示标示
        expandInfoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    buyShopInfo.setVisibility(View.VISIBLE);
                } else {
                    buyShopInfo.setVisibility(View.GONE);
                }
            }
        });

        // Default shortfall text set before any balance reply; the 5395 handler may replace it
        // depending on flag.
        String currentCurrency = String.format(getString(R.string.oneshop_no_money_tip_two), ConfigTypeUtils.getMoneyName());
        currencyTv.setText(currentCurrency);

        if (mShopMyCartList != null && mShopMyCartList.size() > 0) {
            buyNumberTv.setText(mShopMyCartList.size() + "件");
            for (int i = 0; i < mShopMyCartList.size(); i++) {
                OneShopMyCartListBean listBean = mShopMyCartList.get(i);
                // Example: two items with myCount 2 and 3 give payCountMoney 5 and the label "合计 :
                // 5" followed by the currency name.
                payCountMoney += listBean.myCount;
            }
            countMoneyTv.setText("合计 : " + payCountMoney
                            + ConfigTypeUtils.getMoneyName());
            mBuyInfoAdapter = new OneShoppingOrderPayInfoAdapter(mContext,
                    mShopMyCartList);
            buyShopInfo.setAdapter(mBuyInfoAdapter);
            // Five or fewer items start checked, which through the listener above makes the item
            // list visible.
            if (mShopMyCartList.size() <= 5) {
                expandInfoBox.setChecked(true);
            }
        }
        // TODO 注册广播 监听充值成功的消息
        updateMoneyReceiver = new UpdateMoneyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.recharge.money.broadcast");
        // Registered here and unregistered in removeAllDataCloseActivity, so every exit path goes
        // through that method.
        localBroadcastManager.registerReceiver(updateMoneyReceiver, filter);
        // TODO 获取当前的余额 是否足够支付
        queryMyBalanceThread();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press calls cleanup with 1, and onDestroy later calls it again with 0; the nulled
        // fields make that second call skip unregistering.
        removeAllDataCloseActivity(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Type 0 only unregisters and clears; it does not open another screen.
        removeAllDataCloseActivity(0);
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_oneshop_orderpay);
        // Binding here fills the annotated view fields used by initWidget and the reply handler;
        // onDestroy releases them through mUnbinder.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Reached through the bound click listeners on the submit button and the recharge-difference
     * button.
     */
    @Override
    @OnClick({R.id.submitPay_tv, R.id.moneyNotEnough_leftMoney})
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.submitPay_tv:
                // 提交订单
                if (!meBalacneBox.isChecked()) {
                    ToastUtils.showShortToastText(mContext,FindTipStringUtils.getFindTip24());
                } else {
                    // 发送用来支付的http
                    PayOrderThread orderThread = new PayOrderThread();
                    orderThread.execute();
                }
                break;
            case R.id.moneyNotEnough_leftMoney:
                // 充值差额
                Bundle bundle = new Bundle();
                // Example: payCountMoney 15 and countMoney 12 send "3" to the recharge screen
                // under "oneshop_recharge_moeny".
                int rechargeNum = payCountMoney - countMoney;
                bundle.putString("oneshop_recharge_moeny", rechargeNum + "");
                showActivity(this, MyMoneyRechargeActivity.class, bundle);
                break;
        }
    }

    /**
     * @Description: 查询当前用户余额
     */
    private void queryMyBalanceThread() {
        LoginBean mLoginBean = (LoginBean) mUserPreference
                .readObject("APP_USER_KEY");
        // The request is only sent for a stored login with a non-empty id; its reply is handled
        // under tag 5395.
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShoppingRequestHelper.getMyBalance(this, mLoginBean.id, 0);
        }
    }

    /**
     * Unregisters the recharge receiver if still registered, clears both fields, and with backType
     * 1 also opens the cart screen and finishes.
     */
    private void removeAllDataCloseActivity(int backType) {
        if (updateMoneyReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
        }
        updateMoneyReceiver = null;
        localBroadcastManager = null;
        if (backType == 1) {
            showActivity(this, OneShoppingShopCartActivity.class);
            finish();
        }
        System.gc();
    }

    // TODO @内部类 更新界面里面账户余额 和是否充足
    private class UpdateMoneyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionString = intent.getAction();
            // Only the recharge action refreshes the balance, which re-runs the shortfall check in
            // the 5395 handler.
            if (actionString.equals("csl.recharge.money.broadcast")) {
                // 刷新余额信息
                queryMyBalanceThread();
            }
        }
    }

    // TODO @内部类 异步去生成订单
    private class PayOrderThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread, so the dialog is visible before the background request
            // starts; the 5396 handler dismisses it.
            showProgressDialog(getString(R.string.oneshop_orderroundtip));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LoginBean mLoginBean = (LoginBean) mUserPreference
                    .readObject("APP_USER_KEY");
            // Sends the whole cart list with the "balance" payment string, and only when a stored
            // login with a non-empty id exists.
            if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                // 生成订单 balance
                OneShoppingRequestHelper.getOneYuaOrder(
                        OneShoppingOrderPayActivity.this, mLoginBean.id,
                        mShopMyCartList, "balance");
            }
            return null;
        }
    }
}
