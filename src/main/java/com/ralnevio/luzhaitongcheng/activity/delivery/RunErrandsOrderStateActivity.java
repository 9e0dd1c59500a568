/*
 * Shows a pull-to-refresh list of status entries for one order. launcher puts the order id into
 * the intent, and initData reads it back together with the logged-in user's id. initWidget sets up
 * the list and adapter and sends the first status request through RunErrandsHelper.
 * dispatchNetResponse handles the reply: it fills the shared list the adapter was built on, or
 * switches to a no-data or failure state. Pull-down refresh and the failure retry send the same
 * request, and the adapter's callbacks open the route map or a call confirmation.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.map.RunErrandsRideRouteActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsOrderStateAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderStateBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑腿-状态信息
 */
public class RunErrandsOrderStateActivity extends BaseTitleBarActivity{


    /**
     * Set by ButterKnife.bind in setRootView and cleared by unbind in onDestroy.
     */
    @BindView(R.id.main_run_errands_order_state_autolistview)
    PullToRefreshListView mAutorefreshLayout;

    private Unbinder unbinder;
    private String mUserid;
    private String orderId;
    private RunErrandsOrderStateAdapter mStateAdapter;
    /**
     * This is the same list instance the adapter receives, so it is changed in place for the
     * adapter to see new entries.
     */
    private List<RunErrandsOrderStateBean.StatusBean> mBeanList;

    /**
     * 启动入口
     * @param context
     * @param orderCode
     */

    public static void launcher(Context context, String orderCode) {
        Intent intent = new Intent(context, RunErrandsOrderStateActivity.class);
        // The extra key must match the one initData reads back.
        intent.putExtra("orderId",orderCode);
        context.startActivity(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Shows the loading state again and repeats the same status request.
        loading();
        getOrderDetail(orderId);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.main_run_errands_order_state);
        // Binding must follow setContentView, because the lookup searches the inflated layout and
        // throws if the list view is missing.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void dispatchNetResponse(String statusCode, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(statusCode, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Only responses with this tag are handled here; any other tag gets just the
            // superclass handling.
            case 5897:

                loadSuccess();
                // The pull indicator is stopped before the status code is checked, so it ends on
                // every outcome.
                mAutorefreshLayout.onRefreshComplete();
                // In this handler "500" is the success code; a missing, wrongly typed or empty
                // status list falls back to the no-data view.
                if ("500".equals(statusCode)) {
                    if (responseData == null || !(responseData instanceof RunErrandsOrderStateBean)) {
                        loadNoData();
                        return;
                    }
                    RunErrandsOrderStateBean bean = (RunErrandsOrderStateBean) responseData;

                    if (bean.status == null || bean.status.isEmpty()) {
                        loadNoData();
                        return;
                    }

                    // Clearing and then adding keeps the adapter's list reference, and latlng is
                    // set before the notify so the redrawn rows use it.
                    mBeanList.clear();
                    mStateAdapter.setLatlng(bean.latlng);
                    mBeanList.addAll(bean.status);
                    mStateAdapter.notifyDataSetChanged();

                } else if ("-1".equals(statusCode)) {
                    loadFailure();
                } else {
                    // Any other code shows the response data's text as the no-data message when
                    // responseData is present.
                    if (responseData != null) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData();
                    }
                }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // With no login, mUserid stays null and getOrderDetail sends nothing.
        orderId = getIntent().getStringExtra("orderId");
        if(mAppcation.getLoginUser() != null){
            mUserid = mAppcation.getLoginUser().id;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        intTitleBar();
        initRecyclerView();
        // getOrderDetail reads orderId and mUserid, which initData sets.
        loading();
        getOrderDetail(orderId);
    }


    //初始化titleBar
    private void intTitleBar() {
        setTitle("订单状态");
    }

    //初始化recyclerView
    private void initRecyclerView() {
        // PULL_FROM_START allows only pull-down refresh, not loading more from the end.
        mAutorefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mBeanList = new ArrayList<>();
        mStateAdapter = new RunErrandsOrderStateAdapter(mContext,mBeanList);
        mAutorefreshLayout.setAdapter(mStateAdapter);
        mAutorefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderDetail(orderId);
            }
        });
        mStateAdapter.setMapClickListener(new RunErrandsOrderStateAdapter.MapClickListener() {
            @Override
            public void onMapClick() {
                RunErrandsRideRouteActivity.laucnher(mContext,orderId);
            }
        });
        mStateAdapter.setPhoneClickListener(new RunErrandsOrderStateAdapter.PhoneClickListener() {
            @Override
            public void onPhoneClick(final String phone) {
                // The number is first shown in a confirmation dialog; only on confirm is the phone
                // permission requested for it.
                DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        requestPhonePerssion(phone);
                    }
                });
            }
        });
    }

    /**
     * The result comes back through dispatchNetResponse; a null or empty user id skips the
     * request.
     */
    private void getOrderDetail(String orderId) {
        if (!StringUtils.isNullOrEmpty(mUserid)){
            RunErrandsHelper.getRunnerOrderStatus(this, mUserid, orderId, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound list view; a second unbind would throw.
        unbinder.unbind();
    }
}
