/*
 * Shows the forum topic home screen: a header list of new topics above a paged list of weekly
 * topics inside an AutoRefreshLayout. pullDown resets mPage to 0 and asks
 * ForumRequestHelper.getIndexTalk for data. The reply comes back through dispatchNetResponse,
 * which passes it to displayTopicListData. That method fills both lists in place, notifies their
 * adapters and advances mPage for load-more. Scroll tracking drives a back-to-top button, and
 * hiding the fragment clears visible bitmaps after a 200 ms delay.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopicMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicIndexBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.widget.recyleview.CalculationLinearManager;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ForumTopicMainFragment extends BaseFragment {

    /**
     * List of new topics inside the separately inflated header view, bound to headTopicAdapter.
     */
    private RecyclerView           mHeadRecyclerView;
    private RelativeLayout         newMoreTopicLayout;//更多新话题布局
    /**
     * Hidden and shown together with newMoreTopicLayout.
     */
    private View                   newMoreTopicView;
    /**
     * Weekly topic section header, visible only when the last response had weekly topics.
     */
    private RelativeLayout weekTopicRl;

    private AutoRefreshLayout      mAutoRefreshLayout;
    private LoadDataView           mLoadDataView;
    /**
     * Both adapters are the same class, each bound to its own list; clicks on either open the
     * topic details screen.
     */
    private ForumTopicMainAdapter headTopicAdapter;
    private ForumTopicMainAdapter topicAdapter;
    /**
     * Cleared and refilled in place by displayTopicListData, then redrawn via
     * headTopicAdapter.notifyDataSetChanged.
     */
    private List<ForumTopicBean>   mHeadTopicList = new ArrayList<>();
    private List<ForumTopicBean> mTopicList = new ArrayList<>();
    /**
     * Zero-based page for the next request; 0 means the response replaces both lists, and it is
     * incremented only after a full page of weekly topics.
     */
    private int mPage;

    private ImageView searchIv;//搜索
    private ImageView meanUp;

    /**
     * Running sum of vertical scroll deltas, compared against mMaxHeight; reset to 0 when the
     * back-to-top button is used.
     */
    private int scrollHeight = 0;
    /**
     * Set in initWidget to 1.5 screen heights, for example 1920 px gives 2880.
     */
    private int mMaxHeight = 0;

    /**
     * Latest hidden state, read by the delayed runnable in onHiddenChanged.
     */
    private boolean hind;

    @Override
    protected View inflaterView(LayoutInflater infalter, ViewGroup viewGroup, Bundle bundle) {
        final View forumMainPager = infalter.inflate(R.layout.forum_listview_fragment, null);

        mLoadDataView = (LoadDataView) forumMainPager.findViewById(R.id.network_loading_view);
        // Retry after a failed load shows the spinner and restarts from the first page.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                pullDown();
            }
        });

        return forumMainPager;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        searchIv = (ImageView) parentView.findViewById(R.id.title_other_iv);
        meanUp = (ImageView) parentView.findViewById(R.id.mean_up);
        mAutoRefreshLayout = (AutoRefreshLayout) parentView.findViewById(R.id.alrv_container);
        // The header is inflated on its own and handed to the refresh layout as its header view
        // further down.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.forum_main_head,null);
        mHeadRecyclerView = (RecyclerView) headerView.findViewById(R.id.head_rv);
        newMoreTopicLayout = (RelativeLayout) headerView.findViewById(R.id.new_bottom_rl);
        newMoreTopicView = headerView.findViewById(R.id.new_view);
        weekTopicRl = (RelativeLayout) headerView.findViewById(R.id.week_rl);

        headTopicAdapter = new ForumTopicMainAdapter(mContext,mHeadTopicList);
        mHeadRecyclerView.setItemAnimator(new DefaultItemAnimator());
        headTopicAdapter.setItemClickListener(new ForumTopicMainAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ForumTopicBean topicBean) {
                ForumTopicDetailsActivity.launcher(mContext,String.valueOf(topicBean.id),topicBean.name);
            }
        });
        // The nested header list is made non-focusable so it does not take focus inside the outer
        // scrolling list.
        mHeadRecyclerView.setFocusable(false);
        mHeadRecyclerView.setFocusableInTouchMode(false);
        mHeadRecyclerView.setLayoutManager(new CalculationLinearManager(mContext));
        DividerDecoration dividerDecoration = new DividerDecoration(mContext);
        dividerDecoration.setColor(getResources().getColor(R.color.color_f2f2f2));
        mHeadRecyclerView.addItemDecoration(dividerDecoration);
        mHeadRecyclerView.setAdapter(headTopicAdapter);

        topicAdapter = new ForumTopicMainAdapter(mContext,mTopicList);
        mAutoRefreshLayout.setItemSpacing(0);
        // Pull-to-refresh restarts at page 0, while load-more requests the current mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getForumListData();
            }
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mAutoRefreshLayout.setHeaderView(headerView);
        mAutoRefreshLayout.setAdapter(topicAdapter);

        topicAdapter.setItemClickListener(new ForumTopicMainAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ForumTopicBean topicBean) {
                ForumTopicDetailsActivity.launcher(mContext,String.valueOf(topicBean.id),topicBean.name);
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling back up, so the sum falls again and the button
                // hides once it drops to mMaxHeight or below.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    meanUp.setVisibility(View.VISIBLE);
                }else{
                    meanUp.setVisibility(View.GONE);
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // Clicks on these three views are handled by id in widgetClick.
        meanUp.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        newMoreTopicLayout.setOnClickListener(this);
        // The first load runs as soon as the widgets are set up.
        mLoadDataView.showLoading();
        pullDown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stored so the delayed check can see whether the fragment was shown again within 200 ms;
        // if it was, the release is skipped.
        hind = hidden;
        if(hidden){
            mAutoRefreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(hind){
                        relaseResours();
                    }
                }
            }, 200);
        }else{
            reloadResours();
        }
    }

    /**
     * Walks the attached children of both lists, clears the image of each TopicViewHolder, then
     * clears the bitmap memory cache; reloadResours rebinds them later.
     */
    @Override
    public void relaseResours() {
        super.relaseResours();
        RecyclerView.LayoutManager manager = mHeadRecyclerView.getLayoutManager();
        int count = 0;
        // getChildCount covers only the currently attached views, so off-screen holders are not
        // touched.
        count = manager.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = manager.getChildAt(i);
            // Holders of other types, such as a header or footer, are skipped.
            if (mHeadRecyclerView.getChildViewHolder(view) instanceof ForumTopicMainAdapter.TopicViewHolder) {
                ForumTopicMainAdapter.TopicViewHolder holder  = (ForumTopicMainAdapter.TopicViewHolder)mHeadRecyclerView.getChildViewHolder(view);
                if(holder != null && holder.pictureView != null){
                    holder.pictureView.setImageBitmap(null);
                }
            }
        }

        manager = mAutoRefreshLayout.getRecyclerView().getLayoutManager();
        count = manager.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = manager.getChildAt(i);
            if (mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view) instanceof ForumTopicMainAdapter.TopicViewHolder) {
                ForumTopicMainAdapter.TopicViewHolder holder  =  (ForumTopicMainAdapter.TopicViewHolder)mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view);
                if(holder != null && holder.pictureView != null){
                    holder.pictureView.setImageBitmap(null);
                }
            }
        }
        BitmapManager.getInstance().clearMemoryCache(mContext);
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        mAutoRefreshLayout.refreshData();
        if(headTopicAdapter != null){
            headTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 请求话题数据
     */
    private void getForumListData() {
        // The reply for this request arrives in dispatchNetResponse under tag 16708.
        ForumRequestHelper.getIndexTalk(ForumTopicMainFragment.this, mPage);
    }

    public static ForumTopicMainFragment newInstance(Bundle bundle) {
        ForumTopicMainFragment forumTopicFragment = new ForumTopicMainFragment();
        forumTopicFragment.setArguments(bundle);
        return forumTopicFragment;
    }

    /**
     * Setting mPage to 0 makes the next response clear both lists before adding data.
     */
    private void pullDown() {
        mPage = 0;
        getForumListData();
    }

    @Override
    protected void widgetClick(View widget) {
        super.widgetClick(widget);
        switch (widget.getId()) {
            case R.id.title_other_iv:
                IntentUtils.startActivityClearTop(mContext, ForumSearchTopicActivity.class);
                break;
            case R.id.mean_up:
                // Returns to the top and resets the counter and button directly, without waiting
                // for scroll callbacks.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUp.setVisibility(View.GONE);
                break;
            case R.id.new_bottom_rl:
                IntentUtils.startActivityClearTop(mContext, ForumNewTopicMoreActivity.class);
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(final String status, int responseTag, String
            responseJson, Object responseData) {
        // Every response first ends the refresh and hides the loading view, so any empty or
        // no-data state below replaces it.
        mAutoRefreshLayout.finishRefresh();
        mLoadDataView.hide();
        switch (responseTag) {
            case 16708:
                // Status "500" is the branch that displays data, but only if the payload is a
                // ForumTopicIndexBean; any other payload shows the no-data view.
                if ("500".equals(status)) {
                    if(responseData != null && responseData instanceof ForumTopicIndexBean){
                        displayTopicListData((ForumTopicIndexBean)responseData);
                    }else{
                        mAutoRefreshLayout.setLoadFailed();
                        mLoadDataView.showNoDataDefault();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    mLoadDataView.showEmptyDefault();
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (responseData != null) {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                        }
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
        }
    }

    /**
     * Trace: on page 0 with 3 new and 10 weekly topics, the header gets 3 and the main list gets
     * 10, and mPage becomes 1. A next page with 4 weekly topics appends them and stops load-more,
     * leaving mPage at 1.
     */
    private void displayTopicListData(ForumTopicIndexBean indexBean) {
        if(mPage == 0){
            mTopicList.clear();
            mHeadTopicList.clear();
        }
        if(indexBean == null){
            mAutoRefreshLayout.setLoadFailed();
            mLoadDataView.showNoDataDefault();
        }else {
            // On later pages the new-topic list is appended to the header whether or not it is
            // empty, and the section stays visible.
            if(mPage == 0 && indexBean.getNewList().isEmpty()){
                newMoreTopicLayout.setVisibility(View.GONE);
                newMoreTopicView.setVisibility(View.GONE);
            }else{
                mHeadTopicList.addAll(indexBean.getNewList());
                newMoreTopicLayout.setVisibility(View.VISIBLE);
                newMoreTopicView.setVisibility(View.VISIBLE);
            }
            // With both lists empty, the first page shows the no-data view, while later pages just
            // stop load-more.
            if(indexBean.getwList().isEmpty() && indexBean.getNewList().isEmpty()){
                if(mPage == 0){
                    mLoadDataView.showNoDataDefault();
                    weekTopicRl.setVisibility(View.GONE);
                }else{
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }else{
                mTopicList.addAll(indexBean.getwList());
                if(indexBean.getwList().isEmpty()){
                    weekTopicRl.setVisibility(View.GONE);
                }else{
                    weekTopicRl.setVisibility(View.VISIBLE);
                }
                // Fewer than 10 weekly topics is taken as the last page.
                if(indexBean.getwList().size() < 10){
                    mAutoRefreshLayout.setLoadNoMore();
                }else{
                    mPage++;
                }
            }
            // Both adapters are refreshed after their lists have changed in place.
            mAutoRefreshLayout.refreshData();
            headTopicAdapter.notifyDataSetChanged();
        }
    }
}
