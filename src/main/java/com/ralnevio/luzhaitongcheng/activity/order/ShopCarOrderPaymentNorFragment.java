/*
 * Drives the order-confirmation screen for a cart checkout, built from a ShopCarOrderPaymentEntity
 * passed in the fragment arguments. initWidget builds each section in turn: the pickup or delivery
 * block, goods and gifts, invoice, coupon, balance and payment methods. It then asks the server
 * for the user's balance and default address. mTypeFlagList is the shared list of deductions (tier
 * discounts, coupon, balance). The adapter shows it, and every price calculation subtracts it, so
 * every change to it is followed by an adapter refresh and a price redraw. Submitting checks login
 * and a bound phone, validates the chosen mode and sends the cart ids; a success reply broadcasts
 * a local action and opens the order details.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.app.Dialog;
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
import com.ralnevio.luzhaitongcheng.data.CartOrderDetailBean;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.find.PutOrderListEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderBalanceBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderToStoreEntity;
import com.ralnevio.luzhaitongcheng.data.order.ShopCarOrderPaymentEntity;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds mutable per-screen state (balance, chosen pay way, coupon, invoice, deduction list, cart
 * ids) that the click handlers, activity results and network replies all read and change on the
 * main thread.
 */
public class ShopCarOrderPaymentNorFragment extends BaseTitleBarFragment {
    @BindView(2131692920)
    ScrollView mParentScrollView;
    /**
     * Left null unless the send type is not 1; initOrderSendTypeView fills this and the next four
     * fields after inflating the delivery stub.
     */
    LinearLayout addAddressLayout;
    RelativeLayout showAddressLayout;
    TextView mConsigneeName;
    TextView mConsigneePhone;
    TextView mConsigneeAddress;
    @BindView(2131692446)
    TextView mStoreNameTv;
    @BindView(2131692922)
    IListView mBuyGoodLv;
    @BindView(2131692924)
    EditText mRemarkEt;
    @BindView(2131692926)
    TextView mFreightMoneyTv;

    @BindView(2131692925)
    TextView mCountMoneyTv;
    @BindView(2131689781)
    TextView mReachMoneyTv;
    @BindView(2131692921)
    ViewStub mInBuyVs;
    @BindView(2131690745)
    ViewStub mToStoreVs;
    @BindView(2131691881)
    IListView mPayWayLv;

    @BindView(2131689725)
    TextView mCommitTv;
    @BindView(2131692422)
    TextView mCouponMoneyTv;
    @BindView(2131692491)
    RelativeLayout invoiceLayout;
    @BindView(2131692492)
    TextView invoiceTv;

    @BindView(2131692510)
    TextView mActualMoneyTv;
    @BindView(2131692927)
    TextView payMoneyTv;
    @BindView(2131692923)
    RelativeLayout mCouponLayout;
    @BindView(2131692516)
    RelativeLayout mBalanceLayout;
    @BindView(2131692518)
    BalancCheckBox mBalancePayCb;

    @BindView(2131689779)
    IListView flagInfoLv;

    @BindView(2131692517)
    TextView mBalanceTv;

    /**
     * Filled from the balance reply; it stays 0 until that reply arrives, so the balance row and
     * balance deduction are suppressed before then.
     */
    double myBalance = 0;
    //当前登录用户
    private LoginBean mLoginBean;
    /**
     * Read from the arguments in initData and changed in place afterwards (address, pickup info,
     * invoice label), so the submit step sees the user's latest choices.
     */
    private ShopCarOrderPaymentEntity mPutOrderEntity;

    // 暂存的商品属性，拼接字符串
    StringBuilder shopAttrInfoStr = new StringBuilder();

    private View mInflate;

    // 支付方式的选择
    OrderPayTypeAdapter mOrderPayTypeAdapter;
    /**
     * Each entry's subtractMoney is parsed with Double.valueOf in the price methods, so it must
     * always hold a numeric string; type 2 marks the coupon entry and type 3 the balance entry,
     * while tier discounts added by addReducet leave type unset.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList<>();
    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;
    private CouponBean mCoupon = null;

    /**
     * Key of the selected payment method, set by changePayWay and sent as the pay type on submit;
     * empty until the first changePayWay call in initPayWayView.
     */
    private String mPayWayType = "";

    /**
     * Null means no invoice; commitOrder then sends an empty invoice string.
     */
    private TakeAwayInvoiceBean invoiceBean;
    /**
     * Assigned only when the send type is 1, after the pickup stub is inflated; displayTostoreInfo
     * dereferences these views.
     */
    View toStoreInfoLy;
    TextView linkNameTv;
    TextView linkPhoneTv;
    TextView toStoreTimeTv;

    //购物车id的集合
    JSONArray carIdArray;

    /**
     * A null entity leaves the "orderpayment" key out, so initData then reads null and the init
     * methods that dereference it will fail.
     */
    public static ShopCarOrderPaymentNorFragment newInstance(ShopCarOrderPaymentEntity shopCarPay) {
        ShopCarOrderPaymentNorFragment fragment = new ShopCarOrderPaymentNorFragment();
        Bundle args = new Bundle();
        if (shopCarPay != null) {
            args.putSerializable("orderpayment", shopCarPay);
        }
        fragment.setArguments(args);
        return fragment;

    }


    /**
     * Tag 4149 carries the OrderBalanceBean with balance and saved addresses; tag 4134 carries the
     * created order list from the submit request.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Replies are dispatched on responseTag. In both branches only a status value of "500" counts
        // as success.
        switch (responseTag) {
            case 4149:
                // Ends the loading state that initWidget started, whatever the status, so the
                // screen is never stuck loading after this reply.
                loadSuccess();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBalanceBean) {
                        OrderBalanceBean entity = (OrderBalanceBean) responseData;
                        // Shown before myBalance is stored, so showBalance works from its argument
                        // alone; changePayWay reads myBalance later when deciding balance
                        // visibility.
                        showBalance(((OrderBalanceBean) responseData).getBalance());
                        myBalance = ((OrderBalanceBean) responseData).getBalance();
                        // The first saved address becomes the order address; a non-empty address
                        // list overrides any address the user picked earlier.
                        if (entity.getAddlist() != null && entity.getAddlist().size() > 0) {
                            mPutOrderEntity.setmAddressBean(entity.getAddlist().get(0));
                            setAddressInfo(entity.getAddlist().get(0));
                        }
                    } else {
                        showBalance(0);
                    }
                } else {
                    showBalance(0);
                }
                break;
            case 4134:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Only the first order in the list is used; an empty list or a non-list
                    // payload is treated as a failed submit.
                    if (responseData != null && responseData instanceof List) {
                        List<OrderBean> entitys = (List<OrderBean>) responseData;
                        if (null != entitys && entitys.size() > 0) {
                            OrderBean bean = entitys.get(0);
                            // typeId is cleared to 0 on the returned order before it is passed to
                            // the details screen.
                            bean.typeId = 0;
                            toPay(bean);

                        } else {
                            ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                        }
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                    }

                } else {
                    // On a non-success status the payload's text, when present, replaces the
                    // default failure message.
                    String msg = "订单提交失败";
                    if (responseData != null) {
                        msg = responseData.toString();
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定", msg, null);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // ButterKnife binds the annotated views here, before initWidget runs, so every bound field
        // is usable from initWidget onward.
        mInflate = setContentView(inflater, root, R.layout.fragment_shopcar_orderpayment_no);
        ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initData() {
        super.initData();
        // Deserialises the entity put in by newInstance; it is null when newInstance received
        // null.
        mPutOrderEntity = (ShopCarOrderPaymentEntity) getArguments().getSerializable("orderpayment");
    }

    @Override
    protected void initWidget(View parentView) {
        // loading() is paired with loadSuccess(), called either in the 4149 reply or directly in
        // getComOrderParam when no user is stored.
        loading();
        // Order matters: initOrderProductInfoView creates mTypeFalgAdapter, which changePayWay
        // (via initPayWayView) and addReducet use, and initBalanceView registers the check
        // listener before changePayWay may uncheck the box.
        initOrderSendTypeView(mPutOrderEntity);
        initOrderProductInfoView(mPutOrderEntity);
        initInvoiceView(mPutOrderEntity);
        initCouponView(mPutOrderEntity);
        initBalanceView(mPutOrderEntity);
        initPayWayView(mPutOrderEntity);
        // Fires the balance and address request whose 4149 reply may later fill the address and
        // show the balance row.
        getComOrderParam();
        initCommitBtnView();
    }


    /**
     * 下单　支付方式
     *
     * @param entity
     */
    private void initPayWayView(ShopCarOrderPaymentEntity entity) {
        // Selection index 0 is passed to the adapter, so the first listed method starts selected
        // and changePayWay is applied to it at once below.
        List<PayWayEntity> payWayList = getPayWayList(entity);
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayWayEntity payWay = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                changePayWay(payWay);
            }
        });
        // Applies the default method immediately, so coupon and balance visibility and the price
        // text are set before any tap.
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());
    }

    /**
     * 支付方式
     *
     * @param entity
     * @return
     */
    private List<PayWayEntity> getPayWayList(ShopCarOrderPaymentEntity entity) {
        // Builds entries only for ALIPAY, CASH, WEIXIN and STRIPE keys from the app-wide payment
        // list; keys not listed are dropped, and a null list yields an empty list.
        List<PayWayEntity> list = new ArrayList<PayWayEntity>();
        List<AppPaymentEntity> mPaymentList = mAppcation.getHomeResult().getmPaymentList();
        if (mPaymentList != null) {
            for (int i = 0; i < mPaymentList.size(); i++) {
                PayWayEntity payWayEntity = new PayWayEntity();
                AppPaymentEntity appPaymentEntity = mPaymentList.get(i);
                payWayEntity.payType = appPaymentEntity.name;
                payWayEntity.payName = appPaymentEntity.title;
                if (appPaymentEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (appPaymentEntity.name.equals(PayWayType.CASH_TYPE.getKey()) && entity != null && entity.getCashFlag() == 1) {
                    if (entity.getSendType() == 1) {
                        payWayEntity.payName = "到店付款";
                    } else {
                        payWayEntity.payName = "货到付款";
                    }
                    payWayEntity.url = PayWayType.CASH_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (appPaymentEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (appPaymentEntity.name.equals(PayWayType.STRIPE_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.STRIPE_TYPE.getIconRes();
                    list.add(payWayEntity);
                }
            }
        }
        return list;
    }

    /**
     * 获取支付金额
     *
     * @param entity
     * @return
     */
    private double getOrderPayPrice(ShopCarOrderPaymentEntity entity) {
        // Includes shipping for delivery orders. Example: goods 50, shipping 5, a tier deduction
        // of 10 and a coupon of 8 gives 55 - 10 - 8 = 37.
        double totalPrice = getOrderTotalPrice(entity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity takeAwayTypeFlagEntity : mTypeFlagList) {
                totalPrice = MathExtendUtil.subtract2(totalPrice, Double.valueOf(takeAwayTypeFlagEntity.subtractMoney));
            }
        }
        return totalPrice;
    }

    //获取商品总金额
    private double getProductTotalPrice(ShopCarOrderPaymentEntity shopCarOrder) {
        // The parameter is ignored; the goods total always comes from mPutOrderEntity's pay money.
        return mPutOrderEntity.getOrderPayMoney();
    }

    //获取订单总金额
    private double getOrderTotalPrice(ShopCarOrderPaymentEntity shopCarOrder) {
        // Shipping is added only when the send type is not 1; pickup orders pay no shipping.
        double totalPrice = mPutOrderEntity.getOrderPayMoney();
        if (shopCarOrder.getSendType() != 1) {
            totalPrice += shopCarOrder.getShippingFee();
        }
        return totalPrice;
    }

    //返回使用优惠券后的实质支付金额
    private double getCurOrderPayPrice(ShopCarOrderPaymentEntity shopCarOrder) {
        // Same deductions as getOrderPayPrice but starting from goods only, without shipping.
        // Example: 50 - 10 - 8 = 32; useCoupon and useBalance add shipping back themselves where
        // needed.
        double totalPrice = getProductTotalPrice(shopCarOrder);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity takeAwayTypeFlagEntity : mTypeFlagList) {
                totalPrice = MathExtendUtil.subtract2(totalPrice, Double.valueOf(takeAwayTypeFlagEntity.subtractMoney));
            }
        }
        return totalPrice;
    }

    /**
     * 支付方式变化
     *
     * @param payWay
     */
    private void changePayWay(PayWayEntity payWay) {
        // A null pay way skips the visibility changes but still recalculates and redraws the
        // price.
        if (payWay != null) {
            mPayWayType = payWay.payType;
            // 除现金和积分外的支付方式可使用优惠卷和余额支付
            if (payWay.payType.equals(PayWayType.CASH_TYPE.getKey()) || payWay.payType.equals(PayWayType.JIFEN_TYPE.getKey())) {
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                if (mTypeFlagList != null) {
                    // Matching entries are collected first and removed in a second pass, which
                    // avoids changing mTypeFlagList while looping over it by index.
                    List<TakeAwayTypeFlagEntity> typeFlagEntities = new ArrayList<>();
                    for (int i = 0; i < mTypeFlagList.size(); i++) {
                        if (mTypeFlagList.get(i).type == 2 || mTypeFlagList.get(i).type == 3) {
                            typeFlagEntities.add(mTypeFlagList.get(i));
                        }
                    }
                    for (int i = 0; i < typeFlagEntities.size(); i++) {
                        mTypeFlagList.remove(typeFlagEntities.get(i));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }
                mCoupon = null;
                mCouponMoneyTv.setText("");
                // Unchecking the box fires the balance listener only when it was checked, and that
                // path recomputes the balance entry, which is already removed here.
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(false);
            } else {
                // isPrivodeCoupon returns true for every entity, so the coupon row reappears
                // whenever a non-cash, non-JIFEN method is chosen.
                if (isPrivodeCoupon(mPutOrderEntity)) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                } else {
                    mCouponLayout.setVisibility(View.GONE);
                }
                // The balance row is only shown here, never hidden; it needs balance_flag 1 from
                // home settings and a positive balance from the 4149 reply.
                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult()) && myBalance > 0) {
                    mBalanceLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Recomputed after any list change above, so the displayed amount reflects removed coupon
        // and balance entries.
        double totalPrice = getOrderPayPrice(mPutOrderEntity);
        // 支付金额
        showPriceView(mPutOrderEntity, totalPrice);
    }

    /**
     * 设置提交订单按钮的view
     */
    private void initCommitBtnView() {
        // The minimum spend applies only to send type 0 and compares goods money without shipping.
        // Example: least 30, goods 22 gives the text for 8 short, with the button disabled and
        // grey.
        if (mPutOrderEntity.getLeastMoney() > 0
                && mPutOrderEntity.getOrderPayMoney() < mPutOrderEntity.getLeastMoney() && mPutOrderEntity.getSendType() == 0) {
            mCommitTv.setText("还差" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + MathExtendUtil.subtract2(mPutOrderEntity.getLeastMoney(), mPutOrderEntity.getOrderPayMoney()))) + "起送");
            mCommitTv.setEnabled(false);
            mCommitTv.setBackgroundColor(Color.parseColor("#BFBFBF"));
        } else {
            mCommitTv.setEnabled(true);
            mCommitTv.setText("提交订单");
            mCommitTv.setBackgroundColor(Color.parseColor("#FF0000"));
        }
    }

    /**
     * 下单　账户余额
     *
     * @param entity
     */
    private void initBalanceView(final ShopCarOrderPaymentEntity entity) {
        // The listener is attached only when balance payment is enabled in home settings;
        // otherwise the row is hidden and toggling has no effect on price.
        if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //余额发生变化
                    useBalance(isChecked, entity);
                    // useBalance must run first so the recomputed price already includes or
                    // excludes the balance entry.
                    double price = getOrderPayPrice(entity);
                    showPriceView(entity, price);
                }
            });

        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置发票
     *
     * @param entity
     */
    private void initInvoiceView(ShopCarOrderPaymentEntity entity) {
        // The invoice row shows only when the entity's invoice value is non-zero.
        showInvoiceLayout(entity);
    }

    /**
     * 下单　优惠信息
     *
     * @param entity
     */
    private void initCouponView(final ShopCarOrderPaymentEntity entity) {
        if (isPrivodeCoupon(entity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            // 优惠卷选择
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon picker receives the goods total without shipping, the shop id and
                    // coupon type "0"; the result returns through onActivityResult under code 257.
                    double goodsAmount = getProductTotalPrice(entity);
                    Intent intent = new Intent(mContext, CouponMyUseActivity.class);
                    intent.putExtra("used_coupon", true);
                    intent.putExtra("goodsAmount", String.valueOf(goodsAmount));
                    intent.putExtra("shop_id_coupons", entity.getShopId());
                    intent.putExtra("coupons_type", "0");
                    startActivityForResult(intent, 257);
                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for any input, the entity being unused.
     */
    private boolean isPrivodeCoupon(ShopCarOrderPaymentEntity entity) {
        return true;
    }

    /**
     * 展示余额
     *
     * @param balance
     */
    private void showBalance(double balance) {
        // A zero or negative balance always hides the row; a positive one shows it only if balance
        // is enabled and the current pay way is neither CASH nor JIFEN.
        if (balance > 0) {
            mBalanceLayout.setVisibility(isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult()) && !PayWayType.CASH_TYPE.getKey().equals(mPayWayType) && !PayWayType.JIFEN_TYPE.getKey().equals(mPayWayType) ? View.VISIBLE : View.GONE);
            // Label shows the balance with trailing zeros trimmed plus the configured money name.
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZero("" + balance) + ConfigTypeUtils.getMoneyName() + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The entity is unused; the decision rests only on the home settings' balance_flag being 1,
     * with null settings giving false.
     */
    private boolean isProvideBalance(ShopCarOrderPaymentEntity entity, HomeResultBean home) {
        if (home != null && home.getAbout() != null && home.getAbout().balance_flag == 1) {
            return true;
        }
        return false;
    }

    /**
     * Builds the hint under the price: the first return rule, if any, and a points hint for WEIXIN
     * and ALIPAY payments.
     */
    private void calculateAfterShowRem(double price) {
        List<ReturnEntity> reter = mPutOrderEntity.getReturnEntityList();
        StringBuilder sr = new StringBuilder();
        if (reter != null && reter.size() > 0) {
            // Only the first ReturnEntity is described, with its threshold, return amount and cap.
            sr.append("满" + MathExtendUtil.trimTrailingZero("" + reter.get(0).getCost()) + "返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + reter.get(0).getMoney())) + "优惠券,最高返"
                    + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + reter.get(0).getMax_money())) + ",下次购买即可使用!");
        }
        AppAboutEntity entity = mAppcation.getHomeResult().getAbout();
        double scale = 0;
        if (entity != null) {
            scale = entity.getBmoney();
        }
        // Points are promised only for a positive price, a positive bmoney scale and the WEIXIN or
        // ALIPAY pay way.
        if ((price > 0.0 && scale > 0.0) && (mPayWayType.equals(PayWayType.WEIXIN_TYPE.getKey()) || mPayWayType.equals(PayWayType.ALIPAY_TYPE.getKey()))) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
            // Points are rounded down: scale 0.5 and price 37.8 give floor(18.9) = 18; a result of
            // 0 adds no hint.
            int integral = (int) Math.floor(scale * price);
            if (reter != null && reter.size() > 0 && integral > 0) {
                sr.append("\n");
            }
            if (integral > 0) {
                sr.append(TipStringUtils.buildPointsEarnHint(integral));
            }
        } else {
            // Without points the hint row still shows when a return rule exists; otherwise it is
            // hidden and set to empty text.
            if (reter != null && reter.size() > 0) {
                mReachMoneyTv.setVisibility(View.VISIBLE);
            } else {
                mReachMoneyTv.setVisibility(View.GONE);
            }
        }
        mReachMoneyTv.setText(sr.toString());
    }

    /**
     * 展示支付金额
     *
     * @param price
     */
    private void showPriceView(ShopCarOrderPaymentEntity entity, double price) {
        // Deductions can exceed the total, so negative prices are clamped to zero before display
        // and before points are calculated.
        if (price < 0.0) {
            price = 0.0;
        }
        // Both the actual and payable labels show the same clamped price.
        mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(price)), getResources().getColor(R.color.default_title_bg))));
        payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(price)), getResources().getColor(R.color.default_title_bg))));
        //计算满钱返钱和赠送积分
        calculateAfterShowRem(price);
    }

    /**
     * 优惠信息显示变化
     *
     * @param couponBean
     */
    private void useCoupon(CouponBean couponBean, final ShopCarOrderPaymentEntity entity) {
        // A null coupon changes nothing, not even the adapter.
        if (couponBean != null) {
            // Removes any old balance (type 3) and coupon (type 2) entries so the new coupon is
            // not stacked and the balance is recomputed against the lower price.
            if (mTypeFlagList != null) {
                TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = null;
                for (TakeAwayTypeFlagEntity flag : mTypeFlagList) {
                    if (flag.type == 3) {
                        takeAwayTypeFlagEntity = flag;
                        break;
                    }
                }
                mTypeFlagList.remove(takeAwayTypeFlagEntity);
                for (TakeAwayTypeFlagEntity flag : mTypeFlagList) {
                    if (flag.type == 2) {
                        takeAwayTypeFlagEntity = flag;
                        break;
                    }
                }
                mTypeFlagList.remove(takeAwayTypeFlagEntity);
            }

            // The base price is goods minus the remaining deductions, without shipping, so the
            // coupon never discounts shipping.
            double price = getCurOrderPayPrice(entity);
            String reducePrice = 0 + "";
            // Type 1 is a discount coupon: reduction = price × (10 − discount) × 0.1. Example:
            // price 40, discount 8 gives 40 × 0.2 = 8. Other types take the fixed money amount.
            if (couponBean.getType() == 1) {
                reducePrice = MathExtendUtil.multiply2(price, MathExtendUtil.multiply2(MathExtendUtil.subtract2(10, Double.valueOf("" + couponBean.getDiscount())), 0.1)) + "";
            } else {
                reducePrice = couponBean.getMoney();
            }
            mCouponMoneyTv.setText(couponBean.getCoupon_name() + "抵扣" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(reducePrice)));

            // The new coupon entry is capped at the base price: a fixed 50 coupon on a price of 32
            // subtracts only 32.
            TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = new TakeAwayTypeFlagEntity();
            if (couponBean.getType() == 1) {
                takeAwayTypeFlagEntity.type = 2;
                takeAwayTypeFlagEntity.couponType = 1;
                //折扣券
                Double dis = Double.valueOf(reducePrice);
                takeAwayTypeFlagEntity.enoughMoney = (couponBean.getDiscount()) + "";
                if (dis >= price) {
                    takeAwayTypeFlagEntity.subtractMoney = "" + (price);
                } else {
                    takeAwayTypeFlagEntity.subtractMoney = "" + (dis);
                }
            } else {
                takeAwayTypeFlagEntity.type = 2;
                //代金券
                Double dis = Double.valueOf(reducePrice);
                takeAwayTypeFlagEntity.enoughMoney = couponBean.getMoney();
                if (dis >= price) {
                    takeAwayTypeFlagEntity.subtractMoney = "" + (price);
                } else {
                    takeAwayTypeFlagEntity.subtractMoney = "" + (dis);
                }

            }
            // Added before the balance step, so getCurOrderPayPrice below already includes this
            // coupon.
            mTypeFlagList.add(takeAwayTypeFlagEntity);
            // Remaining due including shipping. Example: price 32 after a coupon of 32 plus
            // shipping 5 gives 5, which is still positive, so the balance is not blocked.
            double topricediscount = getCurOrderPayPrice(entity) + entity.getShippingFee();
            // When nothing is left to pay, the balance box is unchecked and setIsCheck(true) is
            // set; selBalance shows a tip rather than toggling whenever getClick() is true.
            if (topricediscount <= 0) {
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(true);
            } else {
                // The balance entry is rebuilt only if the box is still checked, using at most the
                // remaining due.
                mBalancePayCb.setIsCheck(false);
                if (mBalancePayCb.isChecked()) {
                    double bl = 0;
                    if (myBalance >= topricediscount) {
                        bl = topricediscount;
                    } else {
                        bl = myBalance;
                    }
                    TakeAwayTypeFlagEntity takeAwayTypeFlagEntityBala = new TakeAwayTypeFlagEntity();
                    takeAwayTypeFlagEntityBala.type = 3;
                    takeAwayTypeFlagEntityBala.subtractMoney = "" + bl;
                    mTypeFlagList.add(takeAwayTypeFlagEntityBala);
                }
            }
            mTypeFalgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the balance deduction from scratch: any old type 3 entry is removed, then one is
     * added again only when checked.
     */
    private void useBalance(boolean isClick, final ShopCarOrderPaymentEntity entity) {
        if (mTypeFlagList != null) {
            TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = null;
            for (int i = 0; i < mTypeFlagList.size(); i++) {
                if (mTypeFlagList.get(i).type == 3) {
                    takeAwayTypeFlagEntity = mTypeFlagList.get(i);
                    break;
                }
            }
            // remove(null) when no balance entry exists leaves the list unchanged.
            mTypeFlagList.remove(takeAwayTypeFlagEntity);
        }
        if (isClick) {
            // Due amount = goods minus current deductions plus shipping. Example: 32 + 5 = 37; a
            // balance of 20 deducts 20, a balance of 50 deducts 37.
            double topricediscount = MathExtendUtil.add2(getCurOrderPayPrice(entity), entity.getShippingFee());
            // An exact zero due adds no entry and sets setIsCheck(true), the same flag useCoupon
            // sets when nothing is due.
            if (topricediscount == 0) {
                mBalancePayCb.setIsCheck(true);
            } else {
                double bl = 0;
                if (myBalance >= topricediscount) {
                    bl = topricediscount;
                } else {
                    bl = myBalance;
                }
                TakeAwayTypeFlagEntity takeAwayTypeFlagEntityBala = new TakeAwayTypeFlagEntity();
                takeAwayTypeFlagEntityBala.type = 3;
                takeAwayTypeFlagEntityBala.subtractMoney = bl + "";
                mTypeFlagList.add(takeAwayTypeFlagEntityBala);
            }
        }

        mTypeFalgAdapter.notifyDataSetChanged();
    }


    /**
     * Any non-zero invoice value enables invoices.
     */
    private boolean isPrivodeInvoice(ShopCarOrderPaymentEntity entity) {
        return entity.getInvoice() != 0;
    }

    private void showInvoiceLayout(ShopCarOrderPaymentEntity entity) {
        int visibility = View.GONE;
        if (isPrivodeInvoice(entity)) {
            visibility = View.VISIBLE;
        }
        invoiceLayout.setVisibility(visibility);
    }

    /**
     * Needs the delivery views from initOrderSendTypeView; the add-address prompt is swapped for
     * the filled address block.
     */
    private void setAddressInfo(AddressBean addressBean) {
        addAddressLayout.setVisibility(View.GONE);
        showAddressLayout.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // Province, city, district and street are joined with no separators.
        builder.append(addressBean.getProvince()).append(addressBean.getCity()).append(addressBean.getDistrict()).append(addressBean.getAddress());
        mConsigneeAddress.setText(builder.toString());
        mConsigneeName.setText(addressBean.getContact());
        mConsigneePhone.setText(addressBean.getMobile());
    }

    /**
     * Send type 1 inflates the pickup block, any other value the delivery address block; each
     * ViewStub can be inflated only once, so this runs once per view.
     */
    private void initOrderSendTypeView(ShopCarOrderPaymentEntity entity) {
        if (entity != null) {
            if (entity.getSendType() == 1) {
                mToStoreVs.inflate();
                linkNameTv = (TextView) mInflate.findViewById(R.id.ac_findstore_extract_link_name_tv);
                linkPhoneTv = (TextView) mInflate.findViewById(R.id.ac_findstore_extract_link_phone_tv);
                toStoreTimeTv = (TextView) mInflate.findViewById(R.id.ac_findstore_extract_time_tv);
                toStoreInfoLy = mInflate.findViewById(R.id.ac_order_to_store_infos);
                toStoreInfoLy.setVisibility(View.GONE);
                OrderToStoreEntity orderToStoreEntity = new OrderToStoreEntity();
                // Pre-fills the nearest valid pickup time from opening and rest hours.
                orderToStoreEntity.setToStoreTime(ToStoreTimeUtils.findNearestStoreTime(mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 0, null));
                // Contact phone and name come from the stored login user, not from the server.
                LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if (loginBean != null && !TextUtils.isEmpty(loginBean.mobile)) {
                    orderToStoreEntity.setPhone(loginBean.mobile);
                }
                if (loginBean != null && !TextUtils.isEmpty(loginBean.nickname)) {
                    orderToStoreEntity.setContacts(loginBean.nickname);
                    // A nickname equal to the mobile is cleared, so the user must enter a name
                    // before submit passes its contact check.
                    if (loginBean.nickname.equals(loginBean.mobile)) {
                        orderToStoreEntity.setContacts("");
                    }
                }
                // Stored on the order entity so commitOrder and the edit screen (result 261) read
                // and change the same object.
                mPutOrderEntity.setOrderToStoreEntity(orderToStoreEntity);
                displayTostoreInfo(mPutOrderEntity);
                toStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToStoreInfoActivity.launcherForResult(ShopCarOrderPaymentNorFragment.this, mPutOrderEntity.getOrderToStoreEntity(), mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 261);
                    }
                });
            } else {
                mInBuyVs.inflate();
                addAddressLayout = (LinearLayout) mInflate.findViewById(R.id.ac_shop_car_address_layout);
                showAddressLayout = (RelativeLayout) mInflate.findViewById(R.id.ac_shop_car_show_address_layout);
                mConsigneeName = (TextView) mInflate.findViewById(R.id.ac_order_date_consignee_name_tv);
                mConsigneePhone = (TextView) mInflate.findViewById(R.id.ac_storedetail_tel_tv);
                mConsigneeAddress = (TextView) mInflate.findViewById(R.id.ac_order_date_consignee_address_tv);
                addAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selConsigneeUserInfo();
                    }
                });
                showAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selConsigneeUserInfo();
                    }
                });
            }
        }
    }

    /**
     * Opens the address manager with come_inf_flag 1; the chosen address returns in
     * onActivityResult under code 259.
     */
    private void selConsigneeUserInfo() {
        Bundle bundle = new Bundle();
        //标记来自哪个界面的请求
        bundle.putInt("come_inf_flag", 1);
        IntentUtils.startFragmentActivityForResult(ShopCarOrderPaymentNorFragment.this, AddressManagerActivity.class, bundle, 259);
    }

    /**
     * Fills the shop name, freight text, goods list and total, then creates the deduction adapter
     * and adds tier discounts.
     */
    private void initOrderProductInfoView(ShopCarOrderPaymentEntity entity) {

        if (entity != null) {
            mStoreNameTv.setText(entity.getShopName());
            if (entity.getSendType() == 1) {
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                mFreightMoneyTv.setVisibility(View.VISIBLE);
                // A freight of exactly 0.0 shows the free-shipping text.
                if (entity.getShippingFee() == 0.0) {
                    mFreightMoneyTv.setText("免运费");
                } else {
                    mFreightMoneyTv.setText("运费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + entity.getShippingFee())));
                }
            }
            // The count is the number of list rows, goods plus qualifying gifts, not the sum of
            // quantities.
            int goodsTotalCount = setBuyShopList(entity);
            //商品总金额
            double goodsPrice = getProductTotalPrice(entity);
            // Shipping is added to the total only for non-pickup orders, matching
            // getOrderTotalPrice.
            if (entity.getSendType() != 1) {
                //加运费
                goodsPrice = MathExtendUtil.add2(goodsPrice, entity.getShippingFee());
            }
            String money = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(goodsPrice));
            mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("共" + goodsTotalCount + "件,合计", money, getResources().getColor(R.color.default_title_bg))));

            // The adapter shares mTypeFlagList itself, so later changes to the list show after
            // notifyDataSetChanged.
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFalgAdapter);
            // Must run after the adapter is created, since addReducet calls notifyDataSetChanged
            // on it.
            addReducet(entity);

        }
    }

    /**
     * Adds at most one tier discount, judged on goods money without shipping.
     */
    private void addReducet(ShopCarOrderPaymentEntity entity) {
        double goodsPrice = getProductTotalPrice(entity);
        List<DeductEntity> reducetList = entity.getDeduct();
        // With exactly two tiers, the second is tried first. Example: tiers 30→5 and 60→12 with
        // goods 45 give the 30→5 tier, while goods 70 give 60→12.
        if (reducetList != null && reducetList.size() == 2) {
            if (goodsPrice >= reducetList.get(1).getCost()) {
                TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = new TakeAwayTypeFlagEntity();
                takeAwayTypeFlagEntity.enoughMoney = reducetList.get(1).getCost() + "";
                takeAwayTypeFlagEntity.subtractMoney = reducetList.get(1).getMoney() + "";
                mTypeFlagList.add(takeAwayTypeFlagEntity);
            } else if (goodsPrice >= reducetList.get(0).getCost()) {
                TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = new TakeAwayTypeFlagEntity();
                takeAwayTypeFlagEntity.enoughMoney = reducetList.get(0).getCost() + "";
                takeAwayTypeFlagEntity.subtractMoney = reducetList.get(0).getMoney() + "";
                mTypeFlagList.add(takeAwayTypeFlagEntity);
            }

        } else if (reducetList != null && reducetList.size() > 0) {
            // With one tier or more than two, only the first tier is checked.
            if (goodsPrice >= reducetList.get(0).getCost()) {
                TakeAwayTypeFlagEntity takeAwayTypeFlagEntity = new TakeAwayTypeFlagEntity();
                takeAwayTypeFlagEntity.enoughMoney = reducetList.get(0).getCost() + "";
                takeAwayTypeFlagEntity.subtractMoney = reducetList.get(0).getMoney() + "";
                mTypeFlagList.add(takeAwayTypeFlagEntity);
            }

        }

        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * 设置商品项
     *
     * @param shopcarOrderEntity
     * @return 返回添加过的商品个数
     */
    private int setBuyShopList(ShopCarOrderPaymentEntity shopcarOrderEntity) {

        // Rebuilds carIdArray and the goods list from the entity; carIdArray is what commitOrder
        // sends to the server.
        List<PutOrderListEntity> mlists = new ArrayList<>();
        if (shopcarOrderEntity != null) {
            //传递带给后台的购物车id
            carIdArray = new JSONArray();
            if (shopcarOrderEntity.getCartOrderDetailBeanList() != null) {
                for (int i = 0; i < shopcarOrderEntity.getCartOrderDetailBeanList().size(); i++) {
                    CartOrderDetailBean detailBean = shopcarOrderEntity.getCartOrderDetailBeanList().get(i);
                    PutOrderListEntity put = new PutOrderListEntity();
                    // Each cart id is added in list order, before its row is built.
                    carIdArray.put(detailBean.getCartid());

                    // Attributes become "name:value" pairs each ended by a tab.
                    StringBuffer attrBuffer = new StringBuffer();
                    for (FindProdShopCarAttrNodeEntity attrNodeEntity : detailBean.getGoods_attr()) {
                        attrBuffer.append(attrNodeEntity.getName()).append(":");
                        attrBuffer.append(attrNodeEntity.getValue()).append("\t");
                    }
                    //设置商品属性
                    put.setAttrStr(attrBuffer.toString());
                    put.setIsGive(0);
                    put.setShopName(detailBean.getGoods_name());
                    // An empty or null price string is shown as 0.0 instead of being parsed.
                    if (!StringUtils.isNullOrEmpty(detailBean.getGoods_price())) {
                        put.setPrice(Double.valueOf(detailBean.getGoods_price()));
                    } else {
                        put.setPrice(0.0);
                    }
                    put.setPicture(detailBean.getPicture());
                    put.setBuyCount(detailBean.getGoods_number());
                    mlists.add(put);

                }
            }
            // Gifts are judged on goods money without shipping.
            double shopPrice = getProductTotalPrice(shopcarOrderEntity);
            List<GiveEntity> giveList = shopcarOrderEntity.getGive();
            if (giveList != null && giveList.size() > 0) {
                for (int i = 0; i < giveList.size(); i++) {
                    // The loop stops at the first gift whose cost is not met, so gifts after it
                    // are skipped even if cheaper. Example: costs 50, 100, 30 with goods 60 add
                    // only the first gift.
                    if (shopPrice >= giveList.get(i).getCost()) {
                        PutOrderListEntity put = new PutOrderListEntity();
                        put.setPicture(giveList.get(i).getPic());
                        put.setShopName(giveList.get(i).getName());
                        put.setIsGive(1);
                        put.setBuyCount(giveList.get(i).getCount());
                        put.setPrice(giveList.get(i).getPrc());
                        mlists.add(put);
                    } else {
                        break;
                    }
                }
            }
        }

        // A fresh adapter is set each call, so calling again replaces the list rather than adding
        // to it.
        FindSubmitOrderAdapter adapter = new FindSubmitOrderAdapter(mlists);
        mBuyGoodLv.setAdapter(adapter);
        return mlists.size();
    }

    /**
     * 提交订单
     */
    private void commitOrder(final ShopCarOrderPaymentEntity entity) {
        // Both checks give the same select-a-pay-way tip: missing adapter or a selection without a
        // pay type.
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        // The pay way is captured before login so the callback uses the choice made at tap time.
        final PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
        if (payWayEntity == null || StringUtils.isNullOrEmpty(payWayEntity.payType)) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        // Continues only once a user is logged in; the callback stores the user whose id is sent
        // with the order.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                // Users without a mobile must enter a phone and code in the bind dialog; the phone
                // is then only set on the local bean before submitting.
                if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
                    DialogUtils.ComfirmDialog.showBindPhoneDialog((BaseActivity) mActivity, new EditDoubleDialogCallBack() {
                        @Override
                        public void onConfirm(String phone, String verifica, Dialog dialog) {
                            // Empty phone or empty code shows the same tip and keeps the dialog
                            // open.
                            if (StringUtils.isNullOrEmpty(phone)) {
                                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower13());
                                return;
                            }
                            if (StringUtils.isNullOrEmpty(verifica)) {
                                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower13());
                                return;
                            }
                            dialog.dismiss();
                            mLoginBean.mobile = phone;
                            payOrderMethod(entity, payWayEntity);
                        }
                    });
                } else {
                    payOrderMethod(entity, payWayEntity);
                }
            }
        });
    }

    private void payOrderMethod(ShopCarOrderPaymentEntity entity, PayWayEntity wayEntity) {
        // For WEIXIN the WXAPI must report the app as installed; otherwise the submit stops with a
        // tip.
        if (PayWayType.WEIXIN_TYPE.getKey().equals(wayEntity.payType)) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
            if (!msgApi.isWXAppInstalled()) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.default_weixin_uninstalling_tip));
                return;
            }
        }
        // An empty coupon id is sent when no coupon was chosen.
        String mCouponId = "";
        if (mCoupon != null) {
            mCouponId = "" + mCoupon.getId();
        }
        // The remark is sent trimmed.
        String remark = mRemarkEt.getText().toString().trim();
        // Pickup orders need pickup info with contact, phone and time, each missing field giving
        // its own tip; the checks stop at the first failure.
        if (entity.getSendType() == 1) {
            if (entity.getOrderToStoreEntity() == null) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText6());
            } else if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getContacts())) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText7());
            } else if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getPhone())) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText8());
            } else if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getToStoreTime())) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText9());
            } else {
                // Invoice text is "typeId#title", with "#tno" appended only when a tax number is
                // present; no invoice gives an empty string.
                StringBuilder invoiceBuilder = new StringBuilder();
                if (invoiceBean != null) {
                    invoiceBuilder.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                    if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                        invoiceBuilder.append("#").append(invoiceBean.tno);
                    }
                }
                String time = entity.getOrderToStoreEntity().getToStoreTime();
                // The time is split on spaces and parts 0 and 2 are sent, so it must contain at
                // least three space-separated parts.
                String[] timeArray = time.split(" ");
                showProgressDialog(TipStringUtils.getSubmittingDataText());
                // Address fields are sent empty for pickup; the balance flag is 1 when the box is
                // checked.
                FindRequestHelper.shopCarOrder(this, mLoginBean.id, carIdArray, mPutOrderEntity.getOrderToStoreEntity().getContacts(), mPutOrderEntity.getOrderToStoreEntity().getPhone(),
                        "", "", "", "", "", mPayWayType, mCouponId, remark, mBalancePayCb.isChecked() ? 1 : 0, invoiceBuilder.toString(), entity.getSendType(), timeArray[0], timeArray[2]);
            }
        } else {
            StringBuilder invoiceBuilder = new StringBuilder();
            if (invoiceBean != null) {
                invoiceBuilder.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                    invoiceBuilder.append("#").append(invoiceBean.tno);
                }
            }
            // For delivery, the invoice text is also kept on the entity.
            mPutOrderEntity.setInvoiceLabel(invoiceBuilder.toString());
            // Delivery requires an address, set either by the 4149 reply or by the address picker.
            if (mPutOrderEntity.getmAddressBean() == null) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
            } else {
                showProgressDialog(TipStringUtils.getSubmittingDataText());
                // Sends the contact, phone, region ids, street and zip code of the chosen address,
                // with null for the two pickup time parts.
                FindRequestHelper.shopCarOrder(this, mLoginBean.id, carIdArray, mPutOrderEntity.getmAddressBean().getContact(), mPutOrderEntity.getmAddressBean().getMobile(), mPutOrderEntity.getmAddressBean().getProvince_id(),
                        mPutOrderEntity.getmAddressBean().getCity_id(), mPutOrderEntity.getmAddressBean().getDistrict_id(), mPutOrderEntity.getmAddressBean().getAddress(), mPutOrderEntity.getmAddressBean().getZipcode()
                        , mPayWayType, mCouponId, remark, mBalancePayCb.isChecked() ? 1 : 0, invoiceBuilder.toString(), entity.getSendType(), null, null);


            }
        }

    }

    /**
     * Finishes the host activity after opening details, so back does not return to this
     * confirmation screen.
     */
    private void goOrderDetail(OrderBean orderBean) {
        OrderListDetailsActivity.launchActivity(mContext, orderBean, true);
        getActivity().finish();
    }

    //下单
    private void toPay(OrderBean orderBean) {
        if (orderBean != null) {
            // Local broadcast announcing a placed order so other parts of the app can refresh; it
            // is sent before the details screen opens.
            Intent intent = new Intent("com.ralnevio.luzhaitongcheng.product.order.success.action");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText3());
            goOrderDetail(orderBean);
        } else {
            ODialog.showMessageDialog(mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }
    }

    /**
     * Left empty, so a failed-load retry tap does nothing here.
     */
    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Results are matched by resultCode against the numbers used as request codes when launching;
     * the data intent is dereferenced without a null check.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Result 259: an address without a street text is ignored.
        if (resultCode == 259) {
            AddressBean addressBean = (AddressBean) data.getExtras().get("address");
            if (addressBean != null && addressBean.getAddress() != null) {
                mPutOrderEntity.setmAddressBean(addressBean);
                setAddressInfo(addressBean);
            }
        } else if (resultCode == 257) {
            // Result 257: a coupon with a blank number is ignored, leaving the previous coupon in
            // place.
            CouponBean coupon = (CouponBean) data.getExtras().get("coupon");
            if (coupon != null && !StringUtils.isBlankString(coupon.getCoupon_no())) {
                mCoupon = coupon;
                // useCoupon updates the deduction list; the price redraw after it shows the new
                // total.
                useCoupon(mCoupon, mPutOrderEntity);
                double price = getOrderPayPrice(mPutOrderEntity);
                // 支付金额
                showPriceView(mPutOrderEntity, price);
            }
        } else if (resultCode == 261) {
            // Result 261: the edited pickup info replaces the old one, even when null, which hides
            // the pickup block.
            OrderToStoreEntity orderToStoreEntity = (OrderToStoreEntity) data.getSerializableExtra("entity");
            mPutOrderEntity.setOrderToStoreEntity(orderToStoreEntity);
            displayTostoreInfo(mPutOrderEntity);
        } else if (resultCode == TakeAwayInvoiceMainActivity.INVOICE_RESULT_CODE) {
            invoiceBean = data.getParcelableExtra("INVOICE_NAME");
            if (invoiceBean != null) {
                // An invoice with id 0 means the user chose none; it is cleared so submit sends no
                // invoice.
                if (invoiceBean.id == 0) {
                    invoiceBean = null;
                    invoiceTv.setText(getResources().getString(R.string.takeaway_invoice_no));
                } else {
                    StringBuilder sr = new StringBuilder();
                    sr.append(invoiceBean.title);
                    if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                        sr.append("\n").append(invoiceBean.tno);
                    }
                    invoiceTv.setText(sr.toString());
                }
            }

        }
    }

    @OnClick(R.id.ac_order_invoice_layout)
    public void onInvoiceClick() {
        // The flag tells the invoice screen whether an invoice is already chosen.
        TakeAwayInvoiceMainActivity.launch(this, invoiceBean == null);
    }

    @OnClick(R.id.ac_order_balance_layout)
    public void selBalance() {
        // When getClick() is true the row refuses to toggle and shows a tip; otherwise flipping
        // the box fires the balance listener.
        if (mBalancePayCb.getClick()) {
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText5());
        } else {
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
        }
    }

    /**
     * Bound to the submit button, which initCommitBtnView disables below the minimum spend.
     */
    @OnClick(R.id.ac_order_submitorder_tv)
    public void submitOrder() {
        commitOrder(mPutOrderEntity);
    }


    private void getComOrderParam() {
        // Falls back to the stored user; with no user the request is skipped and loading ends at
        // once.
        if (mLoginBean == null)
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            boolean balance_flag = isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult());
            int send_type = 0;
            // Sends send_type 1 for any non-pickup order and 0 for pickup, the inverse of the
            // entity's own send type value.
            if (mPutOrderEntity.getSendType() != 1) {
                send_type = 1;
            }
            // The reply comes back through dispatchNetResponse under tag 4149.
            MineRemoteRequestHelper.cmorderParam(ShopCarOrderPaymentNorFragment.this, mLoginBean.id, balance_flag ? 1 : 0, send_type);
        } else {
            loadSuccess();
        }
    }

    /**
     * Shows contact, phone and pickup time, or hides the block when no pickup info is set; the
     * pickup views must already be inflated.
     */
    private void displayTostoreInfo(ShopCarOrderPaymentEntity entity) {
        if (entity == null || entity.getOrderToStoreEntity() == null) {
            toStoreInfoLy.setVisibility(View.GONE);
        } else {
            toStoreInfoLy.setVisibility(View.VISIBLE);
            linkNameTv.setText("联 系 人: " + entity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + entity.getOrderToStoreEntity().getPhone());
            toStoreTimeTv.setText("到店时间: " + entity.getOrderToStoreEntity().getToStoreTime());
        }
    }

}
