package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.os.Handler;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingEndListAdater;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;

import java.util.List;

/**
 * 最新揭晓: the terms that are being drawn or were drawn, newest first. Terms still counting down
 * show their countdown; when one ends the list is loaded again to show the result.
 */
public class OneShoppingEndActivity extends OneShoppingPagedListActivity<OneShoppingEndBean> {
    private OneShoppingEndListAdater oneEndListAdater;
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
        oneEndListAdater = new OneShoppingEndListAdater(mContext, dataList);
        initList(oneEndListAdater);
    }

    @Override
    protected void requestPage() {
        OneShoppingRequestHelper.getOneShoppingEndList(this, page);
    }

    @Override
    protected int getPageTag() {
        return 5393;//最新揭晓列表
    }

    @Override
    protected void onRowsAdded(List<OneShoppingEndBean> rows) {
        // Countdowns start for the new rows only; rows kept from earlier pages keep theirs.
        oneEndListAdater.startTimers(rows, 0, countTimerCallBack);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
