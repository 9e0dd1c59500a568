/*
 * Shows a paged, pull-to-refresh list of a user's purchase records fetched with list type 2.
 * Tapping a row opens its detail screen, and the action button shows a dialog for the record.
 * inflaterView reads the "userid" argument, and initView builds the list, adapter and listeners
 * and then requests page 0. dispatchNetResponse passes list data to setDataList. pullDown resets
 * mPage to 0, and setDataList advances it after a full page of at least 10 records.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShopQRecordEndAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.LookDuoBaoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝一元购-个人夺宝记录
 */
public class OneShoppingORecordEndFragment extends BaseTitleBarFragment {
    private Context mContext;
    private AutoRefreshLayout mAutoRefreshLayout;
    private OneShopQRecordEndAdapter mRecordEndAdapter;
    private List<OneShopMyAddRecordBean> mRecordList;

    /**
     * Zero-based index of the next page to request; a value of 0 also tells setDataList to replace
     * the list rather than append to it.
     */
    private int mPage = 0;
    private String puserid;

    /**
     * Both load-more and pullDown call this; the request carries puserid, list type 2 and the
     * current mPage.
     */
    private void getEndDataThread() {
        OneShoppingRequestHelper.getOneShoppingMyBuyList(this, puserid, 2, mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
       pullDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = setContentView(inflater, viewGroup, R.layout.fragment_oneshop_record_end);
        mContext = rootView.getContext();
        puserid = getArguments().getString("userid");
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mAutoRefreshLayout = (AutoRefreshLayout) rootView.findViewById(2131692871);
        mRecordList = new ArrayList<>();
        mRecordEndAdapter = new OneShopQRecordEndAdapter(mContext, mRecordList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        onItemClickListener();
        mAutoRefreshLayout.setAdapter(mRecordEndAdapter);
        loading();
        pullDown();
    }

    private void onItemClickListener() {
        mRecordEndAdapter.setContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the row position; the instanceof check skips clicks whose tag is
                // not an Integer.
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    int position = (Integer) view.getTag();
                    OneShopMyAddRecordBean bean = mRecordList.get(position);
                    Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                    intent.putExtra("id", String.valueOf(bean.prod_id));
                    intent.putExtra("term_id", String.valueOf(bean.term_id));
                    startActivity(intent);
                }

            }
        });
        mRecordEndAdapter.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialog with puserid, the id of the user whose records are shown,
                // together with the record's product and term ids.
                if (view.getTag() != null) {
                    int position = (Integer) view.getTag();
                    OneShopMyAddRecordBean bean = mRecordList.get(position);
                    new LookDuoBaoDialog(mContext,puserid, bean.prod_id, bean.term_id).show();
                }
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getEndDataThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }

    /**
     * Example: pullDown sets mPage to 0, and a reply with 12 records replaces the list and moves
     * mPage to 1. A later load-more reply with 0 records adds nothing, calls loadNodata(1) and
     * stops load-more. Null replies are handled like empty ones.
     */
    private void setDataList(List<OneShopMyAddRecordBean> recordEnds) {
        if (mPage == 0) {
            mRecordList.clear();
        }
        if (recordEnds != null) {
            if (recordEnds.size() > 0) {
                mRecordList.addAll(recordEnds);
            }
            if (recordEnds.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                if (recordEnds.size() == 0) {
                    loadNodata(mPage);
                }
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            loadNodata(mPage);
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }
    private void pullDown() {
        mPage = 0;
        getEndDataThread();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // finishRefresh and loadSuccess run for every response before the tag is checked.
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            case 5392:
                if ("500".equals(status)) {
                    setDataList((List<OneShopMyAddRecordBean>) responseData);
                } else if ("-1".equals(status)) {
                    // mPage stays unchanged on failure, so a later load-more requests the same
                    // page again.
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // The no-data view shows responseData's text when it has any, and the page-based
                    // default otherwise.
                    if (responseData == null || StringUtils.isNullOrEmpty(responseData.toString())) {
                        loadNodata(mPage);
                    } else {
                        loadNodata(responseData.toString());
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }
}
