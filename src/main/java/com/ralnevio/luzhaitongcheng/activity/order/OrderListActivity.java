/*
 * Shows one order status's orders as a paged list, with an optional order-type filter picked from
 * a popup under the title bar. Each load sends the cached login id, type filter, status and page
 * number through OrderRequestHelper. The result comes back by tag to dispatchNetResponse, and
 * setData writes it into mOrderAllList, the same list the adapter draws from. Row taps open a
 * details screen chosen by order kind. Row buttons confirm, cancel, delete, pay or buy again, and
 * mPosition remembers the row so the server reply can remove it. EventBus events and a local
 * upload broadcast change or drop rows when orders change on other screens.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewPayActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsPayAgioActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.map.RunErrandsRideRouteActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.order.OrderListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderAllListBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatus;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.eventbus.OrderUpdatePriceEvent;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.OrderTypeCheckWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseTitleBarActivity {
    private Unbinder mUnbinder;
    @BindView(R.id.order_refresh_layout)
    AutoRefreshLayout orderRefreshLayout;

    /**
     * The one list shared with mOrderListAdapter: every add, remove or clear here must be followed
     * by a refresh of orderRefreshLayout, or the rows on screen go out of step with the data.
     */
    private List<OrderAllListBean> mOrderAllList;
    private OrderListAdapter mOrderListAdapter;

    /**
     * Zero-based page sent with each list request. It is reset to 0 for a fresh load or pull-down
     * and advanced in setData only when a full page of 10 arrives.
     */
    private int mPage;
    /**
     * Type filter from the popup; an empty string leaves the title without a suffix and sends no
     * type value beyond the empty one.
     */
    private String orderType = "";
    /**
     * Read from user preferences in initLoadingData. Pull-down and load-more reuse it, and the
     * detail, confirm, cancel and delete paths read its id directly.
     */
    private LoginBean mLoginBean;
    /**
     * Row index of the order awaiting a confirm or delete reply. Set by runErrandsClick and
     * confirmOrder before the request, then used by the 4611, 5895 and 4613 branches to remove
     * that row; 4611 puts it back to -1.
     */
    private int mPosition;

    /**
     * Intent extra keys: COME_CODE carries the order status as an int, COME_TYPE the type filter
     * as a string.
     */
    public static final String COME_CODE = "code";
    public static final String COME_TYPE = "type";
    private String[] orderTypeNameArray;
    private String pushComeType = "";
    /**
     * Status from COME_CODE, defaulting to the ToBePay value. It is sent with every list request
     * and, minus one, indexes orderTypeNameArray for the title.
     */
    private int orderStatus;

    private OrderTypeCheckWindow mOrderTypeWindow;
    private Drawable mDrawableRight;
    private String titleName;

    @BindView(R.id.mean_up_iv)
    ImageView meanUpIv;

    /**
     * Running sum of vertical scroll distance since the last jump to the top; it is compared with
     * mMaxHeight to show or hide meanUpIv.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    /**
     * 打开订单列表
     *
     * @param mContext
     * @param code
     */
    public static void lanuchActivity(Context mContext, int code) {
        // Puts only the status code in the bundle, so COME_TYPE is absent and init reads a null
        // type, which starts a load at once.
        Bundle bundle = new Bundle();
        bundle.putInt(COME_CODE, code);
        IntentUtils.startActivityClearTopWithBundle(mContext, OrderListActivity.class, bundle);
    }

    /**
     * 打开订单列表
     *
     * @param mContext
     * @param code
     * @param type
     * @param launchMode
     */
    public static void lanuchActivity(Context mContext, int code, String type, int launchMode) {
        // Adds a type filter to the launch, which makes init wait for a type selection instead of
        // loading at once.
        Intent orderList = new Intent(mContext, OrderListActivity.class);
        // The flag set here is overwritten by setFlags, and NEW_TASK is then added in both cases,
        // so launchMode 1 gives NEW_TASK alone and any other value gives CLEAR_TOP plus NEW_TASK.
        if (launchMode == 1) {
            orderList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            orderList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        orderList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        orderList.putExtra(COME_CODE, code);
        orderList.putExtra(COME_TYPE, type);
        mContext.startActivity(orderList);
    }



    private void init() {
        // Threshold for the back-to-top button: one and a half screen heights, e.g. a 1920-pixel
        // screen gives 2880 pixels of scrolling before it appears.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        pushComeType = getIntent().getStringExtra(COME_TYPE);
        orderTypeNameArray = getResources().getStringArray(R.array.order_list_window_array);
        orderStatus = getIntent().getIntExtra(COME_CODE, ProductOrderStatus.ToBePay.getValue());

        // Tints the drop-down arrow shown beside the title with the skin's sub-text color; before
        // Lollipop a color filter stands in for setTint.
        mDrawableRight = getResources().getDrawable(
                R.drawable.narrow_down_arrow_dark);
        mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(),
                mDrawableRight.getIntrinsicHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDrawableRight.setTint(SkinUtils.getInstance().getSubTextColor());
        } else {
            mDrawableRight.setColorFilter(SkinUtils.getInstance().getSubTextColor(), PorterDuff.Mode.SRC_IN);
        }
        setTitleTxtDrawable(mDrawableRight);
        // getTitleName needs orderTypeNameArray and orderStatus, so both must be read before this
        // line. The word 订单 is then stripped for the shorter title.
        titleName = getTitleName();
        setTitle(titleName.replace("订单", ""));
        // Choosing a type stores its code in orderType, adds the type name to the title in
        // brackets (none for an empty code) and restarts loading from page 0.
        mOrderTypeWindow = new OrderTypeCheckWindow(mContext, new OrderTypeCheckWindow.OrderTypeListener() {
            @Override
            public void onOrderTypeSelected(int position) {
                mOrderTypeWindow.dismiss();
                orderType = mOrderTypeWindow.getOrderTypes().get(position).type;
                if (StringUtils.isNullOrEmpty(orderType)) {
                    setTitle(titleName.replace("订单", ""));
                } else {
                    setTitle(titleName.replace("订单", "") + "(" + mOrderTypeWindow.getOrderTypes().get(position).name + ")");
                }
                initLoadingData();

            }
        });

        // Presets the popup to the type passed in the intent; orderType itself changes only in the
        // selection listener.
        mOrderTypeWindow.selectType(pushComeType);
        setmOnCenterClickListener(new BaseTitleBarActivity.OnTitleBarCenterClickListener() {
            @Override
            public void onCenterClick(View v) {
                /**
                 * 改变类型样式
                 */
                mOrderTypeWindow.show(getTitleBarLineView());
            }
        });
        mOrderAllList = new ArrayList<OrderAllListBean>();
        mOrderListAdapter = new OrderListAdapter(mContext, mOrderAllList);
        orderRefreshLayout.setAdapter(mOrderListAdapter);
        orderRefreshLayout.setItemSpacing(0);
        // Load-more asks for the current mPage, which setData has already advanced, while
        // pull-down resets to page 0 first.
        orderRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getAllOrderListThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        mOrderListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jumpOrderType(position);
            }
        });

        // Buttons carry their row position as an Integer tag; a click whose tag is missing or of
        // another type is ignored.
        mOrderListAdapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int position = (int) v.getTag();
                    operationType(position, v);
                }
            }
        });
        // The range check stops a stale position from throwing. The list is then refreshed whether
        // or not a row was removed.
        mOrderListAdapter.setFinishClickListener(new OrderListAdapter.FinishClick() {
            @Override
            public void onFinish(int position) {
                if (position < mOrderAllList.size()) {
                    mOrderAllList.remove(position);
                }
                if (mOrderAllList.isEmpty()) {
                    loadNoData("暂无订单");
                }
                orderRefreshLayout.refreshData();
            }
        });
        // When a type came with the intent, this method starts no load itself; the first request
        // waits for initLoadingData through another path, such as the type listener above.
        if (StringUtils.isNullOrEmpty(pushComeType)) {
            initLoadingData();
        }

        orderRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sums dy (negative when scrolling up), so the button hides again once the total
                // drops back to the threshold or below.
                scrollHeight = scrollHeight + dy;
                if(scrollHeight > mMaxHeight){
                    meanUpIv.setVisibility(View.VISIBLE);
                }else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getTitleName() {
        // orderStatus is used as a one-based index: status 1 gives the first name in
        // order_list_window_array, and a status of 0 or beyond the array length would throw.
        return orderTypeNameArray[orderStatus - 1];
    }

    private void initLoadingData() {
        // Shows the loading state, restarts from page 0 and re-reads the login before requesting.
        // A missing login ends in loadFailure without any request.
        loading();
        mPage = 0;
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        getAllOrderListThread();
    }

    /**
     * 刷新下拉
     */
    private void pullDown() {
        mPage = 0;
        getAllOrderListThread();
    }

    /**
     * 全部订单
     */
    private void getAllOrderListThread() {
        // With no login no request is sent and the failure view is shown instead;
        // LoadingFarlureClickCallBack then retries through initLoadingData.
        if (mLoginBean != null) {
            OrderRequestHelper.getAllOrdersMethod(this, mLoginBean.id, orderType, orderStatus, mPage);
        }else{
            loadFailure();
        }
    }

    /**
     * 跳转到订单详情
     *
     * @param position
     */
    private void jumpOrderType(int position) {
        // Chooses the detail screen from ordertype. For kind 3 the mode depends on whether
        // pinPeriod is set; any other kind falls back to ladBuy, then freeBuy, then normal. Every
        // branch except the ladder one reads mLoginBean.id, so a login must already be loaded.
        OrderAllListBean orderAllList = mOrderAllList.get(position);
        switch (orderAllList.ordertype) {
            case 1:             // 外卖订单
                TakeAwayNewOrderDetailsActivity.launcher(mContext, orderAllList.orderid, mLoginBean.id);
                break;
            case 2:             // 跑腿订单
                RunErrandsNewOrderDetailsActivity.launcher(mContext, mLoginBean.id, orderAllList.orderid);
                break;
            case 3:             // 限时限量、拼团订单
                if (StringUtils.isNullOrEmpty(orderAllList.pinPeriod)) {
                    OrderListDetailsActivity.launcher(mContext, orderAllList.orderid, mLoginBean.id, OrderListDetailsActivity.OPTIMIZATION_NORMAL);
                } else {
                    OrderListDetailsActivity.launcher(mContext, orderAllList.orderid, mLoginBean.id, OrderListDetailsActivity.OPTIMIZATION_GPIN);
                }
                break;
            default:            // 普通订单
                if (orderAllList.ladBuy == 1) {
                    /**阶梯团*/
                    LadderGroupOrderDetailsActivity.launcher(mContext,orderAllList.orderid,false);
                }else if (orderAllList.freeBuy == 1){
                    OrderListDetailsActivity.launcher(mContext, orderAllList.orderid, mLoginBean.id, OrderListDetailsActivity.OPTIMIZATION_FREE);
                }  else {
                    OrderListDetailsActivity.launcher(mContext, orderAllList.orderid, mLoginBean.id, OrderListDetailsActivity.NORMAL);
                }
                break;
        }
    }

    /**
     * 操作类型
     *
     * @param position
     * @param view
     */
    private void operationType(int position, View view) {
        // A type 1 order clicked on any button but btn_2 falls through to the status checks, as do
        // all other kinds except 2. A status outside 1, 5 and 6 does nothing.
        OrderAllListBean orderAllList = mOrderAllList.get(position);
        // Check order matters. A takeaway order's second button opens its details, and run-errand
        // orders are routed by button. Only the rest are decided by orderStatus: 1 opens details,
        // 5 confirms, 6 buys again. A takeaway click on another button still reaches the status
        // checks.
        if (orderAllList.ordertype == 1
                && view.getId() == R.id.order_list_btn_2_tv) {
            jumpOrderType(position);
        } else if (orderAllList.ordertype == 2) {   // 跑腿订单
            runErrandsClick(position, view);
        } else if (orderAllList.orderStatus == 1) {
            jumpOrderType(position);
            return;
        } else if (orderAllList.orderStatus == 5) {
            confirmOrder(orderAllList, position);
            return;
        } else if (orderAllList.orderStatus == 6) {
            againBuy(orderAllList);
        }
    }

    /**
     * 跑腿订单的按钮操作
     */
    private void runErrandsClick(int position, View view) {
        // mPosition is stored first so a later delete or confirm reply removes this row. Only the
        // two row buttons are handled.
        OrderAllListBean orderAllList = mOrderAllList.get(position);
        mPosition = position;
        switch (view.getId()) {
            case R.id.order_list_btn_1_tv:
            case R.id.order_list_btn_2_tv:
                // The action is chosen by comparing the button's current text with string
                // resources. The first match wins, and text matching none of them opens the pay
                // screen through toPay.
                String btnText = ((TextView) view).getText().toString();
                if (getString(R.string.btn_text_order_1).equals(btnText)) {
                    cancelOrder(orderAllList);
                } else if (getString(R.string.btn_text_order_6).equals(btnText)) {
                    // The same pay screen opens for btn_text_order_6 and btn_text_order_2; only
                    // the second argument differs, 2 versus 1.
                    RunErrandsPayAgioActivity.launcher(mContext, orderAllList.orderid,
                            2, orderAllList.orderName);
                } else if (getString(R.string.btn_text_order_10).equals(btnText)) {
                    // 此按钮不做处理
                } else if (getString(R.string.btn_text_order_2).equals(btnText)) {
                    RunErrandsPayAgioActivity.launcher(mContext, orderAllList.orderid,
                            1, orderAllList.orderName);
                } else if (getString(R.string.btn_text_order_3).equals(btnText)) {
                    RunErrandsRideRouteActivity.laucnher(mContext, orderAllList.orderid);
                } else if (getString(R.string.btn_text_order_4).equals(btnText)) {
                    confirmOrder(orderAllList, position);
                } else if (getString(R.string.btn_text_order_5).equals(btnText)) {
                    delOrder(orderAllList);
                } else if (getString(R.string.btn_text_order_9).equals(btnText)) {
                    RunErrandsMainMapActivity.launcher(mContext, orderAllList.orderid);
                } else {
                    toPay(orderAllList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 确定订单
     *
     * @param entity
     * @param mPosition2
     */
    private void confirmOrder(final OrderAllListBean entity,
                              final int mPosition2) {
        // Without a login no dialog appears. Otherwise the row index is stored only once the user
        // agrees, just before the request whose 4611 reply removes that row.
        if (mLoginBean != null) {
            DialogUtils.ComfirmDialog.showYesNoDialog(mContext, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    mPosition = mPosition2;
                    showProgressDialog();
                    // Sends 6 as the target status plus the order's kind and its pinBuy, ladBuy
                    // and freeBuy flags; both null arguments are passed as they stand.
                    OrderRequestHelper.confirmOrder(OrderListActivity.this, entity.orderid, mLoginBean.id
                            , 6, null, null, entity.ordertype, entity.pinBuy, entity.ladBuy, entity.freeBuy);
                }
            });
        }
    }

    /**
     * 再次购买
     *
     * @param entity
     */
    private void againBuy(OrderAllListBean entity) {
        List<OrderAgainBuyEntity> listLid = new ArrayList<OrderAgainBuyEntity>();

        switch (entity.ordertype) {
            case 0:                        //普通订单
                // Kind 0 keeps only items whose give flag is 0. Kind 3 below copies every item, so
                // there a single gift counts toward the cart-versus-product choice.
                for (OrderAgainBuyEntity o : entity.goods) {
                    if (o.give == 0) { // 非赠品
                        listLid.add(o);
                    }
                }
                // Two or more non-gift items go to the cart. Otherwise the product page opens for
                // the first non-gift item, or the first entry of entity.goods if all are gifts.
                if (listLid.size() > 1) {
                    CartActivity.laucherAgainBuyIt(mContext, mLoginBean.id, entity.shopId, listLid);
                } else {
                    ProductDetailsActivity.laucnher(mContext, (listLid.isEmpty() ? entity.goods : listLid).get(0).id, entity.panicBuy, null);
                }
                break;
            case 1:                            //外卖订单
                IntentUtils.jumpToTakeAwayFromOrder(mContext, entity);
                break;
            case 2:                          //跑腿订单
                IntentUtils.startActivityClearTop(mContext, RunErrandsMainMapActivity.class);
                break;
            case 3:                            //限时限量、拼团
                // For kind 3, two or more items go to the cart. One item opens the group product
                // page when pinBuy is 1, else the general or timed page by the item's typeid. No
                // items leads nowhere.
                if(entity.goods!=null && !entity.goods.isEmpty()){
                    for (OrderAgainBuyEntity o : entity.goods) {
                        listLid.add(o);
                    }
                }
                if(listLid.size()>1){
                    CartActivity.laucherAgainBuyIt(mContext, mLoginBean.id, entity.shopId, listLid);
                }else if (!listLid.isEmpty()) {
                    if (entity.pinBuy == 1) {//拼团
                        OptimizationProductDetailsActivity.laucnherGroup(mContext, entity.goods.get(0).pid, null);
                    } else {
                        if (entity.goods.get(0).typeid == 0) {//普通
                            OptimizationProductDetailsActivity.laucnherGeneral(mContext, entity.goods.get(0).pid);
                        } else {//限时
                            OptimizationProductDetailsActivity.laucnherTime(mContext, entity.goods.get(0).pid, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除订单
     *
     * @param entity
     */
    private void delOrder(final OrderAllListBean entity) {
        // The delete request runs only after the user confirms. Its reply arrives under tag 5895,
        // which removes the row at mPosition set earlier in runErrandsClick.
        DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.text_order_dialog_title_2),
                getString(R.string.text_order_dialog_title_3),
                getString(R.string.text_order_dialog_no_see),
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        showProgressDialog("订单删除中...");
                        RunErrandsHelper.getRunnerOrderDelete(OrderListActivity.this,
                                mLoginBean.id,
                                entity.orderid);
                    }
                }, null).show();
    }

    /**
     * 跑腿订单去付款
     *
     * @param entity
     */
    private void toPay(final OrderAllListBean entity) {
        // Copies the run-errand order's addresses, contacts, fees and ids into a fresh
        // RunErrandsAddOrderBean so the pay screen can work without the list entry.
        RunErrandsAddOrderBean addOrderBean = new RunErrandsAddOrderBean();
        addOrderBean.setOrderId(entity.orderid);
        addOrderBean.setOrderNo(entity.orderNo);
        addOrderBean.setAddTime(entity.addTime);
        addOrderBean.setFaddress(entity.faddress);
        addOrderBean.setFcontact(entity.fcontact);
        addOrderBean.setFmobile(entity.fmobile);
        addOrderBean.setTaddress(entity.taddress);
        addOrderBean.setTcontact(entity.tcontact);
        addOrderBean.setTmobile(entity.tmobile);
        addOrderBean.setOrderType(entity.runOrderType);
        addOrderBean.setActualFee(entity.actualFee);
        RunErrandsNewPayActivity.launcher(mContext, addOrderBean);
    }

    /**
     * 取消订单
     *
     * @param entity
     */
    private void cancelOrder(final OrderAllListBean entity) {
        // Status 1 orders get a different message and confirm label; both dialogs lead to the same
        // cancel request.
        if (entity.orderStatus == 1) {
            DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.dialog_title_text),
                    getString(R.string.text_order_dialog_title_3),
                    getString(R.string.text_order_dialog_confirm_no),
                    new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            cancelOrderThread(entity.orderid);
                        }
                    }, null).show();
        } else {
            DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.dialog_title_text),
                    getString(R.string.text_order_dialog_message),
                    getString(R.string.text_order_dialog_confirm_yes),
                    new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            cancelOrderThread(entity.orderid);
                        }
                    }, null).show();
        }
    }

    /**
     * 取消订单
     *
     * @param orderid
     */
    private void cancelOrderThread(String orderid) {
        // Uses mLoginBean.id, so it must run after a successful initLoadingData; the progress
        // dialog is closed when the reply reaches dispatchNetResponse.
        showProgressDialog("订单取消中...");
        OrderRequestHelper.cancelOrder(this, mLoginBean.id, orderid);
    }

    @Override
    public void setRootView() {
        // ButterKnife must bind before init runs, because init uses orderRefreshLayout and
        // meanUpIv. The EventBus and broadcast registrations made here are undone in onDestroy.
        setContentView(R.layout.activity_order_list);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        //注册上传任务监听
        IntentFilter intentFilter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);

        init();
    }


    @Override
    public void LoadingFarlureClickCallBack() {
        initLoadingData();
    }

    /**
     * 处理请求
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the reply first. Here status "500" is treated as success and "-1"
        // as a network failure wherever it is checked.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4611: // 确认订单
                cancelProgressDialog();
                if (status.equals("500")) {
                    final TakeOrderStatusBean values2 = (TakeOrderStatusBean) responseData;
                    // The row is removed only when the user closes the success dialog, and
                    // mPosition must still point at it then; on failure mPosition is simply reset
                    // to -1.
                    DialogUtils.ComfirmDialog.showSignSuccessDialog(mContext, OrderTipStringUtils.buildRewardTip(values2), new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            mOrderAllList.remove(mPosition);
                            orderRefreshLayout.refreshData();
                            mPosition = -1;
                            if (mOrderAllList.size() == 0) {
                                loadNoData(TipStringUtils.getTipTextUpperC());
                            }
                        }
                    });
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                    mPosition = -1;
                }
                break;
            case 4873:   // 获取全部订单
                // Loading and refresh indicators stop for every outcome. A null or non-list
                // success payload means no data: the empty view on page 0, or the end-of-list
                // footer on later pages.
                loadSuccess();
                orderRefreshLayout.finishRefresh();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof List) {
                        List<OrderAllListBean> orderAllList = (List<OrderAllListBean>) responseData;
                        setData(orderAllList);
                    } else {
                        if (mPage == 0) {
                            loadNoData(TipStringUtils.getTipTextUpperC());
                        } else {
                            orderRefreshLayout.setLoadNoMore();
                        }
                    }

                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());

                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 5895:       // 跑腿订单删除
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // No range check is made here, so mPosition must still match the row that
                    // runErrandsClick recorded.
                    mOrderAllList.remove(mPosition);
                    if (mOrderAllList.isEmpty()) {
                        loadNoData();
                    }else{
                        orderRefreshLayout.refreshData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 4613:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    try {
                        // On success the payload arrives in responseJson. Its "msg" field is itself a
                        // JSON string holding order_desc and order_status.
                        String msg = new JSONObject(responseJson).getString("msg");
                        JSONObject jsonObject = new JSONObject(msg);
                        String order_desc = jsonObject.getString("order_desc");
                        // The status is read only so that a missing or non-integer order_status
                        // throws into the catch below, which then skips both the toast and the row
                        // removal.
                        jsonObject.getInt("order_status");
                        ToastUtils.showShortToastText(this, order_desc);

                        mOrderAllList.remove(mPosition);
                        if (mOrderAllList.isEmpty()) {
                            loadNoData("暂无订单");
                        }
                        orderRefreshLayout.refreshData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置数据
     *
     * @param orderBeen
     */
    private void setData(List<OrderAllListBean> orderBeen) {
        // Page 0 replaces the list and resets the scroll position, the scroll counter and the
        // back-to-top button, so a fresh load always starts at the top.
        if (mPage == 0) {
            mOrderAllList.clear();
            orderRefreshLayout.scrollToPosition(0);
            scrollHeight = 0;
            meanUpIv.setVisibility(View.GONE);
        }
        // An empty page shows the failure state for that page number and also counts as the last
        // page. Ten or more items advance mPage: e.g. 10 rows on page 0 set mPage to 1 and
        // re-enable load-more, while 7 rows mark the end.
        if (orderBeen != null) {
            if (orderBeen.size() > 0) {
                mOrderAllList.addAll(orderBeen);
            } else {
                loadFailure(mPage);
            }
            if (orderBeen.size() >= 10) {
                mPage++;
                orderRefreshLayout.resetLoadStatus();
            } else {
                orderRefreshLayout.setLoadNoMore();
            }
        } else {
            loadFailure(mPage);
            orderRefreshLayout.setLoadFailed();
        }
        orderRefreshLayout.refreshData();
    }

    /**
     * Listens for upload task broadcasts and acts only on status 2. For order and takeaway-order
     * tasks it marks the matching order as commented, then updates the upload indicator.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem uploadItem = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Only status 2 passes this return, so the check repeated below is always true
                // once reached.
                if (uploadItem.getStatus() != 2) {
                    return;
                }
                if (uploadItem.getType() == TaskType.ORDER.getCode()
                        || TaskType.TAKEAWAY_ORDER.getCode() == uploadItem.getType()) {
                    if (uploadItem.getStatus() == 2) {
                        discussSuccedChangeState(uploadItem);
                    }
                    initUploadTaskView(uploadItem.getUserId());
                }
            }
        }
    };

    /**
     * 评价成功之后改变状态
     */
    private void discussSuccedChangeState(UploadItem item) {
        if (item != null) {
            // The uploaded bean's bbsforumid is the id refreshOrder matches against item lid
            // values or order ids.
            PublishSetBean entity = item.getBean();
            refreshOrder(entity.bbsforumid);
        }
    }

    private void initUploadTaskView(String userId) {

        if (StringUtils.isNullOrEmpty(userId)) {
            return;
        }
        // Only ORDER-type tasks still uploading are counted for the given user; the indicator is
        // shown when at least one exists.
        List<TaskInfoEntity> datas = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.ORDER.getCode());
        if (datas == null || datas.isEmpty()) {
            showUploadView(false);
        } else {
            showUploadView(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the EventBus and local broadcast registrations made in setRootView, so this
        // destroyed screen gets no more callbacks; views are unbound last.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        mOrderTypeWindow = null;
        mUnbinder.unbind();
    }

    /**
     * 刷新某单
     *
     * @param orderId 订单id
     */
    private void refreshOrder(String orderId) {
        // Kinds 0 and 3 match orderId against each item's lid; other kinds match the order's own
        // orderid. A single-item order is marked at the first lid match.
        for (OrderAllListBean o : mOrderAllList) {
            if (o.ordertype == 0 || o.ordertype == 3) {
                // With several items, the order counts as commented only once every item has cmt
                // 1. The loop stops once the matching order becomes complete.
                if (o.goods != null && o.goods.size() > 1) {
                    boolean matched = false;
                    for (OrderAgainBuyEntity o1 : o.goods) {
                        if (o1.lid.equals(orderId)) {
                            o1.cmt = 1;
                            matched = true;
                        }
                    }
                    boolean isComplete = true;

                    for (OrderAgainBuyEntity o1 : o.goods) {
                        if (o1.cmt == 0) {
                            isComplete = false;
                            break;
                        }
                    }
                    if (isComplete) {
                        // isCmt can become 1 here even when orderId matched no item in this order,
                        // because the check only asks whether every item has cmt set.
                        o.isCmt = 1;
                        if (matched) {
                            break;
                        }
                    }
                } else if (o.goods != null) {
                    for (OrderAgainBuyEntity o1 : o.goods) {
                        if (o1.lid.equals(orderId)) {
                            o.isCmt = 1;
                            break;
                        }
                    }
                }
            } else {
                if (o.orderid.equals(orderId)) {
                    o.isCmt = 1;
                    break;
                }
            }
        }
        orderRefreshLayout.refreshData();
    }

    /**
     * 删除移除列表
     *
     * @param entity
     */
    private void removeCancelId(OrderAllListBean entity) {
        // On the cancelled-orders list the entry stays, since it still belongs there; any other
        // status list drops it.
        if (orderStatus != ProductOrderStatus.Cancel.getValue()) {
            mOrderAllList.remove(entity);
            if (mOrderAllList.isEmpty()) {
                loadNoData("暂无订单");
            }
            orderRefreshLayout.refreshData();
        }
    }

    /**
     * 删除、跑腿
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDiscussEvent(OrderTypeEvent event) {
        if (event != null) {
            OrderAllListBean entity = null;
            for (int i = 0; i < mOrderAllList.size(); i++) {
                // event.title carries the order id. Only the first matching row is used, and an
                // unknown id is ignored.
                if (mOrderAllList.get(i).orderid.equals(event.title)) {
                    entity = mOrderAllList.get(i);
                    break;
                }
            }
            if (entity == null) {
                return;
            }
            if (entity.ordertype == 2) {
                onRunOrderStateEvent(event);
            } else {
                // For non-run-errand orders 4112 and 4114 both go through removeCancelId, 4113
                // through alipaySucced, and any other code marks the order as commented.
                if (event.orderType == 4112) {
                    removeCancelId(entity);
                } else if (event.orderType == 4113) {
                    alipaySucced(entity);
                } else if (event.orderType == 4114) {
                    removeCancelId(entity);
                } else {
                    refreshOrder(event.title);
                }
            }
        }

    }

    /**
     * 支付成功
     *
     * @param entity
     */
    private void alipaySucced(OrderAllListBean entity) {
        // Removed only when this list shows the ToBePay status; on any other status list the row
        // stays.
        if (orderStatus == ProductOrderStatus.ToBePay.getValue()) {//未支付状态下移除
            mOrderAllList.remove(entity);
            if (mOrderAllList.isEmpty()) {
                loadNoData("暂无订单");
            }
            orderRefreshLayout.refreshData();
        }
    }


    /**
     * 跑腿订单状态变化
     *
     * @param event
     */
    public void onRunOrderStateEvent(OrderTypeEvent event) {
        // Searches by order id again and acts on the first match only. 4112, 4114, 4118 and 4119
        // remove the row with no status check, 4116 and 4117 add event.price to totalFee, and 4113
        // removes only on the ToBePay list.
        for (int i = 0; i < mOrderAllList.size(); i++) {
            OrderAllListBean orderAllListBean = mOrderAllList.get(i);
            if (orderAllListBean.orderid.equals(event.title)) {
                if (event.orderType == 4113) {
                    alipaySucced(orderAllListBean);
                } else if (event.orderType == 4114) {
                    mOrderAllList.remove(orderAllListBean);
                    if (mOrderAllList.isEmpty()) {
                        loadNoData("暂无订单");
                    }
                    orderRefreshLayout.refreshData();
                } else if (event.orderType == 4118) {
                    mOrderAllList.remove(orderAllListBean);
                    if (mOrderAllList.isEmpty()) {
                        loadNoData("暂无订单");
                    }
                    orderRefreshLayout.refreshData();
                } else if (event.orderType == 4119) {
                    mOrderAllList.remove(orderAllListBean);
                    if (mOrderAllList.isEmpty()) {
                        loadNoData("暂无订单");
                    }
                    orderRefreshLayout.refreshData();
                } else if (event.orderType == 4116) {
                    // Adds rather than replaces, e.g. a totalFee of 12.5 with event.price 3
                    // becomes 15.5; only that row is redrawn.
                    orderAllListBean.totalFee = MathExtendUtil.add2(orderAllListBean.totalFee, event.price);
                    orderRefreshLayout.notifyItemRangeChanged(i,1);
                } else if (event.orderType == 4117) {
                    orderAllListBean.totalFee = MathExtendUtil.add2(orderAllListBean.totalFee, event.price);
                    orderRefreshLayout.notifyItemRangeChanged(i,1);
                } else if (event.orderType == 4112) {
                    mOrderAllList.remove(orderAllListBean);
                    if (mOrderAllList.isEmpty()) {
                        loadNoData("暂无订单");
                    }
                    orderRefreshLayout.refreshData();
                }
                break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the login on each return so the upload indicator stays current; mLoginBean
        // itself is left unchanged.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginBean != null) {
            initUploadTaskView(loginBean.id);
        }
    }

    /************** 修改价格 *****************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPriceUpdateEvent(OrderUpdatePriceEvent event) {
        if (event != null) {
            for (int i = 0; i < mOrderAllList.size(); i++) {
                // Orders are matched by id, and actualFee is overwritten with the event's value,
                // unlike the additive totalFee update above; an empty event id matches nothing.
                if (!StringUtils.isNullOrEmpty(event.getOrderId())
                        && event.getOrderId().equals(mOrderAllList.get(i).orderid)) {
                    mOrderAllList.get(i).actualFee = event.getActualFee();
                    orderRefreshLayout.refreshData();
                    break;
                }
            }
        }

    }

    @OnClick(R.id.mean_up_iv)
    public void menuUp(){
        // Resets scrollHeight along with the jump, since onScrolled only adds deltas and the
        // button would otherwise stay visible.
        orderRefreshLayout.scrollToPosition(0);
        scrollHeight = 0;
        meanUpIv.setVisibility(View.GONE);
    }



}
