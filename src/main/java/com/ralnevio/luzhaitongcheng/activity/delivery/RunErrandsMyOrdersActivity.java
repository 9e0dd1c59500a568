/*
 * Shows the runner's order list for the "userid" passed in the launch Intent, paged with
 * pull-to-refresh and load-more. Requests go out through DeliveryHelper.getRunnerOrderList, and
 * results come back in dispatchNetResponse under tag 20499. That method resets the list's loading
 * states and passes a successful page to displayData. The fields page and orderList are shared by
 * the request, response and refresh paths: page is the next page index to ask for, and orderList
 * is the list the adapter renders. Tapping a row opens that order's details, and the title bar's
 * right text opens a rules web page after login.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsReleaseAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderBean;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.listener.PublicItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑腿-----我的订单
 */

public class RunErrandsMyOrdersActivity extends BaseTitleBarActivity {
    /**
     * Pull-to-refresh list, filled by ButterKnife.bind in setRootView and set back to null by
     * unbinder.unbind in onDestroy.
     */
    @BindView(R.id.refresh_layout)
    AutoRefreshLayout mRecyclerView;
    private RunErrandsReleaseAdapter releaseAdapter;
    /**
     * Backing list given to the adapter in initRefreshView. displayData changes it in place and
     * then calls refreshData, so it must stay the same instance.
     */
    private List<RunnerOrderBean> orderList;
    /**
     * Read from the "userid" extra that both launcher overloads put. It is reused for every page
     * request and passed on to the details screen.
     */
    private String userId;
    private Unbinder unbinder;
    /**
     * Index of the next page to request, starting at 0. displayData advances it only after a page
     * of 10 or more rows, and onRefresh resets it to 0. The response handler uses page == 0 to
     * choose between full-screen states and the list footer's states.
     */
    private int page=0;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_my_orders);
        // Binding right after setContentView is what fills mRecyclerView; the Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitle();
        // Must run before the first request, because it creates orderList, which displayData fills
        // when the response arrives.
        initRefreshView();
        loading();
        getRunnerOrderListData(userId,page);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 20499:
                // The refresh and load-more indicators are both reset before the status is
                // checked, so neither spinner is left running on any outcome.
                mRecyclerView.finishRefresh();
                loadSuccess();
                mRecyclerView.resetLoadStatus();
                // "500" carries the page in responseData. "-1" gets a toast and a failure state. Any other
                // code uses responseData as the empty-state message.
                if ("500".equals(status)) {
                    List<RunnerOrderBean> resultList = (List) responseData;
                    displayData(resultList);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity,TipStringUtils.getTipTextC());
                    // A first-page failure replaces the screen with the failure view, whose retry
                    // is LoadingFarlureClickCallBack. On later pages only the footer shows the
                    // failure, so rows already loaded stay visible.
                    if (page == 0) {
                        loadFailure();
                    } else {
                        mRecyclerView.setLoadFailed();
                    }
                } else {
                    if (page == 0) {
                        if (responseData!=null) {
                            loadNoData(responseData.toString());
                        }else loadNoData(page);
                    } else {
                        mRecyclerView.setLoadFailed();
                    }
                }
                break;
        }
    }
    /**
     * Merges one page into orderList. Page 0 replaces the list, so a refresh does not append to
     * old rows. A page under 10 rows ends paging, and a full page advances page. Example: page 0
     * returns 10 rows, so page becomes 1; load-more asks for page 1, gets 4 rows, and the footer
     * shows no more while page stays 1. A null or empty page shows the no-data screen on page 0
     * and otherwise just ends paging.
     */
    private void displayData(List<RunnerOrderBean> resultList) {
        if (resultList!=null&& !resultList.isEmpty()) {
            if (page == 0) {
                orderList.clear();
            }
            orderList.addAll(resultList);
            if (resultList.size()<10) {
                mRecyclerView.setLoadNoMore();
            }else page++;
            mRecyclerView.refreshData();
        }else {
            if (page==0)loadNoData();
            else mRecyclerView.setLoadNoMore();
        }
    }
    /**
     * The parameters shadow the fields; every caller passes the current fields. This only sends
     * the request and touches neither the list nor page.
     */
    private void getRunnerOrderListData(String userId, int page) {
        DeliveryHelper.getRunnerOrderList(this, userId, page);
    }
    private void initTitle(){
        setTitle(getString(R.string.run_errands_release));
        setRightTxt(getString(R.string.run_errands_order_rule));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // The rules page opens only through the login callback, so a signed-out user logs
                // in first. A null user puts "0" in the URL in place of an id.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean user) {
                        Intent intent = new Intent();
                        intent.setClass(RunErrandsMyOrdersActivity.this, WebViewActivity.class);
                        intent.putExtra("uri_key", WebSiteUtils.getWebSiteUrl("681", user == null ? "0" : user.id));
                        intent.putExtra("name", getString(R.string.run_errands_order_rule));
                        intent.putExtra("shareflag", false);
                        RunErrandsMyOrdersActivity.this.startActivity(intent);
                    }
                });

            }
        });
    }
    /**
     * Creates the backing list and adapter, enables both pull-down refresh and pull-up load-more,
     * and wires row clicks and the refresh callbacks.
     */
    private void initRefreshView() {
        orderList = new ArrayList<>();
        mRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        releaseAdapter = new RunErrandsReleaseAdapter(this,orderList);
        mRecyclerView.setAdapter(releaseAdapter);
        releaseAdapter.setItemClickListener(new PublicItemClickListener() {
            @Override
            public void onPublicItemClick(int position) {
                // position indexes the adapter's data, which is orderList. The row's order id and
                // this screen's userId go to the details screen.
                RunErrandsNewOrderDetailsActivity.launcher(mContext,userId,releaseAdapter.getItem(position).getOrderId());
            }
        });
        mRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the current page, which displayData has already moved past
                // the last full page.
                getRunnerOrderListData(userId,page);
            }
            @Override
            public void onRefresh() {
                // Resetting page first makes displayData clear orderList instead of appending to
                // it.
                page = 0;
                getRunnerOrderListData(userId,page);
            }
        });
    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries with the current page, which is 0 whenever the full-screen failure view was
        // shown.
        getRunnerOrderListData(userId,page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife binding after super.onDestroy, so mRecyclerView is null from then
        // on.
        unbinder.unbind();
    }

    /**
     * Starts this screen with the runner's id in the "userid" extra that initData reads.
     */
    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, RunErrandsMyOrdersActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }
    public static void launcher(Context context, String userId, int flag) {
        Intent intent = new Intent(context, RunErrandsMyOrdersActivity.class);
        // setFlags replaces the flags and addFlags ORs one in. So flag 1 ends with NEW_TASK alone,
        // and any other value ends with CLEAR_TOP plus NEW_TASK. NEW_TASK lets a non-Activity
        // context start the screen.
        if (flag == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }
}
