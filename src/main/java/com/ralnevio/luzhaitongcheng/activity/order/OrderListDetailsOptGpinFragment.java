/*
 * Shows one group-buy order and lets its owner pay for it, switch its payment way, cancel it or
 * confirm receipt, keeping the screen in step with each server reply. The order arrives either as
 * a serialized bean in the fragment arguments or by id, in which case it is fetched and its reply
 * reaches dispatchNetResponse. Every later status change goes through updateOrderStatus, which
 * rebuilds the title bar and reruns displayData over the single shared mOrderBean. Payment is
 * chosen by pay_way: Alipay reports through a callback, WeChat through a local broadcast and
 * Stripe through onActivityResult, and each success funnels into payHandlerStatus, whose reply
 * comes back through updateHandler. Status changes are also posted on EventBus as OrderTypeEvent
 * with the order id, and the receivers and EventBus registration made during view setup are
 * removed in onDestroy.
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
import com.ralnevio.luzhaitongcheng.activity.EvaluateOrderActivity;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.order.OrderPayResetBean;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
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
 * initWidget reads mOrderBean, mLoginBean and the argument ids that initData fills, so initData
 * must have run first; dispatchNetResponse is the override through which the detail, pay-reset and
 * cancel replies arrive.
 */
public class OrderListDetailsOptGpinFragment extends BaseFragment {

    private PublicTitleBarBuilder titleBar;
    @BindView(R.id.rb_order_details_list_show_bac)
    ImageView headIv;
    @BindView(R.id.rb_order_buy_number)
    TextView buyNumber;
    @BindView(R.id.rb_order_shop_title)
    TextView shopTitle;
    @BindView(R.id.item_order_details_list_product_shop_price)
    TextView priceTv;
    @BindView(R.id.order_pass_rl)
    LinearLayout mBottomLayout;
    @BindView(R.id.product_confirm_tv)
    TextView mSubmitTv;
    @BindView(R.id.order_refresh_scroll_view)
    PullToRefreshScrollView mSwipeRefreshLayout;
    @BindView(R.id.order_detail_address_name_tv)
    TextView mConsigneeName;
    @BindView(R.id.order_detail_address_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.order_detail_address_address_tv)
    TextView mAddressTv;
    @BindView(R.id.order_detail_count_money_tv)
    TextView mCountMoney;
    @BindView(R.id.order_detail_freight_money_tv)
    TextView mfreightMoney;
    @BindView(R.id.order_pay_price)
    TextView mActualMoney;
    @BindView(R.id.order_detail_message_tv)
    TextView mMessageTv;
    @BindView(R.id.order_message_flag_iv)
    ImageView mMessageFlagIv;
    @BindView(R.id.order_invoice_title)
    TextView mInvoiceTitle;
    @BindView(R.id.order_invoice_num_title)
    TextView mInvoiceNumTitle;
    @BindView(R.id.order_reach_money)
    TextView mReachMoneyTv;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.order_store_name)
    TextView mStoreName;
    @BindView(R.id.order_pay_time)
    TextView completeOrderTimeTv;
    @BindView(R.id.order_add_time)
    TextView addOrderTimeTv;
    @BindView(R.id.logistics_layout)
    LinearLayout mLogisticsLayout;
    @BindView(R.id.logistics_name)
    TextView mLogisticsName;
    @BindView(R.id.logistics_number)
    TextView mLogisticsNumber;

    @BindView(R.id.count_time_tv)
    TextView countDownTimeTv;
    /**
     * This countdown block and the header image block mHeadBgVs are shown alternately:
     * setWaitPayInfo shows this one and hides the header, setPaySuccedInfo does the reverse.
     */
    @BindView(R.id.count_rl)
    View mCountTimeVs;
    @BindView(R.id.order_discuss_or_mes_status_flag_tv)
    TextView mMessageTitleTv;
    @BindView(R.id.order_details_enter_time_tv)
    TextView mEnterTimeTv;
    /**
     * Filled in displayOrderProductInfo with one row per discount that applies: full reduction,
     * balance and coupon.
     */
    @BindView(R.id.condition_lv)
    IListView mFlagLv;
    @BindView(R.id.rb_show_bac_layout)
    View mHeadBgVs;
    @BindView(R.id.ow_overtime_tv)
    TextView overtimeTv;
    @BindView(R.id.order_qr_tv)
    TextView mQrOrderTv;
    @BindView(R.id.verify_code_tv)
    TextView verifyCodeTv;
    /**
     * Tapping this row opens the pay-way dialog through onChangePayway; orderDetailsChangeEnabled
     * disables it to lock the way, and hideChangePayWay re-enables it for ways that may still
     * change.
     */
    @BindView(R.id.order_details_paywayly)
    RelativeLayout orderDetailsChangePaywayLayout;
    @BindView(R.id.order_details_payway_tv)
    TextView orderDetailsPaywayTv;
    @BindView(R.id.order_details_change_payway_tv)
    TextView changePaywayTv;
    @BindView(R.id.order_details_root_layout)
    LinearLayout mLayout;
    /**
     * Evaluate icon: shown by displayOrderProductInfo for an uncommented order with status 6,
     * hidden by event type 4115 or by a finished order upload.
     */
    @BindView(R.id.order_details_list_show_discuss_iv)
    ImageView discussIv;

    /**
     * Sender block, shown only when the order carries a sender with a nickname; it then takes the
     * place of the logistics block.
     */
    @BindView(R.id.sender_main_view)
    LinearLayout senderMainView;
    @BindView(R.id.sender_nick_name_tv)
    TextView senderNickNameTv;
    @BindView(R.id.sender_phone_tv)
    TextView senderPhoneTv;

    /**
     * Extra keys for the result back() hands to the host activity; DATA_ORDERID is also read from
     * the cancel screen's result.
     */
    public static final String DATA_ORDERSTATUS = "orderstatus";
    public static final String DATA_ORDERID = "orderid";
    /**
     * Request code whose result onActivityResult turns into the Applying status when the returned
     * order id matches this order.
     */
    public static final int REQUESTCODE_CANCELORDER = 1002;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Status value last sent by ugradeOrders; updateHandler reads it to tell a receipt
     * confirmation (6) from a payment (2), because both replies arrive under one response tag.
     */
    private int tempOrderStatus;
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    private LocalBroadcastManager localBroadcastManager;

    private LoginBean mLoginBean;
    /**
     * The one order on screen. updateOrder replaces it wholesale, changePaywaySetPayParameter and
     * updateOrderStatus change its fields in place, and every display method reads from it.
     */
    private OrderBean mOrderBean;
    /**
     * Token from the Stripe screen; the Alipay and WeChat success paths clear it so ugradeOrders
     * takes the tokenless request for them.
     */
    private String mStripeToken;
    /**
     * At most one countdown runs: setWaitPayInfo cancels the previous timer before starting a new
     * one, and onDestroy cancels the last.
     */
    private MyCountTimer time;

    /**
     * 0x03E9 is 1001, one below REQUESTCODE_CANCELORDER, so onActivityResult can tell the two
     * results apart.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 0x03E9;

    /**
     * Only ever turned true after construction, when the pay deadline has passed or the countdown
     * finishes, so from then on displayBottomInfo keeps the pay bar hidden for this fragment's
     * life.
     */
    private boolean isCountTimeEnd = false;
    private boolean isAutoPay;
    /**
     * Set whenever the order is shown awaiting payment; setPaySuccedInfo uses it to deduct points
     * once when the order turns paid and then clears it.
     */
    private boolean wasWaitingPay = false;

    /**
     * Factory for an order already in hand. With a null bean the arguments stay empty, so autopay
     * reads as false and initWidget falls back to fetching by ids, which are then null.
     */
    public static OrderListDetailsOptGpinFragment newInstance(OrderBean orderBean, boolean isAutoPay) {
        OrderListDetailsOptGpinFragment fragment = new OrderListDetailsOptGpinFragment();
        Bundle args = new Bundle();
        if (orderBean != null) {
            args.putSerializable("order_bean", orderBean);
            args.putBoolean("autopay", isAutoPay);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ids used only when no bean was passed: for the first fetch and for pull-to-refresh until a
     * bean has loaded.
     */
    private String porderId;
    private String puserId;

    /**
     * Factory for an order known only by id; initWidget shows a progress dialog and fetches the
     * detail, and the screen is drawn when the reply reaches dispatchNetResponse.
     */
    public static OrderListDetailsOptGpinFragment newInstance(String id, String userid) {
        OrderListDetailsOptGpinFragment fragment = new OrderListDetailsOptGpinFragment();
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putString("orderid", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Both factories set arguments, so getArguments is non-null here; order_bean is null when
        // the id factory was used.
        mOrderBean = (OrderBean) getArguments().getSerializable("order_bean");
        // Current login user, whose id goes into the cancel, pay-reset and confirm requests;
        // payHandlerStatus re-reads it from preferences.
        mLoginBean = mAppcation.getLoginUser();

        porderId = getArguments().getString("orderid");
        puserId = getArguments().getString("userid");
        isAutoPay = getArguments().getBoolean("autopay", false);
        // An order opened right after it was placed still has its points to deduct, as does one
        // shown awaiting payment here.
        wasWaitingPay = isAutoPay;

    }

    @Override
    protected View inflaterView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_order_details_local_fragment, null);
        // Handle kept so onDestroy can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy; onOrderDiscussEvent receives events only
        // while registered.
        EventBus.getDefault().register(this);
        return view;
    }

    private Unbinder mUnbinder;

    @Override
    public void initWidget(View parentView) {
        // 10 dp converted to pixels for the submit button's top and bottom padding.
        int dp10 = DensityUtils.dip2px(mContext, 10);
        ThemeColorUtils.applyThemeCardWithPadding(mSubmitTv, 0, dp10, 0, dp10);
        // Listeners and broadcast receivers are set up before the order is drawn, because
        // autoToPay may start a WeChat payment at once and its result comes back only through the
        // receiver registered here.
        initSwipeRefreshLayout();
        initProductInfoView();
        registerBroadReceiver();

        if (mOrderBean != null) {
            // Pull-to-refresh fetches by the bean's user_id, so a bean without one borrows the
            // logged-in user's id.
            if (StringUtils.isNullOrEmpty(mOrderBean.user_id))
                mOrderBean.user_id = mLoginBean.id;
            initTitleBar(mOrderBean.order_status);
            displayData(mOrderBean);
            autoToPay(mOrderBean);
        } else {
            // With no order yet, mOrderBean is null and the group-buy cancel test cannot match, so
            // the bar starts without that cancel button; the detail reply later rebuilds it
            // through updateOrderStatus.
            initTitleBar(-1);
            showProgressDialog();
            getOrderDetail(puserId, porderId);
        }
    }

    /**
     * Both receivers go through LocalBroadcastManager, so only broadcasts sent inside this app
     * process reach them: the first carries WeChat pay results, the second image upload task
     * updates.
     */
    private void registerBroadReceiver() {
        IntentFilter filter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        IntentFilter filter2 = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, filter);
        localBroadcastManager.registerReceiver(msgReceiver, filter2);
    }

    /**
     * Payment starts on its own only when the caller asked for it and the order is still awaiting
     * payment; an order in any other status is only displayed.
     */
    private void autoToPay(OrderBean mBean) {
        if (mBean == null) {
            return;
        }
        if (isAutoPay
                && mBean.order_status == ProductOrderStatusType.ToBePay
                .getValue()) {
            toPay();
        }
    }

    /**
     * The listener reads mOrderBean when tapped, so after a refresh it opens the product for the
     * newest bean's publish and period ids.
     */
    private void initProductInfoView() {
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OptimizationProductDetailsActivity.laucnherGroup(mContext, mOrderBean.goods_publishid, mOrderBean.goods_periodid);

            }
        });

    }


    /**
     * The fragment itself is passed as the callback target; the reply lands in
     * dispatchNetResponse, which also stops the refresh spinner.
     */
    private void getOrderDetail(String user_id, String orderid) {
        OptimizationRequestHelper.getGpinOrderDetail(this, user_id, orderid);
    }


    /**
     * Pull works only from the top. A refresh prefers the ids of the bean on screen and falls back
     * to the argument ids while none has loaded.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSwipeRefreshLayout
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        if (mOrderBean != null) {
                            if (StringUtils
                                    .isNullOrEmpty(mOrderBean.user_id))
                                mOrderBean.user_id = mLoginBean.id;
                            getOrderDetail(mOrderBean.user_id,
                                    mOrderBean.orderid);
                        } else {
                            getOrderDetail(puserId, porderId);
                        }
                    }
                });

    }

    /**
     * Builds a fresh title bar for the given status. A cancel button appears while the order
     * awaits payment, or when status is not 8, pin_status is 1 and DateUtils.getElapsedMillis on
     * pin_end returns anything but the string "false"; in every other case the right button is
     * hidden. Both cancel buttons show the same confirm dialog and send the same request.
     */
    private void initTitleBar(int mOrderStatus) {
        if (mOrderStatus == ProductOrderStatusType.ToBePay.getValue()) {
            titleBar = TitleBarUtils
                    .createOrderDetailTitleBarWithCancel(getActivity());
            titleBar.setRightHidden(false);
            titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                @Override
                public void onClick(View v, Object... args) {
                    // Dialog width is four fifths of the screen width, e.g. a 1080 px screen gives
                    // 1080 * 4 / 5 = 864 px.
                    ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true,
                            "提示", "您是否取消该订单!", "确定", "取消", -1, -1,
                            new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    // Disabled before the request so repeated taps cannot send a
                                    // second cancel; the reply handled under tag 4613 enables it
                                    // again whatever the outcome.
                                    titleBar.setRightEnabled(false);
                                    showProgressDialog("正在取消订单...");
                                    OrderRequestHelper.cancelOrder(OrderListDetailsOptGpinFragment.this,
                                            mLoginBean.id,
                                            mOrderBean.orderid);
                                }
                            }, null);
                }
            });
        } else if (mOrderBean != null && mOrderStatus != 8 && mOrderBean.pin_status == 1 && !"false".equals(DateUtils.getElapsedMillis(mOrderBean.pin_end))) {
            titleBar = TitleBarUtils
                    .createOrderDetailTitleBarWithCancel(getActivity());
            titleBar.setRightHidden(false);
            titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                @Override
                public void onClick(View v, Object... args) {
                    ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true,
                            "提示", "您是否取消该订单!", "确定", "取消", -1, -1,
                            new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    titleBar.setRightEnabled(false);
                                    showProgressDialog("正在取消订单...");
                                    OrderRequestHelper.cancelOrder(OrderListDetailsOptGpinFragment.this,
                                            mLoginBean.id,
                                            mOrderBean.orderid);
                                }
                            }, null);
                }
            });
        } else {
            titleBar = TitleBarUtils
                    .createOrderDetailTitleBar(getActivity());
            titleBar.setRightHidden(true);
        }
        // Every variant routes the back arrow to back(), which hands the order's status to the
        // host before finishing.
        titleBar.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                back();
            }
        });
    }


    /**
     * The call order matters: displayOrderStateInfo may set isCountTimeEnd before
     * displayBottomInfo reads it, displaySenderInfo runs after displayLogisticsInfo so a sender
     * hides the logistics block again, and displayToStore runs last so its rule for the QR and
     * verify-code views overrides what setPaySuccedInfo showed.
     */
    private void displayData(OrderBean mBean) {
        displayOrderProductInfo(mBean);
        displayOrderStateInfo(mBean.order_status);
        displayLogisticsInfo(mBean.express_company, mBean.express_no);
        displaySenderInfo();
        displayBottomInfo(mBean.order_status, isCountTimeEnd);
        displayToStore(mBean.shipping_way, mBean.verify_code, mBean.order_status);
    }

    /**
     * Both views are hidden first so a redraw after a status change clears them. They return only
     * for the ToBeSend or Cash statuses with a positive shipping_way, the verify code only when
     * present: ToBeSend with shipping_way 1 and an empty code shows the QR label alone.
     */
    private void displayToStore(int shipping_way, String verify_code, int order_status) {
        mQrOrderTv.setVisibility(View.GONE);
        verifyCodeTv.setVisibility(View.GONE);

        if ((order_status == ProductOrderStatusType.ToBeSend.getValue()
                || order_status == ProductOrderStatusType.Cash.getValue())
                && shipping_way > 0) {
            if (!TextUtils.isEmpty(verify_code)) {
                verifyCodeTv.setVisibility(View.VISIBLE);
                verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont(
                        "验证码: ", verify_code,
                        getResources().getColor(
                                2131558672))));
            }
            mQrOrderTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires both a sender and its nickname; the phone is set as the sender returns it.
     */
    private void displaySenderInfo() {
        if (mOrderBean != null && mOrderBean.sender != null
                && mOrderBean.sender.getNickName() != null) {
            senderMainView.setVisibility(View.VISIBLE);
            senderNickNameTv.setText(mOrderBean.sender.getNickName());
            senderPhoneTv.setText(mOrderBean.sender.getPhone());
            // 有配送员信息时隐藏物流信息
            mLogisticsLayout.setVisibility(View.GONE);
        } else {
            senderMainView.setVisibility(View.GONE);
        }

    }

    /**
     * The bar is hidden first and shown for two statuses only: awaiting payment while the
     * countdown has not ended, where the button pays, and Sended, where it is relabeled and toPay
     * routes it to confirmOrder.
     */
    private void displayBottomInfo(int order_status, boolean isCountTimeEnd) {
        mBottomLayout.setVisibility(View.GONE);
        if (order_status == ProductOrderStatusType.ToBePay.getValue()) {
            if (!isCountTimeEnd)
                mBottomLayout.setVisibility(View.VISIBLE);
        } else if (order_status == ProductOrderStatusType.Sended.getValue()) {
            mSubmitTv.setText(mContext.getResources().getString(
                    R.string.order_tip_text_22));
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when there is an express number; the company is printed as the order gives it.
     */
    private void displayLogisticsInfo(String express_company, String express_no) {
        if (!StringUtils.isNullOrEmpty(express_no)) {
            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsName.setText("物流名称: " + express_company);
            mLogisticsNumber.setText(Html.fromHtml(Util.wrapWithColorFont(
                    "物流编号: ", express_no, getResources().getColor(R.color.red5))));
        } else {
            mLogisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * DateUtils.getRemainingMillisUntilDeadline works from add_time and returns either the string
     * "false", handled here as expired, or a millisecond count as text, which Long.parseLong turns
     * into the countdown length: "900000" runs a 15 minute timer.
     */
    private void setWaitPayInfo() {
        wasWaitingPay = true;
        mCountTimeVs.setVisibility(View.VISIBLE);
        mHeadBgVs.setVisibility(View.GONE);
        String result = DateUtils.getRemainingMillisUntilDeadline(mOrderBean.add_time);
        // Expired: the pay bar and countdown go away and the overtime label shows, and
        // isCountTimeEnd stays true so later redraws keep the bar hidden.
        if (result.equals("false")) {
            isCountTimeEnd = true;
            mBottomLayout.setVisibility(View.GONE);
            overtimeTv.setVisibility(View.VISIBLE);
            mCountTimeVs.setVisibility(View.GONE);
        } else {
            mCountTimeVs.setVisibility(View.VISIBLE);
            overtimeTv.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
            // The remaining time string is kept on the label's tag; the same string is also passed
            // to the timer.
            countDownTimeTv.setTag(result);
            // A refresh reruns this method, so the old timer is stopped first; otherwise two
            // timers would write into the same label.
            if (time != null) {
                time.cancel();
            }
            time = new MyCountTimer(Long.parseLong(result), 10, result, 2);
            time.start();
            time.setTextView(countDownTimeTv);

            // When time runs out, the status, bottom bar and in-store views are redrawn;
            // displayOrderStateInfo reruns setWaitPayInfo, which recomputes the remaining time
            // from add_time.
            time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {

                @Override
                public void onCountFinished(String tag) {
                    isCountTimeEnd = true;
                    displayOrderStateInfo(mOrderBean.order_status);
                    displayBottomInfo(mOrderBean.order_status,
                            isCountTimeEnd);
                    displayToStore(mOrderBean.shipping_way, mOrderBean.verify_code, mOrderBean.order_status);
                }
            });
        }
    }

    /**
     * Draws the header for every status other than awaiting payment; a status matching none of the
     * branches below leaves the banner text and icon as they were. When the order was seen unpaid
     * and was paid with points, the points cost is taken off the stored user's score and saved
     * under "APP_USER_KEY", the key payHandlerStatus reads back.
     */
    private void setPaySuccedInfo(int order_status) {

        if (wasWaitingPay && PayWayType.JIFEN_TYPE.getKey().equals(mOrderBean.pay_way)) {
            // Both strings must be integer text or parseInt throws. A score of "120" with jfcount
            // "50" leaves "70"; a score of "30" gives -20, which is raised to 0.
            int temp = Integer.parseInt(mAppcation.getLoginUser().score)
                    - Integer.parseInt(mOrderBean.jfcount);
            if (temp < 0)
                temp = 0;
            mAppcation.getLoginUser().score = temp + "";

            mUserPreference.saveObject(mAppcation.getLoginUser(),
                    "APP_USER_KEY");
        }
        // Cleared on every paid redraw so a refresh or later status change cannot deduct the same
        // points twice.
        wasWaitingPay = false;

        // Swaps the countdown for the header image.
        overtimeTv.setVisibility(View.GONE);
        mCountTimeVs.setVisibility(View.GONE);
        mHeadBgVs.setVisibility(View.VISIBLE);
        // For ToBeSend and Cash: shipping_way 0 shows the group state from pin_status (1 group
        // forming, 2 group formed and awaiting shipment, 3 group not formed; any other value keeps
        // the previous text), while any other shipping way asks the buyer to show a QR code to the
        // merchant and reveals the verify code.
        if (order_status == ProductOrderStatusType.ToBeSend.getValue() || order_status == ProductOrderStatusType.Cash.getValue()) {
            if (mOrderBean.shipping_way == 0) {
                if (mOrderBean.pin_status == 1) {
                    mMessageTitleTv.setText("拼团中");
                } else if (mOrderBean.pin_status == 2) {
                    mMessageTitleTv.setText("已成团,待发货");
                } else if (mOrderBean.pin_status == 3) {
                    mMessageTitleTv.setText("未成团");
                }
                mMessageFlagIv.setImageResource(R.drawable.arivc_to_be_send_icon);
            } else {
                mMessageTitleTv.setText("您的订单已生效,请生成二维码让商家扫一扫");
                mMessageFlagIv
                        .setImageResource(R.drawable.arivc_to_be_send_icon);
                if (!TextUtils.isEmpty(mOrderBean.verify_code)) {
                    verifyCodeTv.setVisibility(View.VISIBLE);
                    verifyCodeTv.setText(Html.fromHtml(Util
                            .wrapWithColorFont("验证码: ",
                                    mOrderBean.verify_code, getResources()
                                            .getColor(2131558672))));
                }
                mQrOrderTv.setVisibility(View.VISIBLE);
            }

            // The flag icon is 100 dp tall and right-aligned with a 20 dp right margin; the Cancel
            // and Applying branches use the same height without the margin.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            params1.rightMargin = DensityUtils.dip2px(mContext, 20);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(params1);
            // Once paid, the way is locked: the change label hides and the row is disabled.
            orderDetailsChangeEnabled();
        } else if (order_status == ProductOrderStatusType.Sended.getValue()) {
            mMessageTitleTv.setText("商家已发货,等待收货!");
            mMessageFlagIv
                    .setImageResource(R.drawable.order_wait_receiver_flag_icon);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            params1.rightMargin = DensityUtils.dip2px(mContext, 20);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(params1);
            orderDetailsChangeEnabled();
        } else if (order_status == ProductOrderStatusType.Finish.getValue()) {
            mMessageTitleTv.setText("交易成功!");
            mMessageFlagIv.setImageResource(R.drawable.arivc_finish_icon);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            params1.rightMargin = DensityUtils.dip2px(mContext, 20);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(params1);
            orderDetailsChangeEnabled();
        } else if (order_status == ProductOrderStatusType.Cancel.getValue()) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(params1);
            mMessageTitleTv.setText("取消订单已完成");
            mMessageFlagIv.setImageResource(R.drawable.arivc_cancel_icon);
            orderDetailsChangeEnabled();
        } else if (order_status == ProductOrderStatusType.Applying.getValue()) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(params1);
            mMessageTitleTv.setText("取消订单申请中");
            mMessageFlagIv.setImageResource(R.drawable.arivc_cancel_icon);
            orderDetailsChangeEnabled();
        }
    }

    /**
     * The single switch between the unpaid countdown layout and the paid banner; every redraw
     * passes through it.
     */
    private void displayOrderStateInfo(int order_status) {

        if (order_status == ProductOrderStatusType.ToBePay.getValue()) {
            setWaitPayInfo();
        } else {
            setPaySuccedInfo(order_status);
        }
    }

    /**
     * For buy_type other than 1, returns the title of the entry in the home payment list whose
     * name equals payway, or a single space when none matches; for buy_type 1 it returns the
     * points name followed by "支付" (pay).
     */
    private String getPayWayName(String payway) {
        String str = " ";
        if (mOrderBean.buy_type != 1) {
            List<AppPaymentEntity> mList = mAppcation.getHomeResult()
                    .getmPaymentList();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).name.equals(payway)) {
                    return mList.get(i).title;
                }
            }
        } else {
            str = ConfigTypeUtils.getJifenName() + "支付";
        }
        return str;
    }

    /**
     * Fills every static part of the order: amounts, consignee, times, discounts, payment line,
     * invoice, remark and product row. A null order leaves the views untouched.
     */
    private void displayOrderProductInfo(OrderBean mOrder) {
        if (mOrder != null) {
            mStoreName.setText(getString(R.string.order_buy_store));
            String totalPrice;
            String mActualPrice;
            // buy_type 1 shows both amounts in points, e.g. jfcount "200" becomes "200" followed
            // by the points name; otherwise the currency symbol prefixes total_fee and actual_fee.
            if (mOrder.buy_type == 1) {
                totalPrice = mOrder.jfcount +
                        ConfigTypeUtils.getJifenName();
                mActualPrice = mOrder.jfcount
                        + ConfigTypeUtils.getJifenName();
            } else {
                totalPrice = MoneysymbolUtils.getCurrencySymbol()
                        + mOrder.total_fee;
                mActualPrice = MoneysymbolUtils
                        .getCurrencySymbol() + mOrder.actual_fee;
            }
            mfreightMoney.setText("免运费");

            mActualMoney.setText(Html.fromHtml(Util.wrapWithColorFont("实付款 ",
                    mActualPrice, getResources().getColor(R.color.red_price_color))));
            mConsigneeName.setText("收货人: " + mOrder.consignee);
            mPhoneTv.setText("电  话: " + mOrder.mobile);

            if (!StringUtils.isNullOrEmpty(mOrder.address)) {
                mAddressTv.setText("地  址: " + mOrder.address.trim());
            } else {
                mAddressTv.setVisibility(View.GONE);
            }

            // Both tests read planned_date and planned_time; an order that is both in-store
            // (shipping_way 1) and group_buy 1 ends with the validity label, because the second
            // write wins.
            if (mOrder.shipping_way == 1) {
                if (!StringUtils.isNullOrEmpty(mOrder.planned_date) && !StringUtils.isNullOrEmpty(mOrder.planned_time)) {
                    mEnterTimeTv.setVisibility(View.VISIBLE);
                    mEnterTimeTv.setText("到店时间: " + mOrder.planned_date + " " + mOrder.planned_time);
                } else {
                    mEnterTimeTv.setVisibility(View.GONE);
                }
            }
            if (mOrder.group_buy == 1){
                if (!StringUtils.isNullOrEmpty(mOrder.planned_date) && !StringUtils.isNullOrEmpty(mOrder.planned_time)) {
                    mEnterTimeTv.setVisibility(View.VISIBLE);
                    mEnterTimeTv.setText("有效时间: " + mOrder.planned_date + " " + mOrder.planned_time);
                } else {
                    mEnterTimeTv.setVisibility(View.GONE);
                }
            }

            // The finish-time row is hidden for cash payments and when no finish time exists.
            if (mOrder.pay_way.equals(PayWayType.CASH_TYPE.getKey()) || StringUtils.isNullOrEmpty(mOrder.finishTime)) {
                completeOrderTimeTv.setVisibility(View.GONE);
            } else {
                completeOrderTimeTv.setVisibility(View.VISIBLE);
                completeOrderTimeTv.setText("完成时间: " + mOrder.finishTime);
            }

            if (!StringUtils.isNullOrEmpty(mOrder.add_time)) {
                addOrderTimeTv.setVisibility(View.VISIBLE);
                addOrderTimeTv.setText("下单时间: " + mOrder.add_time);
            } else {
                addOrderTimeTv.setVisibility(View.GONE);
            }

            // One flag row per deduction: a full-reduction row only when deduct_cost and
            // deduct_money are both non-zero (cost 100 and money 10 give "100" and "10"), a type 3
            // row for a non-zero balance, and a type 2 row for a coupon id that is neither empty
            // nor "0".
            List<TakeAwayTypeFlagEntity> flags = new ArrayList<TakeAwayTypeFlagEntity>();
            if (!(mOrder.deduct_cost == 0 || mOrder.deduct_money == 0)) {
                TakeAwayTypeFlagEntity deductEntity = new TakeAwayTypeFlagEntity();
                deductEntity.enoughMoney = mOrder.deduct_cost + "";
                deductEntity.subtractMoney = mOrder.deduct_money + "";
                flags.add(deductEntity);
            }

            if (mOrder.balance != 0) {
                TakeAwayTypeFlagEntity deductEntity = new TakeAwayTypeFlagEntity();
                deductEntity.type = 3;
                deductEntity.subtractMoney = mOrder.balance + "";
                flags.add(deductEntity);
            }

            if (!(TextUtils.isEmpty(mOrder.coupon_id) || mOrder.coupon_id.equals("0"))) {
                TakeAwayTypeFlagEntity deductEntity = new TakeAwayTypeFlagEntity();
                deductEntity.type = 2;
                if (!TextUtils.isEmpty(mOrder.coupon_type))
                    deductEntity.couponType = Integer.valueOf(mOrder.coupon_type);
                deductEntity.subtractMoney = mOrder.coupon_fee;
                flags.add(deductEntity);
            }

            // Statuses 1, 2, 3, 5 and 6 count as isCancleOrder; every other value is false.
            boolean isCancleOrder = mOrder.order_status == 1 ||
                    mOrder.order_status == 2
                    || mOrder.order_status == 3
                    || mOrder.order_status == 5
                    || mOrder.order_status == 6;

            // Because && binds tighter than ||, the else branch runs only when isCancleOrder is
            // true, addJifen is positive and at least one of return_cost and return_money is zero;
            // then only the points-earned hint shows. Otherwise the builder collects a
            // return-coupon hint when both return values are non-zero and, under isCancleOrder
            // with positive addJifen, a points line; an empty result hides the row.
            if (!isCancleOrder || mOrder.return_cost != 0.0 && mOrder.return_money != 0.0 || mOrder.addJifen <= 0) {
                StringBuilder returnInfoHint = new StringBuilder();
                if (!(mOrder.return_cost == 0.0 || mOrder.return_money == 0.0)) {
                    returnInfoHint.append("满" + MathExtendUtil.trimTrailingZero(mOrder.return_cost + "") + "返" + MathExtendUtil.trimTrailingZero(mOrder.return_money + "")
                            + MoneysymbolUtils.getYuanUnit() + "优惠券,最高返" + MathExtendUtil.trimTrailingZero(mOrder.return_money_max + "") + MoneysymbolUtils.getYuanUnit() + ",下次购买即可使用!");
                    mReachMoneyTv.setVisibility(View.VISIBLE);
                }

                if (isCancleOrder && mOrder.addJifen > 0) {
                    returnInfoHint.append("\n");
                    returnInfoHint.append(TipStringUtils.buildPointsEarnHint(mOrder.addJifen));
                }
                if (StringUtils.isNullOrEmpty(returnInfoHint.toString())) {
                    mReachMoneyTv.setVisibility(View.GONE);
                } else {
                    mReachMoneyTv.setText(returnInfoHint.toString());
                }

            } else {

                mReachMoneyTv.setText(TipStringUtils.buildPointsEarnHint(mOrder.addJifen));
                mReachMoneyTv.setVisibility(View.VISIBLE);
            }

            TakeAwayTypeFalgAdapter adapter = new TakeAwayTypeFalgAdapter(mContext, flags);
            mFlagLv.setAdapter(adapter);

            // The change label is shown first and then hidden for pay way code 4, for a zero
            // actual fee ("0.00" parses to 0.0 and is labeled balance payment), and by
            // hideChangePayWay for cash and points. actual_fee must be numeric text for
            // Double.valueOf.
            changePaywayTv.setVisibility(View.VISIBLE);
            if (mOrder.pay_way
                    .equals(PayWayType
                            .fromCode(4)
                            .getKey())) {
                orderDetailsPaywayTv.setText("付款方式: "
                        + getPayWayName(mOrder.pay_way));
                orderDetailsChangeEnabled();
            } else if (Double.valueOf(mOrder.actual_fee) == 0) {
                orderDetailsPaywayTv.setText("付款方式: 余额支付");
                orderDetailsChangeEnabled();
            } else {
                orderDetailsPaywayTv.setText("付款方式: "
                        + getPayWayName(mOrder.pay_way));
                hideChangePayWay(mOrder.pay_way);
            }
            mOrderNumber.setText("订单编号: " + mOrder.order_no);

            // invoice_title holds "#"-separated parts with the title at index 1 and the tax number
            // at index 2: "A#B" shows title B, "A#B#C" shows title B and number C, and any other
            // count hides both. String.split drops trailing empty parts, so "A#B#" counts as two.
            if (!StringUtils.isNullOrEmpty(mOrder.invoice_title)) {
                String[] titles = mOrder.invoice_title.split("#");
                if (titles != null) {
                    if (titles.length == 2) {
                        mInvoiceTitle.setText("发票抬头: " + titles[1]);
                        mInvoiceTitle.setVisibility(View.VISIBLE);
                        mInvoiceNumTitle.setVisibility(View.GONE);
                    } else if (titles.length == 3) {
                        mInvoiceTitle.setText("发票抬头: " + titles[1]);
                        mInvoiceNumTitle.setText(getResources().getString(
                                R.string.order_invoince_num_title_txt)
                                + titles[2]);
                        mInvoiceTitle.setVisibility(View.VISIBLE);
                        mInvoiceNumTitle.setVisibility(View.VISIBLE);
                    } else {
                        mInvoiceTitle.setVisibility(View.GONE);
                        mInvoiceNumTitle.setVisibility(View.GONE);
                    }
                } else {
                    mInvoiceTitle.setVisibility(View.GONE);
                    mInvoiceNumTitle.setVisibility(View.GONE);
                }
            } else {
                mInvoiceTitle.setVisibility(View.GONE);
                mInvoiceNumTitle.setVisibility(View.GONE);
            }
            mMessageTv.setText("留  言: " + mOrder.remarks);
            // Count line: "共" + goods_count + "件 " followed by the coloured total, e.g. 2 items at
            // "¥30" reads 共2件 ¥30.
            mCountMoney.setText(Html.fromHtml(Util.wrapWithColorFont("共"
                    + mOrder.goods_count + "件 ", totalPrice, getResources()
                    .getColor(R.color.red_price_color))));
            mImageLoader.displayImage(headIv, mOrder.goods_pic);
            buyNumber.setText("x" + mOrder.goods_count);
            shopTitle.setText(mOrder.goods_name);
            priceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(mOrder.goods_price));

            // Only shows the icon; it is hidden elsewhere by event type 4115 or a finished order
            // upload.
            if (mOrder.is_cmt == 0 && mOrder.order_status == 6) {
                discussIv.setVisibility(View.VISIBLE);
            }

            // The evaluate screen takes a line item, so one Sub is assembled from the order's own
            // product fields, this order holding a single product.
            discussIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderBean bean = new OrderBean();
                    OrderBean.Sub sub = bean.new Sub();
                    sub.goods_price = mOrder.goods_price;
                    sub.goods_number = mOrder.goods_count;
                    sub.goods_name = mOrder.goods_name;
                    sub.picture1 = mOrder.goods_pic;
                    sub.lineid = mOrder.lineid;
                    EvaluateOrderActivity.launchActivity(mContext, mOrder, sub);
                }
            });
        }
    }

    /**
     * 货到付款或积分支付时不能切换付款方式
     */
    private void hideChangePayWay(String mPayWay) {
        // Enabled first so a redraw after a locked state re-opens the row; cash and points then
        // lock it again.
        orderDetailsChangePaywayLayout.setEnabled(true);
        if (mPayWay.equals(PayWayType.CASH_TYPE.getKey()) || mPayWay.equals(PayWayType.JIFEN_TYPE.getKey())) {
            orderDetailsChangeEnabled();
        }
    }

    /**
     * Stripe returns its token under "RESULT_DATA_TOKEN"; storing it before payHandlerStatus makes
     * ugradeOrders send the token request. A cancel result applies only when its order id matches
     * this order, which then moves to Applying after event 4112 is posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_STRIPE_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    mStripeToken = extras.getString("RESULT_DATA_TOKEN");
                    payHandlerStatus();
                }
            }
        } else if (requestCode == REQUESTCODE_CANCELORDER) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String orderId = extras.getString(DATA_ORDERID);
                    if (mOrderBean.orderid.equals(orderId)) {
                        EventBus.getDefault().post(
                                new OrderTypeEvent(4112, mOrderBean.orderid));

                        updateOrderStatus(ProductOrderStatusType.Applying.getValue());
                    }
                }
            }
        }
    }

    /**
     * Every status change funnels here: set the status, rebuild the title bar for it, redraw
     * everything.
     */
    private void updateOrderStatus(int status) {
        mOrderBean.order_status = status;
        initTitleBar(mOrderBean.order_status);
        displayData(mOrderBean);
    }

    /**
     * The progress dialog is dismissed for every tag before the switch, and status "500" is
     * treated as success in each branch.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                    Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            // Tag 4880 carries the order detail: the refresh spinner stops, a success payload is
            // an OrderBean that gets typeId 2 and replaces the shown order, "-1" shows a tip, and
            // any other status hides the pay bar and shows the server message.
            case 4880:

                mSwipeRefreshLayout.onRefreshComplete();
                if ("500".equals(status)) {
                    OrderBean mBean = (OrderBean) responseData;
                    mBean.typeId = 2;
                    updateOrder(mBean);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    mBottomLayout.setVisibility(View.GONE);
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            // Tag 4145 is the pay-way reset: only an OrderPayResetBean payload applies the new
            // payment parameters; anything else shows the same failure tip.
            case 4145:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    if (responseData != null
                            && responseData instanceof OrderPayResetBean) {
                        OrderPayResetBean tempBean = (OrderPayResetBean) responseData;
                        if (tempBean != null) {
                            changePaywaySetPayParameter(tempBean);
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
            // Tag 4613 is the cancel reply, and the button disabled by the cancel dialog is
            // enabled first. On success the "msg" field is itself JSON holding "order_desc", e.g.
            // {"msg":"{\"order_desc\":\"...\"}"}; on failure it is plain text shown as is, and any
            // parse error shows a generic tip instead.
            case 4613:
                titleBar.setRightEnabled(true);
                try {
                    String json = new JSONObject(responseJson).getString("msg");
                    if ("500".equals(status)) {
                        String order_desc = new JSONObject(json)
                                .getString("order_desc");
                        ToastUtils.showShortToastText(mContext, order_desc);
                        updateOrderStatus(ProductOrderStatusType.Cancel.getValue());
                        EventBus.getDefault().post(
                                new OrderTypeEvent(4112, mOrderBean.orderid));
                    } else {
                        ToastUtils.showShortToastText(mContext, json);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getTipTextL());
                }
                break;
        }
    }

    /**
     * The chosen way is committed only here, after the server accepted the reset, so a failed
     * reset keeps the old way. The new Alipay and WeChat parameters replace the old ones for the
     * next toPay to read; Stripe takes its key from the home payment list instead.
     */
    private void changePaywaySetPayParameter(OrderPayResetBean orderPayReset) {
        mOrderBean.pay_way = tempPayway;
        mOrderBean.order_url = orderPayReset.getOrderUrl();
        mOrderBean.al_account = orderPayReset.getAlAccount();
        mOrderBean.al_partner_id = orderPayReset.getAlPartnerId();
        mOrderBean.al_public_key = orderPayReset.getAlPublicKey();
        mOrderBean.al_private_key = orderPayReset.getAlPrivateKey();
        mOrderBean.wx_prepayid = orderPayReset.getWxPrepayid();
        mOrderBean.wx_timestamp = orderPayReset.getWxTimesTamp();
        mOrderBean.wx_noncestr = orderPayReset.getWxNonceStr();
        mOrderBean.wx_appid = orderPayReset.getWxAppId();
        mOrderBean.wx_partnerid = orderPayReset.getWxPartnerId();
        mOrderBean.wx_apikey = orderPayReset.getWxApiKey();
        mOrderBean.wx_sign = orderPayReset.getWxSign();
        orderDetailsPaywayTv.setText("付款方式: "
                + getPayWayName(mOrderBean.pay_way));
    }

    /**
     * Holds the way chosen in the dialog until the reset reply commits it.
     */
    private String tempPayway;

    /**
     * Opens the dialog preset to the current way; picking the same way does nothing, otherwise a
     * reset is requested. A disabled row does not deliver this click.
     */
    @OnClick(R.id.order_details_paywayly)
    public void onChangePayway() {
        if (mOrderBean != null) {
            OrderChangePaywayDialog dialog = new OrderChangePaywayDialog(
                    mContext, mOrderBean.pay_way);
            dialog.show();
            dialog.setPayWayListener((new OrderChangePaywayDialog.ChangePayWayTypeListener() {
                @Override
                public void onPayWaySelected(PayWayEntity payWay) {
                    if (!mOrderBean.pay_way.equals(payWay.payType)) {
                        tempPayway = payWay.payType;
                        showProgressDialog(OrderTipStringUtils.getOrderTipText12());
                        OrderRequestHelper.orderPayReset(OrderListDetailsOptGpinFragment.this,
                                mLoginBean.id, mOrderBean.orderid,
                                tempPayway);
                    }
                }
            }));
        }
    }

    /**
     * A null reply leaves the current order on screen.
     */
    private void updateOrder(OrderBean mBean) {
        if (mBean != null) {
            mOrderBean = mBean;
            updateOrderStatus(mOrderBean.order_status);
        }
    }

    /**
     * Hands the latest status and order id back to the host activity as RESULT_OK when an order is
     * loaded, then finishes the activity either way.
     */
    private void back() {
        if (mOrderBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(DATA_ORDERSTATUS, mOrderBean.order_status);
            bundle.putString(DATA_ORDERID, mOrderBean.orderid);
            Intent mResultIntent = new Intent();
            mResultIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, mResultIntent);
        }
        getActivity().finish();
    }

    /**
     * Locks the payment way: hides the change label and disables the row.
     */
    private void orderDetailsChangeEnabled() {
        changePaywayTv.setVisibility(View.GONE);
        orderDetailsChangePaywayLayout.setEnabled(false);
    }

    /**
     * Receives the replies to ugradeOrders under tag 4133 and uses tempOrderStatus to tell them
     * apart. For a receipt confirmation (6) a success shows a reward dialog built from the JSON in
     * "msg", whose callback posts event 4114 and moves to Finish. For a payment a success posts
     * 4113 and moves to ToBeSend from the message dialog's callback, so the old status stays on
     * screen until then; a failure offers a dialog whose callback retries payHandlerStatus with
     * the stored token.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            NetStatus status = (NetStatus) msg.obj;
            switch (status.reponseTag) {
                case 4133:
                    if (tempOrderStatus == 6) {
                        if ("500".equals(status.info)) {
                            try {
                                JSONObject obj = new JSONObject(status.json);
                                String str = obj.getString("msg");
                                TakeOrderStatusBean bean = GsonUtil
                                        .fromJson3(str,
                                                TakeOrderStatusBean.class);
                                DialogUtils.ComfirmDialog.showSignSuccessDialog(mContext, OrderTipStringUtils.buildRewardTip(bean), new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        EventBus.getDefault().post(
                                                new OrderTypeEvent(4114,
                                                        mOrderBean.orderid));
                                        updateOrderStatus(ProductOrderStatusType.Finish.getValue());
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Util.showServerMessage(mContext, TipStringUtils.getOperateFailedText(), status.json);
                        }
                    } else {
                        if ("500".equals(status.info)) {
                            EventBus.getDefault().post(
                                    new OrderTypeEvent(4113,
                                            mOrderBean.orderid));
                            ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    updateOrderStatus(ProductOrderStatusType.ToBeSend.getValue());
                                }
                            });
                        } else {
                            try {
                                JSONObject object = new JSONObject(status.json);
                                String msgText = object.optString("msg");
                                DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        payHandlerStatus();
                                    }
                                }, msgText);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Timer, pending handler messages, receivers and EventBus are all released before the views
     * are unbound, so pending messages and broadcasts stop before the views go.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (time != null)
            time.cancel();
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        localBroadcastManager.unregisterReceiver(msgReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * For the host activity to call; reports the result exactly as the title bar's back arrow
     * does.
     */
    public void onBackPressed() {
        back();
    }

    /**
     * Bound to the submit button and also called by autoToPay. A Sended order is confirmed instead
     * of paid; otherwise the current pay_way picks Alipay, WeChat or Stripe, and any other way
     * does nothing.
     */
    @OnClick(R.id.product_confirm_tv)
    public void toPay() {
        if (mOrderBean != null) {
            if (mOrderBean.order_status == ProductOrderStatusType.Sended
                    .getValue()) {
                confirmOrder();
            } else if (PayWayType.ALIPAY_TYPE
                    .getKey().equals(mOrderBean.pay_way)) {
                toAliPay();
            } else if (PayWayType.WEIXIN_TYPE
                    .getKey().equals(mOrderBean.pay_way)) {
                toWxPay();
            } else if (PayWayType.STRIPE_TYPE
                    .getKey().equals(mOrderBean.pay_way)) {
                toStripePay();
            }
        }
    }

    /**
     * Takes the publishable key from the Stripe entry in the home payment list and the amount from
     * actual_fee, then opens the Stripe screen; its result returns in onActivityResult under
     * REQUESTCODE_STRIPE_PAY.
     */
    private void toStripePay() {
        List<AppPaymentEntity> mList = mAppcation.getHomeResult().getmPaymentList();
        for (int i = 0; i < mList.size(); i++) {
            if (PayWayType.STRIPE_TYPE
                    .getKey().equals(mList.get(i).name)) {
                StripePayParam payparam = new StripePayParam();
                payparam.setAppKey(mList.get(i).config.publishable_key);
                payparam.setMonkey(mOrderBean.actual_fee);
                StripePayActivity.launcherForResult(this, payparam, REQUESTCODE_STRIPE_PAY);
            }
        }

    }

    /**
     * Shared end of every successful payment: re-reads the login user from "APP_USER_KEY", marks
     * the request as a payment with status 2 and sends it; the reply goes to updateHandler.
     */
    private void payHandlerStatus() {
        showProgressDialog(TipStringUtils.getTipTextAb());
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        tempOrderStatus = 2;
        ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus, mStripeToken);
    }

    /**
     * A non-empty Stripe token selects the token-carrying request, a null or empty one the plain
     * request; both reply through updateHandler.
     */
    private void ugradeOrders(String orderid, String userId, int status, String stripeToken) {
        if (!StringUtils.isNullOrEmpty(stripeToken)) {
            OptimizationRequestHelper.upgradeGpinOrdersbbg(mActivity, orderid, userId, status, stripeToken, updateHandler);
        } else {
            OptimizationRequestHelper.upgradeGpinOrders(mActivity, orderid, userId, status, updateHandler);
        }

    }

    /**
     * The WeChat parameters come from the order bean, possibly replaced by a pay-way reset. The
     * WXPay object is built with them and not kept; the result arrives later through
     * WXPaySuccedReceiver, and iscallback is reset so that receiver handles the first matching
     * broadcast for this attempt.
     */
    private void toWxPay() {
        AddOrderEntity add = new AddOrderEntity();
        AddOrderEntity.Weixin weixin = add.new Weixin();
        weixin.setAppid(mOrderBean.wx_appid);
        weixin.setApikey(mOrderBean.wx_apikey);
        weixin.setNoncestr(mOrderBean.wx_noncestr);
        weixin.setPartnerid(mOrderBean.wx_partnerid);
        weixin.setPrepayid(mOrderBean.wx_prepayid);
        weixin.setSign(mOrderBean.wx_sign);
        weixin.setTimestamp(mOrderBean.wx_timestamp);
        new WXPay(mContext, mOrderBean.shop_name,
                mOrderBean.orderid, weixin);
        iscallback = false;
    }

    /**
     * Asks for confirmation, then sends status 6 without a token; updateHandler sees
     * tempOrderStatus 6 and takes the receipt branch.
     */
    private void confirmOrder() {
        if (mLoginBean != null && mOrderBean != null) {
            DialogUtils.ComfirmDialog.showYesNoDialog(mContext, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    showProgressDialog();
                    tempOrderStatus = 6;
                    ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus, null);
                }

            });
        }

    }

    /**
     * Guard flag for the WeChat receiver; its default false means a matching broadcast arriving
     * before any toWxPay call is still handled once.
     */
    private boolean iscallback;

    /**
     * Accepts a broadcast when Constants.payTag is empty or names this order. Code 200 clears the
     * Stripe token and reports the payment; 201 and 202 show the failure and cancel dialogs; any
     * other code is ignored yet still sets iscallback, so later broadcasts are dropped until the
     * next toWxPay.
     */
    private class WXPaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isNullOrEmpty(Constants.payTag)
                    || Constants.payTag.equals(mOrderBean.orderid)) {
                if (!iscallback) {
                    iscallback = true;
                    int code = intent.getIntExtra("code", -1);
                    switch (code) {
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
     * Dismisses any progress dialog, then shows the failed (201) or cancelled (202) message; other
     * codes show nothing.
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

    /**
     * Every Alipay parameter comes from the order bean, including the keys a pay-way reset may
     * have replaced; subject and body both use order_name.
     */
    private void toAliPay() {
        AliPayParam param = new AliPayParam();
        param.setAccount(mOrderBean.al_account);
        param.setPrivateKey(mOrderBean.al_private_key);
        param.setAddTime(mOrderBean.add_time);
        param.setOrderId(mOrderBean.orderid);
        param.setOrderNo(mOrderBean.order_no);
        param.setPartnerId(mOrderBean.al_partner_id);
        param.setNotifyUrl(mOrderBean.order_url);
        param.setTotalFee(mOrderBean.actual_fee);
        param.setPublicKey(mOrderBean.al_public_key);
        param.setSubject(mOrderBean.order_name);
        param.setBody(mOrderBean.order_name);
        param.setOrderInfo(mOrderBean.orderInfo);

        AliPayHelper helper = new AliPayHelper(getActivity());
        helper.pay(param, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayConfirming() {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText1());
            }

            @Override
            public void onPaySuccess(AliPayParam param) {
                // Cleared so ugradeOrders sends the tokenless request for this payment.
                mStripeToken = null;
                payHandlerStatus();
            }

            @Override
            public void onPayFailed(int errorCode) {
                String str = "支付失败";
                // Error 6001 is shown with the alipay_cancel_txt text; every other code gets the
                // generic failure string.
                if (errorCode == 6001) {
                    str = getResources().getString(R.string.alipay_cancel_txt);
                }
                ODialog.showMessageDialog(mContext, "提示", "确定", str, null);
            }
        });

    }


    /**
     * The logistics row is visible only with a non-empty express number, so the query URL is built
     * from that number and the express type.
     */
    @OnClick(R.id.logistics_layout)
    public void toLogisticsInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("uri_key",
                WebSiteUtils.getExpressQueryUrl(String.valueOf(mOrderBean.express_type),
                        String.valueOf(mOrderBean.express_no)));
        bundle.putString("name", getString(R.string.order_logistics));
        bundle.putBoolean("shareflag", false);
        Intent toWebActivityIntent = new Intent();
        toWebActivityIntent.putExtras(bundle);
        toWebActivityIntent.setClass(getActivity(), WebViewActivity.class);
        getActivity().startActivity(toWebActivityIntent);
    }

    /**
     * Does nothing without a sender chat name; otherwise the sender is saved or updated in the
     * local chat user table and the chat screen opens with that user.
     */
    @OnClick(R.id.sender_chat_iv)
    public void chatToCustomerService() {
        if (mOrderBean.sender == null
                || StringUtils.isNullOrEmpty(mOrderBean.sender.getHxuname())) {
            return;
        }

        ChatUser user = new ChatUser();
        user.setHead(mOrderBean.sender.getPic());
        user.setUserid(mOrderBean.sender.getHxuname());
        user.setNickname(mOrderBean.sender.getNickName());
        user.setUsername(mOrderBean.sender.getId());
        ChatUserDB.getInstance(mContext).saveOrUpdate(user);
        ChatActivity.launcher(mContext, user);
    }

    /**
     * Returns early without an order or with an empty phone; otherwise shows the sender's phone in
     * a confirm dialog and, on confirm, hands it to requestPhonePerssion.
     */
    @OnClick(2131693006)
    public void callToMerchant() {
        if (mOrderBean == null
                || TextUtils.isEmpty(mOrderBean.sender.getPhone()))
            return;

        DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext,
                mOrderBean.sender.getPhone(), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        requestPhonePerssion(mOrderBean.sender.getPhone());
                    }

                });
    }

    /**
     * Delivered on the main thread; only event type 4115 is acted on, hiding the evaluate icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDiscussEvent(OrderTypeEvent event) {
        if (event == null)
            return;

        if (event.orderType == 4115) {
            discussIv.setVisibility(View.GONE);
        }
    }

    /**
     * Handles upload task broadcasts; an item with status 2 and the order task type hides the
     * evaluate icon.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (item.getStatus() == 2
                        && item.getType() == TaskType.ORDER.getCode() && item.getStatus() == 2) {
                    discussSuccedChangeState(item);
                }
            }
        }
    };

    /**
     * Only hides the icon; the item itself is not read.
     */
    private void discussSuccedChangeState(UploadItem item) {
        discussIv.setVisibility(View.GONE);
    }

}
