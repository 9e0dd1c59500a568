/*
 * Shows one user's own published car-share trips as a paged, pull-to-refresh list, and lets the
 * user refresh a trip, move its start time, mark it matched or delete it. initWidget reads the
 * user id from the arguments, builds the list and adapter, and asks for page 0. Every list request
 * and trip action goes through SharecarRequestHelper with this fragment as receiver, and each
 * answer comes back through dispatchNetResponse, told apart by response tag. An action stores
 * opType and opPosition before its request is sent, and the response handler reads both back to
 * find the row to change. After a successful action the changed trip is posted on the default
 * EventBus, and onRefreshEvent, subscribed from inflaterView until onDestroyView, applies posted
 * trips to the matching row.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.sharecar.SharecarMyTripPublishAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SharecarPubliushTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built through getInstance, which stores the user id under the "userid" argument key that
 * initWidget reads back.
 */
public class SharecarMyPublishtripFragment extends BaseTitleBarFragment {


    /**
     * Next page number to request. pullDown resets it to 0, and it goes up by one only when a
     * response brings at least 10 trips, so the response handler can tell from it whether an
     * answer was for the first page.
     */
    private int mPage = 0;

    @BindView(R.id.pull_to_refresh_recyclerView)
    AutoRefreshLayout pullToRefreshRecyclerView;
    /**
     * Scroll distance in pixels past which the back-to-top button appears; initWidget sets it to
     * 1.5 screen heights.
     */
    private int mMaxHeight;
    /**
     * Running sum of vertical scroll deltas since the list was last sent to the top; only onClick
     * resets it.
     */
    private int scrollHeight;
    @BindView(R.id.mean_up_iv)
    ImageView mMeanUpIv;
    private Handler mHandler = new Handler();
    private String userId;
    /**
     * Backing list shared with the adapter by reference; each change is followed by refreshData so
     * the view redraws.
     */
    private List<ShareCarTripListBean> items;
    private SharecarMyTripPublishAdapter adapter;
    // 1 刷新，2 刷新出发时间，3 确认拼成，4 删除
    private int opType;
    /**
     * Index in items of the trip the last action targets; it is read back when that action's
     * response arrives, so it must still point to the same trip then.
     */
    private int opPosition;

    public static SharecarMyPublishtripFragment getInstance(String userId) {
        SharecarMyPublishtripFragment fragment = new SharecarMyPublishtripFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullUp();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        cancelProgressDialog();
        loadSuccess();
        switch (responseTag) {
            case 5380: // 我的行程列表
                // Both the refresh and load-more indicators are stopped before branching, so
                // neither keeps spinning after any outcome.
                pullToRefreshRecyclerView.finishRefresh();
                pullToRefreshRecyclerView.resetLoadStatus();
                // Only status "500" carries a trip list; "-1" and any other status lead to the
                // failure or empty states further down.
                if ("500".equals(status)) {
                    if (responseData != null) {
                        List<ShareCarTripListBean> data = (List<ShareCarTripListBean>) responseData;
                        // An empty answer to page 0 means the user has no trips at all; on a later
                        // page it means the end of the list.
                        if (data == null || data.isEmpty()) {
                            if (mPage == 0) {
                                loadNodata("还没有发布行程", "发布行程");
                            } else {
                                pullToRefreshRecyclerView.setLoadNoMore();
                            }
                        } else {
                            if (mPage == 0) {
                                // A first-page answer replaces the list, so a pull-down refresh
                                // does not duplicate rows.
                                items.clear();
                            }
                            // A page of 10 or more counts as full and moves mPage on, and a
                            // shorter page is the last one. Example: 10 trips on page 0 set mPage
                            // to 1 for the next load-more; 4 trips then arrive for page 1, are
                            // appended, and loading stops.
                            if (data.size() >= 10) {
                                mPage++;
                            } else {
                                pullToRefreshRecyclerView.setLoadNoMore();
                            }
                            items.addAll(data);
                            pullToRefreshRecyclerView.refreshData();
                        }
                    } else {
                        if (mPage == 0) {
                            loadNodata("还没有发布行程", "发布行程");
                        } else {
                            pullToRefreshRecyclerView.setLoadFailed();
                        }
                    }
                } else if ("-1".equals(status)) {
                    if (mPage == 0) {
                        loadFailure();
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                } else {
                    // For any other status on page 0, the response data's text becomes the
                    // empty-state message when it is present.
                    if (mPage == 0) {
                        if (responseData != null) {
                            loadNodata(responseData.toString());
                        } else {
                            loadNodata("还没有发布行程", "发布行程");
                        }
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }
                break;
            case 5379: // 行程操作结果
                // The bean is the same object held in items, so its setters change the row in
                // place.
                if (status.equals("500")) {
                    ShareCarTripListBean bean = items.get(opPosition);
                    if (opType == 1) {
                        ToastUtils.showShortToastText(mActivity, "刷新成功");
                        bean.setRefreshTime(DateUtils.getCurrentDateTime());
                        // refreshstatu tells subscribers which field changed, matching the
                        // branches in onRefreshEvent.
                        bean.setRefreshstatu(1);
                        // This fragment is itself subscribed, so it also receives this post; its
                        // row already holds the new values.
                        EventBus.getDefault().post(bean);
                        pullToRefreshRecyclerView.refreshData();
                    } else if (opType == 2) {
                        ToastUtils.showShortToastText(mActivity, "刷新成功");
                        bean.setStartTime(DateUtils.addOneDay(items.get(opPosition).getStartTime()));
                        bean.setRefreshstatu(2);
                        EventBus.getDefault().post(bean);
                        pullToRefreshRecyclerView.refreshData();
                    } else if (opType == 3) {
                        ToastUtils.showShortToastText(mActivity, "拼成成功");
                        bean.setTripStatu(2);
                        bean.setRefreshstatu(3);
                        EventBus.getDefault().post(bean);
                        pullToRefreshRecyclerView.refreshData();
                    } else if (opType == 4) {
                        ToastUtils.showShortToastText(mActivity, "删除成功");
                        // The trip is marked deleted before the post because onRefreshEvent checks
                        // tripStatu 3 first and removes the trip with that id. Here the row has
                        // already been removed, so nothing matches.
                        bean.setTripStatu(3);
                        items.remove(opPosition);
                        // Deleting the last trip switches to the empty-state view and stops
                        // load-more.
                        if (items.isEmpty()) {
                            loadNodata("还没有发布行程", "发布行程");
                            pullToRefreshRecyclerView.setLoadNoMore();
                        }
                        bean.setRefreshstatu(4);
                        EventBus.getDefault().post(bean);
                        pullToRefreshRecyclerView.refreshData();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, "操作失败", responseData);
                }
                break;
        }
    }

    private void initRecyclerView() {
        pullToRefreshRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);// 上拉下拉都加载
        pullToRefreshRecyclerView.setItemSpacing(DensityUtils.dip2px(mContext, 0.0F));
        // items is created here, so dispatchNetResponse and onRefreshEvent need initRecyclerView
        // to have run first.
        items = new ArrayList<>();
        adapter = new SharecarMyTripPublishAdapter(mContext, items);
        pullToRefreshRecyclerView.setAdapter(adapter);
        adapter.setOnTripItemListener(new SharecarMyTripPublishAdapter.OnTriptemListener() {
            @Override
            public void onItemClick(int position) {
                ShareCarTripDetailActivity.launcher(mContext, items.get(position), 1);
            }
        });
        adapter.setTripDelBtnListener(new SharecarMyTripPublishAdapter.TripDelBtnListener() {
            @Override
            public void onDeleteClick(final int position) {
                // The confirm dialog is four fifths of the screen width, for example 864 px on a
                // 1080 px screen. The delete request is sent only from the confirm callback, after
                // opType and opPosition are set so the response can find the row.
                ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "温馨提示",
                        "是否删除该行程", "是", "否", -1, -1, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                opType = 4;
                                opPosition = position;
                                showProgressDialog();
                                tripCfg(userId, items.get(position).getId(), 4);
                            }
                        }, null);
            }
        });
        adapter.setTripRefreshBtnListener(new SharecarMyTripPublishAdapter.TripRefreshBtnListener() {
            @Override
            public void onRefreshClick(int position) {
                // Refresh and move-start-time act at once, without a confirm dialog.
                opType = 1;
                opPosition = position;
                showProgressDialog();
                tripCfg(userId, items.get(position).getId(), 1);
            }
        });
        adapter.setTripSetBtnListener(new SharecarMyTripPublishAdapter.TripSetBtnListener() {
            @Override
            public void onSetClick(final int position) {
                // Marking a trip matched also needs confirmation, because the dialog says this
                // cannot be undone.
                ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "温馨提示",
                        "已经找到拼车小伙伴了吗，点击确认后不可取消，确认拼车成功吗？", "确认", "取消", -1, -1, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                opType = 3;
                                opPosition = position;
                                showProgressDialog();
                                tripCfg(userId, items.get(position).getId(), 3);
                            }
                        }, null);
            }
        });
        adapter.setTripRefreshTimeBtnListener(new SharecarMyTripPublishAdapter.TripRefreshTimeBtnListener() {
            @Override
            public void onRefreshTimeClick(int position) {
                opType = 2;
                opPosition = position;
                showProgressDialog();
                tripCfg(userId, items.get(position).getId(), 2);
            }
        });
        // Pull-down restarts from page 0, while load-more asks for the page held in mPage.
        pullToRefreshRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                pullUp();
            }
        });

        pullToRefreshRecyclerView.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the distance from the top. Example: on a 1920 px tall screen mMaxHeight
                // is 2880, and the button shows once the sum passes 2880.
                scrollHeight = scrollHeight + dy;
                if (scrollHeight > mMaxHeight) {
                    mMeanUpIv.setVisibility(View.VISIBLE);
                } else {
                    mMeanUpIv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void pullDown() {
        mPage = 0;
        getMyTripList(userId, mPage);
    }

    private void pullUp() {
        getMyTripList(userId, mPage);
    }

    private void getMyTripList(String uid, int page) {
        SharecarRequestHelper.getShareCarMyTrip(this, uid, page, 1);
    }

    /**
     * The opType parameter carries the same 1 to 4 action code that the click handlers store in
     * the field.
     */
    private void tripCfg(String uid, String tripid, int opType) {
        SharecarRequestHelper.sharecarTripcfg(this, uid, tripid, opType);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fragment_my_trip_publish);
        ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView means events are applied only while
        // the list view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        userId = getArguments().getString("userid");
        initRecyclerView();
        // Tapping the empty-state view opens the publish-type dialog.
        setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                new SharecarPubliushTypeDialog(mContext).show();
            }
        });
        // The first page is requested only after initRecyclerView, because its response writes
        // into items.
        loading();
        getMyTripList(userId, mPage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @OnClick(R.id.mean_up_iv)
    public void onClick(View v) {
        // The base class's widgetClick runs first for every click.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.mean_up_iv:
                pullToRefreshRecyclerView.scrollToPosition(0);
                // The counter is zeroed so it again measures from the top, and the button stays
                // hidden until the threshold is passed again.
                scrollHeight = 0;
                mMeanUpIv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes everything queued on mHandler, so no callback runs against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ShareCarTripListBean bean) {
        if (bean != null) {
            for (ShareCarTripListBean item : items) {
                if (item.getId().equals(bean.getId())) {
                    if (bean.getTripStatu() == 3) {
                        // The loop stops right after a removal, because continuing the for-each
                        // over a modified list would throw ConcurrentModificationException.
                        items.remove(item);
                        break;
                    } else if (bean.getRefreshstatu() == 1) {
                        item.setRefreshTime(bean.getRefreshTime());
                    } else if (bean.getRefreshstatu() == 2) {
                        item.setStartTime(bean.getStartTime());
                    } else if (bean.getRefreshstatu() == 3) {
                        item.setTripStatu(bean.getTripStatu());
                    } else if (bean.getRefreshstatu() == 4) {
                        items.remove(item);
                        break;
                    } else if (bean.getRefreshstatu() == 5) {
                        item.setAddtripflag(bean.getAddtripflag());
                    }
                }
            }
            // The view is redrawn even when no id matched.
            pullToRefreshRecyclerView.refreshData();
            // The empty state is shown only while no later page has been loaded, that is while
            // mPage is still 0.
            if (items.isEmpty() && mPage == 0) {
                loadNodata("还没有发布行程", "发布行程");
            }
        }
    }
}
