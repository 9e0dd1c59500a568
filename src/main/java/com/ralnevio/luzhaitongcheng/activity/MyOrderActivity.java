/*
 * Lists the signed-in user's orders of one status, with paging, pull-to-refresh and confirm
 * dialogs for deleting an order or confirming receipt. The status comes from the COME_CODE extra
 * and picks both the title and the request filter; initWidget builds the list, registers a local
 * receiver and starts the first load. Requests go through OrderRequestHelper with this activity as
 * handler, and replies come back in dispatchNetResponse keyed by tag. A delete or receipt action
 * records its row in mUpdateItemPosition before the request, and the reply removes that row and
 * resets the field to -1.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.MineOrderAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatus;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseTitleBarActivity {

    private AutoRefreshLayout mAutoRefreshLayout;

    private MineOrderAdapter adapter;
    private List<OrderBean> orderBeanList;

    public static final String COME_CODE = "code";
    /**
     * Order status filter from the intent; it is 1-based, because getType subtracts 1 to index
     * mTitles.
     */
    private int orderStatus = -1;
    private String mTitleContent;
    /**
     * Next page to request: pullDown resets it to 0 and setData advances it after a full page.
     */
    private int page = 0;//页码
    private String[] mTitles;
    public static final int REQUESTCODE_ORDER_DETAIL = 1001;

    private Dialog mDialog;

    private LoginBean mLoginBean;

    /**
     * Row waiting for a delete or receipt reply, or -1 when none is pending.
     */
    private int mUpdateItemPosition = -1;

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failed load restarts from page 0.
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Every reply clears the progress dialog, the refresh spinner and the loading state before
        // the tag is checked, whatever the tag.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            // Tag 4609 fills the list: status "500" with a List goes to setData, "-1" shows a
            // toast and marks the load failed, and any other status calls loadNoData without the
            // page when responseData has text and with it otherwise.
            case 4609:
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List<?>) {
                        setData((List<OrderBean>) responseData);
                    } else {
                        loadNoData(page);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(page);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())) {
                        loadNoData();
                    } else {
                        loadNoData(page);
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            // Tag 4610 handles the delete reply: on "500" the recorded row leaves the list and the
            // view redraws, and the position is cleared in every branch.
            case 4610:
                if ("500".equals(status)) {
                    orderBeanList.remove(mUpdateItemPosition);
                    mAutoRefreshLayout.refreshData();
                    ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText0());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                mUpdateItemPosition = -1;
                break;
            // Tag 4611 handles the receipt reply: on "500" the reply is read as
            // TakeOrderStatusBean and each nonzero reward adds a line to the message, so add_jifen
            // 10 with add_empiric 0 and no coupons gives only the points line.
            case 4611:
                if (status.equals("500")) {
                    TakeOrderStatusBean statusBean = (TakeOrderStatusBean) responseData;
                    StringBuilder b = new StringBuilder();
                    if (statusBean.coupon_count != 0 && !TextUtils.isEmpty(statusBean.coupon_money)) {
                        b.append("已赠送您" + MathExtendUtil.trimTrailingZero(statusBean.coupon_money) + MoneysymbolUtils.getYuanUnit() + "优惠劵" + statusBean.coupon_count + "张!" + "\n");
                    }
                    if (statusBean.add_jifen > 0) {
                        b.append("增加" + statusBean.add_jifen + ConfigTypeUtils.getJifenName() + "\n");
                    }
                    if (statusBean.add_empiric > 0) {
                        b.append("增加" + statusBean.add_empiric + "经验");
                    }
                    if (statusBean.add_money > 0) {
                        b.append("首单奖励" + statusBean.add_money + ConfigTypeUtils.getMoneyName());
                    }
                    DialogUtils.ComfirmDialog.showSignSuccessDialog(mContext, b.toString(), new DialogCallBack() {

                        @Override
                        public void onCallBack() {
                            // The row is removed only when the dialog's callback runs, so
                            // mUpdateItemPosition stays set until then.
                            orderBeanList.remove(mUpdateItemPosition);
                            mAutoRefreshLayout.refreshData();
                            mUpdateItemPosition = -1;
                        }
                    });
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                    mUpdateItemPosition = -1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The user stored under APP_USER_KEY supplies the id for every list request.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mTitles = getResources().getStringArray(R.array.my_order_entrance);
        // Without the extra the screen shows ToBePay orders.
        orderStatus = getIntent().getIntExtra(COME_CODE, ProductOrderStatus.ToBePay.getValue());
        getType();
        setTitle(mTitleContent);

        // 注册receiver，为了接收上传图片的广播通知
        IntentFilter filterTask = new IntentFilter(
                "com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        // Registered here and unregistered in onDestroy, so upload notices reach this screen only
        // while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver,
                filterTask);

        initView();
    }

    private int getType() {
        // For example orderStatus 2 picks mTitles[1] and returns 1, the index also given to the
        // adapter; a status outside 1 to mTitles.length throws.
        mTitleContent = mTitles[orderStatus - 1];
        return orderStatus - 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
    }

    /**
     * 接收图片上传结果后的通知消息
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem taskData = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Only a notice with status 2 for an ORDER task refreshes the upload indicator,
                // using the user id carried in the notice.
                if (taskData.getStatus() == 2
                        && taskData.getType() == TaskType.ORDER.getCode()) {
                    initUploadTaskView(taskData.getUserId());
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on each resume, so the indicator follows whoever is stored now.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginBean != null) {
            initUploadTaskView(loginBean.id);
        }
    }

    private void initUploadTaskView(String userId) {
        if (!StringUtils.isNullOrEmpty(userId)) {
            // The upload view is shown while this query returns any ORDER task for the user and
            // hidden when it returns none; an empty id leaves it unchanged.
            List<TaskInfoEntity> taskList = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.ORDER.getCode());
            if (taskList == null || taskList.isEmpty()) {
                showUploadView(false);
            } else {
                showUploadView(true);
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.mine_order_fm);
    }

    //下啦刷新
    private void pullDown() {
        page = 0;
        getOrderListByUser();
    }

    private void getOrderListByUser() {
        // The current page and orderStatus choose which slice of the user's orders is fetched.
        OrderRequestHelper.getOrderListByUser(this, mLoginBean.id, orderStatus, page);
    }

    private void initView() {
        // Payment types come from the cached home result and go to the adapter together with the
        // title index from getType.
        List<AppPaymentEntity> payTypes = mAppcation.getHomeResult().getmPaymentList();
        orderBeanList = new ArrayList<>();
        adapter = new MineOrderAdapter(mContext, orderBeanList, getType(), payTypes);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.mine_order_fm_recycler);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getOrderListByUser();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        // The receipt button listener is only attached on the to-be-received list.
        if (orderStatus == ProductOrderStatus.TobeReceiver.getValue()) {
            adapter.setSureOrderClickListener(new MineOrderAdapter.SureOrderOnClickListener() {

                @Override
                public void onSureOrderClick(int position, String orderId) {
                    String message = getString(R.string.order_sure_receipt_order);
                    showDialog(message, position, orderId, ProductOrderStatus.TobeReceiver.getValue());
                }
            });
        }

        adapter.setOrderItemClickListener(new MineOrderAdapter.OrderItemClickListener() {

            @Override
            public void onSubItemClick(int currentPosition, int position) {
            }
        });

        setDialog();

        // The loading state is shown first, then pullDown fetches page 0.
        loading();
        pullDown();
    }


    private void setDialog() {
        adapter.setOrderItemListener(new MineOrderAdapter.OrderItemListener() {

            @Override
            public void onItemLongPress(int position, String orderId) {
                // A long press offers delete on the to-pay list and receipt on the to-be-received
                // list; on other lists it does nothing.
                if (orderStatus == ProductOrderStatus.ToBePay.getValue()) {
                    String message = getString(R.string.order_delete_order);
                    showDialog(message, position, orderId, ProductOrderStatus.ToBePay.getValue());
                } else if (orderStatus == ProductOrderStatus.TobeReceiver.getValue()) {
                    String message = getString(R.string.order_sure_receipt_order);
                    showDialog(message, position, orderId, ProductOrderStatus.TobeReceiver.getValue());
                }
            }
        });
    }

    private void showDialog(String message, final int position, final String orderId, final int status) {
        mDialog = DialogUtils.ComfirmDialog.showMessageConfirmDialog(mContext, message, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // The status argument, not the current orderStatus, decides which request the
                // confirm button sends.
                if (status == ProductOrderStatus.ToBePay.getValue()) {
                    deleteOrderThread(orderId, position);
                } else if (status == ProductOrderStatus.TobeReceiver.getValue()) {
                    updateOrderStatusThread(orderId, position);
                }
            }
        });
    }

    private void deleteOrderThread(final String orderId, int position) {
        // The position is stored before the request so the reply knows which row to remove.
        mUpdateItemPosition = position;
        OrderRequestHelper.deleteOrderStatus(this, orderId);
    }

    private void updateOrderStatusThread(final String orderId, int position) {
        mUpdateItemPosition = position;
        String uid;
        // A missing or blank user id is sent as "0".
        if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
            uid = mLoginBean.id;
        } else {
            uid = "0";
        }
        OrderRequestHelper.updateOrderStatus(this, uid, orderId, 6);
    }

    private void setData(List<OrderBean> data) {
        // Page 0 replaces the list; later pages append to it.
        if (page == 0) {
            orderBeanList.clear();
        }
        if (data != null) {
            // An empty page adds nothing and calls loadFailure for the current page.
            if (data.size() > 0) {
                orderBeanList.addAll(data);
            } else {
                loadFailure(page);
            }
            // A page of 10 or more rows advances page and re-enables load-more, and fewer rows end
            // paging; 10 rows on page 0 make the next load-more ask for page 1, while 7 rows stop
            // further loads.
            if (data.size() >= 10) {
                page++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            loadFailure(page);
            mAutoRefreshLayout.setLoadFailed();
        }
        mAutoRefreshLayout.refreshData();
    }

}
