/*
 * Shows one takeaway order and offers the actions its status allows: paying, confirming receipt,
 * rating, cancelling, contacting the shop or courier, copying the order number and opening maps.
 * initWidget takes either a serialized TakeawayOrderBean or an order id and user id from the
 * intent, then requests the order detail. The reply reaches dispatchNetResponse, which passes the
 * bean to updateOrder. updateOrder stores it in mTakeawayOrderBean and redraws the title bar,
 * status header, money rows, order info and courier panel in that order. Later status changes
 * (receipt signed, order cancelled, cancel applied for) change order_status in place and redraw
 * only the status-dependent panels through updateOrderStatus. Local broadcasts and EventBus events
 * can close the screen or change the amount due, and back() returns the order id and status to the
 * caller.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.activity.CancelOrderResultActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.OrderQRCodeActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.map.RideRouteActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayDetailODShopAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayNewCmOrderFlagAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CancelEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayNewCoOrderFlagEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOrderSpecialEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayOrderBean;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatusType;
import com.ralnevio.luzhaitongcheng.enums.TakeawayOrderStatusType;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.eventbus.OrderUpdatePriceEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖(新)订单详情页
 */
public class TakeAwayNewOrderDetailsActivity extends BaseTitleBarActivity {
    /**
     * Key for the order id, used both in the intent extras of the id-based launcher and in the
     * result bundle that back() sets.
     */
    public static final String DATA_ORDERID = "orderid";
    /**
     * Key for the order status in the result bundle that back() sets.
     */
    public static final String DATA_ORDERSTATUS = "orderstatus";
    /**
     * Request code for CancelOrderResultActivity. onActivityResult acts only on this code combined
     * with RESULT_OK.
     */
    public static final int REQUESTCODE_CANCELORDER = 0x3ea;
    public static final int REQUESTCODE_STRIPE_PAY = 0x3e9;
    @BindView(2131694218)
    TextView acceptNumTv;
    @BindView(2131694207)
    TextView acountPayMoneyTv;
    @BindView(2131694211)
    TextView actualMoneyTv;
    @BindView(2131694212)
    TextView actualPayMoneyTv;
    @BindView(2131694191)
    TextView alreadySendTv;
    @BindView(2131694209)
    TextView balanceMoneyNameTv;
    @BindView(2131694210)
    TextView balanceMoneyPayTv;
    @BindView(2131694208)
    RelativeLayout balanceMoneyUseLayout;
    @BindView(2131691631)
    RelativeLayout bottomBarLayout;
    @BindView(2131693165)
    TextView copyTv;
    @BindView(2131694206)
    TextView costMoneyTv;
    @BindView(2131694174)
    TextView countDownNameTv;
    @BindView(2131694175)
    TextView countDownTimeTv;
    @BindView(2131694176)
    TextView countDownTitleTv;
    @BindView(2131692196)
    RelativeLayout countTimeLayout;
    @BindView(2131694118)
    RelativeLayout deliveryFeeLayout;
    @BindView(2131694225)
    LinearLayout dutyParagraphLayout;
    @BindView(2131694226)
    TextView dutyParagraphTv;
    @BindView(2131694120)
    IListView flagInfoLv;
    @BindView(2131694224)
    LinearLayout invoiceHeadLayout;
    @BindView(2131692492)
    TextView invoiceTv;
    /**
     * Logged-in user read from preferences in initWidget. Its id is the default requester for the
     * detail, cancel and cancel-application calls.
     */
    private LoginBean mLoginBean;
    /**
     * Rebuilt on each updateOrder from the order's sub list and attached to orderNumberLv.
     */
    private TakeAwayDetailODShopAdapter mODShopAdapter;
    /**
     * The order being shown. It stays null until the intent supplies one or the first detail reply
     * arrives. Most handlers check for null before reading it.
     */
    private TakeawayOrderBean mTakeawayOrderBean;
    private Unbinder mUnbinder;
    /**
     * Countdown for an unpaid order. It is replaced on every redraw of the ToBePay state and
     * cancelled in onDestroy.
     */
    private MyCountTimer mWaitPayTimer;
    @BindView(2131694177)
    LinearLayout nocountTimeLayout;
    @BindView(2131694182)
    ImageView orderCompleteIcIv;
    @BindView(2131694186)
    TextView orderCompleteIcTv;
    @BindView(2131694190)
    TextView orderCompleteTimeTv;
    @BindView(2131694172)
    PullToRefreshScrollView orderDetailScrollView;
    @BindView(2131694205)
    IListView orderNumberLv;
    @BindView(2131694201)
    TextView orderQrTv;
    @BindView(2131694179)
    ImageView orderReceiverIcIv;
    @BindView(2131694184)
    TextView orderReceiverIcTv;
    @BindView(2131694188)
    TextView orderReceiverTimeTv;
    @BindView(2131694173)
    FrameLayout orderStatusHeaderMain;
    @BindView(2131694178)
    ImageView orderSuccedIcIv;
    @BindView(2131694183)
    TextView orderSuccedIcTv;
    @BindView(2131694180)
    ImageView orderSuccedInIcIv;
    @BindView(2131694185)
    TextView orderSuccedInIcTv;
    @BindView(2131694189)
    TextView orderSuccedInTimeTv;
    @BindView(2131694187)
    TextView orderSuccedTimeTv;
    @BindView(2131694217)
    TextView pickupNumTv;
    @BindView(2131692471)
    LinearLayout planIconLayout;
    /**
     * Order id used for the detail request while no bean is held. It comes from the intent, or
     * from the bean when one was passed.
     */
    private String porderId;
    /**
     * User id paired with porderId. When a bean is passed, initWidget replaces the intent value
     * with the logged-in user's id.
     */
    private String puserId;
    @BindView(2131694221)
    TextView putOrderNumTv;
    @BindView(2131694222)
    TextView putOrderTimeTv;
    @BindView(2131694223)
    TextView putPaywayTv;
    @BindView(2131694078)
    TextView reachMoneyTv;
    @BindView(2131694219)
    LinearLayout remarksLayout;
    @BindView(2131694216)
    LinearLayout runerrandsNumLayout;
    @BindView(2131694171)
    TextView submitBtnTv;
    @BindView(2131694199)
    TextView takeawayOpenTimeTv;
    @BindView(2131693002)
    LinearLayout takeawayOrderSenderMain;
    @BindView(2131693003)
    TextView takeawayOrderSenderNickname;
    @BindView(2131693004)
    TextView takeawayOrderSenderPhone;
    @BindView(2131694193)
    TextView takeawaySenderLocation;
    @BindView(2131694192)
    View takeawaySenderLocationLineview;
    @BindView(2131694113)
    CircleImageView takeawaySotreIcon;
    @BindView(2131694195)
    ImageView takeawayStoreCallIv;
    @BindView(2131694196)
    ImageView takeawayStoreMessageIv;
    @BindView(2131694197)
    TextView takeawayStoreNameIv;
    @BindView(2131694213)
    LinearLayout toSendAddressInfoLayout;
    @BindView(2131694215)
    TextView toSendAddressTv;
    @BindView(2131694220)
    TextView toSendRemarksTv;
    @BindView(2131694214)
    TextView toSendTimeTv;
    @BindView(2131694200)
    TextView toStoreAddressTv;
    @BindView(2131694368)
    ImageView toStoreCompleteIc;
    @BindView(2131694374)
    TextView toStoreCompleteTime;
    @BindView(2131694371)
    TextView toStoreCompleteTv;
    @BindView(2131694198)
    LinearLayout toStoreLocationTv;
    @BindView(2131694366)
    ImageView toStoreReceiverIc;
    @BindView(2131694373)
    TextView toStoreReceiverTime;
    @BindView(2131694370)
    TextView toStoreReceiverTv;
    @BindView(2131694363)
    LinearLayout toStoreScheduleLayout;
    @BindView(2131694364)
    ImageView toStoreSuccedIc;
    @BindView(2131694372)
    TextView toStoreSuccedTime;
    @BindView(2131694369)
    TextView toStoreSuccedTv;
    @BindView(2131694365)
    View toStoreViewLine1;
    @BindView(2131694367)
    View toStoreViewLine2;
    @BindView(2131693802)
    LinearLayout tosotreInfoLayout;
    @BindView(2131693804)
    LinearLayout tosotreTimeLayout;
    @BindView(2131694204)
    TextView tostorePhoneTv;
    @BindView(2131694203)
    TextView tostoreTimeTv;
    @BindView(2131689777)
    TextView tvPostageMoney;
    @BindView(2131694202)
    TextView verifyCodeTv;
    @BindView(2131692473)
    View viewLine1;
    @BindView(2131692475)
    View viewLine2;
    @BindView(2131694181)
    View viewLine3;

    /**
     * Closes the screen when the upload service reports, through a local broadcast, a finished
     * upload task that belongs to this order.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                final UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Only items with status 2 and a task type of ORDER or TAKEAWAY_ORDER are passed
                // on. The order id match happens in discussSuccedChangeState.
                if (item.getStatus() == 2) {
                    if (item.getType() == TaskType.ORDER.getCode() || TaskType.TAKEAWAY_ORDER.getCode() == item.getType()) {
                        if (item.getStatus() == 2) {
                            discussSuccedChangeState(item);
                        }

                    }

                }
            }
        }
    };

    /**
     * The result is set only when an order is loaded. Without one, the caller receives Android's
     * default RESULT_CANCELED and no extras.
     */
    private void back() {
        if (mTakeawayOrderBean != null) {
            Bundle mBundle = new Bundle();
            mBundle.putInt(DATA_ORDERSTATUS, mTakeawayOrderBean.order_status);
            mBundle.putString(DATA_ORDERID, mTakeawayOrderBean.orderid);
            Intent mIntent = new Intent();
            mIntent.putExtras(mBundle);
            this.setResult(RESULT_OK, mIntent);
        }
        this.finish();
    }

    /**
     * Compares the upload item's bean bbsforumid with the shown order id. On a match the bottom
     * bar is hidden and the activity finishes. A null item or a missing order is ignored.
     */
    private void discussSuccedChangeState(final UploadItem item) {
        if (item != null && mTakeawayOrderBean != null) {
            if (item.getBean().bbsforumid.equals(mTakeawayOrderBean.orderid)) {
                bottomBarLayout.setVisibility(View.GONE);
                finish();
            }

        }

    }

    /**
     * Starts an asynchronous detail request. The reply does not come back here; it arrives in
     * dispatchNetResponse.
     */
    private void getOutOrderDetail(final String userId, final String orderId) {
        TakeAwayRequestHelper.getOutOrderDetail(this, userId, orderId, 1);
    }

    /**
     * Builds a name-to-title map from the home result's payment list, then picks a label from
     * pay_way. Example: if the list has name "weixin" with title "W", pay_way "weixin" gives "W".
     */
    private String getPayWayName() {
        HomeResultBean mHomeResult = mAppcation.getHomeResult();
        Map<String, String> payWayMaps = new HashMap<>();
        if (mHomeResult != null) {
            List<AppPaymentEntity> list = mHomeResult.getmPaymentList();
            if (list != null) {
                for (AppPaymentEntity pay : list) {
                    payWayMaps.put(pay.name, pay.title);
                }
            }
        }
        // alipay, weixin and stripe use the server titles and give null if the list lacks that
        // name. cash uses a fixed label, online uses a string resource, and any other value gives
        // "". pay_way must be non-null because equals is called on it.
        return mTakeawayOrderBean.pay_way.equals("alipay") ? payWayMaps.get("alipay") : mTakeawayOrderBean.pay_way.equals("weixin") ? payWayMaps.get("weixin") : mTakeawayOrderBean.pay_way.equals("cash") ? "当面付款" : mTakeawayOrderBean.pay_way.equals("stripe") ? payWayMaps.get("stripe") : mTakeawayOrderBean.pay_way.equals("online") ? getResources().getString(2131232398) : "";
    }

    /**
     * Fills the shop header, goods total, postage and discount line, then builds the goods list.
     * Both fee fields are parsed as doubles here, so they must hold numeric text.
     */
    private void initOrderDetailInfo() {
        takeawayStoreNameIv.setText(mTakeawayOrderBean.shop_name);
        if (!TextUtils.isEmpty(mTakeawayOrderBean.actual_fee)) {
            acountPayMoneyTv.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.total_fee)));
        }
        // An empty shipping fee is shown as a zero amount, so the postage row never keeps stale
        // text.
        if (!TextUtils.isEmpty(mTakeawayOrderBean.shipping_fee)) {
            tvPostageMoney.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.shipping_fee)));
        } else {
            tvPostageMoney.setText(MoneysymbolUtils.prefixCurrencySymbol("0"));
        }
        BitmapManager.getInstance().displayImage(takeawaySotreIcon, mTakeawayOrderBean.picture1);
        // Double.valueOf throws on text that is not a number, so total_fee and actual_fee must be
        // numeric by the time updateOrder runs.
        double acountPayMoney = Double.valueOf(mTakeawayOrderBean.total_fee);
        double actualPayMoney = Double.valueOf(mTakeawayOrderBean.actual_fee);
        // The discount row appears only when less was paid than the total. The balance is
        // subtracted as well, because it already reduced actual_fee. Example: total 30, actual 20,
        // balance 5 gives a discount of 5.
        if (actualPayMoney < acountPayMoney) {
            costMoneyTv.setVisibility(View.VISIBLE);
            double realCost = MathExtendUtil.subtract2(MathExtendUtil.subtract2(acountPayMoney, actualPayMoney), mTakeawayOrderBean.balance);
            costMoneyTv.setText("优惠\t" + MathExtendUtil.trimTrailingZero(MoneysymbolUtils.prefixCurrencySymbol(realCost + "")));
        } else {
            costMoneyTv.setVisibility(View.GONE);
        }
        // Runs last so the goods list is attached after the header amounts.
        this.initPutOrderInfo();
    }

    /**
     * Fills the delivery address, pickup codes, remarks, order number, times, balance, amount
     * paid, pay way, invoice, promotion hint and promotion flag list.
     */
    private void initOrderInfo() {
        // Hidden first, so that the code row shows only for sendType 0 orders in the ToBeSend,
        // Cash or Sended status.
        runerrandsNumLayout.setVisibility(View.GONE);
        // sendType 0 shows the delivery address block. Any other value hides it, and the store
        // layouts are handled in initOrderSendStatu.
        if (mTakeawayOrderBean.sendType == 0) {
            if (!TextUtils.isEmpty(mTakeawayOrderBean.planned_time)) {
                toSendTimeTv.setText(mTakeawayOrderBean.planned_time);
            }
            // Produces "consignee\tmobile\naddress". Empty parts are skipped, so an order that has
            // only an address shows "\naddress".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(mTakeawayOrderBean.consignee)) {
                stringBuilder.append(mTakeawayOrderBean.consignee).append("\t");
            }
            if (!TextUtils.isEmpty(mTakeawayOrderBean.mobile)) {
                stringBuilder.append(mTakeawayOrderBean.mobile);
            }
            if (!TextUtils.isEmpty(mTakeawayOrderBean.address)) {
                stringBuilder.append("\n").append(mTakeawayOrderBean.address);
            }
            toSendAddressTv.setText(stringBuilder.toString());
                if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.ToBeSend.getStep()||mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Cash.getStep()||mTakeawayOrderBean.order_status==TakeawayOrderStatusType.Sended.getStep()){
                    runerrandsNumLayout.setVisibility(View.VISIBLE);
                    if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.pickUpCode)){
                        pickupNumTv.setText(mTakeawayOrderBean.pickUpCode);
                    }

                    if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.acceptCode)){
                        acceptNumTv.setText(mTakeawayOrderBean.acceptCode);
                    }
                }
            toSendAddressInfoLayout.setVisibility(View.VISIBLE);
        }else{
            toSendAddressInfoLayout.setVisibility(View.GONE);
        }
        // An empty remark shows a fixed placeholder instead of leaving the previous text.
        if (!TextUtils.isEmpty(mTakeawayOrderBean.remarks)) {
            toSendRemarksTv.setText(mTakeawayOrderBean.remarks);
        } else {
            toSendRemarksTv.setText("无");
        }
        // The copy button is tied to the presence of order_no, so onCopyClick only runs when there
        // is something to copy.
        if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.order_no)){
            copyTv.setVisibility(View.VISIBLE);
            putOrderNumTv.setText(mTakeawayOrderBean.order_no);
        }else{
            copyTv.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(mTakeawayOrderBean.add_time)) {
            putOrderTimeTv.setText(mTakeawayOrderBean.add_time);
        }
        // A positive balance is shown as a deduction with a leading minus sign. A balance of zero
        // or less hides the row.
        if (mTakeawayOrderBean.balance > 0) {// 余额支付
            balanceMoneyUseLayout.setVisibility(View.VISIBLE);
            balanceMoneyPayTv.setText("-" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.balance + "")));
        } else {
            balanceMoneyUseLayout.setVisibility(View.GONE);
        }
        if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.actual_fee)){
            actualPayMoneyTv.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.actual_fee)));
        }

        // An actual fee that parses to exactly zero (for example "0.00") means the balance covered
        // everything. In that case the pay way shows the balance label instead of getPayWayName.
        if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.actual_fee)&&Double.valueOf(mTakeawayOrderBean.actual_fee)==0){

            putPaywayTv.setText("余额支付");
        }else{
            putPaywayTv.setText(getPayWayName());
        }

                // Util.parseHashSegments splits invoice_title. The first segment fills the invoice
                // header row and the second, if present, fills the duty paragraph row. Segments
                // after the second are not shown.
                if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.invoice_title)){
                    List<String> invoiceList = Util.parseHashSegments(mTakeawayOrderBean.invoice_title);
                    if (invoiceList != null && !invoiceList.isEmpty()) {
                        if (invoiceList.size() == 1) {
                            invoiceTv.setText(invoiceList.get(0));
                            invoiceHeadLayout.setVisibility(View.VISIBLE);
                            dutyParagraphLayout.setVisibility(View.GONE);
                        } else {
                            invoiceTv.setText(invoiceList.get(0));
                            dutyParagraphTv.setText(invoiceList.get(1));
                            invoiceHeadLayout.setVisibility(View.VISIBLE);
                            dutyParagraphLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        invoiceHeadLayout.setVisibility(View.GONE);
                        dutyParagraphLayout.setVisibility(View.GONE);
                    }
                }else{
                    invoiceHeadLayout.setVisibility(View.GONE);
                    dutyParagraphLayout.setVisibility(View.GONE);
                }


        // The hint line takes the title of only the first type-1 promotion, because the loop
        // breaks there.
        List<TakeAwayOrderSpecialEntity> marketList = mTakeawayOrderBean.marketAll;
        StringBuilder sb = new StringBuilder();
        if (marketList != null && marketList.size() > 0) {

            for (int i = 0; i < marketList.size(); i++) {
                TakeAwayOrderSpecialEntity market = marketList.get(i);
                if (market.type == 1) {
                    sb.append(market.title);
                    break;
                }
            }
        }
        // Earned points are appended after a tab when a promotion title is already present.
        // Example: title "T" and 5 points give "T\t" followed by the points hint.
        if (mTakeawayOrderBean.addJifen > 0) {
            if (sb.length() > 0) {
                sb.append("\t");
            }
            sb.append(TipStringUtils.buildPointsEarnHint(mTakeawayOrderBean.addJifen));
        }
        if (sb.length() > 0) {
            reachMoneyTv.setText(sb.toString());
            reachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            reachMoneyTv.setVisibility(View.GONE);
        }
        // Promotion types 0, 3 and 4 keep their type. Type 5 is passed to the adapter as 101. All
        // other types are dropped.
        List<TakeAwayNewCoOrderFlagEntity> signList = new ArrayList<>();
        if (marketList != null && marketList.size() > 0) {
            for (int i = 0; i < marketList.size(); i++) {
                TakeAwayOrderSpecialEntity market = marketList.get(i);
                if (market.type == 0) {
                    TakeAwayNewCoOrderFlagEntity entity = new TakeAwayNewCoOrderFlagEntity();
                    entity.type = 0;
                    entity.titleName = market.title;
                    entity.price = market.moneyMinus  ;
                    signList.add(entity);
                } else if (market.type == 3) {
                    TakeAwayNewCoOrderFlagEntity entity = new TakeAwayNewCoOrderFlagEntity();
                    entity.type = 3;
                    entity.titleName = market.title;
                    entity.price = market.moneyMinus  ;
                    signList.add(entity);
                } else if (market.type == 5) {
                    TakeAwayNewCoOrderFlagEntity entity = new TakeAwayNewCoOrderFlagEntity();
                    entity.type = 101;
                    entity.titleName = market.title;
                    entity.price = market.moneyMinus  ;
                    signList.add(entity);
                } else if (market.type == 4) {
                    TakeAwayNewCoOrderFlagEntity entity = new TakeAwayNewCoOrderFlagEntity();
                    entity.type = 4;
                    entity.titleName = market.title;
                    entity.price = market.moneyMinus  ;
                    signList.add(entity);
                }
            }
            // The adapter is set only when marketList is non-empty. An order without promotions
            // therefore leaves whatever adapter an earlier update attached.
            TakeAwayNewCmOrderFlagAdapter mAdapter = new TakeAwayNewCmOrderFlagAdapter(mContext, signList);
            flagInfoLv.setAdapter(mAdapter);
        }
    }

    /**
     * Sets the amount label, the bottom button, the countdown and the status timeline according to
     * order_status. A status that matches none of the branches leaves those views as they were.
     */
    private void initOrderSendStatu() {
        if (mTakeawayOrderBean.sendType == 1) {
            tostorePhoneTv.setText(mTakeawayOrderBean.mobile);
            // ":00" is appended to planned_time before formatting, so a value that ends in minutes
            // gains a seconds field.
            tostoreTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.planned_time+":"+"00"));
            tosotreTimeLayout.setVisibility(View.VISIBLE);
        }else{
            tosotreTimeLayout.setVisibility(View.GONE);
        }
        // Resets the label on every redraw, so an order that moves out of ToBePay no longer shows
        // the amount-due label.
        actualMoneyTv.setText("实付款");
        if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.ToBePay.getStep()) {// 待付款
            actualMoneyTv.setText("应付款");
            bottomBarLayout.setVisibility(View.VISIBLE);

            countTimeLayout.setVisibility(View.VISIBLE);
            nocountTimeLayout.setVisibility(View.GONE);
            submitBtnTv.setText("立即支付(" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.actual_fee)) + ")");
            // The helper returns the text "false" when the payment deadline measured from add_time
            // has passed. Otherwise it returns the remaining milliseconds as text, which
            // Long.parseLong then reads.
            String time = DateUtils.getRemainingMillisUntilDeadline(mTakeawayOrderBean.add_time);
            if (time.equals("false")) {
                bottomBarLayout.setVisibility(View.GONE);
            } else {
                countDownTimeTv.setTag(time);
                // Cancelling the previous timer keeps repeated refreshes from running several
                // countdowns on the same TextView.
                if (mWaitPayTimer != null) {
                    mWaitPayTimer.cancel();
                }
                mWaitPayTimer = new MyCountTimer(Long.parseLong(time), 10, time, 2);
                mWaitPayTimer.start();
                mWaitPayTimer.setTextView(countDownTimeTv);
                mWaitPayTimer.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                    @Override
                    public void onCountFinished(String time) {
                        // The callback can fire late, so the bar is null-checked. Hiding it
                        // removes the pay button once the time runs out.
                        if (bottomBarLayout != null) {
                            bottomBarLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }


            // A store-pickup order that is still unpaid also shows the store address and opening
            // hours.
            if(mTakeawayOrderBean.sendType == 1){
                initToStore();
            }
        } else if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.ToBeSend.getStep()||mTakeawayOrderBean.order_status==TakeawayOrderStatusType.Cash.getStep()) {
            setActualMoneyTitle();
            orderStatusHeaderMain.setVisibility(View.VISIBLE);
            countTimeLayout.setVisibility(View.GONE);
            nocountTimeLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(mTakeawayOrderBean.accept_time)) {
                initOrderStatus(2);
            } else {
                initOrderStatus(-1);
            }

        } else if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Sended.getStep()) {
            setActualMoneyTitle();
            orderStatusHeaderMain.setVisibility(View.VISIBLE);
            submitBtnTv.setText("确定收货");
            initOrderStatus(0);
            alreadySendTv.setText("小哥正快马加鞭,您的订购订单正在派送中,请在收到件后确认并给出评价!");

        } else if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Finish.getStep()) {
            initOrderStatus(1);
        } else if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Applying.getStep() || mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Cancel.getStep()) {
            bottomBarLayout.setVisibility(View.GONE);
            orderStatusHeaderMain.setVisibility(View.GONE);
            alreadySendTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 0;
            alreadySendTv.setLayoutParams(params);
            if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Applying.getStep()) {
                alreadySendTv.setText("取消/退款状态:  申请中");
            } else {
                alreadySendTv.setText("取消/退款状态:  已取消");
            }

            tosotreInfoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Stage codes are -1 (placed), 2 (accepted), 0 (sent) and 1 (finished). sendType 1 hands the
     * code to toStoreStatus, which has no case 0, so a Sended store order keeps its earlier
     * timeline.
     */
    private void initOrderStatus(int status) {
        if (mTakeawayOrderBean.sendType == 1) {
            toStoreScheduleLayout.setVisibility(View.VISIBLE);
            nocountTimeLayout.setVisibility(View.GONE);
            initToStore();
            toStoreStatus(status);
        } else  {
            toStoreScheduleLayout.setVisibility(View.GONE);
            nocountTimeLayout.setVisibility(View.VISIBLE);
            switch (status) {
                // Only the placed time is filled. The bottom bar is hidden because nothing can be
                // done before the shop accepts.
                case -1:
                    orderReceiverIcIv.setImageResource(2130839019);
                    orderSuccedInIcIv.setImageResource(2130839028);
                    orderCompleteIcIv.setImageResource(2130839022);
                    viewLine1.setBackgroundColor(mContext.getResources().getColor(2131558539));
                    viewLine2.setBackgroundColor(mContext.getResources().getColor(2131558539));
                    viewLine3.setBackgroundColor(mContext.getResources().getColor(2131558539));

                    orderSuccedInIcTv.setTextColor(mContext.getResources().getColor(2131558539));
                    orderCompleteIcTv.setTextColor(mContext.getResources().getColor(2131558539));
                    orderReceiverTimeTv.setTextColor(mContext.getResources().getColor(2131558539));
                    alreadySendTv.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);

                    orderSuccedTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));

                    break;
                // The first two connector lines switch colour and the sent time is filled. The
                // bottom bar shows the confirm-receipt button set by the caller.
                case 0:
                    orderReceiverIcIv.setImageResource(2130839020);
                    orderSuccedInIcIv.setImageResource(2130839027);
                    orderCompleteIcIv.setImageResource(2130839022);
                    viewLine1.setBackgroundColor(mContext.getResources().getColor(2131558636));
                    viewLine2.setBackgroundColor(mContext.getResources().getColor(2131558636));
                    viewLine3.setBackgroundColor(mContext.getResources().getColor(2131558539));

                    orderReceiverIcTv.setTextColor(mContext.getResources().getColor(2131558524));
                    orderSuccedInIcTv.setTextColor(mContext.getResources().getColor(2131558524));
                    orderCompleteIcTv.setTextColor(mContext.getResources().getColor(2131558539));
                    alreadySendTv.setVisibility(View.VISIBLE);
                    bottomBarLayout.setVisibility(View.VISIBLE);

                    orderSuccedTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));
                    orderReceiverTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.accept_time));
                    orderSuccedInTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.sent_time));

                    break;
                // Every step and its time is filled. The bar offers a review only when is_cmt is 0
                // or 2, and any other value hides it.
                case 1:
                    orderReceiverIcIv.setImageResource(2130839020);
                    orderSuccedInIcIv.setImageResource(2130839027);
                    orderCompleteIcIv.setImageResource(2130839018);
                    viewLine1.setBackgroundColor(mContext.getResources().getColor(2131558636));
                    viewLine2.setBackgroundColor(mContext.getResources().getColor(2131558636));
                    viewLine3.setBackgroundColor(mContext.getResources().getColor(2131558636));

                    orderReceiverIcTv.setTextColor(mContext.getResources().getColor(2131558524));
                    orderSuccedInIcTv.setTextColor(mContext.getResources().getColor(2131558524));
                    orderCompleteIcTv.setTextColor(mContext.getResources().getColor(2131558524));
                    alreadySendTv.setVisibility(View.GONE);

                    orderSuccedTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));
                    orderReceiverTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.accept_time));
                    orderSuccedInTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.sent_time));
                    orderCompleteTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.finish_time));
                    if (mTakeawayOrderBean.is_cmt == 0 || mTakeawayOrderBean.is_cmt == 2) {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        submitBtnTv.setText("评价订单");
                    } else {
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                    break;
                // Only the first connector changes colour and the accept time is filled. The bar
                // stays hidden.
                case 2:
                    orderReceiverIcIv.setImageResource(2130839020);
                    orderSuccedInIcIv.setImageResource(2130839028);
                    orderCompleteIcIv.setImageResource(2130839022);
                    viewLine1.setBackgroundColor(mContext.getResources().getColor(2131558636));
                    viewLine2.setBackgroundColor(mContext.getResources().getColor(2131558539));
                    viewLine3.setBackgroundColor(mContext.getResources().getColor(2131558539));

                    orderSuccedInIcTv.setTextColor(mContext.getResources().getColor(2131558539));
                    orderCompleteIcTv.setTextColor(mContext.getResources().getColor(2131558539));
                    orderReceiverTimeTv.setTextColor(mContext.getResources().getColor(2131558539));
                    orderReceiverIcTv.setTextColor(mContext.getResources().getColor(2131558524));
                    alreadySendTv.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);

                    orderSuccedTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));
                    orderReceiverTimeTv.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.accept_time));
                    break;
            }
        }
    }

    /**
     * A null sub list leaves the adapter from the previous update in place.
     */
    private void initPutOrderInfo() {
        if (mTakeawayOrderBean.sub != null) {
            mODShopAdapter = new TakeAwayDetailODShopAdapter(this, mTakeawayOrderBean.sub);
            orderNumberLv.setAdapter(mODShopAdapter);
        }
    }

    /**
     * Pull-to-refresh works only from the top. Before any bean arrives it reuses the intent ids.
     * Afterwards it prefers the order's user_id and falls back to the logged-in user's id.
     */
    private void initScrollView() {
        orderDetailScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        orderDetailScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                if (mTakeawayOrderBean != null) {
                    String mUserId = mLoginBean.id;
                    if (!StringUtils.isNullOrEmpty(mTakeawayOrderBean.user_id)) {
                        mUserId = mTakeawayOrderBean.user_id;
                    }
                    getOutOrderDetail(mUserId, String.valueOf(mTakeawayOrderBean.orderid));
                } else {
                    getOutOrderDetail(puserId, porderId);
                }
            }
        });
    }

    /**
     * The courier panel needs a sender that has an id.
     */
    private void initSenderInfo() {
        if (mTakeawayOrderBean != null && mTakeawayOrderBean.sender != null && mTakeawayOrderBean.sender.getId() != null) {
            takeawayOrderSenderMain.setVisibility(View.VISIBLE);
            takeawayOrderSenderNickname.setText(mTakeawayOrderBean.sender.getNickName());
            takeawayOrderSenderPhone.setText(mTakeawayOrderBean.sender.getPhone());
                    // The route link is hidden when either endpoint is at (0,0) or the status is 6
                    // or higher. This matches the coordinate guard in showSenderLocationOnMap.
                    // Example: flat 0 and flng 0 hide it.
                    if((mTakeawayOrderBean.flat==0&&mTakeawayOrderBean.flng==0)||(mTakeawayOrderBean.tlat==0&&mTakeawayOrderBean.tlng==0)||mTakeawayOrderBean.order_status>=6){
                        takeawaySenderLocationLineview.setVisibility(View.GONE);
                        takeawaySenderLocation.setVisibility(View.GONE);
                    }else{
                        takeawaySenderLocation.setVisibility(View.VISIBLE);
                        takeawaySenderLocationLineview.setVisibility(View.VISIBLE);
                    }
        } else {
            takeawayOrderSenderMain.setVisibility(View.GONE);
        }
    }
    /**
     * The right-hand cancel action is offered for every loaded status except Finish, Cancel and
     * Applying. It is called again after each update, so the action follows the current status.
     */
    private void initTitleBar() {
        setTitle(getString(2131232399));
        boolean isSetTitle = false;
        if (mTakeawayOrderBean != null) {
            if (mTakeawayOrderBean.order_status != TakeawayOrderStatusType.Finish.getStep() && mTakeawayOrderBean.order_status != TakeawayOrderStatusType.Cancel.getStep() && mTakeawayOrderBean.order_status != TakeawayOrderStatusType.Applying.getStep()) {
                isSetTitle = true;
                setRightTxt(getResources().getString(2131232406));
            } else {
                setRightTxt("");
            }
        } else {
            setRightTxt("");
        }
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                back();
            }
        });
        if (isSetTitle) {
            setmOnRightClickListener(new OnTitleBarRightClickListener() {
                @Override
                public void onRightClick(View v) {
                    // An unpaid order is cancelled directly after a confirm dialog, and the reply
                    // is handled in dispatchNetResponse. Any other open status goes to
                    // CancelOrderResultActivity, and its result comes back in onActivityResult.
                    if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.ToBePay.getStep()) {
                        ODialog.showConfirmDialog(TakeAwayNewOrderDetailsActivity.this, BaseApplication.screenWidth * 4 / 5, true, true, "提示", "您是否取消该订单!", "确定", "取消", -1, -1, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                showProgressDialog("订单取消中...");
                                OrderRequestHelper.cancelOrder(TakeAwayNewOrderDetailsActivity.this, mLoginBean.id, mTakeawayOrderBean.orderid);
                            }
                        }, null);
                    } else {
                        CancelEntity mCancelEntity = new CancelEntity();
                        mCancelEntity.setOrderId(mTakeawayOrderBean.orderid);
                        mCancelEntity.setUserId(mLoginBean.id);
                        CancelOrderResultActivity.launchActivityForResult(TakeAwayNewOrderDetailsActivity.this, mCancelEntity, REQUESTCODE_CANCELORDER);
                    }
                }
            });
        }
    }

    /**
     * Makes the store location row clickable (toStoreLocationOnClick), then fills the hours,
     * address and verification code.
     */
    private void initToStore(){
        toStoreLocationTv.setVisibility(View.VISIBLE);
        initToStoreInfo();
    }


    /**
     * Builds the opening-hours text as one or two ranges. Example: shopFrom 09:00, shopRFrom
     * 14:00, shopRTo 17:00 and shopTo 22:00 give "(营业时间: 09:00-14:00\t17:00-22:00)".
     */
    private void initToStoreInfo() {
        StringBuilder sbOpenTime = new StringBuilder();
        sbOpenTime.append("(营业时间: ");
        // If either shopRFrom or shopTo is empty, a single range "shopFrom-shopTo" is shown.
        if (StringUtils.isNullOrEmpty(mTakeawayOrderBean.shopRFrom) || StringUtils.isNullOrEmpty(mTakeawayOrderBean.shopTo)) {
            sbOpenTime.append(mTakeawayOrderBean.shopFrom).append("-").append(mTakeawayOrderBean.shopTo).append(")");
        } else {
            sbOpenTime.append(mTakeawayOrderBean.shopFrom);
            sbOpenTime.append("-").append(mTakeawayOrderBean.shopRFrom);
            sbOpenTime.append("\t").append(mTakeawayOrderBean.shopRTo).append("-");
            sbOpenTime.append(mTakeawayOrderBean.shopTo).append(")");
        }
        takeawayOpenTimeTv.setText(sbOpenTime);
        if(!StringUtils.isNullOrEmpty(mTakeawayOrderBean.shopAddress)){
            toStoreAddressTv.setText(mTakeawayOrderBean.shopAddress);
        }
        deliveryFeeLayout.setVisibility(View.GONE);
        // The verification code row is shown only when a code exists and the status is not 1, 7 or
        // 8. Nothing in this method hides the row when the code is absent.
        if (!StringUtils.isNullOrEmpty(mTakeawayOrderBean.verifyCode)&&mTakeawayOrderBean.order_status!=1&&mTakeawayOrderBean.order_status!=7&&mTakeawayOrderBean.order_status!=8) {
            tosotreInfoLayout.setVisibility(View.VISIBLE);
            verifyCodeTv.setText(Html.fromHtml(Util.wrapWithColorFont("验证码: ", mTakeawayOrderBean.verifyCode, getResources().getColor(2131558672))));
        }

    }
    /**
     * Passes the whole bean as "entity", which initWidget reads back. FLAG_ACTIVITY_NEW_TASK lets
     * a non-activity context start the screen.
     */
    public static void launcher(Context mContext, TakeawayOrderBean outOrder) {
        Intent mIntent = new Intent(mContext, TakeAwayNewOrderDetailsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("entity", outOrder);
        mContext.startActivity(mIntent);
    }

    /**
     * Passes only the ids, so the screen stays empty until the detail reply arrives.
     */
    public static void launcher(Context mContext, String orderid, String userid) {
        Intent mIntent = new Intent(mContext, TakeAwayNewOrderDetailsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("userid", userid);
        mIntent.putExtra(DATA_ORDERID, orderid);
        mContext.startActivity(mIntent);
    }

    /**
     * Cash orders, found either by status or by pay_way, show the amount-due label because payment
     * happens on delivery.
     */
    private void setActualMoneyTitle() {
        if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Cash.getStep() || (!StringUtils.isNullOrEmpty(mTakeawayOrderBean.pay_way) && mTakeawayOrderBean.pay_way.equals("cash"))) {
            actualMoneyTv.setText("应付款");
        }
    }

    /**
     * The button gets a rounded rectangle in the skin's primary colour with 5dp corners.
     * setBackground needs API 16, so older devices use setBackgroundDrawable.
     */
    private void setSubmitBtnBg() {
        int defaultColor = SkinUtils.getInstance().getPrimaryColor();
        int btnRoundSize = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
        GradientDrawable mBtnBG = GradientDrawableUtils.createRoundedRect(defaultColor, 0, defaultColor, 0, 0, btnRoundSize, btnRoundSize, btnRoundSize, btnRoundSize);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            submitBtnTv.setBackground(mBtnBG);
        } else {
            submitBtnTv.setBackgroundDrawable(mBtnBG);
        }
    }
    /**
     * Three-step timeline for store-pickup orders. Case -1 shows only the placed time, case 2
     * marks acceptance, and case 1 marks completion and may offer a review.
     */
    private void toStoreStatus(int status) {
        switch (status) {
            case -1:
                toStoreReceiverIc.setImageResource(2130839019);
                toStoreCompleteIc.setImageResource(2130839022);
                toStoreViewLine1.setBackgroundColor(mContext.getResources().getColor(2131558539));
                toStoreViewLine2.setBackgroundColor(mContext.getResources().getColor(2131558539));

                toStoreSuccedTv.setTextColor(mContext.getResources().getColor(2131558524));
                toStoreReceiverTv.setTextColor(mContext.getResources().getColor(2131558539));
                toStoreCompleteTv.setTextColor(mContext.getResources().getColor(2131558539));

                toStoreSuccedTime.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));
                bottomBarLayout.setVisibility(View.GONE);
                alreadySendTv.setVisibility(View.GONE);
                break;

            case 1:
                toStoreReceiverIc.setImageResource(2130839020);
                toStoreCompleteIc.setImageResource(2130839018);
                toStoreViewLine1.setBackgroundColor(mContext.getResources().getColor(2131558636));
                toStoreViewLine2.setBackgroundColor(mContext.getResources().getColor(2131558636));

                toStoreSuccedTv.setTextColor(mContext.getResources().getColor(2131558524));
                toStoreReceiverTv.setTextColor(mContext.getResources().getColor(2131558524));
                toStoreCompleteTv.setTextColor(mContext.getResources().getColor(2131558524));

                toStoreSuccedTime.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));
                toStoreReceiverTime.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.accept_time));
                toStoreCompleteTime.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.finish_time));
                alreadySendTv.setVisibility(View.GONE);
                if (mTakeawayOrderBean.is_cmt == 0 || mTakeawayOrderBean.is_cmt == 2) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    submitBtnTv.setText("评价订单");
                } else {
                    bottomBarLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                toStoreReceiverIc.setImageResource(2130839020);
                toStoreCompleteIc.setImageResource(2130839022);
                toStoreViewLine1.setBackgroundColor(mContext.getResources().getColor(2131558636));
                toStoreViewLine2.setBackgroundColor(mContext.getResources().getColor(2131558539));

                toStoreSuccedTv.setTextColor(mContext.getResources().getColor(2131558524));
                toStoreReceiverTv.setTextColor(mContext.getResources().getColor(2131558524));
                toStoreCompleteTv.setTextColor(mContext.getResources().getColor(2131558539));
                toStoreSuccedTime.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.add_time));

                toStoreReceiverTime.setText(DateUtils.formatToMonthDayTime(mTakeawayOrderBean.accept_time));
                // For stage 2 the completion slot shows a fixed self-pickup note instead of a
                // time.
                toStoreCompleteTime.setText("(选择自行上门)");
                bottomBarLayout.setVisibility(View.GONE);
                alreadySendTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * A null reply is ignored. The title bar runs first, so the cancel action matches the new
     * status. initOrderDetailInfo parses the fee strings and needs numeric values.
     */
    private void updateOrder(TakeawayOrderBean takeAwayOrderBean) {
        if (takeAwayOrderBean != null) {
            this.mTakeawayOrderBean = takeAwayOrderBean;
            initTitleBar();
            initOrderSendStatu();
            initOrderDetailInfo();
            initOrderInfo();
            initSenderInfo();
        }
    }
    /**
     * A ToBePay value is ignored. Only the title bar, status panels and courier panel are redrawn;
     * the money and promotion rows keep their current values.
     */
    private void updateOrderStatus(int orderStatus) {
        if (orderStatus != TakeawayOrderStatusType.ToBePay.getStep()) {
            mTakeawayOrderBean.order_status = orderStatus;
            initTitleBar();
            initOrderSendStatu();
            initSenderInfo();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }
    /**
     * Shows the shop's phone number in a dialog. Confirming asks for the phone permission through
     * requestPhonePerssion, which receives the number.
     */
    @OnClick(2131694195)
    public void callToMerchant() {
        if(mTakeawayOrderBean!=null&&!TextUtils.isEmpty(mTakeawayOrderBean.comtel)){
            DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, mTakeawayOrderBean.comtel, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    requestPhonePerssion(mTakeawayOrderBean.comtel);
                }
            });
        }
    }
    /**
     * Same flow as callToMerchant, using the courier's phone. It runs only when the sender has a
     * non-empty phone number.
     */
    @OnClick(2131693006)
    public void callToSender() {
        if (mTakeawayOrderBean != null && mTakeawayOrderBean.sender != null && !StringUtils.isNullOrEmpty(mTakeawayOrderBean.sender.getPhone())) {
            DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, mTakeawayOrderBean.sender.getPhone(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    requestPhonePerssion(mTakeawayOrderBean.sender.getPhone());
                }
            });
        }
    }
    /**
     * A positive clerk_cnt opens the customer service screen for company_id. Otherwise the shop's
     * IM account, if it has a comhxuname, is saved to ChatUserDB and then opened in ChatActivity.
     */
    @OnClick(2131694196)
    public void chatToCustomerService() {
        if (mTakeawayOrderBean != null) {
            if (mTakeawayOrderBean.clerk_cnt > 0) {
                KeFuActivity.launcher(mContext, "" + mTakeawayOrderBean.company_id);
            } else {
                if (!StringUtils.isNullOrEmpty(mTakeawayOrderBean.comhxuname)) {
                    ChatUser user = new ChatUser();
                    user.setHead(mTakeawayOrderBean.comheadimage);
                    user.setUserid(mTakeawayOrderBean.comhxuname);
                    user.setNickname(mTakeawayOrderBean.comnickname);
                    user.setUsername(mTakeawayOrderBean.comuserid);
                    ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                    ChatActivity.launcher(mContext, user);
                }
            }
        }
    }
    /**
     * Handles the replies for the detail, shop, receipt and cancel requests. In each branch "500"
     * means success and "-1" gets a fixed tip.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // The progress dialog, loading state and pull-to-refresh are finished before the
            // status is checked, so a failed request does not leave the spinner running.
            case 5656: {
                cancelProgressDialog();
                loadSuccess();
                orderDetailScrollView.onRefreshComplete();
                // "500" replaces the shown order. Any other result hides the pay button and shows
                // the failure view: "-1" gets a fixed tip, other codes get the server text when
                // responseData is present.
                if (status.equals("500")) {
                    updateOrder((TakeawayOrderBean) responseData);
                } else {
                    if (status.equals("-1")) {
                        submitBtnTv.setVisibility(View.GONE);
                        loadFailure(TipStringUtils.getLoadDataFailedText());
                    } else {
                        submitBtnTv.setVisibility(View.GONE);
                        String tip = TipStringUtils.getOperateFailedText();
                        loadFailure(responseData != null ? responseData.toString() : tip);
                    }

                }

                break;
            }
            // The shop reply gets the order's prod_count before IntentUtils.jumpToTakeAwayMode
            // opens the shop page. The screen must still hold an order at this point.
            case 5641: {//商家详情跳转相关
                cancelProgressDialog();
                if (status.equals("500")) {
                    TakeAwayOutShopBean mOutShopBean = (TakeAwayOutShopBean) responseData;
                    if(mOutShopBean!=null){
                        if (mOutShopBean != null) {
                            mOutShopBean.prod_count = mTakeawayOrderBean.prod_count;
                            IntentUtils.jumpToTakeAwayMode(mContext, mOutShopBean, mOutShopBean.prod_count, 0);
                        }
                    }
                }
                break;
            }
            // Receipt confirmation. On success it broadcasts event 4114 for this order, shows a
            // toast, copies finish_time and redraws the finished state.
            case 5648: {

                cancelProgressDialog();

                // 状态改变成功
                if (status.equals("500")) {
                    TakeOrderStatusBean mTakeOrderStatusBean =(TakeOrderStatusBean) responseData;
                    if(mTakeOrderStatusBean!=null){
                        // 订单完成
                        StringBuilder sb = new StringBuilder();
                        if (mTakeOrderStatusBean.coupon_count != 0&&!TextUtils.isEmpty(mTakeOrderStatusBean.coupon_money)) {
                            sb.append("已赠送您" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeOrderStatusBean.coupon_money)) + "优惠劵" + mTakeOrderStatusBean.coupon_count + "张!\n");
                        }
                        if (mTakeOrderStatusBean.add_jifen > 0) {// 赠友情积分
                            sb.append("增加" + mTakeOrderStatusBean.add_jifen + ConfigTypeUtils.getJifenName() + "\n");
                        }
                        if (mTakeOrderStatusBean.add_empiric > 0) {// 赠经验值
                            sb.append("增加" + mTakeOrderStatusBean.add_empiric + "经验");
                        }
                        if (mTakeOrderStatusBean.add_money > 0) {// 首单奖励
                            sb.append("首单奖励" + mTakeOrderStatusBean.add_money + ConfigTypeUtils.getMoneyName());
                        }
                        EventBus.getDefault().post(new OrderTypeEvent(4114, mTakeawayOrderBean.orderid));
                        ToastUtils.showShortToastText(mContext, "签收成功!");

                        // finish_time is copied before updateOrderStatus, so the finished timeline
                        // shows the completion time.
                        mTakeawayOrderBean.finish_time = mTakeOrderStatusBean.finish_time;
                        updateOrderStatus(TakeawayOrderStatusType.Finish.getStep());
                    }



                } else {
                    if (status.equals("-1")) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    } else {
                        Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                    }

                }

                break;
            }


            // Cancel reply. The "msg" field is itself JSON text whose "order_desc" is shown as a
            // toast. Parse failures are caught and only skip the toast.
            case 4613: {
                cancelProgressDialog();
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    message = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("500".equals(status)) {// 取消成功
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String tip = jsonObject.getString("order_desc");
                        ToastUtils.showShortToastText(mContext, tip);
                    } catch (JSONException e) {

                    }
                    // Event 4112 tells other screens this order changed. The status is then set to
                    // ProductOrderStatusType.Cancel's value, which updateOrderStatus redraws.
                    EventBus.getDefault().post(new OrderTypeEvent(4112, mTakeawayOrderBean.orderid));
                    updateOrderStatus(ProductOrderStatusType.Cancel.getValue());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            }
        }

    }

    /**
     * Reads the login and intent data, registers the upload receiver and sets up the title bar,
     * pull-to-refresh and button background before requesting the detail. A passed bean is not
     * drawn here; the screen fills in only after the reply calls updateOrder.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mTakeawayOrderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");
        porderId = getIntent().getStringExtra(DATA_ORDERID);
        puserId = getIntent().getStringExtra("userid");
        IntentFilter mIntentFilter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, mIntentFilter);
        initTitleBar();
        initScrollView();
        setSubmitBtnBg();
        // When a bean was passed, its order id and the logged-in user's id replace any intent ids.
        if (mTakeawayOrderBean != null) {
            puserId = mLoginBean.id;
            porderId = mTakeawayOrderBean.orderid;
        }
        loading();
        getOutOrderDetail(puserId, porderId);
    }
    /**
     * Only a successful cancel result whose returned orderid matches the shown order counts. It
     * broadcasts 4112 and moves the order to Applying.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_CANCELORDER && resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                String rorderId = mBundle.getString("orderid");
                if (mTakeawayOrderBean.orderid.equals(rorderId)) {
                    EventBus.getDefault().post(new OrderTypeEvent(4112, mTakeawayOrderBean.orderid));
                    updateOrderStatus(TakeawayOrderStatusType.Applying.getStep());
                }
            }
        }
    }
    /**
     * Routes the system back key through back(), so the caller gets the same result as with the
     * title bar's back button.
     */
    @Override
    public void onBackPressed() {
        back();
    }
    /**
     * Copies order_no to the system clipboard and confirms with a toast.
     */
    @OnClick(2131693165)
    public void onCopyClick(){
        if(mTakeawayOrderBean!=null&&!StringUtils.isNullOrEmpty(mTakeawayOrderBean.order_no)){
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(mTakeawayOrderBean.order_no);
            ToastUtils.showShortToastText(this, MineTipStringUtils.getMineTipLower12());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each release pairs with a registration: the receiver in initWidget, EventBus and
        // ButterKnife in setRootView, and the pay countdown started in initOrderSendStatu.
        if (mWaitPayTimer != null) {
            mWaitPayTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }
    /**
     * Event 4115 whose title equals this order's id hides the bottom bar and closes the screen, in
     * the same way as the upload broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDiscussEvent(OrderTypeEvent event) {
        if (event != null && mTakeawayOrderBean != null) {
            if (event.orderType == 4115 && event.title.equals(mTakeawayOrderBean.orderid)) {
                bottomBarLayout.setVisibility(View.GONE);
                finish();
            }
        }
    }

    /**
     * Applies a price change only while the button shows the pay-now text, which only the ToBePay
     * branch sets. actual_fee and pay_way are replaced and the button, amount paid and pay way are
     * redrawn. The countdown is not restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPriceUpdateEvent(OrderUpdatePriceEvent event) {
        if (event == null || mTakeawayOrderBean == null || !event.getOrderId().equals(mTakeawayOrderBean.orderid)) return;
        if (submitBtnTv.getText().toString().startsWith("立即支付")) {
            mTakeawayOrderBean.actual_fee = event.getPrice() + "";
            submitBtnTv.setText("立即支付(" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.actual_fee)) + ")");
            actualPayMoneyTv.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(mTakeawayOrderBean.actual_fee)));
            mTakeawayOrderBean.pay_way= event.getPayWay();
            putPaywayTv.setText(getPayWayName());
        }

    }

    /**
     * Opens the order QR code screen with the order id under "order_id".
     */
    @OnClick(2131694201)
    public void qrOnclick() {
        if (mTakeawayOrderBean != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("order_id", mTakeawayOrderBean.orderid);
            IntentUtils.startActivityClearTopWithBundle(this, OrderQRCodeActivity.class, mBundle);
        }
    }
    /**
     * Sets the layout, binds views and registers for EventBus. onDestroy undoes the binding and
     * the registration.
     */
    @Override
    public void setRootView() {
        setContentView(2130904067);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
    /**
     * Each endpoint needs at least one nonzero coordinate. The route runs from (flat,flng) to
     * (tlat,tlng) and receives the sender id for tracking.
     */
    @OnClick(2131694193)
    public void showSenderLocationOnMap() {
        if(mTakeawayOrderBean.sender!=null&&(mTakeawayOrderBean.flat!=0||mTakeawayOrderBean.flng!=0)&&(mTakeawayOrderBean.tlat!=0||mTakeawayOrderBean.tlng!=0)){
            MapPoiEntity fromPoi = new MapPoiEntity(mTakeawayOrderBean.flat,mTakeawayOrderBean.flng);
            fromPoi.setPoiname("起点");
            fromPoi.setAddress("取货位置");
            MapPoiEntity toPoi = new MapPoiEntity(mTakeawayOrderBean.tlat,mTakeawayOrderBean.tlng);
            toPoi.setAddress("送货位置");
            toPoi.setPoiname("终点");
            RideRouteActivity.laucnher(mContext,fromPoi,toPoi,mTakeawayOrderBean.sender.getId());
        }
    }
    /**
     * The action follows order_status. ToBePay opens the pay screen. Sended confirms receipt with
     * status 6 after re-reading the login. Finish with is_cmt 0 or 2 opens the review screen. Any
     * other status does nothing.
     */
    @OnClick(2131694171)
    public void submitClick() {

        if (mTakeawayOrderBean != null) {
            if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.ToBePay.getStep()) {// 待付款
                TakeAwayPayActivity.launch(mContext, mTakeawayOrderBean);
            } else if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Sended.getStep()) {// 已送达
                DialogUtils.ComfirmDialog.showReceiptConfirmDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        LoginBean mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                        if (mLoginBean != null) {
                            showProgressDialog();
                            TakeAwayRequestHelper.outOrderStatus(TakeAwayNewOrderDetailsActivity.this, mLoginBean.id, mTakeawayOrderBean.orderid, 6, "");
                        }
                    }
                });
            } else if (mTakeawayOrderBean.order_status == TakeawayOrderStatusType.Finish.getStep() && (mTakeawayOrderBean.is_cmt == 0 || mTakeawayOrderBean.is_cmt == 2)) {// 评价
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("entity", mTakeawayOrderBean);
                IntentUtils.startActivityClearTopWithBundle(mContext, TakeAwayOrderEvaluationActivity.class, mBundle);
            }
        }
    }
    /**
     * Requests the shop detail. The reply opens the shop page in dispatchNetResponse.
     */
    @OnClick(2131694194)
    public void takeawayStoreClick() {
        if(mTakeawayOrderBean!=null){
            showProgressDialog();
            TakeAwayRequestHelper.outShopDetail(this, mTakeawayOrderBean.company_id);
        }
    }
    /**
     * Starts map navigation to the order's flat/flng coordinates, passed as text.
     */
    @OnClick(2131694198)
    public void toStoreLocationOnClick(){
        if(mTakeawayOrderBean!=null){
            MapJumpUtils.openMapNavigation(this, mTakeawayOrderBean.flat+"", mTakeawayOrderBean.flng+"");
        }

    }
}
