package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.os.Handler;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingEndListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新揭晓: the terms that are being drawn or were drawn, newest first. Terms still counting down
 * show their countdown; when one ends the list is loaded again to show the result.
 */
public class OneShoppingEndActivity extends BaseTitleBarActivity {
    private AutoRefreshLayout mAutoRefreshLayout;
    private List<OneShoppingEndBean> oneEndDataList;
    private OneShoppingEndListAdater oneEndListAdater;
    /**
     * Index of the next page to request. At 0 the next response replaces the list instead of
     * adding to it.
     */
    private int page = 0;
    private final Handler mHandler = new Handler();

    /**
     * Several countdowns may end together; one reload after the last of them is enough.
     */
    private final Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            pullDown();
        }
    };

    private final MyCountTimer.CountTimerCallBack countTimerCallBack = new MyCountTimer.CountTimerCallBack() {
        @Override
        public void onCountFinished(String tag) {
            // The adapter's timers outlive the screen, so a countdown ending after close is
            // ignored.
            if (isFinishing()) {
                return;
            }
            mHandler.removeCallbacks(reloadRunnable);
            mHandler.postDelayed(reloadRunnable, 1000);
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_end);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.one_shopping_end_title));
        oneEndDataList = new ArrayList<>();
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.autoRefreshLayout);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        oneEndListAdater = new OneShoppingEndListAdater(mContext, oneEndDataList);
        mAutoRefreshLayout.setAdapter(oneEndListAdater);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getEndListDatas();
            }
        });
        loading();
        getEndListDatas();
    }

    private void pullDown() {
        page = 0;
        getEndListDatas();
    }

    protected void getEndListDatas() {
        OneShoppingRequestHelper.getOneShoppingEndList(this, page);
    }

    private void setData(List<OneShoppingEndBean> result) {
        // The adapter holds this same list, so it is cleared and filled in place.
        if (page == 0) {
            oneEndDataList.clear();
        }
        if (null != result && result.size() > 0) {
            oneEndDataList.addAll(result);
            // Countdowns start for the new rows only; rows kept from earlier pages keep theirs.
            oneEndListAdater.startTimers(result, 0, countTimerCallBack);
        }
        if (null != result && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        if (oneEndDataList.isEmpty()) {
            loadNoData();
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String flag, int tag, String code, Object result) {
        super.dispatchNetResponse(flag, tag, code, result);
        switch (tag) {
            case 5393://最新揭晓列表
                loadSuccess();
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(flag)) {
                    setData(result instanceof List ? (List<OneShoppingEndBean>) result : null);
                } else {
                    if ("-1".equals(flag)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    }
                    loadFailure(page);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
