/*
 * Shows one product order and drives its payment, cancellation and receipt confirmation. The order
 * arrives either as a serialized OrderBean in the arguments or is fetched by user and order id.
 * Each fetch result goes through updateOrder, then updateOrderStatus, which rebuilds the title bar
 * and every section through displayData. Alipay, WeChat and Stripe payments each end in
 * payHandlerStatus, which asks the server for status 2, while confirming receipt asks for status
 * 6; both answers come back on updateHandler, and the shared tempOrderStatus tells them apart. A
 * countdown timer covers unpaid orders, and EventBus and local broadcasts mark order lines as
 * commented.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CancelOrderResultActivity;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.OrderListItemAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CancelEntity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderPayResetBean;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatus;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatusType;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.OrderChangePaywayDialog;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext, mActivity, mAppcation, mUserPreference, the progress dialogs and
 * dispatchNetResponse from BaseFragment, so it works only inside that base class's lifecycle.
 */
public class OrderListDetailsOptNormFragment extends BaseFragment {

    /**
     * Request codes for the two screens started for a result; onActivityResult switches on them to
     * tell a Stripe token apart from a cancel-request result.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;
    public static final int REQUESTCODE_CANCELORDER = 1002;

    /**
     * Row that opens the pay-way dialog; orderDetailsChangeEnabled disables it and hides
     * changePaywayTv, and a disabled view takes no clicks.
     */
    @BindView(R.id.change_payway_layout)
    RelativeLayout orderDetailsChangePaywayLayout;
    @BindView(R.id.change_payway_tv)
    TextView changePaywayTv;
    @BindView(R.id.orderdetails_payway_tv)
    TextView orderDetailsPaywayTv;

    /**
     * Line items of the order; the item click indexes mOrderBean.sub by list position, so the
     * adapter must list sub in the same order.
     */
    @BindView(R.id.id_slv_stati_store)
    IListView mBuyShopLv;
    @BindView(R.id.customer_info_title)
    TextView mStoreName;
    @BindView(R.id.customer_info_name_tv)
    TextView mConsigneeName;
    @BindView(R.id.customer_info_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.customer_info_address_tv)
    TextView mAddressTv;
    @BindView(R.id.enter_time_tv)
    TextView mEnterTimeTv;
    @BindView(R.id.qr_order)
    TextView mQrOrderTv;
    @BindView(R.id.verify_code_tv)
    TextView verifyCodeTv;
    /**
     * Discount rows (full reduction, balance, coupon), rebuilt from a fresh list on every display.
     */
    @BindView(R.id.id_slv_stati_store_flag)
    IListView mFlagLv;
    @BindView(R.id.product_order_count)
    TextView mCountMoney;
    @BindView(R.id.product_order_iscalculate_freight)
    TextView mfreightMoney;
    @BindView(R.id.product_order_collected_money_of)
    TextView mActualMoney;
    @BindView(R.id.receiving_message_remarks)
    TextView mMessageTv;
    @BindView(R.id.orderdetails_add_order_time)
    TextView addOrderTimeTv;
    @BindView(R.id.orderdetails_complete_order_time)
    TextView completeOrderTimeTv;
    @BindView(R.id.logistics_delivery_layout)
    LinearLayout mLogisticsLayout;
    @BindView(R.id.logistics_delivery_name)
    TextView mLogisticsName;
    @BindView(R.id.logistics_delivery_number)
    TextView mLogisticsNumber;

    @BindView(R.id.receiving_message_title)
    TextView mMessageTitleTv;
    @BindView(R.id.order_count_time_title)
    TextView countDownTimeTv;
    /**
     * Reward hint: a spend-and-return coupon rule, a points-earned line, or both joined by a
     * newline.
     */
    @BindView(R.id.fragment_details_money_tv)
    TextView mReachMoneyTv;
    @BindView(R.id.receiving_message_iv)
    ImageView mMessageFlagIv;
    @BindView(R.id.order_bottom_layout)
    LinearLayout mBottomLayout;
    /**
     * Pull-down starts a new detail request; tag 4881 in dispatchNetResponse ends the refresh
     * animation.
     */
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshScrollView mSwipeRefreshLayout;
    /**
     * Bottom button: it pays while the order awaits payment and confirms receipt once the order
     * has been sent (toPay decides).
     */
    @BindView(R.id.order_submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.isover_time_tv)
    TextView overtimeTv;
    /**
     * Countdown header, shown only while awaiting payment; mHeadBgVs is the status header shown
     * otherwise, and the two are toggled in opposite directions.
     */
    @BindView(R.id.product_order_count_time_vs)
    View mCountTimeVs;
    @BindView(R.id.product_order_head_bg_ll)
    View mHeadBgVs;
    @BindView(R.id.order_submit_number_tv)
    TextView mOrderNumber;
    @BindView(R.id.customer_info_invoice_title)
    TextView mInvoiceTitle;
    @BindView(R.id.customer_info_invoicenum_title)
    TextView mInvoiceNumTitle;

    private BitmapManager mImageLoader = BitmapManager.getInstance();
    private LocalBroadcastManager localBroadcastManager;
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    private LoginBean mLoginBean;
    private OrderBean mOrderBean;
    private Unbinder mUnbinder;

    /**
     * Countdown for the payment deadline; the old one is cancelled before a new one starts and
     * again in onDestroy, so at most one writes to countDownTimeTv.
     */
    private MyCountTimer time;

    /**
     * Ids from the id-based factory, used when no OrderBean was passed, both for the first load
     * and for pull-to-refresh.
     */
    private String porderId;
    private String puserId;
    /**
     * Set only from the Stripe result; cleared before Alipay and WeChat successes so that
     * ugradeOrders picks the request without a token.
     */
    private String mStripeToken;
    /**
     * Holds the pay way picked in the dialog until the tag 4145 response arrives, when
     * changePaywaySetPayParameter copies it into the order.
     */
    private String tempPayway;
    /**
     * Shared between the request senders and updateHandler: 2 marks a payment update and 6 a
     * receipt confirmation, and the handler branches on it.
     */
    private int tempOrderStatus;
    /**
     * Set on the first WeChat broadcast so later ones for the same attempt are ignored; toWxPay
     * resets it before a new attempt.
     */
    private boolean iscallback;
    /**
     * Becomes true when the deadline has passed or the timer finishes, and never goes back to
     * false; displayBottomInfo then keeps the pay button hidden.
     */
    private boolean isCountTimeEnd = false;
    private boolean isAutoPay;
    /**
     * Set by setWaitPayInfo and read then cleared by setPaySuccedInfo, so points are deducted from
     * the cached user only once, on the move out of awaiting payment.
     */
    private boolean wasWaitingPay = false;

    private OrderListItemAdapter mOrderAdapter;
    private PublicTitleBarBuilder titleBar;

    /**
     * Keys of the result bundle that back() returns; DATA_ORDERID is also read from the cancel
     * screen's result.
     */
    public static final String DATA_ORDERSTATUS = "orderstatus";
    public static final String DATA_ORDERID = "orderid";

    /**
     * With a null bean the bundle stays empty, so initData finds no bean and null ids, and
     * initWidget then requests details for null ids; autoPay is stored only together with a bean.
     */
    public static OrderListDetailsOptNormFragment newInstance(OrderBean orderBean, boolean autoPay) {
        OrderListDetailsOptNormFragment fragment = new OrderListDetailsOptNormFragment();

        Bundle bundle = new Bundle();
        if (orderBean != null) {
            bundle.putSerializable("order_bean", orderBean);
            bundle.putBoolean("autopay", autoPay);
        }
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * No bean is stored, so initWidget shows a progress dialog and fetches the order by these ids.
     */
    public static OrderListDetailsOptNormFragment newInstance(String orderId, String userId) {
        OrderListDetailsOptNormFragment fragment = new OrderListDetailsOptNormFragment();

        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("orderid", orderId);

        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Inflates without attaching to the parent, binds the views and registers on EventBus;
     * onDestroy undoes the binding and the registration.
     */
    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_order_list_details_optimization_layout, null);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Both factories always set arguments, so getArguments() is non-null here; keys missing from
     * the bundle read as null, or as false for autopay.
     */
    @Override
    public void initData() {
        super.initData();
        mOrderBean = (OrderBean) getArguments().getSerializable("order_bean");
        mLoginBean = mAppcation.getLoginUser();
        porderId = getArguments().getString("orderid");
        puserId = getArguments().getString("userid");
        isAutoPay = getArguments().getBoolean("autopay", false);
        // An order opened right after it was placed still has its points to deduct, as does one
        // shown awaiting payment here.
        wasWaitingPay = isAutoPay;
    }

    @Override
    public void initWidget(View parentView) {
        // Applies 10dp of vertical padding inside the themed submit button.
        int marginValue = DensityUtils.dip2px(mContext, 10);
        ThemeColorUtils.applyThemeCardWithPadding(mSubmitTv, 0, marginValue, 0, marginValue);
        initSwipeRefreshLayout();
        initProductInfoView();
        registerBroadReceiver();

        // With a bean, the page renders at once and may start payment straight away; without one,
        // it waits for the tag 4881 response.
        if (mOrderBean != null) {
            // Fills a missing user_id from the logged-in user so the refresh listener can build
            // its request.
            if (StringUtils.isNullOrEmpty(mOrderBean.user_id)) {
                mOrderBean.user_id = mLoginBean.id;
            }
            initTitleBar(mOrderBean.order_status);
            displayData(mOrderBean);
            autoToPay(mOrderBean);
        } else {
            // -1 matches no status, so the bar gets no cancel action, and the redirect check,
            // which reads the still-null mOrderBean, is skipped.
            initTitleBar(-1);
            showProgressDialog();
            getOrderDetail(puserId, porderId);
        }
    }

    /**
     * Starts payment only when the factory asked for it and the order still awaits payment; toPay
     * then picks the provider from pay_way.
     */
    private void autoToPay(OrderBean orderBean) {
        if (null != orderBean && isAutoPay && orderBean.order_status == ProductOrderStatusType.ToBePay.getValue()) {
            toPay();
        }
    }

    /**
     * Refresh prefers the bean's ids, filling user_id from the login as in initWidget, and falls
     * back to the argument ids when no bean exists.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (mOrderBean != null) {
                    if (StringUtils.isNullOrEmpty(mOrderBean.user_id)) {
                        mOrderBean.user_id = mLoginBean.id;
                    }
                    getOrderDetail(mOrderBean.user_id, mOrderBean.orderid);
                } else {
                    getOrderDetail(puserId, porderId);
                }
            }

        });
    }

    /**
     * Rebuilds the title bar for a status; a fetched order whose status changed gets a new
     * right-button action.
     */
    private void initTitleBar(int orderStatus) {
        // An order whose ordernum is "0" that has reached ToBeSend opens the order list on that
        // tab and finishes this activity.
        if (orderStatus != -1 && "0".equals(mOrderBean.ordernum)
                && orderStatus == ProductOrderStatusType.ToBeSend.getValue()) {
            OrderListActivity.lanuchActivity(mContext, ProductOrderStatus.ToBeSend.getValue());
            getActivity().finish();
        }

        // Awaiting payment: the right button asks for confirmation and then sends the cancel
        // request, which is answered under tag 4613.
        if (orderStatus == ProductOrderStatusType.ToBePay.getValue()) {
            titleBar = TitleBarUtils.createOrderDetailTitleBarWithCancel(getActivity());
            titleBar.setRightHidden(false);
            titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

                @Override
                public void onClick(View v, Object... args) {
                    ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "提示", "您是否取消该订单!",
                            "确定", "取消", -1, -1, new DialogCallBack() {

                                @Override
                                public void onCallBack() {
                                    // Disabled until the 4613 response re-enables it, so one
                                    // confirmation sends at most one cancel request.
                                    titleBar.setRightEnabled(false);
                                    showProgressDialog("正在取消订单...");
                                    OrderRequestHelper.cancelOrder(OrderListDetailsOptNormFragment.this,
                                            mLoginBean.id, mOrderBean.orderid);
                                }
                            }, null);
                }
            });
        } else if (orderStatus == ProductOrderStatusType.ToBeSend.getValue()
                || orderStatus == ProductOrderStatusType.Cash.getValue()
                || orderStatus == ProductOrderStatusType.Sended.getValue()) {
            titleBar = TitleBarUtils.createOrderDetailTitleBarWithCancel(getActivity());
            titleBar.setRightHidden(false);
            titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                @Override
                public void onClick(View v, Object... args) {
                    CancelEntity entity = new CancelEntity();
                    entity.setOrderId(mOrderBean.orderid);
                    entity.setUserId(mLoginBean.id);

                    CancelOrderResultActivity.launchActivityForResult(OrderListDetailsOptNormFragment.this,
                            entity, REQUESTCODE_CANCELORDER);
                }
            });
        } else {
            // Every other status, including -1, gets the plain bar with no right action.
            titleBar = TitleBarUtils.createOrderDetailTitleBar(getActivity());
            titleBar.setRightHidden(true);
        }
        // The back arrow goes through back() so the caller receives the current status in the
        // result.
        titleBar.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {

            @Override
            public void onClick(View v, Object... args) {
                back();
            }
        });
    }

    /**
     * Item clicks open product details: typeid 0 opens the general page, 2 opens the timed page,
     * and other types do nothing.
     */
    private void initProductInfoView() {
        mBuyShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                OrderBean.Sub sub = mOrderBean.sub.get(pos);
                if (sub.typeid == 0) {
                    OptimizationProductDetailsActivity.laucnherGeneral(mContext, String.valueOf(sub.id));
                } else if (sub.typeid == 2) {
                    OptimizationProductDetailsActivity.laucnherTime(mContext, String.valueOf(sub.id), ""
                            + String.valueOf(time));
                }

            }
        });
    }

    /**
     * Both receivers are on the app-local broadcast manager and are unregistered in onDestroy.
     */
    private void registerBroadReceiver() {
        IntentFilter filter_wxpay_succed = new IntentFilter(
                "csl.find.shop.pay.succed.broadcast");
        IntentFilter filter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, filter_wxpay_succed);
        localBroadcastManager.registerReceiver(msgReceiver, filter);
    }

    /**
     * Handles WeChat pay results sent as a local broadcast with an int extra named "code".
     */
    private class WXPaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty Constants.payTag, or one equal to this order's id, accepts the broadcast;
            // results tagged for another order are dropped.
            if (StringUtils.isNullOrEmpty(Constants.payTag)
                    || Constants.payTag.equals(mOrderBean.orderid)) {
                if (!iscallback) {
                    iscallback = true;
                    int params = intent.getIntExtra("code", -1);
                    // 200 is success and goes to the server update without a token; 201 and 202
                    // show failure or cancel dialogs; other codes are ignored, though iscallback
                    // stays set.
                    switch (params) {
                        case 200:
                            mStripeToken = null;
                            payHandlerStatus();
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
    }

    /**
     * Closes any progress dialog and tells the user whether the WeChat payment failed (201) or was
     * cancelled (202).
     */
    private void weixinPayToOrder(int code) {
        final String yesTxt = "确定";
        cancelProgressDialog();
        switch (code) {
            case 201:
                ODialog.showMessageDialog(mContext, "提示", yesTxt, "支付失败!", null);
                break;
            case 202:
                ODialog.showMessageDialog(mContext, "提示", yesTxt, "您取消了支付!", null);
                break;
        }
    }

    /**
     * Stripe results carry a token under "RESULT_DATA_TOKEN"; cancel results carry the order id
     * under DATA_ORDERID.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_STRIPE_PAY:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        // Storing the token before payHandlerStatus makes ugradeOrders send the
                        // token request.
                        mStripeToken = extras.getString("RESULT_DATA_TOKEN");
                        payHandlerStatus();
                    }
                }
                break;
            case REQUESTCODE_CANCELORDER:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        String orderId = extras.getString(DATA_ORDERID);
                        // Acts only when the returned id is this order's: it posts event 4112 and
                        // shows the Applying status locally without refetching.
                        if (mOrderBean.orderid.equals(orderId)) {
                            EventBus.getDefault().post(new OrderTypeEvent(4112,
                                    mOrderBean.orderid));
                            updateOrderStatus(ProductOrderStatusType.Applying.getValue());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the detail request; the answer comes back to dispatchNetResponse under tag 4881.
     */
    private void getOrderDetail(String puserId, String porderId) {
        OptimizationRequestHelper.getOrderDetail(this, puserId, porderId);
    }

    /**
     * Routes responses by tag: 4881 order detail, 4145 pay-way reset, 4613 cancel; the string
     * "500" takes the success branch in each.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            case 4881:
                mSwipeRefreshLayout.onRefreshComplete();
                if ("500".equals(status)) {
                    OrderBean bean = (OrderBean) responseData;
                    // Marks the fetched bean with typeId 1 before it replaces the current order.
                    bean.typeId = 1;
                    updateOrder(bean);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    // On other failures the bottom bar is hidden so no payment can start from
                    // stale data.
                    mBottomLayout.setVisibility(View.GONE);
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 4145:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // Applies the new pay parameters only when the payload is an
                    // OrderPayResetBean; any other payload shows the same error text as a failed
                    // request.
                    if (null != responseData && responseData instanceof OrderPayResetBean) {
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
            case 4613:
                // Re-enabled first so the cancel button works again whatever the response.
                titleBar.setRightEnabled(true);
                String result = null;
                try {
                    JSONObject object = new JSONObject(responseJson);
                    // The "msg" field is itself a JSON string; on success its order_desc is shown
                    // and the order is set to Cancel locally, on failure the raw msg is shown, and
                    // any parse error falls back to a generic toast.
                    result = object.getString("msg");

                    if ("500".equals(status)) {
                        String desc = new JSONObject(result).getString("order_desc");
                        ToastUtils.showShortToastText(mContext, desc);
                        updateOrderStatus(ProductOrderStatusType.Cancel.getValue());
                        EventBus.getDefault().post(new OrderTypeEvent(4112, mOrderBean.orderid));
                    } else {
                        ToastUtils.showShortToastText(mContext, result);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextL());
                }
                break;
        }
    }

    /**
     * A null bean is ignored and the old order is kept; otherwise the whole bean is replaced,
     * including its pay parameters.
     */
    private void updateOrder(OrderBean orderBean) {
        if (orderBean != null) {
            this.mOrderBean = orderBean;
            updateOrderStatus(mOrderBean.order_status);
        }
    }

    /**
     * Writes the status into the bean before redrawing, because initTitleBar and displayData both
     * read it from mOrderBean.
     */
    private void updateOrderStatus(int status) {
        mOrderBean.order_status = status;
        initTitleBar(mOrderBean.order_status);
        displayData(mOrderBean);

        // Same redirect as in initTitleBar: an order with ordernum "0" that reaches ToBeSend jumps
        // to the order list and closes this screen.
        if ("0".equals(mOrderBean.ordernum)) {
            if (status == ProductOrderStatusType.ToBeSend.getValue()) {
                OrderListActivity.lanuchActivity(mContext, ProductOrderStatus.ToBeSend.getValue());
                getActivity().finish();
            }
        }
    }

    /**
     * Order matters: displayOrderStateInfo may set isCountTimeEnd, which displayBottomInfo reads
     * next, and displayToStore runs last so its choice for the QR and code views overrides
     * setPaySuccedInfo's.
     */
    private void displayData(OrderBean orderBean) {
        displayOrderProductInfo(orderBean);
        displayOrderStateInfo(orderBean.order_status);
        displayLogisticsInfo(orderBean.express_company, orderBean.express_no);
        displayBottomInfo(orderBean.order_status, isCountTimeEnd);
        displayToStore(orderBean.shipping_way, orderBean.verify_code, orderBean.order_status);
    }

    /**
     * Fills price, address, time, invoice, discount and pay-way views; a null bean leaves every
     * view as it was.
     */
    private void displayOrderProductInfo(OrderBean orderBean) {
        if (orderBean != null) {
            mStoreName.setText(getString(R.string.fragment_orderlist_details_title));
            String total = "";
            String money = "";

            // Points orders show jfcount with the points name for both total and paid, e.g. "300"
            // plus that name; other orders show the currency symbol before total_fee and
            // actual_fee.
            if (orderBean.buy_type == 1) {
                total = orderBean.jfcount + ConfigTypeUtils.getJifenName();
                money = orderBean.jfcount + ConfigTypeUtils.getJifenName();
            } else {
                total = MoneysymbolUtils.getCurrencySymbol() + orderBean.total_fee;
                money = MoneysymbolUtils.getCurrencySymbol() + orderBean.actual_fee;
            }

            if(null != orderBean.sub){
                // Counts order lines, not quantities: three sub entries read "共3件 " followed by
                // the coloured total.
                mCountMoney.setText(Html.fromHtml(Util.wrapWithColorFont("共" + orderBean.sub.size() + "件 ", total,
                        getResources().getColor(R.color.red_txt_bg_color))));
            }

            // Pickup orders (shipping_way 1) show no freight; a fee that parses to 0, such as
            // "0.00", reads "免运费", and an empty fee falls to the priced branch.
            if (orderBean.shipping_way == 1) {
                mfreightMoney.setVisibility(View.GONE);
            } else {
                mfreightMoney.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(orderBean.shipping_fee) && Double.valueOf(orderBean.shipping_fee) == 0) {
                    mfreightMoney.setText("免运费");
                } else {
                    mfreightMoney.setText(Html.fromHtml(Util.wrapWithColorFont("运费 ", MoneysymbolUtils.getCurrencySymbol()
                            + orderBean.shipping_fee, getResources().getColor(R.color.red_txt_bg_color))));
                }
            }

            mActualMoney.setText(Html.fromHtml(Util.wrapWithColorFont("实付款 ", money,
                    getResources().getColor(R.color.red_txt_bg_color))));

            mConsigneeName.setText("收货人: " + orderBean.consignee);
            mPhoneTv.setText("电  话: " + orderBean.mobile);
            if (!StringUtils.isNullOrEmpty(orderBean.address)) {
                mAddressTv.setText("地  址: " + orderBean.address.trim());
            } else {
                mAddressTv.setVisibility(View.GONE);
            }

            // Pickup orders show the planned arrival time, but only when both date and time are
            // present.
            if (orderBean.shipping_way == 1) {
                if (!StringUtils.isNullOrEmpty(orderBean.planned_date) && !StringUtils.isNullOrEmpty(orderBean.planned_time)) {
                    mEnterTimeTv.setVisibility(View.VISIBLE);
                    mEnterTimeTv.setText("到店时间: " + orderBean.planned_date + " " + orderBean.planned_time);
                } else {
                    mEnterTimeTv.setVisibility(View.GONE);
                }
            }


            // Checked after shipping_way, so for a group-buy order its validity label wins on the
            // shared view.
            if (orderBean.group_buy == 1) {
                if (!StringUtils.isNullOrEmpty(orderBean.planned_date) && !StringUtils.isNullOrEmpty(orderBean.planned_time)) {
                    mEnterTimeTv.setVisibility(View.VISIBLE);
                    mEnterTimeTv.setText("有效时间: " + orderBean.planned_date + " " + orderBean.planned_time);
                } else {
                    mEnterTimeTv.setVisibility(View.GONE);
                }
            }



            // pay_way must be non-null here; cash orders and orders with no finishTime hide the
            // completion time.
            if(orderBean.pay_way.equals(PayWayType.CASH_TYPE.getKey())
                    || StringUtils.isNullOrEmpty(orderBean.finishTime)){
                completeOrderTimeTv.setVisibility(View.GONE);
            }else {
                completeOrderTimeTv.setVisibility(View.VISIBLE);
                completeOrderTimeTv.setText("完成时间: " + orderBean.finishTime);
            }

            if(StringUtils.isNullOrEmpty(orderBean.add_time)){
                addOrderTimeTv.setVisibility(View.GONE);
            }else {
                addOrderTimeTv.setVisibility(View.VISIBLE);
                addOrderTimeTv.setText("下单时间: " + orderBean.add_time);
            }

            // Discount rows: a full reduction when both deduct_cost and deduct_money are non-zero,
            // type 3 for balance used, and type 2 for a coupon whose id is neither empty nor "0".
            List<TakeAwayTypeFlagEntity> dataFlag = new ArrayList<TakeAwayTypeFlagEntity>();
            if (orderBean.deduct_cost != 0 && orderBean.deduct_money != 0) {
                TakeAwayTypeFlagEntity bean = new TakeAwayTypeFlagEntity();
                bean.enoughMoney = "" + orderBean.deduct_cost;
                bean.subtractMoney = "" + orderBean.deduct_money;
                dataFlag.add(bean);
            }

            if (orderBean.balance != 0) {
                TakeAwayTypeFlagEntity bean = new TakeAwayTypeFlagEntity();
                bean.type = 3;
                bean.subtractMoney = "" + orderBean.balance;
                dataFlag.add(bean);
            }

            if (!TextUtils.isEmpty(orderBean.coupon_id) && !orderBean.coupon_id.equals("0")) {
                TakeAwayTypeFlagEntity bean = new TakeAwayTypeFlagEntity();
                bean.type = 2;
                if (!TextUtils.isEmpty(orderBean.coupon_type)) {
                    // coupon_type must be an integer string when present; an empty one leaves
                    // couponType at its default.
                    bean.couponType = Integer.valueOf(orderBean.coupon_type);
                }
                bean.subtractMoney = orderBean.coupon_fee;
                dataFlag.add(bean);
            }

            // For statuses 1, 2, 3, 5 and 6 with points to earn and no complete return rule, only
            // the points hint is shown.
            if ((orderBean.order_status == 1 || orderBean.order_status == 2 || orderBean.order_status == 3 || orderBean.order_status == 5
                    || orderBean.order_status == 6) && (orderBean.return_cost == 0 || orderBean.return_money == 0) && orderBean.addJifen > 0) {
                mReachMoneyTv.setText(TipStringUtils.buildPointsEarnHint(orderBean.addJifen));
                mReachMoneyTv.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the text is built: e.g. status 2 with return_cost 100, return_money 10
                // and addJifen 50 gives the return-coupon line, a newline, then the points hint;
                // with neither part, the view is hidden.
                StringBuilder text = new StringBuilder();
                if (orderBean.return_cost != 0 && orderBean.return_money != 0) {
                    String enoughmoney = MathExtendUtil.trimTrailingZero("" + orderBean.return_cost);
                    String returnmoney = MathExtendUtil.trimTrailingZero(""
                            + orderBean.return_money);
                    String largreturnmoney = MathExtendUtil.trimTrailingZero(""
                            + orderBean.return_money_max);
                    text.append("满" + enoughmoney + "返" + returnmoney
                            + MoneysymbolUtils.getYuanUnit() + "优惠券,最高返" + largreturnmoney + MoneysymbolUtils.getYuanUnit() + ",下次购买即可使用" +
                            "!");
                    mReachMoneyTv.setVisibility(View.VISIBLE);
                }
                if ((orderBean.order_status == 1 || orderBean.order_status == 2 || orderBean.order_status == 3 || orderBean.order_status == 5
                        || orderBean.order_status == 6) && orderBean.addJifen > 0) {
                    text.append("\n");
                    text.append(TipStringUtils.buildPointsEarnHint(orderBean.addJifen));
                }
                if (StringUtils.isNullOrEmpty(text.toString())) {
                    mReachMoneyTv.setVisibility(View.GONE);
                } else {
                    mReachMoneyTv.setText(text.toString());
                }

            }
            TakeAwayTypeFalgAdapter flagAdapter = new TakeAwayTypeFalgAdapter(mContext, dataFlag);
            mFlagLv.setAdapter(flagAdapter);

            // Made visible first; the branches below hide it again where the way cannot change.
            changePaywayTv.setVisibility(View.VISIBLE);
            // Pay way code 4 and zero-fee orders cannot switch ways; a zero actual_fee is labelled
            // balance payment, and actual_fee must parse as a number.
            if (orderBean.pay_way.equals(PayWayType.fromCode(4).getKey())) {
                orderDetailsPaywayTv.setText("付款方式: " + getPayWayName(orderBean.pay_way));
                orderDetailsChangeEnabled();
            } else if (Double.valueOf(orderBean.actual_fee) == 0) {
                orderDetailsPaywayTv.setText("付款方式: " + "余额支付");
                orderDetailsChangeEnabled();
            } else {
                orderDetailsPaywayTv.setText("付款方式: " + getPayWayName(orderBean.pay_way));
                hideChangePayWay(orderBean.pay_way);
            }
            mOrderNumber.setText("订单编号: " + orderBean.order_no);

            if (!StringUtils.isNullOrEmpty(orderBean.invoice_title)) {
                // Parts after splitting on "#": with two, the second is the title; with three, the
                // third is also the tax number (e.g. "A#B#C" gives B and C); any other count hides
                // both.
                String[] split = orderBean.invoice_title.split("#");
                if (split != null) {
                    switch (split.length) {
                        case 2:
                            mInvoiceTitle.setText("发票抬头: " + split[1]);
                            mInvoiceTitle.setVisibility(View.VISIBLE);
                            mInvoiceNumTitle.setVisibility(View.GONE);
                            break;
                        case 3:
                            mInvoiceTitle.setText("发票抬头: " + split[1]);
                            mInvoiceNumTitle.setText(getResources().getString(R.string.order_invoice_number) + split[2]);
                            mInvoiceTitle.setVisibility(View.VISIBLE);
                            mInvoiceNumTitle.setVisibility(View.VISIBLE);
                            break;
                        default:
                            mInvoiceTitle.setVisibility(View.GONE);
                            mInvoiceNumTitle.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    mInvoiceTitle.setVisibility(View.GONE);
                    mInvoiceNumTitle.setVisibility(View.GONE);
                }
            } else {
                mInvoiceTitle.setVisibility(View.GONE);
                mInvoiceNumTitle.setVisibility(View.GONE);
            }

            mMessageTv.setText("留  言: " + orderBean.remarks);
            // A new adapter per display, so mOrderAdapter always wraps the current bean's sub
            // list.
            mOrderAdapter = new OrderListItemAdapter(orderBean);
            mBuyShopLv.setAdapter(mOrderAdapter);
        }
    }

    /**
     * Looks up the display title of a payment code in the home config list; a code not found gives
     * " ", and points orders (buy_type 1 on mOrderBean) read as the points name plus "支付".
     */
    private String getPayWayName(String payway) {
        String payWayName;
        if(mOrderBean.buy_type != 1) {
            List<AppPaymentEntity> payments = mAppcation.getHomeResult().getmPaymentList();
            payWayName = " ";
            for (int i = 0; i < payments.size(); ++i) {
                if (payments.get(i).name.equals(payway)) {
                    payWayName = payments.get(i).title;
                    break;
                }
            }
        }else {
            payWayName = ConfigTypeUtils.getJifenName()+"支付";
        }
        return payWayName;
    }

    /**
     * Enables the change row, then disables it again for cash and points payments.
     */
    private void hideChangePayWay(String payway) {
        orderDetailsChangePaywayLayout.setEnabled(true);
        if (payway.equals(PayWayType.CASH_TYPE.getKey())
                || payway.equals(PayWayType.JIFEN_TYPE.getKey())) {
            orderDetailsChangeEnabled();
        }
    }

    /**
     * Hides the change label and disables its row.
     */
    private void orderDetailsChangeEnabled() {
        changePaywayTv.setVisibility(View.GONE);
        orderDetailsChangePaywayLayout.setEnabled(false);
    }

    /**
     * Hidden when no tracking number exists; a tap on the visible layout opens toLogisticsInfo.
     */
    private void displayLogisticsInfo(String expressCompany, String expressNo) {
        if (StringUtils.isNullOrEmpty(expressNo)) {
            mLogisticsLayout.setVisibility(View.GONE);
        } else {
            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsName.setText("物流名称: " + expressCompany);
            mLogisticsNumber.setText(Html.fromHtml(Util.wrapWithColorFont("物流编号: ", expressNo,
                    getResources().getColor(R.color.common_bg))));
        }
    }

    private void displayOrderStateInfo(int status) {
        if (status == ProductOrderStatusType.ToBePay.getValue()) {
            setWaitPayInfo();
        } else {
            setPaySuccedInfo(status);
        }
    }

    /**
     * Hidden by default; shown for awaiting payment until the deadline passes, and for sent orders
     * with the sign-for-receipt label.
     */
    private void displayBottomInfo(int orderStatus, boolean isCountTimeEnd) {
        mBottomLayout.setVisibility(View.GONE);
        if (orderStatus == ProductOrderStatusType.ToBePay.getValue()) {
            if (!isCountTimeEnd) {
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        } else if (orderStatus == ProductOrderStatusType.Sended.getValue()) {
            mSubmitTv.setText(mContext.getResources().getString(R.string.optimization_orderlist_rl_dialog_sign));
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * QR and verification code appear only for paid or cash orders that use a non-zero
     * shipping_way; the code line also needs a non-empty verify_code.
     */
    private void displayToStore(int shippingWay, String code, int orderStatus) {
        mQrOrderTv.setVisibility(View.GONE);
        verifyCodeTv.setVisibility(View.GONE);
        if ((orderStatus == ProductOrderStatusType.ToBeSend.getValue()
                || orderStatus == ProductOrderStatusType.Cash.getValue()) && shippingWay > 0) {
            if (!TextUtils.isEmpty(code)) {
                verifyCodeTv.setVisibility(View.VISIBLE);
                verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont("验证码: ", code,
                        getResources().getColor(2131558672))));
            }
            mQrOrderTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs for every display of an unpaid order and marks wasWaitingPay, so a later paid display
     * deducts points.
     */
    private void setWaitPayInfo() {
        wasWaitingPay = true;
        mCountTimeVs.setVisibility(View.VISIBLE);
        mHeadBgVs.setVisibility(View.GONE);
        // The deadline is derived from add_time; the helper returns the remaining millis as a
        // string, or "false" once it has passed.
        String lefttime = DateUtils.getRemainingMillisUntilDeadline(mOrderBean.add_time);

        // Past the deadline, the pay bar and countdown are hidden and the overtime notice is
        // shown.
        if (lefttime.equals("false")) {
            isCountTimeEnd = true;
            mBottomLayout.setVisibility(View.GONE);
            overtimeTv.setVisibility(View.VISIBLE);
            mCountTimeVs.setVisibility(View.GONE);
        } else {
            mCountTimeVs.setVisibility(View.VISIBLE);
            overtimeTv.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
            countDownTimeTv.setTag(lefttime);
            // Cancelling first keeps repeated refreshes from leaving several timers writing the
            // same view.
            if (time != null) {
                time.cancel();
            }
            // lefttime must be a plain integer string here, since Long.parseLong would throw on
            // anything else.
            time = new MyCountTimer(Long.parseLong(lefttime), 10,
                    lefttime, 2);
            time.start();
            time.setTextView(countDownTimeTv);
            time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                @Override
                public void onCountFinished(String countTime) {
                    isCountTimeEnd = true;
                    displayOrderStateInfo(mOrderBean.order_status);
                    displayBottomInfo(mOrderBean.order_status, isCountTimeEnd);
                    displayToStore(mOrderBean.shipping_way, mOrderBean.verify_code, mOrderBean.order_status);
                }
            });
        }
    }

    /**
     * Shows the status header for every status except awaiting payment; statuses not listed below
     * keep the previous title and icon.
     */
    private void setPaySuccedInfo(int status) {

        // e.g. cached score "500" and jfcount "300" saves "200"; a result below zero is stored as
        // 0. Both must be integer strings.
        if (wasWaitingPay && PayWayType.JIFEN_TYPE.getKey().equals(mOrderBean.pay_way)) {
            int score = Integer.parseInt(mAppcation.getLoginUser().score) - Integer.parseInt(mOrderBean.jfcount);
            score = score < 0 ? 0 : score;
            mAppcation.getLoginUser().score = score + "";
            mUserPreference.saveObject(mAppcation.getLoginUser(), "APP_USER_KEY");
        }
        // Cleared whether or not a deduction happened, so redraws of a paid order never deduct
        // again.
        wasWaitingPay = false;

        overtimeTv.setVisibility(View.GONE);
        mCountTimeVs.setVisibility(View.GONE);
        mHeadBgVs.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mLayoutParams = null;
        // Orders with shipping_way 0 wait for the seller to ship; other ways show the pickup
        // prompt with code and QR.
        if (status == ProductOrderStatusType.ToBeSend.getValue() || status == ProductOrderStatusType.Cash.getValue()) {
            if (mOrderBean.shipping_way == 0) {
                mMessageTitleTv.setText("等待商家发货中...");
                mMessageFlagIv.setImageResource(R.drawable.order_status_waitsend_icon);
            } else {
                mMessageTitleTv.setText("您的订单已生效,请生成二维码让商家扫一扫");
                mMessageFlagIv.setImageResource(R.drawable.order_status_waitsend_icon);

                if (!TextUtils.isEmpty(mOrderBean.verify_code)) {
                    verifyCodeTv.setVisibility(View.VISIBLE);
                    verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont("验证码: ", mOrderBean.verify_code,
                            getResources().getColor(2131558672))));
                }
                mQrOrderTv.setVisibility(View.VISIBLE);
            }
            // The status icon is 100dp tall and right-aligned with a 20dp margin; the cancel and
            // applying states below use no margin.
            mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(mContext, 100));
            mLayoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(mLayoutParams);
            orderDetailsChangeEnabled();
        } else if (status == ProductOrderStatusType.Sended.getValue()) {
            mMessageTitleTv.setText("商家已发货,等待收货!");
            mMessageFlagIv.setImageResource(R.drawable.order_status_waitconfirm_icon);
            mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(mContext, 100));
            mLayoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(mLayoutParams);
            orderDetailsChangeEnabled();
        } else if (status == ProductOrderStatusType.Finish.getValue()) {
            mMessageTitleTv.setText("交易成功!");
            mMessageFlagIv.setImageResource(R.drawable.order_status_succed_icon);
            mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(mContext, 100));
            mLayoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(mLayoutParams);
            orderDetailsChangeEnabled();
        } else if (status == ProductOrderStatusType.Cancel.getValue()) {
            mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(mContext, 100));
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(mLayoutParams);
            mMessageTitleTv.setText("取消订单已完成");
            mMessageFlagIv.setImageResource(R.drawable.order_status_cancel_icon);
            orderDetailsChangeEnabled();
        }else if (status == ProductOrderStatusType.Applying.getValue()) {
            mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(mContext, 100));
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(mLayoutParams);
            mMessageTitleTv.setText("取消订单申请中");
            mMessageFlagIv.setImageResource(R.drawable.order_status_cancel_icon);
            orderDetailsChangeEnabled();
        }
    }

    /**
     * Opens the courier query page built from express_type and express_no in a WebView with
     * sharing turned off.
     */
    @OnClick(R.id.logistics_delivery_layout)
    public void toLogisticsInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("uri_key", WebSiteUtils.getExpressQueryUrl(String.valueOf(mOrderBean.express_type),
                String.valueOf(mOrderBean.express_no)));
        bundle.putString("name", getString(R.string.more_products_apply));
        bundle.putBoolean("shareflag", false);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), WebViewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Sent orders confirm receipt; any other status pays through the provider named by pay_way,
     * and other pay ways do nothing.
     */
    @OnClick(R.id.order_submit_tv)
    public void toPay() {
        if (mOrderBean != null) {
            if (mOrderBean.order_status == ProductOrderStatusType.Sended.getValue()) {
                confirmOrder();
            } else {
                if (PayWayType.ALIPAY_TYPE.getKey().equals(mOrderBean.pay_way)) {
                    toAliPay();
                } else if (PayWayType.WEIXIN_TYPE.getKey().equals(mOrderBean.pay_way)) {
                    toWxPay();
                } else if (PayWayType.STRIPE_TYPE.getKey().equals(mOrderBean.pay_way)) {
                    toStripePay();
                }
            }
        }
    }

    /**
     * Uses the pay fields from the last detail or pay-way reset response, and charges actual_fee.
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
        aliPayParam.setOrderInfo(mOrderBean.orderInfo);
        new AliPayHelper(getActivity()).pay(aliPayParam, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayFailed(int resultCode) {
                String msg;
                // 6001 gets its own message from resources; every other failure code reads "支付失败".
                if (resultCode == 6001) {
                    msg = getResources().getString(R.string.aliplay_result_status_6001);
                } else {
                    msg = "支付失败";
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", msg, null);
            }

            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText1());
            }

            @Override
            public void onPaySuccess(AliPayParam param) {
                // Clears any earlier Stripe token so the status update goes out without one.
                mStripeToken = null;
                payHandlerStatus();
            }
        });
    }

    /**
     * Launches the Stripe screen with the publishable key of each Stripe entry in the payment
     * config and the order's actual_fee; the token returns in onActivityResult.
     */
    private void toStripePay() {
        List<AppPaymentEntity> entities = mAppcation.getHomeResult().getmPaymentList();
        for (int i = 0, size = entities.size(); i < size; i++) {
            AppPaymentEntity entity = entities.get(i);
            if (PayWayType.STRIPE_TYPE.getKey().equals(entity.name)) {
                StripePayParam param = new StripePayParam();
                param.setAppKey(entity.config.publishable_key);
                param.setMonkey(mOrderBean.actual_fee);
                StripePayActivity.launcherForResult(this, param, REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    /**
     * Weixin is an inner class, so it is created through an AddOrderEntity instance; its fields
     * come from the order's wx_ values.
     */
    private void toWxPay() {
        AddOrderEntity addOrderEntity = new AddOrderEntity();
        AddOrderEntity.Weixin wxEntity = addOrderEntity.new Weixin();
        wxEntity.setAppid(mOrderBean.wx_appid);
        wxEntity.setApikey(mOrderBean.wx_apikey);
        wxEntity.setNoncestr(mOrderBean.wx_noncestr);
        wxEntity.setPartnerid(mOrderBean.wx_partnerid);
        wxEntity.setPrepayid(mOrderBean.wx_prepayid);
        wxEntity.setSign(mOrderBean.wx_sign);
        wxEntity.setTimestamp(mOrderBean.wx_timestamp);
        new WXPay(mContext, mOrderBean.shop_name,
                mOrderBean.orderid, wxEntity);
        // Reset so the receiver handles the result broadcast of this attempt.
        iscallback = false;
    }

    /**
     * Reloads the user saved under "APP_USER_KEY", which setPaySuccedInfo also writes, and asks
     * for status 2; a retry from the failure dialog comes here again.
     */
    private void payHandlerStatus() {
        showProgressDialog(TipStringUtils.getTipTextAb());
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        tempOrderStatus = 2;
        ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus, mStripeToken);
    }

    // With a Stripe token the order is upgraded through the token request, otherwise the plain one
    private void ugradeOrders(String orderId, String userId, int orderStatus, String stripeToken) {
        if (!StringUtils.isNullOrEmpty(stripeToken)) {
            OptimizationRequestHelper.upgradeOrdersbbg(mActivity, orderId, userId, orderStatus, stripeToken, updateHandler);
        } else {
            OptimizationRequestHelper.upgradeOrders(mActivity, orderId, userId, orderStatus, updateHandler);
        }
    }

    /**
     * Needs both the login and the order; the request is sent only after the user accepts the
     * yes/no dialog.
     */
    private void confirmOrder() {
        if (mLoginBean == null || mOrderBean == null)
            return;

        DialogUtils.ComfirmDialog.showYesNoDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                showProgressDialog();
                // 6 marks a receipt confirmation for updateHandler and is sent without a Stripe
                // token.
                tempOrderStatus = 6;
                ugradeOrders(mOrderBean.orderid, mLoginBean.id,
                        tempOrderStatus, null);
            }
        });
    }

    /**
     * Receives upgrade results for both payment and confirmation; the NetStatus in msg.obj carries
     * the tag, status and raw JSON.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            NetStatus status = (NetStatus) msg.obj;
            switch (status.reponseTag) {
                case 4133:
                    // 如果是确认订单，订单状态修改
                    if (tempOrderStatus == 6) {
                        if ("500".equals(status.info)) {
                            try {
                                JSONObject jsonObject = new JSONObject(status.json);
                                // The "msg" field is a JSON string parsed into TakeOrderStatusBean
                                // to build the reward text; after that dialog the order moves to
                                // Finish and event 4114 is posted.
                                TakeOrderStatusBean entity = GsonUtil.fromJson2(jsonObject.getString("msg"), TakeOrderStatusBean.class);
                                DialogUtils.ComfirmDialog.showSignSuccessDialog(mContext, OrderTipStringUtils.buildRewardTip(entity), new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        EventBus.getDefault().post(new OrderTypeEvent(4114, mOrderBean.orderid));
                                        updateOrderStatus(ProductOrderStatusType.Finish.getValue());
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), status.json);
                        }
                    } else {
                        if ("500".equals(status.info)) {
                            // A successful payment posts event 4113 at once, but switches the page
                            // to ToBeSend only when the dialog is dismissed.
                            EventBus.getDefault().post(new OrderTypeEvent(4113, mOrderBean.orderid));
                            ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {

                                @Override
                                public void onCallBack() {
                                    updateOrderStatus(ProductOrderStatusType.ToBeSend.getValue());
                                }
                            });
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(status.json);
                                String jsonString = jsonObject.optString("msg");
                                // Failure shows the server message with a retry that calls
                                // payHandlerStatus again, resending with the current mStripeToken.
                                DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        payHandlerStatus();
                                    }
                                }, jsonString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returns the current status and id to the caller when an order is loaded; the activity is
     * always finished.
     */
    private void back() {
        if (mOrderBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(DATA_ORDERSTATUS, mOrderBean.order_status);
            bundle.putString(DATA_ORDERID, mOrderBean.orderid);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    /**
     * Public entry so the host activity can route its back key through back().
     */
    public void onBackPressed() {
        back();
    }

    /**
     * The dialog opens on the current pay way; only a different choice sends the reset request,
     * answered under tag 4145.
     */
    @OnClick(R.id.change_payway_layout)
    public void onChangePayway() {
        if(null != mOrderBean) {
            final OrderChangePaywayDialog payway = new OrderChangePaywayDialog(mContext, mOrderBean.pay_way);
            payway.show();
            payway.setPayWayListener(new OrderChangePaywayDialog.ChangePayWayTypeListener() {
                @Override
                public void onPayWaySelected(PayWayEntity entity) {
                    if (!mOrderBean.pay_way.equals(entity.payType)) {
                        // 调用改变付款方式的接口
                        tempPayway = entity.payType;
                        showProgressDialog(OrderTipStringUtils.getOrderTipText12());
                        OrderRequestHelper.orderPayReset(OrderListDetailsOptNormFragment.this, mLoginBean.id,
                                mOrderBean.orderid, tempPayway);
                    }
                }
            });
        }
    }

    /**
     * Copies the chosen way and the server's new Alipay and WeChat parameters into the order so
     * the next toPay uses them; only the pay-way label is redrawn.
     */
    private void changePaywaySetPayParameter(OrderPayResetBean orderPayResetBean) {
        mOrderBean.pay_way = tempPayway;
        mOrderBean.order_url = orderPayResetBean.getOrderUrl();
        mOrderBean.al_account = orderPayResetBean.getAlAccount();
        mOrderBean.al_partner_id = orderPayResetBean.getAlPartnerId();
        mOrderBean.al_public_key = orderPayResetBean.getAlPublicKey();
        mOrderBean.al_private_key = orderPayResetBean.getAlPrivateKey();

        mOrderBean.wx_prepayid = orderPayResetBean.getWxPrepayid();
        mOrderBean.wx_timestamp = orderPayResetBean.getWxTimesTamp();
        mOrderBean.wx_noncestr = orderPayResetBean.getWxNonceStr();
        mOrderBean.wx_appid = orderPayResetBean.getWxAppId();
        mOrderBean.wx_partnerid = orderPayResetBean.getWxPartnerId();
        mOrderBean.wx_apikey = orderPayResetBean.getWxApiKey();
        mOrderBean.wx_sign = orderPayResetBean.getWxSign();

        orderDetailsPaywayTv.setText("付款方式: " + getPayWayName(mOrderBean.pay_way));
    }

    /**
     * Cancels the timer and drops pending handler messages before the views are unbound, so no
     * late callback touches them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        localBroadcastManager.unregisterReceiver(msgReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Event 4115 marks the line whose lineid equals event.title as commented; once every line is
     * commented the screen closes, and an empty line list also passes that check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDiscussEvent(OrderTypeEvent event) {
        if (event != null && event.orderType == 4115) {
            if (mOrderBean != null && mOrderBean.sub != null) {
                for (int i = 0, j = mOrderBean.sub.size(); i < j; i++) {
                    if (mOrderBean.sub.get(i).lineid.equals(event.title)) {
                        mOrderBean.sub.get(i).is_cmt = 1;
                    }
                }
                mOrderAdapter.notifyDataSetChanged();
            }

            boolean isAllComment = true;
            for (int i = 0, j = mOrderBean.sub.size(); i < j; i++) {
                if (mOrderBean.sub.get(i).is_cmt == 0) {
                    isAllComment = false;
                    break;
                }
            }
            if (isAllComment) {
                getActivity().finish();
            }
        }
    }

    /**
     * Handles upload-finished broadcasts; only status 2 uploads of the ORDER task type mark a line
     * as commented.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem entity = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (entity.getStatus() == 2) {
                    if (entity.getType() == TaskType.ORDER.getCode()
                            && entity.getStatus() == 2) {
                        discussSuccedChangeState(entity);
                    }
                }
            }
        }
    };

    /**
     * Marks as commented the line whose lineid equals the uploaded bean's bbsforumid, then
     * refreshes the list.
     */
    private void discussSuccedChangeState(UploadItem entity) {
        if (entity != null && mOrderBean != null && mOrderBean.sub != null) {
            List<OrderBean.Sub> data = mOrderBean.sub;
            for (int i = 0, j = data.size(); i < j; i++) {
                if (data.get(i).lineid.equals(entity.getBean().bbsforumid)) {
                    data.get(i).is_cmt = 1;
                }
            }
            mOrderAdapter.notifyDataSetChanged();
        }
    }
}
