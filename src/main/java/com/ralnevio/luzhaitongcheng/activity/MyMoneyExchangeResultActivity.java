/*
 * Shows the user's exchange history as a paged pull-to-refresh list. initWidget loads the stored
 * login, builds the list and adapter, and requests page 0. dispatchNetResponse appends each
 * returned page, or replaces the list when mPage is 0. The page size decides whether pulling up
 * can fetch more, and mPage is shared between the refresh callbacks and the response handler.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.MyMoneyExchangeRecordAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MyMoneyExchangeListBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyMoneyExchangeResultActivity extends BaseTitleBarActivity {
    @BindView(R.id.result_lv)
    PullToRefreshListView mResultLv;
    //当前页
    private int mPage = 0;
    private LoginBean mLoginBean;
    private List<MyMoneyExchangeListBean> myMoneyExchangeList;
    private MyMoneyExchangeRecordAdapter myMoneyExchangeRecordAdapter;
    private Unbinder mUnbinder;

    /**
     * 兑换记录
     */
    private void exchangeResultRecord() {
        // Without a stored login, no request is sent and the refresh spinner is stopped at once so
        // it does not hang.
        if (mLoginBean != null) {
            MineRemoteRequestHelper.exchangeList(this, mLoginBean.id, mPage);
        } else {
            mResultLv.onRefreshComplete();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            //兑换记录
            case 20483:
                // The spinner is stopped on every reply to this tag, success or failure.
                mResultLv.onRefreshComplete();
                if (status.equals("500")) {
                    List<MyMoneyExchangeListBean> exchangeList = (List<MyMoneyExchangeListBean>) responseData;

                    // Page 0 means a fresh load, so old rows are dropped before the new ones are
                    // added.
                    if (mPage == 0) {
                        myMoneyExchangeList.clear();
                    }
                    if (null != exchangeList) {
                        myMoneyExchangeList.addAll(exchangeList);
                        // A page of 50 or more rows is taken to mean more may follow. For example,
                        // 50 rows on page 0 moves mPage to 1 and enables pull-up. If page 1 then
                        // returns 12 rows, they are appended, pull-up is turned off, and mPage
                        // stays at 1.
                        if (exchangeList.size() >= 50) {
                            mPage++;
                            mResultLv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mResultLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    // Runs even when the list is null, so a page-0 reply with no list still shows
                    // the cleared, empty list.
                    myMoneyExchangeRecordAdapter.notifyDataSetChanged();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money_exchange_result);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        setTitle("兑换记录");
        // The login must be read before the first exchangeResultRecord call below, which sends
        // nothing without it.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // The list and adapter are created before any request, because the response handler writes
        // to both.
        myMoneyExchangeList = new ArrayList<>();
        myMoneyExchangeRecordAdapter = new MyMoneyExchangeRecordAdapter(MyMoneyExchangeResultActivity.this, myMoneyExchangeList);
        mResultLv.setAdapter(myMoneyExchangeRecordAdapter);
        mResultLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mResultLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        DateUtils.getLastRefreshTime(mContext));
                // Pull-down restarts from page 0, and the list is cleared when that reply arrives.
                mPage = 0;
                exchangeResultRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the current mPage, which was already advanced by the last full
                // page.
                exchangeResultRecord();
            }
        });
        exchangeResultRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list view bound in setRootView after the base class finishes its own
        // teardown.
        mUnbinder.unbind();
    }
}
