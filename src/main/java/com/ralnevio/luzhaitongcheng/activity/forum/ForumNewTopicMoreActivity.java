/*
 * Shows the newest forum topics page by page in a pull-to-refresh list, with a search button and a
 * back-to-top button. setRootView sets the layout and binds the views; initWidget then sets the
 * title, builds the list and starts the first load. Responses reach dispatchNetResponse, which
 * passes list data to displayData; displayData clears on page 0 and advances mPage after a full
 * page. A scroll listener adds up scroll offsets in scrollHeight and toggles the back-to-top
 * button against mMaxHeight.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopicNewListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumNewTopicMoreActivity extends BaseTitleBarActivity{
    @BindView(R.id.arl_forum_new_topic_more_activity_autorefresh_layout)
    AutoRefreshLayout mAutorefreshLayout;
    @BindView(R.id.iv_forum_activity_forum_search)
    ImageView searchIv;
    @BindView(R.id.iv_forum_fragment_forum_meanup)
    ImageView meanUpIv;

    private List<ForumTopicBean> mTopicList;
    private ForumTopicNewListAdapter adapter;

    private Unbinder mUnbinder;
    /**
     * Zero-based page sent to getNewTalk; pullDown resets it, and displayData raises it after 10
     * or more rows.
     */
    private int mPage;
    /**
     * Running sum of vertical scroll deltas from the listener; it is set back to 0 when the
     * back-to-top button jumps to the first row.
     */
    private int scrollHeight = 0;
    /**
     * Threshold for the back-to-top button; while it is 0, any net downward scroll shows the
     * button.
     */
    private int mMaxHeight = 0;

    @OnClick({R.id.iv_forum_activity_forum_search, R.id.iv_forum_fragment_forum_meanup})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forum_activity_forum_search:
                IntentUtils.startActivityClearTop(mContext, ForumSearchTopicActivity.class);
                break;
            case R.id.iv_forum_fragment_forum_meanup:
                mAutorefreshLayout.scrollToPosition(0);
                // Resetting the sum keeps it matched to the new top position, so the button stays
                // hidden until the user scrolls down again.
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Each response first clears loading, ends refresh and resets load status; the branches
        // below may then mark the list failed or finished.
        loadSuccess();
        mAutorefreshLayout.finishRefresh();
        mAutorefreshLayout.resetLoadStatus();
        switch (responseTag) {
            case 16709:
                if(status.equals("500")){
                    if(responseData!=null&&responseData instanceof List){
                        displayData((List)responseData);
                    }else{
                        // A success status that carries no list is treated as a failed load,
                        // showing the no-data state for the current page.
                        mAutorefreshLayout.setLoadFailed();
                        loadNoData(mPage);
                    }
                }else if(status.equals("-1")){
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    mAutorefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }else{
                    mAutorefreshLayout.setLoadFailed();
                    // For any other status, data text is shown only on page 0; a later page gets
                    // just the failed marker, and a missing payload shows no-data for mPage.
                    if(responseData!=null){
                        if(mPage==0){
                            loadNoData(responseData.toString());
                        }
                    }else{
                        loadNoData(mPage);
                    }

                }
                break;
        }
    }

    private void displayData(List<ForumTopicBean> response) {
        if(mPage==0){
            mTopicList.clear();
        }
        // E.g. 10 rows give mPage 1 and keep load-more on; 6 rows end paging; an empty page 0
        // shows no-data, while an empty later page only ends paging.
        if(response==null||response.isEmpty()){
            if(mPage==0){
                loadNoData();
            }else{
                mAutorefreshLayout.setLoadNoMore();
            }
        }else{
            mTopicList.addAll(response);
            if(response.size()<10){
                mAutorefreshLayout.setLoadNoMore();
            }else{
                mPage++;
            }
        }
        mAutorefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // The retry from the failure view shows loading again and reloads from page 0.
        loading();
        pullDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initRecyclerView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_new_topic_more);
        // Binding must follow setContentView so the annotated views exist when ButterKnife looks
        // them up.
        mUnbinder = ButterKnife.bind(this);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.more_new_topic));
    }

    private void initRecyclerView(){
        // Spacing of 8dp converted to pixels for this screen's density.
        final int itemSpacing = DensityUtils.dip2px(ForumNewTopicMoreActivity.this, 8f);
        mTopicList = new ArrayList<>();
        adapter = new ForumTopicNewListAdapter(mContext,mTopicList);
        mAutorefreshLayout.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
        mAutorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutorefreshLayout.setItemSpacing(itemSpacing);
        mAutorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getForumListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        adapter.setItemClickListener(new ForumTopicNewListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ForumTopicBean data) {
                ForumTopicDetailsActivity.launcher(mContext, String.valueOf(data.id), data.name);
            }
        });
        mAutorefreshLayout.setAdapter(adapter);
        // dy is positive when scrolling toward later rows, so scrollHeight grows as the user moves
        // down and shrinks back as they return.
        mAutorefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // show the back-to-top button once the list is scrolled past mMaxHeight
                scrollHeight = scrollHeight+dy;
                if(scrollHeight>mMaxHeight){
                    meanUpIv.setVisibility(View.VISIBLE);
                }else{
                    meanUpIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // First load at the end of setup, using mPage's default of 0.
        loading();
        getForumListData();
    }

    private void getForumListData() {
        ForumRequestHelper.getNewTalk(this, mPage);
    }

    private void pullDown() {
        mPage = 0;
        getForumListData();
    }
}
