/*
 * Shows the details of one errand-running order and lets the user act on it: cancel, pay, add a
 * fee, tip, view the route, confirm receipt or delete. launcher puts the user id, order id and
 * optional status into the intent; initData reads them, and initWidget requests the detail from
 * the server. dispatchNetResponse receives each server reply by its tag and stores the order in
 * mRunnerOrderBean. displayData then redraws every section from that one bean. Later replies and
 * EventBus order events change the bean locally and call displayData again, so the screen tracks
 * the new state without fetching the detail again.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.ralnevio.luzhaitongcheng.activity.map.RunErrandsRideRouteActivity;
import com.ralnevio.luzhaitongcheng.adapter.ForumImgGridViewAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.enums.RunnerOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述：跑腿订单详情页面
 *
 */
public class RunErrandsNewOrderDetailsActivity extends BaseTitleBarActivity {

    /**
     * Payment-method line. displayOrderInfo sets its text from the bean's pay fields, and
     * onRunOrderStateEvent overwrites that text after a payment event.
     */
    @BindView(R.id.payway_text)
    TextView mPayWayTv;

    /**
     * Set by ButterKnife.bind in setRootView and released in onDestroy, so setRootView must run
     * before onDestroy can unbind it.
     */
    private Unbinder unbinder;

    /**
     * Kept as a field so the dialog's own confirm callback can dismiss it before asking for the
     * phone permission.
     */
    private Dialog mCallDialog;

    /**
     * The one order shown on screen. It is null until the first reply with status "500" brings a
     * bean. After that, replies and events change its status, tip or fee in place and redraw from
     * it.
     */
    private RunErrandsOrderBean mRunnerOrderBean;
    @BindView(R.id.scrollview)
    PullToRefreshScrollView mScrollView;

    /**
     * Set to true by the first pull-to-refresh and never cleared here. From then on a failed or
     * empty detail reply keeps the old content instead of switching to the failure or no-data
     * page.
     */
    private boolean ispull;

    @BindView(R.id.order_state_img)
    ImageView mOrderStateImg;
    @BindView(R.id.order_state_tv)
    TextView mOrderStateTv;
    @BindView(R.id.order_state_introduce_tv)
    TextView mOrderStateDescribeTv;
    /**
     * Left bottom action button. onClickBottom decides what a tap does by matching the text that
     * displayStatuInfo last gave this button.
     */
    @BindView(R.id.order_btn_tv1)
    TextView mOrderBtnTv1;
    /**
     * Right bottom action button. initData gives it the skin's primary color, and its action also
     * depends on its current text.
     */
    @BindView(R.id.order_btn_tv2)
    TextView mOrderBtnTv2;

    @BindView(R.id.goods_name_tv)
    TextView mGoodsNameTv;
    @BindView(R.id.voice_view)
    VoiceView mVoiceView;
    @BindView(R.id.photo_recording_gview)
    IGridView mPhotoRecordingGv;

    @BindView(R.id.get_address_import_rl)
    RelativeLayout mGetAddressImportRl;
    @BindView(R.id.get_img)
    ImageView mGetImg;
    @BindView(R.id.get_address_rl)
    RelativeLayout mGetAddressRl;
    @BindView(R.id.get_address_tv)
    TextView mGetAddressTv;
    @BindView(R.id.get_name_tv)
    TextView mGetNameTv;
    @BindView(R.id.get_phone_tv)
    TextView mGetPhoneTv;

    @BindView(R.id.send_address_import_rl)
    RelativeLayout mSendAddressImportRl;
    @BindView(R.id.send_img)
    ImageView mSnedImg;
    @BindView(R.id.send_address_rl)
    RelativeLayout mSendAddressRl;
    @BindView(R.id.send_address_tv)
    TextView mSendAddressTv;
    @BindView(R.id.send_name_tv)
    TextView mSendNameTv;
    @BindView(R.id.send_phone_tv)
    TextView mSendPhoneTv;

    @BindView(R.id.receive_time_tv)
    TextView mReceiveTimeTv;
    @BindView(R.id.get_goods_time_tv)
    TextView mGetGoodsTimeTv;
    @BindView(R.id.send_goods_time_tv)
    TextView mSendGoodsTimeTv;
    @BindView(R.id.sender_rl)
    RelativeLayout mSenderRl;
    @BindView(R.id.sender_name_tv)
    TextView mSenderNameTv;
    @BindView(R.id.sender_phone_tv)
    TextView mSenderPhoneTv;
    @BindView(R.id.distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.get_code_tv)
    TextView mGetCodeTv;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.delivery_ll)
    LinearLayout mDeliveryLl;



    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.add_order_time_tv)
    TextView mAddOrderTimeTv;
    @BindView(R.id.remark_rl)
    RelativeLayout mRemarkRl;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.actual_money_tv)
    TextView mActuallyMoneyTv;

    @BindView(R.id.total_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R.id.bfee_rl)
    RelativeLayout mBfeeRl;
    @BindView(R.id.distance_fee_rl)
    RelativeLayout mDistanceFeeRl;
    @BindView(R.id.dif_fee_rl)
    RelativeLayout mDifFeeRl;
    @BindView(R.id.weight_fee_rl)
    RelativeLayout mWeightFeeRl;
    @BindView(R.id.first_fee_rl)
    RelativeLayout mFirstFeeRl;
    @BindView(R.id.tip_fee_rl)
    RelativeLayout mTipFeeRl;
    @BindView(R.id.specially_fee_rl)
    RelativeLayout mSpeciallyFeeRl;

    @BindView(R.id.bfee_tv)
    TextView mBfeeTv;
    @BindView(R.id.distance_fee_tv)
    TextView mDistanceFeeTv;
    @BindView(R.id.dif_fee_tv)
    TextView mDifFeeTv;
    @BindView(R.id.weight_fee_tv)
    TextView mWeightFeeTv;
    @BindView(R.id.first_fee_tv)
    TextView mFirstFeeTv;
    @BindView(R.id.tip_fee_tv)
    TextView mTipFeeTv;
    @BindView(R.id.specially_fee_tv)
    TextView mSpeciallyFeeTv;
    @BindView(R.id.payment_ll)
    LinearLayout mPaymentLl;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.num_tv)
    TextView mNumTv;



    /**
     * Order and user ids read from the launch intent. Every detail, cancel, confirm and delete
     * request in this class is sent with them.
     */
    private String orderId;
    private String userId;
    /**
     * Optional status from the three-argument launcher. It is null when the two-argument launcher
     * was used, and it is passed as-is to the detail request.
     */
    private String orderStatus;

    /**
     * Pay-way value that displayOrderInfo treats as if no payment method were recorded.
     */
    private static final String NO_PAYWAY = "nopay";

    /**
     * 启动activity
     *
     * @param context
     * @param userId
     * @param orderId
     */
    public static void launcher(final Context context, final String userId, final String orderId) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen. CLEAR_TOP removes
        // activities above an existing instance of this screen in the task, so no duplicate is
        // stacked on top. No status extra is added here, so orderStatus stays null.
        Intent mIntent = new Intent(context, RunErrandsNewOrderDetailsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("userid", userId);
        mIntent.putExtra("orderid", orderId);
        context.startActivity(mIntent);
    }

    /**
     * 启动activity
     *
     * @param context
     * @param userId
     * @param orderId
     * @param orderStatus
     */
    public static void launcher(final Context context, final String userId, final String orderId,
                                final String orderStatus) {
        Intent mIntent = new Intent(context, RunErrandsNewOrderDetailsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("userid", userId);
        mIntent.putExtra("orderid", orderId);
        // Same as the overload above, plus a status extra that initData stores and getOrderDetail
        // sends to the server.
        mIntent.putExtra("orderStatus", orderStatus);
        context.startActivity(mIntent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry from the failure page: show the loading state again and request the same order
        // detail.
        loading();
        getOrderDetail(userId, orderId);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // 获取订单详情
            case 5896:
                // Ends the pull-to-refresh animation and leaves the loading page before the status
                // is checked, so neither stays up on any outcome.
                mScrollView.onRefreshComplete();
                loadSuccess();
                // Only "500" displays data. "-1" shows the retry failure page. Any other code
                // shows the no-data page, with the server text when responseData is present. Once a pull
                // refresh has happened, the empty and failure pages are skipped and the current
                // content stays.
                if ("500".equals(status)) {
                    // Replaces the current bean. Every later local change and redraw works on this
                    // instance.
                    mRunnerOrderBean = (RunErrandsOrderBean) responseData;
                    if (null != mRunnerOrderBean) {
                        displayData(mRunnerOrderBean);
                    } else {
                        if (!ispull) {
                            loadNoData();
                        }
                    }
                } else if ("-1".equals(status)) {
                    if (!ispull) {
                        loadFailure();
                    }
                } else {
                    if (!ispull) {
                        if (null != responseData) {
                            loadNoData(responseData.toString());
                        } else {
                            loadNoData();
                        }

                    }
                }
                break;
            // 删除订单
            case 5895:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // Tells other screens that this order was deleted, using event code 4118 with
                    // the order id, and then closes, because there is nothing left to show.
                    EventBus.getDefault().post(new OrderTypeEvent(4118, mRunnerOrderBean.getOrderId()));
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // 确认收货
            case 4611:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // Builds a reward message that can hold up to four parts: coupons, points,
                    // experience and a first-order reward. Each part is added only when its value
                    // is positive or present. For example, coupon_count 2 with coupon_money "5.00"
                    // adds a line that gives 2 coupons with the trimmed amount. If there is no
                    // reward at all, the dialog text is empty.
                    TakeOrderStatusBean bean = (TakeOrderStatusBean) responseData;
                    if (bean != null) {
                        StringBuilder sb = new StringBuilder();
                        if (bean.coupon_count != 0 && !TextUtils.isEmpty(bean.coupon_money)) {
                            sb.append("已赠送您" + MathExtendUtil.trimTrailingZero(bean.coupon_money) + MoneysymbolUtils.getYuanUnit() + "优惠劵" + bean.coupon_count + "张!\n");
                        }
                        if (bean.add_jifen > 0) {
                            sb.append("增加" + bean.add_jifen + ConfigTypeUtils.getJifenName() + "\n");
                        }
                        if (bean.add_empiric > 0) {
                            sb.append("增加" + bean.add_empiric + "经验");
                        }
                        if (bean.add_money > 0) {
                            sb.append("首单奖励" + bean.add_money + ConfigTypeUtils.getMoneyName());
                        }
                        // Marks the order finished without a new fetch, redraws, and posts event
                        // 4114 so other order lists can update.
                        mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.Finish.getValue());
                        displayData(mRunnerOrderBean);
                        EventBus.getDefault().post(new OrderTypeEvent(4114, mRunnerOrderBean.getOrderId()));
                        DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext, sb.toString(), new DialogCallBack() {
                            @Override
                            public void onCallBack() {

                            }
                        });
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // 取消订单
            case 4613:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    try {
                        // On success the "msg" field holds a second JSON document as a string. It
                        // is parsed again to read order_desc for the toast. If either parse fails,
                        // the catch below only prints the trace, and the local status stays
                        // unchanged.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String msgs = jsonObject.getString("msg");
                        JSONObject object = new JSONObject(msgs);
                        String order_desc = object.getString("order_desc");
                        ToastUtils.showShortToastText(this, order_desc);
                        // Orders with status 1 or type 3 become Canceled and send event 4112. All
                        // other orders become Refund and send event 4119. displayStatuInfo then
                        // shows these as cancelled or refunding.
                        if (mRunnerOrderBean.getOrderStatus() == 1 || mRunnerOrderBean.getOrderType() == 3) {
                            EventBus.getDefault().post(new OrderTypeEvent(4112, mRunnerOrderBean.getOrderId()));
                            mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.Canceled.getValue());
                        } else {
                            EventBus.getDefault().post(new OrderTypeEvent(4119, mRunnerOrderBean.getOrderId()));
                            mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.Refund.getValue());

                        }
                        displayData(mRunnerOrderBean);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent mIntent = getIntent();
        // These extras must be read before initWidget sends the first detail request, which uses
        // userId and orderId.
        userId = mIntent.getStringExtra("userid");
        orderId = mIntent.getStringExtra("orderid");
        orderStatus = mIntent.getStringExtra("orderStatus");
        // Only the right button gets the skin color here. displayStatuInfo recolors the left
        // button on every redraw.
        mOrderBtnTv2.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());

    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Registered here and unregistered in onDestroy. In between, onRunOrderStateEvent gets
        // order events on the main thread.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.runerrands_order_details));
        initScrollView();
        // Shows the loading page first. The reply for tag 5896 later swaps in the data, no-data or
        // failure page.
        loading();
        getOrderDetail(userId, orderId);
    }

    @OnClick({R.id.order_state_ll, R.id.sender_phone_tv, R.id.order_btn_tv1, R.id.order_btn_tv2})
    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view. The order-state branch opens the order's state
        // timeline, the phone branch confirms before calling, and both bottom-button branches go
        // to onClickBottom. Each branch first checks that an order bean has loaded.
        switch (v.getId()) {
            case R.id.action_back_iv:// 跑腿订单
                if (mRunnerOrderBean != null) {
                    RunErrandsOrderStateActivity.launcher(mContext, mRunnerOrderBean.getOrderId());
                }
                break;
            case R.id.sender_phone:// 拨打电话
                // The call goes ahead only when a sender is assigned and has a non-empty phone
                // number.
                if (mRunnerOrderBean != null && mRunnerOrderBean.getSender() != null && !StringUtils.isNullOrEmpty(mRunnerOrderBean.getSender().getPhone()))
                    callPhone(mRunnerOrderBean.getSender().getPhone());
                break;
            case R.id.oder_btn_tv1://订单底部按钮1
            case R.id.oder_btn_tv2://订单底部按钮2
                if (mRunnerOrderBean != null) {
                    onClickBottom(v);
                }
                break;
        }
    }

    /**
     * 底部按钮控制
     */
    private void onClickBottom(View v) {
        // Decides the action by the button's visible text, not by which button was tapped. The
        // same action can sit on either button, for example the route label on the left when
        // delivered and on the right while delivering. Any change to these string resources
        // changes which branch matches.
        String text = ((TextView) v).getText().toString();
        if (getString(R.string.runner_order_btn_text1).equals(text)) {// 取消订单
            cancelOrder();
        } else if (getString(R.string.runner_order_btn_text4).equals(text)) {// 付款
            toPay();
        } else if (getString(R.string.runner_order_btn_text6).equals(text)) {// 立即付款
            toPay();
        } else if (getString(R.string.runner_order_btn_text7).equals(text)) {// 追加费用
            // Opens the extra-payment screen with mode 2. The tip branch below opens the same
            // screen with mode 1. The result comes back as event 4117 or 4116 in
            // onRunOrderStateEvent.
            RunErrandsPayAgioActivity.launcher(mContext, mRunnerOrderBean.getOrderId(), 2, mRunnerOrderBean.getOrderName());
        } else if (getString(R.string.runner_order_btn_text5).equals(text)) {// 去打赏
            RunErrandsPayAgioActivity.launcher(mContext, mRunnerOrderBean.getOrderId(), 1, mRunnerOrderBean.getOrderName());
        } else if (getString(R.string.runner_order_btn_text3).equals(text)) {// 路线
            RunErrandsRideRouteActivity.laucnher(mContext, mRunnerOrderBean.getOrderId());
        } else if (getString(R.string.runner_order_btn_text2).equals(text)) {// 确认收货
            confirmOrder();
        } else if (getString(R.string.runner_order_btn_text13).equals(text)) {// 删除
            delOrder();
        } else if (getString(R.string.run_errands_jump_to_order).equals(text)) {
            // Offered only for type 2 orders that are cancelled or finished, as set in
            // displayStatuInfo.
            RunErrandsMainMapActivity.launcher(mContext, mRunnerOrderBean.getOrderId());
        }
    }
    //待支付订单付款

    private void toPay() {
        // Copies the order's id, number, time, addresses, contacts, type and actual fee into a new
        // add-order bean, which the payment screen takes as its input.
        RunErrandsAddOrderBean runAddOrderBean = new RunErrandsAddOrderBean();
        runAddOrderBean.setOrderId(mRunnerOrderBean.getOrderId());
        runAddOrderBean.setOrderNo(mRunnerOrderBean.getOrderNo());
        runAddOrderBean.setAddTime(mRunnerOrderBean.getAddTime());
        runAddOrderBean.setFaddress(mRunnerOrderBean.getFaddress());
        runAddOrderBean.setFcontact(mRunnerOrderBean.getFcontact());
        runAddOrderBean.setFmobile(mRunnerOrderBean.getFmobile());
        runAddOrderBean.setTaddress(mRunnerOrderBean.getTaddress());
        runAddOrderBean.setTcontact(mRunnerOrderBean.getTcontact());
        runAddOrderBean.setTmobile(mRunnerOrderBean.getTmobile());
        runAddOrderBean.setOrderType(mRunnerOrderBean.getOrderType());
        runAddOrderBean.setActualFee(mRunnerOrderBean.getActualFee());
        RunErrandsNewPayActivity.launcher(mContext, runAddOrderBean);
    }

    /**
     * 展示基本的各种状态栏
     */
    private void displayStatuInfo(RunErrandsOrderBean bean) {
        // Resets the left button to white with grey text before choosing a state. Some branches
        // below recolor it with the primary color. Without this reset, that color would stay after
        // a redraw into a state that doesn't set it.
        mOrderBtnTv1.setBackgroundColor(getResources().getColor(R.color.white));
        mOrderBtnTv1.setTextColor(getResources().getColor(R.color.text_color_163));
        //已取消
        if (bean.getOrderStatus() == 8) {
            mOrderStateTv.setText("已取消");
            mOrderStateDescribeTv.setText("感谢使用" + getString(R.string.app_name));
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.drawable_order_details_state_canel));
            mOrderBtnTv1.setText(mContext.getString(R.string.runner_order_btn_text13));//删除订单
            mOrderBtnTv1.setVisibility(View.VISIBLE);
            // Only type 2 orders get a second button that jumps to the order map. Other types show
            // a single primary-colored delete button.
            if (bean.getOrderType() == 2) {
                mOrderBtnTv2.setText(mContext.getString(R.string.run_errands_jump_to_order));
                mOrderBtnTv2.setVisibility(View.VISIBLE);
            } else {
                mOrderBtnTv2.setVisibility(View.GONE);
                mOrderBtnTv1.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                mOrderBtnTv1.setTextColor(getResources().getColor(R.color.white));
            }
        }else if(bean.getOrderStatus()==10||bean.getOrderStatus()==11){
          mOrderStateTv.setText("退款中");
            mOrderStateDescribeTv.setText("系统正在退款中，请注意查收");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_reful));
            mOrderBtnTv1.setVisibility(View.GONE);
            mOrderBtnTv2.setVisibility(View.GONE);
        }
        //待支付
        else if (bean.getOrderStatus() == 9) {
            mOrderStateTv.setText("待支付");
            mOrderStateDescribeTv.setText("成功支付重量差价后，跑腿小哥才能取件哦");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_topay));
            mOrderBtnTv1.setVisibility(View.GONE);
            mOrderBtnTv2.setText(mContext.getString(R.string.runner_order_btn_text7));
            mOrderBtnTv2.setVisibility(View.VISIBLE);
        } else if (bean.getSenderStatus() == 0 && bean.getOrderStatus() == 1) {
            mOrderStateTv.setText("待支付");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_topay));
            mOrderStateDescribeTv.setText("若超过15分钟未支付，订单将自动取消");
            mOrderBtnTv1.setText(mContext.getString(R.string.runner_order_btn_text1));//取消订单
            mOrderBtnTv1.setVisibility(View.VISIBLE);
            mOrderBtnTv2.setText(mContext.getString(R.string.runner_order_btn_text6));//付款
            mOrderBtnTv2.setVisibility(View.VISIBLE);
        }
        //待接单
        else if (bean.getSenderStatus() == 0 && (bean.getOrderStatus() == 2 || bean.getOrderStatus() == 3)) {
            mOrderStateTv.setText("待接单");
            mOrderStateDescribeTv.setText("超过20分钟无人接单时，订单将自动取消");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_plest_oreder));
            mOrderBtnTv1.setText(mContext.getString(R.string.runner_order_btn_text1));
            mOrderBtnTv1.setVisibility(View.VISIBLE);
            //vip订单不显示催单
            if (bean.getOrderType() == 3) {
                mOrderBtnTv2.setVisibility(View.GONE);
                mOrderBtnTv1.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                mOrderBtnTv1.setTextColor(getResources().getColor(R.color.white));
            } else {
                //非vip订单显示催单
                mOrderBtnTv2.setText(mContext.getString(R.string.runner_order_btn_text5));//催单
                mOrderBtnTv2.setVisibility(View.VISIBLE);
            }
        }
        //待取件
        else if (bean.getSenderStatus() == 1) {
            mOrderStateTv.setText("待取件");
            mOrderStateDescribeTv.setText("跑腿小哥正在配送中");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_send));
            mOrderBtnTv1.setVisibility(View.GONE);
            mOrderBtnTv2.setText(mContext.getString(R.string.runner_order_btn_text3));//路线
            mOrderBtnTv2.setVisibility(View.VISIBLE);
        }
        //待送达
        else if (bean.getSenderStatus() == 2 && (bean.getOrderStatus() == 2 || bean.getOrderStatus() == 3 || bean.getOrderStatus() == 5)) {
            mOrderStateTv.setText("待送达");
            mOrderStateDescribeTv.setText("跑腿小哥正在配送中");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_send_goods));
            mOrderBtnTv1.setVisibility(View.GONE);
            mOrderBtnTv2.setText(mContext.getString(R.string.runner_order_btn_text3));//路线
            mOrderBtnTv2.setVisibility(View.VISIBLE);
        }
        //已送达
        else if (bean.getSenderStatus() == 3 && bean.getOrderStatus() != 6) {
            mOrderStateTv.setText("已送达");
            mOrderStateDescribeTv.setText("请及时确认收货");
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_delivery));
            mOrderBtnTv1.setText(mContext.getString(R.string.runner_order_btn_text3));
            mOrderBtnTv1.setVisibility(View.VISIBLE);
            mOrderBtnTv2.setText(mContext.getString(R.string.runner_order_btn_text2));
            mOrderBtnTv2.setVisibility(View.VISIBLE);
        }
        //已完成
        else if (bean.getOrderStatus() == 6) {
            mOrderStateTv.setText("已完成");
            mOrderStateDescribeTv.setText("感谢使用" + getString(R.string.app_name));
            mOrderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.img_run_errands_order_state_finish));
            mOrderBtnTv1.setText(mContext.getString(R.string.runner_order_btn_text13));
            mOrderBtnTv1.setVisibility(View.VISIBLE);
            if (bean.getOrderType() == 2) {
                mOrderBtnTv2.setText(mContext.getString(R.string.run_errands_jump_to_order));
                mOrderBtnTv2.setVisibility(View.VISIBLE);
            } else {
                mOrderBtnTv2.setVisibility(View.GONE);
                mOrderBtnTv1.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
                mOrderBtnTv1.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * 展示配送信息
     *
     * @param bean
     */
    private void displayDeliveryInfo(RunErrandsOrderBean bean) {
        // The sender card is shown for every order type. After that, type 1, 2 and 3 each set the
        // delivery block their own way, and any other type leaves the delivery views as the last
        // redraw left them.
        displaySenderInfo(bean);
        switch (bean.getOrderType()) {
            case 1: // 帮我送
                helpSendDeliveryInfo(bean);
                break;
            case 2: // 帮我买
                helpBuyDeliveryInfo(bean);
                break;
            case 3: // vip帮我送
                helpSendVipDeliveryInfo(bean);
                break;
        }
    }

    /**
     * 展示基本的商品数据
     *
     * @param bean
     */
    private void displayGoodsInfo(RunErrandsOrderBean bean) {

        // 声音地址处理
        if (!StringUtils.isNullOrEmpty(bean.getVoicePath())) {
            // A voice note takes priority over the text name: when a voice path exists, the name
            // is hidden. The number passed to the voice view is parsed from the suffix of the
            // path.
            mGoodsNameTv.setVisibility(View.GONE);
            mVoiceView.setVisibility(View.VISIBLE);
            mVoiceView.setVoiceData(bean.getVoicePath(), null, RunErrandsUtil.parseSuffixNumber(bean.getVoicePath()), false);
        }
        // 文字描述处理
        else if (!StringUtils.isNullOrEmpty(bean.getOrderName())) {
            mVoiceView.setVisibility(View.GONE);
            // The name is shown for every type except 3. Type 1 adds the formatted weight after a
            // tab.
            if (bean.getOrderType() != 3) {
                mGoodsNameTv.setVisibility(View.VISIBLE);
                if (bean.getOrderType() == 1) {
                    mGoodsNameTv.setText(bean.getOrderName() + "\t" + RunErrandsUtil.formatWeight(bean.getRunWeight()));
                } else {
                    mGoodsNameTv.setText(bean.getOrderName());
                }
            } else {
                mGoodsNameTv.setVisibility(View.GONE);
            }
        } else {
            mVoiceView.setVisibility(View.GONE);
            mGoodsNameTv.setVisibility(View.GONE);
        }
        // 商品照片展示
        if (null != bean.getOrderPicture() && !bean.getOrderPicture().isEmpty()) {
            mPhotoRecordingGv.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<>();
            // Thumbnails use each picture URL with ".thumb.jpg" appended. setPicUrls gets the
            // original list, so the grid keeps the full-size URLs along with the thumbnails.
            for (int index = 0; index < bean.getOrderPicture().size(); index++) {
                data.add(bean.getOrderPicture().get(index) + ".thumb.jpg");
            }
            // Four cells fit in the screen width minus 60dp. For example, a 1080 px screen where
            // 60dp converts to 180 px gives (1080 - 180) / 4 = 225 px square cells.
            int w = (int) ((DensityUtils.getScreenWidth(this) - Util.dipToPx(this, 60.0F)) / 4.0F);
            BitmapParam bp = new BitmapParam(w, w);
            ForumImgGridViewAdapter adapter = new ForumImgGridViewAdapter(this, data, true, bp);
            adapter.setPicUrls(bean.getOrderPicture());
            mPhotoRecordingGv.setAdapter(adapter);
        } else {
            mPhotoRecordingGv.setVisibility(View.GONE);
        }
    }

    /**
     * 展示基本的地址数据
     *
     * @param bean
     */
    private void displayAddressInfo(RunErrandsOrderBean bean) {
        // Chooses the pickup and drop-off icons by order type. Type 2 uses a buy icon for the
        // first address. Unknown types keep the previous icons.
        switch (bean.getOrderType()) {
            case 1: // 帮我送
                mGetImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_run_get_goods_adress));
                mSnedImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_run_send_goods_adress));
                break;
            case 2: // 帮我买
                mGetImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_run_buy_goods_adress));
                mSnedImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_run_send_goods_adress));
                break;
            case 3: // vip帮我送
                mGetImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_run_get_goods_adress));
                mSnedImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_run_send_goods_adress));
                break;
        }
        // Each contact name and phone is hidden when empty, so a missing value leaves no blank
        // label. The two addresses are always set, even when empty.
        if (StringUtils.isNullOrEmpty(bean.getFmobile())) {
            mGetPhoneTv.setVisibility(View.GONE);
        } else {
            mGetPhoneTv.setVisibility(View.VISIBLE);
            mGetPhoneTv.setText(bean.getFmobile());
        }

        if (StringUtils.isNullOrEmpty(bean.getFcontact())) {
            mGetNameTv.setVisibility(View.GONE);
        } else {
            mGetNameTv.setVisibility(View.VISIBLE);
            mGetNameTv.setText(bean.getFcontact());
        }

        if (StringUtils.isNullOrEmpty(bean.getTmobile())) {
            mSendPhoneTv.setVisibility(View.GONE);
        } else {
            mSendPhoneTv.setVisibility(View.VISIBLE);
            mSendPhoneTv.setText(bean.getTmobile());
        }

        if (StringUtils.isNullOrEmpty(bean.getTcontact())) {
            mSendNameTv.setVisibility(View.GONE);
        } else {
            mSendNameTv.setVisibility(View.VISIBLE);
            mSendNameTv.setText(bean.getTcontact());
        }
        mGetAddressTv.setText(bean.getFaddress());
        mSendAddressTv.setText(bean.getTaddress());
    }

    /**
     * 帮我买配送信息显示
     */
    private void helpBuyDeliveryInfo(RunErrandsOrderBean bean) {
        // Buy orders have no pickup time, booking time or pickup code, so only the deadline, the
        // delivery code and the distance may show.
        mDeliveryLl.setVisibility(View.VISIBLE);
        mGetGoodsTimeTv.setVisibility(View.GONE);
        mReceiveTimeTv.setVisibility(View.GONE);
        mGetCodeTv.setVisibility(View.GONE);
        // 截止时间
        if (StringUtils.isNullOrEmpty(bean.getNeedTime())) {
            mSendGoodsTimeTv.setVisibility(View.GONE);
        } else {
            mSendGoodsTimeTv.setVisibility(View.VISIBLE);
            mSendGoodsTimeTv.setText(getString(R.string.runerrands_new_item_text8, bean.getNeedTime()));
        }
        // 短信验证
        if (StringUtils.isNullOrEmpty(bean.getAcceptCode())) {
            mSendCodeTv.setVisibility(View.GONE);
        } else {
            mSendCodeTv.setVisibility(View.VISIBLE);
            mSendCodeTv.setText(getString(R.string.runerrands_new_item_text11, bean.getAcceptCode()));
        }
        // 买的东西距离较近 - 不显示
        if (bean.getBuyNear() == 1) {
            mDistanceTv.setVisibility(View.GONE);
        } else {
            mDistanceTv.setVisibility(View.VISIBLE);
            String distance = RunErrandsUtil.formatDistance(bean.getBscope(), bean.getBdist());
            mDistanceTv.setText(getString(R.string.buy_goods_distance_text, distance));
        }
    }

    /**
     * 帮我送配送信息显示
     */
    private void helpSendDeliveryInfo(RunErrandsOrderBean bean) {
        // Starts with the distance and both codes visible. Each check below hides them again when
        // its value is empty.
        mReceiveTimeTv.setVisibility(View.GONE);
        mDeliveryLl.setVisibility(View.VISIBLE);
        mDistanceTv.setVisibility(View.VISIBLE);
        mGetCodeTv.setVisibility(View.VISIBLE);
        mSendCodeTv.setVisibility(View.VISIBLE);

        // 预约时间
        if (StringUtils.isNullOrEmpty(bean.getBookTime())) {
            mGetGoodsTimeTv.setVisibility(View.GONE);
        } else {
            mGetGoodsTimeTv.setVisibility(View.VISIBLE);
            mGetGoodsTimeTv.setText(getString(R.string.runerrands_new_item_text7, bean.getBookTime()));
        }
        // 截止时间
        if (StringUtils.isNullOrEmpty(bean.getNeedTime())) {
            mSendGoodsTimeTv.setVisibility(View.GONE);
        } else {
            mSendGoodsTimeTv.setVisibility(View.VISIBLE);
            mSendGoodsTimeTv.setText(getString(R.string.runerrands_new_item_text8, bean.getNeedTime()));
        }
        // 配送距离
        if (StringUtils.isNullOrEmpty(String.valueOf(bean.getBdist()))) {
            mDistanceTv.setVisibility(View.GONE);
        } else {
            mDistanceTv.setVisibility(View.VISIBLE);
            String distance = RunErrandsUtil.formatDistance(bean.getBscope(), bean.getBdist());
            mDistanceTv.setText(getString(R.string.buy_goods_distance_text, distance));
        }
        // 取货码
        if (StringUtils.isNullOrEmpty(bean.getPickupCode())) {
            mGetCodeTv.setVisibility(View.GONE);
        } else {
            mGetCodeTv.setVisibility(View.VISIBLE);
            mGetCodeTv.setText(getString(R.string.pickup_code_text, bean.getPickupCode()));
        }
        // 送达码
        if (StringUtils.isNullOrEmpty(bean.getAcceptCode())) {
            mSendCodeTv.setVisibility(View.GONE);
        } else {
            mSendCodeTv.setVisibility(View.VISIBLE);
            mSendCodeTv.setText(getString(R.string.runerrands_new_item_text11, bean.getAcceptCode()));
        }
    }

    /**
     * vip帮我送配送信息显示
     */
    private void helpSendVipDeliveryInfo(RunErrandsOrderBean bean) {
        // The delivery block stays hidden until a sender is assigned: the sender status must be at
        // least 1, and the sender must exist and have an id. Once assigned, only the delivery code
        // can show.
        if ( bean.getSenderStatus() < 1 || bean.getSender() == null || StringUtils.isNullOrEmpty(bean.getSender().getId())) {
            mDeliveryLl.setVisibility(View.GONE);
        } else {
            mDeliveryLl.setVisibility(View.VISIBLE);
            mGetGoodsTimeTv.setVisibility(View.GONE);
            mReceiveTimeTv.setVisibility(View.GONE);
            mSendGoodsTimeTv.setVisibility(View.GONE);
            mDistanceTv.setVisibility(View.GONE);
            mGetCodeTv.setVisibility(View.GONE);
            // 送达码
            if (StringUtils.isNullOrEmpty(bean.getAcceptCode())) {
                mSendCodeTv.setVisibility(View.GONE);
            } else {
                mSendCodeTv.setVisibility(View.VISIBLE);
                mSendCodeTv.setText(getString(R.string.runerrands_new_item_text11, bean.getAcceptCode()));
            }
        }

    }

    /**
     * 展示配送员信息
     */
    private void displaySenderInfo(RunErrandsOrderBean bean) {
        // Same rule as the type 3 delivery block, but without the id check: the sender card needs
        // only a sender status of at least 1 and a sender object.
        if (bean.getSenderStatus() < 1 || bean.getSender() == null) {
            mSenderRl.setVisibility(View.GONE);
        } else {
            mSenderRl.setVisibility(View.VISIBLE);
            mSenderNameTv.setText(bean.getSender().getNickName());
            mSenderPhoneTv.setText(bean.getSender().getPhone());
        }
    }

    /**
     * 展示支付信息
     */
    private void displayPaymentInfo(RunErrandsOrderBean bean) {
        // Sets the fee lines and totals. The count badge is hidden first and shows again only for
        // per-unit type 3 orders awaiting a sender.
        double totalMoney = 0;
        mNumTv.setVisibility(View.GONE);
        // vip帮我送订单
        if (bean.getOrderType() == 3) {
            // 因费用小于等于零隐藏等待支付控件，因此有费用必然显示
            if (bean.getBaseFee() > 0) {
                // 按固定金额计算 - 固定一份总金额
                if (bean.getVipFeeType() == 1) {
                    totalMoney = bean.getTotalFee();
                    mTotalMoneyTv.setText(getString(R.string.runerrands_new_item_text19, curflagLabe(totalMoney)));
                } else {
                    //待支付订单显示数量
                    if (bean.getSenderStatus() == 0) {
                        /**
                         * 数量 * 单价 = 总金额
                         */
                        mNumTv.setText("x" + bean.getOrdercnt());
                        mNumTv.setVisibility(View.VISIBLE);
                        totalMoney = MathExtendUtil.multiply2(bean.getTotalFee(), bean.getOrdercnt());
                        mTotalMoneyTv.setText(getString(R.string.runerrands_new_item_text19, curflagLabe(totalMoney)));

                    } else {
                        //除了待支付状态其他都显示
                        totalMoney = bean.getTotalFee();
                        mTotalMoneyTv.setText(getString(R.string.runerrands_new_item_text19, curflagLabe(totalMoney)));
                    }

                }
                // For type 3, the base-fee line shows the total fee itself, not a sum of parts.
                mBfeeTv.setText(curflagLabe(bean.getTotalFee()));
                mPaymentLl.setVisibility(View.VISIBLE);
            } else {
                mPaymentLl.setVisibility(View.GONE);
            }

        } else {
            // 总费用 - 不区分其他支付明细
            double totalBfee = MathExtendUtil.add2(MathExtendUtil.add2(bean.getBaseFee(), bean.getwFee()), bean.getdFee());
            mBfeeTv.setText(curflagLabe(totalBfee));
            totalMoney = bean.getTotalFee();
            mTotalMoneyTv.setText(getString(R.string.runerrands_new_item_text19, curflagLabe(totalMoney)));
        }
        // 小费
        if (bean.getTipFee() <= 0) {
            mTipFeeRl.setVisibility(View.GONE);
        } else {
            mTipFeeRl.setVisibility(View.VISIBLE);
            mTipFeeTv.setText(curflagLabe(bean.getTipFee()));
        }
        // 特殊费用
        if (bean.getsFee() <= 0) {
            mSpeciallyFeeRl.setVisibility(View.GONE);
        } else {
            mSpeciallyFeeRl.setVisibility(View.VISIBLE);
            mSpeciallyFeeTv.setText(curflagLabe(bean.getsFee()));
        }
        if (bean.getFirstFee() <= 0) {
            mFirstFeeRl.setVisibility(View.GONE);
            mActuallyMoneyTv.setVisibility(View.GONE);
        } else {
            mFirstFeeRl.setVisibility(View.VISIBLE);
            mFirstFeeTv.setText("-" + curflagLabe(bean.getFirstFee()));
            mActuallyMoneyTv.setVisibility(View.VISIBLE);

            // The amount actually paid is the total fee minus the first-order discount, never
            // below zero. For example, 20 - 5 gives 15, while 3 - 5 would be -2 and shows 0.
            double actualMoney = 0;
            double money = MathExtendUtil.subtract2(bean.getTotalFee(), bean.getFirstFee());
            if (money >= 0) {
                actualMoney = money;
            }
            mActuallyMoneyTv.setText(getString(R.string.actually_pay_money, curflagLabe(actualMoney)));
        }
    }


    /**
     * 获取需要显示的货币值文本串
     *
     * @param value 要转换的货币值
     * @return {@link String}货币值文本串
     */
    private String curflagLabe(double value) {
        // Builds the currency symbol, a space and the double's string with trailing zeros trimmed.
        // The value 12.0 is turned into "12.0" before trimming.
        return MoneysymbolUtils.getCurrencySymbol() + " " + MathExtendUtil.trimTrailingZero(value + "");
    }


    /**
     * 展示订单信息
     */
    private void displayOrderInfo(RunErrandsOrderBean bean) {
        mOrderNoTv.setText(getString(R.string.order_number, bean.getOrderNo()));
        mAddOrderTimeTv.setText(getString(R.string.runer_order_time, bean.getAddTime()));
        //vip订单或者待支付状态隐藏支付方式
        if (bean.getOrderType() == 3||(bean.getOrderStatus() == 1&&bean.getSenderStatus()==0)) {
            mPayWayTv.setVisibility(View.GONE);
        } else {
            //支付方式  全额余额支持  混合支付 余额或者支付方式 只存在一个
            //有支付金额
            //余额等于总金额为全额余额支付
            if (mRunnerOrderBean.getTotalFee() == mRunnerOrderBean.getBalance()) {
                mPayWayTv.setText(getString(R.string.pay_way_text, "账户余额"));
                mPayWayTv.setVisibility(View.VISIBLE);

            }//其他支付方式
            else if (mRunnerOrderBean.getActualFee() > 0 && !StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay()) && !mRunnerOrderBean.getPayWay().equals(NO_PAYWAY)) {
                if (mRunnerOrderBean.getPayWay().equals("weixin")) {
                    mPayWayTv.setVisibility(View.VISIBLE);
                    mPayWayTv.setText(getString(R.string.pay_way_text, "微信支付"));
                } else if (mRunnerOrderBean.getPayWay().equals("alipay")) {
                    mPayWayTv.setVisibility(View.VISIBLE);
                    mPayWayTv.setText(getString(R.string.pay_way_text, "支付宝"));
                } else if (mRunnerOrderBean.getPayWay().equals("stripe")) {
                    mPayWayTv.setVisibility(View.VISIBLE);
                    mPayWayTv.setText(getString(R.string.pay_way_text, "stripe支付"));
                } else {
                    mPayWayTv.setVisibility(View.GONE);
                }
            } //其他（混合支付）
            else {
                mPayWayTv.setText(getString(R.string.pay_way_text, "账户余额"));
                mPayWayTv.setVisibility(View.VISIBLE);
            }
        }
        if (StringUtils.isNullOrEmpty(bean.getRemarks())) {
            mRemarkRl.setVisibility(View.GONE);
        } else {
            mRemarkRl.setVisibility(View.VISIBLE);
            mRemarkTv.setText(bean.getRemarks());
        }
    }

    private void initScrollView() {
        // Only a pull from the top is allowed. It marks the screen as pulled and requests the
        // detail again, and the reply arrives under tag 5896.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ispull = true;
                getOrderDetail(userId, orderId);
            }
        });
    }

    private void getOrderDetail(String userId, String orderId) {
        // Sends the request with this activity as the receiver, so the reply comes back through
        // dispatchNetResponse under tag 5896.
        RunErrandsHelper.getRunnerOrderDetail(this, userId, orderId, orderStatus);
    }

    private void callPhone(String phone) {
        // Shows the number in a confirm dialog. On confirm, the dialog closes and the base class
        // asks for the phone permission before calling.
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phone);
            }
        });
    }

    /**
     * 确认收货dialog
     */
    private void confirmOrder() {
        Dialog mOrderDialog = DialogUtils.ComfirmDialog.createConfirmDialog(mContext, getString(R.string.receive_goods_dialog_text1), getString(R.string.receive_goods_dialog_text2),
                getString(R.string.cancel_dialog_text1), null, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // 确认收货
                        showProgressDialog("确认收货中...");
                        // Asks the server to set the order status to 6. The reply arrives under
                        // tag 4611, where the local status becomes Finish.
                        DeliveryHelper.updateRunnerOrderStatus(RunErrandsNewOrderDetailsActivity.this, userId, mRunnerOrderBean.getOrderId(), 6);

                    }

                });
        mOrderDialog.show();
    }

    /**
     * 取消订单dialog
     */
    private void cancelOrder() {
        // Unpaid orders (status 1) and all other orders use different dialog titles, texts and
        // button labels. Both paths send the same cancel request.
        if (mRunnerOrderBean.getOrderStatus() == 1) {
            Dialog mOrderDialog = DialogUtils.ComfirmDialog.createConfirmDialog(mContext, getString(R.string.cancel_dialog_title), getString(R.string.cancel_dialog_text1),
                    getString(R.string.btn_cancel), new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // 取消订单
                            cancelOrderThread(mRunnerOrderBean.getOrderId());
                        }

                    }, null);
            mOrderDialog.show();
        } else {
            Dialog mOrderDialog = DialogUtils.ComfirmDialog.createConfirmDialog(mContext, getString(R.string.cancel_dialog_title3), getString(R.string.cancel_dialog_text2),
                    getString(R.string.cancel_dialog_btn_text1), new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // 取消订单
                            cancelOrderThread(mRunnerOrderBean.getOrderId());
                        }

                    }, null);
            mOrderDialog.show();
        }
    }

    /**
     * 取消订单
     *
     * @param orderNo {@link String} 订单id
     */
    private void cancelOrderThread(final String orderNo) {
        showProgressDialog("订单取消中...");
        // The reply arrives under tag 4613, which chooses between Canceled and Refund.
        OrderRequestHelper.cancelOrder(this, userId, orderNo);
    }

    /**
     * 删除订单dialog
     */
    private void delOrder() {
        Dialog mOrderDialog = DialogUtils.ComfirmDialog.createConfirmDialog(mContext, getString(R.string.del_dialog_text), getString(R.string.cancel_dialog_text1),
                getString(R.string.receive_goods_dialog_text2), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // 删除订单
                        showProgressDialog("订单删除中...");
                        // The reply arrives under tag 5895. On success it posts a delete event and
                        // closes the screen.
                        RunErrandsHelper.getRunnerOrderDelete(RunErrandsNewOrderDetailsActivity.this, userId, mRunnerOrderBean.getOrderId());
                    }
                }, null);
        mOrderDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before unbinding, so no event handler runs against views that have already
        // been unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunOrderStateEvent(OrderTypeEvent orderStateEvent) {
        // Only events whose title matches this screen's order id are handled. Each handled case
        // changes the local bean and redraws, with no new server request.
        if (orderStateEvent != null && orderStateEvent.title.equals(orderId)) {
            //订单状态可能直接取消的event
            switch (orderStateEvent.orderType) {
                case 4112: {
                    //待支付直接取消
                    mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.Canceled.getValue());
                    displayData(mRunnerOrderBean);
                    break;
                }
                //支付成功
                case 4113: {
                    // After payment the status becomes ToBeSend. The pay-way line is then
                    // overwritten from the event's remark, because displayOrderInfo read the
                    // bean's old pay fields. Any remark other than the three known ways shows
                    // account balance.
                    mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.ToBeSend.getValue());
                    displayData(mRunnerOrderBean);
                    // 支付方式 - 是-需刷新界面 否-不处理,动态显示出来就修改数据
                    if ("weixin".equals(orderStateEvent.remark)) {
                        mPayWayTv.setVisibility(View.VISIBLE);
                        mPayWayTv.setText(getString(R.string.pay_way_text, "微信支付"));
                    } else if ("alipay".equals(orderStateEvent.remark)) {
                        mPayWayTv.setVisibility(View.VISIBLE);
                        mPayWayTv.setText(getString(R.string.pay_way_text, "支付宝"));
                    }else if ("stripe".equals(orderStateEvent.remark)) {
                        mPayWayTv.setVisibility(View.VISIBLE);
                        mPayWayTv.setText(getString(R.string.pay_way_text, "stripe支付"));
                    } else {
                        mPayWayTv.setVisibility(View.VISIBLE);
                        mPayWayTv.setText(getString(R.string.pay_way_text, "账户余额"));
                    }
                    break;
                }
                //打赏成功
                case 4116: {
                    // Adds the new tip to the current one. For example, a tip of 2 plus an event
                    // price of 3 gives 5.
                    double tipFee = orderStateEvent.price;
                    tipFee = MathExtendUtil.add2(mRunnerOrderBean.getTipFee(), tipFee);
                    mRunnerOrderBean.setTipFee(tipFee);
                    displayData(mRunnerOrderBean);
                    break;
                }
                //追加费用成功
                case 4117: {
                    // Adds the extra fee to difFee and moves the order out of the
                    // weight-difference payment state back to ToBeSend.
                    double orderdifFee = MathExtendUtil.add2(mRunnerOrderBean.getDifFee(), orderStateEvent.price);
                    mRunnerOrderBean.setDifFee(orderdifFee);
                    mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.ToBeSend.getValue());
                    displayData(mRunnerOrderBean);
                    break;
                }
            }

        }
    }

    /**
     * Redraws every section from one bean. Status comes first, then goods, address, payment,
     * delivery and order info. Each part sets its own visibility, so calling this again after any
     * local change fully refreshes the screen.
     */
    private void displayData(RunErrandsOrderBean bean) {
        displayStatuInfo(bean);
        displayGoodsInfo(bean);
        displayAddressInfo(bean);
        displayPaymentInfo(bean);
        displayDeliveryInfo(bean);
        displayOrderInfo(bean);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.fragment_run_errands_new_order_details);
        // Binds the annotated views right after the layout is set. Any use of a bound view before
        // this line would hit a null field.
        unbinder = ButterKnife.bind(this);
    }
}
