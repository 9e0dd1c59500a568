/*
 * Shows a customer one run-errand order and drives the next action on it (pay, cancel, confirm
 * receipt), plus map, route and phone shortcuts. The order either arrives whole as a serialized
 * bean in the Intent or is fetched from user and order ids. Network replies come back through
 * dispatchNetResponse, keyed by response tag, and each success re-renders through displayData.
 * displayData fans out into status/progress, goods and addresses, fee breakdown and times, all
 * reading the single mRunnerOrderBean field. EventBus is registered in initWidget and unregistered
 * in onDestroy: an incoming 4113 event for this order triggers a refetch, and a successful cancel
 * or receipt confirmation posts 4112 or 4114 for other screens.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.BBGMapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.MapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.map.RideRouteActivity;
import com.ralnevio.luzhaitongcheng.adapter.ForumImgGridViewAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.MapPoint;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderBean;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.ralnevio.luzhaitongcheng.enums.RunnerOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.DeliveryTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 跑腿订单详情
 */
public class RunErrandsOrderDetailsActivity extends BaseTitleBarActivity{
    /**
     * Request code used when the pay screen is started for a result; onActivityResult only reacts
     * to results carrying this code.
     */
    private static final int REQUESTCODE_PAY=1001;

    /**
     * The order currently on screen, null until loaded. It is replaced by the Intent extra, a
     * detail response or a pay result, and is mutated in place after a successful receipt
     * confirmation. Click handlers and comitOrder read it.
     */
    private RunnerOrderBean mRunnerOrderBean;
    private Dialog mCallDialog;
    /**
     * Keys for every refetch of the order; when an order bean is passed in they are taken from it,
     * overriding any id extras.
     */
    private String userId;
    private String orderId;
    /**
     * True from a pull-to-refresh until its 20503 response is handled. While it is set, failure
     * and no-data results leave the current content on screen instead of replacing it with a
     * full-page state.
     */
    private boolean ispull;
    /**
     * Countdown to the payment deadline, used only in the "sender confirmed, unpaid" state; at
     * most one runs, because setScheduleStatus cancels the old one on every render and onDestroy
     * cancels it too.
     */
    private MyCountTimer time;
    /**
     * Handle from ButterKnife.bind; onDestroy calls unbind on it, which clears the bound view
     * fields.
     */
    private Unbinder unbinder;

    @BindView(R.id.id_act_scrollview)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.run_order_details_order_state_tv)
    TextView mOrderStateTv;
    @BindView(R.id.run_order_details_left_time_tv)
    TextView mLeftTimeTv;
    @BindView(R.id.run_order_details_left_time_label_tv)
    TextView mLeftTimeLabelTv;
    @BindView(R.id.run_order_details_r_send_time_tv)
    TextView mRSendTimeTv;
    @BindView(R.id.run_order_details_add_time_tv)
    TextView mAddTimeTv;


    @BindView(R.id.run_order_details_prod_name_tv)
    TextView mProdNameTv;
    @BindView(R.id.run_order_details_start_address_tv)
    TextView mProdStartAddressTv;
    @BindView(R.id.run_order_details_start_name_tv)
    TextView mProdStartNameTv;
    @BindView(R.id.run_order_details_start_phone_tv)
    TextView mProdStartPhoneTv;
    @BindView(R.id.run_order_details_start_distance_tv)
    TextView mProdStartDistanceTv;

    @BindView(R.id.run_order_details_end_address_tv)
    TextView mProdEndAddressTv;
    @BindView(R.id.run_order_details_end_name_tv)
    TextView mProdEndNameTv;
    @BindView(R.id.run_order_details_end_phone_tv)
    TextView mProdEndPhoneTv;
    @BindView(R.id.run_order_details_s_end_distance_tv)
    TextView mProdSEndDistanceTv;
    @BindView(R.id.id_act_start_address_ly)
    LinearLayout startAddressLayout;
    @BindView(R.id.id_act_end_address_ly)
    LinearLayout endAddressLayout;
    @BindView(R.id.run_order_details_tip_tv)
    TextView mOrderTipTv;

    /**
     * Despite its name this is the main action button; setScheduleStatus decides its text,
     * visibility, colour and enabled state for each status pair.
     */
    @BindView(R.id.run_order_details_totaltip_tv)
    TextView             mOrderCommitTv;
    @BindView(R.id.run_order_details_order_time_tip_tv)
    TextView mOrderTimeTipTv;
    @BindView(R.id.run_order_details_order_vip_iv)
    ImageView            mOrderVipIv;

    @BindView(R.id.run_order_details_status_get_order_tv)
    TextView statusGetOrderTv;
    @BindView(R.id.run_order_details_status_pick_up_tv)
    TextView statusPickUpTv;
    @BindView(R.id.run_order_details_status_delivery_finish_tv)
    TextView statusDeliveryEndTv;
    @BindView(R.id.run_order_details_status_completed_tv)
    TextView statusCompletedTv;
    @BindView(R.id.run_order_details_status_view_1)
    View statusView1;
    @BindView(R.id.run_order_details_status_view_2)
    View statusView2;
    @BindView(R.id.run_order_details_status_view_3)
    View statusView3;
    @BindView(R.id.run_errands_order_sender_info_main_layout_v)
    View mSenderInfoMainView;//跑男信息主界面View
    @BindView(R.id.run_errands_order_view_head_icon_civ)
    CircleImageView mSenderInfoHeadIcon;//跑男头像
    @BindView(R.id.run_errands_order_view_name_tv)
    TextView mSenderInfoNameTv;//跑男名字
    @BindView(R.id.run_errands_order_view_phone_tv)
    TextView mSenderInfoPhoneTv;//跑男电话
    @BindView(R.id.run_errands_order_view_callphone_iv)
    ImageView mSenderInfoCallphoneIv;//电话按钮
    @BindView(R.id.run_errands_order_info_lbs_iv)
    ImageView mSenderInfoLBSIv;//位置信息
    @BindView(R.id.run_order_details_wait_order_tip_tv)
    TextView mWaitOrderTipTv;//等待超时提示文本
    //费用信息
    @BindView(R.id.run_order_details_order_no_tv)
    TextView mOrderNoTv;//订单号
    @BindView(R.id.run_order_details_order_basefee_tv)
    TextView mOrderBasefeeTv;//基础费
    @BindView(R.id.run_order_details_order_wlabel_tv)
    TextView mOrderWfeeLabelTv;//称重费
    @BindView(R.id.run_order_details_order_wfee_main_layout_v)
    View mOrderwfeeMain;//称重费主界V
    @BindView(R.id.run_order_details_order_wfee_tv)
    TextView mOrderWfeeTv;//称重费
    @BindView(R.id.run_order_details_order_ds_layout)
    LinearLayout mDsFeeLy;//打赏布局
    @BindView(R.id.run_order_details_order_ds_tv)
    TextView mDsFeeTv;//打赏费
    @BindView(R.id.run_order_details_order_quickfee_main_layout_v)
    View mOrderQuicklyMain;//加急费主界V
    @BindView(R.id.run_order_details_order_quickfeelabel_tv)
    TextView mOrderQuickfeeLabelTv;//加急费距离
    @BindView(R.id.run_order_details_order_quickfee_tv)
    TextView mOrderQuickfeeTv;//加急费
    @BindView(R.id.run_order_details_quickly_main_layout_v)
    View mOrderOverDistanceMain;//超距主界V
    @BindView(R.id.run_order_details_quickly_labelfee_tv)
    TextView mOrderOverDistancefeeLabelTv;//超距费距离
    @BindView(R.id.run_order_details_quickly_fee_tv)
    TextView mOrderOverDistancefeeTv;//超距费
    @BindView(R.id.run_order_details_totalfee_tv)
    TextView mOrderTotalTv;//总计费用
    @BindView(R.id.run_order_details_pay_other_v)
    View mOrderOtherPayLy;//其他布局
    @BindView(R.id.run_order_details_pay_other_tip_tv)
    TextView mOrderOtherPayTipTv;//其他支付标题
    @BindView(R.id.run_order_details_pay_other_tv)
    TextView mOrderOtherPayTv;//其他支付
    @BindView(R.id.run_order_details_pay_blance_main_lv)
    View                  mOrderBlancePayLy;//余额支付
    @BindView(R.id.run_order_details_pay_blance_tv)
    TextView              mOrderBlancePayTv;//余额支付金额
    @BindView(R.id.run_order_details_need_pay_main_lv)
    View mOrderNeedPayLy;//需支付费用
    @BindView(R.id.run_order_details_need_pay_fee_tv)
    TextView              mOrderNeedPayTv;//需支付费用
    @BindView(R.id.run_order_details_send_total_fee_tv)
    TextView mSendTotalFeeTv;
    @BindView(R.id.run_order_details_send_total_fee_label_tv)
    TextView mSendTotalFeeLabelTv;
    @BindView(R.id.run_order_details_remark_ly)
    LinearLayout mRemarkLy;//配送货物备注主界面
    @BindView(R.id.run_order_details_remark_tv)
    TextView mRemarkTv;//配送货物备注
    @BindView(R.id.run_errands_order_photorecording_ly)
    LinearLayout mPhotorecordingLy;//拍照记录
    @BindView(R.id.run_errands_order_photorecording_gv)
    GridView mPhotorecordingGv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_erranrs_order_details);
        // Binding must follow setContentView so the views exist, and must happen before
        // initWidget, which reads the bound fields.
        unbinder=ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        super.initData();

        // "entity" is filled by launcher(Context, RunnerOrderBean); "userid" and "orderid" by the
        // id-based launcher. Either route leaves userId and orderId set for later refreshes.
        mRunnerOrderBean = (RunnerOrderBean)getIntent().getSerializableExtra("entity");
        userId = getIntent().getStringExtra("userid");
        orderId = getIntent().getStringExtra("orderid");
        // When a whole bean is supplied, its own ids win over any id extras.
        if(mRunnerOrderBean!=null){
            userId=mRunnerOrderBean.getUserId();
            userId = mRunnerOrderBean.getUserId();
            orderId = mRunnerOrderBean.getOrderId();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Paired with unregister in onDestroy; the only subscriber method here is
        // onRunOrderPaySuccedEvent.
        EventBus.getDefault().register(this);
        mSendTotalFeeLabelTv.setText(MoneysymbolUtils.getCurrencySymbol());
        intTitleBar();
        initScrollView();
        // Without a bean the screen shows its loading state and fetches the order; the reply is
        // handled asynchronously in dispatchNetResponse. With a bean it renders at once and makes
        // no request until the user pulls to refresh.
        if(mRunnerOrderBean==null){
            loading();
            getOrderDetail(userId, orderId);
        }else{
            displayData(mRunnerOrderBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 101 and 102 are handled the same way: the updated order is read from the
        // "orderbean" extra and re-rendered. Any other code leaves the screen unchanged. Both
        // branches read data without a null check, so a result with either code must carry an
        // Intent.
        if(requestCode == REQUESTCODE_PAY){
            if(resultCode==102){
                mRunnerOrderBean= (RunnerOrderBean) data.getSerializableExtra("orderbean");
                displayData(mRunnerOrderBean);
            }else if(resultCode==101){
                mRunnerOrderBean= (RunnerOrderBean) data.getSerializableExtra("orderbean");
                displayData(mRunnerOrderBean);
            }
        }
    }

    private void initScrollView() {
        // Only a pull from the top refreshes; there is no load-more at the bottom.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The flag is set before the request so the response handler knows this fetch came
                // from a pull.
                ispull=true;
                getOrderDetail(userId, orderId);
            }
        });
    }

    /** 初始化顶部导航 */
    private void intTitleBar() {
        setTitle(getString(R.string.title_parcel_order));
    }

    public static void launcher(Context context, RunnerOrderBean bean) {
        Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
        intent.putExtra("entity", bean);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this launcher be called with a non-Activity Context, which
     * Android requires when starting an activity from one.
     */
    public static void launcher(Context context, String userid, String orderid) {
        Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userid);
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Tag 20503 handles the order detail, 4613 a cancellation and 4611 a receipt confirmation;
        // any other tag is ignored.
        switch (responseTag) {
            // 订单详情
            case 20503:
                // The refresh indicator and loading state are cleared before the status is
                // examined, so they end on every outcome, failures included.
                mScrollView.onRefreshComplete();
                loadSuccess();
                // "500" marks success in these replies. A null bean then falls to the no-data
                // state, "-1" goes to the failure state, and any other status shows no-data with
                // the server's message when responseData is present. Each of these full-page
                // states is skipped during a pull-to-refresh.
                if ("500".equals(status)) {
                    mRunnerOrderBean = (RunnerOrderBean) responseData;
                    if(mRunnerOrderBean!=null) {
                        displayData(mRunnerOrderBean);
                    }else{
                        if(!ispull)
                            loadNoData();
                    }
                } else if("-1".equals(status)){
                    if(!ispull)
                        loadFailure();
                }else{
                    if(!ispull){
                        if(null!=responseData){
                            loadNoData(responseData.toString());
                        }else{
                            loadNoData();
                        }

                    }
                }
                // Reset after every detail response, so a later first-load or retry failure shows
                // its page state again.
                ispull=false;
                break;
            // 取消订单
            case 4613:
                cancelProgressDialog();
                // On success the "msg" field is itself a JSON string, so it is parsed a second
                // time to read "order_desc" for the toast. Other screens get event 4112 with the
                // order id, and this screen closes. If either parse throws, the error is only
                // printed, the screen stays open and no event is posted.
                if ("500".equals(status)) {
                    //消息提示通知
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String desc = jsonObject.getString("msg");
                        JSONObject object = new JSONObject(desc);
                        ToastUtils.showShortToastText(RunErrandsOrderDetailsActivity.this, object.getString("order_desc"));
                        EventBus.getDefault().post(new OrderTypeEvent(4112, mRunnerOrderBean.getOrderId()));
                        RunErrandsOrderDetailsActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // 确认收货
            case 4611:
                cancelProgressDialog();
                // Unlike the other cases, this comparison is called on status, so status must be
                // non-null when this tag arrives.
                if (status.equals("500")) {
                    TakeOrderStatusBean bean = (TakeOrderStatusBean) responseData;
                    if (bean != null) {
                        StringBuilder stringBuilder = new StringBuilder();

                        // Each reward appears only when its amount is present or positive; a reply
                        // with no rewards gives an empty dialog message. The coupon and points
                        // lines end in a newline, while the experience and first-order lines do
                        // not, so those two run together when both appear.
                        if (bean.coupon_count != 0 && !TextUtils.isEmpty(bean.coupon_money)) {
                            stringBuilder.append("已赠送您" + MathExtendUtil.trimTrailingZero(bean.coupon_money) + MoneysymbolUtils.getYuanUnit() + "优惠劵" + bean.coupon_count + "张!" + "\n");
                        }
                        if (bean.add_jifen > 0) {
                            stringBuilder.append("增加" + bean.add_jifen + ConfigTypeUtils.getJifenName()+"\n");
                        }
                        if(bean.add_empiric > 0){
                            stringBuilder.append("增加" + bean.add_empiric + "经验");
                        }
                        if (bean.add_money > 0) {
                            stringBuilder.append("首单奖励" + bean.add_money + ConfigTypeUtils.getMoneyName());
                        }
                        // The order is marked Finish locally and stamped with the server's finish
                        // time rather than refetched. It is then re-rendered, and event 4114 tells
                        // other screens the order is done.
                        mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.Finish.getValue());
                        mRunnerOrderBean.setFinishTime(bean.finish_time);
                        displayData(mRunnerOrderBean);
                        EventBus.getDefault().post(new OrderTypeEvent(4114, mRunnerOrderBean.getOrderId()));
                        DialogUtils.ComfirmDialog.showSuccessDialog(mContext, stringBuilder.toString(), new DialogCallBack() {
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
            default:
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        getOrderDetail(userId, orderId);
    }

    /**
     * 显示数据
     */
    private void displayData(RunnerOrderBean runnerOrderBean) {
        // displayOrderStatuInfo dereferences the bean without a null check, so the bean passed
        // here must be non-null even though the later sections check for null.
        displayOrderStatuInfo(runnerOrderBean);
        displayOrderProInfo(runnerOrderBean);
        displayOrderPayDetailInfo(runnerOrderBean);
        displayOrderTime(runnerOrderBean);
    }

    /**
     * 展示数据定位数据
     */
    private void displayLBSData(final RunnerOrderBean mRunnerOrderBean) {
        // Distances are filled only after location permission is granted; a denial leaves the
        // distance views as they were.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A saved location is used when one exists; only when none is saved is a fresh fix
                // requested, and a failed fix leaves the distances unchanged.
                LocationEntity entity =LBSUtils.getSavedLocation();
                if(entity!=null){
                    //取件位置
                    showPickUpDistanceView(mRunnerOrderBean.getFlatitude(),mRunnerOrderBean.getFlongitude(),entity.getLat(),
                            entity.getLng());
                    // A VIP order whose sender status is 0 or 1 keeps its drop-off details hidden,
                    // so no distance to it is shown; displayOrderProInfo has already hidden that
                    // view in this case.
                    if(!(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1)){
                        showSendDistanceView(mRunnerOrderBean.getTlatitude(),mRunnerOrderBean.getTlongitude(),entity.getLat(),
                                entity.getLng());
                    }
                }else{
                    //配送距离
                    LBSUtils.requestLocation(RunErrandsOrderDetailsActivity.this, new LBSUtils.LocationCallback() {
                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            //取件位置
                            showPickUpDistanceView(mRunnerOrderBean.getFlatitude(),mRunnerOrderBean.getFlongitude(),aMapLocation.getLatitude(),
                                    aMapLocation.getLongitude());
                            if(!(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1)){
                                showSendDistanceView(mRunnerOrderBean.getTlatitude(),mRunnerOrderBean.getTlongitude(),aMapLocation.getLatitude(),
                                        aMapLocation.getLongitude());
                            }

                        }

                        @Override
                        public void onLocationFailed() {

                        }
                    });
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }

    /**
     * 展示订单支付详情界面
     */
    private void displayOrderPayDetailInfo(RunnerOrderBean mRunnerOrderBean) {
        if(mRunnerOrderBean!=null){
            mOrderNoTv.setText("订单号: " + mRunnerOrderBean.getOrderNo());
            // A non-empty name is wrapped in brackets, for example "2kg" becomes "(2kg)"; an empty
            // one sets null text, which clears the label.
            String discStr = !StringUtils.isNullOrEmpty(mRunnerOrderBean.getWname()) ? "(" + mRunnerOrderBean.getWname() + ")" : null;
            mOrderWfeeLabelTv.setText(discStr);
            String discStr2 = !StringUtils.isNullOrEmpty(mRunnerOrderBean.getTname()) ? "(" + mRunnerOrderBean.getTname() + ")" : null;
            mOrderQuickfeeLabelTv.setText(discStr2);
            // The three payment rows start hidden on every render so rows from an earlier state do
            // not linger; the branches below reveal only those that apply.
            mOrderOtherPayLy.setVisibility(View.GONE);
            mOrderBlancePayLy.setVisibility(View.GONE);
            mOrderNeedPayLy.setVisibility(View.GONE);
            // VIP orders never show the urgent and weight rows; the over-distance row is shown for
            // all orders.
            if(mRunnerOrderBean.getRunvip()==1){
                //VIP跑腿隐藏加急费和称重费
                mOrderQuicklyMain.setVisibility(View.GONE);
                mOrderwfeeMain.setVisibility(View.GONE);
            }else{
                mOrderQuicklyMain.setVisibility(View.VISIBLE);
                mOrderwfeeMain.setVisibility(View.VISIBLE);
            }
            mOrderOverDistanceMain.setVisibility(View.VISIBLE);


            // VIP order not yet confirmed by a sender: each fee shows "待确认", and a positive total,
            // once known, is shown in both the total and base-fee rows, for example a total of
            // 12.5 is shown as the currency symbol prefixed to "12.5".
            if(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1){
                mOrderBasefeeTv.setText("待确认");
                mOrderWfeeTv.setText("待确认");
                mOrderOverDistancefeeTv.setText("待确认");
                mOrderQuickfeeTv.setText("待确认");
                mOrderTotalTv.setText("待确认");
                mOrderOverDistancefeeLabelTv.setText(null);
                if(mRunnerOrderBean.getTotalFee()>0.0){
                    mOrderTotalTv.setText(MoneysymbolUtils.prefixCurrencySymbol(String.valueOf(mRunnerOrderBean.getTotalFee())));
                    mOrderBasefeeTv.setText(MoneysymbolUtils.prefixCurrencySymbol(String.valueOf(mRunnerOrderBean.getTotalFee())));
                }else {
                    mOrderTotalTv.setText("待确认");
                    mOrderBasefeeTv.setText("待确认");
                }
            }else{
                // Confirmed or non-VIP order: each fee is formatted by curflagLabe, and the
                // distance label describes how far the trip exceeds the free range.
                mOrderBasefeeTv.setText(curflagLabe(mRunnerOrderBean.getBfee()));
                mOrderWfeeTv.setText(curflagLabe(mRunnerOrderBean.getWfee()));
                mOrderOverDistancefeeTv.setText(curflagLabe(mRunnerOrderBean.getDfee()));
                mOrderQuickfeeTv.setText(curflagLabe(mRunnerOrderBean.getTfee()));
                mOrderTotalTv.setText(curflagLabe(mRunnerOrderBean.getTotalFee()));
                StringBuffer stringBuffer = new StringBuffer();

                // The base distance always comes first; a positive rundist appends "
                // (超出<rundist>km)", while zero or less appends the in-free-range note instead.
                stringBuffer.append(mRunnerOrderBean.getRunbdist()+"km");
                if(mRunnerOrderBean.getRundist()>0){
                    stringBuffer.append(" (超出"+mRunnerOrderBean.getRundist()+"km)");
                }else{
                    stringBuffer.append(" (在免费配送范围内)");
                }
                mOrderOverDistancefeeLabelTv.setText(stringBuffer);

                // This branch also covers VIP orders whose sender status is above 1, hence the
                // extra runvip check: the balance line only appears for non-VIP orders with a
                // positive balance.
                if(mRunnerOrderBean.getBalance() > 0&&mRunnerOrderBean.getRunvip()!=1){
                    mOrderBlancePayLy.setVisibility(View.VISIBLE);
                    mOrderBlancePayTv.setText("-" + curflagLabe(mRunnerOrderBean.getBalance()));
                }else{
                    mOrderBlancePayLy.setVisibility(View.GONE);
                }
                // An order status of 2 or more is treated as paid and shows actualFee as paid by
                // another method. Below 2 the order is unpaid: payedFee is shown as already paid,
                // and actualFee is shown as the amount still due.
                if(mRunnerOrderBean.getOrderStatus()>=2){
                    if(mRunnerOrderBean.getActualFee()>0&&mRunnerOrderBean.getRunvip()!=1){
                        mOrderOtherPayLy.setVisibility(View.VISIBLE);
                        mOrderOtherPayTipTv.setText("使用其他支付");
                        mOrderOtherPayTv.setText("-" + curflagLabe(mRunnerOrderBean.getActualFee()));
                    }
                }else{
                    if(mRunnerOrderBean.getPayedFee() > 0&&mRunnerOrderBean.getRunvip()!=1){
                        mOrderOtherPayLy.setVisibility(View.VISIBLE);
                        mOrderOtherPayTipTv.setText("使用其他支付");
                        mOrderOtherPayTv.setText("-" + curflagLabe(mRunnerOrderBean.getPayedFee()));
                    }
                    mOrderNeedPayLy.setVisibility(View.VISIBLE);
                    mOrderNeedPayTv.setText(curflagLabe(mRunnerOrderBean.getActualFee()));
                }
            }
            //打赏费
            if(mRunnerOrderBean.getRuncash()>0){
                mDsFeeLy.setVisibility(View.VISIBLE);
                mDsFeeTv.setText(MoneysymbolUtils.getCurrencySymbol() + " " + MathExtendUtil.formatMoney(mRunnerOrderBean.getRuncash()));
            }else{
                mDsFeeLy.setVisibility(View.GONE);
            }
            // Grid cells load thumbnail URLs made by appending ".thumb.jpg" to each picture URL,
            // while setPicUrls gives the adapter the unmodified URLs. Each cell is a square one
            // third of the screen width minus 112 dp: if 112 dp is 336 px on a 1080 px screen,
            // each cell is (1080 − 336) / 3 = 248 px.
            if(mRunnerOrderBean.getRunpics()!=null&&!mRunnerOrderBean.getRunpics().isEmpty()){
                mPhotorecordingLy.setVisibility(View.VISIBLE);
                List<String> picStr=new ArrayList<>();
                for (int index=0;index<mRunnerOrderBean.getRunpics().size();index++){
                    picStr.add(mRunnerOrderBean.getRunpics().get(index)+".thumb.jpg");
                }
                int width = (int) ((DensityUtils.getScreenWidth(this) - Util.dipToPx(this,112.0F)) / 3.0F);
                BitmapParam mBitmapParam = new BitmapParam(width,width);
                ForumImgGridViewAdapter mPhotorecordingImgGridViewAdapter=new ForumImgGridViewAdapter(this, picStr, true, mBitmapParam);
                mPhotorecordingImgGridViewAdapter.setPicUrls(mRunnerOrderBean.getRunpics());
                mPhotorecordingGv.setAdapter(mPhotorecordingImgGridViewAdapter);
            }else{
                mPhotorecordingLy.setVisibility(View.GONE);
            }
            if(!StringUtils.isNullOrEmpty(mRunnerOrderBean.getRemarks())){
                mRemarkLy.setVisibility(View.VISIBLE);
                mRemarkTv.setText(mRunnerOrderBean.getRemarks());
            }else{
                mRemarkLy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示订单商品信息
     */
    private void displayOrderProInfo(RunnerOrderBean mRunnerOrderBean) {
        if(mRunnerOrderBean!=null){
            mProdNameTv.setText(mRunnerOrderBean.getGoodsName());
            mProdStartAddressTv.setText(mRunnerOrderBean.getFaddress());
            mProdStartNameTv.setText(mRunnerOrderBean.getFcontact());
            mProdStartPhoneTv.setText(mRunnerOrderBean.getFmobile());

            // Same VIP-pending rule as the fee section: recipient details are replaced by prompts
            // to tell the courier, and the drop-off distance is hidden.
            if(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1){
                mProdEndAddressTv.setText("请将收货地址告知配送员");
                mProdEndNameTv.setText("请将联系人告诉配送员");
                mProdEndPhoneTv.setText("请将联系电话告知配送员");
                mProdSEndDistanceTv.setVisibility(View.GONE);
            }else {
                mProdEndAddressTv.setText(mRunnerOrderBean.getTaddress());
                mProdEndNameTv.setText(mRunnerOrderBean.getTcontact());
                mProdEndPhoneTv.setText(mRunnerOrderBean.getTmobile());
            }
            // The distance lookup is asynchronous, so the distance views may be filled after the
            // rest of this method has finished.
            displayLBSData(mRunnerOrderBean);
            // The route button disappears once the sender status is 3 or the order status is 6, or
            // when either endpoint is (0,0), which this code treats as having no coordinates.
            if (mRunnerOrderBean.getSenderStatus() == 3||mRunnerOrderBean.getOrderStatus()==6|| //订单完成
                    (mRunnerOrderBean.getFlongitude()==0&&mRunnerOrderBean.getFlatitude()==0)||(mRunnerOrderBean.getTlongitude()==0&&
                    mRunnerOrderBean.getTlatitude()==0)) {
                mSenderInfoLBSIv.setVisibility(View.GONE);
            } else {
                mSenderInfoLBSIv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 其他状态信息
     */
    private void displayOrderStatuInfo(RunnerOrderBean mRunnerOrderBean) {
        // Progress and button state depend on both the order status and the sender status; the
        // sender card is shown only once a sender is attached.
        setScheduleStatus(mRunnerOrderBean.getOrderStatus(), mRunnerOrderBean.getSenderStatus(), mRunnerOrderBean.getOrdercount(), mRunnerOrderBean.getRunvip());
        displaySenderInfo(mRunnerOrderBean.getSender(), mRunnerOrderBean.getSenderStatus());
    }

    /**
     * 时间展示
     */
    private void displayOrderTime(RunnerOrderBean mRunnerOrderBean) {
        if(mRunnerOrderBean!=null) {
            // In the VIP-pending case the header total shows only when a positive amount is known;
            // otherwise the label alone reads "待确认".
            if(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1){
                if(mRunnerOrderBean.getTotalFee()>0.0){
                    mSendTotalFeeLabelTv.setVisibility(View.VISIBLE);
                    mSendTotalFeeLabelTv.setText(MoneysymbolUtils.getCurrencySymbol());
                    mSendTotalFeeTv.setVisibility(View.VISIBLE);
                    mSendTotalFeeTv.setText(MathExtendUtil.trimTrailingZero(String.valueOf(mRunnerOrderBean.getTotalFee())));
                }else {
                    mSendTotalFeeLabelTv.setVisibility(View.VISIBLE);
                    mSendTotalFeeLabelTv.setText("待确认");
                    mSendTotalFeeTv.setVisibility(View.GONE);
                }
            }else{
                mSendTotalFeeLabelTv.setVisibility(View.VISIBLE);
                mSendTotalFeeLabelTv.setText(MoneysymbolUtils.getCurrencySymbol());
                String mTotal="";
                // Outside the VIP-pending case the total is the plain String.valueOf of the fee,
                // with no trimming, unlike the fee rows.
                mTotal = String.valueOf(mRunnerOrderBean.getTotalFee());
                mSendTotalFeeTv.setText(mTotal);
            }

            //计划送达
            String pDateTime = mRunnerOrderBean.getPlannedDate()+" "+mRunnerOrderBean.getPlannedTime();
            String arriveTime = DateUtils.formatTimeMinusMinutes(pDateTime,mRunnerOrderBean.getTime());
            if(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1){
                mRSendTimeTv.setText("待确认");
            }else{
                mRSendTimeTv.setText(Util.tabSeparateParts(arriveTime));
            }
            mAddTimeTv.setText(Util.swapSpaceParts(mRunnerOrderBean.getAddTime()));

            // Sender statuses 3 and 4 switch the label to delivery time and show endTime; every
            // other status shows the remaining time.
            if ((mRunnerOrderBean.getSenderStatus() == 3 || mRunnerOrderBean.getSenderStatus() == 4)) {
                mLeftTimeLabelTv.setText("送达时间");
                mLeftTimeTv.setText(Util.swapSpaceParts(mRunnerOrderBean.getEndTime()));
                mLeftTimeTv.setTextColor(mContext.getResources().getColor(R.color.base_text_color));
            } else {
                mLeftTimeLabelTv.setText("剩余时间");
                if(mRunnerOrderBean.getRunvip()==1&&mRunnerOrderBean.getSenderStatus() <= 1){
                    mLeftTimeTv.setText("待确认");
                }else{
                    // 预期送达时间
                    String pfinishDT = mRunnerOrderBean.getPlannedDate() + " " + mRunnerOrderBean.getPlannedTime();
                    // 是否超时
                    String lastTime = DateUtils.describeTimeRemaining(pfinishDT,mRunnerOrderBean.getTime());
                    mLeftTimeTv.setText(Util.swapSpaceParts(lastTime));
                    // describeTimeRemaining returns the literal "超时" for an overdue order, which is
                    // coloured base_color. The result must not be null because equals is called on
                    // it.
                    if(lastTime.equals("超时")) {
                        mLeftTimeTv.setTextColor(mContext.getResources().getColor(R.color.base_color));
                    }else{
                        mLeftTimeTv.setTextColor(mContext.getResources().getColor(R.color.base_text_color));
                    }
                }
            }
        }
    }

    /**
     * 显示配送信息
     */
    private void displaySenderInfo(TakeawaySenderEntity sender,int senderStatus) {
        // The sender card needs a sender object with a non-empty id and a non-zero sender status;
        // any one missing hides the card.
        if (sender != null && !StringUtils.isNullOrEmpty(sender.getId()) && senderStatus != 0) {
            mSenderInfoMainView.setVisibility(View.VISIBLE);
            BitmapManager.getInstance().displayImage(mSenderInfoHeadIcon, sender.getPic());
            mSenderInfoNameTv.setText(sender.getNickName());
            mSenderInfoPhoneTv.setText(sender.getPhone());

        } else {
            mSenderInfoMainView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取跑腿订单详情
     */
    private void getOrderDetail(String userid, String orderid) {
        // The reply arrives asynchronously in dispatchNetResponse.
        DeliveryHelper.getRunnerOrderDetail(this, userid, orderid, 1);
    }

    /**
     * 设置配送状态
     *
     * @param mStatus 订单状态
     * @param cStatus 配送员状态
     */
    private void setScheduleStatus(int mStatus, int cStatus, int orderCount, int runvip) {
        // The header text is built up here and set once, after the branch below and the optional
        // VIP order count.
        StringBuffer order_status = new StringBuffer();
        order_status.append("订单状态: ");
        mOrderTimeTipTv.setVisibility(View.GONE);
        // Any running payment countdown is stopped first, so a re-render never leaves two timers
        // writing to the same view.
        if(time!=null){
            time.cancel();
            time=null;
        }
        // The button's visibility, enabled state and colour are reset on every call because some
        // branches below hide it or grey it. Without the reset, that look would survive a refresh
        // into a state that needs the button.
        mOrderCommitTv.setVisibility(View.VISIBLE);
        mOrderCommitTv.setEnabled(true);
        mOrderCommitTv.setBackgroundResource(R.color.base_color);
        // Branches run in order and the first match wins, keyed on sender status (cStatus) then
        // order status (mStatus). A pair matching no branch leaves the button visible with its
        // previous text and the tip unchanged.
        if (cStatus == 0 && mStatus == 1) {
            mOrderTipTv.setText("");
            mOrderCommitTv.setText("去支付");
            order_status.append("未支付");
        } else if (cStatus == 0) {
            mOrderTipTv.setText("");
            mOrderCommitTv.setText("取消订单");
            order_status.append("待接单");
        } else if (cStatus == 1) {
            mOrderTipTv.setText("派送中订单不可取消");
            mOrderCommitTv.setText("取消订单");
            mOrderCommitTv.setBackgroundResource(R.color.base_text_hint_color);
            order_status.append("待取件");

        }else if(cStatus==2&&mStatus==1){
            //未支付
            if(mRunnerOrderBean!=null&&StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())){
                mOrderTipTv.setText("配送员已确认您的费用，请及时支付");
                mOrderTimeTipTv.setVisibility(View.GONE);
            }else{
                String mMsTime= DateUtils.getRemainingMillisUntilDeadline(mRunnerOrderBean.getSentTime());
                if(mMsTime.equals("false")){
                    mOrderTipTv.setText("订单已失效");
                    mOrderTimeTipTv.setVisibility(View.GONE);
                }else{
                    mOrderTimeTipTv.setVisibility(View.VISIBLE);
                    mOrderTimeTipTv.setTag(mMsTime);
                    if(time!=null){
                        time.cancel();
                    }
                    // The remaining-time string must parse as a long, or parseLong throws. When
                    // the timer finishes the order is shown as expired and the button is disabled;
                    // the null checks cover views cleared by unbind.
                    time=new MyCountTimer(Long.parseLong(mMsTime),10L,mMsTime,2);
                    time.start();
                    time.setTextView(mOrderTimeTipTv);
                    time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                        @Override
                        public void onCountFinished(String msg) {
                            if (mOrderTipTv != null) {
                                mOrderTipTv.setText("订单已失效");
                            }
                            if (mOrderCommitTv != null) {
                                mOrderCommitTv.setEnabled(false);
                                mOrderCommitTv.setBackgroundResource(R.color.base_text_hint_color);
                            }
                        }
                    });

                    mOrderTipTv.setText("订单即将失效,请及时支付");
                }

            }
            mOrderCommitTv.setText("确认付款");
            order_status.append("已取件");

        } else if(cStatus == 2&&(mStatus==2||mStatus==3||mStatus==5)){
            mOrderTipTv.setText("跑腿人员已取件,正在努力配送中...");
            mOrderCommitTv.setVisibility(View.GONE);
            order_status.append("已取件");

        }else if (cStatus == 3 && mStatus != 6) {
            mOrderTipTv.setText("您的订单已经送达");
            mOrderCommitTv.setText("确定");
            order_status.append("已送达");
        } else if(mStatus == 6){
            mOrderTipTv.setText("您的订单已配送完成");
            mOrderCommitTv.setVisibility(View.GONE);
            order_status.append("已完成");
        }

        // VIP orders get the selected icon, and a count above one is appended, for example an
        // order count of 3 adds "(3)".
        if(runvip==1){
            mOrderVipIv.setImageResource( R.mipmap.icon_comm_vip_select);
            if (orderCount > 1) {
                order_status.append("(" + orderCount + ")");
            }
        }else{
            mOrderVipIv.setImageResource( R.mipmap.icon_comm_vip_unselect);
        }
        mOrderStateTv.setText(order_status.toString());
        // Sender status 0 shows the waiting notice: the payment version when the order status is
        // 1, the summary version otherwise.
        if (cStatus == 0) {
            if(mStatus==1){
                mWaitOrderTipTv.setText(getResources().getString(R.string.runner_wait_pay_anomalous));
            }else{
                mWaitOrderTipTv.setText(getResources().getString(R.string.runner_summary_wait_anomalous));
            }

            mWaitOrderTipTv.setVisibility(View.VISIBLE);
        } else {
            mWaitOrderTipTv.setVisibility(View.GONE);
        }

        // Progress steps light up by threshold: sender status 1 lights the first step, 2 also
        // lights pick-up and the first line, 3 or more also lights delivered and the second line.
        // The last step and line light up only when the order status equals Finish, whatever the
        // sender status.
        if (cStatus > 0) {
            statusGetOrderTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector_h);
        } else {
            statusGetOrderTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector);
        }

        if (cStatus > 1) {
            statusPickUpTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector_h);
            statusView1.setBackgroundColor(getResources().getColor(R.color.base_color));
        } else {
            statusPickUpTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector);
            statusView1.setBackgroundColor(getResources().getColor(R.color.order_schedule_unset_line));
        }

        if (cStatus > 2) {
            statusDeliveryEndTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector_h);
            statusView2.setBackgroundColor(getResources().getColor(R.color.base_color));
        } else {
            statusView2.setBackgroundColor(getResources().getColor(R.color.order_schedule_unset_line));
            statusDeliveryEndTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector);
        }


        if (mStatus == RunnerOrderStatusType.Finish.getValue()) {
            statusCompletedTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector_h);
            statusView3.setBackgroundColor(getResources().getColor(R.color.base_color));
        } else {
            statusCompletedTv.setBackgroundResource(R.mipmap.icon_schedul_wait_order_bg_selector);
            statusView3.setBackgroundColor(getResources().getColor(R.color.order_schedule_unset_line));
        }
    }


    /**
     * 打电话
     *
     * @param phone
     */
    private void callPhone(final String phone) {
        // The number is shown for confirmation first; confirming dismisses the dialog and asks for
        // phone permission before any dial.
        mCallDialog =DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phone);
            }
        });
    }

    @Override
    @OnClick({R.id.run_order_details_totaltip_tv,R.id.run_errands_order_view_callphone_iv,R.id.id_act_start_address_ly
    ,R.id.id_act_end_address_ly,R.id.run_errands_order_info_lbs_iv})
    public void onClick(View v) {
        // Each branch does nothing until an order is loaded; the branch taken depends only on the
        // clicked view's id.
        switch (v.getId()){
            case R.id.tv_run_errands_order_details_ordercommit:
                if(mRunnerOrderBean!=null){
                    comitOrder(mRunnerOrderBean.getOrderStatus(),mRunnerOrderBean.getSenderStatus());
                }
                break;
            case R.id.iv_run_errands_order_details_send_info_callphone:
                if (mRunnerOrderBean != null) {
                    // getSender is dereferenced directly, so this needs an order with a sender
                    // attached.
                    callPhone(mRunnerOrderBean.getSender().getPhone());
                }
                break;
            case R.id.ll_run_errands_order_details_startaddress:
                if(mRunnerOrderBean!=null){
                    ArrayList<MapPoint> pointArr = new ArrayList<>();
                    // A pickup at (0,0) counts as having no coordinates: a toast is shown and the
                    // map receives only the "my location" point.
                    if(mRunnerOrderBean.getFlatitude() == 0 &&mRunnerOrderBean.getFlongitude() == 0){
                        ToastUtils.showShortToastText(RunErrandsOrderDetailsActivity.this, DeliveryTipStringUtils.getDeliveryTip1());
                    }else{
                        MapPoint endPoint = new MapPoint();
                        endPoint.lat = Double.valueOf(mRunnerOrderBean.getFlatitude());
                        endPoint.lng = Double.valueOf(mRunnerOrderBean.getFlongitude());
                        endPoint.title = "取货地址";
                        endPoint.address = mRunnerOrderBean.getFaddress();
                        endPoint.type = 1;
                        pointArr.add(endPoint);
                    }

                    MapPoint startPoint = new MapPoint();
                    startPoint.title = "我的位置";
                    startPoint.type = 0;
                    pointArr.add(startPoint);
                    // For the listed APP_ID values a different map screen is opened; it always
                    // gets both pickup and drop-off coordinates as strings, whichever address was
                    // tapped. All other apps get the point list under "csl.map.lbs.point.arr".
                    if(Constant.APP_ID == 61||Constant.APP_ID==157
                            ||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343){
                        Intent intent=new Intent(RunErrandsOrderDetailsActivity.this,BBGMapPointActivity.class);
                        intent.putExtra("KEY_LAT_1", String.valueOf(mRunnerOrderBean.getFlatitude()));
                        intent.putExtra("KEY_LNG_1", String.valueOf(mRunnerOrderBean.getFlongitude()));
                        intent.putExtra("KEY_LAT_2", String.valueOf(mRunnerOrderBean.getTlatitude()));
                        intent.putExtra("KEY_LNG_2", String.valueOf(mRunnerOrderBean.getTlongitude()));
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(RunErrandsOrderDetailsActivity.this, MapPointActivity.class);
                        intent.putParcelableArrayListExtra("csl.map.lbs.point.arr",pointArr);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.ll_run_errands_order_details_endaddress:
                if(mRunnerOrderBean!=null){
                    ArrayList<MapPoint> pointArr = new ArrayList<>();
                    // Mirror of the pickup case for the drop-off address, with point type 2
                    // instead of 1.
                    if(mRunnerOrderBean.getTlatitude() == 0 &&
                            mRunnerOrderBean.getTlongitude() == 0){
                        ToastUtils.showShortToastText(RunErrandsOrderDetailsActivity.this, DeliveryTipStringUtils.getDeliveryTip1());
                    }else{
                        MapPoint endPoint = new MapPoint();
                        endPoint.lat = mRunnerOrderBean.getTlatitude();
                        endPoint.lng = mRunnerOrderBean.getTlongitude();
                        endPoint.title = "送货地址";
                        endPoint.address = mRunnerOrderBean.getTaddress();
                        endPoint.type = 2;
                        pointArr.add(endPoint);
                    }
                    MapPoint startPoint = new MapPoint();
                    startPoint.title = "我的位置";
                    startPoint.type = 0;
                    pointArr.add(startPoint);
                    if(Constant.APP_ID == 61||Constant.APP_ID==157
                            ||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343){
                        Intent intent=new Intent(RunErrandsOrderDetailsActivity.this,BBGMapPointActivity.class);
                        intent.putExtra("KEY_LAT_1", String.valueOf(mRunnerOrderBean.getFlatitude()));
                        intent.putExtra("KEY_LNG_1", String.valueOf(mRunnerOrderBean.getFlongitude()));
                        intent.putExtra("KEY_LAT_2", String.valueOf(mRunnerOrderBean.getTlatitude()));
                        intent.putExtra("KEY_LNG_2", String.valueOf(mRunnerOrderBean.getTlongitude()));
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(RunErrandsOrderDetailsActivity.this, MapPointActivity.class);
                        intent.putParcelableArrayListExtra("csl.map.lbs.point.arr",pointArr);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_run_errands_order_details_send_info_lbs:
                if(mRunnerOrderBean!=null){
                    // Opens a ride route from the pickup (起点) to the drop-off (终点) for the
                    // attached sender, so a sender must be present; the route button is hidden
                    // when either endpoint is (0,0).
                    MapPoiEntity startPoint = new MapPoiEntity(
                            mRunnerOrderBean.getFlatitude(),
                            mRunnerOrderBean.getFlongitude());
                    startPoint.setPoiname("起点");
                    startPoint.setAddress(mRunnerOrderBean.getFaddress());

                    MapPoiEntity endPoint = new MapPoiEntity(
                            mRunnerOrderBean.getTlatitude(),
                            mRunnerOrderBean.getTlongitude());
                    endPoint.setAddress(mRunnerOrderBean.getTaddress());
                    endPoint.setPoiname("终点");
                    RideRouteActivity.laucnher(mContext,startPoint,endPoint,mRunnerOrderBean.getSender().getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so its callback stops updating the screen after destruction.
        // The unbinder is used last, after EventBus no longer delivers events that touch views.
        if(time!=null){
            time.cancel();
        }
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }
    //刷新订单详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunOrderPaySuccedEvent(OrderTypeEvent event) {
        // Only 4113 events for this screen's order trigger a full reload; event.title must be
        // non-null for any 4113 event, because equals is called on it.
        if(event!=null&&event.orderType==4113&&event.title.equals(orderId)){
            loading();
            getOrderDetail(userId, orderId);
        }

    }
    /**
     * Formats a fee as the currency symbol, a space, then the amount's string form passed through
     * trimTrailingZero; for example 12.0 is passed on as "12.0".
     */
    private String curflagLabe(double money){
        return MoneysymbolUtils.getCurrencySymbol()+" "+MathExtendUtil.trimTrailingZero(money+"");
    }
    /**
     * 提交订单操作
     * @param cStatus 订单状态
     * @param mStatus 配送员状态
     */
    private void comitOrder(int cStatus,int mStatus){
        // The parameter names are the reverse of setScheduleStatus: here cStatus is the order
        // status and mStatus the sender status, as the caller passes them. Sender 0 with order 1
        // opens the pay screen without a result, and any other sender-0 order is cancelled (reply
        // tag 4613). Sender 1 does nothing. Sender 2 with order 1 opens the pay screen for a
        // result, while sender 2 with order 2, 3 or 5 does nothing. Sender 3 with any order status
        // but 6 confirms receipt (reply tag 4611).
        if(mStatus==0&&cStatus==1){
            RunErrandsPayActivity.launcher(mContext,mRunnerOrderBean);
        }else if (mStatus == 0) {
            showProgressDialog("订单取消中...");
            OrderRequestHelper.cancelOrder(this, mRunnerOrderBean.getUserId(), mRunnerOrderBean.getOrderId());
        } else if (mStatus == 1) {
            return;
        }else if (mStatus == 2&&cStatus==1){
            RunErrandsPayActivity.launcherForResult(this,mRunnerOrderBean,REQUESTCODE_PAY);
        }else if (mStatus == 2&&(cStatus==2||cStatus==3||cStatus==5)) {
            return;
        } else if(mStatus == 3 && cStatus != 6){
            showProgressDialog("确认收货中...");
            ugradeOrders(mRunnerOrderBean.getUserId(), mRunnerOrderBean.getOrderId());
        }

    }
    /**
     * 更新跑腿订单状态
     * @param userId
     * @param orderId
     */
    private void ugradeOrders(String userId, String orderId) {
        // Asks the server to move the order to status 6; the reply is handled by the 4611 case,
        // which marks the order finished locally.
        DeliveryHelper.updateRunnerOrderStatus(this, userId, orderId, 6);

    }
    /**
     * 设置配送距离
     *
     * @param lat  送货地址纬度
     * @param lng  送货地址经度
     * @param slat 当前位置纬度
     * @param slng 当前位置经度
     */
    private void showSendDistanceView( double lat, double lng,double slat, double slng) {
        // Either point at (0,0) counts as unknown and hides the distance. formatDistance receives
        // longitude before latitude for each point, unlike this method's own parameters.
        if ((lng==0&&lat==0)||(slat==0 && slng==0)) {
            mProdSEndDistanceTv.setVisibility(View.GONE);
        } else {
            mProdSEndDistanceTv.setVisibility(View.VISIBLE);
            String distanceStr = Util.formatDistance(lng, lat, slng, slat);
            mProdSEndDistanceTv.setText("去这里" + distanceStr);
        }
    }
    /**
     * 设置取件距离
     *
     * @param lat   取货地址纬度
     * @param lng   取货地址经度
     * @param slat   当前位置纬度
     * @param slng   当前位置经度
     */
    private void showPickUpDistanceView(double lat, double lng,double slat, double slng) {

        // Same rule as showSendDistanceView, applied to the pickup address and its distance view.
        if ((lng==0&&lat==0)||(slat==0 && slng==0)) {
            mProdStartDistanceTv.setVisibility(View.GONE);
        } else {
            mProdStartDistanceTv.setVisibility(View.VISIBLE);
            String distanceStr = Util.formatDistance(lng, lat, slng, slat);
            mProdStartDistanceTv.setText("去这里" + distanceStr);
        }
    }

}
