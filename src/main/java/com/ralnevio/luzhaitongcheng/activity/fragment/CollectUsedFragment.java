package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MineCollectActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.UsedListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.CollectDoingFace;
import com.ralnevio.luzhaitongcheng.listener.CollectDoingWatched;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的二手. Collect type 7. In edit mode each row shows a delete mark.
 */
public class CollectUsedFragment extends BaseFragment implements CollectDoingFace {

    /**
     * Collect type of used goods, the same code the used detail screen collects under.
     */
    private static final int COLLECT_TYPE = 7;

    private AutoRefreshLayout mAutoRefreshLayout;
    private LoadDataView mLoadDataView;
    private List<UsedListItemBean> usedList;
    private UsedListAdapter usedAdapter;
    private LoginBean mLoginBean;
    /**
     * Zero-based page to request next; advances only when a response brings at least 10 items.
     */
    private int page = 0;
    /**
     * The row whose delete request is in flight; removed from the list when the server confirms.
     */
    private UsedListItemBean delItem;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.collect_refresh_layout);
        mLoadDataView = (LoadDataView) view.findViewById(R.id.collect_load_view);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        CollectDoingWatched.getInstance().addListener(this);
        usedList = new ArrayList<>();
        usedAdapter = new UsedListAdapter(mContext, usedList);
        // Set before the list is laid out: the row listener is read only when a holder is made.
        usedAdapter.setHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsedListItemBean bean = usedList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, UsedDetailActivity.class);
                intent.putExtra("intent.detailId", bean.getId());
                startActivity(intent);
            }
        });
        usedAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog((UsedListItemBean) v.getTag());
            }
        });
        // The tab may be opened while the activity is already in edit mode.
        if (mActivity instanceof MineCollectActivity) {
            usedAdapter.setEditable(((MineCollectActivity) mActivity).getIsOpen());
        }
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(usedAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getCollectList();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                pullDown();
            }
        });
        mLoadDataView.showLoading();
        getCollectList();
    }

    @Override
    public void isOpen(boolean isOpen) {
        usedAdapter.setEditable(isOpen);
        mAutoRefreshLayout.refreshData();
    }

    private void pullDown() {
        page = 0;
        getCollectList();
    }

    private void getCollectList() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                MineRemoteRequestHelper.getCollectList(CollectUsedFragment.this, mLoginBean.id, COLLECT_TYPE, page);
            }
        });
    }

    private void showDelDialog(final UsedListItemBean bean) {
        DialogUtils.ComfirmDialog.showSecondaryConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                delItem = bean;
                showProgressDialog();
                MineRemoteRequestHelper.deteteCollectData(CollectUsedFragment.this, COLLECT_TYPE, bean.getId(), mLoginBean.id);
            }
        });
    }

    private void setData(List<UsedListItemBean> result) {
        // Page 0 replaces the list instead of appending.
        if (page == 0) {
            usedList.clear();
        }
        if (result != null && result.size() > 0) {
            usedList.addAll(result);
        }
        // A page of 10 or more counts as full, so page moves on and more may load.
        if (result != null && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        showListState();
        mAutoRefreshLayout.refreshData();
    }

    private void showListState() {
        if (usedList.isEmpty()) {
            mLoadDataView.showNoDataDefault();
        } else {
            mLoadDataView.hide();
        }
    }

    @Override
    protected void dispatchNetResponse(String flag, int tag, String msg, Object result) {
        switch (tag) {
            case 1796://收藏列表
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(flag)) {
                    setData(result instanceof List ? (List<UsedListItemBean>) result : null);
                } else if ("-1".equals(flag)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    if (page == 0) {
                        mLoadDataView.showEmptyDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (page == 0) {
                        mLoadDataView.showNoDataDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 1794://取消收藏
                cancelProgressDialog();
                if ("500".equals(flag)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                    usedList.remove(delItem);
                    showListState();
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(flag)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mContext, TipStringUtils.getDeleteFailedText(), msg);
                }
                delItem = null;
                break;
        }
    }
}
