/*
 * Lists, page by page, the users active in a forum topic. launchActorActiveActivity puts the topic
 * id and count into the intent; initWidget reads them, sets up the AutoRefreshLayout for both
 * pull-to-refresh and load-more, and starts the first load. Each load calls
 * ForumRequestHelper.getHotsTalk with the current page; the reply reaches dispatchNetResponse
 * under tag 16710 and is handed to setData, which appends rows and advances the page. mPage is the
 * shared state: pullDown resets it to 0, which also makes setData clear the old rows.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumActorActiveAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumActorActiveActivity extends BaseTitleBarActivity {

    @BindView(R.id.actor_auto_refresh_layout)
    AutoRefreshLayout mActorAutoRefreshLayout;

    private ForumActorActiveAdapter activeAdapter;
    private List<ForumRecentFansBean> activeDataList;

    /**
     * Page to request next; it advances only after a full page arrives.
     */
    private int mPage = 0;

    private String topicId;
    private int topicNumber;

    private Unbinder unbinder;

    private static final String TOPIC_ID = "topic_id";
    private static final String ACTIVE_NUMBER = "active_number";

    /**
     * Entry point for other screens; the two extras are read back in initWidget.
     */
    public static void launchActorActiveActivity(Context context, String topicId, int activeNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putInt(ACTIVE_NUMBER, activeNumber);
        IntentUtils.startActivityClearTopWithBundle(context, ForumActorActiveActivity.class, bundle);
    }

    private void loadData() {
        ForumRequestHelper.getHotsTalk(this, topicId, topicNumber, mPage);
    }

    /**
     * Shows the loading state, then fetches page 0; it is used both for the first load and for the
     * retry after a failure.
     */
    private void loadingData() {
        loading();
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The refresh indicator is stopped for every response before the tag is examined.
        mActorAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 16710:
                loadSuccess();
                // A "500" status with List data goes to setData; any other data ends the list with
                // no-data and stops load-more.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        setData((List<ForumRecentFansBean>) responseData);
                    } else {
                        loadNoData(mPage);
                        mActorAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getOperateFailedText());
                    loadFailure(mPage);
                    mActorAutoRefreshLayout.setLoadFailed();
                } else {
                    // For other statuses, the first page shows no-data, using the response's text
                    // when there is one, while later pages only mark load-more as failed, so rows
                    // already shown stay.
                    if (mPage == 0) {
                        if (responseData != null) {
                            loadNoData(responseData.toString());
                        } else {
                            loadNoData(mPage);
                        }
                    } else {
                        mActorAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    private void pullDown() {
        mPage = 0;
        loadData();
    }

    private void setData(List<ForumRecentFansBean> list) {
        // On page 0 old rows are cleared first, so a refresh replaces the list instead of
        // appending to it.
        if (mPage == 0) {
            activeDataList.clear();
        }
        if (list != null && list.size() > 0) {
            activeDataList.addAll(list);
        }
        // A page of 10 or more means more may follow: e.g. 10 rows move mPage from 0 to 1 and
        // re-enable load-more, while 7 rows mark the end.
        if (list != null && list.size() >= 10) {
            mPage++;
            mActorAutoRefreshLayout.resetLoadStatus();
        } else {
            mActorAutoRefreshLayout.setLoadNoMore();
        }
        // mPage can still be 0 here only when the first page was short; if it also left the list
        // empty, the no-data view is shown.
        if (mPage == 0 && activeDataList.size() == 0) {
            loadNoData();
        }
        mActorAutoRefreshLayout.refreshData();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_actor_active);
        // The Unbinder is kept so that onDestroy can release the bound view.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setTitle("参与活跃榜");
        topicId = getIntent().getStringExtra(TOPIC_ID);
        // The active count defaults to 0 when the extra is missing.
        topicNumber = getIntent().getIntExtra(ACTIVE_NUMBER, 0);

        mActorAutoRefreshLayout.setItemSpacing(1);
        mActorAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mActorAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // The list is created before the adapter and shared with it; setData changes this same
        // list and then calls refreshData.
        activeDataList = new ArrayList<>();
        activeAdapter = new ForumActorActiveAdapter(mContext, activeDataList);
        mActorAutoRefreshLayout.setAdapter(activeAdapter);
        loadingData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadingData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears mActorAutoRefreshLayout; a second unbind would throw.
        unbinder.unbind();
    }
}
