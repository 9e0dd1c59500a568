/*
 * Shows a paged list of the users who liked one forum post, whose id arrives in the intent's
 * "postId" extra. getData requests page mPage through bbsPostGoodList. dispatchNetResponse passes
 * tag 16726 list replies to setData, which appends the rows and refreshes the AutoRefreshLayout.
 * setData advances mPage only when a page of 20 or more rows arrives. Pull-down resets mPage to 0
 * so the next reply replaces the list, while load-more reuses the current page. Tapping a row
 * opens that user's home page.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumRecentGoodAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumPostGoodListActivity extends BaseTitleBarActivity {
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    private RecyclerBaseAdapter mRecentAdapter;
    private List<ForumRecentFansBean> mBeanList;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;
    private String mPostId;
    /**
     * Zero-based page to request next. A value of 0 also tells setData to replace the list rather
     * than append to it.
     */
    private int mPage = 0;

    /**
     * Stores the post id in a Bundle under "postId", the same key initWidget reads back.
     */
    public static void launchActivity(Context context, String postId) {
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        IntentUtils.startActivityWithFlagAndBundle(context, ForumPostGoodListActivity.class, bundle, 1);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed first load: shows the loading view again and re-requests the
        // current mPage.
        loading();
        getData();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply ends the loading overlay and the pull-down spinner before its tag is
        // checked.
        loadSuccess();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 16726:
                if (status.equals("500")) {
                    // A "500" reply that is not a List counts as empty: it shows the no-data state
                    // for the current page and stops further loads.
                    if (responseData != null && responseData instanceof List) {
                        setData((List<ForumRecentFansBean>) responseData);
                    } else {
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // For other statuses, only the first page switches to the no-data view, using
                    // responseData's text when there is any. Later pages only mark the load as
                    // failed, so the rows already shown stay.
                    if (mPage == 0) {
                        if (responseData != null) {
                            loadNoData(responseData.toString());
                        } else {
                            loadNoData(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    private void setData(List<ForumRecentFansBean> objects) {
        // Page 0 means a refresh, so the old rows are dropped before the new ones are added.
        if (mPage == 0) {
            mBeanList.clear();
        }
        if (objects != null && objects.size() > 0) {
            mBeanList.addAll(objects);
        }
        // A page of 20 or more rows counts as full, so mPage moves on. For example, 20 rows on
        // page 0 set mPage to 1, while 7 rows leave it at 0 and stop load-more.
        if (objects != null && objects.size() >= 20) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // mPage is still 0 here only when the first page came back short, so an empty list shows
        // the empty view.
        if (mPage == 0 && mBeanList.size() == 0) {
            loadNoData();
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        Intent intent = getIntent();
        mPostId = intent.getStringExtra("postId");
        setTitle("点赞列表");
        mBeanList = new ArrayList<>();
        mRecentAdapter = new ForumRecentGoodAdapter(mContext, mBeanList);
        mRecentAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mBeanList directly, the same list the adapter was built on.
                ForumRecentFansBean bean = mBeanList.get(position);
                ForumMyHomePageActivity.launchActivity(mContext, "" + bean.id);
            }
        });
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mRecentAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the current mPage, which setData has already advanced after a
                // full page.
                getData();
            }
        });
        loading();
        getData();
    }

    private void pullDown() {
        // Resetting to 0 makes setData clear the list when this reply arrives.
        mPage = 0;
        getData();
    }

    private void getData() {
        ForumRequestHelper.bbsPostGoodList(this, mPostId, mPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_post_good_list_activity_layout);
        // Binding must follow setContentView so the refresh layout exists when it is looked up.
        mUnbinder = ButterKnife.bind(this);
    }
}
