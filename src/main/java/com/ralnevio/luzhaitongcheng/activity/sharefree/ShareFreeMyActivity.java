/*
 * Shows the logged-in user's free-share orders in a paged, pull-to-refresh list and lets them
 * share an order, refresh its state or apply for delivery from a row. initData reads the user and
 * the back-to-top threshold, and initWidget builds the list and requests the first page through
 * ShareFreeRequestHelper. Replies come back through dispatchNetResponse by tag: the order list
 * goes through displayData into mListBeans, and a state reply patches one row. A
 * ShareFreeDeliveryEvent posted on EventBus, for example by ShareFreeToStoreFragment after an
 * order succeeds, updates the matching row. EventBus registration is made in setRootView and
 * removed in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.sharefree.ShareFreeMyAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeIndexBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeOrderListBean;
import com.ralnevio.luzhaitongcheng.data.helper.ShareFreeRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ShareFreeDeliveryEvent;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ShareFreeDeliveryDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费分享-我的
 */

public class ShareFreeMyActivity extends BaseTitleBarActivity implements ShareFreeMyAdapter.ItemClick {

    /**
     * Assigned by ShareFreeMyActivity_ViewBinding when setRootView binds, and set back to null by
     * unbind in onDestroy.
     */
    @BindView(R.id.my_freeShare_refresh)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.mean_up)
    ImageView mMeanUpIv;

    /**
     * The same list instance the adapter was built on; it is only changed in place (clear, addAll,
     * field edits), so the adapter always sees the current rows.
     */
    private List<ShareFreeOrderListBean> mListBeans;

    private LoginBean mLoginBean;
    private ShareFreeMyAdapter mMyAdapter;
    private Unbinder unBinder;
    /**
     * Zero-based page index sent with each list request; refresh and retry reset it to 0, and
     * displayData only advances it after a full page.
     */
    private int mPage = 0;
    /**
     * Row index of the order whose state request is pending, so the tag 5637 reply knows which row
     * to update; a second tap before the reply overwrites it.
     */
    private int mUpdate;
    /**
     * Running sum of vertical scroll deltas in pixels, compared against mMaxHeight; the
     * back-to-top click resets it because it only tracks deltas.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    /**
     * Page 0 replaces the rows and later pages append; a page of 10 or more counts as full.
     * Example: page 0 returns 10 rows, so mPage becomes 1; the next call returns 4, which are
     * appended and load-more is turned off, with mPage staying 1. Null data changes nothing.
     */
    private void displayData(List<ShareFreeOrderListBean> data) {
        if (data != null) {
            if (mPage == 0) {
                mListBeans.clear();
            }
            if (data.size() > 0) {
                mListBeans.addAll(data);
                if (data.size() >= 10) {
                    mPage++;
                    mAutoRefreshLayout.resetLoadStatus();
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            } else {
                // An empty first page shows the no-data state, while an empty later page only ends
                // paging.
                if (mPage == 0) {
                    loadNoData();
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Requests page mPage for the current user, answered under tag 5636; with no logged-in user
     * nothing is sent and the loading state stays up.
     */
    private void getIndexData() {
        if (mLoginBean != null) {
            ShareFreeRequestHelper.getFreeOrderList(this, mLoginBean.id, mPage);
        }
    }

    private void initListView() {
        mListBeans = new ArrayList<>();

        mMyAdapter = new ShareFreeMyAdapter(this, mListBeans);
        mAutoRefreshLayout.setAdapter(mMyAdapter);
        // In BOTH mode, pull-to-refresh restarts at page 0, and load-more reuses mPage, which
        // displayData has already moved past the last full page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getIndexData();
            }

            @Override
            public void onRefresh() {
                mPage = 0;
                getIndexData();
            }
        });
        mMyAdapter.setItemClickListener(this);
        mMyAdapter.setFinishClickListener(new ShareFreeMyAdapter.FinishClick() {
            @Override
            public void onFinish(int pos) {
                mUpdate = pos;
                // The reply arrives under tag 5637 and writes the new status into row mUpdate.
                ShareFreeRequestHelper.getFreeOrderState(ShareFreeMyActivity.this, mLoginBean.id, mListBeans.get(pos).orderid);
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView mrecyclerView, int newState) {


            }

            @Override
            public void onScrolled(RecyclerView mrecyclerView, int dx, int dy) {
                // Shows the back-to-top button once the list is scrolled more than mMaxHeight
                // down. With a 1920 px screen, the threshold is 2880 px.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    mMeanUpIv.setVisibility(View.VISIBLE);
                } else {
                    mMeanUpIv.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initTitleBar() {
        setTitle(getString(R.string.share_my_title));
    }

    /**
     * Fills the ShareObj only when the URL or the text is non-empty; otherwise the window gets an
     * empty ShareObj. The share id "0" and type 26 are fixed, and the window is anchored to the
     * list layout.
     */
    private void showShareWindow(String shareTitle, String share_Txt, String share_Url, String share_Pic) {
        ShareFreefreeWindow mShareZWindow = new ShareFreefreeWindow(this, null);
        ShareObj mShareObj = new ShareObj();
        if (!StringUtils.isNullOrEmpty(share_Url) || !StringUtils.isNullOrEmpty(share_Txt)) {
            mShareObj.setTitle(shareTitle);
            mShareObj.setContent(share_Txt);
            mShareObj.setImgUrl(share_Pic);

            mShareObj.setShareId("0");
            mShareObj.setShareType(26);
            mShareObj.setShareUrl(share_Url);
        }
        mShareZWindow.setShareObj(mShareObj);
        mShareZWindow.toggleWindow(mAutoRefreshLayout);
    }

    /**
     * Retrying after a load failure restarts from the first page.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        mPage = 0;
        getIndexData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5636:  //获取我的订单列表
                // Refresh and loading indicators are cleared before the status check, so they stop
                // on every outcome.
                mAutoRefreshLayout.finishRefresh();
                loadSuccess();
                if (status.equals("500")) {
                    // Any non-list payload is treated as an empty result. The raw list is passed
                    // on unchecked, so its elements must be ShareFreeOrderListBean.
                    if (responseData != null && responseData instanceof List<?>) {
                        List rawBaseList = ((List<?>) responseData);
                        displayData(rawBaseList);
                    } else {
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                    loadNoData(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5637:  //修改我的订单状态
                if (status.equals("500")) {
                    try {
                        // The "msg" field is itself a JSON string whose "status" int becomes the
                        // row's new status; a parse error is only logged, and the row stays
                        // unchanged.
                        String statusInfo = new JSONObject(responseJson).getString("msg");
                        JSONObject jsonObject = new JSONObject(statusInfo);
                        int newStatus = jsonObject.getInt("status");
                        mListBeans.get(mUpdate).status = newStatus;
                        // Redraws only the one changed row, not the whole list.
                        mAutoRefreshLayout.notifyItemRangeChanged(mUpdate, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mLoginBean = mAppcation.getLoginUser();
        // The threshold is one and a half screen heights, truncated to an int; for example, 1920
        // gives 2880.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // The list and adapter must exist before the first request, because the reply writes into
        // mListBeans through displayData.
        initListView();
        loading();
        getIndexData();
    }

    /**
     * Runs on the main thread and updates only the first row with the same product_id, copying the
     * order fields and setting status to 1. The null check covers events that arrive before
     * initListView, since registration happens in setRootView. When checked is false, the share
     * window opens with the new order's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ShareFreeDeliveryEvent event) {
        ShareFreeAddOrderBean orderBean = event.order;
        //更新对应商品的数据
        if (mListBeans != null) {
            for (int i = 0; i < mListBeans.size(); i++) {
                if (event.order.product_id.equals(mListBeans.get(i).product_id)) {
                    mListBeans.get(i).status = 1;
                    mListBeans.get(i).share_title = event.order.shareTitle;
                    mListBeans.get(i).share_txt = event.order.shareTxt;
                    mListBeans.get(i).share_url = event.order.share_url;
                    mListBeans.get(i).end_time = event.order.end_time;
                    mListBeans.get(i).total_cnt = event.order.total_cnt;
                    mListBeans.get(i).actual_cnt = event.order.actual_cnt;
                    mListBeans.get(i).orderid = event.order.orderid;
                    break;
                }
            }
            mAutoRefreshLayout.refreshData();
        }
        if (!event.checked) {
            showShareWindow(orderBean.shareTitle, orderBean.shareTxt, orderBean.share_url, orderBean.product_pic);
        }

    }

    /**
     * Taps on rows with status 4 or 2, or with pstatus 2, are ignored. Otherwise, if config
     * userFlag and check.flag are both 0 and status is not 1, a tip dialog naming check.city is
     * shown. A row with status 1 and pstatus 1 opens the share window from its stored share
     * fields. Any other row opens a ShareFreeDeliveryDialog for the product, using the config's
     * sendType.
     */
    @Override
    public void onCallBack(int position) {
        final ShareFreeOrderListBean orderBean = mListBeans.get(position);
        final String productId = orderBean.product_id;
        if (orderBean.status != 4 && orderBean.status != 2 && orderBean.pstatus != 2) {  //判断所选择商品是否为使用完毕
            final ShareFreeIndexBean indexBean = mAppcation.getShareFreeIndex();
            if (indexBean.cfg.userFlag == 0 && indexBean.check.flag == 0 && orderBean.status != 1) {
                ODialog.showMessageDialog(mContext, getString(R.string.share_free_order_TIP_TITLE), "我知道了", getString(R.string.share_free_order_TIP_MSG, indexBean.check.city), null);
            } else {
                //判断分享状态
                if (orderBean.status == 1 && orderBean.pstatus == 1) {  //该商品为已申请

                    showShareWindow(orderBean.share_title, orderBean.share_txt, orderBean.share_url, orderBean.product_pic);
                } else {
                    new ShareFreeDeliveryDialog(productId, false).show(getSupportFragmentManager(), indexBean.cfg.sendType);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers, then drops the EventBus subscription and the view bindings.
        mMyAdapter.cancelAllTimers();
        EventBus.getDefault().unregister(this);
        unBinder.unbind();
    }

    @Override
    public void setRootView() {
        // The layout must be set before binding, because the binding looks up views in it.
        setContentView(R.layout.activity_share_free_myfreeshare);
        unBinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.mean_up})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.mean_up:
                // Jumps to the top and clears the scroll sum, so the button stays hidden until the
                // user scrolls past the threshold again.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                mMeanUpIv.setVisibility(View.GONE);
                break;
        }


    }
}
