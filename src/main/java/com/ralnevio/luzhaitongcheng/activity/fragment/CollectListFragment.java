package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MineCollectActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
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
 * 我的收藏的一个标签: one collect type's list, paged, with pull to refresh and load more. In edit
 * mode (MineCollectActivity's right button, told through CollectDoingWatched) each row shows a
 * delete mark; a confirmed delete cancels the collection and drops the row.
 * Subclasses give the type, the row adapter and what a row opens.
 */
public abstract class CollectListFragment<T> extends BaseFragment implements CollectDoingFace {

    /**
     * Collect type, the same code the item's detail screen collects under.
     */
    private final int collectType;

    private AutoRefreshLayout mAutoRefreshLayout;
    private LoadDataView mLoadDataView;
    protected List<T> mList;
    private LoginBean mLoginBean;
    /**
     * Zero-based page to request next; advances only when a response brings at least 10 items.
     */
    private int page = 0;
    /**
     * The row whose delete request is in flight; removed from the list when the server confirms.
     */
    private T delItem;

    protected CollectListFragment(int collectType) {
        this.collectType = collectType;
    }

    /**
     * The adapter of the rows, its listeners set (before the list is laid out: the row listener is
     * read only when a holder is made). The delete mark calls showDelDialog.
     */
    protected abstract RecyclerView.Adapter createAdapter(List<T> list);

    /**
     * Shows or hides the rows' delete marks.
     */
    protected abstract void setEditMode(boolean isOpen);

    /**
     * The id the collection is kept under.
     */
    protected abstract String getItemId(T bean);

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
        mList = new ArrayList<>();
        RecyclerView.Adapter adapter = createAdapter(mList);
        // The tab may be opened while the activity is already in edit mode.
        if (mActivity instanceof MineCollectActivity) {
            setEditMode(((MineCollectActivity) mActivity).getIsOpen());
        }
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(adapter);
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
        setEditMode(isOpen);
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
                MineRemoteRequestHelper.getCollectList(CollectListFragment.this, mLoginBean.id, collectType, page);
            }
        });
    }

    protected void showDelDialog(final T bean) {
        DialogUtils.ComfirmDialog.showReversedConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                delItem = bean;
                showProgressDialog();
                MineRemoteRequestHelper.deteteCollectData(CollectListFragment.this, collectType, getItemId(bean), mLoginBean.id);
            }
        });
    }

    private void setData(List<T> result) {
        // Page 0 replaces the list instead of appending.
        if (page == 0) {
            mList.clear();
        }
        if (result != null && result.size() > 0) {
            mList.addAll(result);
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
        if (mList.isEmpty()) {
            mLoadDataView.showNoDataDefault();
        } else {
            mLoadDataView.hide();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 1796://收藏列表
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(status)) {
                    setData(responseData instanceof List ? (List<T>) responseData : null);
                } else if ("-1".equals(status)) {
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
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                    mList.remove(delItem);
                    showListState();
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mContext, TipStringUtils.getDeleteFailedText(), responseJson);
                }
                delItem = null;
                break;
        }
    }
}
