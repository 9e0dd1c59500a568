/*
 * Shows one product order's details and runs its actions: paying through Alipay, WeChat or Stripe,
 * switching the pay way, cancelling, and confirming receipt. The order comes either as a
 * serialized OrderBean in the arguments or is fetched by order and user id. Each refresh or status
 * change funnels through displayData, which redraws every section from mOrderBean. Payment results
 * arrive through the Alipay callback, a local pay-result broadcast, or onActivityResult for
 * Stripe, and each ends in payHandlerStatus. The reply to that upgrade request lands in
 * updateHandler, which reads tempOrderStatus to tell a receipt confirmation from a payment, so
 * that field must be set before every upgrade call.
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
import com.ralnevio.luzhaitongcheng.activity.OrderQRCodeActivity;
import com.ralnevio.luzhaitongcheng.activity.StripePayActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.OrderListItemAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CancelEntity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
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
 * Lifecycle order matters: inflaterView binds views and registers on EventBus, initData reads the
 * arguments, and initWidget draws or fetches the order. onDestroy undoes each registration.
 */
public class OrderListDetailsNormFragment extends BaseFragment{

	/**
	 * back() writes these same key strings literally into its result Intent, so the constants and
	 * that method have to change together.
	 */
	public static final String DATA_ORDERID = "orderid";
	public static final String DATA_ORDERSTATUS = "orderstatus";

	@BindView(R.id.order_details_list_layout) PullToRefreshScrollView mSwipeRefreshLayout;
	@BindView(R.id.order_details_store_name) TextView mStoreName;
	@BindView(R.id.order_details_reach_money)TextView mReachMoneyTv;
	@BindView(R.id.order_details_enter_time) TextView mEnterTimeTv;
	@BindView(R.id.order_details_complete_time) TextView completeOrderTimeTv;
	@BindView(R.id.order_details_add_time) TextView addOrderTimeTv;
	
	@BindView(R.id.order_details_order_listview)IListView mBuyShopLv;
	@BindView(R.id.order_details_count_money_tv) TextView mCountMoney;
	@BindView(R.id.order_details_freight_money) TextView mfreightMoney;
	@BindView(R.id.order_details_actual_money) TextView mActualMoney;

	@BindView(R.id.order_details_logistics_layout) LinearLayout mLogisticsLayout;
	@BindView(R.id.order_details_logistics_name)TextView mLogisticsName;
	@BindView(R.id.order_details_logistics_number)TextView mLogisticsNumber;

	@BindView(R.id.order_details_countdown_time) TextView countDownTimeTv;
	@BindView(R.id.order_details_message_title) TextView mMessageTitleTv;
	@BindView(R.id.order_details_message_flag) ImageView mMessageFlagIv;
	@BindView(R.id.order_details_to_qr_order) TextView mQrOrderTv;
	@BindView(R.id.order_details_verify_code) TextView verifyCodeTv;

	@BindView(R.id.order_details_order_number)TextView mOrderNumber;
	@BindView(R.id.order_details_invoice_title)TextView mInvoiceTitle;
	@BindView(R.id.order_details_invoice_number)TextView mInvoiceNumTitle;
	@BindView(R.id.order_details_consignee_name)TextView mConsigneeName;
	@BindView(R.id.order_details_consignee_phone)TextView mPhoneTv;
	@BindView(R.id.order_details_consignee_add)TextView mAddressTv;
	
	@BindView(R.id.order_details_count_time_vs) View mCountTimeVs;
	@BindView(R.id.order_details_bg_layout_vs) View mHeadBgVs;
	@BindView(R.id.order_details_message_tv) TextView mMessageTv;
	
	@BindView(R.id.order_details_bottom_flag_lv) IListView mFlagLv;
	
	@BindView(R.id.order_details_bottom_opreation_layout) LinearLayout mBottomLayout;
	@BindView(R.id.order_details_bottom_submit_tv) TextView mSubmitTv;
	
	@BindView(R.id.order_details_change_payway) TextView orderDetailsPaywayTv;
	@BindView(R.id.order_details_payway_layout) RelativeLayout orderDetailsChangePaywayLayout;
	@BindView(R.id.order_details_overtime_tv) TextView overtimeTv;
	@BindView(R.id.order_details_change_payway_tv) TextView changePaywayTv;

	/**
	 * The single source for all drawing; it is replaced wholesale by a refreshed order, and
	 * mutated in place when the pay way or status changes.
	 */
	private OrderBean mOrderBean;
	private OrderListItemAdapter mOrderAdapter;
	private LoginBean mLoginBean;

	/**
	 * Countdown for an unpaid order; setWaitPayInfo cancels the previous instance before creating
	 * a new one, so repeated redraws never leave two timers running.
	 */
	private MyCountTimer time;
	private LocalBroadcastManager localBroadcastManager;
	private WXPaySuccedReceiver wxPaySuccedReceiver;
	/**
	 * Guards the pay-result broadcast so only the first one after toWxPay is handled; toWxPay
	 * clears it, and the receiver sets it before acting.
	 */
	private boolean iscallback;
	/**
	 * Set to 6 before a receipt confirmation and to 2 before a payment upgrade; updateHandler
	 * branches on it when the shared reply tag comes back.
	 */
	private int tempOrderStatus;
	/**
	 * Becomes true once the pay deadline has passed, either at draw time or when the timer
	 * finishes, and then keeps the pay button hidden.
	 */
	private boolean isCountTimeEnd = false;
	private PublicTitleBarBuilder titleBar;
	private boolean isAutoPay;
	/**
	 * Holds the pay way picked in the dialog until the reset reply arrives;
	 * changePaywaySetPayParameter then copies it into the order.
	 */
	private String tempPayway;
	/**
	 * Request codes checked in onActivityResult to tell the Stripe payment screen's result from
	 * the cancel-order screen's result.
	 */
	public static final int REQUESTCODE_STRIPE_PAY = 1001;
	public static final int REQUESTCODE_CANCELORDER = 1002;
	/**
	 * Non-empty only after a Stripe result; ugradeOrders uses it to pick the Stripe request, so
	 * the Alipay and WeChat success paths null it first.
	 */
	private String mStripeToken;
	private Unbinder mUnbinder;
	/**
	 * Stops the locally saved points score from being reduced more than once per screen;
	 * setWaitPayInfo clears it and setPaySuccedInfo sets it after deducting.
	 */
	private boolean isJifenDeducted = false;

	/**
	 * With a null bean the Bundle stays empty, so initData later reads null ids and a false
	 * autopay flag.
	 */
	public static OrderListDetailsNormFragment newInstance(OrderBean mOrderBean, boolean isAutoPay) {
		OrderListDetailsNormFragment mNormFragment = new OrderListDetailsNormFragment();
		Bundle args = new Bundle();
		if (mOrderBean != null) {
			args.putSerializable("order_bean", mOrderBean);
			args.putBoolean("autopay", isAutoPay);
		}
		mNormFragment.setArguments(args);
		return mNormFragment;
	}
	
	/**
	 * Used when only ids are known; initWidget sees no bean and fetches the order with these ids.
	 */
	public static OrderListDetailsNormFragment newInstance(String orderId, String userId) {
		OrderListDetailsNormFragment mNormFragment = new OrderListDetailsNormFragment();
		Bundle args = new Bundle();
		args.putString("userid",userId);
		args.putString("orderid", orderId);
		mNormFragment.setArguments(args);
		return mNormFragment;
	}
	
	@OnClick(R.id.order_details_to_qr_order)
	public void toOrderQRCode(){
		Bundle bundle = new Bundle();
		// Only the order id is handed on; the QR screen is started from the host activity, not for
		// a result.
		bundle.putString("order_id", mOrderBean.orderid);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), OrderQRCodeActivity.class);
		getActivity().startActivity(intent);
	}

	@OnClick(R.id.order_details_logistics_layout)
	public void toLogisticsInfo(){
		Bundle bundle = new Bundle();
		// Both express fields go through String.valueOf, so a null value reaches the URL builder
		// as the text "null".
		bundle.putString("uri_key",WebSiteUtils.getExpressQueryUrl(String.valueOf(mOrderBean.express_type),String.valueOf(mOrderBean.express_no)));
		bundle.putString("name",getString(R.string.order_list_normal_title));
		bundle.putBoolean("shareflag",false);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), WebViewActivity.class);
		getActivity().startActivity(intent);
	}

	@OnClick(R.id.order_details_bottom_submit_tv)
	public void toPay(){
		// A shipped order reuses this button as receipt confirmation; other statuses dispatch on
		// pay_way, and a pay way other than the three listed does nothing.
		if(mOrderBean!=null){
			if(mOrderBean.order_status==ProductOrderStatusType.Sended.getValue()){
				confirmOrder();
				return;
			}
			if(PayWayType.ALIPAY_TYPE.getKey().equals(mOrderBean.pay_way)){
				toAliPay();
			}else if(PayWayType.WEIXIN_TYPE.getKey().equals(mOrderBean.pay_way)){
				toWxPay();
			}else if(PayWayType.STRIPE_TYPE.getKey().equals(mOrderBean.pay_way)){
				toStripePay();
			}
		}
	}

	@OnClick(R.id.order_details_payway_layout)
	public void onChangePayway(){
		if(mOrderBean!=null){
			OrderChangePaywayDialog changePaywayDialog = new OrderChangePaywayDialog(mContext, mOrderBean.pay_way);
			changePaywayDialog.show();
			changePaywayDialog.setPayWayListener(new OrderChangePaywayDialog.ChangePayWayTypeListener() {
				@Override
				public void onPayWaySelected(PayWayEntity payType) {
					// Choosing the current pay way again sends no request; otherwise the choice is
					// parked in tempPayway and the server is asked to re-issue payment data for
					// it.
					if(!mOrderBean.pay_way.equals(payType.payType)){
						tempPayway = payType.payType;
						showProgressDialog(OrderTipStringUtils.getOrderTipText12());
						OrderRequestHelper.orderPayReset(OrderListDetailsNormFragment.this,mLoginBean.id,mOrderBean.orderid,tempPayway);
					}
				}
			});
		}
	}

	/**
	 * Replaces every Alipay and WeChat credential on the order with the server's re-issued values,
	 * so the next toPay call signs with data that matches the new pay way.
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
		orderDetailsPaywayTv.setText("付款方式: " + getPayWayName(mOrderBean.pay_way));
	}

	private void confirmOrder() {
		if(mLoginBean!=null && mOrderBean!=null){
			DialogUtils.ComfirmDialog.showReceiptConfirmDialog(mContext, new DialogCallBack() {
				@Override
				public void onCallBack() {
					showProgressDialog();
					// 6 marks this upgrade as a receipt confirmation; updateHandler reads it back
					// to show the reward tip and move the order to Finish.
					tempOrderStatus = 6;
					// No Stripe token is passed, so ugradeOrders takes the plain upgrade request.
					ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus, null);
				}
			});
		}
	}

	private void autoToPay(OrderBean mOrderBean2) {
		// Payment starts by itself only when the caller asked for autopay and the order is still
		// waiting to be paid.
		if(mOrderBean2!=null && isAutoPay){
			if(mOrderBean2.order_status==ProductOrderStatusType.ToBePay.getValue()){
				toPay();
			}
		}
	}

	@Override
	protected View inflaterView(LayoutInflater arg0, ViewGroup arg1,
								Bundle arg2) {
		View mRoot = arg0.inflate(R.layout.fragment_order_details_norm_layout, null);
		mUnbinder = ButterKnife.bind(this, mRoot);
		// Registered here and unregistered in onDestroy, so order events reach this fragment for
		// the whole lifetime of its view.
		EventBus.getDefault().register(this);
		return mRoot;
	}

	@Override
	public void initData(){
		super.initData();
		// Either the serialized bean or the two id strings is present, depending on which
		// newInstance built the arguments.
		mOrderBean = (OrderBean) getArguments().getSerializable("order_bean");
		mLoginBean = mAppcation.getLoginUser();
		porderId = getArguments().getString("orderid");
		puserId = getArguments().getString("userid");
		isAutoPay = getArguments().getBoolean("autopay", false);
		// Only an order opened right after it was placed, or one shown awaiting payment here, still
		// has its points to deduct from the saved score.
		isJifenDeducted = !isAutoPay;
	}

	@Override
	public void initWidget(View parentView) {
		// Pads the submit button's themed card by 10dp on top and bottom only.
		int paddingValue = DensityUtils.dip2px(mContext, 10.0f);
		ThemeColorUtils.applyThemeCardWithPadding(mSubmitTv, 0,
				paddingValue, 0, paddingValue);
		initSwipeRefreshLayout();
		initProductInfoView();
		registerBroadReceiver();
		// Without a bean the title bar is built for status -1, which falls through to the plain
		// bar with no right action until the fetched order redraws it.
		if(mOrderBean!=null){
			if(StringUtils.isNullOrEmpty(mOrderBean.user_id)){
				// Fills a missing user id from the logged-in user, so a pull-to-refresh can send
				// it.
				mOrderBean.user_id = mLoginBean.id;
			}
			initTitleBar(mOrderBean.order_status);
			displayData(mOrderBean);
			autoToPay(mOrderBean);
		}else{
			initTitleBar(-1);
			showProgressDialog();
			// The progress dialog opened here is closed by dispatchNetResponse when the reply
			// arrives.
			getOrderDetail(puserId,                          porderId);
		}
	}

	private void registerBroadReceiver() {
		// Listens for two local broadcasts: pay results, and upload-task updates used to mark
		// order lines as reviewed.
		IntentFilter filter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
		IntentFilter filter1 = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		wxPaySuccedReceiver = new WXPaySuccedReceiver();
		localBroadcastManager.registerReceiver(wxPaySuccedReceiver, filter);
		localBroadcastManager.registerReceiver(msgReceiver, filter1);
	}

	private void initProductInfoView() {
		mBuyShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The clicked row's position indexes straight into mOrderBean.sub, so the list
				// adapter must keep the same order as that list.
				ProductDetailsActivity.laucnher(mContext,String.valueOf(mOrderBean.sub.get(position).goods_id));
			}
		});
	}

	private void getOrderDetail(String userid,String orderId) {
		// The reply comes back through dispatchNetResponse, in the branch that casts the data to
		// an OrderBean.
		OrderRequestHelper.getOrderDetail(this, userid,orderId, 1);
	}

	private void initSwipeRefreshLayout() {
		mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(mOrderBean!=null){
					// Prefers ids from the loaded order and falls back to the argument ids when
					// the first fetch has not yet succeeded.
					getOrderDetail(mOrderBean.user_id, mOrderBean.orderid);
				}else{
					getOrderDetail(puserId, porderId);
				}
			}
		});
	}

	private void initTitleBar(int order_status) {
		// Unpaid orders cancel in place after a confirm dialog; paid but not finished orders open
		// the cancel-order screen for a result; every other status gets no right action.
		if(order_status == ProductOrderStatusType.ToBePay.getValue()){
			titleBar = TitleBarUtils.createOrderDetailTitleBarWithCancel(getActivity());
			titleBar.setRightHidden(false);
			titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
				@Override
				public void onClick(View v, Object... args) {
					ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5,
							true, true, "提示", "您是否取消该订单!", "确定", "取消",
							-1, -1, new DialogCallBack() {
								@Override
								public void onCallBack() {
									// Disabled so the cancel cannot be sent twice; the cancel
									// reply branch of dispatchNetResponse enables it again.
									titleBar.setRightEnabled(false);
									showProgressDialog("正在取消订单...");
									OrderRequestHelper.cancelOrder(OrderListDetailsNormFragment.this, mLoginBean.id, mOrderBean.orderid);
								}
							},null);
				}
			});
		}else if(order_status==ProductOrderStatusType.ToBeSend.getValue() || order_status==ProductOrderStatusType.Cash.getValue() || order_status==ProductOrderStatusType.Sended.getValue()){
			titleBar = TitleBarUtils.createOrderDetailTitleBarWithCancel(getActivity());
			titleBar.setRightHidden(false);
			titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
				@Override
				public void onClick(View v, Object... args) {
					CancelEntity entity = new CancelEntity();
					entity.setOrderId(mOrderBean.orderid);
					entity.setUserId(mLoginBean.id);
					CancelOrderResultActivity.launchActivityForResult(OrderListDetailsNormFragment.this,entity , REQUESTCODE_CANCELORDER);
				}
			});
		}else{
			titleBar = TitleBarUtils.createOrderDetailTitleBar(getActivity());
			titleBar.setRightHidden(true);
		}
		titleBar.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
			@Override
			public void onClick(View v, Object... args) {
				back();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A Stripe result with a token goes through payHandlerStatus, and the stored token then
		// makes ugradeOrders pick the Stripe request.
		if(requestCode == REQUESTCODE_STRIPE_PAY){
			if(resultCode==Activity.RESULT_OK){
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					mStripeToken = bundle.getString("RESULT_DATA_TOKEN");
					payHandlerStatus();
				}
			}
		}
		if(requestCode == REQUESTCODE_CANCELORDER){
			if(resultCode==Activity.RESULT_OK){
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					String orderId = bundle.getString("orderid");
					// Acts only when the cancel screen reports this same order, then marks it as
					// applying for cancellation locally without refetching.
					if(mOrderBean.orderid.equals(orderId)){
						EventBus.getDefault().post(new OrderTypeEvent(4112, mOrderBean.orderid));
						updateOrderStatus(ProductOrderStatusType.Applying.getValue());
					}
				}
			}
		}
	}

	private void toStripePay() {
		List<AppPaymentEntity> mPaymentList = mAppcation.getHomeResult().getmPaymentList();
		// Looks for the payment method whose name matches the Stripe key and passes its
		// publishable key and the order's actual fee; with no match nothing launches.
		for(AppPaymentEntity entity:mPaymentList){
			if(PayWayType.STRIPE_TYPE.getKey().equals(entity.name)){
				StripePayParam stripeParam = new StripePayParam();
				stripeParam.setAppKey(entity.config.publishable_key);
				stripeParam.setMonkey(mOrderBean.actual_fee);
				StripePayActivity.launcherForResult(this, stripeParam, REQUESTCODE_STRIPE_PAY);
			}
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag,String responseJson, Object responseData) {
		// The dialog is closed first for every reply tag, including tags this switch ignores.
		cancelProgressDialog();
		switch (responseTag) {
			// This branch handles the pay-way reset reply, as its check for an OrderPayResetBean
			// shows; a "500" status is the success path.
			case 4145:
				cancelProgressDialog();
				if("500".equals(status)){
					if(responseData!=null && responseData instanceof OrderPayResetBean){
						OrderPayResetBean orderPayReset = (OrderPayResetBean) responseData;
						if(orderPayReset!=null){
							changePaywaySetPayParameter(orderPayReset);
						}else{
							ToastUtils.showShortToastText(mContext,OrderTipStringUtils.getOrderTipText11());
						}
					}else{
						ToastUtils.showShortToastText(mContext,OrderTipStringUtils.getOrderTipText11());
					}
				}else {
					Util.showMessage(mContext,OrderTipStringUtils.getOrderTipText11(),responseData);
				}
				break;
			case 4614:
				// Ends the pull-to-refresh spinner whatever the outcome, so a failed fetch does
				// not leave it spinning.
				mSwipeRefreshLayout.onRefreshComplete();
				if ("500".equals(status)) {
					OrderBean orderBean = (OrderBean) responseData;
					// typeId is reset to 0 on every freshly fetched order before it replaces the
					// current one.
					orderBean.typeId = 0;
					updateOrder(orderBean);
				}else if("-1".equals(status)){
					ToastUtils.showShortToastText(mContext,TipStringUtils.getLoadDataFailedText());
				} else{
					// On an error other than "-1" the bottom pay bar is hidden, so stale pay
					// actions are not offered for an order that could not be loaded.
					mBottomLayout.setVisibility(View.GONE);
					Util.showMessage(mActivity,TipStringUtils.getLoadDataFailedText(), responseData);
				}
				break;
			case 4613:
				// Re-enabled here for any cancel outcome, undoing the disable done when the cancel
				// was sent.
				titleBar.setRightEnabled(true);
				try {
					String msg = new JSONObject(responseJson).getString("msg");
					if ("500".equals(status)) {
						// On success the reply's msg field is itself a JSON string, and its
						// order_desc is shown as the toast text.
						String orderStatus = new JSONObject(msg).getString("order_desc");
						ToastUtils.showShortToastText(mContext, orderStatus);
						updateOrderStatus( ProductOrderStatusType.Cancel.getValue());
						EventBus.getDefault().post(new OrderTypeEvent(4112, mOrderBean.orderid));
					} else {
						ToastUtils.showShortToastText(mContext, msg);
					}
				}catch (Exception e){
					ToastUtils.showShortToastText(mContext,TipStringUtils.getTipTextL());
				}
				break;
		}
	}

	/**
	 * A null reply leaves the current order and screen untouched.
	 */
	private void updateOrder(OrderBean orderBean) {
		if(orderBean!=null){
			mOrderBean = orderBean;
			updateOrderStatus(mOrderBean.order_status);
		}
	}

	/**
	 * The title bar is rebuilt as well because its right-hand action depends on the status.
	 */
	private void updateOrderStatus(int orderStatus) {
		mOrderBean.order_status = orderStatus;
		initTitleBar(mOrderBean.order_status);
		displayData(mOrderBean);
	}

	private void displayData(OrderBean orderBean){
		displayOrderProductInfo(orderBean);
		displayOrderStateInfo(orderBean.order_status);
		displayLogisticsInfo(orderBean.express_company,orderBean.express_no);
		// isCountTimeEnd is passed through so a redraw after the deadline does not bring back the
		// pay button.
		displayBottomInfo(orderBean.order_status,isCountTimeEnd);
		displayToStore(orderBean.shipping_way,orderBean.verify_code,orderBean.order_status);
	}

	private void displayToStore(int shipping_way, String verify_code, int orderStatus) {
		// Both views are hidden first, so they show only for a paid, not yet shipped order with a
		// shipping_way above 0.
		mQrOrderTv.setVisibility(View.GONE);
		verifyCodeTv.setVisibility(View.GONE);
		if(orderStatus == ProductOrderStatusType.ToBeSend.getValue() || orderStatus==ProductOrderStatusType.Cash.getValue()){
			if(shipping_way>0){
				if(!TextUtils.isEmpty(verify_code)){
					verifyCodeTv.setVisibility(View.VISIBLE);
					verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont("验证码: ",verify_code,getResources().getColor(R.color.custom_text_black))));
				}
				mQrOrderTv.setVisibility(View.VISIBLE);
			}
		}
	}

	private void displayBottomInfo(int order_status,boolean isTimeEnd) {
		// Hidden by default; shown for an unpaid order still inside its deadline, or for a shipped
		// order, where the button becomes the receipt confirmation.
		mBottomLayout.setVisibility(View.GONE);
		if(order_status==ProductOrderStatusType.ToBePay.getValue()){
			if(!isTimeEnd){
				mBottomLayout.setVisibility(View.VISIBLE);
			}
		}else if(order_status==ProductOrderStatusType.Sended.getValue()){
			mSubmitTv.setText(mContext.getResources().getString(R.string.order_details_confirm_submit_tv));
			mBottomLayout.setVisibility(View.VISIBLE);
		}
	}

	private void displayLogisticsInfo(String expressCompany,String express_no) {
		// The whole logistics block depends on the express number alone; the company name is
		// printed as given, even when empty.
		if(!StringUtils.isNullOrEmpty(express_no)){
			mLogisticsLayout.setVisibility(View.VISIBLE);
			mLogisticsName.setText("物流名称: "+expressCompany);
			mLogisticsNumber.setText( Html.fromHtml( Util.wrapWithColorFont("物流编号: ", express_no, getResources().getColor(R.color.custom_nav_bg))));
		}else{
			mLogisticsLayout.setVisibility(View.GONE);
		}
	}

	private void displayOrderStateInfo(int order_status) {
		if(order_status == ProductOrderStatusType.ToBePay.getValue()){
			setWaitPayInfo();
		}else{
			setPaySuccedInfo(order_status);
		}
	}

	private void displayOrderProductInfo(OrderBean orderBean) {
		if(orderBean!=null){
			mStoreName.setText(orderBean.shop_name);
			String countMoney = null;
			String actualMoney = null;
			// buy_type 1 shows both totals as the points count plus the points name; otherwise the
			// currency symbol is prefixed to the fee strings.
			if(orderBean.buy_type==1){
				countMoney = orderBean.jfcount+ ConfigTypeUtils.getJifenName();
				actualMoney = orderBean.jfcount+ ConfigTypeUtils.getJifenName();
			}else{
				countMoney = MoneysymbolUtils.getCurrencySymbol()+orderBean.total_fee;
				actualMoney = MoneysymbolUtils.getCurrencySymbol()+orderBean.actual_fee;
			}
			if (orderBean.sub != null) {
				// The count is the number of order lines in sub, not a sum of quantities.
				mCountMoney.setText(Html.fromHtml(Util.wrapWithColorFont(
						"共" + orderBean.sub.size() + "件 ", countMoney,
						getResources().getColor(R.color.custom_primary))));
			}
			if (orderBean.shipping_way == 1) {
				mfreightMoney.setVisibility(View.GONE);
			} else {
				mfreightMoney.setVisibility(View.VISIBLE);
				// Example: shipping_fee "0.00" parses to 0.0 and shows the free-shipping text; "5"
				// shows the currency symbol plus 5. An empty fee also takes the else branch.
				if(!StringUtils.isNullOrEmpty(orderBean.shipping_fee) && Double.valueOf(orderBean.shipping_fee)==0.0){
					mfreightMoney.setText("免运费");
				}else{
					mfreightMoney.setText(Html.fromHtml(Util.wrapWithColorFont("运费 ",MoneysymbolUtils.getCurrencySymbol()+orderBean.shipping_fee,
							getResources().getColor(R.color.custom_primary))));
				}
			}
			mActualMoney.setText(Html.fromHtml(Util.wrapWithColorFont("实付款 ", actualMoney,
					getResources().getColor(R.color.custom_primary))));

			mConsigneeName.setText("收货人: " + orderBean.consignee);
			mPhoneTv.setText("电  话: " + orderBean.mobile);
			if(!StringUtils.isNullOrEmpty(orderBean.address)){
				mAddressTv.setText("地  址: " + orderBean.address.trim());
			}else{
				mAddressTv.setVisibility(View.GONE);
			}

			if (orderBean.shipping_way == 1) {
				if (StringUtils.isNullOrEmpty(orderBean.planned_date)
						|| StringUtils.isNullOrEmpty(orderBean.planned_time)) {
					mEnterTimeTv.setVisibility(View.GONE);
				} else {
					mEnterTimeTv.setVisibility(View.VISIBLE);
					mEnterTimeTv.setText("到店时间: " + orderBean.planned_date+ " " + orderBean.planned_time);
				}
			}
			// Runs after the in-store branch, so when both flags are 1 the group-buy label
			// replaces the arrival-time label.
			if (orderBean.group_buy == 1) {
				if (StringUtils.isNullOrEmpty(orderBean.planned_date)
						|| StringUtils.isNullOrEmpty(orderBean.planned_time)) {
					mEnterTimeTv.setVisibility(View.GONE);
				} else {
					mEnterTimeTv.setVisibility(View.VISIBLE);
					mEnterTimeTv.setText("有效时间: " + orderBean.planned_date + " "+ orderBean.planned_time);
				}
			}

			// The completion time is hidden for cash orders even when finishTime is set.
			if(orderBean.pay_way.equals(PayWayType.CASH_TYPE.getKey()) || StringUtils.isNullOrEmpty(orderBean.finishTime)){
				completeOrderTimeTv.setVisibility(View.GONE);
			}else{
				completeOrderTimeTv.setVisibility(View.VISIBLE);
				completeOrderTimeTv.setText("完成时间: " + orderBean.finishTime);
			}

			if(!StringUtils.isNullOrEmpty(orderBean.add_time)){
				addOrderTimeTv.setVisibility(View.VISIBLE);
				addOrderTimeTv.setText("下单时间: " + orderBean.add_time);
			}else{
				addOrderTimeTv.setVisibility(View.GONE);
			}

			List<TakeAwayTypeFlagEntity> flagList = new ArrayList<TakeAwayTypeFlagEntity>();
			// The threshold-discount flag is added only when both the threshold and the discount
			// are non-zero; its type keeps the entity's default.
			if(orderBean.deduct_cost!=0 && orderBean.deduct_money!=0){
				TakeAwayTypeFlagEntity enoughJian = new TakeAwayTypeFlagEntity();
				enoughJian.enoughMoney = orderBean.deduct_cost+"";
				enoughJian.subtractMoney = orderBean.deduct_money+"";
				flagList.add(enoughJian);
			}

			if(orderBean.balance!=0){
				TakeAwayTypeFlagEntity useBalance = new TakeAwayTypeFlagEntity();
				useBalance.type=3;
				useBalance.subtractMoney = orderBean.balance+"";
				flagList.add(useBalance);
			}

			// A coupon id of "0" counts as no coupon; coupon_type must be numeric when present,
			// since Integer.valueOf throws otherwise.
			if(!TextUtils.isEmpty(orderBean.coupon_id) && !orderBean.coupon_id.equals("0")){
				TakeAwayTypeFlagEntity coupon = new TakeAwayTypeFlagEntity();
				coupon.type=2;
				if(!TextUtils.isEmpty(orderBean.coupon_type)){
					coupon.couponType = Integer.valueOf(orderBean.coupon_type);
				}
				coupon.subtractMoney = orderBean.coupon_fee;
				flagList.add(coupon);
			}
			// The else branch covers a status of 1, 2, 3, 5 or 6 with no return offer and positive
			// points, and shows only the points hint. In this branch the points line is added only
			// when a return offer is also present, so sb is empty exactly when no return offer is
			// set.
			if(!(orderBean.order_status==1 || orderBean.order_status==2 || orderBean.order_status==3 || orderBean.order_status==5 || orderBean.order_status==6)|| (orderBean.return_cost!=0 && orderBean.return_money!=0)||(orderBean.addJifen<=0)){
				StringBuilder sb = new StringBuilder();
				if(orderBean.return_cost!=0 && orderBean.return_money!=0){
					sb.append("满"+ MathExtendUtil.trimTrailingZero(orderBean.return_cost+"")+"返" +
							MathExtendUtil.trimTrailingZero(orderBean.return_money+"")+MoneysymbolUtils.getYuanUnit()+"优惠券,最高返" + MathExtendUtil.trimTrailingZero(orderBean.return_money_max+"") + MoneysymbolUtils.getYuanUnit()+",下次购买即可使用!");
					mReachMoneyTv.setVisibility(View.VISIBLE);
				}
				if((orderBean.order_status==1 || orderBean.order_status==2 || orderBean.order_status==3 || orderBean.order_status==5 || orderBean.order_status==6)&& (orderBean.addJifen>0)){
					sb.append("\n");
					sb.append(TipStringUtils.buildPointsEarnHint(orderBean.addJifen));
				}
				if(StringUtils.isNullOrEmpty(sb.toString())){
					mReachMoneyTv.setVisibility(View.GONE);
				}else{
					mReachMoneyTv.setText(sb.toString());
				}
			}else{
				mReachMoneyTv.setText(TipStringUtils.buildPointsEarnHint(orderBean.addJifen));
				mReachMoneyTv.setVisibility(View.VISIBLE);
			}

			TakeAwayTypeFalgAdapter typeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, flagList);
			mFlagLv.setAdapter(typeFalgAdapter);
			changePaywayTv.setVisibility(View.VISIBLE);
			// Pay-way changing is disabled for the pay type fromCode(4) maps to and for zero-fee
			// orders; otherwise hideChangePayWay decides from the pay way.
			if(orderBean.pay_way.equals(PayWayType.fromCode(4).getKey())){
				orderDetailsPaywayTv.setText("付款方式: "+getPayWayName(orderBean.pay_way));
				orderDetailsChangeEnabled();
			}else if(Double.valueOf(orderBean.actual_fee).doubleValue()==0){
				orderDetailsPaywayTv.setText("付款方式: "+getPayWayName(orderBean.pay_way));
				orderDetailsChangeEnabled();
			}else{
				orderDetailsPaywayTv.setText("付款方式: "+getPayWayName(orderBean.pay_way));
				hideChangePayWay(orderBean.pay_way);
			}
			mOrderNumber.setText("订单编号: " + orderBean.order_no);

			if(!StringUtils.isNullOrEmpty(orderBean.invoice_title)){
				// Example: "a#Title" splits into 2 parts and shows only the title; "a#Title#Num"
				// splits into 3 and shows the title and number; any other count hides both.
				String[] infos = orderBean.invoice_title.split("#");
				if(infos!=null){
					if(infos.length==2){
						mInvoiceTitle.setText("发票抬头: "+infos[1]);
						mInvoiceTitle.setVisibility(View.VISIBLE);
						mInvoiceNumTitle.setVisibility(View.GONE);
					}else if(infos.length==3){
						mInvoiceTitle.setText("发票抬头: "+infos[1]);
						mInvoiceNumTitle.setText(getResources().getString(R.string.order_invoice_num)+infos[2]);
						mInvoiceTitle.setVisibility(View.VISIBLE);
						mInvoiceNumTitle.setVisibility(View.VISIBLE);
					}else{
						mInvoiceTitle.setVisibility(View.GONE);
						mInvoiceNumTitle.setVisibility(View.GONE);
					}
				}else{
					mInvoiceTitle.setVisibility(View.GONE);
					mInvoiceNumTitle.setVisibility(View.GONE);
				}
			}else{
				mInvoiceTitle.setVisibility(View.GONE);
				mInvoiceNumTitle.setVisibility(View.GONE);
			}
			mMessageTv.setText("留  言: " + orderBean.remarks);
			// A new adapter is built on each redraw and kept in mOrderAdapter, which the review
			// handlers later notify after marking lines.
			mOrderAdapter = new OrderListItemAdapter(orderBean);
			mBuyShopLv.setAdapter(mOrderAdapter);
		}
	}

	private void orderDetailsChangeEnabled(){
		changePaywayTv.setVisibility(View.GONE);
		orderDetailsChangePaywayLayout.setEnabled(false);
	}

	private void hideChangePayWay(String payType){
		// Enabled first, then disabled again for cash and points orders, which cannot switch pay
		// way.
		orderDetailsChangePaywayLayout.setEnabled(true);
		if(payType.equals(PayWayType.CASH_TYPE.getKey()) || payType.equals(PayWayType.JIFEN_TYPE.getKey())){
			orderDetailsChangeEnabled();
		}
	}

	private String getPayWayName(String payType){
		// Points orders get a fixed label; other orders look up the title of the payment method
		// whose name equals payType, and an unmatched type yields a single space.
		if(mOrderBean.buy_type!=1){
			List<AppPaymentEntity> mPaymentList = mAppcation.getHomeResult().getmPaymentList();
			for(int i=0;i<mPaymentList.size();i++){
				if(mPaymentList.get(i).name.equals(payType)){
					return mPaymentList.get(i).title;
				}
			}
		}else{
			return ConfigTypeUtils.getJifenName()+"支付";
		}
		return " ";
	}

	private void setWaitPayInfo() {
		// Reaching the unpaid state clears the flag, so the points deduction can run once when
		// this same screen later shows the order as paid.
		isJifenDeducted = false;
		String countTime = null;
		mCountTimeVs.setVisibility(View.VISIBLE);
		mHeadBgVs.setVisibility(View.GONE);
		countTime = DateUtils.getRemainingMillisUntilDeadline(mOrderBean.add_time);//查看时间是否过期
		// The helper returns the text "false" once the deadline has passed; any other value is
		// parsed below as the remaining milliseconds.
		if (countTime.equals("false")) {
			isCountTimeEnd = true;
			mBottomLayout.setVisibility(View.GONE);
			overtimeTv.setVisibility(View.VISIBLE);
			mCountTimeVs.setVisibility(View.GONE);
			return;
		} else {
			mCountTimeVs.setVisibility(View.VISIBLE);
			overtimeTv.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.VISIBLE);
		}
		// The remaining time is also stored as the view's tag next to the timer's own copy.
		countDownTimeTv.setTag(countTime);
		if (time != null) {
			time.cancel();
		}
		time = new MyCountTimer(Long.parseLong(countTime), 10, countTime,2);
		time.start();
		time.setTextView(countDownTimeTv);
		time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
			@Override
			public void onCountFinished(String time) {
				// When the countdown ends, the state, bottom bar and in-store section are redrawn
				// so the pay button disappears and the overtime text shows.
				isCountTimeEnd = true;
				displayOrderStateInfo(mOrderBean.order_status);
				displayBottomInfo(mOrderBean.order_status,isCountTimeEnd);
				displayToStore(mOrderBean.shipping_way,mOrderBean.verify_code,mOrderBean.order_status);
			}
		});
	}

	private void setPaySuccedInfo(int order_status) {
		// Only points-paid orders not yet deducted on this screen change the saved score. Example:
		// score "120" and jfcount "50" save 70; score "30" and jfcount "50" give -20, which is
		// clamped to 0.
		if(PayWayType.JIFEN_TYPE.getKey().equals(mOrderBean.pay_way) && !isJifenDeducted){
			isJifenDeducted = true;
			int jifen = Integer.parseInt(mAppcation.getLoginUser().score) - Integer.parseInt(mOrderBean.jfcount);
			jifen = jifen<0?0:jifen;
			mAppcation.getLoginUser().score = jifen+"";
			// Saved under the same preference key that payHandlerStatus reads back, so later reads
			// see the reduced score.
			mUserPreference.saveObject(mAppcation.getLoginUser(),"APP_USER_KEY");
		}
		overtimeTv.setVisibility(View.GONE);
		mCountTimeVs.setVisibility(View.GONE);
		mHeadBgVs.setVisibility(View.VISIBLE);
		// For these statuses shipping_way 0 means waiting for the merchant; any other value shows
		// the in-store QR prompt and the verify code when one exists.
		if(order_status == ProductOrderStatusType.ToBeSend.getValue() || order_status == ProductOrderStatusType.Cash.getValue()){
			if(mOrderBean.shipping_way==0){
				mMessageTitleTv.setText("等待商家发货中...");
				mMessageFlagIv.setImageResource(R.drawable.order_list_waite_message_flag_img);
			}else{
				mMessageTitleTv.setText("您的订单已生效,请生成二维码让商家扫一扫");
				mMessageFlagIv.setImageResource(R.drawable.order_list_waite_message_flag_img);
				if(!TextUtils.isEmpty(mOrderBean.verify_code)){
					verifyCodeTv.setVisibility(View.VISIBLE);
					verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont("验证码: ",mOrderBean.verify_code,getResources().getColor(R.color.custom_text_black))));
				}
				mQrOrderTv.setVisibility(View.VISIBLE);
			}
			// Each paid status gives the flag image a right-aligned 100dp-high layout; only the
			// cancel and applying layouts omit the 20dp right margin.
			RelativeLayout.LayoutParams qrCodeOrderLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100.0f));
			qrCodeOrderLp.rightMargin = DensityUtils.dip2px(mContext, 20.0f);
			qrCodeOrderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mMessageFlagIv.setLayoutParams(qrCodeOrderLp);
			orderDetailsChangeEnabled();
		}else if(order_status == ProductOrderStatusType.Sended.getValue()){
			mMessageTitleTv.setText("商家已发货,等待收货!");
			mMessageFlagIv.setImageResource(R.drawable.order_list_send_message_flag_img);
			RelativeLayout.LayoutParams qrCodeOrderLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100.0f));
			qrCodeOrderLp.rightMargin = DensityUtils.dip2px(mContext, 20.0f);
			qrCodeOrderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mMessageFlagIv.setLayoutParams(qrCodeOrderLp);
			orderDetailsChangeEnabled();
		}else if(order_status == ProductOrderStatusType.Finish.getValue()){
			mMessageTitleTv.setText("交易成功!");
			mMessageFlagIv.setImageResource(R.drawable.order_list_success_message_flag_img);
			RelativeLayout.LayoutParams qrCodeOrderLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100.0f));
			qrCodeOrderLp.rightMargin = DensityUtils.dip2px(mContext, 20.0f);
			qrCodeOrderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mMessageFlagIv.setLayoutParams(qrCodeOrderLp);
			orderDetailsChangeEnabled();
		}else if(order_status == ProductOrderStatusType.Cancel.getValue()){
			RelativeLayout.LayoutParams qrCodeOrderLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100.0f));
			qrCodeOrderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mMessageFlagIv.setLayoutParams(qrCodeOrderLp);
			mMessageTitleTv.setText("取消订单已完成");
			mMessageFlagIv.setImageResource(R.drawable.order_list_cancle_message_flag_img);
			orderDetailsChangeEnabled();
		}else if(order_status == ProductOrderStatusType.Applying.getValue()){
			RelativeLayout.LayoutParams qrCodeOrderLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100.0f));
			qrCodeOrderLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mMessageFlagIv.setLayoutParams(qrCodeOrderLp);
			mMessageTitleTv.setText("取消订单申请中");
			mMessageFlagIv.setImageResource(R.drawable.order_list_cancle_message_flag_img);
			orderDetailsChangeEnabled();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (time != null) {
			time.cancel();
		}
		// Drops queued upgrade replies so none of them touches views after the fragment is gone.
		updateHandler.removeCallbacksAndMessages(null);
		localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
		localBroadcastManager.unregisterReceiver(msgReceiver);
		EventBus.getDefault().unregister(this);
		// Unbinding comes last, after every source that could still update the bound views has
		// been stopped.
		mUnbinder.unbind();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOrderDiscussEvent(OrderTypeEvent event) {
		// Code 4115 carries the line id in event.title; the matching line is marked reviewed and
		// the list refreshed.
		if(event!=null && event.orderType==4115){
			if(mOrderBean!=null && mOrderBean.sub!=null){
				List<OrderBean.Sub> sub = mOrderBean.sub;
				for(int i=0;i<sub.size();i++){
					if(sub.get(i).lineid.equals(event.title)){
						sub.get(i).is_cmt = 1;
					}
				}
				mOrderAdapter.notifyDataSetChanged();
			}
			if(mOrderBean==null || mOrderBean.sub==null){
				return;
			}
			// Once every line has is_cmt set, the host activity is closed. An empty sub list also
			// counts as finished, because the loop never runs.
			boolean isFinish = true;
			List<OrderBean.Sub> sub = mOrderBean.sub;
			for(int i=0;i<sub.size();i++){
				if(sub.get(i).is_cmt==0){
					isFinish = false;
					break;
				}
			}
			if(isFinish){
				getActivity().finish();
			}
		}
	}

	public void onBackPressed(){
		back();
	}

	private void back() {
		// The result carries the current status and id so the caller can update its list; with no
		// order loaded the activity just finishes with no result set.
		if(mOrderBean!=null){
			Bundle bundle = new Bundle();
			bundle.putInt("orderstatus", mOrderBean.order_status);
			bundle.putString("orderid", mOrderBean.orderid);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
		getActivity().finish();
	}

	/**
	 * Ids from the arguments, used to fetch the order when no bean was passed or to refresh before
	 * the first fetch succeeds.
	 */
	private String porderId;
	private String puserId;
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)){
				UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
				// Only upload items with status 2 and the ORDER task type mark a line as reviewed;
				// others are ignored.
				if (item.getStatus()==2) {
					if(item.getType()==TaskType.ORDER.getCode()){
						if(item.getStatus()==2){
							discussSuccedChangeState(item);
						}
					}
				}
			}
		}
	};

	private void discussSuccedChangeState(UploadItem item) {
		if(item!=null && this.mOrderBean!=null && this.mOrderBean.sub!=null){
			List<OrderBean.Sub> sub = this.mOrderBean.sub;
			for(int i=0;i<sub.size();i++){
				// The upload's forum id is compared with each line id; several lines with the same
				// id are all marked.
				if(sub.get(i).lineid.equals(item.getBean().bbsforumid)){
					sub.get(i).is_cmt = 1;
				}
			}
			mOrderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Every parameter comes from the order, so after a pay-way change these are the values copied
	 * in by changePaywaySetPayParameter.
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
		AliPayHelper alipayHelper = new AliPayHelper(getActivity());
		alipayHelper.pay(param, new AliPayHelper.PayCallBack() {
			@Override
			public void onPaySuccess(AliPayParam mALiPayParam) {
				// Cleared so payHandlerStatus sends the plain upgrade request rather than the
				// Stripe one.
				mStripeToken = null;
				payHandlerStatus();
			}

			@Override
			public void onPayConfirming() {
				ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText1());
			}

			@Override
			public void onPayFailed(int code) {
				String content = "支付失败";
				// Result code 6001 gets the cancelled-payment text from resources; every other
				// failure code shows the generic message.
				if (code == 6001) {
					content = getResources().getString(R.string.ali_pay_cancle_payment);
				}
				ODialog.showMessageDialog(mContext, "提示", "确定", content, null);
			}
		});
	}

	private void payHandlerStatus() {
		// Reloads the login user from preferences so the upgrade uses the stored user id, then
		// sets 2 so updateHandler treats the reply as a payment.
		showProgressDialog(TipStringUtils.getTipTextAb());
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		tempOrderStatus = 2;
		ugradeOrders(mOrderBean.orderid, mLoginBean.id, tempOrderStatus,
				mStripeToken);
	}

	// Uses the Stripe-specific request when a Stripe token is present
	private void ugradeOrders(String orderId, String userId, int orderStatus, String stripeToken) {
		// Both requests report back through updateHandler, whose case for the reply tag reads
		// tempOrderStatus to choose the receipt or payment path.
		if (!StringUtils.isNullOrEmpty(stripeToken)) {
			FindRequestHelper.upgradeOrdersbbg(mActivity, orderId, userId, orderStatus, stripeToken, updateHandler);
		} else {
			FindRequestHelper.upgradeOrders(mActivity, orderId, userId, orderStatus, updateHandler);
		}
	}

	private class WXPaySuccedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A pay tag naming a different order means the broadcast belongs to another payment,
			// so it is skipped; an empty tag is accepted.
			if(!(StringUtils.isNullOrEmpty(Constants.payTag)) && !Constants.payTag.equals(mOrderBean.orderid)){
				return;
			}
			if(iscallback){
				return;
			}
			// Set before the code is read, so a code outside 200, 201 and 202 still uses up the
			// single callback for this payment.
			iscallback = true;
			int code = intent.getIntExtra("code", -1);
			switch (code) {
				case 200://支付成功
					mStripeToken = null;
					payHandlerStatus();
					break;
				case 201://支付失败
					weixinPayToOrder(201);
					break;
				case 202://支付取消
					weixinPayToOrder(202);
					break;
			}
		}
	}

	private void weixinPayToOrder(int code) {
		// Closes any progress dialog before showing the failure or cancel message; other codes
		// close it and show nothing.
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

	private void toWxPay() {
		AddOrderEntity aEntity = new AddOrderEntity();
		AddOrderEntity.Weixin weixin = aEntity.new Weixin();
		weixin.setAppid(mOrderBean.wx_appid);
		weixin.setApikey(mOrderBean.wx_apikey);
		weixin.setNoncestr(mOrderBean.wx_noncestr);
		weixin.setPartnerid(mOrderBean.wx_partnerid);
		weixin.setPrepayid(mOrderBean.wx_prepayid);
		weixin.setSign(mOrderBean.wx_sign);
		weixin.setTimestamp(mOrderBean.wx_timestamp);
		// Creating WXPay starts the payment with the order's WeChat fields; the result comes back
		// as the local pay broadcast.
		new WXPay(mContext, mOrderBean.shop_name, mOrderBean.orderid, weixin);
		// Reopens the broadcast guard so the result of this payment attempt is handled.
		iscallback = false;
	}

	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			NetStatus status = (NetStatus) msg.obj;
			switch (status.reponseTag) {
				case 4133:
					// 6 means the reply is for a receipt confirmation: its msg JSON becomes a
					// TakeOrderStatusBean for the reward tip, and closing the dialog posts event
					// 4114 and moves the order to Finish.
					if (tempOrderStatus == 6) {
						if ("500".equals(status.info)) {
							try {
								String msgString = new JSONObject(status.json).getString("msg");
								TakeOrderStatusBean bean = GsonUtil.fromJson3(msgString,TakeOrderStatusBean.class);
								DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext,OrderTipStringUtils.buildRewardTip(bean),new DialogCallBack() {
									@Override
									public void onCallBack() {
										EventBus.getDefault().post(new OrderTypeEvent(4114, mOrderBean.orderid));
										updateOrderStatus(ProductOrderStatusType.Finish.getValue());
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The receipt path always returns here, so it never reaches the
							// payment handling below; a JSON error is only logged.
							return;
						} else {
							Util.showServerMessage(mContext, TipStringUtils.getOperateFailedText(),status.json);
							return;
						}
					}
					if ("500".equals(status.info)) {
						// A successful payment notifies other screens with event 4113, but the
						// order moves to ToBeSend only after the dialog's callback runs.
						EventBus.getDefault().post(new OrderTypeEvent(4113, mOrderBean.orderid));
						ODialog.showMessageDialog(mContext, "提示", "确定", "订单支付成功!",
								new DialogCallBack() {
									@Override
									public void onCallBack() {
										updateOrderStatus(ProductOrderStatusType.ToBeSend.getValue());
									}
								});
					} else {
						try {
							String tip = new JSONObject(status.json).optString("msg");
							// The failed-query dialog's callback calls payHandlerStatus again,
							// resending the upgrade with the same stored Stripe token, if any.
							DialogUtils.ComfirmDialog.showOrderQueryFailedDialog(mContext, new DialogCallBack() {
								@Override
								public void onCallBack() {
									payHandlerStatus();
								}
							}, tip);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		}
	};
}
