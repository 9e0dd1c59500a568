/*
 * Shows a shop's rating summary above a paged, pull-up-to-load list of its comments. The shop
 * comes from the fragment arguments under KEY_SHOP_OBJ. initWidget fills in the ratings, wires the
 * refresh and retry callbacks, shows the loading state and requests the current page. Each request
 * goes through TakeAwayRequestHelper.outShopCmtList, and its answer arrives in dispatchNetResponse
 * under tag 5650, which merges it into discussBeanList, advances page and updates the empty or
 * error view. page and discussBeanList are the shared state: loadData resets page to 0 before
 * requesting, while onLoadMore requests whatever page is currently stored.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayDiscussListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayDiscussMainFragment extends BaseFragment {
    @BindView(R.id.discuss_top_tab)
    View discussTopTab;
    @BindView(R.id.takeaway_overall_tv)
    TextView takeawayOverallTv;
    @BindView(R.id.shop_quality_ratBar)
    RatingBar shopQualityRatBar;
    @BindView(R.id.shop_quality_tv)
    TextView shopQualityTv;
    @BindView(R.id.services_ratBar)
    RatingBar servicesRatBar;
    @BindView(R.id.services_tv)
    TextView servicesTv;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.takeaway_no_data_layout)
    LoadDataView takeawayNoDataLayout;
    private Unbinder mUnbinder;
    private TakeAwayOutShopBean shopBean;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended to,
     * never replaced.
     */
    private List<TakeAwayDiscussBean> discussBeanList;
    private TakeAwayDiscussListAdapter discussListAdapter;
    /**
     * Index of the next page to request; it advances only after a full page of 10 or more results.
     */
    private int page = 0;
    private Context mContext;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_takeaway_discuss_main_v, container, false);
        // The shop must be present in the arguments, because setScoreSize and every request read
        // it.
        shopBean = (TakeAwayOutShopBean)getArguments().getSerializable("KEY_SHOP_OBJ");
        mContext = view.getContext();
        mUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        discussBeanList = new ArrayList<>();
        int marginSize = DensityUtils.dip2px(mContext,50);
        // Example: on a 1080 px wide screen where 50 dp is 150 px, each item is (1080 - 150) / 4 =
        // 232 px after integer division.
        int itemLayoutWidth = (mAppcation.screenWidth - marginSize) / 4;
        discussListAdapter = new TakeAwayDiscussListAdapter(mContext,discussBeanList,itemLayoutWidth);
        mAutoRefreshLayout.setItemSpacing(1);
        // setAutoLayout later switches the mode to PULL_FROM_END, which is the mode in effect once
        // initWidget finishes.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(discussListAdapter);
        // Inflated with no parent, so the layout parameters on the header's XML root are not
        // applied.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_take_away_header_discuss,null);
        mAutoRefreshLayout.setHeaderView(headerView);
        setScoreSize();
        setAutoLayout();
        takeawayNoDataLayout.showLoading();
        getDiscussThread();
    }

    private void setScoreSize(){
        takeawayOverallTv.setText(shopBean.score + "");
        // The score is halved for the bar, e.g. a score of 9 shows 4.5 stars while the text next
        // to it keeps the raw 9.
        shopQualityRatBar.setRating(Float.valueOf(shopBean.quality_score) / 2);
        shopQualityTv.setText(shopBean.quality_score + "");
        servicesRatBar.setRating(Float.valueOf(shopBean.transit_score) / 2);
        servicesTv.setText(shopBean.transit_score + "");
    }

    private void setAutoLayout(){
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);//设置只能上拉加载
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // onRefresh restarts from page 0, while onLoadMore fetches the page index left by
                // the last full response.
                loadData();
            }

            @Override
            public void onLoadMore() {
                getDiscussThread();
            }
        });
        takeawayNoDataLayout.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                takeawayNoDataLayout.showLoading();
                loadData();
            }
        });
        setNoDataClick();
    }

    private void loadData(){
        page = 0;
        getDiscussThread();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag){
            // The refresh spinner and the loading view are cleared whatever the status, before the
            // branch decides what to show.
            case 5650:
                mAutoRefreshLayout.finishRefresh();
                takeawayNoDataLayout.hide();
                // The "500" branch treats responseData as the comment list; "-1" and anything else
                // only change the view on page 0.
                if(status.equals("500")){
                    List<TakeAwayDiscussBean> resultList = (List<TakeAwayDiscussBean>)responseData;
                    // A page-0 response replaces the list; this covers the first load as well as a
                    // retry.
                    if(page == 0){
                        discussBeanList.clear();
                    }
                    if(resultList == null || resultList.size() <= 0){
                        if(page == 0){
                            // The empty-list message gets no tap callback, unlike the failure
                            // message below, so tapping it does not reload.
                            takeawayNoDataLayout.setmNoDataClickCallBack(null);
                            takeawayNoDataLayout.showNoDataWithMessage(Util.getServerMessage(mContext,getResources().getString(R.string.take_away_no_discuss_desc),responseJson));
                            mAutoRefreshLayout.resetLoadStatus();
                        }
                    }else{
                        // Ten or more results mean more may follow. Page 0 with 10 results moves
                        // page to 1 and re-enables loading; 7 results leave page at 0 and stop
                        // further loading.
                        if(resultList.size() >= 10){
                            page ++;
                            mAutoRefreshLayout.resetLoadStatus();
                        }else{
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                        discussBeanList.addAll(resultList);
                    }
                    // The top tab is shown only while at least one comment is held, checked after
                    // this response has been merged.
                    if(!discussBeanList.isEmpty()){
                        discussTopTab.setVisibility(View.VISIBLE);
                    }else{
                        discussTopTab.setVisibility(View.GONE);
                    }
                    mAutoRefreshLayout.refreshData();
                }else if(status.equals("-1")){
                    // On later pages, a -1 or failure status leaves the list and paging untouched,
                    // so the next pull asks for the same page again.
                    if(page == 0){
                        takeawayNoDataLayout.showEmptyWithMessage(getResources().getString(R.string.take_away_comment_no_data_desc));
                        mAutoRefreshLayout.resetLoadStatus();
                    }
                }else{
                    if(page == 0){
                        // Failure restores the tap-to-reload callback that an empty result clears.
                        setNoDataClick();
                        takeawayNoDataLayout.showNoDataWithMessage(Util.getServerMessage(mContext,getResources().getString(R.string.take_away_under_cmt_failure_desc),responseJson));
                        mAutoRefreshLayout.resetLoadStatus();
                    }
                }
                break;
        }
    }

    private void setNoDataClick(){
        takeawayNoDataLayout.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                takeawayNoDataLayout.showLoading();
                loadData();
            }
        });
    }

    public void getDiscussThread(){
        // Sends the current page index with the shop id as a string; the result comes back through
        // dispatchNetResponse.
        TakeAwayRequestHelper.outShopCmtList(this,shopBean.id + "",page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are released here; shopBean, page and the list stay on the
        // fragment.
        mUnbinder.unbind();
    }
}
