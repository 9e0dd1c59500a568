/*
 * Shows a paged, pull-to-refresh list of a user's purchase records, with actions to add an item to
 * the cart, open its detail screen or show a dialog for it. inflaterView reads the "userid"
 * argument, and initView builds the list and adapter and then has pullDown request page 0.
 * Responses arrive in dispatchNetResponse, which hands list data to setDataList. mPage is shared
 * between the request and setDataList: it is reset to 0 on refresh, advanced only after a full
 * page, and decides whether the list is cleared.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShopQRecordAllAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OneShopTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.LookDuoBaoDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝一元购-个人夺宝记录
 */
public class OneShoppingORecordAllFragment extends BaseTitleBarFragment {

    private Context mContext;
    private AutoRefreshLayout mAutoRefreshLayout;
    private OneShopQRecordAllAdapter mQRcordAllAdapter;
    private List<OneShopMyAddRecordBean> mRecordList;

    /**
     * Zero-based index of the next page to request. setDataList clears the list when it is 0 and
     * advances it after a page of at least 10 records.
     */
    private int mPage = 0;
    private LoginBean mLoginBean;
    private String puserid;

    /**
     * Does nothing unless a stored login with a non-empty id exists. Otherwise it sends that login
     * id with the record's product and term ids.
     */
    private void addToCartThread(int position) {
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShopMyAddRecordBean item = mRecordList.get(position);
            OneShoppingRequestHelper.getOneShopAddCart(this, mLoginBean.id, String.valueOf(item.prod_id), item.term_id, 10);
        }
    }


    /**
     * Requests the page at mPage with list type 0 for puserid. Both refresh and load-more go
     * through here; pullDown differs only in resetting mPage first.
     */
    private void getEndDataThread() {
        OneShoppingRequestHelper.getOneShoppingMyBuyList(this, puserid, 0, mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = setContentView(inflater, viewGroup, R.layout.fragment_oneshop_record_all);
        mContext = rootView.getContext();
        puserid = getArguments().getString("userid");
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mAutoRefreshLayout = (AutoRefreshLayout) rootView.findViewById(R.id.autoRefreshLayout);
        // mLoginBean stays null when no user object is stored. That disables the add button below
        // and makes addToCartThread do nothing.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mRecordList = new ArrayList<>();
        mQRcordAllAdapter = new OneShopQRecordAllAdapter(mContext, mRecordList);
        // Adding is enabled only when the logged-in user is viewing their own records, that is,
        // when the stored login id equals puserid.
        if (mLoginBean != null && mLoginBean.id.equals(puserid)){
            mQRcordAllAdapter.setAddEnabled(true);
        }else{
            mQRcordAllAdapter.setAddEnabled(false);
        }
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        onItemClickListener();
        mAutoRefreshLayout.setAdapter(mQRcordAllAdapter);
        loading();
        pullDown();
    }

    private void onItemClickListener() {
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
        //添加到购物车
        mQRcordAllAdapter.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    int position = (Integer) view.getTag();
                    // Status 0 adds the record to the cart and status 1 opens the detail screen
                    // instead; any other status does nothing on this button.
                    if (mRecordList.get(position).status == 0) {
                        addToCartThread(position);
                    } else if (mRecordList.get(position).status == 1) {
                        OneShopMyAddRecordBean bean = mRecordList.get(position);
                        Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                        intent.putExtra("id", String.valueOf(bean.prod_id));
                        intent.putExtra("term_id", String.valueOf(bean.term_id));
                        startActivity(intent);
                    }
                }
            }
        });
        mQRcordAllAdapter.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    int position = (Integer) view.getTag();
                    OneShopMyAddRecordBean bean = mRecordList.get(position);
                    new LookDuoBaoDialog(mContext, puserid,bean.prod_id , bean.term_id).show();
                }
            }
        });
        mQRcordAllAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the row position; the instanceof check skips clicks whose tag is
                // not an Integer.
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    int position = (Integer) view.getTag();
                    OneShopMyAddRecordBean bean = mRecordList.get(position);
                    Intent intent = new Intent(mContext,OneShoppingDetailActivity.class);
                    intent.putExtra("id", String.valueOf(bean.prod_id));
                    intent.putExtra("term_id", String.valueOf(bean.term_id));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Example: a refresh returns 10 records, so the list is replaced with them, mPage goes to 1
     * and load-more stays on. The next load-more fetches page 1 and returns 4 records, so they are
     * appended and load-more is switched off. An empty or null reply calls loadNodata for the
     * current page and also stops load-more.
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
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // finishRefresh and loadSuccess run for every response, whatever its tag or status.
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            case 5383:
                // The "msg" field holds a JSON string that is parsed a second time to read
                // buy_count. If either parse fails, buy_count stays 0, so the toast is shown
                // rather than the cart screen.
                if (status.equals("500")) {
                    int buy_count = 0;
                    try {
                        JSONObject obj = new JSONObject(responseJson);
                        String msg = obj.getString("msg");
                        obj = new JSONObject(msg);
                        buy_count = obj.optInt("buy_count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (buy_count == 0) {
                        ToastUtils.showShortToastText(mActivity, OneShopTipStringUtils.getOneShopTip4());
                    } else {
                        Intent intent = new Intent(mContext, OneShoppingShopCartActivity.class);
                        mContext.startActivity(intent);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showServerMessage(mActivity, getResources().getString(R.string.common_data_error), responseJson);
                }
                break;
            case 5392:
                if ("500".equals(status)) {
                    // responseData is cast unchecked to the record list.
                    setDataList((List<OneShopMyAddRecordBean>) responseData);
                } else if ("-1".equals(status)) {
                    // mPage is left unchanged on failure, so a later load-more asks for the same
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
