/*
 * Shows a paged list of takeaway shops found by a keyword search. The first page of shops and the
 * keyword arrive in the launching Intent's extras. initWidget gives that list to an adapter inside
 * an AutoRefreshLayout that loads only from the end. Each load-more sends the keyword and mPage
 * through the request helper. Replies tagged 5634 reach dispatchNetResponse, where setData adds
 * rows to the same list object and advances mPage. A page of ten or more rows keeps load-more
 * enabled; a shorter page ends it.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayInTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.List;

public class TakeAwaySearchResultActivity extends BaseTitleBarActivity {


    @BindView(R.id.takeaway_search_result_autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;

    private Unbinder unbinder;

    public static final String SEARCH_DATA_KEY = "search_info";
    private List<TakeAwayOutShopBean> hotSearchBeanList;
    public static final String SEARCH_KEY_WORD = "key_word";

    private TakeAwayInTypeAdapter takeAwayInTypeAdapter;
    /**
     * Page index sent with the next request. It starts at 0, becomes 1 in initWidget when the
     * passed-in list has ten or more rows, and rises by one for each further full page.
     */
    private int mPage = 0;
    private String searchKeyWord;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_search_result);
    }

    /**
     * 请求
     */
    private void searchInfoThread() {
        TakeAwayRequestHelper.setOutShopList(TakeAwaySearchResultActivity.this, searchKeyWord, mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load restarts at page 0, so setData clears the list before adding
        // the new rows.
        mPage = 0;
        searchInfoThread();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        List<TakeAwayOutShopBean> beanList = null;
        // Only tag 5634 is handled, and the refresh indicator is stopped whatever the status.
        // Status "500" carries the shop list in responseData; every other status marks the load as
        // failed.
        if (5634 == responseTag) {
            mAutoRefreshLayout.finishRefresh();
            if (status.equals("500")) {
                beanList = (List<TakeAwayOutShopBean>) responseData;
                setData(beanList);
            } else if (status.equals("-1")) {
                mAutoRefreshLayout.setLoadFailed();
            } else {
                mAutoRefreshLayout.setLoadFailed();
            }
        }
    }

    private void setData(List<TakeAwayOutShopBean> entities) {
        // Page 0 replaces the rows. The list is cleared in place rather than swapped, because the
        // adapter and the click handlers were given this list object.
        if (mPage == 0) {
            hotSearchBeanList.clear();
        }
        if(entities != null && entities.size() > 0){
            hotSearchBeanList.addAll(entities);
        }
        // Example at mPage 1: ten rows move mPage to 2 and keep load-more on. Seven rows switch to
        // the no-more state and leave mPage at 1.
        if (entities != null && entities.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();

    }

    @Override
    public void initWidget() {
        super.initWidget();

        unbinder = ButterKnife.bind(this);
        setTitle("搜索结果");
        loading();
        // The first page comes from the caller, so no request is made here. The ten-row check
        // below applies the same rule as setData.
        hotSearchBeanList = (List<TakeAwayOutShopBean>) getIntent().getExtras().getSerializable(SEARCH_DATA_KEY);
        searchKeyWord = getIntent().getExtras().getString(SEARCH_KEY_WORD);
        if (hotSearchBeanList != null && hotSearchBeanList.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        LocationEntity locationEntity = LBSUtils.getCurrentLocation();
        // When no location is available, 0 is passed for both longitude and latitude.
        takeAwayInTypeAdapter = new TakeAwayInTypeAdapter(mContext, hotSearchBeanList,
                locationEntity==null?0: locationEntity.getLng(),locationEntity==null?0: locationEntity.getLat());
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(takeAwayInTypeAdapter);

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // The refresh mode set above pulls only from the end, so a refresh callback just
                // stops the indicator.
                mAutoRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                searchInfoThread();
            }
        });
        takeAwayInTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the list directly.
                TakeAwayOutShopBean takeAwayOutShopBean = hotSearchBeanList.get(position);
                if (null != takeAwayOutShopBean) {
                    IntentUtils.jumpToTakeAwayMode(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count,0);
                }
            }
        });
        takeAwayInTypeAdapter.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold its row position as an Integer. Flipping that
                // row's isExpand and refreshing redraws the row expanded or collapsed.
                int position = (int) v.getTag();
                hotSearchBeanList.get(position).isExpand = !hotSearchBeanList.get(position).isExpand;
                mAutoRefreshLayout.refreshData();
            }
        });
        loadSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder was created in initWidget; unbinding clears the bound layout field.
        unbinder.unbind();
    }
}
