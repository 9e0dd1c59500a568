/*
 * Shows a paged list of merchant news items with pull-to-refresh and load-more; tapping an item
 * opens WebViewActivity with that item's URL. pullDown resets the page to 0 before requesting, and
 * load-more requests the current page. dispatchNetResponse routes results for tag 4147 into
 * setData or into the empty and failure states. setData replaces or appends items and advances the
 * page only after a full page. A scroll listener sums dy to toggle a back-to-top button.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 商家动态
 */
public class MerchantsAllDynamicFragment extends BaseTitleBarFragment {
    private AutoRefreshLayout autorefreshLayout;
    /**
     * Page index sent with the next request. Refresh sets it to 0, and only setData advances it,
     * after a full page.
     */
    private int mPage;
    /**
     * The same list instance is shared with the adapter, so it is changed in place and then shown
     * through refreshData.
     */
    private List<FindShopNewsDynamicBean> newsDynamicList;
    private FindMerchantDynamicAdapter mDynamicAdapter;
    private ImageView meanUpIv;
    /**
     * Running sum of vertical scroll deltas. Because mMaxHeight is 0, any net downward scroll
     * shows the button.
     */
    private int scrollHeight=0;
    private int mMaxHeight=0;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_merchant_all_dynamic);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        autorefreshLayout = (AutoRefreshLayout) parentView.findViewById(R.id.fragment_content);
        newsDynamicList=new ArrayList<>();
        mDynamicAdapter=new FindMerchantDynamicAdapter(mContext,newsDynamicList,mAppcation.screenWidth);
        // BOTH enables both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(mDynamicAdapter);
        autorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getDynamicThread();
            }
        });
        mDynamicAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each clickable view with its index into newsDynamicList.
                if (v.getTag()!=null&&v.getTag() instanceof Integer){
                    int pos=(int)v.getTag();
                    Bundle bundle=new Bundle();
                    bundle.putString("uri_key",newsDynamicList.get(pos).getUrl());
                    bundle.putString("name","商家详情");
                    bundle.putString("shareurl",newsDynamicList.get(pos).getShareUrl());
                    IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class,bundle);
                }
            }
        });
        setMoveToTop(parentView);
        // loading() puts up the loading state before pullDown sends the first request for page 0.
        loading();
        pullDown();
    }
    private void getDynamicThread(){
        FindRequestHelper.getShopNewsDynamicList(this,"","",mPage);
    }
    private void pullDown(){
        mPage=0;
        getDynamicThread();
    }



    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            // Only responses with this tag are handled; finishRefresh runs first so the refresh
            // indicator stops whatever the status.
            case 4147:
                autorefreshLayout.finishRefresh();
                // Status "500" is the path that carries the item list. A non-list payload there is
                // shown as a load failure plus no data.
                if ("500".equals(status)){
                    if (responseData!=null&&responseData instanceof List){
                        List<FindShopNewsDynamicBean> list= (List<FindShopNewsDynamicBean>) responseData;
                        loadSuccess();
                        setData(list);
                    }else {
                        autorefreshLayout.setLoadFailed();
                        loadNodata(mPage);
                    }
                }else if ("-1".equals(status)){
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    if (mPage==0){
                        loadFailure();
                    }else {
                        autorefreshLayout.setLoadFailed();
                    }
                }else {
                    // On any other status, page 0 shows the no-data view with the server's payload
                    // text if there is one.
                    if (mPage==0){
                        if (responseData!=null){
                            loadNodata(responseData.toString());
                        }else {
                            loadNodata();
                        }
                    }else {
                        autorefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }
    private void setData(List<FindShopNewsDynamicBean> retList){
        // Clearing only on page 0 makes refresh replace the list and load-more append to it.
        if (mPage==0){
            newsDynamicList.clear();
        }
        if (retList!=null&&retList.size()>0){
            newsDynamicList.addAll(retList);
       }else {
            loadNodata(mPage);
        }
        // A full page (10 items) means more data may follow
        if (retList!=null&&retList.size()>=10){
            mPage++;
            autorefreshLayout.resetLoadStatus();
        }else {
            autorefreshLayout.setLoadNoMore();
        }
        autorefreshLayout.refreshData();
    }

    private void setMoveToTop(View parentView) {
        meanUpIv = (ImageView) parentView.findViewById(R.id.iv_as_up);
        autorefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so scrolling down 300 then up 300 brings the
                // sum back to 0 and hides the button.
                scrollHeight+=dy;
                if (scrollHeight>mMaxHeight){
                    meanUpIv.setVisibility(View.VISIBLE);
                }else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is reset by hand because the jump to the top is not reflected in the
                // summed dy values.
                autorefreshLayout.scrollToPosition(0);
                scrollHeight=0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }
}
