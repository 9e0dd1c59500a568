/*
 * Runs a one-product order confirmation screen. It reads an OrderPaymentEntity from the arguments
 * and inflates either a pickup-contact section or a delivery-address section, chosen by send type.
 * It then lists the product with any gifts it qualifies for and shows freight, discounts, balance
 * use and the amount due. Each deduction is an entry in mTypeFlagList: full-reduction entries,
 * coupon entries of type 2 and balance entries of type 3. The pricing methods subtract every
 * entry's subtractMoney, and pay-way, coupon and balance changes rebuild those entries and then
 * reprice. Server replies come back through dispatchNetResponse by tag: a balance-and-address
 * reply, a freight reply and two order-submission replies. Submitting goes through login and
 * optional phone binding, then sends one of two order requests; a successful reply broadcasts and
 * opens the order detail screen.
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
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initWidget dereferences mPutOrderEntity on many paths, so the fragment must be made with
 * newInstance and a non-null entity, and initData must run before initWidget.
 */
public class OrderPaymentOptFragment extends BaseTitleBarFragment {

    @BindView(R.id.mParentScrollView)
    ScrollView mParentScrollView;
    /**
     * Only one of these two stubs is ever inflated, chosen by send type in initOrderSendTypeView;
     * the views looked up under the other stub are never assigned.
     */
    @BindView(R.id.i_vs_vs_in_buy)
    ViewStub mInBuyVs;
    @BindView(R.id.i_vs_vs_to_store)
    ViewStub mToStoreVs;
    @BindView(R.id.mBuyGoodLv)
    IListView mBuyGoodLv;//买的商品
    @BindView(R.id.mCouponLayout)//优惠券
            RelativeLayout mCouponLayout;
    @BindView(R.id.m_balance_layout)//余额
            RelativeLayout mBalanceLayout;
    @BindView(R.id.mRemarkEt)
    EditText mRemarkEt;//备注
    @BindView(R.id.mFreightMoneyTv)
    TextView mFreightMoneyTv;//运费
    @BindView(R.id.mCountMoneyTv)
    TextView mCountMoneyTv;//共3件合计
    @BindView(R.id.payMoneyTv)
    TextView payMoneyTv; //<!--应付款：-->
    @BindView(R.id.invoiceLayout)
    RelativeLayout invoiceLayout;//发票
    @BindView(R.id.invoiceTv)
    TextView invoiceTv;//发票
    @BindView(R.id.mStoreNameTv)
    TextView mStoreNameTv;//店铺名称
    @BindView(R.id.mPayWayLv)
    IListView mPayWayLv;
    /**
     * These five views are assigned only when the delivery stub is inflated (send type other than
     * 1), and setAddressInfo dereferences them without checks.
     */
    LinearLayout addAddressLayout;
    RelativeLayout showAddressLayout;
    TextView mConsigneeName;
    TextView mConsigneePhone;
    TextView mConsigneeAddress;
    @BindView(R.id.mCouponMoneyTv)
    TextView mCouponMoneyTv;
    @BindView(R.id.mBalancePayCb)
    BalancCheckBox mBalancePayCb;
    @BindView(R.id.mBalanceTv)
    TextView mBalanceTv;
    @BindView(R.id.mReachMoneyTv)
    TextView mReachMoneyTv;
    @BindView(R.id.mCommitTv)
    TextView mCommitTv;
    @BindView(R.id.mActualMoneyTv)
    TextView mActualMoneyTv;
    @BindView(R.id.flagInfoLv_select_show)
    IListView flagInfoLv;//订单标识

    /**
     * Assigned only on the pickup branch (send type 1); displayTostoreInfo and its callers
     * dereference these views directly.
     */
    View toStoreInfoLy;//到店付的订单使用
    TextView linkNameTv;
    TextView linkPhoneTv;
    TextView toStoreTimeTv;
    private Unbinder mUnbinder;
    private View mInflate;
    private TakeAwayInvoiceBean invoiceBean;
    private OrderPaymentEntity mPutOrderEntity;
    /**
     * Backs the discount rows in mTypeFalgAdapter and is also the only source of deductions:
     * getOrderPayPrice and getCurOrderPayPrice subtract every entry's subtractMoney. Type 2 marks
     * a coupon and type 3 marks balance; addReducet adds full-reduction entries without setting
     * type. Code that edits this list must call notifyDataSetChanged and then call showPriceView,
     * or the rows and totals drift apart.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList<>();
    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;
    /**
     * Set from the coupon screen's result and cleared when a cash or points pay way is chosen;
     * payOrder sends its id, not its coupon number.
     */
    private CouponBean mCoupon = null;
    /**
     * Mirrors the selected pay way's key through changePayWay. showBalance and
     * calculateAfterShowRem compare it with the cash and points keys, so while it is still empty
     * neither comparison matches.
     */
    private String mPayWayType = "";//支付方式 key
    /**
     * Read from preferences in getComOrderParam and replaced by the login callback in commitOrder;
     * payOrder reads its id, so it must be non-null by then.
     */
    private LoginBean mLoginBean;
    private Dialog dialog;
    OrderPayTypeAdapter mOrderPayTypeAdapter;//支付方式适配器
    /**
     * Filled from the balance reply and zero until it arrives, so until then changePayWay never
     * shows the balance row.
     */
    double myBalance;//我的余额
    /**
     * True when the order came with a shipping fee. Only then does an address change ask for
     * freight, also after a freight reply has set the fee to zero.
     */
    private boolean mFreightByAddress;

    /**
     * The entity travels in the arguments under "orderpayment"; when it is null the bundle stays
     * empty and initData reads back null.
     */
    public static OrderPaymentOptFragment newInstance(OrderPaymentEntity orderPaymentEntity) {
        OrderPaymentOptFragment putOrderOptFragment = new OrderPaymentOptFragment();
        Bundle bundle = new Bundle();
        if (orderPaymentEntity != null) {
            bundle.putSerializable("orderpayment", orderPaymentEntity);
        }
        putOrderOptFragment.setArguments(bundle);
        return putOrderOptFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the entity stored by newInstance; every later method works on this one shared
        // object, and setters on it (address, freight, pickup info, invoice label) change it in
        // place.
        mPutOrderEntity = (OrderPaymentEntity) getArguments().getSerializable("orderpayment");
    }

    /**
     * 刷新错误信息布局点击事件
     */
    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // Balance-and-address reply. Any other status or payload type hides the balance row
            // through showBalance(0). When the reply carries addresses, the first one becomes the
            // order address and goes through setAddressInfo, which may in turn request freight.
            case 4149:
                loadSuccess();
                // loadSuccess runs before the status check, so the page leaves its loading state
                // even when the balance request fails.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBalanceBean) {
                        OrderBalanceBean balanceBean = (OrderBalanceBean) responseData;
                        showBalance(balanceBean.getBalance());
                        myBalance = balanceBean.getBalance();
                        if (balanceBean.getAddlist() != null && balanceBean.getAddlist().size() > 0) {
                            mPutOrderEntity.setAddressbean(balanceBean.getAddlist().get(0));
                            setAddressInfo(balanceBean.getAddlist().get(0));
                        }
                    } else {
                        showBalance(0d);
                    }

                } else {
                    showBalance(0d);
                }
                break;
            // Tags 4872 and 4871 differ only in the typeId stamped on the OrderBean before toPay;
            // on failure the server payload's toString is shown, or a fixed message when there is
            // none.
            case 4872://普通商品
                cancelProgressDialog();//关闭提交中
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBean) {
                        OrderBean orderBean = (OrderBean) responseData;
                        // The detail screen opened by toPay receives this typeId along with the
                        // bean.
                        orderBean.typeId = 2;
                        toPay(orderBean);
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定",
                                "订单提交失败", null);
                    }

                } else {
                    Object msg;
                    if (responseData != null) {
                        msg = responseData.toString();
                    } else {
                        msg = "订单提交失败";
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定",
                            msg.toString(), null);
                }
                break;
            case 4871://拼团特价商品
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBean) {
                        OrderBean orderBean = (OrderBean) responseData;
                        orderBean.typeId = 1;
                        toPay(orderBean);
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定",
                                "订单提交失败", null);
                    }

                } else {
                    Object msg;
                    if (responseData != null) {
                        msg = responseData.toString();
                    } else {
                        msg = "订单提交失败";
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定",
                            msg.toString(), null);
                }
                break;
            // Freight reply for the address chosen in setAddressInfo. It closes the progress
            // dialog that setAddressInfo opened, writes the new fee into the entity, rebuilds the
            // product list and reprices. A JSON parse error only logs, leaving the old fee and
            // totals on screen.
            case 4883://获取运费
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // The raw reply JSON arrives in responseJson, and its "msg" field is itself
                        // a JSON string. For example, {"msg":"{\"freight\":8}"} gives 8.
                        String msg = new JSONObject(responseJson).getString("msg");
                        double freight = new JSONObject(msg).getDouble("freight");
                        // A fee of exactly zero shows the free-freight label; any other value is
                        // shown with trailing zeros trimmed, so 8.0 becomes 8.
                        if (freight == 0d) {
                            mFreightMoneyTv.setText("免运费");
                        } else {
                            mFreightMoneyTv.setText("运费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + freight)));
                        }
                        mPutOrderEntity.setShippingFee(freight);
                        int totalCount = setBuyShopList(mPutOrderEntity);
                        double productAmount = getProductTotalPrice(mPutOrderEntity);
                        // Freight joins the goods total only when send type is not 1, matching
                        // getOrderTotalPrice; for example goods of 30 with freight 8 show a total
                        // built from 38.
                        String freightMoneyStr = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(mPutOrderEntity.getSendType() != 1 ? MathExtendUtil.add2(productAmount, freight) : productAmount));
                        mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("共" + totalCount + "件,合计", freightMoneyStr, this.getResources().getColor(R.color.red_color_d3
                                ))));
                        // Repricing after the fee is stored lets getOrderPayPrice pick up the new
                        // freight. The balance and coupon flag amounts in mTypeFlagList are not
                        // recomputed here.
                        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * 获取商品总金额(商品的价格*购买的数量)
     *
     * @param putOrderEntity
     * @return
     */
    private double getProductTotalPrice(OrderPaymentEntity putOrderEntity) {
        // Reads the goods amount from the mPutOrderEntity field rather than from the argument, so
        // every caller gets the same value whatever entity it passes.
        double productAmount = mPutOrderEntity.getOrderPayMoney();//总金额
        return productAmount;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mInflate is kept because initOrderSendTypeView later finds the stub-inflated views
        // through it.
        mInflate = setContentView(inflater, container, R.layout.frag_put_order);
        mUnbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    protected void initWidget(View parentView) {
        // Order matters here. The product view creates mTypeFalgAdapter and fills full-reduction
        // flags, which the pay-way step needs because its changePayWay may notify the adapter and
        // always reprices from mTypeFlagList.
        initOrderSendTypeView(mPutOrderEntity);//初始化送货方式
        initOrderProductInfoView(mPutOrderEntity);//初始化商品信息
        initInvoiceView(mPutOrderEntity);//发票
        initCouponView(mPutOrderEntity);//优惠券
        initBalanceView(mPutOrderEntity);//余额支付
        initPayWayView(mPutOrderEntity);//支付方式初始化

        // Captured before any freight reply can overwrite the fee, so an order that starts with a
        // non-zero fee keeps re-requesting freight on every address change.
        mFreightByAddress = mPutOrderEntity.getShippingFee() != 0;
        getComOrderParam();
        initCommitBtnView();
    }


    /**
     * 获取订单基本数据，包括余额和收货地址
     */
    private void getComOrderParam() {
        // mLoginBean is read from preferences only when not yet set; with no stored login no
        // request is made and the balance row keeps its initial state.
        if (mLoginBean == null)
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            // The third argument is 1 only when balance payment is offered for this order; the
            // last is 0 for send type 1 and 1 for every other send type.
            MineRemoteRequestHelper.cmorderParam(this, mLoginBean.id, isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult()) ? 1 : 0, mPutOrderEntity.getSendType() == 1 ? 0 : 1);
        }
    }


    /**
     * Send type 1 returns the goods amount alone; any other type adds the entity's shipping fee,
     * so goods 30 and fee 8 give 38.
     */
    private double getOrderTotalPrice(OrderPaymentEntity orderPaymentEntity) {
        double productAmount = mPutOrderEntity.getOrderPayMoney();//总金额
        if (orderPaymentEntity.getSendType() == 1) {
            return productAmount;
        } else {
            double sendMoney = orderPaymentEntity.getShippingFee();//配送费用
            return productAmount + sendMoney;
        }
    }

    /**
     * 是否是基础商品
     *
     * @return
     */

    private boolean isBaseProduct() {
        // True only for send type 0 with a positive minimum order amount, and only when the
        // product is none of group-buy, flash sale, timed sale, points or new-user.
        return mPutOrderEntity.getSendType() == 0//快递配送
                && mPutOrderEntity.getLeastMoeny() > 0//起送价大于0
                && !(mPutOrderEntity.getOrderProductEntity().getGroupBuy() > 0//团购商品
                || mPutOrderEntity.getOrderProductEntity().getPanicBuy() == 1//限时抢购商品
                || mPutOrderEntity.getOrderProductEntity().getTime_buy() == 1//时时抢
                || mPutOrderEntity.getOrderProductEntity().getJfBuyType() == 1//积分商品
                || mPutOrderEntity.getOrderProductEntity().getNewBuyFlag() == 1);//新人专享

    }

    /**
     * 提交订单按钮
     */
    private void initCommitBtnView() {
        // Runs once from initWidget and compares the raw goods amount, not the discounted or
        // freight-adjusted total, with the minimum. For example, minimum 20 and goods 15.5 disable
        // the button and show the 4.5 shortfall. Every other case enables it in red.
        if (isBaseProduct()) {
            double productTotalPrice = mPutOrderEntity.getOrderPayMoney();//总金额
            double leastMoney = mPutOrderEntity.getLeastMoeny();//起送价
            if (productTotalPrice < leastMoney) {//总金额小于起送价，提交按钮状态改变
                double dValue = MathExtendUtil.subtract2(leastMoney, productTotalPrice);
                String commitStr = "还差" + MoneysymbolUtils.prefixCurrencySymbol(dValue + "") + "起送";//还差4.5起送
                mCommitTv.setText(commitStr);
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
     * 支付方式模块
     */

    private void initPayWayView(final OrderPaymentEntity orderPaymentEntity) {
        // The listener updates the adapter's selected index before calling changePayWay. The
        // closing call applies whatever the adapter reports as selected at start-up, so
        // mPayWayType and the price text are set before any server reply.
        final List<PayWayEntity> payWayList = getPayWayList(orderPaymentEntity);
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayWayEntity payWayEntity = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                changePayWay(payWayEntity);

            }
        });
        PayWayEntity selectedPayWay = mOrderPayTypeAdapter.getSelectedPayWay();
        changePayWay(selectedPayWay);
    }

    /**
     * 选择支付方式影响其他
     *
     * @param selectedPayWay
     */
    private void changePayWay(PayWayEntity selectedPayWay) {
        // A null pay way skips the visibility changes but still reprices.
        if (selectedPayWay != null) {
            mPayWayType = selectedPayWay.payType;
            // Cash and points pay ways rule out coupons and balance: both rows are hidden, coupon
            // and balance flags are removed and the coupon choice is cleared.
            if (selectedPayWay.payType.equals(PayWayType.CASH_TYPE.getKey())
                    || selectedPayWay.payType.equals(PayWayType.JIFEN_TYPE.getKey())
                    ) {
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                // Matches are gathered first and removed in a second loop, so removal does not
                // shift indices under the index-based scan.
                if (mTypeFlagList != null) {
                    //余额优惠券移除
                    List<TakeAwayTypeFlagEntity> balanceCoupons = new ArrayList<>();
                    for (int i = 0; i < mTypeFlagList.size(); i++) {
                        if (mTypeFlagList.get(i).type == 2 || mTypeFlagList.get(i).type == 3)
                            balanceCoupons.add(mTypeFlagList.get(i));
                    }
                    for (int i = 0; i < balanceCoupons.size(); i++) {
                        mTypeFlagList.remove(balanceCoupons.get(i));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }
                mCoupon = null;
                mCouponMoneyTv.setText("");
                // When the checkbox was checked and balance is offered, setChecked(false) fires
                // the listener from initBalanceView, which runs useBalance(false) and reprices
                // before the final showPriceView below.
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(false);
            } else {
                // Switching back to another pay way restores the coupon row by product type. This
                // branch can show the balance row (offered and myBalance above zero) but never
                // hides it.
                if (isPrivodeCoupon(mPutOrderEntity)) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                } else {
                    mCouponLayout.setVisibility(View.GONE);
                }
                if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                    if (myBalance > 0) {
                        mBalanceLayout.setVisibility(View.VISIBLE);

                    }
                }

            }
        }
        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
    }


    /*
    删选出可用的支付方式
    */

    private List<PayWayEntity> getPayWayList(OrderPaymentEntity orderPaymentEntity) {
        // A points product gets only the points pay way. Otherwise the server's payment list is
        // kept in its own order, but only alipay, cash, weixin and stripe keys survive, and cash
        // only when the entity's cashFlag is 1. Unknown keys are dropped, so an empty or missing
        // server list yields no pay ways.
        List<PayWayEntity> payWayList = new ArrayList<>();
        if (orderPaymentEntity.getOrderProductEntity().getJfBuyType() == 1) {
            PayWayEntity vipPayEntity = new PayWayEntity();
            vipPayEntity.payType = PayWayType.JIFEN_TYPE.getKey();
            vipPayEntity.payName = ConfigTypeUtils.getJifenName() + "支付";
            vipPayEntity.url = PayWayType.JIFEN_TYPE.getIconRes();
            payWayList.add(vipPayEntity);
        } else {
            List<AppPaymentEntity> paymentList = mAppcation.getHomeResult().getmPaymentList();
            if (paymentList != null) {
                for (int i = 0; i < paymentList.size(); i++) {
                    PayWayEntity payWayEntity = new PayWayEntity();
                    AppPaymentEntity paymentEntity = paymentList.get(i);
                    payWayEntity.payType = paymentEntity.name;
                    payWayEntity.payName = paymentEntity.title;
                    if (paymentEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                        payWayEntity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                        payWayList.add(payWayEntity);
                    } else if (paymentEntity.name.equals(PayWayType.CASH_TYPE.getKey())) {
                        if (orderPaymentEntity != null && orderPaymentEntity.getCashFlag() == 1) {
                            if (orderPaymentEntity.getSendType() == 1) {
                                // The cash option's label depends on send type: pay at store for
                                // send type 1, cash on delivery otherwise.
                                payWayEntity.payName = "到店付款";
                            } else {
                                payWayEntity.payName = "货到付款";
                            }
                            payWayEntity.url = PayWayType.CASH_TYPE.getIconRes();
                            payWayList.add(payWayEntity);
                        }
                    } else if (paymentEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                        payWayEntity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                        payWayList.add(payWayEntity);
                    } else if (paymentEntity.name.equals(PayWayType.STRIPE_TYPE.getKey())) {
                        payWayEntity.url = PayWayType.STRIPE_TYPE.getIconRes();
                        payWayList.add(payWayEntity);
                    }
                }
            }
        }
        return payWayList;
    }

    private void initBalanceView(final OrderPaymentEntity orderPaymentEntity) {
        // Without balance support no listener is attached, so the checkbox never adds a balance
        // flag and payOrder sends 0 for it unless it is checked some other way.
        if (!isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    useBalance(isChecked, orderPaymentEntity);
                    showPriceView(orderPaymentEntity, getOrderPayPrice(orderPaymentEntity));
                }
            });
        }
    }

    //使用余额
    private void useBalance(boolean ischecked, OrderPaymentEntity orderPaymentEntity) {
        //余额优惠移除
        if (mTypeFlagList != null) {
            // Any existing balance flag is removed first; when there is none, remove(null) on the
            // list finds nothing and changes nothing.
            TakeAwayTypeFlagEntity balanceFlag = null;
            for (int i = 0; i < mTypeFlagList.size(); i++) {
                if (mTypeFlagList.get(i).type == 3) {
                    balanceFlag = mTypeFlagList.get(i);
                    break;
                }
            }
            mTypeFlagList.remove(balanceFlag);
        }

        if (ischecked) {
            // The base is taken after the old balance flag is gone, so it subtracts only
            // full-reduction and coupon flags, then adds freight.
            double payAllMoney = MathExtendUtil.add2(getCurOrderPayPrice(orderPaymentEntity), orderPaymentEntity.getShippingFee());//使用优惠券以后的金额
            if (payAllMoney == 0) {
                // Nothing left to pay means no balance flag is added; the checkbox's setIsCheck
                // state is set instead.
                mBalancePayCb.setIsCheck(true);
            } else {
                double couponMoney;
                // The balance flag covers the smaller of the balance and the amount due. With
                // goods 30, a 5 reduction and freight 8 the amount is 33, so a balance of 20 gives
                // a flag of 20 and a balance of 50 gives 33.
                if (myBalance >= payAllMoney) {
                    couponMoney = payAllMoney;
                } else {
                    couponMoney = myBalance;
                }
                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
                flag.type = 3;
                flag.subtractMoney = couponMoney + "";
                mTypeFlagList.add(flag);
            }
        }
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /*
    使用优惠券
     */
    private void useCoupon(CouponBean coupon, OrderPaymentEntity orderPaymentEntity) {
        // A null coupon changes nothing. Otherwise balance and coupon flags are stripped, the
        // coupon value is worked out on the remaining amount, and balance is then re-added on the
        // new amount when checked.
        if (coupon != null) {
            String couponMoney;
            //余额，优惠券优惠移除
            if (mTypeFlagList != null) {
                TakeAwayTypeFlagEntity balanceFlag = null;
                for (TakeAwayTypeFlagEntity entity : mTypeFlagList) {
                    if (entity.type == 3) {
                        balanceFlag = entity;
                        break;
                    }
                }
                mTypeFlagList.remove(balanceFlag);
                // 没有优惠券标识时再次移除上面找到的余额标识
                TakeAwayTypeFlagEntity couponFlag = balanceFlag;
                for (TakeAwayTypeFlagEntity entity : mTypeFlagList) {
                    if (entity.type == 2) {
                        couponFlag = entity;
                        break;
                    }
                }
                mTypeFlagList.remove(couponFlag);
            }
            // Measured after both flags are gone, so it is goods minus full-reduction only,
            // without freight.
            double payPriceCp = getCurOrderPayPrice(orderPaymentEntity);//未使用优惠券前金额
            if (coupon.getType() == 1) {//折扣券
                // A discount coupon's value comes from the nested MathExtendUtil calls: 10 minus
                // the discount, scaled by 0.1 and applied to payPriceCp, so a discount of 8 on 50
                // gives 10. Other coupons use their fixed money value.
                couponMoney = String.valueOf(MathExtendUtil.multiply2(payPriceCp, MathExtendUtil.multiply2(MathExtendUtil.subtract2(10d, Double.valueOf(coupon.getDiscount() + "")), 0.1)));
            } else {
                couponMoney = coupon.getMoney();
            }
            mCouponMoneyTv.setText(coupon.getCoupon_name() + "抵扣" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(couponMoney)));
            TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
            if (coupon.getType() == 1) {
                flag.type = 2;
                flag.couponType = 1;//折扣券
                Double couponValue = Double.valueOf(couponMoney);
                // enoughMoney holds the discount rate for discount coupons and the face value for
                // amount coupons, so the row adapter receives different meanings in the same
                // field.
                flag.enoughMoney = coupon.getDiscount() + "";
                // The deduction is capped at the amount left: a 15 coupon on 10 deducts 10, and on
                // 20 it deducts 15.
                if (couponValue >= payPriceCp) {
                    flag.subtractMoney = payPriceCp + "";
                } else {
                    flag.subtractMoney = couponValue + "";
                }
            } else {
                flag.type = 2;
                Double couponValue = Double.valueOf(couponMoney);
                flag.enoughMoney = coupon.getMoney();
                if (couponValue >= payPriceCp) {
                    flag.subtractMoney = payPriceCp + "";
                } else {
                    flag.subtractMoney = couponValue + "";
                }
            }
            mTypeFlagList.add(flag);
            double afterAllMoney = MathExtendUtil.add2(getCurOrderPayPrice(orderPaymentEntity), orderPaymentEntity.getShippingFee());//使用优惠券以后的金额
            // When the coupon leaves nothing to pay, unchecking fires the balance listener (if
            // attached), which runs useBalance(false) and reprices; no balance flag remains.
            if (afterAllMoney <= 0) {//小于等于0 不能使用余额
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(true);
            } else {
                mBalancePayCb.setIsCheck(false);
                // Balance is recomputed on the post-coupon amount including freight, e.g. 40 due
                // with a balance of 25 adds a flag of 25.
                if (mBalancePayCb.isChecked()) {//是否选择余额
                    double couponBalance;
                    if (myBalance >= afterAllMoney) {//我的余额足够支付
                        couponBalance = afterAllMoney;
                    } else {                         //我的余额不够支付
                        couponBalance = myBalance;
                    }
                    TakeAwayTypeFlagEntity balanceEntity = new TakeAwayTypeFlagEntity();
                    balanceEntity.type = 3;
                    balanceEntity.subtractMoney = couponBalance + "";
                    mTypeFlagList.add(balanceEntity);
                }
            }


            mTypeFalgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 优惠券模块
     */
    private void initCouponView(final OrderPaymentEntity orderPaymentEntity) {
        // The coupon screen gets the goods amount as a string and the shop id, and its result
        // comes back through the 257 branch of onActivityResult.
        if (isPrivodeCoupon(orderPaymentEntity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double productTotalPrice = getProductTotalPrice(orderPaymentEntity);
                    Intent intent = new Intent(mContext, CouponMyUseActivity.class);
                    intent.putExtra("used_coupon", true);
                    intent.putExtra("goodsAmount", String.valueOf(productTotalPrice));
                    intent.putExtra("shop_id_coupons", orderPaymentEntity.getShopId());
                    intent.putExtra("coupons_type", "2");
                    startActivityForResult(intent, 257);
                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }


    private boolean isPrivodeCoupon(OrderPaymentEntity orderPaymentEntity) {
        // Coupons are offered only when the product's typeId is zero or negative.
        return orderPaymentEntity.getOrderProductEntity().getTypeId() > 0 ? false : true;

    }

    /**
     * 是否提供余额支付 需要余额支付 //非积分商品
     *
     * @param orderPaymentEntity
     * @param about
     * @return
     */
    private boolean isProvideBalance(OrderPaymentEntity orderPaymentEntity, HomeResultBean about) {
        // False whenever the home result or its about config is missing, when balance_flag is not
        // 1, or for points products.
        return about != null && about.getAbout() != null
                && about.getAbout().balance_flag == 1 && orderPaymentEntity.getOrderProductEntity().getJfBuyType() != 1;
    }

    /*
    自动设置发票view Visibility
     */
    private void initInvoiceView(OrderPaymentEntity orderPaymentEntity) {
        showInvoiceLayout(orderPaymentEntity);
    }

    /**
     * 发票模块显示隐藏操作
     */
    private void showInvoiceLayout(OrderPaymentEntity orderPaymentEntity) {
        int visibility = isPrivodeInvoice(orderPaymentEntity) ? View.VISIBLE : View.GONE;
        invoiceLayout.setVisibility(visibility);
    }

    /**
     * 是否提供发票模块 非积分商品
     *
     * @param orderPaymentEntity
     * @return
     */
    private boolean isPrivodeInvoice(OrderPaymentEntity orderPaymentEntity) {
        // The invoice row shows only when the entity's invoice value is non-zero and the product
        // is not a points product.
        return orderPaymentEntity.getInvoice() != 0 && orderPaymentEntity.getOrderProductEntity().getJfBuyType() != 1;
    }

    private void selConsigneeUserInfo() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("come_inf_flag", 1);
        // Opens the address list flagged as a picker; the chosen address returns through the 259
        // branch of onActivityResult.
        IntentUtils.startFragmentActivityForResult(this, AddressManagerActivity.class, mBundle, 259);
    }


    private void initOrderProductInfoView(OrderPaymentEntity orderPaymentEntity) {
        if (orderPaymentEntity != null) {
            mStoreNameTv.setText(orderPaymentEntity.getShopName());
            if (orderPaymentEntity.getSendType() == 1) {
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                // A non-zero fee leaves the freight text as the layout has it until a freight
                // reply fills it in.
                if (orderPaymentEntity.getShippingFee() == 0) {
                    mFreightMoneyTv.setText("免运费");
                }
                mFreightMoneyTv.setVisibility(View.VISIBLE);
            }
            double productTotalPrice = getProductTotalPrice(orderPaymentEntity);//商品总金额

            double payTolal = orderPaymentEntity.getSendType() == 1 ? productTotalPrice : MathExtendUtil.add2(productTotalPrice, orderPaymentEntity.getShippingFee());
            /**
             * 积分商品和普通商品不相同
             */
            String freightMoneyStr;
            // Points products show the total as a trimmed number followed by the points name;
            // money products show it with the currency prefix.
            if (orderPaymentEntity.getOrderProductEntity().getJfBuyType() == 1) {
                freightMoneyStr = MathExtendUtil.trimTrailingZero(payTolal + "") + ConfigTypeUtils.getJifenName();
            } else {
                freightMoneyStr = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(payTolal));
            }
            int totalCount = setBuyShopList(orderPaymentEntity);
            mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("共" + totalCount + "件,合计", freightMoneyStr, this.getResources().getColor(R.color.red_color_d3
            ))));
            /*订单标识
             */
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFalgAdapter);
            addReducet(orderPaymentEntity);
        }
    }

    /**
     * 获取最终需要支付的价格
     *
     * @param putOrderEntity
     * @return
     */
    private double getOrderPayPrice(OrderPaymentEntity putOrderEntity) {
        // Adds freight through getOrderTotalPrice and then subtracts every flag. For example,
        // goods 30, freight 8, a reduction of 5 and a coupon of 10 leave 23. Each subtractMoney is
        // parsed with Double.parseDouble, so a non-numeric value throws NumberFormatException.
        double orderAllMoney = getOrderTotalPrice(putOrderEntity);//单优惠前款项
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity entity : mTypeFlagList) {
                orderAllMoney = MathExtendUtil.subtract2(orderAllMoney, Double.parseDouble(entity.subtractMoney));
            }
        }
        return orderAllMoney;
    }

    /**
     * 获取使用优惠券余额前金额
     *
     * @param putOrderEntity
     * @return
     */
    private double getCurOrderPayPrice(OrderPaymentEntity putOrderEntity) {
        // Same as getOrderPayPrice but without freight, so goods 30 with a 5 reduction gives 25;
        // useBalance and useCoupon add freight themselves where needed.
        double orderAllMoney = getProductTotalPrice(putOrderEntity);//单优惠前款项
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity entity : mTypeFlagList) {
                orderAllMoney = MathExtendUtil.subtract2(orderAllMoney, Double.parseDouble(entity.subtractMoney));
            }
        }
        return orderAllMoney;
    }

    //显示商品
    private int setBuyShopList(OrderPaymentEntity putOrderEntity) {
        // Rebuilds the list and sets a new adapter on each call; the count returned includes gift
        // rows, so it feeds the item count in the total text.
        List<PutOrderListEntity> putOrderList = new ArrayList<>();
        if (putOrderEntity != null) {
            PutOrderListEntity putOrderListEntity = new PutOrderListEntity();
            StringBuffer strBuffer = new StringBuffer();
            List<FindProdAttrNodeEntity> attrNodeList = putOrderEntity.getOrderProductEntity().getCheckAttrList();//选择的属性
            if (attrNodeList != null) {
                for (FindProdAttrNodeEntity entity : attrNodeList) {
                    // Each chosen attribute becomes "parent:name" followed by a tab.
                    strBuffer.append(entity.getNodeParentName() + ":").append(entity.getNodeName()).append("\t");
                }
            }
            putOrderListEntity.setAttrStr(strBuffer.toString());
            putOrderListEntity.setBuyCount(putOrderEntity.getOrderProductEntity().getBuyCount());
            putOrderListEntity.setIsJifen(putOrderEntity.getOrderProductEntity().getJfBuyType());
            putOrderListEntity.setPrice(putOrderEntity.getOrderProductEntity().getPrice());
            putOrderListEntity.setIsGive(0);
            putOrderListEntity.setShopName(putOrderEntity.getOrderProductEntity().getProductName());
            putOrderListEntity.setPicture(putOrderEntity.getOrderProductEntity().getSmallImage());

            putOrderList.add(putOrderListEntity);

            double productTotalPrice = getProductTotalPrice(putOrderEntity);//商品总金额

            //免费赠送：累计消费数额满足以后才有数据
            List<GiveEntity> giveEntity = putOrderEntity.getGive();
            if (giveEntity != null && giveEntity.size() > 0
                    && putOrderEntity.getOrderProductEntity().getJfBuyType() != 1) {//非积分商品
                for (int i = 0; i < giveEntity.size(); i++) {
                    // Gifts are taken in list order and the loop stops at the first tier the goods
                    // amount does not reach: tiers of 20 and 50 with goods of 30 add only the
                    // first gift.
                    if (productTotalPrice < giveEntity.get(i).getCost()) {
                        break;
                    }
                    PutOrderListEntity putOrEntity = new PutOrderListEntity();
                    putOrEntity.setPicture(giveEntity.get(i).getPic());
                    putOrEntity.setShopName(giveEntity.get(i).getName());
                    putOrEntity.setIsGive(1);
                    putOrEntity.setBuyCount(giveEntity.get(i).getCount());
                    putOrEntity.setPrice(giveEntity.get(i).getPrc());
                    putOrderList.add(putOrEntity);
                }
            }
        }
        FindSubmitOrderAdapter mOrderListAdapter = new FindSubmitOrderAdapter(putOrderList);
        mBuyGoodLv.setAdapter(mOrderListAdapter);
        return putOrderList.size();
    }

    /**
     * 显示余额支付模块
     *
     * @param balanceValue
     */
    private void showBalance(double balanceValue) {
        // Zero or negative balance hides the row. A positive balance sets the label text even when
        // the row stays hidden, so it is ready if changePayWay later shows the row.
        if (balanceValue > 0) {
            // The section stays hidden where balance is not offered or is excluded by the
            // selected pay way.
            boolean hidden = !isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())
                    || mPayWayType.equals(PayWayType.CASH_TYPE.getKey())
                    || mPayWayType.equals(PayWayType.JIFEN_TYPE.getKey());
            mBalanceLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZero(balanceValue + "") + ConfigTypeUtils.getMoneyName() + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 当前展示的所有金额
     *
     * @param allMoney
     */
    private void showPriceView(OrderPaymentEntity orderPaymentEntity, double allMoney) {
        // Points amounts are shown as they are; money amounts are clamped at zero for display
        // only, so -2 shows 0. The unclamped value goes on to calculateAfterShowRem.
        if (orderPaymentEntity.getOrderProductEntity().getJfBuyType() == 1) {
            double payPrice = allMoney;
            mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", MathExtendUtil.trimTrailingZero(payPrice + "") + ConfigTypeUtils.getJifenName(), this.getResources()
                    .getColor(R.color.red_color_d3))));
            payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", MathExtendUtil.trimTrailingZero(payPrice + "") + ConfigTypeUtils.getJifenName(), this.getResources()
                    .getColor(R.color.red_color_d3))));
        } else {
            double payPrice = allMoney < 0 ? 0 : allMoney;
            mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(payPrice)), this.getResources()
                    .getColor(R.color.red_color_d3))));
            payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(payPrice)), this.getResources()
                    .getColor(R.color.red_color_d3))));
        }

        calculateAfterShowRem(allMoney);
    }


    /**
     * 最后一次计算返现
     *
     * @param afterAllMoney
     */
    private void calculateAfterShowRem(double afterAllMoney) {
        List<ReturnEntity> returnEntityList = mPutOrderEntity.getReturnEntityList();
        StringBuilder lastTip = new StringBuilder();
        if (returnEntityList != null && returnEntityList.size() > 0) {
            // Only the first cash-back rule is shown, with cost, amount and maximum trimmed and
            // currency-prefixed.
            lastTip.append("满" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntityList.get(0).getCost() + ""))
                    + "返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntityList.get(0).getMoney() + "")) + "优惠券,最高返" + MoneysymbolUtils
                    .prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntityList.get(0).getMax_money() + "")) + ",下次购买即可使用!");
        }
        AppAboutEntity mAboutConfig = mAppcation.getHomeResult().getAbout();
        double bmoney = 0;
        if (mAboutConfig != null) {//后台返现积分配比
            bmoney = mAboutConfig.getBmoney();
        }

        // Earned points apply only to a positive amount, a positive ratio and a pay way other than
        // points or cash. The ratio times the amount is floored, so 0.1 × 57.5 gives 5.
        if (mPayWayType != null && afterAllMoney > 0 && bmoney > 0 && !mPayWayType.equals(PayWayType.JIFEN_TYPE.getKey()) && !mPayWayType.equals(PayWayType.CASH_TYPE.getKey())) {//去掉现金和积分支付
            mReachMoneyTv.setVisibility(View.VISIBLE);
            double feedPoint = bmoney * afterAllMoney;//赠送积分
            int intFeedPoint = (int) Math.floor(feedPoint);
            if (lastTip.length() > 0 && intFeedPoint > 0) {
                lastTip.append("\n");
            }
            if (intFeedPoint > 0) {
                lastTip.append(TipStringUtils.buildPointsEarnHint(intFeedPoint));
            }

        }

        // The visibility set above is overridden here: the text view shows only when some tip text
        // was built.
        if (!StringUtils.isNullOrEmpty(lastTip.toString())) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mReachMoneyTv.setVisibility(View.GONE);
        }
        mReachMoneyTv.setText(lastTip.toString());

    }


    /**
     * 订单送货方式
     *
     * @param putOrEntity
     */
    private void initOrderSendTypeView(OrderPaymentEntity putOrEntity) {
        if (putOrEntity != null) {
            int sendType = putOrEntity.getSendType();
            // Send type 1 builds an OrderToStoreEntity with the nearest pickup time from the
            // shop's hours and rest period, fills contact and phone from the stored login, and
            // attaches it to the shared entity before displaying it.
            if (sendType == 1) {
                mToStoreVs.inflate();
                linkNameTv = (TextView) mInflate.findViewById(R.id.id_store_info_link_man);
                linkPhoneTv = (TextView) mInflate.findViewById(R.id.id_store_infor_link_phone);
                toStoreTimeTv = (TextView) mInflate.findViewById(R.id.id_store_info_link_time);
                toStoreInfoLy = mInflate.findViewById(R.id.id_store_info_ly);
                toStoreInfoLy.setVisibility(View.GONE);
                OrderToStoreEntity entity = new OrderToStoreEntity();
                entity.setGroupType(putOrEntity.getOrderProductEntity().getGroupBuy());//拼团类型
                String gbuyUseTime = putOrEntity.getOrderProductEntity().getGbuy_use_time();
                entity.setGbuyUseTime(gbuyUseTime);//团购日期
                if (putOrEntity.getOrderProductEntity().getGroupBuy() > 0) {//团购和其他区分
                    if (StringUtils.isNullOrEmpty(gbuyUseTime)) {
                        // A group-buy product with no use time gets a fixed time string instead of
                        // a computed one.
                        entity.setToStoreTime("2030-12-30 null 23:59");
                    } else {
                        entity.setToStoreTime(ToStoreTimeUtils.findNearestStoreTime(mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime()
                                , mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), entity.getGroupType(), gbuyUseTime));

                    }
                } else {
                    entity.setToStoreTime(ToStoreTimeUtils.findNearestStoreTime(mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime()
                            , mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), entity.getGroupType(), gbuyUseTime));
                }
                LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if (loginBean != null && !TextUtils.isEmpty(loginBean.mobile))//手机号码有
                    entity.setPhone(loginBean.mobile);

                if (loginBean != null && !TextUtils.isEmpty(loginBean.nickname)) {//昵称
                    entity.setContacts(loginBean.nickname);
                    // A nickname equal to the mobile number is not used as the contact name.
                    if (loginBean.nickname.equals(loginBean.mobile)) {
                        entity.setContacts("");
                    }
                }

                mPutOrderEntity.setOrderToStoreEntity(entity);
                displayTostoreInfo(mPutOrderEntity);
                toStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit screen returns through the 261 branch of onActivityResult,
                        // which replaces the pickup entity and redraws it.
                        AddToStoreInfoActivity.launcherForResult(OrderPaymentOptFragment.this, mPutOrderEntity.getOrderToStoreEntity()
                                , mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 261);
                    }
                });
            } else {
                mInBuyVs.inflate();
                addAddressLayout = (LinearLayout) mInflate.findViewById(R.id.m_inbuy_userinfo_ll);
                showAddressLayout = (RelativeLayout) mInflate.findViewById(R.id.m_show_user_info);
                mConsigneeName = (TextView) mInflate.findViewById(R.id.m_consignee_uer_name_tv);
                mConsigneePhone = (TextView) mInflate.findViewById(R.id.mPhone);
                mConsigneeAddress = (TextView) mInflate.findViewById(R.id.mConsigneeAddress);

                // Both the empty-address prompt and the filled address card open the same address
                // picker.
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

    private void displayTostoreInfo(OrderPaymentEntity entity) {
        // A missing pickup entity hides the section. A group-buy product shows a booking time, or
        // long-term validity when it has no use time; any other product shows a pickup time, or
        // long-term validity when that time is empty.
        if (entity == null || entity.getOrderToStoreEntity() == null) {
            toStoreInfoLy.setVisibility(View.GONE);
        } else {
            toStoreInfoLy.setVisibility(View.VISIBLE);
            linkNameTv.setText("联 系 人: " + entity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + entity.getOrderToStoreEntity().getPhone());

            if (entity.getOrderProductEntity().getGroupBuy() > 0) {//团购和其他区分
                if (StringUtils.isNullOrEmpty(entity.getOrderProductEntity().getGbuy_use_time())) {
                    toStoreTimeTv.setText("有效时间: " + "长期有效");
                } else {
                    toStoreTimeTv.setText("预约时间: " + entity.getOrderToStoreEntity().getToStoreTime());
                }
            } else {
                if (StringUtils.isNullOrEmpty(entity.getOrderToStoreEntity().getToStoreTime())) {
                    toStoreTimeTv.setText("到店时间: " + "长期有效");
                } else {
                    toStoreTimeTv.setText("到店时间: " + entity.getOrderToStoreEntity().getToStoreTime());
                }
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // Branches on resultCode rather than requestCode, so each picker screen must finish with
        // the same number it was started with.
        if (resultCode == 259) {//地址选择界面返回值
            AddressBean addressInfoList = (AddressBean) intentData.getExtras().get("address");
            // An address without a street line is ignored, leaving the previous address and
            // freight in place.
            if (addressInfoList != null && addressInfoList.getAddress() != null) {
                mPutOrderEntity.setAddressbean(addressInfoList);
                setAddressInfo(addressInfoList);
            }
        } else if (resultCode == 257) {//优惠券选择返回值
            CouponBean coupon = (CouponBean) intentData.getExtras().get("coupon");
            // A coupon with a blank coupon number is ignored. Otherwise it replaces any earlier
            // coupon and the amount due is recomputed.
            if (coupon != null && !StringUtils.isBlankString(coupon.getCoupon_no())) {
                mCoupon = coupon;
                useCoupon(mCoupon, mPutOrderEntity);
                showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
            }
        } else if (resultCode == 261) {//到店付款填写信息返回
            OrderToStoreEntity storeEntity = (OrderToStoreEntity) intentData.getSerializableExtra("entity");
            mPutOrderEntity.setOrderToStoreEntity(storeEntity);
            displayTostoreInfo(mPutOrderEntity);
        } else if (resultCode == TakeAwayInvoiceMainActivity.INVOICE_RESULT_CODE) {//发票返回结果
            invoiceBean = intentData.getParcelableExtra("INVOICE_NAME");
            if (invoiceBean != null) {
                // An invoice with id 0 means no invoice: the bean is cleared so payOrder sends an
                // empty label.
                if (invoiceBean.id == 0) {
                    invoiceBean = null;
                    invoiceTv.setText(getResources().getString(R.string.invoce_nobuy));
                } else {
                    StringBuilder invoiceTitle = new StringBuilder();
                    invoiceTitle.append(invoiceBean.title);
                    if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                        invoiceTitle.append("\n");
                        invoiceTitle.append(invoiceBean.tno);
                    }
                    invoiceTv.setText(invoiceTitle.toString());
                }
            }
        }
    }


    private void setAddressInfo(AddressBean addressBean) {
        if (addressBean != null) {
            addAddressLayout.setVisibility(View.GONE);
            showAddressLayout.setVisibility(View.VISIBLE);
            StringBuilder addressStr = new StringBuilder();
            // Province, city, district and street are joined with no separator.
            addressStr.append(addressBean.getProvince()).append(addressBean.getCity()).append(addressBean.getDistrict()).append(addressBean.getAddress());
            mConsigneeAddress.setText(addressStr.toString());
            mConsigneeName.setText(addressBean.getContact());
            mConsigneePhone.setText(addressBean.getMobile());
            // Freight is requested only when the order carries a shipping fee. The body maps expid
            // to buy count, for example {"<expid>": 2}, and the reply is handled as 4883.
            if (mFreightByAddress) {
                showProgressDialog();
                JSONObject object = new JSONObject();

                try {
                    object.put(mPutOrderEntity.getOrderProductEntity().getExpid(), mPutOrderEntity.getOrderProductEntity().getBuyCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OptimizationRequestHelper.getGlobalGetFreight(this, addressBean.getProvince_id(), object);
            }
        } else {
            // A null address shows the add-address prompt and hides the card.
            addAddressLayout.setVisibility(View.VISIBLE);
            showAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 满减优惠
     */
    private void addReducet(OrderPaymentEntity orderPaymentEntity) {
        // With exactly two tiers the second is tried first. For tiers (20, 3) and (50, 10), goods
        // of 60 take 10, goods of 30 take 3 and goods of 15 take none. With any other non-zero
        // count only the first tier is checked.
        double productTotalPrice = getProductTotalPrice(orderPaymentEntity);//商品总金额
        List<DeductEntity> deduct = orderPaymentEntity.getDeduct();
        if (deduct != null && deduct.size() == 2) {
            if (productTotalPrice >= deduct.get(1).getCost()) {
                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
                flag.enoughMoney = deduct.get(1).getCost() + "";
                flag.subtractMoney = deduct.get(1).getMoney() + "";
                mTypeFlagList.add(flag);
            } else if (productTotalPrice >= deduct.get(0).getCost()) {
                TakeAwayTypeFlagEntity flag = new TakeAwayTypeFlagEntity();
                flag.enoughMoney = deduct.get(0).getCost() + "";
                flag.subtractMoney = deduct.get(0).getMoney() + "";
                mTypeFlagList.add(flag);
            }
        } else if (deduct != null && deduct.size() > 0) {//判断满减是否满足
            if (productTotalPrice >= deduct.get(0).getCost()) {
                TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
                entity.enoughMoney = deduct.get(0).getCost() + "";
                entity.subtractMoney = deduct.get(0).getMoney() + "";
                mTypeFlagList.add(entity);
            }
        }
        mTypeFalgAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.m_balance_layout)
    public void selBalance() {
        // When getClick reports true only a tip is shown. Otherwise toggling the checkbox fires
        // the balance listener, which updates the flags and the price.
        if (mBalancePayCb.getClick()) {
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText5());
        } else {
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());

        }


    }

    @OnClick(R.id.mCommitTv)
    public void submitOrder() {
        commitOrder(mPutOrderEntity);
    }

    /**
     * 提交订单 检测支付方式 判断收货地址
     *
     * @param orderPaymentEntity
     */
    private void commitOrder(final OrderPaymentEntity orderPaymentEntity) {
        // With no adapter or no selected pay way key, only a tip is shown. Otherwise login is
        // ensured first, and an account without a mobile must fill both fields of the bind-phone
        // dialog. The first field then becomes the cached mobile before payOrder runs.
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        final PayWayEntity selectedPayWay = mOrderPayTypeAdapter.getSelectedPayWay();
        if (selectedPayWay != null && !StringUtils.isNullOrEmpty(selectedPayWay.payType)) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                    if (StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
                        DialogUtils.ComfirmDialog.showBindPhoneDialog((BaseActivity) mActivity, new EditDoubleDialogCallBack() {
                            @Override
                            public void onConfirm(String text, String textSecond, Dialog dialog) {
                                if (StringUtils.isNullOrEmpty(text)) {
                                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                    return;
                                }
                                if (StringUtils.isNullOrEmpty(textSecond)) {
                                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                    return;
                                }
                                dialog.dismiss();
                                mLoginBean.mobile = text;
                                payOrder(orderPaymentEntity, selectedPayWay);
                            }
                        });

                        return;
                    }
                    payOrder(orderPaymentEntity, selectedPayWay);
                }
            });

        } else {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
        }
    }

    /**
     * 请求提交数据
     *
     * @param orderPaymentEntity
     * @param selectedPayWay
     */
    private void payOrder(OrderPaymentEntity orderPaymentEntity, PayWayEntity selectedPayWay) {
        // WeChat pay is refused with a tip when the WeChat app is not installed.
        if (PayWayType.WEIXIN_TYPE.getKey().equals(selectedPayWay.payType)) {
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
            if (!msgApi.isWXAppInstalled()) {
                ToastUtils.showShortToastText(mContext, this.getResources().getString(R.string.wechat_uninstalled));
                return;
            }
        }

        final String remark = mRemarkEt.getText().toString().trim();//备注
        // typeId 1 sends the group-order request and any other value the normal-order request;
        // both first require an address on the shared entity.
        if (orderPaymentEntity.getOrderProductEntity().getTypeId() == 1) {
            if (mPutOrderEntity.getAddressbean() == null) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
                return;
            }

            StringBuilder invoiceNumber = new StringBuilder();
            if (invoiceBean != null) {
                // The invoice label is typeId#title, plus #tno when a tax number exists, e.g.
                // "2#Title#TNO"; without an invoice it is empty.
                invoiceNumber.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                if (!StringUtils.isNullOrEmpty(invoiceBean.tno))//个人没有税号
                    invoiceNumber.append("#").append(invoiceBean.tno);
            }
            mPutOrderEntity.setInvoiceLabel(invoiceNumber.toString());//发票号码
            String couponNo = "";//优惠券号
            if (mCoupon != null) {
                couponNo = mCoupon.getId() + "";
            }
            showProgressDialog("正在为您提交订单中...");
            // submitOrder passes mPutOrderEntity itself, so the mix of orderPaymentEntity and
            // mPutOrderEntity address reads here refers to one object.
            OptimizationRequestHelper.addSpellgroupOrder(this
                    , mLoginBean.id
                    , orderPaymentEntity.getAddressbean().getContact()
                    , orderPaymentEntity.getAddressbean().getMobile()
                    , mPutOrderEntity.getAddressbean().getProvince_id()
                    , mPutOrderEntity.getAddressbean().getCity_id()
                    , mPutOrderEntity.getAddressbean().getDistrict_id()
                    , mPutOrderEntity.getAddressbean().getAddress()
                    , mPutOrderEntity.getAddressbean().getZipcode()
                    , selectedPayWay.payType
                    , orderPaymentEntity.getOrderProductEntity().getProductId() + ""
                    , orderPaymentEntity.getOrderProductEntity().getBuyCount()
                    , orderPaymentEntity.getOrderProductEntity().getPerid()
                    , couponNo
                    , remark
                    , mBalancePayCb.isChecked() ? 1 : 0, invoiceNumber.toString());
        } else {
            if (mPutOrderEntity.getAddressbean() == null) {
                ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
                return;
            }

            StringBuilder invoiceNumber = new StringBuilder();
            if (invoiceBean != null) {
                invoiceNumber.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
                if (!StringUtils.isNullOrEmpty(invoiceBean.tno))//个人没有税号
                    invoiceNumber.append("#").append(invoiceBean.tno);
            }
            mPutOrderEntity.setInvoiceLabel(invoiceNumber.toString());//发票号码
            //属性
            JSONObject jsonAttr = null;
            // Attributes are sent as pid<level> and id<level> keys, so a level-1 attribute gives
            // pid1 and id1; with no attributes the object is null.
            if (orderPaymentEntity.getOrderProductEntity().getCheckAttrList() != null && !orderPaymentEntity.getOrderProductEntity().getCheckAttrList().isEmpty()) {
                jsonAttr = new JSONObject();
                for (FindProdAttrNodeEntity entity : orderPaymentEntity.getOrderProductEntity().getCheckAttrList()) {
                    try {
                        jsonAttr.put("pid" + entity.getLevel(), entity.getNodeParentId());
                        jsonAttr.put("id" + entity.getLevel(), entity.getNodeId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            String couponNo = "";//优惠券号
            if (mCoupon != null) {
                couponNo = mCoupon.getId() + "";
            }
            showProgressDialog("正在为您提交订单中...");
            OptimizationRequestHelper.addNormalOrder(this
                    , mLoginBean.id//用户id
                    , mPutOrderEntity.getAddressbean().getContact()//用户姓名
                    , mPutOrderEntity.getAddressbean().getMobile()//用户手机号
                    , mPutOrderEntity.getAddressbean().getProvince_id()//送货地址省id
                    , mPutOrderEntity.getAddressbean().getCity_id()//送货地址市id
                    , mPutOrderEntity.getAddressbean().getDistrict_id()//送货地址区/县id
                    , mPutOrderEntity.getAddressbean().getAddress()//送货地址
                    , mPutOrderEntity.getAddressbean().getZipcode()//送货地址邮编
                    , selectedPayWay.payType//付款方式key
                    , orderPaymentEntity.getOrderProductEntity().getProductId()
                    , orderPaymentEntity.getOrderProductEntity().getBuyCount()
                    , orderPaymentEntity.getOrderProductEntity().getTypeId()
                    , couponNo//优惠券id
                    , remark
                    , mBalancePayCb.isChecked() ? 1 : 0, invoiceNumber.toString(), jsonAttr, orderPaymentEntity.getOrderProductEntity().getTime());

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in inflaterView.
        mUnbinder.unbind();
    }

    @OnClick(R.id.invoiceLayout)
    public void onInvoiceClick() {
        // The invoice screen is told whether no invoice is chosen yet; its result comes back
        // through the INVOICE_RESULT_CODE branch.
        TakeAwayInvoiceMainActivity.launch(this, invoiceBean == null ? true : false);
    }

    /**
     * 下单成功后发送广播并跳转详情
     *
     * @param bean
     */
    private void toPay(OrderBean bean) {
        // On success a local broadcast announces the new order, a tip is shown and the detail
        // screen opens; a null bean shows a failure dialog instead.
        if (bean != null) {
            Intent intent = new Intent("com.ralnevio.luzhaitongcheng.product.order.success.action");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText3());
            goOrderDetail(bean);
        } else {
            ODialog.showMessageDialog(mContext, "提示", "确定",
                    "下单失败,请稍后再试!", null);
        }
    }


    /**
     * 跳转订单详情
     *
     * @param bean
     */

    private void goOrderDetail(OrderBean bean) {
        // Finishing the host activity after opening details takes the confirmation screen off the
        // back stack.
        OrderListDetailsActivity.launchActivity(mContext, bean, true);
        getActivity().finish();
    }


}
