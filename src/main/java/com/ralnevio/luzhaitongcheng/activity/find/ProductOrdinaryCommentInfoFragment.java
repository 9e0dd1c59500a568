/*
 * Shows a product's comments as a list that loads more from its end, and treats 10 or more rows in
 * an answer as a full page. initData reads the product id. initWidget then builds the adapter over
 * the shared commentList, wires refresh, load-more and retry, shows the loading state and asks for
 * the first page. Each request sends the current page, and when tag 4151 reaches
 * dispatchNetResponse, setData and the failure branches read page again to decide whether to
 * replace or append rows and whether more can load.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.ProdCommentRecyclerListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论: the paged comment list of the product given by the "prodid" argument.
 */
public class ProductOrdinaryCommentInfoFragment extends BaseFragment {

    /**
     * Both view fields are bound by ButterKnife in inflaterView and set back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.prod_comment_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.prod_comment_load_view)
    LoadDataView mLoadDataView;

    /**
     * Set in inflaterView and released in onDestroyView, which relies on inflaterView having run
     * first.
     */
    private Unbinder mUnbinder;
    private String prodId;
    /**
     * Owned by this fragment and shared with the adapter, so setData changes it in place and then
     * asks the layout to redraw, instead of building a new list.
     */
    private List<ProdDetailsCommentEntity> commentList;
    private ProdCommentRecyclerListAdapter commentAdapter;
    /**
     * Zero-based page to request next; advances only when a response brings at least 10 items.
     */
    private int page = 0;

    /**
     * The id travels in the arguments under "prodid", the same key that initData reads back.
     */
    public static ProductOrdinaryCommentInfoFragment newInstance(String prodId) {
        ProductOrdinaryCommentInfoFragment fragment = new ProductOrdinaryCommentInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("prodid", prodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_comment_info_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments is used without a null check, which holds when the fragment is created
        // through newInstance.
        prodId = getArguments().getString("prodid");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        commentList = new ArrayList<>();
        // The adapter works out its own thumbnail width, so the last argument is not used.
        commentAdapter = new ProdCommentRecyclerListAdapter(mContext, commentList, 0);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setAdapter(commentAdapter);
        // Refresh and retry both go through pullDown, which restarts at page 0; load-more keeps
        // the current page.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getCommentList();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                pullDown();
            }
        });
        // The first request runs here with page still 0, so its result replaces the empty list.
        mLoadDataView.showLoading();
        getCommentList();
    }

    /**
     * Resetting page to 0 makes setData clear the old rows when the answer arrives.
     */
    private void pullDown() {
        page = 0;
        getCommentList();
    }

    /**
     * Only sends the request. page is not changed here but in setData, once a full page has come
     * back, so page must stay put until the answer is handled.
     */
    private void getCommentList() {
        FindRequestHelper.getProdCommentList(this, prodId, page);
    }

    /**
     * For example, if page 0 returns 10 rows, the list is cleared, the 10 rows are added and page
     * moves to 1. A following answer of 4 rows is appended for 14 in total, page stays 1, and
     * load-more is switched off. A null or empty first page leaves the list empty and shows the
     * no-data message.
     */
    private void setData(List<ProdDetailsCommentEntity> result) {
        // Page 0 replaces the list instead of appending.
        if (page == 0) {
            commentList.clear();
        }
        if (result != null && result.size() > 0) {
            commentList.addAll(result);
        }
        // A page of 10 or more counts as full, so page moves on and more may load.
        if (result != null && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        if (commentList.isEmpty()) {
            mLoadDataView.showNoDataWithMessage(getString(R.string.prod_comment_no_data));
        } else {
            mLoadDataView.hide();
        }
        // Called on every answer, even when nothing was added, so the adapter always shows the
        // current commentList.
        mAutoRefreshLayout.refreshData();
    }

    /**
     * Only tag 4151 is handled here; other tags fall through the switch and are ignored.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 4151:
                // The refresh indicator is stopped first, whatever the status.
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(status)) {
                    // A payload that is not a List is handled like an empty answer, through
                    // setData(null).
                    if (responseData instanceof List) {
                        setData((List<ProdDetailsCommentEntity>) responseData);
                    } else {
                        setData(null);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    // Rows already shown stay; only an empty first page switches to the failure
                    // view.
                    if (page == 0) {
                        mLoadDataView.showEmptyDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (page == 0) {
                        mLoadDataView.showNoDataWithMessage(Util.getServerMessage(mContext, getString(R.string.prod_comment_no_data), responseJson));
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed. The binding throws on a second
        // unbind, so this runs once for each inflaterView.
        mUnbinder.unbind();
    }
}
