/*
 * Shows a paged list of one shop's news items, chosen by the merchant_id extra, in an
 * AutoRefreshLayout. initWidget builds the list and adapter, then getDynamicThread asks
 * FindRequestHelper for page mPage. The reply comes back through dispatchNetResponse with tag
 * 4147, and setData merges it into newsDynamicList, which the adapter shares. Pull-to-refresh and
 * the retry callback reset mPage to 0, while load-more requests the current page. A move-to-top
 * button appears once the list has scrolled down.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FindMerchantDynamicActivity extends BaseTitleBarActivity{
    private String mShopId;
    /**
     * The zero-based page to request next. It advances only after a page of 10 or more items
     * arrives.
     */
    private int mPage = 0;
    private FindMerchantDynamicAdapter dynamicAdapter;
    private AutoRefreshLayout autorefreshLayout;
    private List<FindShopNewsDynamicBean> newsDynamicList;

    private ImageView meanUpIv;//顶部
    private int scrollHeight = 0;
    /**
     * Left at 0, so any net downward scroll above 0 pixels shows the move-to-top button.
     */
    private int mMaxHeight = 0;
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4147:
            	// Status "500" is the success branch here, but only a List payload is shown. Any
            	// other payload marks loading as failed.
            	autorefreshLayout.finishRefresh();
                if ("500".equals(status)) {
                    if(responseData != null && responseData instanceof List) {
                        loadSuccess();
                        List<FindShopNewsDynamicBean> list= (List<FindShopNewsDynamicBean>)responseData;
                        setData(list);
                    }else{
                    	autorefreshLayout.setLoadFailed();
            			loadNodata();
                    }
                } else {
                    if("-1".equals(status)){
						ToastUtils.showShortToastText(mActivity,TipStringUtils.getTipTextC());
						// Status "-1" shows a toast and reports failure for the current page
						// instead of showing the empty state.
						loadFailure(mPage);
                    }else {
						Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
						autorefreshLayout.setLoadFailed();
						loadNodata();
                    }
                }
                break;
            default:
                    break;
        }
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchant_dynamic_dlk);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.find_merchant_dlk_news_dynamic_name));
        mShopId = getIntent().getStringExtra("merchant_id");
        autorefreshLayout = (AutoRefreshLayout)findViewById(R.id.autoRefreshLayout);
        newsDynamicList = new ArrayList<FindShopNewsDynamicBean>();
        dynamicAdapter = new FindMerchantDynamicAdapter(mContext,newsDynamicList, BaseApplication.screenWidth);
        // 刷新模式
        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(dynamicAdapter);
        autorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getDynamicThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        dynamicAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with an Integer position open the detail page. pos indexes
                // newsDynamicList, so the tag must match the list the adapter shows.
                if(v.getTag() != null && v.getTag() instanceof Integer){
                    int pos = (int)v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("uri_key", newsDynamicList.get(pos).getUrl());
                    bundle.putString("name", getString(R.string.find_merchant_dlk_news_dynamic_name));
                    bundle.putString("shareurl", newsDynamicList.get(pos).getShareUrl());
                    IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
                }
            }
        });

        //滚动置顶
        setMoveToTop();
        // Shows the loading state before the first request for page 0.
        loading();
        getDynamicThread();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a failure reloads from the first page.
        pullDown();
    }
    private void getDynamicThread(){
        FindRequestHelper.getShopNewsDynamicList(this,mShopId,mPage);
    }

	/**
	 * The empty state appears only for the first page. An empty later page keeps the items already
	 * shown.
	 */
	private void loadNodata(){
		if(mPage == 0){
			loadNoData();
		}
	}
	/**
	 * 刷新
     */
	private void pullDown(){
		mPage = 0;
		getDynamicThread();
	}
	private void setData(List<FindShopNewsDynamicBean> list){
		// Page 0 replaces the list and later pages append to it. refreshData then redraws the
		// shared list.
		if(mPage == 0){
			newsDynamicList.clear();
		}
		if(list != null && list.size() > 0){
			newsDynamicList.addAll(list);
		}else{
			loadNodata();
		}
		// 返回条数达到10条才显示加载更多，否则显示全部
		if(list != null && list.size() >= 10){
			mPage ++;
			autorefreshLayout.resetLoadStatus();
		}else{
			autorefreshLayout.setLoadNoMore();
		}
		autorefreshLayout.refreshData();
	}

    /**
     * 置顶
     * */
    private void setMoveToTop() {
        meanUpIv = (ImageView) findViewById(R.id.move_to_top);
        autorefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy accumulates, so scrollHeight is the net scroll since the last reset. Only a
                // tap on the button resets it to 0.
                scrollHeight = scrollHeight + dy;
                if (scrollHeight > mMaxHeight) {
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autorefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }

}
