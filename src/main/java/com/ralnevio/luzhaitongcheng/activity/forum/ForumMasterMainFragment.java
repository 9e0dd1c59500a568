/*
 * Shows grouped forum entries under an optional ad carousel header inside an AutoRefreshLayout.
 * initWidget builds the adapter over mData and mType, wires the click and refresh listeners, and
 * sends the first request. The answer returns through dispatchNetResponse. For tag 16721 it calls
 * displayData, which rebuilds those same two list objects in place, sets the header and refreshes.
 * Pull-to-refresh, a tap on the failure view and a login-state event all re-send the request.
 * Hiding the fragment clears item images after a short delay; showing it again refreshes the
 * layout.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopIndexBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.DimenUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumMasterMainFragment extends BaseFragment {

    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.autoLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    private Unbinder mUnbinder ;
    private List<String> mType = new ArrayList<>();
    /**
     * Each entry is one group; mType holds that group's letter at the same index, so the two lists
     * must keep the same length and order.
     */
    private List<List<ForumTopIndexBean.ForumTopIndexEntity>> mData = new ArrayList<>();
    private View mHeadView;
    private List<AppAdvEntity> advEntityList = new ArrayList<>();
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private ForumMasterMainAdapter masterMainAdapter;
    /**
     * True while the fragment is hidden; read by the delayed release task and by onResume.
     */
    private boolean hind;


    /**
     * Groups are rebuilt in fixed order a to f, skipping null lists, so a response with only blist
     * and dlist gives mType ["b","d"]. A non-empty ad list fills the carousel and shows the
     * header. Otherwise the carousel gets an empty list and the header is removed.
     */
    private void displayData(ForumTopIndexBean bean){
        mData.clear();
        mType.clear();
        if (bean != null){
            addList(bean.alist, "a");
            addList(bean.blist, "b");
            addList(bean.clist, "c");
            addList(bean.dlist, "d");
            addList(bean.elist, "e");
            addList(bean.flist, "f");
            if (bean.adList != null && bean.adList.size() > 0){
                advEntityList.clear();
                advEntityList.addAll(bean.adList);
                mCarouselAdPagerMode.setAds(advEntityList);
                mAutoRefreshLayout.setHeaderView(mHeadView);
            }else {
                advEntityList.clear();
                mCarouselAdPagerMode.setAds(advEntityList);
                mAutoRefreshLayout.setHeaderView(null);
            }
            mAutoRefreshLayout.refreshData();
        }else{
            // mData and mType were already cleared above, so a null bean leaves the list empty
            // behind the no-data view.
            mLoadDataView.showNoDataDefault();
        }
    }
    /**
     * setArguments is called even with null; the jump activity passes null.
     */
    public static ForumMasterMainFragment newInstance(Bundle args){
        ForumMasterMainFragment mainFragment = new ForumMasterMainFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    /**
     * 凑够三个bean元素
     */
    public void addList(List<ForumTopIndexBean.ForumTopIndexEntity> list, String str) {
        if (list != null) {

            while (list.size() < 3) {
                list.add(null);
            }

            mData.add(list);
            mType.add(str);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The refresh spinner and the loading view are cleared for every tag before the switch.
        mAutoRefreshLayout.finishRefresh();
        mLoadDataView.hide();
        switch (responseTag){
            // Only tag 16721 is handled; any other tag stops after the shared cleanup.
            case 16721:
                // Load-more stays off on every outcome, matching the empty onLoadMore.
                mAutoRefreshLayout.setLoadNoMore();
                // Status "500" with data displays it, and "500" without data shows no-data. "-1"
                // shows the empty view with the response text, and any other status shows no-data
                // with that text.
                if ("500".equals(status)) {
                    if(null!=responseData){
                        displayData((ForumTopIndexBean) responseData);
                    }else{
                        mLoadDataView.showNoDataDefault();
                    }
                }else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyWithMessage(responseJson);
                }else{
                    mLoadDataView.showNoDataWithMessage(responseJson);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bind and the EventBus registration made here are undone in onDestroy, which needs
        // mUnbinder.
        View rootView = inflater.inflate(R.layout.frame_ac_forum_master_main_layout,null);
        mUnbinder = ButterKnife.bind(this,rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setLoadNoMore();
        // Item width is a third of the screen width, e.g. 360 for a 1080-pixel screen.
        masterMainAdapter = new ForumMasterMainAdapter(mAppcation.screenWidth / 3,mData,mType);
        mAutoRefreshLayout.setAdapter(masterMainAdapter);
        mAutoRefreshLayout.setItemSpacing(DimenUtils.getScreenRatioPx());
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                ForumRequestHelper.getTopIndex(ForumMasterMainFragment.this);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Inflated with the refresh layout as parent only for layout params; attachToRoot false
        // keeps it unattached.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.ad_pager_layout,mAutoRefreshLayout,false);
        mCarouselAdPagerMode = new CarouselAdPagerMode(mHeadView);
        // The header is shown up front; displayData removes it later when the response has no ads.
        mAutoRefreshLayout.setHeaderView(mHeadView);
        masterMainAdapter.setItemClickListener(new ForumMasterMainAdapter.ItemClickListener() {
            @Override
            public void onItemChosen(String item) {
                ForumMyHomePageActivity.launchActivity(mContext,item);
            }
        });
        masterMainAdapter.setMoreClickListener(new ForumMasterMainAdapter.MoreClickListener() {
            @Override
            public void onMoreClick(String anchors) {
                ForumMasterActivity.launcher(mContext,anchors);
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                ForumRequestHelper.getTopIndex(ForumMasterMainFragment.this);
            }
        });
        // The first load shows the loading view before the request, and dispatchNetResponse hides
        // it again.
        mLoadDataView.showLoading();
        ForumRequestHelper.getTopIndex(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the carousel views, then clears the bound fields and stops event delivery set
        // up in inflaterView.
        mCarouselAdPagerMode.clearViews();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hind is stored before the post so the delayed task can see a later show and skip the
        // release.
        hind=hidden;
        if(hidden){
            // The release waits 200 ms and checks hind again, so hiding and showing within that
            // window keeps the images.
            mAutoRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(hind){
                        relaseResours();
                    }
                }
            },200);
        }else {
            reloadResours();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String event) {
        // Null or empty events are ignored; only the login-state string, compared without case,
        // shows loading and re-sends the request.
        if (StringUtils.isNullOrEmpty(event)) {
            return;
        }
        if (event.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoadDataView.showLoading();
            ForumRequestHelper.getTopIndex(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only while visible; onPause always stops it.
        if(!hind) {
            mCarouselAdPagerMode.startAutoScroll();
        }
    }

    @Override
    public void relaseResours(){
        super.relaseResours();
        if(mAutoRefreshLayout!=null){
            RecyclerView.LayoutManager layoutManager = mAutoRefreshLayout.getRecyclerView().getLayoutManager();
            int cnt = layoutManager.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View childView = layoutManager.getChildAt(i);
                Object childViewHolder = mAutoRefreshLayout.getRecyclerView().getChildViewHolder(childView);
                if (childViewHolder instanceof ForumMasterMainAdapter.MasterHolder) {
                    ForumMasterMainAdapter.MasterHolder holder = (ForumMasterMainAdapter.MasterHolder) mAutoRefreshLayout.getRecyclerView().getChildViewHolder(childView);
                    if (holder != null) {
                        int vcnt = holder.masterGv.getChildCount();
                        for (int j = 0; j < vcnt; j++) {
                            View vchild = holder.masterGv.getChildAt(j);
                            ImageView img = (ImageView) vchild.findViewById(R.id.forum_master_icon_iv);
                            if(img != null){
                                img.setImageBitmap(null);
                            }
                        }
                    }
                }
            }
            BitmapManager.getInstance().clearMemoryCache(mContext);
        }
    }

    @Override
    public void reloadResours(){
        super.reloadResours();
        // Calls refreshData on the layout, the same call displayData makes after new data, so the
        // items whose images were cleared are redrawn.
        mAutoRefreshLayout.refreshData();
    }

}
