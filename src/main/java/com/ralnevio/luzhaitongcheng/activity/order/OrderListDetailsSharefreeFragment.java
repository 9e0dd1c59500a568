/*
 * Shows the details of one order: it reads an order id and user id from its arguments, requests
 * the order detail on start and on each pull-to-refresh, and draws the header, courier block,
 * delivery rows, product list and bottom bar from the returned OrderBean. Detail replies arrive in
 * dispatchNetResponse, which keeps the bean in mOrderBean; each redraw then goes through
 * updateOrderStatus and displayData, so the views follow mOrderBean.order_status. Confirming
 * receipt sends a separate request whose reply goes to updateHandler, which marks the order
 * finished locally and posts an OrderTypeEvent. Leaving the screen hands the latest status and id
 * back to the host activity as its result.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ralnevio.luzhaitongcheng.adapter.OrderListItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListDetailsSharefreeFragment extends BaseTitleBarFragment {

    /**
     * Key used both for the order id argument and for the order id in the activity result;
     * DATA_ORDERSTATUS appears only in the result.
     */
    public static final String DATA_ORDERID = "orderid";
    public static final String DATA_ORDERSTATUS = "orderstatus";
    /**
     * Request code passed with every detail request.
     */
    private static final int GET_DATA = 1;
    /**
     * Logged-in user read in initData; its id is the user id of the confirmation request, and
     * while it is null confirmOrder does nothing.
     */
    private LoginBean mLoginBean;

    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshScrollView mSwipeRefreshLayout;
    @BindView(R.id.head_bg_vs)
    View mHeadBgVs;
    @BindView(R.id.message_title_tv)
    TextView mMessageTitleTv;
    @BindView(R.id.message_flag_iv)
    ImageView mMessageFlagIv;

    //商家信息
    @BindView(R.id.store_name)
    TextView mStoreName;
    @BindView(R.id.buy_shop_lv)
    IListView mBuyShopLv;

    //配送员信息
    @BindView(R.id.photo_iv)
    CircleImageView mPhotoIv;
    @BindView(R.id.order_sender_nickname)
    TextView mOrderSenderNickname;
    @BindView(R.id.order_sender_phone)
    TextView mOrderSenderPhone;
    @BindView(R.id.call_location_iv)
    ImageView mCallLocationIv;
    @BindView(R.id.call_phone_iv)
    ImageView mCallPhoneIv;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    //订单信息
    @BindView(R.id.add_order_time_tv)
    TextView mAddOrderTimeTv;
    @BindView(R.id.delivery_tv)
    TextView mDeliveryTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.complete_order_time_tv)
    TextView mCompleteOrderTimeTv;
    @BindView(R.id.order_number_tv)
    TextView mOrderNumberTv;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    private Unbinder mUnbinder;
    /**
     * Last order received; null until the first successful load, which is why back and
     * confirmOrder check it before use.
     */
    private OrderBean mOrderBean;
    private OrderListItemAdapter mOrderAdapter;

    /**
     * Set to 6 only by confirmOrder, just before the confirmation request; updateHandler ignores
     * tag 4133 replies unless it holds 6. Nothing resets it afterwards.
     */
    private int tempOrderStatus;
    /**
     * Both ids come from the arguments once in initData and are reused for every refresh.
     */
    private String porderId;
    private String puserId;
    private PublicTitleBarBuilder titleBar;

    /**
     * Takes replies of the confirmation request; each message is expected to carry a NetStatus in
     * obj, and the handler runs on the looper of the thread that creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened in confirmOrder is closed first, so it closes whatever
            // tag or outcome arrives.
            cancelProgressDialog();
            NetStatus ns = (NetStatus) msg.obj;
            switch (ns.reponseTag) {
                case 4133: {
                    if (tempOrderStatus == 6) {
                        if ("500".equals(ns.info)) {
                            try {
                                // The reply is read in two steps: the "msg" field is taken as a
                                // string and that string is parsed by Gson into the bean used for
                                // the tip text. A missing "msg" throws JSONException, which is
                                // printed, and no dialog appears.
                                JSONObject jsonObject = new JSONObject(ns.json);
                                Object o = jsonObject.getString("msg");
                                TakeOrderStatusBean bean = GsonUtil.fromJson3(o.toString(), TakeOrderStatusBean.class);
                                DialogUtils.ComfirmDialog.showSignSuccessDialog(mContext, OrderTipStringUtils.buildRewardTip(bean), new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        // Once the user closes the dialog, other listeners get tag
                                        // 4114 with the order id, then the local status is set to
                                        // Finish and the screen redrawn without asking the server
                                        // again.
                                        EventBus.getDefault().post(new OrderTypeEvent(4114, mOrderBean.orderid));
                                        updateOrderStatus(ProductOrderStatusType.Finish.getValue());
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any info other than "500" shows the failure text together with the
                            // raw reply.
                            Util.showServerMessage(mContext, TipStringUtils.getOperateFailedText(), ns.json);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * The keys written here must match the ones initData reads; the user id uses the literal
     * "userid" in both places.
     */
    public static OrderListDetailsSharefreeFragment newInstance(String orderid, String userid) {
        OrderListDetailsSharefreeFragment fragment = new OrderListDetailsSharefreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString(DATA_ORDERID, orderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding right after inflating fills the @BindView fields before initWidget touches them;
        // the unbinder is kept for onDestroyView.
        View view = inflater.inflate(R.layout.fragment_order_list_details_sharefree, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        mLoginBean = mAppcation.getLoginUser();
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance.
        porderId = getArguments().getString(DATA_ORDERID);
        puserId = getArguments().getString("userid");
    }

    @Override
    public void initWidget(View parentView) {

        // 10 dp converted to pixels becomes the top and bottom padding of the submit button's card
        // background.
        int roundPadding = DensityUtils.dip2px(mContext, 10.0f);
        ThemeColorUtils.applyThemeCardWithPadding(mSubmitTv, 0, roundPadding, 0, roundPadding);

        // The refresh listener and title bar are set up before the first request; the progress
        // dialog shown here is closed in dispatchNetResponse.
        initSwipeRefreshLayout();
        initTitleBar();
        showProgressDialog();
        getOrderDetail(puserId, porderId);
    }

    private void initTitleBar() {
        titleBar = TitleBarUtils.createOrderDetailTitleBar(getActivity());
        titleBar.setLeftVisible(true);
        titleBar.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                back();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull repeats the request with the same ids; the spinner is stopped when the
                // reply reaches dispatchNetResponse.
                getOrderDetail(puserId, porderId);
            }
        });
    }

    /**
     * For tag 4614, a "500" reply carries an OrderBean in responseData and "-1" shows a short toast. Any
     * other reply hides the bottom bar and shows the server message.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            case 4614: {
                // Called for the first load as well as for pulls, so both paths stop the refresh
                // spinner.
                mSwipeRefreshLayout.onRefreshComplete();
                if ("500".equals(status)) {
                    updateOrder((OrderBean) responseData);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    mBottomLayout.setVisibility(View.GONE);
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            }
        }
    }

    /**
     * A null bean is ignored, leaving the previous data and views unchanged.
     */
    private void updateOrder(OrderBean orderBean) {
        if (orderBean != null) {
            mOrderBean = orderBean;
            updateOrderStatus(mOrderBean.order_status);
        }
    }

    /**
     * Writes the status into mOrderBean and then redraws everything, so mOrderBean must already be
     * set; the handler's callback relies on confirmOrder having checked it.
     */
    private void updateOrderStatus(int orderStatus) {
        mOrderBean.order_status = orderStatus;
        displayData(mOrderBean);
    }

    /**
     * Every section is redrawn on each call; the header also reads mOrderBean.shipping_way, not
     * only the status passed in.
     */
    private void displayData(OrderBean orderBean) {
        displaySenderInfo(orderBean);
        displayOrderProductInfo(orderBean);
        setPaySuccedInfo(orderBean.order_status);
        displayBottomInfo(orderBean.order_status);
    }

    private void displayBottomInfo(int orderStatus) {
        // Hiding first means that only ToBePay and Sended show the bar, and a redraw after a
        // status change hides it again. For ToBePay the button keeps its label from the layout;
        // for Sended it gets the confirm text.
        mBottomLayout.setVisibility(View.GONE);
        if (orderStatus == ProductOrderStatusType.ToBePay.getValue()) {
            mBottomLayout.setVisibility(View.VISIBLE);
        } else if (orderStatus == ProductOrderStatusType.Sended.getValue()) {
            mSubmitTv.setText(mContext.getResources().getString(R.string.confirm_order));
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void displayOrderProductInfo(OrderBean orderBean) {
        if (orderBean != null) {
            mStoreName.setText("助力享免单");
            mAddOrderTimeTv.setText("助力成功时间: " + orderBean.add_time);
            // shipping_way 1 fills the four rows with pickup address, hours and phone; any other
            // value reuses the same rows for consignee, mobile and address.
            if (orderBean.shipping_way == 1) {
                mDeliveryTv.setText("配送方式: 到店自提");
                mAddressTv.setText("自提地点: " + orderBean.faddress);
                mTimeTv.setText("工作时间: " + orderBean.ftime);
                mPhoneTv.setText("联系电话: " + orderBean.ftel);
            } else {
                mDeliveryTv.setText("配送方式: 普通快递");
                mAddressTv.setText("收货人: " + orderBean.consignee);
                mTimeTv.setText("电话: " + orderBean.mobile);
                mPhoneTv.setText("地址: " + orderBean.address);
            }
            // The completion time row shows only when finishTime is neither null nor empty.
            if (!StringUtils.isNullOrEmpty(orderBean.finishTime)) {
                mCompleteOrderTimeTv.setVisibility(View.VISIBLE);
                mCompleteOrderTimeTv.setText("订单完成时间: " + orderBean.finishTime);
            } else {
                mCompleteOrderTimeTv.setVisibility(View.GONE);
            }
            mOrderNumberTv.setText("订单编号: " + orderBean.order_no);
            // A new adapter is built on each redraw, so the product list always shows the bean
            // just received.
            mOrderAdapter = new OrderListItemAdapter(orderBean);
            mBuyShopLv.setAdapter(mOrderAdapter);
        }
    }

    private void displaySenderInfo(OrderBean orderBean) {
        // The courier block is hidden when there is no sender or its nickname is null or empty.
        if (orderBean.sender == null || StringUtils.isNullOrEmpty(orderBean.sender.getNickName())) {
            mLayout.setVisibility(View.GONE);
            return;
        }
        TakeawaySenderEntity item = orderBean.sender;
        mLayout.setVisibility(View.VISIBLE);
        mOrderSenderNickname.setText("配送员: " + item.getNickName());
        mOrderSenderPhone.setText("电话: " + item.getPhone());
    }

    private void setPaySuccedInfo(int orderStatus) {
        // The header is shown for every status, but title and image change only for ToBeSend or
        // Cash, Sended and Finish; any other status keeps whatever was shown before.
        mHeadBgVs.setVisibility(View.VISIBLE);
        if (orderStatus == ProductOrderStatusType.ToBeSend.getValue() || orderStatus == ProductOrderStatusType.Cash.getValue()) {
            // Only shipping_way 0 gets the waiting-for-shipment text; any other value gets the
            // QR-code text.
            if (mOrderBean.shipping_way == 0) {
                mMessageTitleTv.setText("等待商家发货中...");
                mMessageFlagIv.setImageResource(R.drawable.animal_gif);
            } else {
                mMessageTitleTv.setText("您的订单已生效,请生成二维码让商家扫一扫");
                mMessageFlagIv.setImageResource(R.drawable.animal_gif);
            }
            // Each branch sizes the image to 100 dp tall at its own width, aligned right with a 20
            // dp margin; RelativeLayout params assume the image sits in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
        } else if (orderStatus == ProductOrderStatusType.Sended.getValue()) {
            if (mOrderBean.shipping_way == 0) {
                mMessageTitleTv.setText("商家已发货,等待收货!");
            } else {
                mMessageTitleTv.setText("请到店自提");
            }
            mMessageFlagIv.setImageResource(R.drawable.animal_gif1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
        } else if (orderStatus == ProductOrderStatusType.Finish.getValue()) {
            mMessageTitleTv.setText("交易成功!");
            mMessageFlagIv.setImageResource(R.drawable.animal_success_img);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
        }
    }

    private void getOrderDetail(String userId, String orderId) {
        OrderRequestHelper.getOrderDetail(this, userId, orderId, GET_DATA);
    }

    /**
     * Public so the host activity can route its back press here.
     */
    public void onBackPressed() {
        back();
    }

    private void back() {
        // A result is set only after an order has loaded; the status returned includes a local
        // change to Finish made after confirmation.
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

    @OnClick(R.id.submit_tv)
    public void toPay() {
        // Clicks are ignored unless the order is in the Sended status.
        if (mOrderBean != null && mOrderBean.order_status == ProductOrderStatusType.Sended.getValue()) {
            //确定收货
            confirmOrder();
        }
    }

    private void confirmOrder() {
        // The confirmation is sent with the logged-in user's id, not the user id from the
        // arguments.
        if (mLoginBean == null || mOrderBean == null) return;
        DialogUtils.ComfirmDialog.showYesNoDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                showProgressDialog();
                // Set before the request goes out so that updateHandler accepts the reply.
                tempOrderStatus = 6;
                ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus);
            }
        });
    }

    private void ugradeOrders(String orderId, String userId, int type) {
        // The reply is delivered to updateHandler rather than to dispatchNetResponse.
        FindRequestHelper.upgradeOrders(mActivity, orderId, userId, type, updateHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued replies are dropped before unbinding, so handler code cannot reach views that
        // unbind has just nulled.
        updateHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
    }
}
