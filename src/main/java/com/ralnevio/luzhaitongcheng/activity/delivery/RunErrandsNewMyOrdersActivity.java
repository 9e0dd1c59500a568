/*
 * Shows the errand orders of the user id passed in the intent as a paged, pull-to-refresh list,
 * and turns each row's buttons into cancel, pay, tip, route, confirm, delete or detail actions.
 * Requests go out through the helper classes, and their answers come back into
 * dispatchNetResponse, which branches on the response tag. displayData appends each page and
 * advances page. Branches that remove or re-status a single row act on mPosition, which the row
 * click sets. EventBus events update the row whose id matches, and a title-bar button scrolls back
 * to the top once the list has scrolled far enough.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.map.RunErrandsRideRouteActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsNewReleaseAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderListBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.enums.RunnerOrderStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 跑腿新版 我的订单
 */
public class RunErrandsNewMyOrdersActivity extends BaseTitleBarActivity {
    /**
     * ButterKnife.bind in setRootView fills this field and onDestroy clears it, so it is only
     * usable between those two calls.
     */
    @BindView(R.id.a_run_errands_new_my_orders_recyclerView)
    AutoRefreshLayout mRecyclerView;
    /**
     * The view with the title bar's left-layout id, used as a back-to-top button: onScrolled shows
     * it past mMaxHeight, and menuUp hides it again.
     */
    @BindView(R.id.base_title_left_layout)
    ImageView meanUpIv;
    private String userId;
    /**
     * The adapter holds this same list instance, so code here edits it in place and then notifies
     * the row or calls refreshData.
     */
    private List<RunErrandsOrderListBean> mOrderListBeans;
    private RunErrandsNewReleaseAdapter releaseAdapter;
    /**
     * Index of the row tapped most recently. The response branches that change or remove one row
     * read it, so it must still name that row when the answer arrives.
     */
    private int mPosition;
    /**
     * Index of the next page to request. 0 means a first load or refresh; displayData raises it
     * only after a full page of 10 or more items.
     */
    private int page = 0;
    /**
     * Running sum of vertical scroll deltas since the list was last at the top; menuUp resets it
     * to 0.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    private Unbinder unbinder;

    /**
     * Passes the user id under "userid", the key initData reads back.
     */
    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, RunErrandsNewMyOrdersActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    public static void launcher(Context context, String userId, int flag) {
        Intent intent = new Intent(context, RunErrandsNewMyOrdersActivity.class);
        // setFlags replaces all flags and the addFlags below ORs NEW_TASK in, so flag 1 gives
        // NEW_TASK alone and any other value gives CLEAR_TOP plus NEW_TASK.
        if (flag == 1)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // For example, a screen height of 1920 px gives 2880, so the back-to-top button appears
        // after scrolling more than 2880 px.
        mMaxHeight = (int) (1.5 * DensityUtils.getScreenHeight(mContext));
        userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitle();
        initRefreshView();
        loading();
        // The first request uses the userId that initData read from the intent, with page still 0.
        getRunnerOrderListData(userId, page);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.a_run_errands_new_my_orders_layout);
        unbinder = ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; it must happen before events can reach
        // onRunOrderStateEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @OnClick(R.id.base_title_left_layout)
    public void menuUp() {
        // scrollHeight is zeroed by hand so that the next onScrolled deltas count from the top
        // again.
        mRecyclerView.scrollToPosition(0);
        scrollHeight = 0;
        meanUpIv.setVisibility(View.GONE);
    }

    private void initTitle() {
        setTitle(getString(R.string.my_order_7205));
        setRightTxt(getString(R.string.collectionRegulations_8500));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View v) {
                // Runs only after login. If the callback gets no login bean, "0" takes the place
                // of the user id in the web page address.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

                    @Override
                    public void onLogin(LoginBean loginBean) {
                        Intent intent2 = new Intent();
                        intent2.setClass(RunErrandsNewMyOrdersActivity.this,
                                WebViewActivity.class);
                        intent2.putExtra("uri_key", WebSiteUtils.getWebSiteUrl("681",
                                loginBean == null ? "0" : loginBean.id));
                        intent2.putExtra("name", getString(R.string.collectionRegulations_8500));
                        intent2.putExtra("shareflag", false);
                        startActivity(intent2);
                    }
                });
            }

        });
    }

    private void getRunnerOrderListData(String userId, int page) {
        RunErrandsHelper.getRunnerOrderList(this, userId, page);
    }

    private void initRefreshView() {
        // The list must exist before the adapter is built, because the adapter is given this
        // instance.
        mOrderListBeans = new ArrayList<>();
        mRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        releaseAdapter = new RunErrandsNewReleaseAdapter(this, mOrderListBeans);
        mRecyclerView.setAdapter(releaseAdapter);
        mRecyclerView.setItemSpacing(Util.dipToPx(mContext, 10));
        releaseAdapter.setItemClickListener(clickListener);
        mRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Requests the page that displayData last advanced to, so the items returned are
                // appended after the current ones.
                getRunnerOrderListData(userId, page);
            }

            @Override
            public void onRefresh() {
                // Going back to page 0 makes displayData clear the old rows before adding the
                // fresh ones.
                page = 0;
                getRunnerOrderListData(userId, page);
            }
        });
        releaseAdapter.setFinishClick(new RunErrandsNewReleaseAdapter.FinishClick() {
            @Override
            public void onFinish(int position) {
                // Changes the row to Canceled on this screen only; no request is sent here.
                mOrderListBeans.get(position).setOrderStatus(RunnerOrderStatusType.Canceled.getValue());
                mRecyclerView.notifyItemRangeChanged(position, 1);
            }
        });
        mRecyclerView.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the sum drops back below the threshold and
                // the button hides again.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the response first; the switch then reacts only to the tags this
        // screen cares about.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5895:
                cancelProgressDialog();
                // On "500" the tapped row is removed. If the list is now empty the no-data view
                // replaces it; otherwise the whole list is redrawn.
                if ("500".equals(status)) {
                    mOrderListBeans.remove(mPosition);
                    if (mOrderListBeans.isEmpty()) {
                        loadNoData();
                    } else {
                        mRecyclerView.refreshData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 5894:
                // Refresh and load-more indicators are stopped before branching, so they end
                // whatever the outcome.
                mRecyclerView.finishRefresh();
                loadSuccess();
                mRecyclerView.resetLoadStatus();
                if ("500".equals(status)) {
                    // Only a List is shown. Any other payload under "500" counts as no data and
                    // turns off further loading.
                    if (responseData != null && responseData instanceof List) {
                        displayData((List<RunErrandsOrderListBean>) responseData);
                    } else {
                        loadNoData(page);
                        mRecyclerView.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    // With page 0 there is nothing on screen yet, so the full-page failure view is
                    // used; later pages only mark the footer as failed.
                    if (page == 0)
                        loadFailure();
                    else
                        mRecyclerView.setLoadFailed();
                } else {
                    if (page == 0) {
                        if (responseData != null) {
                            loadFailure(responseData.toString());
                        } else {
                            loadFailure(page);
                        }
                    } else
                        mRecyclerView.setLoadFailed();
                }

                break;
            case 4613:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    try {
                        // The "msg" field is itself a JSON string, so it is parsed a second time
                        // to read order_desc.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String content = jsonObject.getString("msg");
                        JSONObject jObject = new JSONObject(content);
                        String err_desc = jObject.getString("order_desc");
                        int order_status = jObject.getInt("order_status");

                        ToastUtils.showShortToastText(this, err_desc);

                        // The row becomes Canceled when its current status is 1 or its order type
                        // is 3; any other row becomes Refund.
                        if (mOrderListBeans.get(mPosition).getOrderStatus() == 1
                                || mOrderListBeans.get(mPosition).getOrderType() == 3) {
                            mOrderListBeans.get(mPosition).setOrderStatus(RunnerOrderStatusType.Canceled.getValue());
                        } else {
                            mOrderListBeans.get(mPosition).setOrderStatus(RunnerOrderStatusType.Refund.getValue());
                        }
                        mRecyclerView.notifyItemRangeChanged(mPosition, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 4611:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    TakeOrderStatusBean mTakeOrderStatus = (TakeOrderStatusBean) responseData;
                    if (mTakeOrderStatus != null) {
                        // Each reward line is added only when its value is non-zero. If nothing
                        // qualifies, the success dialog shows an empty message.
                        StringBuilder sBuilder = new StringBuilder();
                        if (mTakeOrderStatus.coupon_count != 0
                                && !TextUtils.isEmpty(mTakeOrderStatus.coupon_money)) {
                            sBuilder.append("已赠送您" + MathExtendUtil.trimTrailingZero(mTakeOrderStatus.coupon_money)
                                    + MoneysymbolUtils.getYuanUnit() + "优惠劵" + mTakeOrderStatus.coupon_count + "张!\n");
                        }
                        if (mTakeOrderStatus.add_jifen > 0) {
                            sBuilder.append("增加" + mTakeOrderStatus.add_jifen
                                    + ConfigTypeUtils.getJifenName() + "\n");
                        }
                        if (mTakeOrderStatus.add_empiric > 0) {
                            sBuilder.append("增加" + mTakeOrderStatus.add_empiric + "经验");
                        }
                        if (mTakeOrderStatus.add_money > 0) {
                            sBuilder.append("首单奖励" + mTakeOrderStatus.add_money + ConfigTypeUtils.getMoneyName());
                        }
                        // The tapped row is set to status 6, the same value confirmOrder sends,
                        // and only that row is redrawn.
                        mOrderListBeans.get(mPosition).setOrderStatus(6);
                        mRecyclerView.notifyItemRangeChanged(mPosition, 1);
                        DialogUtils.ComfirmDialog.showSuccessDialog(mContext, sBuilder.toString(), new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                            }
                        });
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    RunErrandsNewReleaseAdapter.PublicItemClickListener clickListener = new RunErrandsNewReleaseAdapter.PublicItemClickListener() {

        @Override
        public void onItemClick(int position, View v) {
            // mPosition is recorded before any action, because the later response branches find
            // the row through it.
            mPosition = position;
            RunErrandsOrderListBean item = releaseAdapter.getItem(position);
            switch (v.getId()) {
                case R.id.root_layout:
                    RunErrandsNewOrderDetailsActivity.launcher(mContext, userId, item.getOrderId(), item.getOrderStatus() + "");
                    break;
                case R.id.button_tv1:
                case R.id.button_tv2:
                    // Both buttons are dispatched by their visible text compared with string
                    // resources, so the adapter's label decides the action; a label that matches
                    // none of them does nothing.
                    String leftTxt = ((TextView) v).getText().toString();
                    if (getString(R.string.run_errands_cancel_order).equals(leftTxt)) {
                        cancelOrder(item);
                    } else if (getString(R.string.run_errands_pay_str).equals(leftTxt)) {
                        toPay(item);
                    } else if (getString(R.string.run_errands_add_tip_str).equals(leftTxt) || getString(R.string.run_errands_increase_tip).equals(leftTxt)) {
                        RunErrandsPayAgioActivity.launcher(mContext, item.getOrderId(), 2, item.getOrderName());
                    } else if (getString(R.string.run_errands_add_upTime).equals(leftTxt)) {
                        RunErrandsPayAgioActivity.launcher(mContext, item.getOrderId(), 1, item.getOrderName());
                    } else if (getString(R.string.run_errands_check_route_str).equals(leftTxt)) {
                        RunErrandsRideRouteActivity.laucnher(mContext, item.getOrderId());
                    } else if (getString(R.string.run_errands_confirm_receive_order).equals(leftTxt)) {
                        confirmOrder(item);
                    } else if (getString(R.string.str_delete).equals(leftTxt)) {
                        delOrder(item);
                    } else if (getString(R.string.run_errands_check_accept_str).equals(leftTxt)) {
                        RunErrandsMainMapActivity.launcher(mContext, item.getOrderId());
                    }
                    break;
            }
        }
    };

    private void toPay(RunErrandsOrderListBean item) {
        // Copies the order fields the pay screen needs; the order total is passed as the actual
        // fee.
        RunErrandsAddOrderBean addOrderBean = new RunErrandsAddOrderBean();
        addOrderBean.setOrderId(item.getOrderId());
        addOrderBean.setOrderNo(item.getOrderNo());
        addOrderBean.setAddTime(item.getAddTime());
        addOrderBean.setFaddress(item.getFaddress());
        addOrderBean.setFcontact(item.getFcontact());
        addOrderBean.setFmobile(item.getFmobile());
        addOrderBean.setTaddress(item.getTaddress());
        addOrderBean.setTcontact(item.getTcontact());
        addOrderBean.setTmobile(item.getTmobile());
        addOrderBean.setOrderType(item.getOrderType());
        addOrderBean.setActualFee(item.getOrderTotal());
        RunErrandsNewPayActivity.launcher(mContext, addOrderBean);
    }

    /**
     * Runs on the main thread because it edits the list and the RecyclerView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunOrderStateEvent(OrderTypeEvent run) {
        if (run != null) {
            for (int i = 0; i < mOrderListBeans.size(); i++) {
                final RunErrandsOrderListBean item = mOrderListBeans.get(i);
                // The event's title is compared with each order id; only the first match is
                // changed, because of the break after the switch.
                if (item.getOrderId().equals(run.title)) {
                    switch (run.orderType) {
                        case 4119:
                            item.setOrderStatus(RunnerOrderStatusType.Refund.getValue());
                            mRecyclerView.notifyItemRangeChanged(i, 1);
                            break;
                        case 4112:
                            item.setOrderStatus(RunnerOrderStatusType.Canceled.getValue());
                            mRecyclerView.notifyItemRangeChanged(i, 1);
                            break;
                        case 4114:
                            item.setOrderStatus(RunnerOrderStatusType.Finish.getValue());
                            mRecyclerView.notifyItemRangeChanged(i, 1);
                            break;
                        case 4113:
                            item.setOrderStatus(RunnerOrderStatusType.ToBeSend.getValue());
                            mRecyclerView.notifyItemRangeChanged(i, 1);
                            break;
                        case 4117:
                            item.setOrderStatus(RunnerOrderStatusType.ToBeSend.getValue());
                            mRecyclerView.notifyItemRangeChanged(i, 1);
                            break;
                        case 4118:
                            // The row is removed first. An empty list shows the no-data view
                            // instead of a removal animation.
                            mOrderListBeans.remove(i);
                            if (mOrderListBeans.isEmpty()) {
                                loadNoData();
                            } else {
                                mRecyclerView.notifyItemRemoved(i);
                            }
                            break;
                    }
                    break;
                }
            }
        }
    }

    private void cancelOrder(final RunErrandsOrderListBean item) {
        // Orders with status 1 get one confirmation text and all others get a different one; both
        // end in the same cancel request.
        if (item.getOrderStatus() == 1) {
            DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.run_errands_tip_9570), getString(R.string.run_errands_continue_cancel), getString(R.string.run_errands_exit_order), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    cancelOrderThread(item.getOrderId());
                }
            }, null).show();
        } else {
            DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.run_errands_tip_9573), getString(R.string.run_errands_cost_money_str), getString(R.string.run_errands_cancel_order_action_status), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    cancelOrderThread(item.getOrderId());
                }
            }, null).show();
        }
    }

    private void cancelOrderThread(String orderId) {
        // The progress dialog stays up until a response branch calls cancelProgressDialog.
        showProgressDialog("订单取消中...");
        OrderRequestHelper.cancelOrder(this, userId, orderId);
    }

    /**
     * 确认收货
     */
    private void confirmOrder(final RunErrandsOrderListBean tempData) {
        // Unlike cancelOrder and delOrder, the action callback sits in the second callback slot;
        // it asks for status 6 on the order.
        DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.run_errands_tip_7022), getString(R.string.run_errands_continue_receive_order), getString(R.string.run_errands_continue_cancel), null, new DialogCallBack() {
            @Override
            public void onCallBack() {
                showProgressDialog("确认收货中...");
                DeliveryHelper.updateRunnerOrderStatus(RunErrandsNewMyOrdersActivity.this, userId, tempData.getOrderId(), 6);
            }
        }).show();
    }

    private void delOrder(final RunErrandsOrderListBean tempData) {
        // After confirmation, the deletion request is sent for the order id of the row that was
        // tapped.
        DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.run_errands_del_order_str_9575), getString(R.string.run_errands_continue_cancel), getString(R.string.run_errands_continue_receive_order), new DialogCallBack() {
            @Override
            public void onCallBack() {
                showProgressDialog("订单删除中...");
                RunErrandsHelper.getRunnerOrderDelete(RunErrandsNewMyOrdersActivity.this, userId, tempData.getOrderId());
            }
        }, null).show();
    }

    private void displayData(List<RunErrandsOrderListBean> list) {
        // An empty page means nothing to show on page 0, or simply no more items on later pages.
        if (list == null || list.isEmpty()) {
            if (page == 0) {
                loadNoData();
            } else {
                mRecyclerView.setLoadNoMore();
            }
            return;
        }
        // Only a page-0 answer replaces the old rows; later pages append.
        if (page == 0)
            mOrderListBeans.clear();
        mOrderListBeans.addAll(list);
        // Pages are taken to hold 10 items. For example, 10 items on page 0 raise page to 1 for
        // the next load-more; 4 items end loading and leave page where it was.
        if (list.size() < 10) {
            mRecyclerView.setLoadNoMore();
        } else {
            page++;
        }
        mRecyclerView.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries the same page that failed, since page was not advanced.
        getRunnerOrderListData(userId, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: the views are unbound, the adapter's timers are stopped, and the
        // EventBus registration from setRootView is removed.
        unbinder.unbind();
        releaseAdapter.cancelAllTimers();
        EventBus.getDefault().unregister(this);
    }
}
