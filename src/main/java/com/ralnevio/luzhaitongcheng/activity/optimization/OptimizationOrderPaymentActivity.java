/*
 * Runs the order confirmation screen for a single product order. It receives an
 * OrderPaymentEntity, shows the product with any free gifts, the freight, the discount tags and
 * the payable amount, and lets the user pick a payment way, coupon, balance and invoice before
 * submitting. Every payable figure starts from the entity's order money and subtracts the entries
 * of mTypeFlagList. That list holds full-reduction tags plus coupon tags (type 2) and balance tags
 * (type 3), which coupon, balance and payment-way changes add or remove. Picker screens report
 * back through onActivityResult and server replies arrive in dispatchNetResponse by response tag.
 * initData must store the entity before initWidget builds the views from it.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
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

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.AddressManagerActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponMyUseActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInvoiceMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.optimization.OptimizationSubmitOrderAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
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
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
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
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared between callbacks lives in fields. Views are bound by ButterKnife, or looked up
 * after the address ViewStub is inflated. mPutOrderEntity, mTypeFlagList, mCoupon, myBalance,
 * mPayWayType and invoiceBean carry the user's choices from one callback to the next.
 */
public class OptimizationOrderPaymentActivity extends BaseActivity {

    // 联系人
    TextView mConsigneeName;
    // 联系方式
    TextView mConsigneePhone;
    // 收货地址
    TextView mConsigneeAddress;

    // 商品和数量
    @BindView(R.id.lv_buy_good)
    IListView mBuyGoodLv;
    // 全额
    @BindView(R.id.tv_count_meney)
    TextView mCountMoneyTv;
    /**
     * Shows "免运费" when the shipping fee is 0 and the formatted fee otherwise. It is hidden for
     * to-store orders (send type 1).
     */
    @BindView(R.id.tv_freight_money)
    TextView mFreightMoneyTv;
    // 优惠券
    @BindView(R.id.rl_coupon)
    RelativeLayout mCouponLayout;
    /**
     * Holds the applied coupon's name and deduction. changePayWay clears it when cash or points
     * payment is chosen.
     */
    @BindView(R.id.tv_coupon_money)
    TextView mCouponMoneyTv;
    // 支付方式
    @BindView(R.id.lv_payway)
    IListView mPayWayLv;

    /**
     * Invoice row. showInvoiceLayout shows it only when the entity's invoice flag is non-zero and
     * the product is not a points purchase.
     */
    @BindView(R.id.rl_invoice)
    RelativeLayout invoiceLayout;
    /**
     * Shows the chosen invoice title, with the tax number on a second line when there is one. When
     * the returned invoice has id 0 it shows the "not required" string.
     */
    @BindView(R.id.tv_invoice)
    TextView invoiceTv;
    /**
     * Renders mTypeFlagList through mTypeFalgAdapter, so each change to that list is followed by
     * notifyDataSetChanged.
     */
    @BindView(R.id.lv_order_type_flag)
    IListView flagInfoLv;
    // 应付款
    @BindView(R.id.tv_meney_pay)
    TextView payMoneyTv;

    // 支付金额
    @BindView(R.id.tv_actual_money)
    TextView mActualMoneyTv;
    // 加入到店信息布局
    View addToStoreInfoLy;
    // 到店信息布局
    View toStoreInfoLy;

    // 留言
    @BindView(R.id.et_remark_mobile)
    EditText mRemarkEt;
    // 是否需要使用余额
    @BindView(R.id.rl_balance)
    RelativeLayout mBalanceLayout;
    /**
     * Label for the fetched account balance. showBalance fills it only when the balance is
     * positive.
     */
    @BindView(R.id.tv_balance)
    TextView mBalanceTv;
    /**
     * Custom checkbox. When getClick() is true, selBalance only shows a tip instead of toggling
     * it. useBalance and useCoupon call setIsCheck(true) when nothing is left to pay.
     */
    @BindView(R.id.cb_balance_pay)
    BalancCheckBox mBalancePayCb;

    // 提交订单按钮
    @BindView(R.id.tv_btn)
    TextView mCommitTv;

    // 加入到店信息布局 联系人
    TextView linkNameTv;
    /**
     * Contact phone line of the to-store block, filled by displayTostoreInfo.
     */
    TextView linkPhoneTv;
    /**
     * Shows either the group-buy validity period or the chosen arrival time, and "无期限" when that
     * value is empty.
     */
    TextView toStoreTimeTv;

    // 返现说明
    @BindView(R.id.tv_reach_money)
    TextView mReachMoneyTv;

    /**
     * Outer scroll container holding the whole form.
     */
    @BindView(R.id.sv_parent)
    ScrollView mParentScrollView;

    // 配送地址布局
    @BindView(2131692921)
    ViewStub mInBuyVs;
    // 到店信息布局
    @BindView(2131690745)
    ViewStub mToStoreVs;

    // 订单付款方式适配器
    OrderPayTypeAdapter mOrderPayTypeAdapter;
    // 购买的商品信息
    StringBuilder shopAttrInfoStr = new StringBuilder();
    // 订单信息
    private OrderPaymentEntity mPutOrderEntity;
    // 订单标签适配器
    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;
    // 订单标签
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList<TakeAwayTypeFlagEntity>();
    /**
     * The leave-page confirm dialog. It is kept in a field so showDelDialog can dismiss one that
     * is still showing, and so its own callbacks can close it.
     */
    private Dialog dialog;
    // 所使用的优惠券
    private CouponBean mCoupon = null;
    /** 登录用户 */
    private LoginBean mLoginBean;
    /** 我的余额 */
    double myBalance;
    /** 选择的支付方式 */
    private String mPayWayType = "";
    /**
     * Invoice returned by the invoice screen, or null when none is held. onInvoiceClick launches
     * that screen with true only while this is null.
     */
    private TakeAwayInvoiceBean invoiceBean;
    // 收货地址布局
    LinearLayout addAddressLayout;
    /**
     * Filled with the order's shop name in initOrderProductInfoView.
     */
    @BindView(R.id.tv_goodprice1)
    TextView mStoreNameTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_optimization_orderpayment_layout);
        // Binding must come after setContentView so the @BindView ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // initWidget's init steps dereference this entity, so it has to be read here, before them.
        mPutOrderEntity = (OrderPaymentEntity) getIntent().getSerializableExtra("orderpayment");

    }

    /**
     * Tapping the row toggles the checkbox, which runs the change listener if initBalanceView
     * attached one. That listener rebuilds the balance tag and redraws the price.
     */
    @OnClick(R.id.rl_balance)
    public void selBalance() {
        // 判断复选框是否可点击
        if (mBalancePayCb.getClick()) {
            // 不可点击提示
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText5());
        } else {
            // 设置选择复选框
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
        }
    }

    @Override
    public void initWidget() {
        // 商品信息
        OptimizationSubmitOrderAdapter adapter = new OptimizationSubmitOrderAdapter(null);
        // Sets an adapter with no product list first. setBuyShopList later replaces it with the
        // real rows.
        mBuyGoodLv.setAdapter(adapter);
        // The order of these calls matters. The send-type view inflates the address stub. The
        // product view creates mTypeFalgAdapter and seeds the full-reduction tags. Only after that
        // does initPayWayView run changePayWay, which may notify that adapter and sums the tags
        // into the price.
        initTitleBarView();
        initOrderSendTypeView();// 初始化配送方式
        initOrderProductInfoView(mPutOrderEntity);// 订单商品信息
        initPayWayView(mPutOrderEntity);// 支付方式
        initInvoiceView(mPutOrderEntity);// 发票信息
    }

    /**
     * 显示到店信息
     *
     * @param putOrderEntity 订单实体
     */
    private void displayTostoreInfo(OrderPaymentEntity putOrderEntity) {
        // 显示到店信息
        if (putOrderEntity != null && putOrderEntity.getOrderToStoreEntity() != null) {
            // An entity that carries to-store info shows the filled block and hides the add
            // prompt. With no info, the else branch does the reverse.
            toStoreInfoLy.setVisibility(View.VISIBLE);
            addToStoreInfoLy.setVisibility(View.GONE);
            linkNameTv.setText("联 系 人: " + putOrderEntity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + putOrderEntity.getOrderToStoreEntity().getPhone());
            // 团单
            if (putOrderEntity.getOrderProductEntity().getGroupBuy() > 0) {
                // Group-buy orders (groupBuy > 0) show the product's usage period instead of the
                // chosen arrival time. An empty period is shown as no limit.
                if (StringUtils.isNullOrEmpty(putOrderEntity.getOrderProductEntity().getGbuy_use_time())) {
                    toStoreTimeTv.setText("有效时间: " + "无期限");
                } else {
                    toStoreTimeTv.setText("有效时间: " + putOrderEntity.getOrderProductEntity().getGbuy_use_time());
                }

            } else {
                // An empty arrival time is shown as no limit.
                if (StringUtils.isNullOrEmpty(putOrderEntity.getOrderToStoreEntity().getToStoreTime())) {
                    toStoreTimeTv.setText("到店时间: " + "无期限");
                } else {
                    toStoreTimeTv.setText("到店时间: " + putOrderEntity.getOrderToStoreEntity().getToStoreTime());
                }
            }
        } else {
            toStoreInfoLy.setVisibility(View.GONE);
            addToStoreInfoLy.setVisibility(View.VISIBLE);
        }
    }

    /** 选择收货人信息 */
    private void selConsigneeUserInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("come_inf_flag", 1);
        // 259 is passed as the request code. onActivityResult's 259 branch reads the "address"
        // extra from the returned intent.
        IntentUtils.startActivityForResult(this, AddressManagerActivity.class, bundle, 259);
    }

    /**
     * 查询收货地址列表
     */
    private void getDefaultAddress() {
        // Falls back to the user stored under "APP_USER_KEY" when this screen has not recorded a
        // login. With no user at all, no request is sent.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            // The reply is handled under tag 4353 in dispatchNetResponse. There the first address
            // in the list becomes the order's address.
            MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code set by the returning screen: 259 for an address, 257 for a
        // coupon, 261 for to-store info and 273 for an invoice.
        if (resultCode == 259) {// 收货人信息
            AddressBean addressbean = (AddressBean) data.getExtras().get("address");
            // An address without a street part is ignored, and the current display stays as it is.
            if (addressbean != null && addressbean.getAddress() != null) {
                setAddressInfo(addressbean);
            }
        } else if (resultCode == 257) {
            // 优惠卷信息
            mCoupon = (CouponBean) data.getExtras().get("coupon");
            // Only a coupon with a number is applied. useCoupon rebuilds the coupon and balance
            // tags, and then the payable total, freight included, is redrawn.
            if (mCoupon != null && !StringUtils.isNullOrEmpty(mCoupon.getCoupon_no())) {
                useCoupon(mCoupon, mPutOrderEntity);
                // 显示价钱
                showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
            }
        } else if (resultCode == 261) {
            // 到店信息
            OrderToStoreEntity orderToStoreEntity = (OrderToStoreEntity) data.getSerializableExtra("entity");
            // Replaces the entity's to-store info, so payOrder's contact and time checks see the
            // new values.
            mPutOrderEntity.setOrderToStoreEntity(orderToStoreEntity);
            // 到店信息
            displayTostoreInfo(mPutOrderEntity);
        } else if (resultCode == 273) {
            // 自定义发票
            invoiceBean = data.getParcelableExtra("INVOICE_NAME");
            if (invoiceBean != null) {
                // An id of 0 means "no invoice". invoiceBean is reset to null, so the next tap on
                // the invoice row launches with true again.
                if (invoiceBean.id != 0) {
                    // Title first, then the tax number on a new line when one exists. For example,
                    // title "Shop" and number "123" display as two lines.
                    StringBuilder sb = new StringBuilder();
                    sb.append(invoiceBean.title);
                    if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                        sb.append("\n");
                        sb.append(invoiceBean.tno);
                    }
                    invoiceTv.setText(sb.toString());
                } else {
                    invoiceBean = null;
                    invoiceTv.setText(getResources().getString(R.string.invoice_not_required));
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog as the title bar's back button instead of
        // closing at once.
        showDelDialog();
    }

    @OnClick(R.id.rl_invoice)
    public void onInvoiceClick() {
        // The launch flag is true only while no invoice is held, and false when an existing one is
        // being changed.
        if (invoiceBean == null) {
            TakeAwayInvoiceMainActivity.launch(this, true);
        } else {
            TakeAwayInvoiceMainActivity.launch(this, false);
        }
    }

    /**
     * 获取应付款
     */
    private double getCurOrderPayPrice(OrderPaymentEntity putOrderEntity) {
        // Product money minus every tag in mTypeFlagList, with no freight. For example, money 100
        // with a 10 full-reduction tag and a 5 coupon tag gives 85. useBalance and useCoupon add
        // the freight themselves. Each tag's subtractMoney must parse as a double.
        double curOrderPayPrice = getProductTotalPrice(putOrderEntity);
        // 扣除优惠金额
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity curFlag : mTypeFlagList) {
                curOrderPayPrice = MathExtendUtil.subtract2(curOrderPayPrice, Double.valueOf(curFlag.subtractMoney));
            }
        }
        return curOrderPayPrice;
    }

    /**
     * 获取商品总金额
     */
    private double getProductTotalPrice(OrderPaymentEntity putOrderEntity) {
        // Reads the mPutOrderEntity field rather than the argument, so the result always comes
        // from the current order.
        double productTotalMoney = mPutOrderEntity.getOrderPayMoney();
        return productTotalMoney;
    }

    /**
     * 获取运费 + 商品价钱，扣除优惠金额
     */
    private double getOrderPayPrice(OrderPaymentEntity putOrderEntity) {
        // The same subtraction as getCurOrderPayPrice, but it starts from the total including
        // freight. For example, money 100, freight 8 and tags of 10 and 5 on a delivery order give
        // 93. The result can drop below zero, and showPriceView clamps it only for money orders.
        double orderTotalPrice = getOrderTotalPrice(putOrderEntity);

        // 扣除优惠金额
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity curFlag : mTypeFlagList) {
                orderTotalPrice = MathExtendUtil.subtract2(orderTotalPrice, Double.valueOf(curFlag.subtractMoney));
            }
        }
        return orderTotalPrice;
    }

    /**
     * 获取运费 + 商品价钱（不减余额）
     */
    private double getOrderTotalPrice(OrderPaymentEntity putOrderEntity) {
        // 商品 总价钱
        double productTotalMoney = mPutOrderEntity.getOrderPayMoney();
        // Send type 1 is the to-store case and carries no freight. Any other value adds the
        // shipping fee.
        if (putOrderEntity.getSendType() != 1) {
            // 总金额 = 商品价钱 + 运费
            productTotalMoney += putOrderEntity.getShippingFee();
        }
        return productTotalMoney;

    }

    @OnClick(R.id.tv_btn)
    public void submitOrder() {
        commitOrder(mPutOrderEntity);
    }

    /**
     * 提交订单
     *
     * @param putOrderEntity 订单实体
     */
    private void commitOrder(final OrderPaymentEntity putOrderEntity) {
        // The adapter exists only after initPayWayView has run. Without it, no payment way can
        // have been chosen.
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        // 支付方式是否选择
        final PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
        // The selected way must have a non-empty payType, because payOrder and changePayWay
        // compare against it.
        if (payWayEntity == null || StringUtils.isNullOrEmpty(payWayEntity.payType)) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }

        // 需要登录
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                // 记录登录
                mLoginBean = loginBean;
                // Submission continues only inside the login callback. A user without a bound
                // mobile must fill the bind dialog first. It stays open until both phone and name
                // are non-empty, and only the mobile is stored on the login bean before paying.
                if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
                    DialogUtils.ComfirmDialog.showBindPhoneDialog(OptimizationOrderPaymentActivity.this, new EditDoubleDialogCallBack() {
                        @Override
                        public void onConfirm(String mobile, String name, Dialog dlg) {
                            if (StringUtils.isNullOrEmpty(mobile)) {
                                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                return;
                            }
                            if (StringUtils.isNullOrEmpty(name)) {
                                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                return;
                            }
                            dlg.dismiss();
                            mLoginBean.mobile = mobile;
                            // 支付订单
                            payOrder(putOrderEntity, payWayEntity);

                        }
                    });

                } else {
                    // 支付订单
                    payOrder(putOrderEntity, payWayEntity);
                }
            }
        });

    }

    /**
     * 支付订单
     */
    private void payOrder(OrderPaymentEntity putOrderEntity, PayWayEntity payWayEntity) {
        // WeChat payment needs the app to be installed. This check runs before any order
        // validation.
        if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.weixin_install_error));
                return;
            }
        }

        // 获取留言信息
        String liuyanStr = mRemarkEt.getText().toString().trim();
        // 配送方式为到店消费
        if (putOrderEntity.getSendType() == 1) {
            // To-store orders (send type 1) check the contact and arrival time and build the
            // attribute JSON. Delivery orders check the address and build the invoice label
            // instead.
            String couponNo = "";

            if (mCoupon != null) {
                // The coupon's id is sent as a string, or an empty string when no coupon is
                // applied.
                couponNo = "" + mCoupon.getId();
            }

            // 非法校验
            if (putOrderEntity.getOrderToStoreEntity() == null) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText6());
                return;
            }

            // Contact name and arrival time must both be set. Each missing value stops submission
            // with its own tip.
            if (StringUtils.isNullOrEmpty(putOrderEntity.getOrderToStoreEntity().getContacts())) {
                // 到店联系人姓名不能为空
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText7());
                return;
            }

            if (StringUtils.isNullOrEmpty(putOrderEntity.getOrderToStoreEntity().getToStoreTime())) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText8());

                return;
            }

            if (StringUtils.isNullOrEmpty(putOrderEntity.getOrderToStoreEntity().getToStoreTime())) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText9());

                return;
            }

            // 属性
            JSONObject attrJsonObj = new JSONObject();
            // Selected attributes are keyed by level. A node at level 1 writes "pid1" with its
            // parent id and "id1" with its own id, so two nodes of the same level overwrite each
            // other. A JSONException on a node is logged and the loop continues.
            if (putOrderEntity.getOrderProductEntity().getCheckAttrList() != null
                    && !putOrderEntity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                List<FindProdAttrNodeEntity> attrList = putOrderEntity.getOrderProductEntity().getCheckAttrList();
                for (FindProdAttrNodeEntity findProdAttrNodeEntity : attrList) {
                    try {
                        attrJsonObj.put("pid" + findProdAttrNodeEntity.getLevel(),
                                findProdAttrNodeEntity.getNodeParentId());
                        attrJsonObj.put("id" + findProdAttrNodeEntity.getLevel(), findProdAttrNodeEntity.getNodeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            showProgressDialog(TipStringUtils.getSubmittingDataText());
            String[] time = putOrderEntity.getOrderToStoreEntity().getToStoreTime().split(" ");

        } else {
            // 非法校验
            if (mPutOrderEntity.getAddressbean() == null) {
                // Delivery orders need an address on the entity. Only the address-list reply
                // stores one there.
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
                return;
            }
            // 发票信息
            String str = "";
            StringBuilder sb = new StringBuilder();
            // The label format is typeId#title, followed by #taxNumber when there is one. For
            // example, type 1, title "Shop" and number "123" give "1#Shop#123". With no invoice,
            // an empty label is stored.
            if (invoiceBean != null) {//如果有发票
                sb.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                    sb.append("#").append(invoiceBean.tno);
                }
                str = sb.toString();
            }
            mPutOrderEntity.setInvoiceLabel(str);
            // 属性
            JSONObject attrJsonObj = new JSONObject();
            if (putOrderEntity.getOrderProductEntity().getCheckAttrList() != null
                    && !putOrderEntity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                List<FindProdAttrNodeEntity> attrList = putOrderEntity.getOrderProductEntity().getCheckAttrList();
                for (FindProdAttrNodeEntity findProdAttrNodeEntity : attrList) {
                    try {
                        attrJsonObj.put("pid" + findProdAttrNodeEntity.getLevel(),
                                findProdAttrNodeEntity.getNodeParentId());
                        attrJsonObj.put("id" + findProdAttrNodeEntity.getLevel(), findProdAttrNodeEntity.getNodeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            String couponNo = "";
            if (mCoupon != null) {
                couponNo = "" + mCoupon.getId();
            }
            showProgressDialog("正在为您提交订单中...");
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 4353:
                // A "500" status with a list reply counts as success. An empty list leaves the
                // address display untouched.
                if (status.equals("500") && responseData != null && responseData instanceof List) {
                    List<AddressBean> list = (List<AddressBean>) responseData;

                    if (list.size() > 0) {
                        mPutOrderEntity.setAddressbean(list.get(0));
                        setAddressInfo(list.get(0));
                    }
                }
                // When balance payment is offered, the progress dialog stays open until the
                // balance reply's branch cancels it. Otherwise it is closed here.
                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                    // 查询账户余额
                    getMyBalance();
                } else {
                    cancelProgressDialog();
                }
                break;

            case 5395:
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // The reply's msg field is itself a JSON string that holds money, so it is
                        // parsed twice. A malformed reply is only logged, and myBalance keeps its
                        // old value.
                        String ret = new JSONObject(responseJson).getString("msg");

                        myBalance = new JSONObject(ret).getDouble("money");
                        showBalance(myBalance);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // 添加订单
            case 4131:
                // A "500" status without an OrderBean shows a generic failure. Other statuses show the
                // reply object's text when there is one.
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBean) {
                        // A created order goes to toPay, which broadcasts the success and closes
                        // this screen.
                        toPay((OrderBean) responseData);
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                    }
                } else {
                    String errMsg = "订单提交失败";
                    if (responseData != null) {
                        errMsg = responseData.toString();
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定", errMsg, null);
                }
                break;
        }
    }

    /**
     * 查询钱包的余额
     */
    public void getMyBalance() {
        // Uses the same stored-user fallback as getDefaultAddress. With no user, no balance
        // request is made.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            OneShoppingRequestHelper.getMyBalance(this, mLoginBean.id, 1);
        }
    }

    /**
     * 去支付方式
     */
    private void toPay(final OrderBean orderBean) {
        if (orderBean != null) {
            // Receivers registered with LocalBroadcastManager for this action are told about the
            // new order before the screen closes.
            Intent stroeI = new Intent("com.ralnevio.luzhaitongcheng.product.order.success.action");
            LocalBroadcastManager.getInstance(this).sendBroadcast(stroeI);
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText3());
            goOrderDetail(orderBean);

        } else {
            ODialog.showMessageDialog(mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }

    }

    /**
     * 查看详情
     */
    private void goOrderDetail(OrderBean orderBean) {
        // Only closes this screen. orderBean is not read.
        finish();
    }

    // ----------------------------------------------显示数据设置--------------------------------------------------

    /**
     * 初始化标题栏
     */
    private void initTitleBarView() {
        TitleBarUtils.createSimpleTitleBar(this, "确认订单").setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                showDelDialog();
            }
        });
    }

    private void showDelDialog() {
        // A dialog that is still showing is dismissed first, so the field only ever tracks one
        // confirm dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback confirms leaving and finishes the activity. The second only closes
        // the dialog. Both read the field, which holds this dialog by the time either runs.
        dialog = DialogUtils.ComfirmDialog.showSixthConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
                finish();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化订单配送方式
     */
    private void initOrderSendTypeView() {
        // Inflating the stub creates the address views, so the findViewById lookups below depend
        // on it. A ViewStub can be inflated only once, so this method must run a single time.
        mInBuyVs.inflate();
        // 加入配送地址布局
        addAddressLayout = (LinearLayout) findViewById(R.id.ly_add_send_address);
        // 显示地址布局
        showAddressLayout = (RelativeLayout) findViewById(R.id.ly_show_address);
        // 联系人等信息
        mConsigneeName = (TextView) findViewById(R.id.tv_name);
        mConsigneePhone = (TextView) findViewById(R.id.tv_phone1);
        mConsigneeAddress = (TextView) findViewById(R.id.tv_address1);

        // The empty-address prompt and the filled address both open the address picker.
        addAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择收货地址
                selConsigneeUserInfo();
            }
        });

        showAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择收货地址
                selConsigneeUserInfo();
            }
        });

    }

    /** 配送地址布局 */
    RelativeLayout showAddressLayout;

    /**
     * 显示配送信息
     *
     * @param addressbean 配送信息
     */
    private void setAddressInfo(AddressBean addressbean) {
        // A null address shows the add prompt instead. Otherwise province, city, district and
        // street are joined with no separators, so A, B, C and D display as "ABCD".
        if (addressbean != null) {
            addAddressLayout.setVisibility(View.GONE);
            showAddressLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(addressbean.getProvince()).append(addressbean.getCity()).append(addressbean
                    .getDistrict()).append(addressbean.getAddress());
            mConsigneeAddress.setText(stringBuilder.toString());
            mConsigneeName.setText(addressbean.getContact());
            mConsigneePhone.setText(addressbean.getMobile());
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            showAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化支付方式布局
     *
     * @param putOrderEntity 订单实体
     */
    private void initPayWayView(final OrderPaymentEntity putOrderEntity) {
        // Payment ways are built once from the entity, and the adapter reports which one is
        // currently selected.
        List<PayWayEntity> payWayList = getPayWayList(putOrderEntity);
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 支付方式
                PayWayEntity mPayWayEntity = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                // 转换支付方式
                changePayWay(mPayWayEntity);
            }
        });
        // Applies the adapter's initial selection right away, so the coupon row, balance row and
        // price match it before the user taps anything.
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());
    }

    /**
     * 转换支付方式
     */
    private void changePayWay(PayWayEntity mPayWayEntity) {
        if (mPayWayEntity != null) {
            // Stored for calculateAfterShowRem, which hides the points hint for cash and points
            // payment.
            mPayWayType = mPayWayEntity.payType;
            // Cash and points payment rule out coupons and balance. Both rows are hidden, every
            // coupon (type 2) and balance (type 3) tag is removed, the coupon is dropped and the
            // balance box is unchecked.
            if (mPayWayEntity.payType.equals(PayWayType.CASH_TYPE.getKey())
                    || mPayWayEntity.payType.equals(PayWayType.JIFEN_TYPE.getKey())) {
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                // 数据重置
                if (mTypeFlagList != null) {
                    // Matching tags are collected first and removed afterwards, so the list is
                    // never changed while it is being indexed.
                    List<TakeAwayTypeFlagEntity> list = new ArrayList<TakeAwayTypeFlagEntity>();
                    for (int i = 0; i < mTypeFlagList.size(); i++) {
                        if (mTypeFlagList.get(i).type == 2 || mTypeFlagList.get(i).type == 3) {
                            list.add(mTypeFlagList.get(i));
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        mTypeFlagList.remove(list.get(i));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }
                mCoupon = null;
                mCouponMoneyTv.setText("");
                // If initBalanceView attached a listener, unchecking runs useBalance(false) and
                // redraws the price.
                mBalancePayCb.setChecked(false);
            } else {
                // Other payment ways bring back the coupon row when the product kind allows
                // coupons.
                if (isPrivodeCoupon(mPutOrderEntity)) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                } else {
                    mCouponLayout.setVisibility(View.GONE);
                }
                // The balance row only reappears once a positive balance has been fetched and
                // balance payment is offered.
                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult()) && myBalance > 0) {
                    mBalanceLayout.setVisibility(View.VISIBLE);

                }
            }
        }
        // 显示价钱
        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
    }

    /**
     * 初始化提交按钮，未达到起送金额时不可提交
     */
    private void initCommitBtnView() {
        // Only ordinary delivery products must reach the minimum amount. For example, a minimum of
        // 30 with order money 22.5 shows "还差" plus 7.5 and "起送", and disables the button.
        if (isBaseProduct() && mPutOrderEntity.getOrderPayMoney() < mPutOrderEntity.getLeastMoeny()) {
            mCommitTv.setText("还差" + MoneysymbolUtils.prefixCurrencySymbol("" + MathExtendUtil.subtract2(mPutOrderEntity.getLeastMoeny(),
                    mPutOrderEntity.getOrderPayMoney())) + "起送");
            mCommitTv.setEnabled(false);
            mCommitTv.setBackgroundColor(Color.parseColor("#BFBFBF"));
        } else {
            mCommitTv.setEnabled(true);
            mCommitTv.setBackgroundColor(Color.parseColor("#FF0000"));
        }
    }

    /**
     * 初始化优惠券布局
     *
     * @param putOrderEntity 订单实体
     */
    private void initCouponView(final OrderPaymentEntity putOrderEntity) {
        // The coupon row and its click listener exist only for product kinds that allow coupons.
        if (isPrivodeCoupon(putOrderEntity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            // 优惠券
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳到优惠券界面
                    double productTotalMoney = getProductTotalPrice(putOrderEntity);
                    Intent intent = new Intent(OptimizationOrderPaymentActivity.this.mContext, CouponMyUseActivity.class);
                    intent.putExtra("used_coupon", true);
                    intent.putExtra("goodsAmount", String.valueOf(productTotalMoney));
                    intent.putExtra("shop_id_coupons", putOrderEntity.getShopId());
                    intent.putExtra("coupons_type", "2");
                    // The coupon screen's reply is handled by the 257 branch of onActivityResult.
                    startActivityForResult(intent, 257);
                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化余额布局
     */
    private void initBalanceView(final OrderPaymentEntity putOrderEntity) {
        // When balance is not offered, the row is hidden and no listener is attached, so toggling
        // the box has no effect on the price.
        if (!isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle first rebuilds the balance tag, so the redraw below uses the new
                    // deductions.
                    useBalance(isChecked, putOrderEntity);
                    // 显示最新价钱
                    showPriceView(putOrderEntity, getOrderPayPrice(putOrderEntity));
                }
            });
        }
    }

    /**
     * 初始化发票布局
     *
     * @param putOrderEntity 订单实体
     */
    private void initInvoiceView(final OrderPaymentEntity putOrderEntity) {
    }

    /**
     * 显示订单商品信息
     */
    private void initOrderProductInfoView(final OrderPaymentEntity putOrderEntity) {
        if (putOrderEntity != null) {
            mStoreNameTv.setText(putOrderEntity.getShopName());
            // To-store orders hide the freight line. Other orders show it as free or as the
            // trimmed fee.
            if (putOrderEntity.getSendType() == 1) {
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                if (putOrderEntity.getShippingFee() == 0) {
                    mFreightMoneyTv.setText("免运费");
                } else {
                    mFreightMoneyTv.setText("运费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(putOrderEntity
                            .getShippingFee() + "")));
                }
                mFreightMoneyTv.setVisibility(View.VISIBLE);
            }

            double productTotalMoney = getProductTotalPrice(putOrderEntity);
            // 配送方式是否为到店消费
            if (putOrderEntity.getSendType() != 1) {
                // The header total is product money plus freight for delivery orders and ignores
                // all tags. For example, 100 + 8 shows 108 even when the payable line shows less.
                productTotalMoney = MathExtendUtil.add2(productTotalMoney, putOrderEntity
                        .getShippingFee());
            }
            // 显示商品总金额
            String actualMoney = "";
            // 判断支付方式
            if (putOrderEntity.getOrderProductEntity().getJfBuyType() == 1) {
                // Points purchases show the amount followed by the points name instead of a
                // currency price.
                actualMoney = MathExtendUtil.trimTrailingZero(productTotalMoney + "") + ConfigTypeUtils.getJifenName();
            } else {

                actualMoney = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(productTotalMoney));

            }
            // 商品数目
            int productType = setBuyShopList(putOrderEntity);
            // 显示数目和金额
            mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("共" + productType + "件,合计", actualMoney,
                    getResources().getColor(R.color.red_price_color))));
            // 初始化标签
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            // The tag adapter is created just before this line, so later notifyDataSetChanged
            // calls depend on this method having run. addReducet then seeds the full-reduction
            // tags.
            flagInfoLv.setAdapter(mTypeFalgAdapter);
            addReducet(putOrderEntity);
        }
    }

    /**
     * 获取支付种类
     */
    private List<PayWayEntity> getPayWayList(OrderPaymentEntity putOrderEntity) {
        List<PayWayEntity> list = new ArrayList<PayWayEntity>();
        // A points purchase offers only the single points payment way.
        if (putOrderEntity.getOrderProductEntity().getJfBuyType() == 1) {
            PayWayEntity mPayWayEntity = new PayWayEntity();
            mPayWayEntity.payType = PayWayType.JIFEN_TYPE.getKey();
            mPayWayEntity.payName = ConfigTypeUtils.getJifenName() + "支付";
            mPayWayEntity.url = PayWayType.JIFEN_TYPE.getIconRes();
            list.add(mPayWayEntity);
        } else {
            // Otherwise the server's list is followed in its own order. Only ALIPAY_TYPE,
            // WEIXIN_TYPE, STRIPE_TYPE and, when the entity's cash flag is 1, CASH_TYPE are kept.
            // Any other name is skipped.
            List<AppPaymentEntity> payWayList = mAppcation.getHomeResult().getmPaymentList();
            if (payWayList != null) {
                for (int i = 0; i < payWayList.size(); i++) {
                    PayWayEntity mPayWayEntity = new PayWayEntity();
                    AppPaymentEntity appPaymentEntity = payWayList.get(i);
                    mPayWayEntity.payType = appPaymentEntity.name;
                    mPayWayEntity.payName = appPaymentEntity.title;
                    // 支付宝
                    if (appPaymentEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                        mPayWayEntity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                        list.add(mPayWayEntity);
                    } else if (appPaymentEntity.name.equals(PayWayType.CASH_TYPE.getKey())) {
                        // The cash entry is labelled as pay-at-store for send type 1 and as
                        // pay-on-delivery otherwise.
                        if (putOrderEntity != null && putOrderEntity.getCashFlag() == 1) {
                            // 配送方式为到店消费
                            if (putOrderEntity.getSendType() == 1) {
                                mPayWayEntity.payName = "到店付款";
                            } else {
                                mPayWayEntity.payName = "货到付款";
                            }
                            mPayWayEntity.url = PayWayType.CASH_TYPE.getIconRes();
                            list.add(mPayWayEntity);
                        }
                    } else if (appPaymentEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                        mPayWayEntity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                        list.add(mPayWayEntity);
                    } else if (appPaymentEntity.name.equals(PayWayType.STRIPE_TYPE.getKey())) {
                        mPayWayEntity.url = PayWayType.STRIPE_TYPE.getIconRes();
                        list.add(mPayWayEntity);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 显示订单价钱
     */
    private void showPriceView(OrderPaymentEntity putOrderEntity, double curOrderPayPrice) {
        // 显示实付款
        if (putOrderEntity.getOrderProductEntity().getJfBuyType() == 1) {
            // Points purchases show the trimmed raw number followed by the points name, on both
            // the actual and payable lines.
            mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", MathExtendUtil.trimTrailingZero(curOrderPayPrice + "")
                    + ConfigTypeUtils.getJifenName(), getResources().getColor(R.color.red_price_color))));
            payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", MathExtendUtil.trimTrailingZero(curOrderPayPrice + "")
                    + ConfigTypeUtils.getJifenName(), getResources().getColor(R.color.red_price_color))));
        } else {

            // A money total below zero, for example when the tags exceed the order money, is shown
            // as 0.
            if (curOrderPayPrice < 0) {
                curOrderPayPrice = 0;
            }

            mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice
                    (curOrderPayPrice)), getResources().getColor(R.color.red_price_color))));
            payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", MoneysymbolUtils
                    .prefixCurrencySymbol(MathExtendUtil.formatPrice(curOrderPayPrice)), getResources().getColor(R.color
                    .red_price_color))));
        }
        // The remark line is given the same value that was just displayed.
        calculateAfterShowRem(curOrderPayPrice);
    }

    /**
     * 显示满返优惠券提示和按支付金额返还的提示
     */
    private void calculateAfterShowRem(double curOrderPayPrice) {
        // Only the first return rule is shown. For example, cost 100, money 10 and max 50 give
        // "满100返10优惠券,最高返50", with currency symbols prefixed.
        List<ReturnEntity> reducet = mPutOrderEntity.getReturnEntityList();

        StringBuilder builder = new StringBuilder();


        if (reducet != null && reducet.size() > 0) {
            //满xx返劵
            builder.append("满" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(reducet.get(0).getCost() + "")) + "返" + MoneysymbolUtils.prefixCurrencySymbol
                    (MathExtendUtil.trimTrailingZero(reducet.get(0).getMoney() + "")) +
                    "优惠券,最高返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(reducet.get(0).getMax_money() + "")) + ",下次购买即可使用!");
        }

        // bmoney from the app's about data is the rate for the earned-points hint. Without about
        // data it stays 0 and no hint is added.
        double rate = 0;
        AppAboutEntity aboutEntity = mAppcation.getHomeResult().getAbout();
        if (aboutEntity != null) {
            rate = aboutEntity.getBmoney();
        }

        // 非积分、非线下支付，且金额和比例都大于0
        if ((mPayWayType != null
                && ((curOrderPayPrice > 0)
                ) && rate > 0)
                && !(mPayWayType.equals(PayWayType.JIFEN_TYPE.getKey()))
                && !(mPayWayType.equals(PayWayType.CASH_TYPE.getKey()))) {
            mReachMoneyTv.setVisibility(View.VISIBLE);

            // Points are floored. A rate of 0.5 on 85.6 gives floor(42.8) = 42, and any product
            // below 1 gives 0, so no hint is added.
            int s = (int) Math.floor(rate * curOrderPayPrice);
            // A line break is inserted only when both the return text and a points hint exist.
            if (builder.length() > 0 && s > 0) {
                builder.append("\n");
            }

            if (s > 0) {
                builder.append(TipStringUtils.buildPointsEarnHint(s));
            }

        }


        // The text view is hidden whenever neither part produced any text.
        if (!StringUtils.isNullOrEmpty(builder.toString())) {

            mReachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mReachMoneyTv.setVisibility(View.GONE);
        }

        mReachMoneyTv.setText(builder.toString());
    }

    /**
     * 显示账号余额
     */
    private void showBalance(double balance) {
        // The row appears only for a positive balance. The amount is shown trimmed and followed by
        // the money name.
        if (balance > 0) {
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZero(balance + "") + ConfigTypeUtils.getMoneyName() + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏发票布局
     */
    private void showInvoiceLayout(OrderPaymentEntity putOrderEntity) {
        // Hides the invoice row for orders without invoices and for points purchases.
        invoiceLayout.setVisibility(isPrivodeInvoice(putOrderEntity) ? View.VISIBLE : View.GONE);
    }


    // ----------------------------------------------显示数据处理--------------------------------------------------

    /**
     * 是否为需要满足起送金额的普通商品
     */
    private boolean isBaseProduct() {
        // Only delivery orders (send type 0) with a positive minimum are checked. Group-buy,
        // panic-buy, time-buy, points-buy and new-buy-flag products are exempt.
        if (mPutOrderEntity.getSendType() == 0 && mPutOrderEntity.getLeastMoeny() > 0) {
            if (mPutOrderEntity.getOrderProductEntity().getGroupBuy() > 0
                    || mPutOrderEntity.getOrderProductEntity().getPanicBuy() == 1
                    || mPutOrderEntity.getOrderProductEntity().getTime_buy() == 1
                    || mPutOrderEntity.getOrderProductEntity().getJfBuyType() == 1
                    || mPutOrderEntity.getOrderProductEntity().getNewBuyFlag() == 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 是否显示优惠券
     *
     * @return true 显示优惠券
     */
    private boolean isPrivodeCoupon(OrderPaymentEntity putOrderEntity) {
        // The same special product kinds disable coupons. Every other product allows them.
        if (putOrderEntity.getOrderProductEntity().getJfBuyType() == 1
                || putOrderEntity.getOrderProductEntity().getPanicBuy() == 1
                || putOrderEntity.getOrderProductEntity().getGroupBuy() > 0
                || putOrderEntity.getOrderProductEntity().getTime_buy() == 1
                || putOrderEntity.getOrderProductEntity().getNewBuyFlag() == 1) {
            return false;
        }
        return true;
    }

    /**
     * 是否有发票,有为true
     */
    private boolean isPrivodeInvoice(OrderPaymentEntity putOrderEntity) {
        // No invoice when the entity's invoice flag is 0 or the product is a points purchase.
        if (putOrderEntity.getInvoice() == 0 ||
                putOrderEntity.getOrderProductEntity().getJfBuyType() == 1) {
            return false;
        }
        return true;
    }

    /**
     * 显示商品标签优惠
     */
    private void addReducet(OrderPaymentEntity putOrderEntity) {
        double productTotalMoney = getProductTotalPrice(putOrderEntity);
        // 满减
        List<DeductEntity> DeductEntityList = putOrderEntity.getDeduct();
        // With exactly two rules, index 1 is tried before index 0, so index 1 wins when both
        // thresholds are met. For example, with rules [cost 50, money 5] and [cost 100, money 15],
        // money 120 adds "15", money 60 adds "5" and money 40 adds nothing. Other list sizes use
        // only the first rule. No type is set on these tags.
        if (DeductEntityList != null && DeductEntityList.size() == 2) {
            if (productTotalMoney >= DeductEntityList.get(1).getCost()) {// 第一优惠
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = DeductEntityList.get(1).getCost() + "";
                entity.subtractMoney = DeductEntityList.get(1).getMoney() + "";
                this.mTypeFlagList.add(entity);
            } else if (productTotalMoney >= DeductEntityList.get(0).getCost()) {// 第二优惠
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = DeductEntityList.get(0).getCost() + "";
                entity.subtractMoney = DeductEntityList.get(0).getMoney() + "";
                this.mTypeFlagList.add(entity);
            }
        } else if (DeductEntityList != null && DeductEntityList.size() > 0) {
            if (productTotalMoney >= DeductEntityList.get(0).getCost()) {
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = DeductEntityList.get(0).getCost() + "";
                entity.subtractMoney = DeductEntityList.get(0).getMoney() + "";
                this.mTypeFlagList.add(entity);
            }
        }
        // The adapter must already exist, which initOrderProductInfoView guarantees by creating it
        // first.
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * 是否支持余额支付
     */
    private boolean isProvideBalance(OrderPaymentEntity putOrderEntity, HomeResultBean homeResultBean) {
        // Balance is offered when the about data's balance_flag is 1 and the product is not a
        // points purchase. Missing home or about data means no balance.
        return homeResultBean != null && homeResultBean.getAbout() != null && homeResultBean.getAbout()
                .balance_flag == 1 && putOrderEntity.getOrderProductEntity().getJfBuyType() != 1;
    }

    // ----------------------------------------------余额使用--------------------------------------------------

    /**
     * 使用余额
     */
    private void useBalance(boolean isSel, OrderPaymentEntity putOrderEntity) {
        // 移除原有余额标签
        if (mTypeFlagList != null) {
            // Only the first balance tag is removed, before a new one may be added.
            TakeAwayTypeFlagEntity delEntity = null;
            for (int i = 0; i < mTypeFlagList.size(); i++) {
                if (mTypeFlagList.get(i).type == 3) {
                    delEntity = mTypeFlagList.get(i);
                    break;
                }
            }
            if (delEntity != null) {
                mTypeFlagList.remove(delEntity);
            }
        }

        if (isSel) {
            // Balance covers what remains after the other tags, plus freight for delivery orders,
            // capped at myBalance. For example, a remainder of 85 plus freight 8 with balance 50
            // adds a tag of 50. With balance 200 it adds 93.
            double usedBalance = MathExtendUtil.add2(getCurOrderPayPrice(putOrderEntity),
                    putOrderEntity.getSendType() == 1 ? 0 : putOrderEntity.getShippingFee());
            // When nothing remains, no tag is added and the box is marked through
            // setIsCheck(true).
            if (usedBalance == 0) {
                mBalancePayCb.setIsCheck(true);
            } else {
                if (myBalance < usedBalance) {
                    usedBalance = myBalance;
                }
                TakeAwayTypeFlagEntity newCostEntity = new TakeAwayTypeFlagEntity();
                newCostEntity.type = 3;
                newCostEntity.subtractMoney = usedBalance + "";
                mTypeFlagList.add(newCostEntity);
            }
        }
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * 使用优惠劵
     *
     * @param putOrderEntity 订单实体
     * @param couponBean     卷实体
     */
    private void useCoupon(CouponBean couponBean, OrderPaymentEntity putOrderEntity) {
        if (couponBean != null) {
            // 添加数据
            if (mTypeFlagList != null) {
                // 移除余额
                TakeAwayTypeFlagEntity delEntity = null;
                // The old balance and coupon tags are dropped first. When none exists,
                // remove(null) or a repeated remove changes nothing. The balance tag is recomputed
                // after the coupon has been added.
                for (TakeAwayTypeFlagEntity costEntity : mTypeFlagList) {
                    if (costEntity.type == 3) {
                        delEntity = costEntity;
                        break;
                    }
                }
                mTypeFlagList.remove(delEntity);
                // 移除优惠
                for (TakeAwayTypeFlagEntity costEntity : mTypeFlagList) {
                    if (costEntity.type == 2) {
                        delEntity = costEntity;
                        break;
                    }
                }
                mTypeFlagList.remove(delEntity);
            }

            // The coupon works on the remaining money without freight, taken after the
            // full-reduction tags.
            double totalPrice = getCurOrderPayPrice(putOrderEntity);

            String couponMoney = "";
            // A discount value d deducts (10 − d) × 0.1 of the base. For example, d = 8 on a base
            // of 85 gives 0.2 × 85 = 17.
            if (couponBean.getType() == 1) {
                // 折扣券
                double temPrice = MathExtendUtil.multiply2(MathExtendUtil.subtract2(10.0,
                        Double.valueOf("" + couponBean.getDiscount())), 0.1);
                double money = MathExtendUtil.multiply2(totalPrice, temPrice);
                couponMoney = money + "";
            } else {
                // 抵扣劵
                couponMoney = couponBean.getMoney();
            }
            // 显示金额
            mCouponMoneyTv.setText(couponBean.getCoupon_name() + "抵扣" + MoneysymbolUtils.prefixCurrencySymbol
                    (MathExtendUtil.trimTrailingZero(couponMoney)) + "");
            // 添加数据
            TakeAwayTypeFlagEntity newCostEntity = new TakeAwayTypeFlagEntity();
            // A fixed-amount coupon deducts its money string, and that string must parse as a
            // double.
            if (couponBean.getType() == 1) {
                newCostEntity.type = 2;
                newCostEntity.couponType = 1;
                Double price = Double.valueOf(couponMoney);
                newCostEntity.enoughMoney = couponBean.getDiscount() + "";
                // The deduction is capped at the base, so a 100 coupon on a base of 60 subtracts
                // 60.
                if (price >= totalPrice) {// 优惠券面额大于订单总金额
                    newCostEntity.subtractMoney = totalPrice + "";
                } else {
                    newCostEntity.subtractMoney = price + "";
                }
            } else {
                newCostEntity.type = 2;
                Double price = Double.valueOf(couponMoney);
                newCostEntity.enoughMoney = couponBean.getMoney();
                if (price >= totalPrice) {
                    newCostEntity.subtractMoney = totalPrice + "";
                } else {
                    newCostEntity.subtractMoney = price + "";
                }
            }
            mTypeFlagList.add(newCostEntity);

            /** 算余额 **/
            double leftMoney = getCurOrderPayPrice(putOrderEntity) + (putOrderEntity.getSendType() == 1 ? 0 : putOrderEntity.getShippingFee());
            if (leftMoney <= 0) {
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(true);
            } else {
                // 判断是否足额
                if (mBalancePayCb.isChecked()) {
                    double usedAmount = 0.0;
                    if (myBalance < leftMoney) {
                        usedAmount = myBalance;
                    } else {
                        usedAmount = leftMoney;
                    }
                    TakeAwayTypeFlagEntity costEntity = new TakeAwayTypeFlagEntity();
                    costEntity.type = 3;
                    costEntity.subtractMoney = usedAmount + "";
                    mTypeFlagList.add(costEntity);
                }

            }

            // Refreshes the tag list once, after every removal and addition above.
            mTypeFalgAdapter.notifyDataSetChanged();
        }
    }

    // --------------------商品和金额--------------------

    /**
     * 加载商品和金额
     */
    private int setBuyShopList(OrderPaymentEntity putOrderEntity) {
        // Rows start with the bought product, followed by gifts. Gifts are checked in list order
        // and the loop stops at the first unmet cost. For example, costs 50, 100 and 80 with money
        // 90 show only the first gift.
        List<PutOrderListEntity> productentitylist = new ArrayList<PutOrderListEntity>();
        if (putOrderEntity != null) {
            PutOrderListEntity mPutOrderListEntity = new PutOrderListEntity();
            StringBuffer proSpaStr = new StringBuffer();
            List<FindProdAttrNodeEntity> list = putOrderEntity.getOrderProductEntity().getCheckAttrList();
            if (list != null) {
                for (FindProdAttrNodeEntity prodAttrNodeEntity : list) {
                    // Each selected attribute becomes "parent:name" followed by a tab. For
                    // example, a parent "Color" and a node "Red" give "Color:Red\t".
                    proSpaStr.append(prodAttrNodeEntity.getNodeParentName() + ":").append(prodAttrNodeEntity
                            .getNodeName()).append("\t");
                }
            }
            mPutOrderListEntity.setAttrStr(proSpaStr.toString());
            mPutOrderListEntity.setBuyCount(putOrderEntity.getOrderProductEntity().getBuyCount());
            mPutOrderListEntity.setIsJifen(putOrderEntity.getOrderProductEntity().getJfBuyType());
            mPutOrderListEntity.setPrice(putOrderEntity.getOrderProductEntity().getPrice());
            mPutOrderListEntity.setIsGive(0);
            mPutOrderListEntity.setShopName(putOrderEntity.getOrderProductEntity().getProductName());
            mPutOrderListEntity.setPicture(putOrderEntity.getOrderProductEntity().getSmallImage());
            productentitylist.add(mPutOrderListEntity);
            // 显示赠送的商品
            double actualPrice = getProductTotalPrice(putOrderEntity);
            // Gifts are never listed for points purchases.
            List<GiveEntity> flightCouponList = putOrderEntity.getGive();
            if (flightCouponList != null && flightCouponList.size() > 0 &&
                    (putOrderEntity.getOrderProductEntity().getJfBuyType() != 1)) {
                for (int i = 0; i < flightCouponList.size(); i++) {
                    if (actualPrice >= flightCouponList.get(i).getCost()) {
                        PutOrderListEntity mFlightPro = new PutOrderListEntity();

                        mFlightPro.setPicture(flightCouponList.get(i).getPic());
                        mFlightPro.setShopName(flightCouponList.get(i).getName());
                        mFlightPro.setIsGive(1);
                        mFlightPro.setBuyCount(flightCouponList.get(i).getCount());
                        mFlightPro.setPrice(flightCouponList.get(i).getPrc());
                        productentitylist.add(mFlightPro);
                    } else {
                        break;
                    }
                }
            }
        }
        OptimizationSubmitOrderAdapter mBuyShopAdapter = new OptimizationSubmitOrderAdapter(productentitylist);
        mBuyGoodLv.setAdapter(mBuyShopAdapter);
        // The returned count includes the gift rows and is shown as the item count in the header.
        return productentitylist.size();
    }

    /**
     * Starts this screen with the entity under "orderpayment", the key that initData reads.
     */
    public static void launcher(Context context, OrderPaymentEntity orderPaymentEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderpayment", orderPaymentEntity);
        IntentUtils.startActivityClearTopWithBundle(context, OptimizationOrderPaymentActivity.class, bundle);
    }


}
