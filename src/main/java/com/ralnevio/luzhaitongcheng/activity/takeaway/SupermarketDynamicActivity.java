/*
 * Shows a paged, pull-to-refresh list of news items for one takeaway shop, which is passed in the
 * intent under DYNAMIC_TYPE. initWidget wires the adapter and the refresh listener, then requests
 * the first page. A refresh resets mPage to 0, while load-more requests the current mPage.
 * FindRequestHelper answers asynchronously through dispatchNetResponse, which feeds setData.
 * setData advances mPage only after a page of at least 10 items, and tapping an item opens its URL
 * in WebViewActivity.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SupermarketDynamicActivity extends BaseTitleBarActivity {
    private AutoRefreshLayout autorefreshLayout;
    private FindMerchantDynamicAdapter mDynamicAdapter;

    private int mPage = 0;
    private List<FindShopNewsDynamicBean> newsDynamicList;
    private TakeAwayOutShopBean shopBean;

    /**
     * Intent key under which the caller passes the serialized TakeAwayOutShopBean.
     */
    public  static  final  String DYNAMIC_TYPE ="dynamic";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_super_market_dynamic);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleBar();
        autorefreshLayout = (AutoRefreshLayout) findViewById(R.id.refreshLayout);
        shopBean= (TakeAwayOutShopBean) getIntent().getSerializableExtra(DYNAMIC_TYPE);
        newsDynamicList = new ArrayList<>();
        mDynamicAdapter = new FindMerchantDynamicAdapter(mContext, newsDynamicList,
                mAppcation.screenWidth);
        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(mDynamicAdapter);
        mDynamicAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with an Integer are handled, and that value is used as the
                // index into newsDynamicList.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int tag = (int) v.getTag();
                    String uri = newsDynamicList.get(tag).getUrl();
                    String shareurl = newsDynamicList.get(tag).getShareUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("uri_key", uri);
                    bundle.putString("name", "商家详情");
                    bundle.putString("shareurl", shareurl);
                    IntentUtils.startActivityClearTopWithBundle(mContext,
                            WebViewActivity.class,bundle);
                }
            }
        });
        autorefreshLayout
                .setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
                    @Override
                    public void onRefresh() {
                        pullDown();
                    }

                    @Override
                    public void onLoadMore() {
                        // Load-more requests mPage as it stands, which setData has already
                        // advanced after a full page.
                        getDynamicThread();
                    }
                });
        // The loading state is shown before the first request, and dispatchNetResponse later
        // replaces it with success, no-data or failure.
        loading();
        pullDown();
    }


    private void pullDown() {
        mPage = 0;
        getDynamicThread();
    }


    /**
     * 获取商家动态
     */
    private void getDynamicThread() {
        // Without a shop bean no request is sent, so no response arrives to end the refresh.
        if (shopBean!=null){
            FindRequestHelper.getShopNewsDynamicList
                    (this,shopBean.id+"",mPage);
        }
    }

    private void loadNodata(int page) {
        if (page == 0) {
            loadNoData();
        }
    }

    /**
     * Example: page 0 returns 10 items, so the list is cleared, 10 items are added, mPage becomes
     * 1 and loading more stays enabled. If the next page returns 4 items, they are appended, mPage
     * stays 1 and no-more is set. An empty first page shows the no-data state instead.
     */
    private void setData(List<FindShopNewsDynamicBean> list) {
        if (mPage == 0) {
            newsDynamicList.clear();
        }
        if (list != null && list.size() > 0) {
            newsDynamicList.addAll(list);
        } else {
            loadNodata(mPage);
        }
        if (list != null && list.size() >= 10) {
            mPage++;
            autorefreshLayout.loadMore();
        } else {
            autorefreshLayout.setLoadNoMore();
        }
        autorefreshLayout.refreshData();
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                    String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            // The refresh indicator is stopped for every response with this tag before the status
            // is checked, so it ends on success and on failure alike.
            case 4147:
                autorefreshLayout.finishRefresh();
            if ("500".equals(status)) {
                // A "500" status that does not carry a List is treated like an empty result: the
                // load is marked failed and, on page 0, the no-data state is shown.
                if (responseData != null && responseData instanceof List) {
                    loadSuccess();
                    setData((List<FindShopNewsDynamicBean>) responseData);
                } else {
                    autorefreshLayout.setLoadFailed();
                    loadNodata(mPage);
                }
            } else {
                autorefreshLayout.setLoadFailed();
                // loadFailure receives the page number, so it can tell a failed first load from a
                // failed later page.
                loadFailure(mPage);
            }
                break;
        }
    }
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    private void setTitleBar(){
        setTitle("商家动态");
    }
}
