/*
 * Shows the user's cart as an expandable list grouped by shop, and lets the user check items,
 * change quantities, delete items and check out one shop at a time. Server responses arrive
 * through dispatchNetResponse, keyed by request tag, and are copied into the orders list that the
 * adapter was built over, so each change to that list is followed by notifyDataSetChanged and
 * showBottomView. Quantity edits are applied to the beans at once but only queued in mCarts and
 * mOacid. They are sent in one request on back, pull-to-refresh or checkout, and updateCaraFlag
 * tells the response handler whether to reload the list or go on to checkout. The bottom bar's
 * total, tip and button state are recomputed from the check flags each time rather than stored.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindJumpShopActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.ShopCarOrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.adapter.CartAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CartOrderBean;
import com.ralnevio.luzhaitongcheng.data.CartOrderDetailBean;
import com.ralnevio.luzhaitongcheng.data.helper.CartRequestHelper;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.order.ShopCarOrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.CartBuyNumberDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseTitleBarActivity {

    /**
     * Extras key for the again-buy list; initData reads it back with the same key, and getCartList
     * sends it with each cart request.
     */
    private static final String AGAIN_BUY_TYPE = "again_buy";
    /**
     * Extras key for the goods cid passed by laucherAgainBuyIt; on a plain launch it is absent and
     * goodsCid stays null.
     */
    private static final String AGAIN_BUY_GOODS_CID = "goods_cid";
    @BindView(R.id.toexpandlv)
    PullToRefreshExpandableListView pullToExpandLv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.is_select_ly)
    LinearLayout selectAllLayout;
    @BindView(R.id.is_select_cb)
    CheckBox selectAllCB;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.total_price_lable)
    TextView totalPriceLabelTv;
    @BindView(R.id.total_price)
    TextView totalPriceTv;
    @BindView(R.id.price_ly)
    View bottomPriceLy;
    @BindView(R.id.delete)
    TextView bottomDeleteBtn;
    /**
     * Built over the orders list itself, so orders is mutated in place with clear and addAll
     * rather than reassigned; a new list would not reach the adapter.
     */
    private CartAdapter adapter;
    private List<CartOrderBean> orders;
    private String userId;
    private ExpandableListView listview;
    private LocalBroadcastManager localBroadcastManager = null;
    private PaySuccedReceiver mPaySuccedReceiver;
    // 点击右上角的状态，1-编辑状态，2-完成状态

    private int rightClickStatus = 0;
    private Unbinder unbinder;

    /**
     * Pending quantity edits, mapping a cart id string to a quantity string, created on the first
     * edit by updateGoodByCart. Null means nothing to send, and a successful update response sets
     * it back to null.
     */
    private JSONObject mCarts;
    /**
     * Maps each edited cart id to its oacid. It is created together with mCarts, so whenever
     * mCarts is non-null this is non-null too, which the toArray calls rely on. Only its values
     * are sent, as an array.
     */
    private JSONObject mOacid;

    /**
     * 0 when a quantity update is sent from back or pull-to-refresh, 1 when sent from checkout;
     * the 8195 response reloads the list for 0 and calls cartOk for 1, then resets the flag.
     */
    private int updateCaraFlag = 0;

    /**
     * Items to buy again, null on a plain launch; while non-empty, each cart list request also
     * carries them.
     */
    private List<OrderAgainBuyEntity> againBuyEntityList;

    private String goodsCid;

    /**
     * The details chosen for deletion, kept from deleteCarItem until the delete response so
     * removeDeleteItem knows which rows to drop.
     */
    private List<CartOrderDetailBean> checkCarOderDetailBeans;

    /**
     * Grey used for the disabled checkout button.
     */
    private int dcolor;

    /**
     * Red for the enabled checkout button and for tip text; balckColor replaces it when the
     * minimum-order tip is shown.
     */
    private int selcolor;
    private int balckColor;

    /**
     * Confirm dialog from deleteCarItem, held in a field so its cancel callback can close it.
     */
    private Dialog customDialog;


    /**
     * Starts the cart for a result; onBackPressed returns RESULT_OK with the cart's item count
     * under "shopcount".
     */
    public static void launcherForResult(BaseActivity activity, String userId, int requestCode) {
        Intent intent = new Intent(activity, CartActivity.class);
        intent.putExtra("userid", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launcherForResult(BaseFragment fragment, String userId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CartActivity.class);
        intent.putExtra("userid", userId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no result; the "userid" extra is the only input initData needs besides the
     * optional again-buy extras.
     */
    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, CartActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable list implementation
     * or the cast throws ClassCastException. The extras use the same keys that initData reads.
     */
    public static void laucherAgainBuyIt(Context context, String userId, String goodCid, List<OrderAgainBuyEntity> againBuyList) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putSerializable(AGAIN_BUY_TYPE, (Serializable) againBuyList);
        bundle.putString(AGAIN_BUY_GOODS_CID, goodCid);
        IntentUtils.startActivityClearTopWithBundle(context, CartActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // Counts every item in every shop, checked or not; two shops with 2 and 3 items give 5.
        // Shops with a null list add nothing.
        int shopcarcount = 0;
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                List<CartOrderDetailBean> carttempArrayBeans = orders.get(i).getCartlist();
                if (carttempArrayBeans != null) {
                    shopcarcount += carttempArrayBeans.size();
                }
            }
        }

        // 返回页面，并返回购物车的总数量
        Intent intent = new Intent();
        intent.putExtra("shopcount", shopcarcount);//返回购物车数量
        setResult(RESULT_OK, intent);

        // Sends queued quantity edits in "back" mode before finishing; toArray(mOacid) gets a
        // non-null object here because mOacid is created together with mCarts.
        if (mCarts != null) {
            CartRequestHelper.updateCarallnum(this, userId, "back", mCarts, toArray(mOacid));
        }

        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // The again-buy list and goods cid stay null when the cart was started through launcher or
        // launcherForResult.
        userId = getIntent().getStringExtra("userid");
        againBuyEntityList = (List<OrderAgainBuyEntity>) getIntent().getSerializableExtra(AGAIN_BUY_TYPE);
        goodsCid = getIntent().getStringExtra(AGAIN_BUY_GOODS_CID);
        orders = new ArrayList<>();
        // Colors are parsed once here for showBottomView to reuse.
        dcolor = Color.parseColor("#BFBFBF");
        selcolor = Color.parseColor("#FF0000");
        balckColor = Color.parseColor("#000000");

        totalPriceLabelTv.setText(MoneysymbolUtils.getCurrencySymbol());
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initListView must run before the listview calls below, since it assigns listview from
        // the pull-to-refresh wrapper; initfilter registers the receiver that onDestroy
        // unregisters.
        initTitleBar();
        initListView();
        initBottomView();
        initfilter();

        // Shows the loading state; the 8193 response replaces it with the content, no-data or
        // failure view.
        loading();

        listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);// 父控件和子控件的焦点转移问题
        listview.setFocusable(false);
        // First load; the adapter exists by now, so the response can fill orders.
        getCartList(userId);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_cart);
        // Binds the annotated views right after the layout is set; the @BindView fields are null
        // until this runs.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Routes responses by tag: 8193 is the cart list, 8194 a delete and 8195 the batched
        // quantity update. Status "500" is the branch handled as success, "-1" shows the generic
        // network tip, and other statuses show the response text.
        switch (responseTag) {
            case 8193:// 获取购物车列表
                // The list response ends any pull-to-refresh in progress before its status is
                // checked.
                pullToExpandLv.onRefreshComplete();//关闭刷新
                loadSuccess();// 视图状态
                if ("500".equals(status)) {
                    List<CartOrderBean> list = (List<CartOrderBean>) responseData;
                    // A null or empty success list shows the no-data view; displayData is not
                    // called, so orders keeps its previous contents.
                    if (list == null || list.isEmpty()) {
                        loadNoData("暂无商品信息", "随便逛逛");
                    } else {

                        displayData(list);
                    }

                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(this, TipStringUtils.getTipTextC());
                    loadFailure();
                    // Resetting to 0 hides the edit or done title text while there is nothing to
                    // edit.
                    rightClickStatus = 0;
                    showRight();
                } else {
                    if (responseData != null) {
                        loadNoData(responseData.toString(), "随便逛逛");
                    } else {
                        loadNoData("暂无商品信息", "随便逛逛");
                    }
                    rightClickStatus = 0;
                    showRight();
                }
                break;
            case 8194://  删除之后
                cancelProgressDialog();
                // Rows are removed locally only on success, using checkCarOderDetailBeans saved by
                // deleteCarItem; on failure the list stays as it was.
                if (status.equals("500")) {
                    removeDeleteItem();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getDeleteFailedText(), responseData);
                }
                break;

            case 8195:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Clearing mCarts marks the queued edits as sent; mOacid is left in place and
                    // is rebuilt on the next edit, because updateGoodByCart checks only mCarts.
                    mCarts = null;
                    // Flag 0 means the update came from back or pull-to-refresh, so the list is
                    // reloaded from the server; flag 1 means checkout, which goes on to cartOk
                    // with the local beans.
                    if (updateCaraFlag == 0) {
                        getCartList(userId);
                    } else {
                        updateCaraFlag = 0;
                        cartOk();
                    }
                } else if ("-1".equals(status)) {
                    // On failure mCarts stays set, so the edits remain queued and are sent again
                    // on the next back, refresh or checkout.
                    pullToExpandLv.onRefreshComplete();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    pullToExpandLv.onRefreshComplete();
                    Util.showMessage(this, MineTipStringUtils.getMineTipB(), responseData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the contents of orders in place so the adapter keeps its reference, then expands
     * each shop group so its items show without a tap. It moves to state 1 when there is data, and
     * showBottomView runs last because the new beans bring their own check flags.
     */
    private void displayData(List<CartOrderBean> list) {
        orders.clear();
        if (list != null) {
            orders.addAll(list);
        }
        adapter.notifyDataSetChanged();
        int size = orders.size();
        for (int i = 0; i < size; i++) {
            listview.expandGroup(i);
        }
        if (orders.isEmpty()) {
            loadNoData("暂无商品信息", "随便逛逛");
        } else {
            rightClickStatus = 1;
            showRight();
        }
        showBottomView();
    }

    /**
     * Rebuilds each shop's item list without the deleted details, matching them with
     * List.contains, so the beans' equals decides what counts as the same item. Shops left empty
     * are collected first and removed in a second loop, because removing from orders while
     * iterating it would throw ConcurrentModificationException. Example: shop A with items 1 and 2
     * and shop B with item 3; deleting 2 and 3 leaves only shop A, holding item 1.
     */
    private void removeDeleteItem() {
        List<CartOrderBean> orderBeanList = new ArrayList<>();
        if (checkCarOderDetailBeans != null) {

            for (CartOrderBean orderBean : orders) {// 扫描orders 得到orderBeen，看它的还有没有细目，没有则要移除组员
                List<CartOrderDetailBean> orderDetailBeanList = new ArrayList<>();
                for (CartOrderDetailBean carBean : orderBean.getCartlist()) {

                    if (!checkCarOderDetailBeans.contains(carBean)) {
                        orderDetailBeanList.add(carBean);
                    }
                }
                orderBean.setCartlist(orderDetailBeanList);
                if (orderDetailBeanList.isEmpty()) {
                    orderBeanList.add(orderBean);
                }
            }
        }
        for (CartOrderBean tempOrderBean : orderBeanList) {
            orders.remove(tempOrderBean);
        }

        showBottomView();
        adapter.notifyDataSetChanged();

        if (orders.isEmpty()) {
            loadNoData("暂无商品信息", "随便逛逛");
            rightClickStatus = 0;
            showRight();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry from the failure view reissues the list request with the current again-buy data.
        getCartList(userId);
    }

    @OnClick({R.id.is_select_ly, R.id.is_select_cb, R.id.delete, R.id.ok})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_cart_selectall:
            case R.id.cb_cart_selectall:// 全选
                // The checkbox state is flipped here and then applied to every shop and item.
                selectAllCB.setChecked(!selectAllCB.isChecked());
                changeCheckAll(selectAllCB.isChecked());
                break;
            case R.id.tv_cart_delete_bottom:// 删除
                deleteCarItem();
                break;
            case R.id.btn_cart_confirm:// 结算
                // When quantity edits are queued, they are sent first in "order" mode with flag 1,
                // so the 8195 response calls cartOk after the server has the new numbers; with
                // nothing queued, checkout goes straight on.
                if (mCarts != null) {
                    updateCaraFlag = 1;
                    CartRequestHelper.updateCarallnum(this, userId, "order", mCarts, toArray(mOacid));
                    showProgressDialog();
                } else {
                    cartOk();
                }

                break;
        }
    }

    private void cartOk() {
        // Builds the payment entity from the first checked shop, its checked items and their
        // summed subtotals. showBottomView enables checkout only for exactly one open shop whose
        // checked items share one send type, so that shop and its first item's send type stand for
        // the whole order.
        List<CartOrderBean> beans = getCheckOrderbean();
        if (beans != null && !beans.isEmpty()) {
            CartOrderBean orderBean = beans.get(0);
            int sendType = orderBean.getCartlist().get(0).getSend_type();
            ShopCarOrderPaymentEntity obj = new ShopCarOrderPaymentEntity();
            obj.setCashFlag(orderBean.getCash_flag());
            obj.setDeduct(orderBean.getDeduct());
            obj.setGive(orderBean.getGive());
            obj.setReturnEntityList(orderBean.getRenturEntity());
            obj.setInvoice(orderBean.getInvoice());
            obj.setSendType(sendType);
            obj.setShopId(orderBean.getShopId());
            obj.setShopName(orderBean.getShopName());
            // Send type 1 has no shipping fee; any other type uses the shop's shipping_fee.
            if (sendType == 1) {
                obj.setShippingFee(0.0);
            } else {
                obj.setShippingFee(Double.valueOf(orderBean.getShipping_fee()));
            }

            obj.setCartOrderDetailBeanList(orderBean.getCartlist());
            obj.setRestToTime(orderBean.getRest_to());
            obj.setRestFromTime(orderBean.getRest_from());
            obj.setFromTime(orderBean.getFrom_time());
            obj.setToTime(orderBean.getTo_time());
            // The amount comes from the overload that sums all items in the list it gets; here
            // that list holds only checked items, since it came from getCheckOrderbean.
            obj.setOrderPayMoney(getTotalPrice(orderBean.getCartlist()));
            obj.setLeastMoney(orderBean.getLeast_money());

            ShopCarOrderPaymentActivity.launcher(this, obj);
        } else {
            // With nothing checked, a tip is shown and nothing is launched.
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip1());
        }
    }

    private JSONArray againShopCarJsonArray(List<OrderAgainBuyEntity> againBuyEntityList) {
        // Turns the again-buy entities into objects with id, ap1, a1, ap2, a2 and cnt fields, in
        // list order. Returns null for a null or empty list, and if a put throws, the items added
        // before it are still returned.
        JSONArray jsonArray = null;
        if (againBuyEntityList != null && againBuyEntityList.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (int i = 0; i < againBuyEntityList.size(); i++) {
                    JSONObject object = new JSONObject();
                    OrderAgainBuyEntity obj = againBuyEntityList.get(i);
                    object.put("id", obj.id);
                    object.put("ap1", obj.ap1);
                    object.put("a1", obj.a1);
                    object.put("ap2", obj.ap2);
                    object.put("a2", obj.a2);
                    object.put("cnt", obj.cnt);
                    jsonArray.put(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    private JSONArray toArray(JSONObject jsoninfo) {
        // Collects the object's values in key iteration order and drops the keys; a value that
        // cannot be read is skipped. The argument must be non-null, since keys() is called on it
        // directly.
        JSONArray json = new JSONArray();
        Iterator<String> child = jsoninfo.keys();
        String name = "";
        while (child.hasNext()) {
            name = child.next();
            try {
                json.put(jsoninfo.get(name));
            } catch (JSONException e) {
            }
        }

        return json;
    }

    private void getCartList(String userId) {
        // goodsCid and the again-buy array go with each list request while they are set; both are
        // null for a plain cart launch.
        JSONArray jsonArray = null;
        if (againBuyEntityList != null && againBuyEntityList.size() > 0) {
            jsonArray = againShopCarJsonArray(againBuyEntityList);
        }

        CartRequestHelper.getCartListByUser(this, userId, goodsCid, jsonArray);
    }

    /**
     * 删除选中的订单
     */
    private void deleteCarItem() {
        // Works on the checked copies, so only checked items are collected; the confirm dialog
        // shows their count.
        List<CartOrderBean> beans = getCheckOrderbean();
        if (beans != null && !beans.isEmpty()) {
            // A new list is assigned on each call, and it must still hold these items when the
            // 8194 response arrives, since removeDeleteItem reads it then.
            checkCarOderDetailBeans = new ArrayList<>();
            for (CartOrderBean tempOrder : beans) {
                if (tempOrder.getCartlist() != null && !tempOrder.getCartlist().isEmpty()) {
                    checkCarOderDetailBeans.addAll(tempOrder.getCartlist());
                }
            }
            if (checkCarOderDetailBeans.isEmpty()) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip2());
            } else {
                 customDialog = DialogUtils.ComfirmDialog.showCountDialog(mContext, checkCarOderDetailBeans.size(), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        deleteGoodByCart(checkCarOderDetailBeans);
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.cancel();
                        }
                    }
                });

            }
        } else {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip2());
        }
    }

    private void deleteGoodByCart(List<CartOrderDetailBean> checkCarOderDetailBeans) {
        // Sends only the cart ids as a JSON array; the rows are removed locally after the success
        // response, not here.
        if (checkCarOderDetailBeans != null && !checkCarOderDetailBeans.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (CartOrderDetailBean cartOrder : checkCarOderDetailBeans) {
                jsonArray.put(cartOrder.getCartid());
            }
            CartRequestHelper.deleteGoodByCart(this, userId, true, jsonArray);
        }
    }


    /**
     * get the total price
     *
     * @return total price
     */
    private double getTotalPrice() {
        // Sums the subtotals of checked items across all shops, including shops that cannot be
        // checked out together, and skips null or empty subtotals. A non-numeric subtotal would
        // make parseDouble throw NumberFormatException. Example: checked subtotals "10.5" and "4"
        // give 14.5.
        double totalPrice = 0;
        if (orders != null) {
            for (CartOrderBean cartOrderBean : orders) {
                List<CartOrderDetailBean> items = cartOrderBean.getCartlist();
                if (items != null) {
                    for (CartOrderDetailBean childOrderBean : items) {
                        if (childOrderBean.isCheck()) {
                            String subtotal = childOrderBean.getSubtotal();
                            if (!StringUtils.isNullOrEmpty(subtotal)) {
                                totalPrice = MathExtendUtil.add2(totalPrice, Double.parseDouble(subtotal));
                            }
                        }

                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * 获取总价格
     */
    private double getTotalPrice(List<CartOrderDetailBean> carts) {
        // Unlike the no-argument version, this ignores check flags and sums every item in the list
        // it is given.
        double totalPrice = 0;
        if (carts != null) {
            for (CartOrderDetailBean cartOrderBean : carts) {
                String subtotal = cartOrderBean.getSubtotal();
                if (!StringUtils.isNullOrEmpty(subtotal)) {
                    totalPrice = MathExtendUtil.add2(totalPrice, Double.parseDouble(subtotal));
                }
            }
        }
        return totalPrice;
    }

    private void showBottomView() {
        // The button is first reset to enabled and red with the tip hidden, then each rule that
        // fails disables it: nothing checked, more than one shop, a closed shop, mixed send types
        // within the shop, or a home-delivery total under the shop's minimum. The tip shows the
        // first rule that fails.
        double totalPrice = getTotalPrice();

        totalPriceTv.setText(MathExtendUtil.trimTrailingZero("" + totalPrice));
        tipTv.setVisibility(View.GONE);
        tipTv.setTextColor(selcolor);
        ok.setEnabled(true);
        ok.setBackgroundColor(selcolor);

        List<CartOrderBean> cartOrderBeenList = getCheckOrderbean();
        if (cartOrderBeenList == null || cartOrderBeenList.isEmpty()) {
            ok.setEnabled(false);
            ok.setBackgroundColor(dcolor);
        } else {
            if (cartOrderBeenList.size() > 1) {// 勾选了多个店铺
                String moreSeller = getString(R.string.cart_more_seller);
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("温馨提示：" + moreSeller);
                ok.setEnabled(false);
                ok.setBackgroundColor(dcolor);
            } else {
                CartOrderBean orderBean = cartOrderBeenList.get(0);
                if (orderBean.getIsClose() == 1) {// 店铺已关闭

                    String content = orderBean.getShopName() + getString(R.string.shop_already_close);
                    tipTv.setVisibility(View.VISIBLE);
                    tipTv.setText("温馨提示：" + content);
                    ok.setEnabled(false);
                    ok.setBackgroundColor(dcolor);
                } else {
                    List<CartOrderDetailBean> beens = orderBean.getCartlist();
                    // getCheckOrderbean keeps a shop's list only when it holds checked items, so
                    // index 0 exists here.
                    int firstSendType = beens.get(0).getSend_type();

                    boolean sameWindowType = true;

                    for (CartOrderDetailBean orderDetailBean : beens) {
                        if (orderDetailBean.getSend_type() != firstSendType) {
                            // 同一家店铺但是送货方式不一样
                            sameWindowType = false;
                            break;
                        }
                    }

                    if (!sameWindowType) {
                        tipTv.setVisibility(View.VISIBLE);
                        tipTv.setText("温馨提示：送货上门与到店体验商品需分开结算");
                        ok.setEnabled(false);
                        ok.setBackgroundColor(dcolor);
                    } else {

                        // Only send type 0 has a minimum order; other types skip this check and
                        // leave checkout enabled.
                        if (firstSendType == 0) {// 送货上门
                            // Example: a minimum of 30 and a total of 22.5 give a shortfall of
                            // 7.5; the tip names the minimum and the 7.5 gap, and the button is
                            // disabled.
                            if (totalPrice < orderBean.getLeast_money()) {
                                tipTv.setVisibility(View.VISIBLE);
                                tipTv.setTextColor(balckColor);
                                String leastMoneyS = "" + MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero("" + orderBean.getLeast_money());
                                double falkMoney = MathExtendUtil.subtract2(orderBean.getLeast_money(), totalPrice);


                                String falkMoneyS = MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero("" + falkMoney);
                                StringBuffer tipContent = new StringBuffer();
                                tipContent.append("温馨提示：该商铺满");
                                tipContent.append(leastMoneyS);
                                tipContent.append("起送");
                                // start and end enclose only the "(还差...)" part, so just the
                                // shortfall gets the highlight color while the rest of the tip
                                // uses balckColor.
                                int start = tipContent.length();
                                tipContent.append("(还差");
                                tipContent.append(falkMoneyS);
                                tipContent.append(")");
                                int end = tipContent.length();
                                ok.setEnabled(false);
                                ok.setBackgroundColor(dcolor);
                                SpannableString spannableString = new SpannableString(tipContent.toString());
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f41c1c")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tipTv.setText(spannableString);
                            }
                        }
                    }

                }
            }
        }

    }

    private void changeCheckAll(boolean isChecked) {
        // Sets the same flag on every shop and item, then redraws the list and recomputes the
        // bottom bar.
        if (orders != null) {
            for (CartOrderBean orderBean : orders) {
                orderBean.setCheck(isChecked);
                List<CartOrderDetailBean> cartOrderDetailBeens = orderBean.getCartlist();
                if (cartOrderDetailBeens != null) {
                    for (CartOrderDetailBean orderDetailBean : cartOrderDetailBeens) {
                        orderDetailBean.setCheck(isChecked);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            showBottomView();
        }
    }

    private void initfilter() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(
                "com.ralnevio.luzhaitongcheng.product.order.success.action");
        // Registers on the app-local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager in this process reach the receiver, which reloads the cart.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mPaySuccedReceiver = new PaySuccedReceiver();
        localBroadcastManager.registerReceiver(mPaySuccedReceiver, intentFilter);
    }

    private void initBottomView() {
    }

    private void initListView() {
        listview = pullToExpandLv.getRefreshableView();
        pullToExpandLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只能下拉刷新
        pullToExpandLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A refresh with queued edits sends them first with flag 0, and the 8195 success
                // then reloads the list; with nothing queued, the list is reloaded directly.
                if (mCarts != null) {
                    CartRequestHelper.updateCarallnum(CartActivity.this, userId, "back", mCarts, toArray(mOacid));
                } else {
                    getCartList(userId);
                }
            }
        });
        // Removes the default expand arrow; groups are expanded in displayData instead.
        listview.setGroupIndicator(null);
        adapter = new CartAdapter(this, orders);
        listview.setAdapter(adapter);
        adapter.setListeners(new CartAdapter.OnGroupCheckListener() {
            @Override
            public void onGroupChecked(CartOrderBean orderBean) {
                // Check changes only recompute the bottom bar here; no request is sent.
                showBottomView();
            }
        }, new CartAdapter.OnChildrenListener() {
            @Override
            public void onChildChecked(CartOrderBean orderBean, CartOrderDetailBean orderDetailBean) {
                showBottomView();
            }
        }, new CartAdapter.OnChildrenNumberListener() {
            @Override
            public void onChildNumberChanged(CartOrderDetailBean orderDetailBean, int number) {
                // Stepper changes are queued through updateGoodByCart, which also updates the
                // bean's quantity and subtotal.
                updateGoodByCart(orderDetailBean, number);
            }
        }, new CartAdapter.CartNumberListener() {// 输入商品数量
            @Override
            public void onCartNumberChanged(CartOrderDetailBean orderDetailBean) {
                CartBuyNumberDialog carNumberDialog = new CartBuyNumberDialog(mContext,
                        orderDetailBean, new CartBuyNumberDialog.OnChildrenNumberListener() {
                    @Override
                    public void onNumberConfirmed(CartOrderDetailBean orderDetailBean, int number) {
                        updateGoodByCart(orderDetailBean, number);
                        // Unlike the stepper path, the dialog path also redraws the list after
                        // updating the bean.
                        adapter.notifyDataSetChanged();
                    }
                });
                carNumberDialog.show();
            }
        });
        adapter.setItemClickListener(new CartAdapter.GroupChildItemClickListener() {

            @Override
            public void onChildItemClick(CartOrderBean orderBean, CartOrderDetailBean detailBean) {
                // typeid 0 opens ProductDetailsActivity by goods_id; any other typeid opens the
                // optimization details page by the item id.
                if (detailBean.getTypeid() == 0) {
                    ProductDetailsActivity.laucnher(mContext, "" + detailBean.getGoods_id());
                } else {
                    OptimizationProductDetailsActivity.laucnherGeneral(mContext, "" + detailBean.getId());
                }
            }
        });
    }

    private void updateGoodByCart(CartOrderDetailBean orderDetailBean,
                                  int number) {
        // Queues the new quantity under the cart id, so repeated edits to one item keep only the
        // last number. It then updates the matching bean: quantity, checked flag, and subtotal as
        // price times number, so a price of "12.5" and number 3 give "37.5". The shop is marked
        // checked only when all its items are checked. Nothing is sent here; the queue goes out on
        // back, refresh or checkout.
        int cartId = orderDetailBean.getCartid();
        int oacid = orderDetailBean.getOacid();

        // Both objects are created together, so mOacid is never null while mCarts is set.
        if (mCarts == null) {
            mOacid = new JSONObject();
            mCarts = new JSONObject();
        }
        try {
            mCarts.put("" + cartId, number + "");
            mOacid.put(cartId + "", oacid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CartOrderBean checkOrderBean = null;
        for (CartOrderBean orderBean : orders) {
            for (CartOrderDetailBean detail : orderBean.getCartlist()) {
                if (detail.getCartid() == cartId) {
                    detail.setGoods_number(number);
                    detail.setCheck(true);
                    detail.setSubtotal("" + MathExtendUtil.multiplyStrings(detail.getGoods_price(), "" + number));
                    checkOrderBean = orderBean;
                }
            }

            if (checkOrderBean != null) {
                List<CartOrderDetailBean> tempBeans = checkOrderBean.getCartlist();
                boolean isCheck = true;
                if (tempBeans != null) {
                    for (CartOrderDetailBean tempDetailBean : tempBeans) {
                        if (!tempDetailBean.isCheck()) {
                            isCheck = false;
                            break;
                        }
                    }
                }
                checkOrderBean.setCheck(isCheck);
            }
        }
        showBottomView();
    }

    private List<CartOrderBean> getCheckOrderbean() {
        // Returns clones of the shops that hold checked items, with each clone's list narrowed to
        // those items through setCartlist on the clone. A shop whose list is null is added as its
        // unchanged clone. The result is an empty list when nothing is checked, and null only if
        // orders is null.
        List<CartOrderBean> result = null;
        if (orders != null) {
            result = new ArrayList<>();
            for (CartOrderBean orderBean : orders) {

                CartOrderBean tempCartOrderBean = null;
                try {
                    tempCartOrderBean = (CartOrderBean) orderBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                List<CartOrderDetailBean> orderDetailBeens = orderBean.getCartlist();
                if (orderDetailBeens != null) {
                    List<CartOrderDetailBean> orderDetailsResult = new ArrayList<>();
                    for (CartOrderDetailBean orderDetailBean : orderDetailBeens) {
                        if (orderDetailBean.isCheck()) {
                            orderDetailsResult.add(orderDetailBean);
                        }
                    }
                    if (orderDetailsResult.isEmpty()) {
                        tempCartOrderBean = null;
                    } else {
                        tempCartOrderBean.setCartlist(orderDetailsResult);
                    }
                }
                if (tempCartOrderBean != null) {
                    result.add(tempCartOrderBean);
                }
            }
        }
        return result;
    }

    private void initTitleBar() {
        setTitle(getString(R.string.title_cart));
        setmOnLeftClickListener(new BaseTitleBarActivity.OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                // Routes the title-bar back button through onBackPressed, so queued edits are sent
                // and the item count is returned.
                onBackPressed();
            }
        });

        setmOnRightClickListener(new BaseTitleBarActivity.OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View view) {
                // Toggles between 1 and 2; from 0 it goes to 1.
                if (rightClickStatus == 1) {
                    rightClickStatus = 2;
                } else {
                    rightClickStatus = 1;
                }
                showRight();
            }
        });

        setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {

            @Override
            public void onNoDataClick() {
                // The no-data view's button opens FindJumpShopActivity and closes the cart.
                IntentUtils.startActivityClearTop(mContext, FindJumpShopActivity.class);
                finish();
            }
        });
    }


    private void showRight() {
        // State 1 ends with the price bar shown and delete hidden, state 2 the reverse, each with
        // matching title text; any other value only clears the title text.
        if (rightClickStatus == 1) {// 编辑
            bottomDeleteBtn.setVisibility(View.VISIBLE);
            setRightTxt("编辑");
            bottomPriceLy.setVisibility(View.VISIBLE);
            bottomDeleteBtn.setVisibility(View.GONE);
        } else if (rightClickStatus == 2) {
            bottomDeleteBtn.setVisibility(View.GONE);
            setRightTxt("完成");
            bottomPriceLy.setVisibility(View.GONE);
            bottomDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            setRightTxt(null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initfilter; localBroadcastManager is set there during
        // initWidget.
        localBroadcastManager.unregisterReceiver(mPaySuccedReceiver);
    }

    private class PaySuccedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads the cart with the same user id and again-buy data.
            getCartList(userId);
        }

    }

}
