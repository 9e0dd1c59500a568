/*
 * Shows a paged, pull-to-refresh list of the participation records for the user id passed in the
 * "userid" argument. Rows come back through dispatchNetResponse under tag 5392, and setDataList
 * either replaces or extends mRecordList. mRecordList is the same list the adapter draws, and
 * mPage is the page index sent with each request. Row buttons either add the item to the cart,
 * whose reply is handled under tag 5383, or open the detail screen or dialog. inflaterView must
 * read the user id before initView, because initView compares it with the login and fires the
 * first request.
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
import com.ralnevio.luzhaitongcheng.adapter.OneShopQRecordInAdapter;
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

public class OneShoppingORecordInFragment extends BaseTitleBarFragment {
    /**
     * Zero-based page index sent with each list request; pullDown resets it to 0 and setDataList
     * advances it only after a full page arrives.
     */
    private int mPage = 0;

    private AutoRefreshLayout mAutoRefreshLayout;
    private Context mContext;
    private LoginBean mLoginBean;
    /**
     * Shared by reference with the adapter and changed in place by setDataList, so replacing it
     * with a new list would leave the adapter drawing stale rows.
     */
    private List<OneShopMyAddRecordBean> mRecordList;

    private OneShopQRecordInAdapter mQRcordInAdapter;
    /**
     * Id of the user whose records are listed; it is also passed to the detail dialog and compared
     * with the logged-in id to decide whether add buttons work.
     */
    private String puseid;

    /**
     * Takes the row at the clicked position and sends an add-to-cart request only when a stored
     * login with a non-empty id exists; otherwise the click does nothing, and any reply arrives
     * later through dispatchNetResponse.
     */
    private void addToCartThread(int position) {
        OneShopMyAddRecordBean itemBean = mRecordList.get(position);
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShoppingRequestHelper.getOneShopAddCart(this, mLoginBean.id, String.valueOf(itemBean.prod_id), itemBean.term_id, 10);
        }
    }

    /**
     * Requests whatever page mPage currently holds, so it serves both load-more and, after
     * pullDown sets mPage to 0, a full refresh.
     */
    private void getEndDataThread() {
        OneShoppingRequestHelper.getOneShoppingMyBuyList(this, puseid, 1, mPage);
    }

    private void initView(View view) {
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.firstlayout);

        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mRecordList = new ArrayList<>();
        mQRcordInAdapter = new OneShopQRecordInAdapter(mContext, mRecordList);
        // Add buttons are enabled only when the viewer is the owner, e.g. login id "42" and puseid
        // "42"; any other viewer, or no login, gets them disabled.
        if (mLoginBean != null && mLoginBean.id.equals(puseid)) {
            mQRcordInAdapter.setAddEnabled(true);
        } else {
            mQRcordInAdapter.setAddEnabled(false);
        }
        mAutoRefreshLayout.setItemSpacing(1);
        // 设置为可以下拉刷新 上拉加载
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        // 添加Item点击事件
        onItemClickListener();
        mAutoRefreshLayout.setAdapter(mQRcordInAdapter);
        // Shows the loading state and immediately requests page 0; loadSuccess in
        // dispatchNetResponse ends that state whatever the reply.
        loading();
        pullDown();
    }

    /**
     * Wires the refresh listener and three adapter click listeners; each click listener reads the
     * row position from the clicked view's tag and indexes mRecordList with it.
     */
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
        mQRcordInAdapter.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int postion = (int) v.getTag();
                    OneShopMyAddRecordBean itemBean = mRecordList.get(postion);
                    LookDuoBaoDialog showDialog = new LookDuoBaoDialog(mContext, puseid, itemBean.prod_id, itemBean.term_id);
                    showDialog.show();
                }
            }
        });
        mQRcordInAdapter.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int postion = (int) v.getTag();
                    // Status 0 adds the item to the cart and status 1 opens the detail screen; any
                    // other status ignores the click.
                    if (mRecordList.get(postion).status == 0) {
                        // 添加购物车
                        addToCartThread(postion);
                    } else if (mRecordList.get(postion).status == 1) {
                        // 跳到详情
                        OneShopMyAddRecordBean itemBean = mRecordList.get(postion);
                        Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                        intent.putExtra("id", String.valueOf(itemBean.prod_id));
                        intent.putExtra("term_id", String.valueOf(itemBean.term_id));
                        startActivity(intent);
                    }
                }
            }
        });

        mQRcordInAdapter.setContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two listeners, this one checks that the tag is an Integer
                // before unboxing, and it opens the detail screen whatever the row's status.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int postion = (int) v.getTag();
                    OneShopMyAddRecordBean itemBean = mRecordList.get(postion);
                    Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                    intent.putExtra("id", String.valueOf(itemBean.prod_id));
                    intent.putExtra("term_id", String.valueOf(itemBean.term_id));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Resetting mPage before the request makes setDataList treat the reply as page 0 and clear the
     * old rows first.
     */
    private void pullDown() {
        mPage = 0;
        getEndDataThread();
    }

    // 获取到数据的回调方法
    private void setDataList(List<OneShopMyAddRecordBean> nextList) {
        // Page 0 replaces the list while later pages append, so a refresh never shows old and new
        // rows mixed.
        if (mPage == 0) {
            mRecordList.clear();
        }
        if (nextList != null) {
            if (nextList.size() > 0) {
                mRecordList.addAll(nextList);
            }
            // 满一页时才允许继续加载
            if (nextList.size() >= 10) {
                // Example: a first reply of 10 rows gives 10 rows and mPage 1; a following reply
                // of 4 gives 14 rows, leaves mPage at 1 and stops further loading.
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                // 设置没有更多
                if (nextList.size() == 0) {
                    // Only an empty page shows the no-data view; a short non-empty page just ends
                    // loading.
                    loadNodata(mPage);
                }
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            // 提示列表没有内容
            loadNodata(mPage);
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Redraws after every outcome, including the cleared list on an empty refresh.
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    /**
     * Every reply first ends the pull-to-refresh and the loading state, then is handled by tag;
     * status "500" is the success path and "-1" the network-failure path.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            case 5392:
                if ("500".equals(status)) {
                    // For this tag responseData is cast unchecked to the record list, and a null
                    // list goes down the no-data branch in setDataList.
                    List<OneShopMyAddRecordBean> nextList = (List<OneShopMyAddRecordBean>) responseData;
                    setDataList(nextList);
                } else if ("-1".equals(status)) {
                    // 提示网络
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // On other codes, a non-empty responseData is shown as the no-data message.
                    if (responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())) {
                        loadNodata(responseData.toString());
                    } else {
                        loadNodata(mPage);
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5383:
                // The reply carries its data as a JSON string under "msg", parsed a second time; a
                // missing buy_count or a parse failure leaves 0, which shows the tip instead of
                // opening the cart.
                if (status.equals("500")) {
                    int buy_count = 0;
                    try {
                        JSONObject data = new JSONObject(responseJson);
                        String msg = data.getString("msg");
                        JSONObject msgdata = new JSONObject(msg);
                        buy_count = msgdata.optInt("buy_count");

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
                    // 提示网络
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, getResources().getString(R.string.oneshop_loading_failed), responseJson);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = setContentView(inflater, container, R.layout.activity_common_autolayout);
        mContext = root.getContext();
        // Read before initView because initView compares it with the login and the first request
        // sends it; the fragment therefore needs arguments holding "userid".
        puseid = getArguments().getString("userid");
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
