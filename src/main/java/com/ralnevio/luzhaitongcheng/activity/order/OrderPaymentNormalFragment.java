/*
 * Builds the checkout form for a single product order from an OrderPaymentEntity passed in the
 * fragment arguments, then submits it through FindRequestHelper.addOrder. The layout depends on
 * the send type: pickup inflates a to-store contact and time block, and logistics inflates a
 * consignee address block. Coupon, balance and full-reduction deductions are stored as rows in
 * mTypeFlagList, which one adapter displays and which getCurOrderPayPrice and getOrderPayPrice
 * subtract from the base price. Screens opened for a result (address, coupon, to-store info,
 * invoice) and the balance and order network responses write back into mPutOrderEntity and the
 * fragment fields, and each change reprices the order. initWidget must inflate the stubs and
 * create the flag adapter before the pay-way setup, because that setup already reads both.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.AddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponMyUseActivity;
import com.ralnevio.luzhaitongcheng.activity.find.AddToStoreInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInvoiceMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindSubmitOrderAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.find.PutOrderListEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderBalanceBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderToStoreEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToStoreTimeUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaymentNormalFragment extends BaseTitleBarFragment {


    @BindView(R.id.il_find_submitorder_buygood)
    IListView mBuyGoodLv;
    @BindView(R.id.rl_coupon)
    RelativeLayout mCouponLayout;
    @BindView(R.id.rl_balance)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.ck_balance)
    BalancCheckBox mBalancePayCb;
    @BindView(R.id.tv_submitorder_submit)
    TextView mCommitTv;
    @BindView(R.id.tv_moeny)
    TextView mActualMoneyTv;
    @BindView(R.id.et_remark)
    EditText mRemarkEt;
    LinearLayout addAddressLayout;
    @BindView(R.id.il_pay_type_list)
    IListView mPayWayLv;
    @BindView(R.id.tv_submitorder_shopname)
    TextView mStoreNameTv;
    @BindView(R.id.tv_submitorder_freightprice)
    TextView mFreightMoneyTv;
    @BindView(R.id.tv_submitorder_payalmoney)
    TextView payMoneyTv;
    @BindView(R.id.tv_balance_money)
    TextView mBalanceTv;
    @BindView(R.id.il_submitorder_goodsflag)
    IListView flagInfoLv;
    @BindView(R.id.tv_submitorder_couponname)
    TextView mCouponMoneyTv;
    @BindView(R.id.tv_submitorder_payprice)
    TextView mCountMoneyTv;
    @BindView(R.id.sv_parent)
    ScrollView mParentScrollView;
    @BindView(R.id.stub_other)
    ViewStub mToStoreVs;
    @BindView(R.id.stub_usebalance)
    ViewStub mInBuyVs;
    @BindView(R.id.tv_reach_money)
    TextView mReachMoneyTv;
    RelativeLayout showAddressLayout;
    TextView mConsigneeName;
    TextView mConsigneePhone;
    TextView mConsigneeAddress;


    TextView linkNameTv;
    TextView linkPhoneTv;
    TextView toStoreTimeTv;
    View toStoreInfoLy;
    @BindView(R.id.rl_order_submit_invoice)
    RelativeLayout invoiceLayout;
    @BindView(R.id.tv_order_submit_invoice)
    TextView invoiceTv;

    private View mInflate;
    private Unbinder unbinder;
    OrderPayTypeAdapter mOrderPayTypeAdapter;
    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;
    /**
     * Shared list of deduction rows shown by mTypeFalgAdapter and subtracted by both price
     * getters. Rows of type 2 come from the coupon, rows of type 3 from the balance, and the
     * full-reduction row added by addReducet sets no type. Every subtractMoney must parse as a
     * double, because the price getters call Double.valueOf on each one.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList<TakeAwayTypeFlagEntity>();
    /**
     * 本地持有优惠卷对象
     */
    private CouponBean mCoupon = null;
    /**
     * Assigned only in the balance response branch of dispatchNetResponse. It stays 0 until that
     * reply arrives, so changePayWay keeps the balance row hidden and useBalance can deduct at
     * most 0.
     */
    double myBalance;//账户余额
    /**
     * Key of the selected pay way, written by changePayWay. showBalance and calculateAfterShowRem
     * compare it with the cash and points keys to hide the balance row and the points hint.
     */
    private String mPayWayType = "";
    /**
     * Filled from the stored "APP_USER_KEY" object in getComOrderParam, or from the login callback
     * in commitOrder. Its id is sent with the order, and a phone bound in the dialog is written
     * into its mobile field.
     */
    private LoginBean mLoginBean;
    /**
     * The order being built. It is read from the "proddetail" argument in initData, and the
     * address, to-store info and invoice label are stored on it as the user fills in the form.
     */
    private OrderPaymentEntity mPutOrderEntity;
    /**
     * Invoice chosen on the invoice screen. It is null when none is chosen or when the screen
     * returns an id of 0, and onInvoiceClick and both submit branches test it for null.
     */
    private TakeAwayInvoiceBean invoiceBean;

    /**
     * Starts the hosting OrderPaymentActivity with a clear-top flag and puts the entity in the
     * bundle under "orderpayment". The fragment itself reads "proddetail", which newInstance
     * writes.
     */
    public static void launcher(Context context, OrderPaymentEntity orderEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderpayment", orderEntity);
        IntentUtils.startActivityClearTopWithBundle(context, OrderPaymentActivity.class, bundle);
    }

    /**
     * A null entity leaves "proddetail" unset. initData would then store null, and initWidget
     * dereferences the entity in every pricing helper.
     */
    public static OrderPaymentNormalFragment newInstance(OrderPaymentEntity entity) {
        OrderPaymentNormalFragment fragment = new OrderPaymentNormalFragment();
        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putSerializable("proddetail", entity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup mViewGroup, Bundle mBundle) {
        // The binding is kept in unbinder so that onDestroy can release the ButterKnife views. The
        // inflated root is also kept, because the ViewStub children are looked up on it later with
        // findViewById.
        mInflate = setContentView(inflater, mViewGroup, R.layout.activity_order_submit);
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs before initWidget, which passes this entity to every init step.
        mPutOrderEntity = (OrderPaymentEntity) this.getArguments().getSerializable("proddetail");
    }

    @Override
    protected void initWidget(View parentView) {
        // The order of these calls matters. initOrderSendTypeView inflates the stub views that the
        // display helpers use. initOrderProductInfoView creates mTypeFalgAdapter, and
        // initBalanceView attaches the checkbox listener. Only then can initPayWayView call
        // changePayWay, which notifies that adapter and may uncheck the box. getComOrderParam then
        // starts the balance request whose reply ends the loading state.
        loading();
        initOrderSendTypeView(mPutOrderEntity);
        initOrderProductInfoView(mPutOrderEntity);
        initInvoiceView(mPutOrderEntity);
        initCouponView(mPutOrderEntity);
        initBalanceView(mPutOrderEntity);
        initPayWayView(mPutOrderEntity);
        getComOrderParam();
        initCommitBtnView();


    }


    /**
     * Routes network replies by response tag. The balance reply fills myBalance, and when the
     * server sends addresses it also fills the default address. The order reply opens the new
     * order on success or shows a message dialog on failure.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // This is the balance and address response. Only status "500" with an
            // OrderBalanceBean payload is used. Every other case hides the balance row.
            case 4149:
                loadSuccess();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBalanceBean) {
                        OrderBalanceBean balanceBean = (OrderBalanceBean) responseData;
                        showBalance(balanceBean.getBalance());
                        myBalance = balanceBean.getBalance();
                        if (balanceBean.getAddlist() != null && balanceBean.getAddlist().size() > 0) {
                            // The first address in the returned list becomes the order's address
                            // and is shown, so the user sees a consignee without opening the
                            // address picker.
                            mPutOrderEntity.setAddressbean((balanceBean.getAddlist().get(0)));
                            setAddressInfo(balanceBean.getAddlist().get(0));
                        }
                    } else {
                        showBalance(0);
                    }
                } else {
                    showBalance(0);
                }
                break;
            case 4131:
                //下单
                cancelProgressDialog();
                // Success needs both status "500" and an OrderBean payload. A "500" reply without
                // one is still shown as a failed submission.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBean) {
                        OrderBean order = (OrderBean) responseData;
                        toPay(order);
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                    }

                } else {
                    String errorMsg = "订单提交失败";
                    if (null != responseData) {
                        // On a non-"500" status the payload's toString() is shown as the message.
                        // The fixed failure text is used only when the payload is null.
                        errorMsg = responseData.toString();
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定", errorMsg, null);
                }
                break;
            default:
                break;

        }
    }

    /**
     * typeId is reset to 0 before the order goes to the detail screen. The hosting activity is
     * then finished, so going back does not return to a form that has already been submitted.
     */
    private void goOrderDetail(OrderBean order) {
        order.typeId = 0;
        //打开订单详情页面，finish掉当前页面
        OrderListDetailsActivity.launchActivity(mContext, order, true);

        getActivity().finish();

    }

    private void toPay(OrderBean order) {
        if (order != null) {

            // A local broadcast with this action tells receivers in the same app that an order
            // succeeded, before the detail screen opens.
            Intent intent = new Intent("com.ralnevio.luzhaitongcheng.product.order.success.action");

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText3());
            goOrderDetail(order);
        } else {
            ODialog.showMessageDialog(mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * 余额
     *
     * @param balance
     */
    private void showBalance(double balance) {
        // The balance row appears only when all of these hold: the balance is positive, balance
        // payment is enabled for this product, and the chosen pay way is neither cash nor points.
        // For example, a balance of 12.50 under WeChat pay shows "余额支付(账户余额:12.5" plus the money
        // name.
        if (balance > 0 && isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult()) && !PayWayType.CASH_TYPE.getKey().equals(mPayWayType) && !PayWayType.JIFEN_TYPE.getKey().equals(mPayWayType)) {
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZero(balance + "") + ConfigTypeUtils.getMoneyName() + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on the result code that the child screen returns, and each branch reads its own
     * extra. A result code matching none of the four branches is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Address result: an address is applied only when both the bean and its address text are
        // non-null. It goes onto the order and into the consignee views.
        if (resultCode == 259) {
            AddressBean addBean = (AddressBean) data.getExtras().get("address");
            if (addBean != null && addBean.getAddress() != null) {
                mPutOrderEntity.setAddressbean(addBean);
                setAddressInfo(addBean);
            }
        } else if (resultCode == 257) {
            CouponBean coupon = (CouponBean) data.getExtras().get("coupon");
            // A coupon with a blank number is ignored. Otherwise it replaces mCoupon, useCoupon
            // rebuilds the coupon and balance rows, and the total is redrawn including shipping.
            if (coupon != null && !StringUtils.isBlankString(coupon.getCoupon_no())) {
                mCoupon = coupon;
                useCoupon(mCoupon, mPutOrderEntity);
                showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
            }
        } else if (resultCode == 261) {
            // To-store result: the returned entity replaces the one built in
            // initOrderSendTypeView, and the contact, phone and time labels are redrawn.
            OrderToStoreEntity toStoreBean = (OrderToStoreEntity) data.getSerializableExtra("entity");
            mPutOrderEntity.setOrderToStoreEntity(toStoreBean);
            displayTostoreInfo(mPutOrderEntity);

        } else if (resultCode == TakeAwayInvoiceMainActivity.INVOICE_RESULT_CODE) {
            // 返回发票信息
            invoiceBean = data.getParcelableExtra("INVOICE_NAME");
            if (invoiceBean != null) {
                // An id of 0 means the user cleared the invoice. The field is nulled so that
                // submission sends an empty invoice string and onInvoiceClick passes true next
                // time.
                if (invoiceBean.id == 0) {
                    invoiceTv.setText(getResources().getString(R.string.order_invoice_null));
                    invoiceBean = null;
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(invoiceBean.title);
                    if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                        builder.append("\n").append(invoiceBean.tno);
                    }
                    invoiceTv.setText(builder.toString());
                }
            }
        }
    }


    /**
     * 初始化商家地址 送货信息
     */
    private void initOrderSendTypeView(final OrderPaymentEntity mProductEntity) {
        // A null entity leaves both stubs uninflated. Send type 1 (pickup) inflates the to-store
        // block, and any other value inflates the consignee address block.
        if (null != mProductEntity) {
            if (mProductEntity.getSendType() == 1) {//配送方式(0:物流配送,1:自提)
                // The view fields below exist only after this inflate, so displayTostoreInfo and
                // the to-store click listener depend on this branch having run.
                mToStoreVs.inflate();
                linkNameTv = (TextView) mInflate.findViewById(R.id.tv_link_man);
                linkPhoneTv = (TextView) mInflate.findViewById(R.id.tv_link_phone);
                toStoreTimeTv = (TextView) mInflate.findViewById(R.id.tv_arrive_time);
                toStoreInfoLy = mInflate.findViewById(R.id.rl_to_store_info);
                // The block stays hidden until displayTostoreInfo finds an OrderToStoreEntity on
                // the order.
                toStoreInfoLy.setVisibility(View.GONE);
                OrderToStoreEntity toStoreEntity = new OrderToStoreEntity();
                toStoreEntity.setGroupType(mProductEntity.getOrderProductEntity().getGroupBuy());
                String mUserTime = mProductEntity.getOrderProductEntity().getGbuy_use_time();
                toStoreEntity.setGbuyUseTime(mUserTime);

                // For a group buy with no use time, a fixed date string is stored.
                // displayTostoreInfo shows it as valid long term, and payOrder sends empty date
                // and time when it sees that exact string.
                if (mProductEntity.getOrderProductEntity().getGroupBuy() > 0) {
                    //0不是团购 >=1是团购
                    if (StringUtils.isNullOrEmpty(mUserTime)) {
                        //当前为不限时间
                        toStoreEntity.setToStoreTime("2030-12-30 null 23:59");
                    } else {
                        // A group buy with a use time, and any non-group-buy order, gets the
                        // nearest time allowed by the shop's open and rest hours, which
                        // ToStoreTimeUtils picks.
                        toStoreEntity.setToStoreTime(ToStoreTimeUtils.findNearestStoreTime(mPutOrderEntity.getFromTime(),
                                mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), toStoreEntity.getGroupType(), mUserTime));
                    }
                } else {
                    toStoreEntity.setToStoreTime(ToStoreTimeUtils.findNearestStoreTime(mPutOrderEntity.getFromTime(),
                            mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), toStoreEntity.getGroupType(), mUserTime));
                }


                // The contact phone and name are prefilled from the stored login, when there is
                // one.
                LoginBean loginBean = (LoginBean) mUserPreference
                        .readObject("APP_USER_KEY");
                if (null != loginBean && !TextUtils.isEmpty(loginBean.mobile)) {
                    toStoreEntity.setPhone(loginBean.mobile);
                }
                if (null != loginBean && !TextUtils.isEmpty(loginBean.nickname)) {
                    toStoreEntity.setContacts(loginBean.nickname);
                    // When the nickname equals the phone number, the contact is left blank.
                    // payOrder then rejects submission until the user enters a name on the
                    // to-store screen.
                    if (loginBean.nickname.equals(loginBean.mobile)) {
                        toStoreEntity.setContacts("");
                    }
                }

                mPutOrderEntity.setOrderToStoreEntity(toStoreEntity);
                //更新UI显示
                displayTostoreInfo(mPutOrderEntity);

                // Opens the to-store editor with the current entity and shop hours. Its result is
                // handled by the 261 branch of onActivityResult.
                toStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToStoreInfoActivity.launcherForResult(OrderPaymentNormalFragment.this, mPutOrderEntity.getOrderToStoreEntity(), mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 261);
                    }
                });


            } else {
                // Logistics delivery: both the empty "add address" row and the filled consignee
                // row open the address picker, so the user can pick or change an address from
                // either one.
                mInBuyVs.inflate();
                addAddressLayout = (LinearLayout) mInflate.findViewById(R.id.ll_show_add_address);
                showAddressLayout = (RelativeLayout) mInflate.findViewById(R.id.rl_show_consignee_info);
                mConsigneeName = (TextView) mInflate.findViewById(R.id.tv_consignee_name);
                mConsigneePhone = (TextView) mInflate.findViewById(R.id.tv_consignee_phone);
                mConsigneeAddress = (TextView) mInflate.findViewById(R.id.tv_consignee_address);
                addAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selConsigneeUserInfo();
                    }
                });
                showAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selConsigneeUserInfo();
                    }
                });
            }
        }
    }

    /**
     * Shows the consignee row when an address is given, and the add-address row when it is null.
     * It depends on the views from the logistics stub.
     */
    private void setAddressInfo(AddressBean bean) {
        if (bean != null) {
            addAddressLayout.setVisibility(View.GONE);
            showAddressLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // The four parts are joined with no separators. For example, province A, city B,
            // district C and address D display as "ABCD".
            builder.append(bean.getProvince())
                    .append(bean.getCity())
                    .append(bean.getDistrict())
                    .append(bean.getAddress());
            mConsigneeAddress.setText(builder.toString());
            mConsigneeName.setText(bean.getContact());
            mConsigneePhone.setText(bean.getMobile());
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            showAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新到店信息显示
     */
    private void displayTostoreInfo(OrderPaymentEntity mProductEntity) {
        // The block is hidden when the order has no to-store entity. Otherwise it shows the
        // contact and phone, plus a time label chosen by product type.
        if (mProductEntity != null && mProductEntity.getOrderToStoreEntity() != null) {
            toStoreInfoLy.setVisibility(View.VISIBLE);
            linkNameTv.setText("联 系 人: " + mProductEntity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + mProductEntity.getOrderToStoreEntity().getPhone());
            //到店时间
            if (mProductEntity.getOrderProductEntity().getGroupBuy() > 0) {
                // A group buy without a use time is labelled as valid long term and its stored
                // time is not shown. A group buy with a use time shows the stored time as the
                // booking time.
                if (StringUtils.isNullOrEmpty(mProductEntity.getOrderProductEntity().getGbuy_use_time())) {
                    toStoreTimeTv.setText("有效时间: 长期有效");
                } else {
                    toStoreTimeTv.setText("预约时间: " + mProductEntity.getOrderToStoreEntity().getToStoreTime());
                }

            } else {
                // For other orders an empty stored time reads as long-term valid. Otherwise the
                // time is shown after the to-store label.
                if (StringUtils.isNullOrEmpty(mProductEntity.getOrderToStoreEntity().getToStoreTime())) {
                    toStoreTimeTv.setText("到店时间: 长期有效");
                } else {
                    toStoreTimeTv.setText("到店时间: " + mProductEntity.getOrderToStoreEntity().getToStoreTime());
                }
            }
        } else {
            toStoreInfoLy.setVisibility(View.GONE);
        }
    }


    /**
     * 加载支付方式
     *
     * @param mProductEntity
     */
    private void initPayWayView(OrderPaymentEntity mProductEntity) {
        // Fills the pay-way list and selects a row on tap. After the listener is set, changePayWay
        // runs once with the adapter's selected way, so the coupon, balance and price views match
        // the first selection.
        List<PayWayEntity> payWayList = getPayWayList(mProductEntity);
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                PayWayEntity select = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                //根据选中的情况，显示不同的优化方式
                changePayWay(select);
            }
        });
        //初始化选中效果
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());
    }

    /**
     * 获取有关支付接口
     *
     * @return
     */
    private List<PayWayEntity> getPayWayList(OrderPaymentEntity mProductEntity) {
        // A points product gets only the points pay way. Other products get entries built from the
        // payment list in the cached home result, keeping only the Alipay, cash, WeChat and Stripe
        // keys, each with its icon.
        List<PayWayEntity> entities = new ArrayList<PayWayEntity>();
        if (mProductEntity.getOrderProductEntity().getJfBuyType() == 1) {
            PayWayEntity entity = new PayWayEntity();
            entity.payType = PayWayType.JIFEN_TYPE.getKey();
            entity.payName = ConfigTypeUtils.getJifenName() + "支付";
            entity.url = PayWayType.JIFEN_TYPE.getIconRes();
            entities.add(entity);
        } else {
            List<AppPaymentEntity> paymentEntities = mAppcation.getHomeResult().getmPaymentList();
            if (paymentEntities != null) {
                for (int i = 0; i < paymentEntities.size(); i++) {
                    PayWayEntity entity = new PayWayEntity();
                    AppPaymentEntity obj = paymentEntities.get(i);
                    entity.payType = obj.name;
                    entity.payName = obj.title;
                    if (obj.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                        entity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                        entities.add(entity);
                    } else if (obj.name.equals(PayWayType.CASH_TYPE.getKey()) && mProductEntity != null && mProductEntity.getCashFlag() == 1) {
                        if (mProductEntity.getSendType() == 1) {
                            entity.payName = "到店付款";
                        } else {
                            entity.payName = "货到付款";
                        }
                        entity.url = PayWayType.CASH_TYPE.getIconRes();
                        entities.add(entity);
                    } else if (obj.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                        //调用微信支付
                        entity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                        entities.add(entity);
                    } else if (obj.name.equals(PayWayType.STRIPE_TYPE.getKey())) {
                        //stripe支付
                        entity.url = PayWayType.STRIPE_TYPE.getIconRes();
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }

    /**
     * 切换支付方式
     *
     * @param select
     */
    private void changePayWay(PayWayEntity select) {
        // A null selection only reprices. Cash and points hide the coupon and balance rows and
        // remove their deduction rows. Any other way restores the rows this product allows.
        if (select != null) {
            mPayWayType = select.payType;
            if (select.payType.equals(PayWayType.CASH_TYPE.getKey()) || select.payType.equals(PayWayType.JIFEN_TYPE.getKey())) {
                //选择到店付款和积分支付时隐藏优惠券和余额
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                if (mTypeFlagList != null) {
                    // Matching rows are first gathered into tempList and then removed. Removing
                    // them inside the loop that iterates mTypeFlagList would throw
                    // ConcurrentModificationException.
                    List<TakeAwayTypeFlagEntity> tempList = new ArrayList<TakeAwayTypeFlagEntity>();
                    for (int i = 0; i < mTypeFlagList.size(); i++) {
                        //类型为2,3的优惠券和使用余额
                        if (mTypeFlagList.get(i).type == 2 || mTypeFlagList.get(i).type == 3) {
                            tempList.add(mTypeFlagList.get(i));
                        }
                    }
                    for (int i = 0; i < tempList.size(); i++) {
                        mTypeFlagList.remove(tempList.get(i));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }

                // The coupon is dropped, so that a later switch back to an online way starts with
                // no coupon and payOrder sends an empty coupon id.
                mCoupon = null;
                mCouponMoneyTv.setText("");
                // When initBalanceView has registered the checkbox listener, unchecking the box
                // fires useBalance(false), which again removes any type 3 row.
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(false);
            } else {

                // The coupon row comes back only for products that allow coupons. A coupon removed
                // earlier stays removed until one is picked again.
                if (isPrivodeCoupon(mPutOrderEntity)) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                } else {
                    mCouponLayout.setVisibility(View.GONE);
                }

                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                    // The balance row is shown only when myBalance is positive, so before the
                    // balance reply arrives it stays hidden.
                    if (myBalance > 0) {
                        mBalanceLayout.setVisibility(View.VISIBLE);
                    }
                }


            }
        }
        // Repricing uses getOrderPayPrice, which includes shipping for logistics orders and
        // subtracts every row left in mTypeFlagList.
        double curOrderPayPrice = getOrderPayPrice(mPutOrderEntity);
        showPriceView(mPutOrderEntity, curOrderPayPrice);
    }

    /**
     * 初始化商品信息
     *
     * @param mProductEntity
     */
    private void initOrderProductInfoView(OrderPaymentEntity mProductEntity) {

        // Fills the store name, shipping label, item list and total. It also creates the deduction
        // adapter and adds the full-reduction row, so it must run before any step that notifies
        // mTypeFalgAdapter.
        if (mProductEntity != null) {
            mStoreNameTv.setText(mProductEntity.getShopName());
            if (mProductEntity.getSendType() == 1) {//配送方式(0:物流配送,1:自提)
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                // Shipping is hidden for pickup and shown as free when the fee is 0. A points
                // product shows the fee followed by the points name, and other products show it
                // with the currency symbol.
                if (mProductEntity.getShippingFee() == 0) {
                    mFreightMoneyTv.setText("免运费");
                } else {

                    if (mProductEntity.getOrderProductEntity().getJfBuyType() == 1) {
                        mFreightMoneyTv.setText("运费" + MathExtendUtil.trimTrailingZero("" + mProductEntity.getShippingFee()) + ConfigTypeUtils.getJifenName());
                    } else {
                        mFreightMoneyTv.setText("运费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + mProductEntity.getShippingFee())));
                    }
                }
                mFreightMoneyTv.setVisibility(View.VISIBLE);
            }
            // The header total adds shipping for logistics orders. For example, 88 plus 6 shipping
            // shows 94, and a points product shows the number followed by the points name.
            double totalPrice = getProductTotalPrice(mProductEntity);
            if (mProductEntity.getSendType() != 1) {//配送方式(0:物流配送,1:自提)
                totalPrice = MathExtendUtil.add2(totalPrice, mProductEntity.getShippingFee());
            }
            String mMoneysymbol;
            if (mProductEntity.getOrderProductEntity().getJfBuyType() == 1) {
                mMoneysymbol = MathExtendUtil.trimTrailingZero(totalPrice + "") + ConfigTypeUtils.getJifenName();
            } else {
                mMoneysymbol = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(totalPrice));
            }

            // The item count includes any gift rows that setBuyShopList adds, so with one product
            // and two gifts the header reads "共3件".
            int productNumber = setBuyShopList(mProductEntity);
            mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("共" + productNumber + "件,合计", mMoneysymbol, getResources().getColor(R.color.color_org))));
            // The adapter must exist before addReducet, which ends by calling notifyDataSetChanged
            // on it.
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFalgAdapter);
            addReducet(mProductEntity);
        }
    }

    /**
     * 设置优惠金额
     *
     * @param mProductEntity
     */
    private void addReducet(OrderPaymentEntity mProductEntity) {
        // At most one full-reduction row is added, judged on the pre-shipping price. With exactly
        // two tiers, tier index 1 is tested before index 0. For example, with tiers (50, 5) and
        // (100, 15), a price of 120 adds a 15 row, 60 adds a 5 row and 40 adds none.
        double payPrice = getProductTotalPrice(mProductEntity);
        List<DeductEntity> deductEntities = mProductEntity.getDeduct();
        if (deductEntities != null && deductEntities.size() == 2) {
            if (payPrice >= deductEntities.get(1).getCost()) {
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = deductEntities.get(1).getCost() + "";
                entity.subtractMoney = deductEntities.get(1).getMoney() + "";
                mTypeFlagList.add(entity);
            } else if (payPrice >= deductEntities.get(0).getCost()) {
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = deductEntities.get(0).getCost() + "";
                entity.subtractMoney = deductEntities.get(0).getMoney() + "";
                mTypeFlagList.add(entity);
            }
        } else if (deductEntities != null && deductEntities.size() > 0) {

            // With any other non-empty tier count, only the first tier is checked. For example, a
            // single tier (30, 3) with a price of 30 adds a 3 row, because the test is inclusive.
            if (payPrice >= deductEntities.get(0).getCost()) {
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = deductEntities.get(0).getCost() + "";
                entity.subtractMoney = deductEntities.get(0).getMoney() + "";
                mTypeFlagList.add(entity);
            }
        }
        // The row added here sets no type, so the coupon and balance clearing loops, which look
        // for types 2 and 3, leave it in place.
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the product row and the gift rows for the item list, and returns the row count for
     * the header.
     */
    private int setBuyShopList(OrderPaymentEntity mProductEntity) {
        List<PutOrderListEntity> mDatas = new ArrayList<PutOrderListEntity>();
        if (null != mProductEntity) {

            PutOrderListEntity orderListEntity = new PutOrderListEntity();
            StringBuffer attrStr = new StringBuffer();
            List<FindProdAttrNodeEntity> attrNodeList = mProductEntity.getOrderProductEntity().getCheckAttrList();
            if (attrNodeList != null) {
                for (FindProdAttrNodeEntity node : attrNodeList) {
                    // Each chosen attribute becomes "parent:node" followed by a tab. For example,
                    // Color and Red followed by Size and L give "Color:Red\tSize:L\t".
                    attrStr.append(node.getNodeParentName() + ":").append(node.getNodeName()).append("\t");
                }
            }
            orderListEntity.setAttrStr(attrStr.toString());

            orderListEntity.setBuyCount(mProductEntity.getOrderProductEntity().getBuyCount());
            orderListEntity.setIsJifen(mProductEntity.getOrderProductEntity().getJfBuyType());
            orderListEntity.setPrice(mProductEntity.getOrderProductEntity().getPrice());
            orderListEntity.setIsGive(0);
            orderListEntity.setShopName(mProductEntity.getOrderProductEntity().getProductName());
            orderListEntity.setPicture(mProductEntity.getOrderProductEntity().getSmallImage());
            mDatas.add(orderListEntity);

            // Gifts are tested against the order pay money, not the deducted price, so coupons and
            // balance never remove a gift already listed.
            double payPrice = getProductTotalPrice(mProductEntity);
            List<GiveEntity> giveEntities = mProductEntity.getGive();
            if (giveEntities != null && giveEntities.size() > 0) {
                if (mProductEntity.getOrderProductEntity().getJfBuyType() == 1) {
                    //积分商品不赠送商品
                } else {
                    for (int i = 0; i < giveEntities.size(); i++) {
                        // The loop stops at the first gift whose cost exceeds the price, so gifts
                        // after that one are skipped even when cheaper. For example, with costs 50
                        // and 100 and a price of 80, only the first gift is listed.
                        if (payPrice < giveEntities.get(i).getCost()) {
                            break;
                        }
                        PutOrderListEntity giveEntity = new PutOrderListEntity();
                        giveEntity.setPicture(giveEntities.get(i).getPic());
                        giveEntity.setShopName(giveEntities.get(i).getName());
                        giveEntity.setIsGive(1);
                        giveEntity.setBuyCount(giveEntities.get(i).getCount());
                        giveEntity.setPrice(giveEntities.get(i).getPrc());
                        mDatas.add(giveEntity);
                    }
                }

            }
        }
        FindSubmitOrderAdapter findOrderAdapter = new FindSubmitOrderAdapter(mDatas);
        mBuyGoodLv.setAdapter(findOrderAdapter);
        // One product row plus the gift rows added above.
        return mDatas.size();
    }


    /**
     * Reads the order pay money of mPutOrderEntity rather than the argument, so every caller gets
     * the same base price, without shipping or deductions.
     */
    private double getProductTotalPrice(OrderPaymentEntity mProductEntity) {
        double mProductTotalPrice = mPutOrderEntity.getOrderPayMoney();
        return mProductTotalPrice;
    }


    /**
     * 初始化优惠券信息
     *
     * @param entity
     */
    private void initCouponView(final OrderPaymentEntity entity) {
        // Coupons are offered only when isPrivodeCoupon allows it. The tap handler passes the base
        // goods amount, so the coupon screen sees the price before any other deduction.
        if (isPrivodeCoupon(entity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //使用优惠券
                    double couponprice = getProductTotalPrice(entity);
                    // The extras give the coupon screen the use flag, the goods amount as a
                    // string, the shop id and a coupon type of "0".
                    Intent mIntent = new Intent(mContext, CouponMyUseActivity.class);
                    mIntent.putExtra("used_coupon", true);//是否需要使用优惠券
                    mIntent.putExtra("goodsAmount", String.valueOf(couponprice));//商品金额
                    mIntent.putExtra("shop_id_coupons", entity.getShopId());//商家ID
                    mIntent.putExtra("coupons_type", "0");

                    // Request code 257. The chosen coupon comes back in the 257 result branch of
                    // onActivityResult.
                    startActivityForResult(mIntent,
                            257);
                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 使用优惠券
     *
     * @param mCoupon
     */
    private void useCoupon(CouponBean mCoupon, OrderPaymentEntity mProductEntity) {
        // Replaces the coupon and balance rows. It first removes the old rows, then adds a coupon
        // row capped at the current payable price, then adds the balance row again if the box is
        // checked, computed against the new price.
        if (mCoupon != null) {
            //清除之前的优惠券
            if (mTypeFlagList != null) {
                // Only the first type 3 row and the first type 2 row are removed. remove(null)
                // does nothing when no such row exists.
                TakeAwayTypeFlagEntity flagEntity = null;
                for (TakeAwayTypeFlagEntity typeFlagEntity : mTypeFlagList) {
                    if (typeFlagEntity.type == 3) {
                        flagEntity = typeFlagEntity;
                        break;
                    }
                }
                mTypeFlagList.remove(flagEntity);
                flagEntity = null;
                for (TakeAwayTypeFlagEntity typeFlagEntity : mTypeFlagList) {
                    if (typeFlagEntity.type == 2) {
                        flagEntity = typeFlagEntity;
                        break;
                    }
                }
                mTypeFlagList.remove(flagEntity);
            }


            // The payable price is computed after the old coupon and balance rows are removed, so
            // the new discount is not taken from an already-reduced amount.
            double payPrice = getCurOrderPayPrice(mProductEntity);
            String moeny = "";
            // Type 1 is a discount coupon: deduction = price × (10 − discount) × 0.1. For example,
            // a price of 100 with discount 8 gives 100 × 2 × 0.1 = 20. Other types deduct the
            // coupon's fixed money.
            if (mCoupon.getType() == 1) {
                //商家对商品打折
                moeny = MathExtendUtil.multiply2(payPrice,
                        MathExtendUtil.multiply2(MathExtendUtil.subtract2(10, Double.valueOf(mCoupon.getDiscount() + "")), 0.1)) + "";

            } else {
                moeny = mCoupon.getMoney();
            }
            mCouponMoneyTv.setText(mCoupon.getCoupon_name() + "抵扣" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(moeny)));
            // Both coupon kinds create a type 2 row, and a discount coupon also sets couponType 1.
            // For a discount coupon enoughMoney holds the discount rate, and for a cash coupon it
            // holds the coupon money.
            TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
            if (mCoupon.getType() == 1) {
                flagEntity.type = 2;
                flagEntity.couponType = 1;
                Double disMoey = Double.valueOf(moeny);
                flagEntity.enoughMoney = mCoupon.getDiscount() + "";
                // The deduction is capped at the payable price. A 30 coupon on a price of 20
                // records 20, so the coupon never pushes the goods total below 0.
                if (disMoey >= payPrice) {
                    flagEntity.subtractMoney = payPrice + "";
                } else {
                    flagEntity.subtractMoney = disMoey + "";
                }
            } else {
                flagEntity.type = 2;
                Double disMoey = Double.valueOf(moeny);
                flagEntity.enoughMoney = mCoupon.getMoney();
                if (disMoey >= payPrice) {
                    flagEntity.subtractMoney = payPrice + "";
                } else {
                    flagEntity.subtractMoney = disMoey + "";
                }
            }
            mTypeFlagList.add(flagEntity);
            //处理当优惠券金额大于总共金额时，使用余额
            double totalAmount = MathExtendUtil.add2(getCurOrderPayPrice(mProductEntity), mProductEntity.getShippingFee());
            // When nothing is left to pay, the box is unchecked and setIsCheck(true) is set on it.
            // selBalance reads getClick() to decide between a toast and a toggle.
            if (totalAmount <= 0) {
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(true);
            } else {
                mBalancePayCb.setIsCheck(false);
                boolean balanceChecked = mBalancePayCb.isChecked();
                // The balance row deducts min(balance, total). For example, a balance of 50
                // against a total of 35 deducts 35, and a balance of 20 deducts 20.
                if (balanceChecked) {
                    double flagBalance = myBalance >= totalAmount ? totalAmount : myBalance;
                    TakeAwayTypeFlagEntity temFlag = new TakeAwayTypeFlagEntity();
                    temFlag.type = 3;
                    temFlag.subtractMoney = flagBalance + "";
                    mTypeFlagList.add(temFlag);
                }
            }

            mTypeFalgAdapter.notifyDataSetChanged();

        }
    }


    /**
     * 初始化余额支付信息
     *
     * @param entity
     */
    private void initBalanceView(final OrderPaymentEntity entity) {
        // The checkbox listener is attached only when balance payment is enabled. Otherwise the
        // row is hidden, and taps through selBalance change the box without any repricing.
        if (!isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The balance row is rebuilt first, and then the total including shipping is
                    // redrawn from the updated list.
                    useBalance(isChecked, entity);
                    showPriceView(entity, getOrderPayPrice(entity));

                }

            });
        }
    }


    private void initInvoiceView(OrderPaymentEntity mProductEntity) {
        // The invoice row's visibility depends only on the product, so it is set once during
        // initWidget.
        showInvoiceLayout(mProductEntity);
    }

    private void initCommitBtnView() {

        // Only logistics orders that have a minimum amount and are not special products are
        // checked. Below the minimum, the button is disabled and grey and shows the shortfall.
        // Otherwise it is enabled and red.
        if (isBaseProduct()) {
            if (mPutOrderEntity.getOrderPayMoney() < mPutOrderEntity.getLeastMoeny()) {
                // Shortfall example: a minimum of 30 and a pay amount of 22.5 give 7.5, shown as
                // "还差" plus the currency-prefixed 7.5 plus "起送".
                String subPrice = "" + MathExtendUtil.subtract2(mPutOrderEntity.getLeastMoeny(), mPutOrderEntity.getOrderPayMoney());
                subPrice = MoneysymbolUtils.prefixCurrencySymbol(subPrice) + "起送";
                mCommitTv.setText("还差" + subPrice);
                mCommitTv.setEnabled(false);
                int color = Color.parseColor("#BFBFBF");
                mCommitTv.setBackgroundColor(color);
            } else {
                mCommitTv.setEnabled(true);
                int color = Color.parseColor("#FF0000");
                mCommitTv.setBackgroundColor(color);
            }
        } else {
            mCommitTv.setEnabled(true);
            int color = Color.parseColor("#FF0000");
            mCommitTv.setBackgroundColor(color);
        }
    }


    /**
     * 是否属于本地商品
     *
     * @return true表示满足起送价格校验，false表示不满足
     */
    private boolean isBaseProduct() {
        //物流配送且设置了起送价格时需要校验，团购、限时抢购、时间购、积分商品和新人购除外
        if (mPutOrderEntity.getSendType() == 0 && mPutOrderEntity.getLeastMoeny() > 0) {
            // A group, flash, time-limited, points or new-user purchase skips the minimum-amount
            // check even on a logistics order.
            if (mPutOrderEntity.getOrderProductEntity().getGroupBuy() > 0 || mPutOrderEntity.getOrderProductEntity().getPanicBuy() == 1 || mPutOrderEntity.getOrderProductEntity().getTime_buy() == 1 || mPutOrderEntity.getOrderProductEntity().getJfBuyType() == 1 || mPutOrderEntity.getOrderProductEntity().getNewBuyFlag() == 1) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前应该支付的价格
     *
     * @param entity
     * @return
     */
    private double getCurOrderPayPrice(OrderPaymentEntity entity) {
        // The base goods price minus every row in mTypeFlagList, with no shipping. For example,
        // 100 with a 10 full reduction and a 20 coupon gives 70. The result can go negative when
        // the rows add up to more than the base price.
        double mPayAmount = getProductTotalPrice(entity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity TypeFlagEntity : mTypeFlagList) {
                mPayAmount = MathExtendUtil.subtract2(mPayAmount, Double.valueOf(TypeFlagEntity.subtractMoney));
            }
        }
        return mPayAmount;
    }

    /**
     * 获取订单应付价格（含运费，扣除各项优惠）
     *
     * @return
     */
    private double getOrderPayPrice(OrderPaymentEntity entity) {
        // The same subtraction as getCurOrderPayPrice, but starting from the total that includes
        // shipping. This is the value shown as the payable amount.
        double mPayAmount = getOrderTotalPrice(entity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity TypeFlagEntity : mTypeFlagList) {
                mPayAmount = MathExtendUtil.subtract2(mPayAmount, Double.valueOf(TypeFlagEntity.subtractMoney));
            }
        }
        return mPayAmount;
    }

    /**
     * 获取订单总价格
     *
     * @param entity
     * @return
     */
    private double getOrderTotalPrice(OrderPaymentEntity entity) {
        // Like getProductTotalPrice, the base comes from mPutOrderEntity. Shipping is added for
        // every send type except pickup, for example 88 plus 6 gives 94.
        double mOrderTotalPrice = mPutOrderEntity.getOrderPayMoney();
        if (entity.getSendType() != 1) {//配送方式(0:物流配送,1:自提)
            mOrderTotalPrice = mOrderTotalPrice + entity.getShippingFee();
        }
        return mOrderTotalPrice;
    }

    /**
     * 选择地址
     */
    private void selConsigneeUserInfo() {
        // Opens the address manager with "come_inf_flag" set to 1 and request code 259. The 259
        // result branch stores the chosen address.
        Bundle mBundle = new Bundle();
        mBundle.putInt("come_inf_flag",
                1);
        IntentUtils.startFragmentActivityForResult(this,
                AddressManagerActivity.class, mBundle,
                259);
    }

    /**
     * true表示可使用优惠券，false表示不可使用
     *
     * @return
     */
    private boolean isPrivodeCoupon(OrderPaymentEntity entity) {
        //积分商城，限时抢购，团购，时间商品，新人购不使用优惠券
        if (!(entity.getOrderProductEntity().getJfBuyType() == 1 || entity.getOrderProductEntity().getPanicBuy() == 1 || entity.getOrderProductEntity().getGroupBuy() > 0 || entity.getOrderProductEntity().getTime_buy() == 1 || entity.getOrderProductEntity().getNewBuyFlag() == 1)) {
            // Coupons are allowed only when none of these flags is set: points product, flash
            // purchase, group buy above 0, time-limited purchase or new-user purchase.
            return true;
        } else {
            return false;
        }
    }

    /**
     * true表示开启发票，false表示关闭发票
     *
     * @return
     */
    private boolean isPrivodeInvoice(OrderPaymentEntity mProductEntity) {
        //当积分商品和发票状态关闭时，不开启发票功能
        if (!(mProductEntity.getInvoice() == 0 || mProductEntity.getOrderProductEntity().getJfBuyType() == 1)) {
            // An invoice is offered only when the order's invoice flag is nonzero and the product
            // is not bought with points.
            return true;
        } else {
            return false;
        }
    }

    private void showInvoiceLayout(OrderPaymentEntity mProductEntity) {
        // Visible or gone, decided once from the product.
        int visable = isPrivodeInvoice(mProductEntity) ? View.VISIBLE : View.GONE;
        invoiceLayout.setVisibility(visable);
    }

    /**
     * 显示价格信息
     *
     * @param mProductEntity
     * @param realMoney      实际金额
     */
    private void showPriceView(OrderPaymentEntity mProductEntity, double realMoney) {

        // Both the actual and the payable labels get the same amount. Points products show the raw
        // trimmed number followed by the points name. Other products are floored at 0 for display,
        // so a negative total shows as 0 with the currency symbol.
        String mMoneysymbol = "";
        if (mProductEntity.getOrderProductEntity().getJfBuyType() == 1) {
            mMoneysymbol = MathExtendUtil.trimTrailingZero(realMoney + "") + ConfigTypeUtils.getJifenName();
            mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", mMoneysymbol, getResources().getColor(R.color.color_org))));
            payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", mMoneysymbol, getResources().getColor(R.color.color_org))));
        } else {
            mMoneysymbol = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(realMoney < 0 ? 0 : realMoney));
            mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", mMoneysymbol, getResources().getColor(R.color.color_org))));
            payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", mMoneysymbol, getResources().getColor(R.color.color_org))));
        }
        // The hint below the price receives the unclamped amount. It adds a points line only when
        // that amount is above 0.
        calculateAfterShowRem(realMoney);
    }

    /**
     * 计算实付款下面提示的积分和优惠券抵扣内容
     *
     * @param realMoney 实付款
     */
    private void calculateAfterShowRem(double realMoney) {
        // Builds the hint text below the price from up to two parts: the coupon-return offer of
        // the first return entry, and the points earned. The text view is hidden when both parts
        // are empty.
        List<ReturnEntity> returnEntities = mPutOrderEntity.getReturnEntityList();
        StringBuilder breakPoint = new StringBuilder();
        if (returnEntities != null && returnEntities.size() > 0) {
            // Only the first return entry is used, and its cost, return amount and cap are
            // formatted with the currency symbol and trailing zeros trimmed.
            breakPoint.append("满" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntities.get(0).getCost() + "")) + "返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntities.get(0).getMoney() + "")) + "优惠券,最高返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntities.get(0).getMax_money() + "")) + ",下次购买即可使用!");
        }

        AppAboutEntity mAppAboutEntity = mAppcation.getHomeResult().getAbout();
        double mSelectprice = 0;
        if (mAppAboutEntity != null) {
            mSelectprice = mAppAboutEntity.getBmoney();
        }
        // Points are shown only for a positive amount, a positive rate from the home result's
        // about data, and a pay way other than points or cash.
        if (mPayWayType != null && realMoney > 0 && mSelectprice > 0) {

            if (!mPayWayType.equals(PayWayType.JIFEN_TYPE.getKey()) && !mPayWayType.equals(PayWayType.CASH_TYPE.getKey())) {
                mReachMoneyTv.setVisibility(View.VISIBLE);
                // Points are rounded down. For example, 23.5 × a rate of 2 gives 47, and 0.4 × 2
                // gives 0.
                int point = (int) Math.floor(realMoney * mSelectprice);
                if (breakPoint.length() > 0 && point > 0) {
                    breakPoint.append("\n");
                }
                breakPoint.append(TipStringUtils.buildPointsEarnHint(point));
            }
        }

        // The final visibility depends on whether any text was built. It overrides the VISIBLE set
        // above when that step added no text.
        if (!StringUtils.isNullOrEmpty(breakPoint.toString())) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mReachMoneyTv.setVisibility(View.GONE);
        }
        mReachMoneyTv.setText(breakPoint.toString());
    }

    @OnClick(R.id.rl_balance)
    public void selBalance() {
        // When getClick() is true the box is not toggled and a tip toast is shown. Otherwise the
        // check state is flipped, which runs the listener from initBalanceView if one was
        // attached.
        if (mBalancePayCb.getClick()) {
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText5());
        } else {
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
        }
    }

    /**
     * 使用余额
     *
     * @param b
     * @param entity
     */
    private void useBalance(boolean isChecked, OrderPaymentEntity entity) {
        //应该付款包括运费处理
        if (mTypeFlagList != null) {
            // Rebuilds the balance row. Any existing type 3 row is removed first, so toggling
            // never leaves two balance deductions.
            TakeAwayTypeFlagEntity flagEntity = null;
            //先去除原先的余额优惠数量，然后再重新计算
            for (TakeAwayTypeFlagEntity typeFlagEntity : mTypeFlagList) {
                if (typeFlagEntity.type == 3) {
                    flagEntity = typeFlagEntity;
                    break;
                }
            }
            mTypeFlagList.remove(flagEntity);
        }
        if (isChecked) {
            // What is still owed after the other rows, plus shipping. For example, a price of 30
            // after the coupon plus 5 shipping gives 35.
            double mPayAmount = MathExtendUtil.add2(getCurOrderPayPrice(entity), entity.getShippingFee());

            if (mPayAmount == 0) {
                //实际支付金额为0，则不支持修改是否使用余额支付
                mBalancePayCb.setIsCheck(true);
            } else {
                double flagBalance = 0;
                // The deduction is the smaller of the account balance and the amount owed. For
                // example, a balance of 20 against 35 deducts 20, and a balance of 50 deducts 35.
                if (myBalance >= mPayAmount) {
                    flagBalance = mPayAmount;
                } else {
                    flagBalance = myBalance;
                }
                TakeAwayTypeFlagEntity temFlag = new TakeAwayTypeFlagEntity();
                temFlag.type = 3;
                temFlag.subtractMoney = flagBalance + "";
                mTypeFlagList.add(temFlag);
            }
        }
        // The list is refreshed even when unchecking only removed the old row.
        mTypeFalgAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.tv_submitorder_submit)
    public void submitOrder() {
        // Bound to the submit button, which initCommitBtnView disables while a minimum amount is
        // not reached.
        commitOrder(mPutOrderEntity);
    }

    /**
     * 提交订单
     */
    private void commitOrder(final OrderPaymentEntity entity) {
        // Submission needs a pay-way adapter and a selected way with a non-empty key. Login is
        // then required, and a user without a bound phone must enter one in a dialog before
        // payOrder runs.
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
        } else {
            final PayWayEntity payType = mOrderPayTypeAdapter.getSelectedPayWay();
            if (payType != null && !StringUtils.isNullOrEmpty(payType.payType)) {
                // The callback may run after a login screen returns. It keeps the returned
                // LoginBean in mLoginBean, whose id is sent with the order.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {

                            // Both dialog fields must be non-empty, or a tip toast is shown and
                            // the dialog stays open.
                            DialogUtils.ComfirmDialog.showBindPhoneDialog((BaseActivity) mActivity, new EditDoubleDialogCallBack() {
                                @Override
                                public void onConfirm(String phoneNumStr, String th, Dialog mDialog) {
                                    if (StringUtils.isNullOrEmpty(phoneNumStr)) {
                                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                    } else if (StringUtils.isNullOrEmpty(th)) {
                                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                    } else {
                                        mDialog.dismiss();
                                        // The entered phone is stored only on the in-memory login
                                        // bean and is not sent to the server here.
                                        mLoginBean.mobile = phoneNumStr;
                                        payOrder(entity, payType);
                                    }
                                }
                            });

                        } else {
                            payOrder(entity, payType);
                        }
                    }
                });
            } else {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            }
        }
    }

    private void payOrder(OrderPaymentEntity entity, PayWayEntity payType) {
        // Choosing WeChat pay without the WeChat app installed stops submission with a toast.
        // Every other way goes on to the send-type branches.
        if (PayWayType.WEIXIN_TYPE.getKey().equals(payType.payType) && !WXAPIFactory.createWXAPI(getActivity(), null).isWXAppInstalled()) {
            ToastUtils.showShortToastText(mContext, getResources().getString(R.string.order_please_install_wechat));
        } else {
            String note = mRemarkEt.getText().toString().trim();
            // The pickup branch sends the contact, phone and to-store date and time. The logistics
            // branch sends the chosen address instead.
            if (entity.getSendType() == 1) {
                String ticketNumber = "";
                if (mCoupon != null) {
                    ticketNumber = mCoupon.getId() + "";
                }

                // Checked in this order: to-store info, contact, phone, time. Only the first
                // missing item gets a toast, and nothing is sent.
                if (entity.getOrderToStoreEntity() == null) {
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText6());
                } else if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getContacts())) {
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText7());
                } else if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getPhone())) {
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText8());
                } else if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getToStoreTime())) {
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText9());
                } else {
                    JSONObject jm = null;
                    // The attribute JSON is built only when attributes were chosen. Otherwise null
                    // is passed to addOrder.
                    if (entity.getOrderProductEntity().getCheckAttrList() != null && !entity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                        jm = new JSONObject();
                        List<FindProdAttrNodeEntity> attrNodeList = entity.getOrderProductEntity().getCheckAttrList();
                        for (FindProdAttrNodeEntity node : attrNodeList) {
                            try {
                                // Keys carry the node level. For example, a level-1 node yields
                                // "pid1" with its parent id and "id1" with its own id, and two
                                // nodes on the same level would overwrite each other.
                                jm.put("pid" + node.getLevel(), node.getNodeParentId());
                                jm.put("id" + node.getLevel(), node.getNodeId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Invoice format is typeId#title, with #tno appended only when a tax number
                    // exists. Without an invoice the string is empty.
                    StringBuilder invoiceStr = new StringBuilder("");
                    if (invoiceBean != null) {
                        invoiceStr.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                        if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                            invoiceStr.append("#").append(invoiceBean.tno);
                        }
                    }
                    showProgressDialog(TipStringUtils.getSubmittingDataText());
                    String toStoreDate = "";
                    String toStoreTime = "";

                    // The stored time is split on spaces, taking the first part as the date and
                    // the third as the clock time. For example, "2024-05-01 Wed 14:30" gives
                    // "2024-05-01" and "14:30". The fixed untimed group-buy string sends both
                    // empty.
                    if (!entity.getOrderToStoreEntity().getToStoreTime().equals("2030-12-30 null 23:59")) {
                        String[] times = entity.getOrderToStoreEntity().getToStoreTime().split(" ");
                        toStoreDate = times[0];
                        toStoreTime = times[2];
                    }

                    // The balance flag sent is 1 when the checkbox is checked and 0 otherwise. The
                    // coupon id is empty when no coupon is held.
                    FindRequestHelper.addOrder(this, mLoginBean.id, entity.getOrderToStoreEntity().getContacts(),
                            entity.getOrderToStoreEntity().getPhone(), "" + entity.getOrderProductEntity().getProductId(),
                            entity.getOrderProductEntity().getBuyCount(), payType.payType, "" + ticketNumber,
                            toStoreDate, toStoreTime, note, "" + entity.getOrderProductEntity().getPanicBuy(), mBalancePayCb.isChecked() ? 1 : 0, jm, invoiceStr.toString());
                }
            } else {
                // A logistics order cannot be sent without an address, which comes from the picker
                // or from the first address in the balance reply.
                if (mPutOrderEntity.getAddressbean() == null) {
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
                } else {
                    StringBuilder invoiceStr = new StringBuilder("");
                    if (invoiceBean != null) {
                        invoiceStr.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                        if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                            invoiceStr.append("#").append(invoiceBean.tno);
                        }
                    }
                    // Only this branch also stores the invoice string on the order entity before
                    // sending.
                    mPutOrderEntity.setInvoiceLabel(invoiceStr.toString());
                    JSONObject jm = null;
                    if (entity.getOrderProductEntity().getCheckAttrList() != null && !entity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                        jm = new JSONObject();
                        List<FindProdAttrNodeEntity> attrNodeList = entity.getOrderProductEntity().getCheckAttrList();
                        for (FindProdAttrNodeEntity node : attrNodeList) {
                            try {
                                jm.put("pid" + node.getLevel(), node.getNodeParentId());
                                jm.put("id" + node.getLevel(), node.getNodeId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    String couponId = "";
                    // The coupon id is empty when changePayWay has cleared mCoupon or none was
                    // picked.
                    if (mCoupon != null) {
                        couponId = mCoupon.getId() + "";
                    }

                    showProgressDialog("正在为您提交订单中...");
                    // The address is sent as separate province, city and district ids plus the
                    // street address and zip code, rather than as the joined text shown on screen.
                    FindRequestHelper.addOrder(this,
                            mLoginBean.id,
                            mPutOrderEntity.getAddressbean().getContact(),
                            mPutOrderEntity.getAddressbean().getMobile(),
                            mPutOrderEntity.getAddressbean().getProvince_id(),
                            mPutOrderEntity.getAddressbean().getCity_id(),
                            mPutOrderEntity.getAddressbean().getDistrict_id(),
                            mPutOrderEntity.getAddressbean().getAddress(),
                            mPutOrderEntity.getAddressbean().getZipcode(),
                            payType.payType,
                            entity.getOrderProductEntity().getPanicBuy(),
                            entity.getOrderProductEntity().getProductId() + "",
                            entity.getOrderProductEntity().getBuyCount(),
                            jm,
                            couponId,
                            note,
                            mBalancePayCb.isChecked() ? 1 : 0,
                            invoiceStr.toString());
                }
            }
        }
    }


    @OnClick(R.id.rl_order_submit_invoice)
    public void onInvoiceClick() {
        // Tells the invoice screen whether no invoice is chosen yet. The result returns through
        // INVOICE_RESULT_CODE in onActivityResult.
        boolean isClear = invoiceBean == null;
        TakeAwayInvoiceMainActivity.launch(this, isClear);
    }

    /**
     * 请求余额信息
     */
    private void getComOrderParam() {
        // Falls back to the stored login when the login callback has not set mLoginBean yet.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference
                    .readObject("APP_USER_KEY");
        }
        if (null != mLoginBean) {
            int isZtActiionId = 0;
            // The request flag is 1 for logistics orders and 0 for pickup, and the balance flag is
            // 1 when balance payment is enabled.
            if (mPutOrderEntity.getSendType() != 1) {
                //物流配送类型
                isZtActiionId = 1;
            }
            int balanceIsOpen = 0;
            if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                balanceIsOpen = 1;
            }

            // The loading state started in initWidget ends when the balance response is handled in
            // dispatchNetResponse.
            MineRemoteRequestHelper.cmorderParam(this, mLoginBean.id, balanceIsOpen, isZtActiionId);
        } else {
            // With no stored user no request is made, so loading ends here and myBalance stays 0.
            loadSuccess();
        }
    }

    /**
     * Balance payment needs the cached home result's about data with balance_flag equal to 1, and
     * a product that is not bought with points. A missing home result or missing about data gives
     * false.
     */
    private boolean isProvideBalance(OrderPaymentEntity entity, HomeResultBean resultBean) {

        //是否开余额支付，0:不开启,1:开启
        if (resultBean != null && resultBean.getAbout() != null && resultBean.getAbout().balance_flag == 1) {
            if (!(entity.getOrderProductEntity().getJfBuyType() == 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in inflaterView after the superclass teardown.
        unbinder.unbind();
    }
}
