/*
 * Shows a paged list of secrets fetched through GardenHelper.mySecret in an AutoRefreshLayout.
 * initWidget builds the list, the adapter and the refresh callbacks, then loadingData sends the
 * first page request. The reply comes back in dispatchNetResponse, which ends the refresh and
 * hands the data to setData. setData and the callbacks share mPage and mSecretList: page 0
 * replaces the list, later pages append to it, and mPage moves on only after a full page. Tapping
 * an item opens its details screen by id.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.secretgarden.GardenMySecretAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.data.helper.GardenHelper;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的秘密花园
 */

public class GardenMySecretActivity extends BaseTitleBarActivity {

    @BindView(R.id.autoRefreshLayout)
    AutoRefreshLayout autorefreshLayout;
    private List<GardenSecretBean> mSecretList;

    private GardenMySecretAdapter mySecretAdapter;

    /**
     * Index of the next page to request. 0 means the first page, and setData clears the list
     * whenever it sees 0.
     */
    private int mPage=0;

    private Unbinder mUnbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_garden_my_secret);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.secret_garden));
        mSecretList=new ArrayList<GardenSecretBean>();
        mySecretAdapter=new GardenMySecretAdapter(mContext,mSecretList);
        autorefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 10f));
        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setAdapter(mySecretAdapter);
        // The adapter drops a secret whose countdown ran out and notifies itself; the list shows the
        // layout's wrapper, so the change is handed on to it.
        mySecretAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                autorefreshLayout.refreshData();
            }
        });
        mySecretAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in mSecretList, the list the adapter was constructed
                // with.
                GardenMySecretDetailsActivity.launchSecretDetails(mContext,mSecretList.get(position).id);
            }
        });

        autorefreshLayout.setBackgroundResource(R.drawable.shape_bg_white_stroke_deepgray);
        autorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts over from page 0, so setData replaces the list instead
                // of appending to it; load-more keeps the current mPage.
                mPage=0;
                getMySecret();
            }

            @Override
            public void onLoadMore() {
                getMySecret();
            }
        });
        setBackgroundResource(R.drawable.shape_bg_white_stroke_deepgray);
        setLoadNodataIconVisible(View.GONE);
        setLoadNoDataTipTextColor(getResources().getColor(android.R.color.white));
        loadingData();
    }

    private void loadingData(){
        // Resetting mPage here also covers the retry path: LoadingFarlureClickCallBack calls this
        // after a failure, so a retry fetches the first page.
        mPage = 0;
        loading();
        getMySecret();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            // Only tag 70146 is handled. For every status, the refresh is finished and the loading
            // view dismissed before the code branches on the status.
            case 70146:
                autorefreshLayout.finishRefresh();
                loadSuccess();
                // The status is compared as a string. "500" passes the list to setData, "-1" shows
                // the failure state for the current page, and any other code shows the no-data
                // state and stops load-more.
                if ("500".equalsIgnoreCase(status)) {
                    setData((List<GardenSecretBean>)responseData);
                } else if ("-1".equalsIgnoreCase(status)) {
                    loadFailure(mPage);
                    autorefreshLayout.setLoadFailed();
                } else {
                    loadNoData(mPage);
                    autorefreshLayout.setLoadNoMore();
                }
                break;
        }
    }

    private void getMySecret(){
        GardenHelper.mySecret(this,mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadingData();
    }

    private void setData(List<GardenSecretBean> secretBeanList){

        // Page 0 means a fresh load or a refresh, so the old rows are dropped before the new ones
        // are added.
        if(mPage==0){
            mSecretList.clear();
        }
        if(secretBeanList!=null && secretBeanList.size()>0) {
            mSecretList.addAll(secretBeanList);
        }
        // Ten items count as a full page. A reply with 10 rows moves mPage from 0 to 1 and reopens
        // load-more, while a reply with 7 rows or a null list keeps mPage and marks the end.
        if(secretBeanList!=null && secretBeanList.size()>=10){
            mPage++;
            autorefreshLayout.resetLoadStatus();
        }else {
            autorefreshLayout.setLoadNoMore();
        }

        // Reached when page 0 came back empty. The no-data view is given a tip and a button label,
        // and its click callback is set here.
        if(mSecretList.size()==0 && mPage==0){
            loadNoData("\u4f60\u8fd8\u6ca1\u5c0f\u79d8\u5bc6,\u53bb\u5199\u4e00\u4e2a\u5427", "\u53bb\u5199\u79d8\u5bc6");
            setOnLoadNodataClickCallBack(new LoadDataView.NoDataClickCallBack() {
                @Override
                public void onNoDataClick() {
                    // The list screen closes itself before it starts GardenPutSecretActivity with
                    // clear-top.
                    finish();
                    IntentUtils.startActivityClearTop(mContext, GardenPutSecretActivity.class);
                }
            });
        }
        // Called after every successful reply, including an empty one, so the layout redraws from
        // the updated list.
        autorefreshLayout.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called before unbind, while the adapter is still referenced, so the adapter's timers
        // stop together with the screen.
        mySecretAdapter.cancelTimers();
        mUnbinder.unbind();
    }
}
