/*
 * Builds the cart checkout screen from the ShopCarOrderPaymentEntity in the fragment arguments:
 * delivery address or in-store pickup details, the goods and gift list, freight, reductions,
 * coupon, balance and payment way, and then submits the order. initWidget draws every section from
 * that entity and then asks for order parameters. dispatchNetResponse handles the balance, freight
 * and order-placing replies, and onActivityResult takes the address, coupon, pickup info and
 * invoice picked in other screens. Each price shown is the entity's pay money minus the
 * subtractMoney of every entry in mTypeFlagList, so the coupon, balance and payment-way steps edit
 * that list and then redraw the prices. Submitting needs a login and a stored address, and sends
 * the cart ids collected by setBuyShopList.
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
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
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
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderBalanceBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderToStoreEntity;
import com.ralnevio.luzhaitongcheng.data.order.ShopCarOrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToStoreTimeUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseTitleBarFragment, such as mUserPreference, mAppcation and
 * mContext, and on its loading, progress-dialog and response-dispatch helpers.
 */
public class ShopCarOrderPaymentOptFragment extends BaseTitleBarFragment {
    /**
     * Root view returned by inflaterView. Views inside the ViewStubs are looked up on it only
     * after the chosen stub has been inflated.
     */
    private View mInflate;
    /**
     * Lists the reduction entries of mTypeFlagList through mTypeFalgAdapter.
     */
    @BindView(R.id.remain_flag_lv)
    IListView flagInfoLv;
    private Dialog dialog;
    @BindView(R.id.reach_money_tv)
    TextView mReachMoneyTv;
    /**
     * Exactly one of the two stubs is inflated, chosen by sendType in initOrderSendTypeView; the
     * views of the other stub are never looked up.
     */
    @BindView(R.id.inbuy_vs)
    ViewStub mInBuyVs;
    @BindView(R.id.to_store_vs)
    ViewStub mToStoreVs;
    /**
     * Price reductions currently applied. useCoupon adds coupon entries with type 2 and the
     * balance steps add entries with type 3, while addReducet leaves type unset. Every
     * subtractMoney is parsed with Double.valueOf when prices are summed, so it must always hold a
     * numeric string.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList = new ArrayList<>();
    /**
     * Maps each expid to the total goods number ordered under it. It is filled by initFreight and
     * sent as JSON when freight is requested in setAddressInfo.
     */
    private HashMap<String, Integer> mHashMap;

    /**
     * The three pickup views below are assigned only when sendType is 1, and the address views
     * after them only otherwise, so the set that belongs to the other mode stays null.
     */
    View toStoreInfoLy;
    TextView linkNameTv;
    TextView linkPhoneTv;
    TextView toStoreTimeTv;
    LinearLayout addAddressLayout;
    RelativeLayout showAddressLayout;
    TextView mConsigneeName;
    TextView mConsigneePhone;
    TextView mConsigneeAddress;
    /**
     * Read lazily from the user preference, or replaced by the login callback in commitOrder.
     * payOrderMethod reads its id.
     */
    private LoginBean mLoginBean;
    /**
     * Stays null when no invoice is chosen; onActivityResult sets it and also resets it to null
     * when the invoice picked has id 0.
     */
    private TakeAwayInvoiceBean invoiceBean;
    @BindView(R.id.scrollview)
    ScrollView mParentScrollView;
    @BindView(R.id.buy_good_lv)
    IListView mBuyGoodLv;
    @BindView(R.id.shop_name_tv)
    TextView mStoreNameTv;
    @BindView(R.id.freight_money_tv)
    TextView mFreightMoneyTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.coupon_layout)
    RelativeLayout mCouponLayout;
    @BindView(R.id.coupon_money_tv)
    TextView mCouponMoneyTv;
    @BindView(R.id.balance_layout)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.bakance_pay_cb)
    BalancCheckBox mBalancePayCb;
    @BindView(R.id.actual_money_tv)
    TextView mActualMoneyTv;
    @BindView(R.id.count_money_tv)
    TextView mCountMoneyTv;
    @BindView(R.id.commit_tv)
    TextView mCommitTv;
    /**
     * Stays null until initPayWayView runs, which is why commitOrder checks it before reading the
     * selection.
     */
    OrderPayTypeAdapter mOrderPayTypeAdapter;
    StringBuilder shopAttrInfoStr = new StringBuilder();
    private TakeAwayTypeFalgAdapter mTypeFalgAdapter;
    /**
     * Rebuilt on every setBuyShopList call from the cart ids of the detail list, and sent with the
     * order.
     */
    JSONArray carIdArray;

    /**
     * Coupon chosen in CouponMyUseActivity. changePayWay clears it for cash and JIFEN ways, and
     * payOrderMethod sends its id or an empty string.
     */
    private CouponBean mCoupon = null;
    @BindView(R.id.pay_ways_lv)
    IListView mPayWayLv;

    /**
     * Balance from the balance reply; 0 until that reply arrives. It caps how much a balance entry
     * may subtract.
     */
    double myBalance;
    private ShopCarOrderPaymentEntity mPutOrderEntity;
    /**
     * Key of the selected payment way. It is empty until changePayWay receives a non-null way, and
     * it is compared against the PayWayType keys in the price and balance logic.
     */
    private String mPayWayType = "";
    @BindView(R.id.pay_rl)
    TextView payMoneyTv;
    @BindView(R.id.invoice_layout)
    RelativeLayout invoiceLayout;
    @BindView(R.id.invoice_tv)
    TextView invoiceTv;

    /**
     * With a null entity no "orderpayment" key is stored, so initData reads null back.
     */
    public static ShopCarOrderPaymentOptFragment newInstance(ShopCarOrderPaymentEntity entity) {
        ShopCarOrderPaymentOptFragment fragment = new ShopCarOrderPaymentOptFragment();
        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putSerializable("orderpayment", entity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Depends on the arguments bundle that newInstance always sets.
        mPutOrderEntity = (ShopCarOrderPaymentEntity) getArguments().getSerializable("orderpayment");
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflate = setContentView(inflater, container, R.layout.fragment_order_payment);
        // Binds the @BindView fields and @OnClick methods to the inflated layout. This must happen
        // before initWidget touches any bound view.
        ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    protected void initWidget(View parent) {
        // Loading is ended later, either in getComOrderParam when nobody is logged in or in the
        // balance case of dispatchNetResponse.
        loading();
        // The order matters. initFreight fills mHashMap before any freight request.
        // initOrderProductInfoView creates mTypeFalgAdapter and adds the full-reduction entry
        // before initPayWayView calls changePayWay, which redraws prices from mTypeFlagList.
        initFreight(mPutOrderEntity);
        initOrderSendTypeView(mPutOrderEntity);
        initOrderProductInfoView(mPutOrderEntity);
        initInvoiceView(mPutOrderEntity);

        initCouponView(mPutOrderEntity);
        initBalanceView(mPutOrderEntity);
        initPayWayView(mPutOrderEntity);
        // Sent last because its reply may store a default address and start a freight request that
        // updates views the earlier steps set up.
        getComOrderParam();
        initCommitBtnView();
    }

    private void getComOrderParam() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }
        if (mLoginBean != null) {
            // balange_flag is 1 only when the app config turns balance payment on. The last
            // argument is 0 for pickup (sendType 1) and 1 for every other send type.
            int balange_flag = 0;
            if (isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
                balange_flag = 1;
            }
            MineRemoteRequestHelper.cmorderParam(this, mLoginBean.id, balange_flag, mPutOrderEntity.getSendType() == 1 ? 0 : 1);
        } else {
            // With no stored login no request is sent, so the loading state is ended here.
            loadSuccess();
        }
    }

    /**
     * Sums goods_number per expid over the cart details. For example, items with expid e1×2, e1×3
     * and e2×1 give {e1=5, e2=1}.
     */
    private void initFreight(ShopCarOrderPaymentEntity entity) {
        mHashMap = new HashMap<>();
        List<CartOrderDetailBean> list = entity.getCartOrderDetailBeanList();
        for (int i = 0; i < list.size(); i++) {
            CartOrderDetailBean bean = list.get(i);
            String expid = bean.getExpid();
            if (mHashMap.containsKey(expid)) {
                Integer count = mHashMap.get(expid);
                mHashMap.put(expid, count + bean.getGoods_number());
            } else {
                mHashMap.put(expid, bean.getGoods_number());
            }
        }
    }

    private void initOrderSendTypeView(ShopCarOrderPaymentEntity entity) {
        if (entity == null) {
            return;
        }
        // sendType 1 takes the in-store path through mToStoreVs; any other value takes the
        // delivery-address path through mInBuyVs.
        if (entity.getSendType() == 1) {
            mToStoreVs.inflate();
            linkNameTv = (TextView) mInflate.findViewById(R.id.link_name_tv);
            linkPhoneTv = (TextView) mInflate.findViewById(R.id.link_phone_tv);
            toStoreTimeTv = (TextView) mInflate.findViewById(R.id.tostore_time_tv);
            toStoreInfoLy = mInflate.findViewById(R.id.to_store_info_ly);
            // Hidden first, then made visible by displayTostoreInfo once a pickup entity is
            // attached.
            toStoreInfoLy.setVisibility(View.GONE);
            OrderToStoreEntity orderToStoreEntity = new OrderToStoreEntity();
            // Default pickup time is the nearest slot found from the shop's opening hours and rest
            // hours.
            orderToStoreEntity.setToStoreTime(ToStoreTimeUtils.findNearestStoreTime(mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 0, null));
            LoginBean userBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (userBean != null && !TextUtils.isEmpty(userBean.mobile)) {
                orderToStoreEntity.setPhone(userBean.mobile);
            }
            if (userBean != null && !TextUtils.isEmpty(userBean.nickname)) {
                orderToStoreEntity.setContacts(userBean.nickname);
                // A nickname equal to the mobile number is treated as no real name, so the contact
                // is blanked.
                if (userBean.nickname.equals(userBean.mobile)) {
                    orderToStoreEntity.setContacts("");
                }
            }
            mPutOrderEntity.setOrderToStoreEntity(orderToStoreEntity);
            displayTostoreInfo(mPutOrderEntity);
            toStoreInfoLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 261. The edited pickup info comes back through the resultCode
                    // 261 branch of onActivityResult.
                    AddToStoreInfoActivity.launcherForResult(ShopCarOrderPaymentOptFragment.this, mPutOrderEntity.getOrderToStoreEntity(), mPutOrderEntity.getFromTime(), mPutOrderEntity.getToTime(), mPutOrderEntity.getRestFromTime(), mPutOrderEntity.getRestToTime(), 261);
                }
            });
        } else {
            mInBuyVs.inflate();
            addAddressLayout = (LinearLayout) mInflate.findViewById(R.id.add_address_layout);
            showAddressLayout = (RelativeLayout) mInflate.findViewById(R.id.show_address_layout);
            mConsigneeName = (TextView) mInflate.findViewById(R.id.consignee_name_tv);
            mConsigneePhone = (TextView) mInflate.findViewById(R.id.consignee_phone_tv);
            mConsigneeAddress = (TextView) mInflate.findViewById(R.id.consignee_address_tv);
            // Both the empty "add" layout and the filled address layout open the address manager.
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


    private void displayTostoreInfo(ShopCarOrderPaymentEntity entity) {

        // Called only in pickup mode, the only mode in which toStoreInfoLy and the label views are
        // assigned.
        if (entity != null && entity.getOrderToStoreEntity() != null) {
            toStoreInfoLy.setVisibility(View.VISIBLE);
            linkNameTv.setText("联 系 人: " + entity.getOrderToStoreEntity().getContacts());
            linkPhoneTv.setText("联系电话: " + entity.getOrderToStoreEntity().getPhone());
            toStoreTimeTv.setText("到店时间: " + entity.getOrderToStoreEntity().getToStoreTime());
        } else {
            toStoreInfoLy.setVisibility(View.GONE);
        }
    }

    private void initInvoiceView(ShopCarOrderPaymentEntity entity) {
        showInvoiceLayout(entity);
    }

    private void initOrderProductInfoView(ShopCarOrderPaymentEntity entity) {
        if (entity != null) {
            mStoreNameTv.setText(entity.getShopName());
            // Freight applies only to delivery, so pickup hides the freight label.
            if (entity.getSendType() == 1) {
                mFreightMoneyTv.setVisibility(View.GONE);
            } else {
                mFreightMoneyTv.setVisibility(View.VISIBLE);
            }
            // buyCount counts gift rows as well as cart rows, because it is the size of the list
            // that setBuyShopList shows.
            int buyCount = setBuyShopList(entity);
            double priceCount = getProductTotalPrice(entity);
            // The total for pickup is the goods total. For delivery the shipping fee is added: pay
            // money 50 plus fee 6 shows 56 with the currency prefix.
            String priceFormat = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(entity.getSendType() == 1 ? priceCount : MathExtendUtil.add2(priceCount, entity.getShippingFee())));
            String count = "共" + buyCount + "件,合计";
            mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont(count, priceFormat, getResources().getColor(R.color.text_color_high_light))));
            // The adapter must exist before addReducet calls notifyDataSetChanged on it.
            mTypeFalgAdapter = new TakeAwayTypeFalgAdapter(mContext, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFalgAdapter);
            addReducet(entity);
        }
    }

    private void initCommitBtnView() {
        // Only delivery orders below a positive minimum are blocked. For example, leastMoney 20
        // and pay money 15 show "还差" followed by the prefixed 5 and "起送", with the button disabled
        // and grey.
        if (mPutOrderEntity.getLeastMoney() > 0 && mPutOrderEntity.getOrderPayMoney() < mPutOrderEntity.getLeastMoney() && mPutOrderEntity.getSendType() == 0) {
            mCommitTv.setText("还差" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(MathExtendUtil.subtract2(mPutOrderEntity.getLeastMoney(), mPutOrderEntity.getOrderPayMoney()) + "")) + "起送");
            mCommitTv.setEnabled(false);
            mCommitTv.setBackgroundColor(Color.parseColor("#BFBFBF"));
        } else {
            mCommitTv.setEnabled(true);
            mCommitTv.setText("提交订单");
            mCommitTv.setBackgroundColor(Color.parseColor("#FF0000"));
        }
    }

    private void addReducet(ShopCarOrderPaymentEntity entity) {
        // Adds at most one full-reduction entry. With exactly two tiers, the higher tier at index
        // 1 is tried first. With one tier or more than two, only index 0 is considered.
        double priceCount = getProductTotalPrice(entity);
        List<DeductEntity> deductList = entity.getDeduct();
        if (deductList != null && deductList.size() == 2) {
            // Example with tiers {cost 30, money 5} and {cost 60, money 12}: a total of 70 adds
            // the 60/12 entry, 45 adds the 30/5 entry, and 20 adds nothing.
            if (priceCount >= deductList.get(1).getCost()) {
                TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                typeFlagEntity.enoughMoney = deductList.get(1).getCost() + "";
                typeFlagEntity.subtractMoney = deductList.get(1).getMoney() + "";
                mTypeFlagList.add(typeFlagEntity);
            } else if (priceCount >= deductList.get(0).getCost()) {
                TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                typeFlagEntity.enoughMoney = deductList.get(0).getCost() + "";
                typeFlagEntity.subtractMoney = deductList.get(0).getMoney() + "";
                mTypeFlagList.add(typeFlagEntity);
            }
        } else if (deductList != null && deductList.size() > 0) {
            if (priceCount >= deductList.get(0).getCost()) {
                TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
                typeFlagEntity.enoughMoney = deductList.get(0).getCost() + "";
                typeFlagEntity.subtractMoney = deductList.get(0).getMoney() + "";
                mTypeFlagList.add(typeFlagEntity);
            }
        }
        mTypeFalgAdapter.notifyDataSetChanged();
    }

    private void initBalanceView(final ShopCarOrderPaymentEntity entity) {
        // When balance payment is not configured the layout is hidden and no listener is attached,
        // so the checkbox never changes the price.
        if (!isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult())) {
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The balance entry is rebuilt first, then prices are redrawn from the updated
                    // reduction list.
                    useBalance(isChecked, entity);
                    showPriceView(entity, getOrderPayPrice(entity));
                }
            });
        }
    }

    /**
     * Turns the configured app payments into selectable ways. Only the Alipay, cash, WeChat and
     * Stripe keys are kept, each with its icon. Cash is kept only when the entity's cashFlag is 1.
     * Other names are dropped, and a null config list gives an empty list.
     */
    private List<PayWayEntity> getPayWayList(ShopCarOrderPaymentEntity entity) {
        List<PayWayEntity> list = new ArrayList<PayWayEntity>();
        List<AppPaymentEntity> appPayList = mAppcation.getHomeResult().getmPaymentList();
        if (appPayList != null) {
            for (int i = 0; i < appPayList.size(); i++) {
                PayWayEntity payWayEntity = new PayWayEntity();
                AppPaymentEntity appPayEntity = appPayList.get(i);
                payWayEntity.payType = appPayEntity.name;
                payWayEntity.payName = appPayEntity.title;
                if (appPayEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (appPayEntity.name.equals(PayWayType.CASH_TYPE.getKey()) && (entity != null && entity.getCashFlag() == 1)) {

                    // The cash label reads pay-at-store for pickup and pay-on-delivery otherwise.
                    if (entity.getSendType() == 1) {
                        payWayEntity.payName = "到店付款";
                    } else {
                        payWayEntity.payName = "货到付款";
                    }
                    payWayEntity.url = PayWayType.CASH_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (appPayEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                    list.add(payWayEntity);
                } else if (appPayEntity.name.equals(PayWayType.STRIPE_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.STRIPE_TYPE.getIconRes();
                    list.add(payWayEntity);
                }
            }
            return list;
        }

        return list;
    }

    private void initPayWayView(ShopCarOrderPaymentEntity entity) {
        List<PayWayEntity> payWayList = getPayWayList(entity);
        // 获取支付方式列表
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWayList, 0);
        mPayWayLv.setAdapter(mOrderPayTypeAdapter);
        mPayWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selection is updated before changePayWay, so a later
                // getSelectedPayWay in commitOrder returns the way the user clicked.
                PayWayEntity payWayEntity = mOrderPayTypeAdapter.getPayWay(position);
                mOrderPayTypeAdapter.setSelectedIndex(position);
                changePayWay(payWayEntity);
            }
        });
        // Applies the adapter's initial selection right away, so the coupon and balance layouts
        // and the price labels match it before any click.
        changePayWay(mOrderPayTypeAdapter.getSelectedPayWay());
    }

    private void initCouponView(final ShopCarOrderPaymentEntity entity) {
        if (isPrivodeCoupon(entity)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods total is sent as a string together with the shop id and coupon
                    // type "2". The coupon picked comes back through resultCode 257 in
                    // onActivityResult.
                    double priceCount = getProductTotalPrice(entity);
                    Intent intent = new Intent(mContext,
                            CouponMyUseActivity.class);
                    intent.putExtra("used_coupon", true);
                    intent.putExtra("goodsAmount", String.valueOf(priceCount));
                    intent.putExtra("shop_id_coupons", entity.getShopId());
                    intent.putExtra("coupons_type", "2");
                    startActivityForResult(intent, 257);

                }
            });
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 去支付 和微信支付
     */
    private void commitOrder(final ShopCarOrderPaymentEntity entity) {
        // 判断支付方式
        if (mOrderPayTypeAdapter == null) {
            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        // A way must be selected and have a non-empty key. After that the login screen, when
        // needed, runs before payOrderMethod, and the callback stores the bean so that
        // payOrderMethod can read mLoginBean.id.
        final PayWayEntity payWay = mOrderPayTypeAdapter.getSelectedPayWay();
        if (payWay == null || StringUtils.isNullOrEmpty(payWay.payType)) {

            ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
            return;
        }
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                mLoginBean = bean;
                payOrderMethod(entity, payWay);
            }
        });
    }


    private void payOrderMethod(ShopCarOrderPaymentEntity entity, PayWayEntity payWayEntity) {
        // Only WeChat needs a check before submitting: if the WeChat app is missing, a toast is
        // shown and nothing is sent.
        if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
            // 检查支付方式满足支付条件
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.showShortToastText(mContext, getResources().getString(R.string.wx_is_install));
                return;
            }
        }
        String remark = mRemarkEt.getText().toString().trim();
        StringBuilder invoiceType = new StringBuilder();
        if (invoiceBean != null) {
            // Invoice label format is typeId#title, with #tno appended when a tax number exists.
            // For example, typeId 2 and title Home with no tno give "2#Home". With no invoice the
            // label is empty.
            invoiceType.append(invoiceBean.typeId).append("#").append(invoiceBean.title);
            if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                invoiceType.append("#").append(invoiceBean.tno);
            }
        }

        mPutOrderEntity.setInvoiceLabel(invoiceType.toString());
        // An address must be stored for every send type; without one a tip is shown and no request
        // is made.
        if (mPutOrderEntity.getmAddressBean() == null) {
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText10());
            return;
        }
        String couponId = "";
        if (mCoupon != null) {
            couponId = ((mCoupon.getId() + ""));
        }
        // The progress dialog is closed by cancelProgressDialog in the order-placing case of
        // dispatchNetResponse.
        showProgressDialog(TipStringUtils.getSubmittingDataText());
        // Sends the cart ids from setBuyShopList, the stored address fields, the selected way key,
        // the coupon id, the remark, 1 or 0 for the balance checkbox, the invoice label and a
        // trailing 0.
        OptimizationRequestHelper.shopCarOrder(this, mLoginBean.id, carIdArray,
                mPutOrderEntity.getmAddressBean().getContact(),
                mPutOrderEntity.getmAddressBean().getMobile(),
                mPutOrderEntity.getmAddressBean().getProvince_id(),
                mPutOrderEntity.getmAddressBean().getCity_id(),
                mPutOrderEntity.getmAddressBean().getDistrict_id(),
                mPutOrderEntity.getmAddressBean().getAddress(),
                mPutOrderEntity.getmAddressBean().getZipcode(), mPayWayType, couponId, remark, mBalancePayCb.isChecked() ? 1 : 0, invoiceType.toString(), 0);
    }


    private void goOrderDetail(OrderBean result) {
        OrderListDetailsActivity.launchActivity(mContext, result, true);
        // Closes the checkout host so that going back from the detail screen does not return to an
        // already submitted order.
        getActivity().finish();
    }


    private void setAddressInfo(AddressBean result) {
        // Only called with delivery views inflated: either from the balance reply when sendType is
        // not 1, or from the address picker.
        addAddressLayout.setVisibility(View.GONE);
        showAddressLayout.setVisibility(View.VISIBLE);
        StringBuilder addressStrBuilder = new StringBuilder();
        // Province, city, district and street are joined with no separators.
        addressStrBuilder.append(result.getProvince())
                .append(result.getCity())
                .append(result.getDistrict())
                .append(result.getAddress());
        mConsigneeAddress.setText(addressStrBuilder.toString());
        mConsigneeName.setText(result.getContact());
        mConsigneePhone.setText(result.getMobile());
        // Closed by cancelProgressDialog when the freight reply is handled in dispatchNetResponse.
        showProgressDialog();
        JSONObject total = new JSONObject();
        // Builds a JSON object such as {"e1":5,"e2":1} from mHashMap, so freight is priced per
        // expid for the chosen province.
        for (Map.Entry<String, Integer> entry : mHashMap.entrySet()) {
            try {
                total.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OptimizationRequestHelper.getGlobalGetFreight(this, result.getProvince_id(), total);
    }


    /**
     * 计算价格
     *
     * @param currentOrderPayPrice
     */
    private void showPriceView(ShopCarOrderPaymentEntity entity, double currentOrderPayPrice) {
        // Both the actual-pay and the payable labels show the same amount, already net of every
        // reduction.
        mActualMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("实付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(currentOrderPayPrice)), getResources().getColor(R.color.text_color_high_light))));
        payMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont("应付款", MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(currentOrderPayPrice)), getResources().getColor(R.color.text_color_high_light))));
        calculateAfterShowRem(currentOrderPayPrice);
    }

    private void calculateAfterShowRem(double currentOrderPayPrice) {
        // Builds the hint text: a return-coupon line from the first return entry, and a points
        // line for WeChat or Alipay payments.
        List<ReturnEntity> returnEntityList = mPutOrderEntity.getReturnEntityList();
        StringBuilder remHintStr = new StringBuilder();
        if (returnEntityList != null && returnEntityList.size() > 0) {
            remHintStr.append("满" + MathExtendUtil.trimTrailingZero(returnEntityList.get(0).getCost() + "") + "返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntityList.get(0).getMoney() + "")) + "优惠券,最高返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntityList.get(0).getMax_money() + "")) + ",下次购买即可使用!");
        }

        double bmoney = 0;
        AppAboutEntity appAboutEntity = mAppcation.getHomeResult().getAbout();
        if (appAboutEntity != null) {
            bmoney = appAboutEntity.getBmoney();
        }

        // Points are floor(bmoney × pay price). For example, bmoney 0.5 and a price of 25.3 give
        // floor(12.65) = 12 points. No points are shown for cash, Stripe or a non-positive price.
        if (currentOrderPayPrice > 0 && bmoney > 0 && (mPayWayType.equals(PayWayType.WEIXIN_TYPE.getKey()) || mPayWayType.equals(PayWayType.ALIPAY_TYPE.getKey()))) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
            int salePintNum = (int) Math.floor(bmoney * currentOrderPayPrice);
            if (returnEntityList != null && returnEntityList.size() > 0 && salePintNum > 0) {
                // The newline is added only when both the return line and a non-zero points line
                // will be shown.
                remHintStr.append("\n");
            }
            if (salePintNum > 0) {
                remHintStr.append(TipStringUtils.buildPointsEarnHint(salePintNum));
            }
        } else if (returnEntityList != null && returnEntityList.size() > 0) {
            mReachMoneyTv.setVisibility(View.VISIBLE);
        } else {
            mReachMoneyTv.setVisibility(View.GONE);
        }
        mReachMoneyTv.setText(remHintStr.toString());
    }

    /**
     * 使用优惠券
     *
     * @param coupon
     */
    private void useCoupon(CouponBean coupon, ShopCarOrderPaymentEntity entity) {
        // Before a coupon is applied, the first balance entry and the first coupon entry are
        // removed. If no coupon entry exists, the second remove receives the already removed
        // balance entry and changes nothing.
        if (coupon == null) {
            return;
        }
        if (mTypeFlagList != null) {
            TakeAwayTypeFlagEntity tempBalanceEntity = null;
            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                if (flagEntity.type == 3) {
                    tempBalanceEntity = flagEntity;
                    break;
                }
            }
            mTypeFlagList.remove(tempBalanceEntity);

            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                if (flagEntity.type == 2) {
                    tempBalanceEntity = flagEntity;
                    break;
                }
            }
            mTypeFlagList.remove(tempBalanceEntity);
        }
        // The price the coupon applies to is the goods total minus the reductions left, which is
        // the full-reduction entry only. Shipping is not included.
        double currentOrderPayPrice = getCurOrderPayPrice(entity);

        String coupMon = "";
        if (coupon.getType() == 1) { // 折扣
            // For a discount coupon the amount is price × (10 − discount) × 0.1. For example,
            // price 50 and discount 8 give 50 × 2 × 0.1 = 10.
            double canUseDis = MathExtendUtil.subtract2(10, Double.valueOf(coupon.getDiscount() + ""));
            coupMon = MathExtendUtil.multiply2(currentOrderPayPrice, MathExtendUtil.multiply2(canUseDis, 0.1)) + "";
        } else {
            coupMon = coupon.getMoney();
        }
        // The label shows the coupon name with the computed amount and trailing zeros trimmed.
        mCouponMoneyTv.setText(coupon.getCoupon_name() + "抵扣" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(coupMon)));
        TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
        if (coupon.getType() == 1) {
            typeFlagEntity.type = 2;
            typeFlagEntity.couponType = 1;
            double subPonMoney = Double.valueOf(coupMon);
            typeFlagEntity.enoughMoney = coupon.getDiscount() + "";
            // The entry never subtracts more than the price: a coupon worth 60 on a price of 40
            // records 40.
            if (subPonMoney >= currentOrderPayPrice) {
                typeFlagEntity.subtractMoney = currentOrderPayPrice + "";
            } else {
                typeFlagEntity.subtractMoney = subPonMoney + "";
            }
        } else {
            typeFlagEntity.type = 2;
            double subPonMoney = Double.valueOf(coupMon);
            typeFlagEntity.enoughMoney = coupon.getMoney();
            if (subPonMoney >= currentOrderPayPrice) {
                typeFlagEntity.subtractMoney = currentOrderPayPrice + "";
            } else {
                typeFlagEntity.subtractMoney = subPonMoney + "";
            }

        }

        mTypeFlagList.add(typeFlagEntity);

        double currentOrderPayPrice1 = getCurOrderPayPrice(entity);
        // After the coupon, shipping is added back to decide how much balance can still be used.
        double waitPayPrice1 = currentOrderPayPrice1 + entity.getShippingFee();
        // When nothing is left to pay, the balance box is unchecked and flagged with
        // setIsCheck(true), and no balance entry is added.
        if (waitPayPrice1 <= 0) {

            mBalancePayCb.setChecked(false);
            mBalancePayCb.setIsCheck(true);
        } else {
            mBalancePayCb.setIsCheck(false);
            if (mBalancePayCb.isChecked()) {
                // 余额不足时只抵扣现有余额
                if (myBalance < waitPayPrice1) {
                    waitPayPrice1 = myBalance;
                }
                TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
                flagEntity.type = 3;
                flagEntity.subtractMoney = waitPayPrice1 + "";
                mTypeFlagList.add(flagEntity);
            }
        }

        mTypeFalgAdapter.notifyDataSetChanged();
    }

    /**
     * 选择余额抵扣
     *
     * @param isChecked
     */
    private void useBalance(boolean isChecked, ShopCarOrderPaymentEntity entity) {

        // Any earlier balance entry is removed first, so toggling never stacks two balance
        // entries.
        if (mTypeFlagList != null) {
            TakeAwayTypeFlagEntity tempBalanceEntity = null;
            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                if (flagEntity.type == 3) {
                    tempBalanceEntity = flagEntity;
                    break;
                }
            }
            mTypeFlagList.remove(tempBalanceEntity);
        }
        if (isChecked) {
            double currentOrderPayPrice = getCurOrderPayPrice(entity);
            // The amount is the goods total after the other reductions plus shipping. For example,
            // 40 + 6 = 46 uses 46 of a balance of 100, or all 10 of a balance of 10.
            double waitPayPrice = MathExtendUtil.add2(currentOrderPayPrice, entity.getShippingFee());
            // Nothing left to pay adds no entry and only flags the checkbox.
            if (waitPayPrice == 0) {
                mBalancePayCb.setIsCheck(true);
            } else {
                // 余额不足时只抵扣现有余额
                if (myBalance < waitPayPrice) {
                    waitPayPrice = myBalance;
                }
                TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
                flagEntity.type = 3;
                flagEntity.subtractMoney = waitPayPrice + "";
                mTypeFlagList.add(flagEntity);
            }

        }
        mTypeFalgAdapter.notifyDataSetChanged();
    }


    /**
     * In every case status "500" is the success path.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        //返回订单余额
        switch (responseTag) {
            // Balance response. A default address, the first in addlist, is stored, and for
            // delivery orders (sendType != 1) also shown through setAddressInfo, which starts a
            // freight request. A failed or unexpected result hides the balance and leaves
            // myBalance unchanged.
            case 4149:
                // loadSuccess runs whatever the status, ending the loading started in initWidget.
                loadSuccess();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBalanceBean) {
                        OrderBalanceBean orderBalanceBean = (OrderBalanceBean) responseData;
                        showBalance(orderBalanceBean.getBalance());
                        myBalance = orderBalanceBean.getBalance();
                        if (orderBalanceBean.getAddlist() != null && orderBalanceBean.getAddlist().size() > 0) {
                            mPutOrderEntity.setmAddressBean(orderBalanceBean.getAddlist().get(0));
                            if (mPutOrderEntity.getSendType() != 1) {
                                setAddressInfo(orderBalanceBean.getAddlist().get(0));
                            }
                        }
                    } else {
                        showBalance(0);
                    }
                } else {
                    showBalance(0);
                }
                break;
            // Freight reply. The msg field holds a JSON string that is parsed again for freight.
            // For example, {"msg":"{\"freight\":8}"} gives 8.
            case 4883:
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        JSONObject object = new JSONObject(responseJson);
                        String money = object.getString("msg");
                        JSONObject jsonObject = new JSONObject(money);
                        double freigh = jsonObject.getDouble("freight");
                        // A freight of zero is labelled as free. The shipping fee and totals
                        // are updated, and the price view redrawn, for every freight.
                        if (freigh == 0.00) {
                            mFreightMoneyTv.setText("免运费");
                        } else {
                            mFreightMoneyTv.setText("运费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(freigh + "")));
                        }
                        // The new fee is stored before the totals are rebuilt. setBuyShopList
                        // rebuilds the goods list and carIdArray, and showPriceView then uses the
                        // new shipping fee.
                        mPutOrderEntity.setShippingFee(freigh);
                        int buyCount = setBuyShopList(mPutOrderEntity);
                        double priceCount = getProductTotalPrice(mPutOrderEntity);
                        // As in initOrderProductInfoView, pickup shows the goods total and
                        // delivery adds the freight.
                        String priceFormat = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(mPutOrderEntity.getSendType() == 1 ? priceCount : MathExtendUtil.add2(priceCount, freigh)));
                        String count = "共" + buyCount + "件,合计";
                        mCountMoneyTv.setText(Html.fromHtml(Util.wrapWithColorFont(count, priceFormat, getResources().getColor(R.color.text_color_high_light))));
                        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4882: // 下单
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof OrderBean) {
                        OrderBean orderBean = (OrderBean) responseData;
                        if (orderBean != null) {
                            // typeId is set to 1 before the order is handed to toPay and the
                            // detail screen.
                            orderBean.typeId = 1;
                            toPay(orderBean);
                        } else {
                            ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                        }
                    } else {
                        ODialog.showMessageDialog(mContext, "下单提示", "确定", "订单提交失败", null);
                    }

                } else {
                    // On failure the reply object's text is shown when present, otherwise a
                    // default failure message.
                    if (responseData != null) {
                        responseJson = responseData.toString();
                    } else {
                        responseJson = "订单提交失败";
                    }
                    ODialog.showMessageDialog(mContext, "下单提示", "确定", responseJson, null);
                }
                break;
        }
    }


    private void showBalance(double balance) {
        // The layout is shown only for a positive balance, when balance payment is configured and
        // the selected way is neither cash nor JIFEN. The balance text is set whenever the balance
        // is positive, even while the layout is hidden.
        if (balance > 0) {
            boolean offlinePay = mPayWayType.equals(PayWayType.CASH_TYPE.getKey()) || mPayWayType.equals(PayWayType.JIFEN_TYPE.getKey());
            mBalanceLayout.setVisibility(offlinePay || !isProvideBalance(mPutOrderEntity, mAppcation.getHomeResult()) ? View.GONE : View.VISIBLE);
            String balanceStr = MathExtendUtil.trimTrailingZero(balance + "");
            mBalanceTv.setText("余额支付" + "(" + "账户余额:" + balanceStr + ConfigTypeUtils.getMoneyName() + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否有余额支付的配置
     *
     * @param entity
     * @param appPub
     * @return
     */
    private boolean isProvideBalance(ShopCarOrderPaymentEntity entity, HomeResultBean appPub) {
        // Only the app config's about.balance_flag decides: it must be exactly 1. A missing home
        // result or about entry gives false.
        if (appPub != null && appPub.getAbout() != null) {
            if (appPub.getAbout().balance_flag == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否提供优惠券,始终提供
     *
     * @param entity
     * @return
     */
    private boolean isPrivodeCoupon(ShopCarOrderPaymentEntity entity) {
        return true;
    }


    private void toPay(OrderBean result) {
        // On success a local broadcast with the order-success action is sent, a tip is shown, and
        // the order detail screen opens.
        if (result != null) {
            Intent intent = new Intent("com.ralnevio.luzhaitongcheng.product.order.success.action");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText3());
            goOrderDetail(result);
        } else {
            ODialog.showMessageDialog(mContext, "提示", "确定", "下单失败,请稍后再试!", null);
        }
    }


    private double getCurOrderPayPrice(ShopCarOrderPaymentEntity entity) {
        // Goods total minus every entry's subtractMoney, without shipping. For example, 50 − 5 −
        // 10 = 35.
        double priceCount = getProductTotalPrice(entity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                priceCount = MathExtendUtil.subtract2(priceCount, Double.valueOf(flagEntity.subtractMoney));

            }
        }

        return priceCount;
    }

    private double getOrderTotalPrice(ShopCarOrderPaymentEntity entity) {
        // The pay money is always read from mPutOrderEntity, while the argument only decides
        // whether shipping is added: it is left out for pickup.
        double currentOrderPayPrice = mPutOrderEntity.getOrderPayMoney();
        return entity.getSendType() == 1 ? currentOrderPayPrice : currentOrderPayPrice + entity.getShippingFee();

    }

    /**
     * 订单总价减去各项优惠后的应付金额
     *
     * @param entity
     * @return
     */
    private double getOrderPayPrice(ShopCarOrderPaymentEntity entity) {
        // Starts from the total with shipping for delivery. For example, pay money 50 + fee 6 −
        // reductions 5 and 10 = 41.
        double currentOrderPayPrice = getOrderTotalPrice(entity);
        if (mTypeFlagList != null) {
            for (TakeAwayTypeFlagEntity flagEntity : mTypeFlagList) {
                currentOrderPayPrice = MathExtendUtil.subtract2(currentOrderPayPrice, Double.valueOf(flagEntity.subtractMoney));
            }
        }

        return currentOrderPayPrice;
    }

    /**
     * 付款金额  实付款
     *
     * @param entity
     * @return
     */
    private double getProductTotalPrice(ShopCarOrderPaymentEntity entity) {
        // Always reads mPutOrderEntity and ignores the argument.
        double priceCount = mPutOrderEntity.getOrderPayMoney();
        return priceCount;
    }

    private int setBuyShopList(ShopCarOrderPaymentEntity entity) {
        // Rebuilds the shown list, and carIdArray as a side effect, on every call, and sets a new
        // adapter each time.
        List<PutOrderListEntity> buyList = new ArrayList<PutOrderListEntity>();
        if (entity != null) {
            carIdArray = new JSONArray();
            if (entity.getCartOrderDetailBeanList() != null) {
                for (int i = 0; i < entity.getCartOrderDetailBeanList().size(); i++) {
                    CartOrderDetailBean detailBean = entity.getCartOrderDetailBeanList().get(i);
                    PutOrderListEntity PutOrderEntity = new PutOrderListEntity();
                    carIdArray.put(detailBean.getCartid());

                    StringBuffer stringBuffer = new StringBuffer();
                    // The attribute text is name:value followed by a tab for each attribute, such
                    // as "Color:Red\tSize:L\t".
                    for (FindProdShopCarAttrNodeEntity attrNodeEntity : detailBean.getGoods_attr()) {
                        stringBuffer.append(attrNodeEntity.getName()).append(":");
                        stringBuffer.append(attrNodeEntity.getValue()).append("\t");
                    }
                    PutOrderEntity.setAttrStr(stringBuffer.toString());
                    PutOrderEntity.setIsGive(0);
                    PutOrderEntity.setShopName(detailBean.getGoods_name());
                    // An empty price string is shown as 0.
                    if (!StringUtils.isNullOrEmpty(detailBean.getGoods_price())) {
                        PutOrderEntity.setPrice(Double.valueOf(detailBean.getGoods_price()));
                    } else {
                        PutOrderEntity.setPrice(0);
                    }
                    PutOrderEntity.setPicture(detailBean.getPicture());
                    PutOrderEntity.setBuyCount(detailBean.getGoods_number());
                    buyList.add(PutOrderEntity);
                }
            }
            List<GiveEntity> giveEntities = entity.getGive();
            double reducePrice = getProductTotalPrice(entity);
            // Gifts are appended in list order while the goods total reaches their cost, and the
            // loop stops at the first gift not reached. Costs 30, 60 and 100 with a total of 70
            // add the first two.
            if (giveEntities != null && giveEntities.size() > 0) {

                for (int i = 0; i < giveEntities.size(); i++) {
                    if (reducePrice < giveEntities.get(i).getCost()) {
                        break;
                    }
                    PutOrderListEntity temp = new PutOrderListEntity();
                    temp.setPicture(giveEntities.get(i).getPic());
                    temp.setShopName(giveEntities.get(i).getName());
                    temp.setIsGive(1);
                    temp.setBuyCount(giveEntities.get(i).getCount());
                    temp.setPrice(giveEntities.get(i).getPrc());
                    buyList.add(temp);
                }
            }
        }

        FindSubmitOrderAdapter findConfimOrderAdapter = new FindSubmitOrderAdapter(buyList);
        mBuyGoodLv.setAdapter(findConfimOrderAdapter);
        // The count includes gift rows.
        return buyList.size();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }


    /**
     * Branches on resultCode only. Each code matches the one the other screen returns: 259 for the
     * address picker, 257 for coupons, 261 for pickup info, and the invoice screen's own constant.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 259) {
            Bundle extras = data.getExtras();
            AddressBean info = (AddressBean) extras.get("address");
            // An address is accepted only if its street text is non-null. It is stored and then
            // shown, which also starts a freight request.
            if (info != null && info.getAddress() != null) {
                mPutOrderEntity.setmAddressBean(info);
                setAddressInfo(info);
            }
        } else if (resultCode == 257) {
            Bundle extras = data.getExtras();
            CouponBean coupon = (CouponBean) extras.get("coupon");
            // A coupon is accepted only with a non-blank coupon number. It is applied first, and
            // then prices are redrawn.
            if (coupon != null && !StringUtils.isBlankString(coupon.getCoupon_no())) {
                mCoupon = coupon;
                useCoupon(mCoupon, mPutOrderEntity);
                showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
            }
        } else if (resultCode == 261) {
            OrderToStoreEntity tostoreEntity = (OrderToStoreEntity) data.getSerializableExtra("entity");
            // The pickup info is replaced with whatever the pickup screen returned, and the labels
            // are redrawn.
            mPutOrderEntity.setOrderToStoreEntity(tostoreEntity);
            displayTostoreInfo(mPutOrderEntity);
        } else if (resultCode == TakeAwayInvoiceMainActivity.INVOICE_RESULT_CODE) {
            invoiceBean = data.getParcelableExtra("INVOICE_NAME");
            if (invoiceBean != null) {
                // An invoice with id 0 means no invoice: the bean is cleared so that no invoice
                // label is sent with the order.
                if (invoiceBean.id == 0) {
                    invoiceBean = null;
                    invoiceTv.setText(getResources().getString(R.string.no_invoice_info));
                } else {
                    // Shows the title, with the tax number on a second line when present.
                    StringBuilder invoiceStr = new StringBuilder();
                    invoiceStr.append(invoiceBean.title);
                    if (!StringUtils.isNullOrEmpty(invoiceBean.tno)) {
                        invoiceStr.append("\n");
                        invoiceStr.append(invoiceBean.tno);
                    }
                    invoiceTv.setText(invoiceStr.toString());
                }
            }
        }
    }


    private void changePayWay(PayWayEntity payWayEntity) {
        if (payWayEntity != null) {
            // A null way keeps the previous key, but prices are still redrawn at the end.
            mPayWayType = payWayEntity.payType;
        }
        if (payWayEntity != null) {
            // Cash and JIFEN ways drop every coupon and balance entry, clear the chosen coupon and
            // uncheck balance. Matches are collected first and removed afterwards, so the list is
            // not changed while it is scanned.
            if (payWayEntity.payType.equals(PayWayType.CASH_TYPE.getKey()) || payWayEntity.payType.equals(PayWayType.JIFEN_TYPE.getKey())) {
                mCouponLayout.setVisibility(View.GONE);
                mBalanceLayout.setVisibility(View.GONE);
                if (mTypeFlagList != null) {
                    List<TakeAwayTypeFlagEntity> ntakeAwayTypeFlagEntityList = new ArrayList<TakeAwayTypeFlagEntity>();
                    for (int i = 0; i < mTypeFlagList.size(); i++) {
                        if (mTypeFlagList.get(i).type == 2 || mTypeFlagList.get(i).type == 3) {
                            ntakeAwayTypeFlagEntityList.add(mTypeFlagList.get(i));
                        }
                    }
                    for (int j = 0; j < ntakeAwayTypeFlagEntityList.size(); j++) {
                        mTypeFlagList.remove(ntakeAwayTypeFlagEntityList.get(j));
                    }
                    mTypeFalgAdapter.notifyDataSetChanged();
                }
                mCoupon = null;
                mCouponMoneyTv.setText("");
                mBalancePayCb.setChecked(false);
                mBalancePayCb.setIsCheck(false);
            } else {
                // For other ways the coupon layout is shown again. The balance layout is made
                // visible only when balance is configured and a positive balance is known, and it
                // is never hidden here.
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
        // Runs for every call, so the price labels and the points hint follow the way just
        // selected.
        showPriceView(mPutOrderEntity, getOrderPayPrice(mPutOrderEntity));
    }

    /**
     * 发票显示
     *
     * @param entity
     */
    private void showInvoiceLayout(ShopCarOrderPaymentEntity entity) {
        // The invoice row is shown only when every cart item allows an invoice.
        int showView = View.GONE;
        if (isPrivodeInvoice(entity)) {
            showView = View.VISIBLE;
        }
        invoiceLayout.setVisibility(showView);
    }

    /**
     * 判断是否有发票的配置
     *
     * @param entity
     * @return
     */
    private boolean isPrivodeInvoice(ShopCarOrderPaymentEntity entity) {
        // True only when every item's goods_invoice is 1. Once an item fails, the result stays
        // false: flags 1, 1 and 0 give false. An empty list gives true.
        List<CartOrderDetailBean> list = entity.getCartOrderDetailBeanList();
        boolean allShopCanUseVoice = true;
        for (int i = 0; i < list.size(); i++) {
            int flag = list.get(i).getGoods_invoice();
            if (flag == 1 && allShopCanUseVoice) {
                allShopCanUseVoice = true;
            } else {
                allShopCanUseVoice = false;
            }
        }
        return allShopCanUseVoice;
    }

    @OnClick(R.id.invoice_layout)
    public void onInvoiceClick() {
        // Tells the invoice screen whether no invoice has been chosen yet.
        TakeAwayInvoiceMainActivity.launch(this, invoiceBean == null);
    }

    @OnClick(R.id.balance_layout)
    public void selBalance() {
        // When the checkbox reports getClick, only a tip is shown. Otherwise the box is toggled,
        // which runs the listener set in initBalanceView, if balance payment is configured.
        if (mBalancePayCb.getClick()) {
            ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText5());
        } else {
            mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
        }
    }

    @OnClick(R.id.commit_tv)
    public void submitOrder() {
        // Submits with the fragment's entity; commitOrder checks the payment way and the login
        // before anything is sent.
        commitOrder(mPutOrderEntity);
    }

    private void selConsigneeUserInfo() {
        Bundle bundle = new Bundle();
        // Opens the address manager with come_inf_flag 1 and request code 259. The chosen address
        // comes back through the resultCode 259 branch of onActivityResult.
        bundle.putInt("come_inf_flag", 1);
        IntentUtils.startFragmentActivityForResult(ShopCarOrderPaymentOptFragment.this, AddressManagerActivity.class, bundle, 259);
    }


}
