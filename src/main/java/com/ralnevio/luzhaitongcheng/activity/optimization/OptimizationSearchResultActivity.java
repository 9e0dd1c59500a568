/*
 * Shows product search results in a paged list with pull-to-refresh. It starts from the first page
 * handed over in the launch extras, so no request is needed to open it. initWidget reads the
 * keyword, source code and first page, then feeds that page through setProductData, the same path
 * later pages take. Further pages come from searchInfoThread, which asks for page mPage. Replies
 * arrive in dispatchNetResponse under tag 4868 and go back into setProductData, which either
 * advances mPage or marks the end. Pull-to-refresh and the failure-screen retry both reset mPage
 * to 0 and so replace the list.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.optimization.OptimizationSearchProductAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptimizationSearchResultActivity extends BaseTitleBarActivity {

    /**
     * Extra keys shared by launchActivity and initWidget; both sides must use the same names.
     */
    public static final String SEARCH_KEY_WORDS = "key_words";
    public static final String SEARCH_RESULT = "result";
    public static final String SEARCH_FROM = "from";

    /**
     * Backs mSearchProductAdapter, so it is only changed in place.
     */
    private List<OptimizationProdListBean> productList;

    private OptimizationSearchProductAdapter mSearchProductAdapter;

    /**
     * Source code forwarded unchanged in each request.
     */
    private int from;

    /**
     * Page number for the next request. It starts at 0, goes up by one after each full page and is
     * reset to 0 by a refresh.
     */
    private int mPage = 0;
    private String searchKeyWord;
    private Unbinder mUnbinder;

    @BindView(R.id.xListView)
    AutoRefreshLayout mAutoRefreshLayout;

    public static void launchActivity(Context context, int from, List<FindProdListBean> result, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putInt(SEARCH_FROM, from);
        // The list is cast to Serializable, so the caller must pass a serializable list type such
        // as ArrayList.
        bundle.putSerializable(SEARCH_RESULT, (Serializable) result);
        bundle.putString(SEARCH_KEY_WORDS, keyWord);
        IntentUtils.startActivityClearTopWithBundle(context, OptimizationSearchResultActivity.class, bundle);
    }


    private void pullDonw() {
        // With mPage back at 0, setProductData clears the list when the reply arrives.
        mPage = 0;
        searchInfoThread();
    }

    private void searchInfoThread() {
        OptimizationRequestHelper.getSeachList(OptimizationSearchResultActivity.this, searchKeyWord, -1,
                mPage, 0, from);
    }

    private void setProductData(List<OptimizationProdListBean> proList) {
        // Page 0 means a first load or a refresh, so old rows are dropped before the new ones are
        // added.
        if (mPage == 0) {
            productList.clear();
        }

        if (proList != null && proList.size() > 0) {
            productList.addAll(proList);
        }

        // A page of 10 or more rows counts as full: mPage moves on and load-more stays enabled,
        // while a shorter page ends paging. Example: 10 rows on page 0 set mPage to 1, so the next
        // load-more asks for page 1; 7 rows leave mPage at 0 and set no-more.
        if (proList != null && proList.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }

        // A null or empty reply also shows the failure state for the current page.
        if (proList == null || proList.size() == 0) {
            loadFailure(mPage);
        }
        // The list is redrawn in every case, including after a clear with no new rows.
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries from page 0.
        pullDonw();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Each reply first clears the loading state and stops the refresh indicator, whatever its
        // status.
        loadSuccess();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 4868: // 搜索结果
                if ("500".equals(status)) {
                    List<OptimizationProdListBean> proList = (List<OptimizationProdListBean>) responseData;
                    setProductData(proList);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // On page 0 the whole screen shows failure, using the text of responseData
                    // when it is present. On later pages the rows stay and only the load-more
                    // footer shows failure.
                    if (mPage == 0) {
                        if (responseData != null)
                            loadFailure(responseData.toString());
                        else
                            loadFailure();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("搜索结果");
        searchKeyWord = getIntent().getStringExtra(SEARCH_KEY_WORDS);
        from = getIntent().getIntExtra(SEARCH_FROM, 0);
        // getExtras() is read directly, so this screen expects to be started with a bundle, as
        // launchActivity does.
        List<OptimizationProdListBean> proList = (List<OptimizationProdListBean>) getIntent().getExtras().getSerializable(SEARCH_RESULT);
        productList = new ArrayList<>();

        loading();

        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mSearchProductAdapter = new OptimizationSearchProductAdapter(mContext, productList);
        mAutoRefreshLayout.setAdapter(mSearchProductAdapter);


        mSearchProductAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes productList, the same list the adapter shows; time is passed on
                // as a string.
                OptimizationProdListBean productDetailsBean = productList.get(position);
                OptimizationProductDetailsActivity.laucnher(mContext, productDetailsBean.id,
                        productDetailsBean.perid, String.valueOf(productDetailsBean.time));
            }
        });

        // The handed-over first page follows the same paging rules as network pages, with mPage
        // still 0.
        setProductData(proList);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Asks for page mPage, which the last full page has already advanced.
                searchInfoThread();
            }

            @Override
            public void onRefresh() {
                pullDonw();
            }
        });
        loadSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in setRootView; mAutoRefreshLayout is null afterward.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_optimization_search_result);
        // Bound right after the content view is set; initWidget relies on mAutoRefreshLayout
        // already being bound here.
        mUnbinder = ButterKnife.bind(this);

    }
}
