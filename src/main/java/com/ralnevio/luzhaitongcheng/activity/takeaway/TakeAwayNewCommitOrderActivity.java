/*
 * Builds and submits a takeaway order from the cart passed in through the launch intent.
 * initWidget reads the cart and the shop, sets the invoice and payment defaults, and requests
 * order parameters. The reply, tag 4150, sets new-user status, coupon count and offers, then lays
 * out the delivery modes and prices the order. Price state lives in shared fields: orderBuyMoney,
 * countBuyMoney, shippingFeeMoney, distance, mCoupon and the flag adapter. setOrderInfo,
 * reGetSendTime and resetActOrderPrice recompute them whenever the address, mode, time slot,
 * coupon or payment way changes. Sub-screens report back through onActivityResult, and commiOrder
 * validates the choices before sending the order, whose reply, tag 5639, opens payment or order
 * details.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.BBGMapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.MapPointActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponMyUseActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayNewCmOrderFlagAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayODShopAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MapPoint;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.RemarksEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayBalanceAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayNewCoOrderFlagEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialOffersEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayOrderBean;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwaySendTimeDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.TakeAwayToStoreDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayNewCommitOrderActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key under which launcher stores the Serializable commit entity and initWidget
     * reads it back with getSerializableExtra.
     */
    public static final String TAKEAWAY_COMMIT_DATA = "TAKEAWAY_COMMIT_DATA";
    /**
     * 外卖订单购物详情
     */
    @BindView(R.id.takeaway_orderdetails_lv)
    IListView mOrderDetailsLv;
    /**
     * 优惠标记列表
     */
    @BindView(R.id.flag_info_lv)
    IListView flagInfoLv;
    /**
     * 商家图标
     */
    @BindView(R.id.takeaway_store_icon_iv)
    CircleImageView mSotreIconIv;
    /**
     * 商家名称
     */
    @BindView(R.id.takeaway_store_name_tv)
    TextView mSotreNameTv;
    /**
     * 满减优惠Money
     */
    @BindView(R.id.takeaway_reach_money_tv)
    TextView reachMoneyTv;
    /**
     * 合计底部Money
     */
    @BindView(R.id.takeaway_acount_price_tv)
    TextView mAcountPriceTv;
    /**
     * 合计底部Money2
     */
    @BindView(R.id.takeaway_cope_money_tv)
    TextView copeMoneyTv;
    /**
     * 已优惠金额
     */
    @BindView(R.id.takeaway_fav_money_tv)
    TextView favMoneyTv;
    /**
     * 优惠说明
     */
    @BindView(R.id.takeaway_discount_rem_tv)
    TextView mDiscountRemTv;
    /**
     * 第一次收货地址layout
     */
    @BindView(R.id.takeaway_platform_location_layout)
    RelativeLayout platformLocationLayout;
    /**
     * 第一次收货地址
     */
    @BindView(R.id.takeaway_platform_send_address_tv)
    TextView platformAddressTv;
    /**
     * 第一次商家配送cbox
     */
    @BindView(R.id.takeaway_platform_send_cbox)
    RadioButton platformSendCbox;
    /**
     * 第一次商家配送
     */
    @BindView(R.id.takeaway_first_send_name_tv)
    TextView platformSendNameTv;
    /**
     * 第一次商家配送时候layout显示（动态）
     */
    @BindView(R.id.platform_send_time_layout)
    RelativeLayout platformSendTimeLayout;
    /**
     * 第一次商家配送时间
     */
    @BindView(R.id.takeaway_first_send_time_tv)
    TextView platformSendTimeTv;
    /**
     * 第二次到店自提时候layout显示（动态）
     */
    @BindView(R.id.takeaway_tostore_get_locationlayout)
    RelativeLayout toStoreGetLocationLayout;
    /**
     *
     * 第二次商家到店自提地址地址距离
     */
    @BindView(R.id.takeaway_tostore_get_address_tv)
    TextView toStoreGetAddressTv;
    /**
     *
     * 第二次商家到店自提地址店名
     */
    @BindView(R.id.takeaway_tostore_get_store_name_tv)
    TextView toStoreGetStoreNameTv;
    /** 到店自提（动态）*/
    @BindView(R.id.takeaway_tostore_get_layout)
    RelativeLayout toStoreGetLayout;
    /**
     * 到店自提cb
     */
    @BindView(R.id.takeaway_tostore_get_cbox)
    RadioButton toStoreGetCbox;
    /**
     * 到店自提电话（动态）
     */
    @BindView(R.id.takeaway_tostore_get_phone_layout)
    LinearLayout toStoreGetPhoneLayout;
    /**
     * 到店自提电话em
     */
    @BindView(R.id.takeaway_tostore_get_phone_et)
    EditText toStoreGetPhoneEt;
    /**
     * 到店自提时间（动态）
     */
    @BindView(R.id.takeaway_tostore_get_time_layout)
    RelativeLayout toStoreGetTimeLayout;
    /**
     * 到店自提时间tv
     */
    @BindView(R.id.takeaway_tostore_get_time_tv)
    TextView toStoreGetTimeTv;
    /**
     * 到店自提提示tv
     */
    @BindView(R.id.takeaway_tostore_end_time_tv)
    TextView toStoreEndTimeTv;
    /**
     * 到店自提服务协议layout（动态）
     */
    @BindView(R.id.takeaway_tostore_select_layout)
    LinearLayout toStoreProtocolLayout;
    /**
     * 配送费
     */
    @BindView(R.id.takeaway_delivery_free_layout)
    RelativeLayout deliveryFeeLayout;
    /**
     * Shows the delivery fee: the chosen slot's fee under platform delivery, or zero while the
     * pickup button is checked (see selectTimeCalculateMoney).
     */
    @BindView(R.id.takeaway_delivery_free_tv)
    TextView deliveryFeeTv;
    /**
     * 餐费
     */
    @BindView(R.id.takeaway_meal_money_tv)
    TextView mMealMoneyTv;
    /**
     * 套餐
     */
    @BindView(R.id.takeaway_meal_name_tv)
    TextView mealNameTv;
    /**
     * 优惠券layout
     */
    @BindView(R.id.takeaway_coupon_layout)
    RelativeLayout takeawayCouponLayout;
    /**
     * 优惠券显示
     */
    @BindView(R.id.takeaway_coupon_tv)
    TextView takeawayCouponTv;
    /**
     * 支付方式
     */
    @BindView(R.id.takeaway_payway_layout)
    RelativeLayout mPaywayLayout;
    /**
     * Label for the chosen payment way, written by setPayWay at start and by the 1110 result
     * branch after the payment screen returns.
     */
    @BindView(R.id.takeaway_payway_tv)
    TextView mPaywayTv;
    /**
     * 是否开发票
     */
    @BindView(R.id.takeaway_invoice_layout)
    RelativeLayout takeawayInvoiceLayout;
    /**
     * Invoice prompt text; emptied once a real invoice is returned, and restored when the returned
     * invoice has id 0.
     */
    @BindView(R.id.takeaway_invoice_tv)
    TextView takeawayOpenInvoiceTv;
    /**
     * Shows the title of the chosen invoice, or the detail hint again when the invoice is cleared.
     */
    @BindView(R.id.takeaway_invoice_name_tv)
    TextView invoiceTv;
    /**
     * Tax number line, made visible only when the returned invoice has a non-empty tno.
     */
    @BindView(R.id.takeaway_invoice_num_tv)
    TextView invoiceNumTv;
    /**
     * Arrow hidden, together with the row being disabled, when the shop's invoice flag is 0.
     */
    @BindView(R.id.takeaway_invoice_arrow_iv)
    ImageView takeawayInvoiceArrowIv;
    /**
     * 到店自提协议
     */
    @BindView(R.id.takeaway_tostore_select_cbox)
    CheckBox protocolCheckBox;

    /**
     * 备注内容
     */
    @BindView(R.id.takeaway_remarks_edt)
    EditText takeawayRemarksEdit;
    /**
     * 留言
     */
    @BindView(R.id.takeaway_leave_message_tv)
    TextView takeawayLeaveMessageTv;
    /**
     * 备注
     */
    @BindView(R.id.takeaway_remarks_layout)
    LinearLayout takeawayRemarksLayout;
    /**
     * 留言
     */
    @BindView(R.id.takeaway_leave_message_layout)
    RelativeLayout takeawayLeaveMessageLayout;
    /**
     * Hint shown while the remarks screen has returned no RemarksEntity; hidden once remark text
     * is displayed.
     */
    @BindView(R.id.takeaway_leave_message_hint_tv)
    TextView takeawayLeaveMessageHintTv;

    /**
     * 提交订单
     */
    @BindView(R.id.takeaway_order_commit_tv)
    TextView takeawayOrderCommitTv;

    /**
     * Cart and shop from the launch intent; mOutShopBean is read by nearly every method below, so
     * all of them assume initWidget has already set it.
     */
    private TakeAwayCommitOrderEntity mCommitOrderEntity;
    private TakeAwayOutShopBean mOutShopBean;

    /**
     * Platform-delivery slots, refilled in place by reGetSendTime and handed to the slot dialog;
     * sendTimeEntity is the chosen slot and is null when none is available, which makes commiOrder
     * refuse a delivery order.
     */
    private List<TakeAwaySendTimeEntity> sendTimeList = new ArrayList<>();
    private TakeAwaySendTimeDialog platformTimeDialog;
    private TakeAwaySendTimeEntity sendTimeEntity;
    /**
     * Pickup slots refilled by calculateToStoreTime; toStoreEntity is the chosen pickup slot, null
     * when the shop returns none, which makes commiOrder refuse a pickup order.
     */
    private List<TakeAwaySendTimeEntity> toStoreTimeList = new ArrayList<>();
    private TakeAwayToStoreDialog toStoreDialog;
    private TakeAwaySendTimeEntity toStoreEntity;

    /**
     * Sent with the order and compared against maxkm; set by the route callbacks or the address
     * bean, and reset to 0 when the address is dropped or pickup is chosen.
     */
    private double distance;//配送距离(km)
    /**
     * Only consulted when the shop has a delivery polygon of at least three points; without one,
     * commiOrder checks distance against maxkm instead.
     */
    private boolean isInPolygon;//是否在配送区范围以内
    /**
     * Set by getOrderProdListInfo when any item has an active discount; while true, setFlagInfo
     * leaves out full-reduction offers (type 0).
     */
    private boolean isHasDisShop;//是否购买的商品有包含特价的商品
    /**
     * Coupon returned by the coupon screen; cleared by toStoreCheckDataInit, and left out of
     * pricing while cash payment is chosen.
     */
    private CouponBean mCoupon;

    /**
     * Rows shown and submitted: the cart items plus any gift rows (is_give 1), rebuilt by
     * getOrderProdListInfo; commiOrder skips the gift rows.
     */
    private List<TakeAwaySubEntity> orderProdList = new ArrayList<>();

    /**
     * orderBuyMoney is the cart total after item discounts plus meal fees; countBuyMoney is the
     * same total at full price. resetActOrderPrice starts from the first and compares against the
     * second to show the saved amount.
     */
    private double orderBuyMoney;
    private double countBuyMoney;
    /**
     * Fee for the current mode: setOrderInfo loads the shop's base fee, reGetSendTime and the slot
     * dialog replace it with the chosen slot's fee, and pickup sets it to zero.
     */
    private double shippingFeeMoney = 0d;
    private double mealFeeMoney = 0d;

    private LoginBean mLoginBean;
    private TakeAwayAddressBean addressBean;
    /**
     * Created with the activity; the slot dialogs post their label and price updates through it so
     * those run after the dialog callback returns.
     */
    private Handler mHandler = new Handler();
    //支付方式 1：货到付款，其他：在线支付
    private int mPayWayType = -1;
    //1代表新用户
    private int newGuest = 0;
    /**
     * Usable coupon count from the 4150 reply; setCouponNumTv enables the coupon row only when it
     * is above zero.
     */
    private int couponNum;
    /**
     * Offers that came with the intent; replaced by the server list when the 4150 reply carries a
     * non-empty one.
     */
    private List<TakeAwaySpecialOffersEntity> specialOffersList;
    private Dialog takeawayDiscountDialog;
    private Unbinder mUnbinder;
    private TakeAwayInvoiceBean invoiceBean;
    /**
     * Built by setFlagInfo; resetActOrderPrice reads its entities, so setFlagInfo must have run
     * before any price reset.
     */
    private TakeAwayNewCmOrderFlagAdapter takeAwayNewCmOrderFlagAdapter;
    /**
     * Set by the 1111 result; for shops whose repastFlag is not 0, commiOrder only sends the
     * leave-message text when this is non-null.
     */
    private RemarksEntity remarksEntity;
    private Dialog exitDialog;


    /**
     * @param myContext 此控件所在的Activity上下文 <br>
     */
    public static void launcher(Context myContext, TakeAwayCommitOrderEntity commitOrderEntity) {
        // The entity travels as a Serializable extra, so it and every bean it holds must be
        // Serializable for the activity to start.
        Intent mIntent = new Intent(myContext, TakeAwayNewCommitOrderActivity.class);
        mIntent.putExtra(TAKEAWAY_COMMIT_DATA, commitOrderEntity);
        myContext.startActivity(mIntent);
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.takeaway_activity_new_commit_order_layout);
        // Binding right after setContentView is what makes the @BindView fields and @OnClick and
        // @OnCheckedChanged handlers work; mUnbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Reads the cart entity and the logged-in user; outGetNewUserParamMethod and the layout
        // setters below dereference mOutShopBean and mLoginBean, so both are expected to be
        // present.
        mCommitOrderEntity = (TakeAwayCommitOrderEntity) getIntent().getSerializableExtra(TAKEAWAY_COMMIT_DATA);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (null != mCommitOrderEntity) {
            mOutShopBean = mCommitOrderEntity.shopInfoBean;
            specialOffersList = mCommitOrderEntity.specialOfferList;
            // send_flag 0 selects one platform-delivery label, any other value the other.
            if (mOutShopBean.send_flag == 0) {
                platformSendNameTv.setText(getResources().getString(R.string.takeaway_send_yy));
            } else {
                platformSendNameTv.setText(getResources().getString(R.string.takeaway_send_sj));
            }
        }
        // The parameter request goes out first and the invoice, payment and remarks defaults are
        // set while it runs; delivery layout and pricing wait for the 4150 reply in
        // dispatchNetResponse.
        initTitleBar();
        outGetNewUserParamMethod();
        setInvoiceLayout();
        setPayWay();
        initRemarksLayout();
    }

    /**
     * 请求新用户及优惠券等下单参数
     */
    private void outGetNewUserParamMethod() {
        // The loading state is cleared by loadSuccess in the 4150 branch of dispatchNetResponse,
        // whatever status the reply has.
        loading();
        TakeAwayRequestHelper.outOrderParam(this, mLoginBean.id, 0, 0, 1, "" + mOutShopBean.id, 1);
    }

    /**
     * 发票布局
     */
    private void setInvoiceLayout() {
        // A shop invoice flag of 0 disables the invoice row and hides its arrow, so onInvoiceClick
        // cannot be reached; any other value enables it.
        if (mOutShopBean.invoice == 0) {
            takeawayInvoiceLayout.setEnabled(false);
            takeawayInvoiceArrowIv.setVisibility(View.INVISIBLE);
            takeawayOpenInvoiceTv.setText(getResources().getString(2131232395));
        } else {
            takeawayInvoiceLayout.setEnabled(true);
            takeawayOpenInvoiceTv.setText(getResources().getString(R.string.takeaway_invoice_layout_tip));
            takeawayInvoiceArrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置默认支付方式
     */
    private void setPayWay() {
        // Payment default comes from the app-wide payment list. Example: a list with one entry
        // whose name equals PayWayType.CASH_TYPE's key gives cash; one other entry, or two or more
        // entries of any kind, gives online payment.
        List<AppPaymentEntity> paymentList = mAppcation.getHomeResult().getmPaymentList();
        if (paymentList != null && paymentList.size() > 0) {
            if (paymentList.size() == 1) {
                AppPaymentEntity paymentEntity = paymentList.get(0);
                if (PayWayType.CASH_TYPE.getKey().equals(paymentEntity.name)) {
                    mPayWayType = TakeAwaySelectPaywayActivity.CASHPAYWAY;
                    mPaywayTv.setText(getResources().getString(R.string.takeaway_cash_payway_txt));
                } else {
                    mPayWayType = TakeAwaySelectPaywayActivity.PUBLICPAYWAY;
                    mPaywayTv.setText(getResources().getString(2131232398));
                }
            } else {
                mPayWayType = TakeAwaySelectPaywayActivity.PUBLICPAYWAY;
                mPaywayTv.setText(getResources().getString(2131232398));
            }
        } else if (mOutShopBean.cash_flag == 1) {
            mPayWayType = TakeAwaySelectPaywayActivity.CASHPAYWAY;
            mPaywayTv.setText(getResources().getString(R.string.takeaway_cash_payway_txt));
        } else {
            //没有可用的支付方式，禁止下单
            mPaywayTv.setText(getResources().getString(2131232396));
            takeawayOrderCommitTv.setEnabled(false);
            mPaywayLayout.setEnabled(false);
            takeawayOrderCommitTv.setBackgroundColor(getResources().getColor(2131558540));
        }
    }

    /**
     * 备注内容布局隐藏显示
     */
    private void initRemarksLayout() {
        // repastFlag 0 shows the inline remarks box; any other value, or a null shop, shows the
        // leave-message row that opens the remarks screen, and commiOrder reads whichever view
        // matches the flag.
        if (null != mOutShopBean && 0 == mOutShopBean.repastFlag) {
            takeawayRemarksLayout.setVisibility(View.VISIBLE);
            takeawayLeaveMessageLayout.setVisibility(View.GONE);
        } else {
            takeawayRemarksLayout.setVisibility(View.GONE);
            takeawayLeaveMessageLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 默认显示几时几分送达 或者到店时间到店
     */
    private void calculateToStoreTime() {
        // Rebuilds the pickup slot list in place and picks the first slot as the default, labelled
        // 今天. An empty list clears toStoreEntity, so commiOrder then blocks pickup orders.
        List<TakeAwaySendTimeEntity> sendTimes = TakeAwaySendTimeUtil.getSendTimes(mOutShopBean);
        toStoreTimeList.clear();
        if (null != sendTimes && !sendTimes.isEmpty()) {
            toStoreTimeList.addAll(sendTimes);
        }
        if (toStoreTimeList != null && toStoreTimeList.size() > 0) {
            toStoreEntity = toStoreTimeList.get(0);
            setToStroreTimeFee("今天", toStoreEntity);
        } else {
            toStoreEntity = null;
            toStoreGetTimeTv.setText("(商家已歇业)");
            toStoreEndTimeTv.setVisibility(View.GONE);
        }
    }


    /**
     * 设置商家和市场活动的配送方式的显示情况
     */
    private void setIsToStoreSendTypeLayout() {
        // sendType 1 means the shop offers pickup as a second mode. It shows the pickup row, its
        // address, name and hours, and pre-fills the phone.
        if (mOutShopBean.sendType == 1) {
            toStoreGetLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(mOutShopBean.address)) {
                toStoreGetAddressTv.setText(mOutShopBean.address);
            }
            toStoreGetStoreNameTv.setText(mOutShopBean.name);
            StringBuilder timeValue = new StringBuilder();
            timeValue.append("  ").append("(营业时间: ");
            // Hours text example: from_time 09:00, rest_from 12:00, rest_to 14:00 and to_time
            // 21:00 give "  (营业时间: 09:00-12:00\t14:00-21:00)". Without both rest values the result
            // is "  (营业时间: 09:00-21:00)".
            if (!StringUtils.isNullOrEmpty(mOutShopBean.rest_from) && !StringUtils.isNullOrEmpty(mOutShopBean.rest_to)) {
                timeValue.append(mOutShopBean.from_time);
                timeValue.append("-").append(mOutShopBean.rest_from);
                timeValue.append("\t").append(mOutShopBean.rest_to).append("-");
                timeValue.append(mOutShopBean.to_time).append(")");
            } else {
                timeValue.append(mOutShopBean.from_time).append("-").append(mOutShopBean.to_time).append(")");
            }
            // Replaces the plain name set just above with the name followed by the hours, coloured
            // through Util.wrapWithColorFont and rendered with Html.fromHtml.
            toStoreGetStoreNameTv.setText(Html.fromHtml(Util.wrapWithColorFont(mOutShopBean.name, timeValue.toString(), getResources().getColor(R.color.csl_color_888))));
            // Pre-fills the pickup phone with the logged-in user's mobile and moves the cursor to
            // its end so the user can edit it.
            if (mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
                toStoreGetPhoneEt.setText(mLoginBean.mobile);
                toStoreGetPhoneEt.setSelection(mLoginBean.mobile.length());
            }
        } else {
            // When pickup is not offered, both the pickup row and the platform radio are hidden,
            // so platform delivery remains the only mode.
            toStoreGetLayout.setVisibility(View.GONE);
            platformSendCbox.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化默认行为
     */
    private void setSendTypeDefaultLayout() {
        // Collapses every mode-specific row and then checks platform delivery as the default mode;
        // the checked-change handler is what shows a mode's detail rows.
        platformLocationLayout.setVisibility(View.GONE);
        platformSendTimeLayout.setVisibility(View.GONE);
        toStoreGetLocationLayout.setVisibility(View.GONE);
        toStoreGetPhoneLayout.setVisibility(View.GONE);
        toStoreGetTimeLayout.setVisibility(View.GONE);
        toStoreProtocolLayout.setVisibility(View.GONE);
        toStoreEndTimeTv.setVisibility(View.GONE);
        platformSendCbox.setChecked(true);
    }

    /**
     * 设置餐费信息；设置不同配送方式的费用问题
     */
    private void setOrderInfo() {
        // setFlagInfo runs first because resetActOrderPrice, at the end of this method, reads the
        // adapter it builds.
        setFlagInfo();
        String mealFeeHave = curflag("" + mealFeeMoney);
        mMealMoneyTv.setText(mealFeeHave);
        // Starts from the shop's base fee; pickup zeroes it, and under platform delivery
        // reGetSendTime replaces it with the first slot's fee.
        shippingFeeMoney = mOutShopBean.shipping_fee;
        if (toStoreGetCbox.isChecked()) {
            shippingFeeMoney = 0d;
        }
        // Under platform delivery the distance comes from the address bean, or 0 without one.
        // reGetSendTime then reloads the slots and reprices once, and the final resetActOrderPrice
        // prices again after the fee text is set.
        if (platformSendCbox.isChecked()) {
            if (addressBean != null) {
                distance = addressBean.distance;
            } else {
                distance = 0d;
            }
            reGetSendTime(distance);
            deliveryFeeTv.setText(curflag("" + shippingFeeMoney));
        }
        resetActOrderPrice();//这里根据优惠标记进行了各结算信息计算
    }


    /**
     * 设置优惠信息
     */
    private void setFlagInfo() {
        // Collects the offers that apply now. New-user (type 4) needs newGuest 1, delivery (type
        // 3) needs platform delivery checked, and full-reduction (type 0) needs no discounted item
        // in the cart. Each also has to fall inside its time window, and other types are not
        // listed here.
        List<TakeAwayNewCoOrderFlagEntity> flagEntities = new ArrayList<>();
        if (null != specialOffersList && specialOffersList.size() > 0) {
            for (int i = 0; i < specialOffersList.size(); i++) {
                TakeAwaySpecialOffersEntity specialOffersEntity = specialOffersList.get(i);
                if (specialOffersEntity.type == 4 && newGuest == 1) {//新用户优惠
                    TakeAwayNewCoOrderFlagEntity flagEntity6 = new TakeAwayNewCoOrderFlagEntity();
                    flagEntity6.type = 4;
                    flagEntity6.titleName = specialOffersEntity.title;
                    flagEntity6.price = specialOffersEntity.newguest;
                    if (DateUtils.isWithinTimestampRange(specialOffersEntity.times.start, specialOffersEntity.times.end)) {//判断是否在特价时间段内
                        flagEntities.add(flagEntity6);
                    }
                } else if (specialOffersEntity.type == 3 && platformSendCbox.isChecked()) {//配送优惠
                    TakeAwayNewCoOrderFlagEntity flagEntity7 = new TakeAwayNewCoOrderFlagEntity();
                    flagEntity7.type = 3;
                    flagEntity7.titleName = specialOffersEntity.title;
                    flagEntity7.price = specialOffersEntity.shippingfee;
                    if (DateUtils.isWithinTimestampRange(specialOffersEntity.times.start, specialOffersEntity.times.end)) {//判断是否在特价时间段内
                        flagEntities.add(flagEntity7);
                    }
                } else if (specialOffersEntity.type == 0 && !isHasDisShop) {
                    List<TakeAwaySpecialOffersEntity.Reduction> reduction = specialOffersEntity.reduction;
                    TakeAwayNewCoOrderFlagEntity flagEntity4 = null;
                    if (null != reduction && reduction.size() > 0) {
                        // Keeps the last tier, in list order, whose threshold orderBuyMoney
                        // reaches. Example: tiers (full 20, cut 3) then (full 40, cut 8) with
                        // orderBuyMoney 45 both match, so the 40/8 tier is kept, titled "满40减8"
                        // with price 8.
                        for (int j = 0; j < reduction.size(); j++) {
                            TakeAwaySpecialOffersEntity.Reduction fullReductionEntity = reduction.get(j);
                            if (orderBuyMoney >= fullReductionEntity.full) {
                                flagEntity4 = new TakeAwayNewCoOrderFlagEntity();
                                flagEntity4.type = 0;
                                flagEntity4.titleName = "满" + MathExtendUtil.trimTrailingZero("" + fullReductionEntity.full) + "减" + MathExtendUtil.trimTrailingZero("" + fullReductionEntity.cut);
                                flagEntity4.price = fullReductionEntity.cut;
                            }

                        }
                    }
                    // The time window is checked once for the whole offer, after the tier is
                    // picked; no matching tier means no type-0 row.
                    if (null != flagEntity4 && DateUtils.isWithinTimestampRange(specialOffersEntity.times.start, specialOffersEntity.times.end)) {//判断是否在特价时间段内
                        flagEntities.add(flagEntity4);
                    }
                }
            }
        }
        takeAwayNewCmOrderFlagAdapter = new TakeAwayNewCmOrderFlagAdapter(mContext, flagEntities);
        flagInfoLv.setAdapter(takeAwayNewCmOrderFlagAdapter);
    }

    /**
     * Formats an amount for display: MathExtendUtil.trimTrailingZero strips the trailing zeros
     * from its text, then MoneysymbolUtils adds the currency symbol.
     */
    private String curflag(String value) {
        //去掉末尾的0
        value = MathExtendUtil.trimTrailingZero(value);
        return MoneysymbolUtils.prefixCurrencySymbol(value);
    }

    /**
     * 重置最终页面计算的结果(有则设置 没有则取消)
     */
    private void resetActOrderPrice() {
        // Deducts in a fixed order: full reduction, new-user offer, coupon, then the delivery
        // offer on the fee. Example: orderBuyMoney 50, fee 5, countBuyMoney 55, a 10 cut and a 5
        // new-user cut give 35 before the coupon.
        double actOrderPrice = orderBuyMoney;//使用的总价(不算配送费)
        double shippingMoney = shippingFeeMoney;//初始配送费
        double totalMoney = MathExtendUtil.add2(shippingFeeMoney, countBuyMoney);//初始合计金额
        // Guards against a negative starting total before any deductions.
        if (actOrderPrice < 0) {
            actOrderPrice = 0d;
        }
        // Each type is applied at most once: every loop breaks on the first matching entity, so a
        // second type-0 or type-4 row would be ignored.
        List<TakeAwayNewCoOrderFlagEntity> entities = takeAwayNewCmOrderFlagAdapter.getEntities();
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                TakeAwayNewCoOrderFlagEntity entity = entities.get(i);
                if (0 == entity.type) {
                    actOrderPrice = MathExtendUtil.subtract2(actOrderPrice, entity.price);//满减使用
                    break;
                }
            }
        }
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                TakeAwayNewCoOrderFlagEntity entity = entities.get(i);
                if (4 == entity.type) {
                    actOrderPrice = MathExtendUtil.subtract2(actOrderPrice, entity.price);//新用户优惠使用
                    break;
                }
            }
        }
        // setCouponNumTv resets the coupon label first; the coupon branch below then overwrites it
        // with the amount taken off.
        setCouponNumTv();
        // A coupon applies only when payment is not cash and it has an id, and only after the
        // full-reduction and new-user cuts. A discount coupon is therefore worked out on the
        // already reduced price.
        if (mPayWayType != TakeAwaySelectPaywayActivity.CASHPAYWAY && null != mCoupon && null != mCoupon.getId()) {
            TakeAwayNewCoOrderFlagEntity flagEntity0 = new TakeAwayNewCoOrderFlagEntity();
            flagEntity0.titleName = mCoupon.getCoupon_name();
            if (1 == mCoupon.getType()) {//折扣优惠
                flagEntity0.type = 102;
                double discount = Double.valueOf("" + mCoupon.getDiscount());
                // Discount coupon example: actOrderPrice 35 and discount 8 give 35 × ((10 − 8) ×
                // 0.1) = 7 off, leaving 28. A result below zero is clamped to zero before it is
                // subtracted.
                double trimDiscount = MathExtendUtil.multiply2(actOrderPrice, MathExtendUtil.multiply2(MathExtendUtil.subtract2(10, discount), 0.1));
                trimDiscount = MathExtendUtil.roundTo2(trimDiscount);
                if (trimDiscount < 0) {
                    trimDiscount = 0d;
                }
                flagEntity0.price = trimDiscount;
                actOrderPrice = MathExtendUtil.subtract2(actOrderPrice, flagEntity0.price);
            } else {
                flagEntity0.type = 101;
                // Fixed-amount coupons parse the getMoney text as a double and subtract it; the
                // label then shows "-" and the amount with its currency symbol.
                flagEntity0.price = Double.valueOf(mCoupon.getMoney());
                actOrderPrice = MathExtendUtil.subtract2(actOrderPrice, flagEntity0.price);
            }
            takeawayCouponTv.setText("-" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + flagEntity0.price)));
            takeawayCouponTv.setTextColor(getResources().getColor(R.color.csl_color_ff6601));
        }

        //使用过配送活动的话
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                TakeAwayNewCoOrderFlagEntity entity = entities.get(i);
                if (3 == entity.type) {
                    shippingMoney = MathExtendUtil.subtract2(shippingFeeMoney, entity.price);//配送费使用
                    if (shippingMoney < 0) {
                        shippingMoney = 0d;
                    }
                    break;
                }
            }
        }

        // Keeps cuts and coupons larger than the goods total from producing a negative payable
        // amount.
        if (actOrderPrice < 0) {
            actOrderPrice = 0d;
        }

        // Continuing the example: 28 + 2 = 30 payable. totalMoney was 5 + 55 = 60, so "已优惠" shows
        // 30, which counts item discounts as well as offers and the coupon. A difference of zero
        // hides the label.
        double actTotalPrice = MathExtendUtil.add2(actOrderPrice, shippingMoney);
        actTotalPrice = MathExtendUtil.roundTo2(actTotalPrice);
        double actoaMoney = MathExtendUtil.subtract2(totalMoney, actTotalPrice);
        if (actoaMoney != 0) {
            favMoneyTv.setVisibility(View.VISIBLE);
            favMoneyTv.setText("已优惠:" + MoneysymbolUtils.prefixCurrencySymbol("" + MathExtendUtil.trimTrailingZero("" + actoaMoney)));
        } else {
            favMoneyTv.setVisibility(View.GONE);
        }
        // The payable total feeds both the reward and points hint and the two bottom total labels.
        initReturnMoney(actTotalPrice);
        setAcountPrice(actTotalPrice);

    }

    /**
     * Rebuilds the coupon row from couponNum and the payment way. Cash payment always disables the
     * row and shows the coupon-not-usable tip, whatever the count.
     */
    private void setCouponNumTv() {
        takeawayCouponTv.setTextColor(getResources().getColor(R.color.csl_color_6162));
        if (couponNum > 0) {
            takeawayCouponTv.setText("有" + couponNum + "张可用");
            takeawayCouponLayout.setEnabled(true);
        } else {
            takeawayCouponLayout.setEnabled(false);
            takeawayCouponTv.setText("暂无可用");
        }
        if (mPayWayType == TakeAwaySelectPaywayActivity.CASHPAYWAY) {
            takeawayCouponLayout.setEnabled(false);
            takeawayCouponTv.setText(getResources().getString(R.string.takeaway_coupon_not_used_send_tip));
        }
    }

    //设置标题栏数据
    private void initTitleBar() {
        // The title bar's back arrow goes through the same exit confirmation as the back key.
        setTitle(getResources().getString(R.string.takeaway_commit_order_txt));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                showExitDialog();
            }
        });
        //设置提交按钮背景
        int primaryColor = SkinUtils.getInstance().getPrimaryColor();
        // The submit button takes the skin's primary colour, which replaces the disabled colour
        // setPayWay may set later only if this runs after it; here it runs before.
        takeawayOrderCommitTv.setBackgroundColor(primaryColor);
    }

    /**
     * 设置默认订单信息
     * 购买货品详情初始化
     */
    private void setDefaultOrderInfo() {
        // Recomputes orderProdList, orderBuyMoney, countBuyMoney and isHasDisShop through
        // getOrderProdListInfo. These are needed by setOrderInfo, so this runs before it in the
        // 4150 branch.
        BitmapManager.getInstance().displayImage(mSotreIconIv, mOutShopBean.picture);
        mSotreNameTv.setText(mOutShopBean.name);
        orderProdList = getOrderProdListInfo();
        TakeAwayODShopAdapter TakeAwayODShopAdapter = new TakeAwayODShopAdapter(this, orderProdList);
        mOrderDetailsLv.setAdapter(TakeAwayODShopAdapter);
        // The package line label depends on Constant.APP_ID: one listed build gets one hint string
        // and every other build gets the other.
        if (Constant.APP_ID == 377) {
            mealNameTv.setText(getString(R.string.takeaway_new_commit_order_gift_package_name_hint));
        } else {
            mealNameTv.setText(getString(R.string.takeaway_new_commit_order_package_name_hint));
        }
    }

    /**
     * 初始化界面选择后的返回信息
     *
     * @param totalMoney 订单合计金额
     */
    private void initReturnMoney(double totalMoney) {
        // Builds the hint under the totals. It holds a next-purchase reward text for type-1 offers
        // and, for non-cash payment, a points hint. The type-1 loop stops at the first offer whose
        // threshold is met, even when that offer is outside its time window and adds no text.
        StringBuilder market = new StringBuilder();
        if (null != specialOffersList && specialOffersList.size() > 0) {
            for (int i = 0; i < specialOffersList.size(); i++) {
                TakeAwaySpecialOffersEntity specialOffersEntity = specialOffersList.get(i);
                if (specialOffersEntity.type == 1) {
                    TakeAwaySpecialOffersEntity.GifProduct giftProduct = specialOffersEntity.giftProduct;
                    if (orderBuyMoney >= giftProduct.full) {
                        if (DateUtils.isWithinTimestampRange(specialOffersEntity.times.start, specialOffersEntity.times.end)) {//判断是否在特价时间段内
                            market.append(specialOffersList.get(i).title).append(",下次购买即可使用!");
                        }
                        break;
                    }
                }
            }
        }

        // Points are floor(total × bmoney): total 30.5 with bmoney 1 gives 30; total 20 with
        // bmoney 1.5 gives 30. A tab separates the points from any reward text only when both are
        // present and points exceed zero.
        if (mPayWayType != TakeAwaySelectPaywayActivity.CASHPAYWAY) {//货到付款不累计积分
            AppAboutEntity appAboutEntity = mAppcation.getHomeResult().getAbout();
            double bmoney = null != appAboutEntity ? appAboutEntity.getBmoney() : 0d;
            if (totalMoney > 0 && bmoney > 0) {
                double moneyTotal = totalMoney * bmoney;
                moneyTotal = Math.floor(moneyTotal);
                int actMoneyTotal = (int) moneyTotal;
                if (market.length() > 0 && actMoneyTotal > 0) {
                    market.append("\t");
                }
                market.append(TipStringUtils.buildPointsEarnHint(actMoneyTotal));
            }
        }
        // An empty hint hides the label instead of leaving a blank line.
        if (market.length() > 0) {
            reachMoneyTv.setVisibility(View.VISIBLE);
            reachMoneyTv.setText(market.toString());
        } else {
            reachMoneyTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户点餐详情信息
     *
     * @return
     */
    private List<TakeAwaySubEntity> getOrderProdListInfo() {
        // Resets the two totals and copies the cart into a new list. Each item with a non-empty
        // price and count then adds to the totals; items missing either are listed but priced at
        // nothing.
        orderBuyMoney = 0d;
        countBuyMoney = 0d;
        List<TakeAwaySubEntity> result = new ArrayList<>();
        if (null != mCommitOrderEntity.buySubList) {
            result.addAll(mCommitOrderEntity.buySubList);
            for (int i = 0; i < mCommitOrderEntity.buySubList.size(); i++) {
                TakeAwaySubEntity entity = mCommitOrderEntity.buySubList.get(i);

                if (!TextUtils.isEmpty(entity.goods_price) && !TextUtils.isEmpty(entity.goods_number)) {
                    // Discount branches, with price 10, count 5, dicountPrice 6 and discountNum 3.
                    // k 0 charges all five at 10 (50) with no units discounted. k 2 charges 2 × 6
                    // + 3 × 10 = 42. Any other k charges 3 × 6 + 2 × 10 = 38. dicountGetNum
                    // records how many units got the discount price and is sent with the order.
                    if (entity.discount > 0 && entity.discountNum > 0) {
                        isHasDisShop = true;
                        // goods_number is parsed with Integer.valueOf, so a non-numeric count
                        // throws NumberFormatException.
                        int rangeCount = Integer.valueOf(entity.goods_number);
                        if (entity.k == 0) {
                            orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiplyByString(rangeCount, entity.goods_price));
                            entity.dicountGetNum = 0;
                        } else if (entity.k > 0 && entity.k < entity.discountNum) {//数量限制
                            if (rangeCount <= entity.k) {
                                entity.dicountGetNum = rangeCount;
                                orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiply2(rangeCount, entity.dicountPrice));
                            } else {
                                entity.dicountGetNum = entity.k;
                                int addCount = rangeCount - entity.k;
                                orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiply2(entity.k, entity.dicountPrice));
                                orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiplyByString(addCount, entity.goods_price));
                            }
                        } else {
                            if (rangeCount <= entity.discountNum) {
                                entity.dicountGetNum = rangeCount;
                                orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiply2(rangeCount, entity.dicountPrice));
                            } else {
                                entity.dicountGetNum = entity.discountNum;
                                int addCount = rangeCount - entity.discountNum;
                                orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiply2(entity.discountNum, entity.dicountPrice));
                                orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiplyByString(addCount, entity.goods_price));
                            }
                        }
                    } else {
                        entity.dicountGetNum = 0;
                        orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiplyByString(Integer.valueOf(entity.goods_number), entity.goods_price));
                    }
                    // countBuyMoney ignores discounts entirely: the example above adds 50 here
                    // whichever branch priced the item.
                    countBuyMoney = MathExtendUtil.add2(countBuyMoney, MathExtendUtil.multiplyByString(Integer.valueOf(entity.goods_number), entity.goods_price));//与折扣无关的最大总价格
                    countBuyMoney = MathExtendUtil.add2(countBuyMoney, MathExtendUtil.multiply2(Integer.valueOf(entity.goods_number), entity.mealfee));//包括餐费与折扣无关的最大总价格
                    // Per-unit meal fee times count is added to orderBuyMoney, countBuyMoney and
                    // mealFeeMoney alike; mealfee 1 with count 5 adds 5 to each.
                    orderBuyMoney = MathExtendUtil.add2(orderBuyMoney, MathExtendUtil.multiply2(Integer.valueOf(entity.goods_number), entity.mealfee));//包括餐费与折扣有关的总价格
                    mealFeeMoney = MathExtendUtil.add2(mealFeeMoney, MathExtendUtil.multiply2(Integer.valueOf(entity.goods_number), entity.mealfee));//餐费
                }

            }
        }
        // A type-2 offer adds a gift row when all four checks pass: a non-null gift, orderBuyMoney
        // at or above its threshold, stock -1 or num no more than stock, and the current time
        // inside its window. The threshold is tested after item discounts and with meal fees
        // included.
        if (null != specialOffersList && specialOffersList.size() > 0) {
            for (int i = 0; i < specialOffersList.size(); i++) {
                if (specialOffersList.get(i).type == 2) {//赠送
                    TakeAwaySpecialOffersEntity.GifProduct giftProduct = specialOffersList.get(i).giftProduct;
                    // 达到指定金额且库存足够时添加赠品
                    if (null != giftProduct) {
                        if (orderBuyMoney >= giftProduct.full) {
                            if (-1 == giftProduct.stock || giftProduct.num <= giftProduct.stock) {
                                TakeAwaySubEntity takeAwaySubEntity = new TakeAwaySubEntity();
                                // Gift rows carry goods_id -1, a price of "0.00" and is_give 1;
                                // commiOrder leaves rows with is_give 1 out of the submitted
                                // goods.
                                takeAwaySubEntity.goods_id = -1;//赠送id为-1
                                takeAwaySubEntity.goods_name = giftProduct.name;
                                takeAwaySubEntity.goods_number = giftProduct.num + "";
                                takeAwaySubEntity.goods_price = "0.00";
                                takeAwaySubEntity.is_give = 1;//标记为赠品（非购买）
                                if (DateUtils.isWithinTimestampRange(specialOffersList.get(i).times.start, specialOffersList.get(i).times.end)) {//判断是否在特价时间段内
                                    result.add(takeAwaySubEntity);
                                }
                            }
                        }
                    }

                }
            }
        }
        return result;
    }

    /**
     * 重置送达时间
     *
     * @param distance
     */
    private void reGetSendTime(double distance) {
        // Refills the platform slot list for the given distance and defaults to its first slot. It
        // sets shippingFeeMoney to that slot's fee, labels it and reprices through
        // selectTimeCalculateMoney. An empty list clears sendTimeEntity and shows the closed text,
        // without repricing.
        List<TakeAwaySendTimeEntity> sendTimes = TakeAwaySendTimeUtil.getSendTimesForDistance(mOutShopBean, distance);
        sendTimeList.clear();
        if (null != sendTimes && !sendTimes.isEmpty()) {
            sendTimeList.addAll(sendTimes);
        }
        if (sendTimeList != null && sendTimeList.size() > 0) {
            sendTimeEntity = sendTimeList.get(0);
            shippingFeeMoney = sendTimeEntity.fee;
            // nextday_flag 0 shows "(预计<time>送达)". Any other value labels the slot 预计后天 when its
            // day is 1 or more and 预计明天 otherwise.
            if (mOutShopBean.nextday_flag == 0) {
                platformSendTimeTv.setText("(预计" + sendTimeEntity.time + "送达)");
            } else {
                if (sendTimeEntity.day >= 1) {
                    setSendTimeFee("预计后天", sendTimeEntity);
                } else {
                    setSendTimeFee("预计明天", sendTimeEntity);
                }
            }
            selectTimeCalculateMoney();
        } else {
            sendTimeEntity = null;
            platformSendTimeTv.setText("商家已歇业");
        }
    }

    /**
     * Sets only the time label. Example: "预计明天" with time 12:00 shows "(预计明天12:00送达)"; the fee
     * itself is handled by the callers.
     */
    private void setSendTimeFee(String dayHead, TakeAwaySendTimeEntity timeEntity) {
        platformSendTimeTv.setText("(" + dayHead + timeEntity.time + "送达)");
    }

    /**
     * 显示商家配送时间弹窗
     *
     * @param sendTimes 送达时间
     */
    private void showSendTimeDialog(List<TakeAwaySendTimeEntity> sendTimes) {
        // Replaces any open slot dialog with a new one over the given list. The chosen slot's fee
        // becomes the delivery fee and the order is repriced.
        if (null != sendTimes && !sendTimes.isEmpty()) {
            if (platformTimeDialog != null && platformTimeDialog.isShowing()) {
                platformTimeDialog.dismiss();
            }
            platformTimeDialog = new TakeAwaySendTimeDialog(mContext, sendTimes, 1, mOutShopBean);
            platformTimeDialog.setCallBack(new TakeAwaySendTimeDialog.SelectTimeCallBack() {
                @Override
                public void onTimeSelected(TakeAwaySendTimeEntity entity, int position) {
                    sendTimeEntity = entity;
                    // The update is posted so that the label change, repricing and dismissal run
                    // after the dialog callback has returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            shippingFeeMoney = sendTimeEntity.fee;
                            // Labels here differ from reGetSendTime. With nextday_flag 0, position
                            // 0 gets the plain "预计" label, later slots with day 1 or more get 预计明天
                            // and others 预计. Other flags use the same 后天/明天 rule as reGetSendTime.
                            if (mOutShopBean.nextday_flag == 0) {//显示预计
                                if (position == 0) {
                                    platformSendTimeTv.setText("(预计" + sendTimeEntity.time + "送达)");
                                } else {
                                    if (sendTimeEntity.day >= 1) {
                                        setSendTimeFee("预计明天", sendTimeEntity);
                                    } else {
                                        setSendTimeFee("预计", sendTimeEntity);
                                    }
                                }
                            } else {
                                if (sendTimeEntity.day >= 1) {
                                    setSendTimeFee("预计后天", sendTimeEntity);
                                } else {
                                    setSendTimeFee("预计明天", sendTimeEntity);
                                }
                            }
                            selectTimeCalculateMoney();
                            if (null != platformTimeDialog && platformTimeDialog.isShowing()) {
                                platformTimeDialog.dismiss();
                            }
                        }
                    });
                }
            });
            platformTimeDialog.show();
        } else {
            // With no slots the user is told and the selection is cleared, so commiOrder refuses a
            // delivery order until a slot exists.
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText10());
            sendTimeEntity = null;
        }
    }

    /**
     * 重新设置时间后 刷新价格
     */
    private void selectTimeCalculateMoney() {
        // Shows a zero fee under pickup and the current slot fee otherwise, then reprices with
        // resetActOrderPrice.
        if (toStoreGetCbox.isChecked()) {
            deliveryFeeTv.setText(curflag("0"));
        } else {
            deliveryFeeTv.setText(curflag("" + shippingFeeMoney));
        }
        resetActOrderPrice();
    }

    //设置底部合计金额
    private void setAcountPrice(double totalPrice) {
        // Both bottom total labels always show the same payable amount.
        mAcountPriceTv.setText(curflag("" + totalPrice));
        copeMoneyTv.setText(curflag("" + totalPrice));
    }

    //优惠券说明
    @OnClick(R.id.takeaway_coupon_explain_layout)
    public void couponExplainClick() {
        // Opens the coupon explanation page in WebViewActivity, with the page address built by
        // WebSiteUtils from its key.
        Intent intent = new Intent(mContext,
                WebViewActivity.class);
        intent.putExtra("uri_key", WebSiteUtils
                .getWebPageUrl("681"));
        intent.putExtra("name", getResources().getString(R.string.takeaway_coupon_about_explain));
        mContext.startActivity(intent);
    }

    /**
     * 优惠券点击
     */
    @OnClick(R.id.takeaway_coupon_layout)
    public void couponClick() {
        // Passes orderBuyMoney as the goods amount: the total after item discounts, with meal
        // fees, before offers and delivery fee. The coupon screen is started with request code
        // 257.
        double money = orderBuyMoney;
        Bundle bundle = new Bundle();
        bundle.putBoolean("used_coupon", true);
        bundle.putString("goodsAmount", String.valueOf(money));
        bundle.putString("shop_id_coupons", mOutShopBean.id + "");
        bundle.putString("coupons_type", "0");
        IntentUtils.startActivityForResult(this,
                CouponMyUseActivity.class, bundle, 257);
    }

    /**
     * 发票选择
     */
    @OnClick(R.id.takeaway_invoice_layout)
    public void onInvoiceClick() {
        // The flag passed is true only while no invoice has been chosen yet; the choice returns
        // under INVOICE_RESULT_CODE.
        TakeAwayInvoiceMainActivity.launch(this, invoiceBean == null);
    }

    /**
     * 留言备注
     */
    @OnClick(R.id.takeaway_leave_message_layout)
    public void leaveMessageClick() {
        // Passes the current remarks so the remarks screen can show them; the result returns under
        // code 1111.
        TakeAwayCmtOrderRemarksActivity.launch(this, remarksEntity);
    }

    /**
     * Shared handler for both mode radio buttons. The rg_platform_cbox branch unchecks pickup
     * (when its row is visible), shows the address and slot rows and reprices. The
     * rg_store_get_cbox branch unchecks platform, shows the pickup rows, resets delivery state and
     * loads pickup slots. Unchecking a button only hides its rows.
     */
    @OnCheckedChanged({R.id.takeaway_platform_send_cbox, R.id.takeaway_tostore_get_cbox})
    public void OnCheckedChangeListener(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.rg_platform_cbox:
                if (isChecked) {
                    if (toStoreGetLayout.getVisibility() == View.VISIBLE) {
                        toStoreGetCbox.setChecked(false);
                    }
                    platformLocationLayout.setVisibility(View.VISIBLE);
                    platformSendTimeLayout.setVisibility(View.VISIBLE);
                    platformCheckDataInit();
                } else {
                    platformLocationLayout.setVisibility(View.GONE);
                    platformSendTimeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.rg_store_get_cbox:
                if (isChecked) {
                    platformSendCbox.setChecked(false);
                    toStoreGetPhoneLayout.setVisibility(View.VISIBLE);
                    toStoreGetTimeLayout.setVisibility(View.VISIBLE);
                    toStoreProtocolLayout.setVisibility(View.VISIBLE);
                    toStoreEndTimeTv.setVisibility(View.VISIBLE);
                    toStoreGetLocationLayout.setVisibility(View.VISIBLE);
                    toStoreCheckDataInit();
                    calculateToStoreTime();
                } else {
                    toStoreGetLocationLayout.setVisibility(View.GONE);
                    toStoreGetPhoneLayout.setVisibility(View.GONE);
                    toStoreGetTimeLayout.setVisibility(View.GONE);
                    toStoreProtocolLayout.setVisibility(View.GONE);
                    toStoreEndTimeTv.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 平台配送设置初始化 重新确定地址和送达时间
     */
    private void platformCheckDataInit() {
        // Shows the fee row and lets setOrderInfo reload the slots from the address bean's
        // distance and reprice.
        deliveryFeeLayout.setVisibility(View.VISIBLE);
        setOrderInfo();
    }

    /**
     * 到贴自提初始化
     * 重新设置送达时间
     */
    private void toStoreCheckDataInit() {
        // Switching to pickup drops the address, delivery slot, coupon and distance, and resets
        // the address label. Going back to delivery therefore needs a new address and coupon, and
        // setOrderInfo reprices with a zero fee.
        deliveryFeeLayout.setVisibility(View.GONE);
        addressBean = null;
        sendTimeEntity = null;
        mCoupon = null;
        distance = 0d;
        platformAddressTv.setText(getResources().getString(R.string.takeaway_empty_location_txt));
        setOrderInfo();
    }

    /**
     * 计算骑行距离并刷新送达时间
     */
    public void countDistance(double mLatitude1, double mLongitude1, double mLatitude2, double mLongitude2) {
        // Measures the riding route from the shop to a newly picked address. The progress dialog
        // opened here is closed in onRideRouteSearched; only the ride callback does anything.
        showProgressDialog("距离计算中...");
        RouteSearch mRouteSearch = new RouteSearch(this);
        LatLonPoint latLonPoint1 = new LatLonPoint(mLatitude1, mLongitude1);
        LatLonPoint latLonPoint2 = new LatLonPoint(mLatitude2, mLongitude2);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint1, latLonPoint2);
        mRouteSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo, 2));
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                cancelProgressDialog();
                if (null != result && null != result.getPaths() && !result.getPaths().isEmpty()) {
                    RidePath drivePath = result.getPaths().get(0);
                    // Route distance comes in metres and is turned into kilometres: 3450 m becomes
                    // 3.45, which MathExtendUtil.roundUpToTenCents then rounds into distance.
                    double dist = drivePath.getDistance() / 1000f;
                    distance = MathExtendUtil.roundUpToTenCents(dist);
                    // With no delivery polygon, a distance beyond maxkm offers to reopen address
                    // selection, but the slots are still reloaded for the measured distance.
                    if ((null == mOutShopBean.map || mOutShopBean.map.size() < 3)) {
                        if (distance > mOutShopBean.maxkm) {
                            DialogUtils.ComfirmDialog.showReselectDialog(mContext, "您选择的地址不在配送范围内，是否重新选择?", new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    platformLocationClick();
                                }
                            }).show();
                        }
                    }
                    reGetSendTime(distance);
                } else {
                    // A failed search drops the address, resets the label and distance, reloads
                    // slots for zero distance and shows a warning.
                    distance = 0d;
                    addressBean = null;
                    platformAddressTv.setText(getResources().getString(R.string.takeaway_empty_location_txt));
                    reGetSendTime(0);
                    DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext, "路线计算失败,请重新选择地址!", new DialogCallBack() {
                        @Override
                        public void onCallBack() {

                        }
                    }).show();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }
        });
    }

    /**
     * 计算默认地址的骑行距离
     */
    public void countDistanceInScore(double mLatitude1, double mLongitude1, double mLatitude2, double mLongitude2) {
        // Quiet variant used for the cached default address at startup; it opens no progress
        // dialog. An out-of-range address is dropped without a prompt. A failed route search falls
        // back to Util.distanceKm, called with longitude before latitude.
        RouteSearch mRouteSearch = new RouteSearch(this);
        LatLonPoint latLonPoint1 = new LatLonPoint(mLatitude1, mLongitude1);
        LatLonPoint latLonPoint2 = new LatLonPoint(mLatitude2, mLongitude2);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint1, latLonPoint2);
        mRouteSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo, 0));
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                cancelProgressDialog();
                if (null != result && null != result.getPaths() && !result.getPaths().isEmpty()) {
                    RidePath drivePath = result.getPaths().get(0);
                    double dist = drivePath.getDistance() / 1000f;
                    distance = MathExtendUtil.roundUpToTenCents(dist);
                    //没有配送多边形时按最大配送距离判断
                    if ((null == mOutShopBean.map || mOutShopBean.map.size() < 3) && distance > mOutShopBean.maxkm) {
                        distance = 0d;
                        addressBean = null;
                    } else {
                        if (addressBean != null) {
                            StringBuilder location = new StringBuilder();
                            String locTxt = addressBean.address;
                            if (!StringUtils.isNullOrEmpty(addressBean.detailaddr)) {
                                locTxt += addressBean.detailaddr;
                            }
                            location.append(locTxt)
                                    .append("\n").append(addressBean.contact).append("\t")
                                    .append(addressBean.mobile);
                            // Unlike the 501 result branch, the label here shows only the address
                            // and its detail, without contact and mobile.
                            platformAddressTv.setText(locTxt);
                        }
                        reGetSendTime(distance);
                    }
                } else {
                    // 此处为路线规划失败时候计算对应距离
                    distance = Util.distanceKm(mLongitude1, mLatitude1, mLongitude2, mLatitude2);
                    distance = MathExtendUtil.roundUpToTenCents(distance);
                    if (null != addressBean) {
                        addressBean.distance = distance;
                    }
                    // Same range rule as the route-success branch, applied to the fallback
                    // distance.
                    if ((null == mOutShopBean.map || mOutShopBean.map.size() < 3) && distance > mOutShopBean.maxkm) {
                        distance = 0d;
                        addressBean = null;
                    } else {
                        if (addressBean != null) {
                            StringBuilder location = new StringBuilder();
                            String locTxt = addressBean.address;
                            if (!StringUtils.isNullOrEmpty(addressBean.detailaddr)) {
                                locTxt += addressBean.detailaddr;
                            }
                            location.append(locTxt)
                                    .append("\n").append(addressBean.contact).append("\t")
                                    .append(addressBean.mobile);
                            platformAddressTv.setText(locTxt);
                        }
                        reGetSendTime(distance);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

            }
        });
    }

    /**
     * 支付方式选择
     */
    @OnClick(R.id.takeaway_payway_layout)
    public void onSelectPayWayClick() {
        // Passes the shop's cash flag and the current choice; the result returns under code 1110.
        TakeAwaySelectPaywayActivity.launcher(this, mOutShopBean.cash_flag, mPayWayType);
    }

    /**
     * 地址管理点击
     */
    @OnClick(R.id.takeaway_platform_location_layout)
    public void platformLocationClick() {
        // Opens the address manager with the current address and the shop; the chosen address
        // returns under code 501.
        Intent intent = new Intent(this, TakeAwayAddressManagerActivity.class);
        intent.putExtra("entity", addressBean);
        intent.putExtra("info", mOutShopBean);
        startActivityForResult(intent, 501);
    }

    /**
     * 配送时间选择
     */
    @OnClick(R.id.platform_send_time_layout)
    public void platformSendTimeClick() {
        // Reloading first resets the selection to the first slot and its fee, so the dialog always
        // opens on a fresh list.
        reGetSendTime(distance);
        showSendTimeDialog(sendTimeList);
    }

    /**
     * 自提时间选择
     */
    @OnClick(R.id.takeaway_tostore_get_time_layout)
    public void toStoreGetTimeClick() {
        // Same pattern for pickup: the slot list is rebuilt and the first slot reselected before
        // the dialog opens.
        calculateToStoreTime();
        showToStoreTimeDialog(toStoreTimeList);
    }

    /**
     * 到店自提时间弹窗
     */
    private void showToStoreTimeDialog(List<TakeAwaySendTimeEntity> sendTimes) {
        // Replaces any open pickup dialog with a new one; the chosen slot changes only the label,
        // because pickup has no fee.
        if (null != sendTimes && !sendTimes.isEmpty()) {
            if (toStoreDialog != null && toStoreDialog.isShowing()) {
                toStoreDialog.dismiss();
            }
            toStoreDialog = new TakeAwayToStoreDialog(this, sendTimes, 1, mOutShopBean);
            toStoreDialog.setCallBack(new TakeAwayToStoreDialog.SelectTimeCallBack() {
                @Override
                public void onTimeSelected(TakeAwaySendTimeEntity entity, int position) {
                    toStoreEntity = entity;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //到店自提 只显示时间 不显示预计
                           if(position == 0){
                               setToStroreTimeFee("今天",toStoreEntity);
                           }else if (toStoreEntity.day >= 1){
                                setToStroreTimeFee("明天",toStoreEntity);
                            }else {
                                setToStroreTimeFee("今天",toStoreEntity);
                            }
                            if (null != toStoreDialog && toStoreDialog.isShowing()) {
                                toStoreDialog.dismiss();
                            }
                        }
                    });
                }
            });
            toStoreDialog.show();
        } else {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText10());
            toStoreEntity = null;
        }
    }

    //设置到店自提时间显示
    private void setToStroreTimeFee(String dayHead, TakeAwaySendTimeEntity timeEntity) {
        // Example: 今天 with time 12:00 shows "(今天12:00)", and the pickup tip line is made visible
        // if it was hidden.
        toStoreGetTimeTv.setText("(" + dayHead + timeEntity.time + ")");
        if (toStoreEndTimeTv.getVisibility() == View.GONE) {
            toStoreEndTimeTv.setVisibility(View.VISIBLE);
        }
        toStoreEndTimeTv.setText(getString(R.string.takeaway_new_commit_order_tostore_get_rem_tip));
    }


    /**
     * 显示地址详情
     */
    @OnClick(R.id.takeaway_tostore_get_locationlayout)
    public void toStoreGetLocationToSeeClick() {
        // Opens a map of the pickup point. The shop point, type 1, is added only when it has both
        // coordinates; a "我的位置" point, type 0, is always added without coordinates.
        if (mOutShopBean != null) {
            ArrayList<MapPoint> mapPoints = new ArrayList<>();
            if (!StringUtils.isNullOrEmpty(mOutShopBean.latitude) && !StringUtils.isNullOrEmpty(mOutShopBean.longitude)) {
                MapPoint mMapPoint1 = new MapPoint();
                mMapPoint1.lat = Double.valueOf(mOutShopBean.latitude);
                mMapPoint1.lng = Double.valueOf(mOutShopBean.longitude);
                mMapPoint1.title = "自提地址";
                mMapPoint1.address = mOutShopBean.address;
                mMapPoint1.type = 1;
                mapPoints.add(mMapPoint1);
            }
            MapPoint mMapPoint2 = new MapPoint();
            mMapPoint2.title = "我的位置";
            mMapPoint2.type = 0;
            mapPoints.add(mMapPoint2);
            // The listed APP_ID values open BBGMapPointActivity with only the shop's coordinates
            // as strings; every other build opens MapPointActivity with the point list.
            if (Constant.APP_ID == 61 || Constant.APP_ID == 157 || Constant.APP_ID == 337 || Constant.APP_ID==338 || Constant.APP_ID==343) {
                Intent intent = new Intent(this, BBGMapPointActivity.class);
                intent.putExtra("KEY_LAT_1", String.valueOf(mOutShopBean.latitude));
                intent.putExtra("KEY_LNG_1", String.valueOf(mOutShopBean.longitude));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MapPointActivity.class);
                intent.putParcelableArrayListExtra("csl.map.lbs.point.arr", mapPoints);
                startActivity(intent);
            }
        }
    }

    /**
     * 到店自提服务协议
     */
    @OnClick({2131694111, 2131694112})
    public void protocolClick() {
        // Opens the pickup agreement page with sharing turned off; bound to two views given by raw
        // resource ids.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("uri_key", WebSiteUtils.getToStoreProtocolUrl());
        intent.putExtra("name", "到店自提用户协议");
        intent.putExtra("shareflag", false);
        startActivity(intent);
    }

    /**
     * 配送方式
     * 选择平台配送
     */
    @OnClick(R.id.takeaway_platform_send_bg_layout)
    public void platformSendClick() {
        // Does nothing when platform delivery is already checked. Otherwise it checks it, unchecks
        // a visible pickup button and reloads slots for distance 0, not the stored distance.
        if (!platformSendCbox.isChecked()) {
            platformSendCbox.setChecked(true);
            if (toStoreGetLayout.getVisibility() == View.VISIBLE) {
                toStoreGetCbox.setChecked(false);
            }
            reGetSendTime(0);
        }
    }

    /**
     * 配送方式
     * 选择到店自提
     */
    @OnClick(R.id.takeaway_tostore_get_layout)
    public void toStoreGetClick() {
        // Does nothing when pickup is already checked. Otherwise it checks pickup, unchecks
        // platform and reloads the pickup slots.
        if (!toStoreGetCbox.isChecked()) {
            toStoreGetCbox.setChecked(true);
            platformSendCbox.setChecked(false);
            calculateToStoreTime();
        }
    }

    /**
     * 提交订单点击
     */
    @OnClick(R.id.takeaway_order_commit_tv)
    public void commitOrderClick() {
        commiOrder();
    }

    /**
     * 提交订单
     */
    private void commiOrder() {
        // Checks run in order and each failure shows a toast and returns. For delivery: an address
        // must be chosen, then it must be within maxkm, or inside the polygon when the shop has
        // one of at least three points.
        if (null == addressBean && platformSendCbox.isChecked()) {
            ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText5());
            return;
        }
        if ((null == mOutShopBean.map || mOutShopBean.map.size() < 3)) {
            if (platformSendCbox.isChecked() && distance > mOutShopBean.maxkm) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText9());
                return;
            }
        } else {
            if (platformSendCbox.isChecked() && !isInPolygon) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText9());
                return;
            }
        }
        // Pickup needs a non-empty phone, the agreement box ticked and a pickup slot; delivery
        // needs a chosen delivery slot.
        String sendMobile = "";
        if (toStoreGetCbox.isChecked()) {
            sendMobile = toStoreGetPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(sendMobile)) {
                ToastUtils.showShortToastText(mContext, "请填写自提号码");
                return;
            } else {
                if (!protocolCheckBox.isChecked()) {
                    ToastUtils.showShortToastText(mContext, "未同意到店自提服务协议,不能下单");
                    return;
                }
                if (null == toStoreEntity) {
                    ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText10());
                    return;
                }
            }
        } else {
            if (null == sendTimeEntity) {
                ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText6());
                return;
            }
        }
        //发票内容
        StringBuilder invoiceValue = new StringBuilder();
        if (null != invoiceBean) {
            invoiceValue.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
            if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                invoiceValue.append("#").append(invoiceBean.tno);
            }
        }


        // Each non-gift row becomes an object with id, count and the discounted unit count, plus
        // the four attribute fields when checkAttr is set. A JSONException is only logged, and
        // whatever was built is still sent.
        JSONArray goodsMealJA = new JSONArray();
        try {
            for (int i = 0; i < orderProdList.size(); i++) {
                if (orderProdList.get(i).is_give == 1) {//赠品去除
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                TakeAwaySubEntity takeawaySubEntity = orderProdList.get(i);
                jsonObject.put("id", takeawaySubEntity.goods_id);
                jsonObject.put("count", takeawaySubEntity.goods_number);
                jsonObject.put("discount", takeawaySubEntity.dicountGetNum);//传入打折得到数量 优惠商品
                if (null != takeawaySubEntity.checkAttr) {
                    jsonObject.put("pai1", takeawaySubEntity.checkAttr.getPai1());
                    jsonObject.put("ai1", takeawaySubEntity.checkAttr.getAi1());
                    jsonObject.put("pai2", takeawaySubEntity.checkAttr.getPai2());
                    jsonObject.put("ai2", takeawaySubEntity.checkAttr.getAi2());
                }
                goodsMealJA.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The flag sent to the server: 0 for platform delivery, 1 for pickup.
        int sendType = 0;
        if (platformSendCbox.isChecked()) {
            sendType = 0;
        } else {
            sendType = 1;
        }
        String payType = "online";
        if (mPayWayType == TakeAwaySelectPaywayActivity.CASHPAYWAY) {
            payType = "cash";
        }
        // msg stays null when the shop's repastFlag is not 0 and no remarks came back from the
        // remarks screen.
        String msg=null;
        if (mOutShopBean.repastFlag == 0) {
            msg = takeawayRemarksEdit.getText().toString().trim();
        } else {
            if (null != remarksEntity) {
                msg = takeawayLeaveMessageTv.getText().toString().trim();
            }
        }
        // The progress dialog is closed in the 5639 branch of dispatchNetResponse.
        showProgressDialog("正在努力下单中...");
        // The four calls differ in two ways. The coupon id is sent, or null without a coupon.
        // Pickup sends the typed phone and pickup slot with empty contact, coordinates and
        // address; delivery sends the address bean's fields and the delivery slot, with address
        // and detail joined.
        if (null != mCoupon) {
            if (sendType == 1) {//到店自提
                TakeAwayRequestHelper.outAddOrder(TakeAwayNewCommitOrderActivity.this, mLoginBean
                        .id, "", sendMobile, "", "", "", payType, mOutShopBean.id, mCoupon.getId(), goodsMealJA, msg,
                        toStoreEntity.time, toStoreEntity.date, invoiceValue.toString(), 0, distance, sendType);
            } else {
                TakeAwayRequestHelper.outAddOrder(TakeAwayNewCommitOrderActivity.this, mLoginBean
                        .id, addressBean.contact, addressBean.mobile, addressBean.longitude, addressBean.latitude, addressBean.address + addressBean.detailaddr, payType, mOutShopBean.id, mCoupon.getId(), goodsMealJA, msg,
                        sendTimeEntity.time, sendTimeEntity.date, invoiceValue.toString(), 0, distance, sendType);
            }
        } else {
            if (sendType == 1) {//到店自提
                TakeAwayRequestHelper.outAddOrder(TakeAwayNewCommitOrderActivity.this, mLoginBean
                        .id, "", sendMobile, "", "", "", payType, mOutShopBean.id, null, goodsMealJA, msg,
                        toStoreEntity.time, toStoreEntity.date, invoiceValue.toString(), 0, distance, sendType);
            } else {
                TakeAwayRequestHelper.outAddOrder(TakeAwayNewCommitOrderActivity.this, mLoginBean
                        .id, addressBean.contact, addressBean.mobile, addressBean.longitude, addressBean.latitude, addressBean.address + addressBean.detailaddr, payType, mOutShopBean.id, null, goodsMealJA, msg,
                        sendTimeEntity.time, sendTimeEntity.date, invoiceValue.toString(), 0, distance, sendType);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch keys on resultCode, so each sub-screen must return its code (257, 501, 1110,
        // 1111 or the invoice code) as the result code together with a data Intent.
        switch (resultCode) {
            case 257://优惠券选择
                // A new coupon reprices through setOrderInfo; it only takes effect while payment
                // is not cash.
                mCoupon = (CouponBean) data.getExtras().get("coupon");
                setOrderInfo();
                break;
            case 501://地址选择
                // A returned address is shown with contact and mobile. A non-zero stored distance
                // is used directly and counts as inside the delivery area, with no route search.
                addressBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                if (null != addressBean) {
                    StringBuilder location = new StringBuilder();
                    String locTxt = addressBean.address;
                    if (!StringUtils.isNullOrEmpty(addressBean.detailaddr)) {
                        locTxt += addressBean.detailaddr;
                    }
                    location.append(locTxt)
                            .append("\n").append(addressBean.contact).append("\t")
                            .append(addressBean.mobile);
                    platformAddressTv.setText(location.toString());
                    if (addressBean.distance != 0) {
                        isInPolygon = true;
                        distance = addressBean.distance;
                        reGetSendTime(addressBean.distance);
                    } else {
                        if (!StringUtils.isNullOrEmpty(mOutShopBean.latitude) &&
                                !StringUtils.isNullOrEmpty(mOutShopBean.longitude) &&
                                !StringUtils.isNullOrEmpty(addressBean.latitude)
                                && !StringUtils.isNullOrEmpty(addressBean.longitude)) {
                            // With fewer than three polygon points the route search alone decides
                            // range. Otherwise the point-in-polygon test runs first, and only a
                            // point inside goes on to the route search.
                            if ((null == mOutShopBean.map || mOutShopBean.map.size() < 3)) {
                                countDistance(Double.parseDouble(mOutShopBean.latitude),
                                        Double.parseDouble(mOutShopBean.longitude),
                                        Double.parseDouble(addressBean.latitude),
                                        Double.parseDouble(addressBean.longitude));
                            } else {
                                LatLng mLatLng = new LatLng(Double.parseDouble(addressBean.latitude), Double.parseDouble(addressBean.longitude));
                                if (AMapUtil.isPointInPolygon(mOutShopBean.map, mLatLng)) {
                                    isInPolygon = true;
                                    countDistance(Double.parseDouble(mOutShopBean.latitude),
                                            Double.parseDouble(mOutShopBean.longitude),
                                            Double.parseDouble(addressBean.latitude),
                                            Double.parseDouble(addressBean.longitude));
                                } else {
                                    isInPolygon = false;
                                    DialogUtils.ComfirmDialog.showReselectDialog(mContext, "您选择的地址不在配送范围内，是否重新选择?", new DialogCallBack() {
                                        @Override
                                        public void onCallBack() {
                                            platformLocationClick();
                                        }
                                    }).show();
                                }
                            }
                        } else {
                            // Without coordinates on both sides the distance falls back to 0 and
                            // slots are loaded for it.
                            distance = 0d;
                            reGetSendTime(distance);
                        }
                    }
                } else {
                    addressBean = null;
                }
                break;
            case 1110://支付方式选择
                // Reads IS_CASH_PAY, defaulting to -1. Cash warns that a held coupon will not
                // apply, and the order is repriced so the coupon row and points hint follow the
                // new choice.
                mPayWayType = data.getIntExtra("IS_CASH_PAY", -1);
                if (mPayWayType == TakeAwaySelectPaywayActivity.CASHPAYWAY) {
                    mPaywayTv.setText(getResources().getString(R.string.takeaway_cash_payway_txt));
                    if (null != mCoupon) {
                        ToastUtils.showShortToastText(mContext, getResources().getString(R.string.takeaway_coupon_not_used_send_tip));
                    }
                } else {
                    mPaywayTv.setText("在线支付");
                }
                setOrderInfo();
                break;
            case 1111://留言备注
                // Remark text: specPosition 0 shows the no-tableware tip, a positive n shows
                // "n份餐具", and a slash separates that from remarks. Example: specPosition 2 with
                // remarks "少辣" shows "2份餐具/少辣"; a negative specPosition shows only the remarks.
                remarksEntity = data.getParcelableExtra("remarks_name");
                if (null != remarksEntity) {
                    StringBuilder remarkTxt = new StringBuilder();
                    if (remarksEntity.specPosition >= 0) {
                        if (remarksEntity.specPosition == 0) {
                            remarkTxt.append(getResources().getString(R.string.takeaway_tableware_select_empty_tip));
                        } else {
                            remarkTxt.append(remarksEntity.specPosition).append("份餐具");
                        }
                        if (!StringUtils.isNullOrEmpty(remarksEntity.remarks)) {
                            remarkTxt.append("/");
                        }
                    }
                    if (!StringUtils.isNullOrEmpty(remarksEntity.remarks)) {
                        remarkTxt.append(remarksEntity.remarks);
                    }
                    takeawayLeaveMessageTv.setText(remarkTxt.toString());
                    takeawayLeaveMessageHintTv.setVisibility(View.GONE);
                } else {
                    takeawayLeaveMessageHintTv.setVisibility(View.VISIBLE);
                }
                break;
            case TakeAwayInvoiceMainActivity.INVOICE_RESULT_CODE://发票
                // A returned invoice with id 0 clears the choice and restores the prompt labels;
                // any other id shows its title and, when present, its tax number. A null result
                // leaves the current choice unchanged.
                invoiceBean = data.getParcelableExtra("INVOICE_NAME");
                if (null != invoiceBean) {
                    invoiceNumTv.setVisibility(View.GONE);
                    if (0 == invoiceBean.id) {
                        invoiceBean = null;
                        takeawayOpenInvoiceTv.setText(getResources().getString(R.string.takeaway_invoice_layout_tip));
                        invoiceTv.setText(getResources().getString(R.string.takeaway_invoice_detail_txt));
                    } else {
                        if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                            invoiceNumTv.setVisibility(View.VISIBLE);
                            invoiceNumTv.setText(invoiceBean.tno);
                        }
                        takeawayOpenInvoiceTv.setText("");
                        invoiceTv.setText(invoiceBean.title);
                    }

                }
                break;
        }
    }

    /**
     * 发送订单发送成功广播
     */
    private void sendOrderSuccessBroacast() {
        // Sends the shop id, as text, in an app-local broadcast through LocalBroadcastManager, so
        // only receivers in this process get it.
        String value = String.valueOf(mOutShopBean.id);
        Intent intent = new Intent("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.broadcast");
        Bundle bundle = new Bundle();
        bundle.putString("com.ralnevio.luzhaitongcheng.takeaway.ordersuccess.data.shopid", value);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Routes network replies by tag: 4150 is the order-parameter reply from initWidget, 5639
        // is the reply to commiOrder.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Order-parameter response. The setup below runs whatever the status is, so the page still
            // builds with newGuest 0, no coupons and the offers that came with the intent.
            case 4150://下单参数
                loadSuccess();
                if (status.equals("500")) {
                    TakeAwayBalanceAddressBean takeAwayBalanceAddressBean = (TakeAwayBalanceAddressBean) responseData;
                    if (null != takeAwayBalanceAddressBean) {
                        newGuest = takeAwayBalanceAddressBean.getNewguest();
                        couponNum = takeAwayBalanceAddressBean.getCouponNum();
                        setCouponNumTv();
                        if (null != takeAwayBalanceAddressBean.getMarketAll() && takeAwayBalanceAddressBean.getMarketAll().size() > 0) {
                            specialOffersList = takeAwayBalanceAddressBean.getMarketAll();
                        }
                    }
                }
                // Order matters here. initAddressBean may start an asynchronous route search. The
                // default layout and pickup setup come next, and setDefaultOrderInfo fills the
                // totals setOrderInfo needs.
                initAddressBean();
                setSendTypeDefaultLayout();
                setIsToStoreSendTypeLayout();
                setDefaultOrderInfo();
                setOrderInfo();
                break;
            case 5639://提交订单
                cancelProgressDialog();
                // On status "500" the order goes on: discountFalg 0 goes straight to payment, and
                // any other value first shows the sold-out dialog, whose confirm proceeds. "-1"
                // shows a generic failure, and other statuses show a message built from
                // responseData.
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText3());
                    TakeawayOrderBean order = (TakeawayOrderBean) responseData;
                    if (order.discountFalg == 0) {
                        toPayActivity(order);
                    } else {
                        takeawayDiscountDialog = DialogUtils.ComfirmDialog
                                .showDiscountSoldOutDialog(mContext,
                                        new DialogCallBack() {
                                            @Override
                                            public void onCallBack() {
                                                takeawayDiscountDialog
                                                        .dismiss();
                                                toPayActivity(order);
                                            }
                                        });
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getOperateFailedText());
                } else {
                    Util.showMessage(mContext, TakeawayTipStringUtils.getTakeawayTipText16(),
                            responseData);
                }
                break;
            default:
                break;
        }
    }

    private void toPayActivity(TakeawayOrderBean order) {
        // Broadcasts the new order first. Cash orders, or an actual_fee parsing to zero, open
        // order details; anything else opens payment. This screen finishes in both cases.
        sendOrderSuccessBroacast();
        if (order.pay_way.equals("cash") || Double.valueOf(order.actual_fee) == 0) {
            TakeAwayNewOrderDetailsActivity.launcher(mContext, order);
        } else {
            TakeAwayPayActivity.launch(mContext, order);
            //支付
        }
        finish();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private void initAddressBean() {
        // Uses the app-wide cached address only when it exists and has a contact. Without a
        // polygon of three or more points the route search decides range; with one, the point must
        // lie inside it before the search runs, or the address is dropped.
        if (null == BaseApplication.getInstance().getTakeAwayAddress() || StringUtils.isNullOrEmpty(BaseApplication.getInstance().getTakeAwayAddress().contact)) {
            return;
        }
        addressBean = BaseApplication.getInstance().getTakeAwayAddress();
        if ((null == mOutShopBean.map || mOutShopBean.map.size() < 3)) {
            countDistanceInScore(Double.parseDouble(mOutShopBean.latitude),
                    Double.parseDouble(mOutShopBean.longitude),
                    Double.parseDouble(addressBean.latitude),
                    Double.parseDouble(addressBean.longitude));
            return;
        }
        LatLng mLatLng = new LatLng(Double.parseDouble(addressBean.latitude), Double.parseDouble(addressBean.longitude));
        if (AMapUtil.isPointInPolygon(mOutShopBean.map, mLatLng)) {
            isInPolygon = true;
            countDistanceInScore(Double.parseDouble(mOutShopBean.latitude),
                    Double.parseDouble(mOutShopBean.longitude),
                    Double.parseDouble(addressBean.latitude),
                    Double.parseDouble(addressBean.longitude));
        } else {
            // An address outside the polygon is dropped without a prompt, so the user must pick an
            // address before a delivery order can be placed.
            isInPolygon = false;
            distance = 0d;
            addressBean = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView.
        mUnbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of leaving at once.
        showExitDialog();
    }

    private void showExitDialog() {
        // Any open exit dialog is closed before a new one is shown. The first callback closes it
        // and finishes the screen; the second only closes it.
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = DialogUtils.ComfirmDialog.showSixthConfirmDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        exitDialog.dismiss();
                        finish();
                    }
                },
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        exitDialog.dismiss();
                    }
                });
    }
}
