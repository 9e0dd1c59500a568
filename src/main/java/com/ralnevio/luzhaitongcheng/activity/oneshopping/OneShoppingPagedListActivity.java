package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of the one-shopping records in the layout's autoRefreshLayout: pull down reloads
 * from page 0, load-more asks for the next page, and a page of fewer than 10 rows is the last.
 * Subclasses send the request for the current page and name the tag its response comes with.
 */
public abstract class OneShoppingPagedListActivity<T> extends BaseTitleBarActivity {
    protected AutoRefreshLayout mAutoRefreshLayout;
    /**
     * The adapter holds this same list, so it is cleared and filled in place.
     */
    protected final List<T> dataList = new ArrayList<>();
    /**
     * Index of the next page to request. At 0 the next response replaces the list instead of
     * adding to it.
     */
    protected int page = 0;

    /**
     * Requests the page given by page.
     */
    protected abstract void requestPage();

    /**
     * The tag of the response to requestPage.
     */
    protected abstract int getPageTag();

    /**
     * Shown when the list is empty after a response.
     */
    protected void showNoRows() {
        loadNoData();
    }

    /**
     * Called with the rows of a response after they were added to the list.
     */
    protected void onRowsAdded(List<T> rows) {
    }

    /**
     * Sets up the list with the adapter over dataList, then loads the first page.
     */
    protected void initList(RecyclerView.Adapter adapter) {
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.autoRefreshLayout);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                requestPage();
            }
        });
        loading();
        requestPage();
    }

    protected void pullDown() {
        page = 0;
        requestPage();
    }

    private void setData(List<T> result) {
        if (page == 0) {
            dataList.clear();
        }
        if (null != result && result.size() > 0) {
            dataList.addAll(result);
            onRowsAdded(result);
        }
        if (null != result && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        if (dataList.isEmpty()) {
            showNoRows();
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        if (responseTag == getPageTag()) {
            loadSuccess();
            mAutoRefreshLayout.finishRefresh();
            if ("500".equals(status)) {
                setData(responseData instanceof List ? (List<T>) responseData : null);
            } else {
                if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                }
                loadFailure(page);
                mAutoRefreshLayout.setLoadFailed();
            }
        }
    }
}
