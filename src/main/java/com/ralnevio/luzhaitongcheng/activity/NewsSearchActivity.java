/*
 * Searches news by title and shows the results in a list that loads more pages at its end. A
 * search starts in widgetClick, which resets mPage and stores the typed text in mSearchLabel.
 * searchPostData sends that label and page, and the reply arrives in dispatchNetResponse under tag
 * 4114. setData replaces or adds results and decides whether more pages exist, and scrolling to
 * the end repeats searchPostData with the advanced page.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.news.NewsSearchListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.helper.NewsRequestHelper;
import com.ralnevio.luzhaitongcheng.data.news.NewsMainBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseActivity {

    @BindView(R.id.news_search_layout)
    AutoRefreshLayout mSearchLayout;
    @BindView(R.id.news_search_result_num)
    TextView searchReusltNumTv;
    @BindView(R.id.base_title_view_search_searchView)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.news_list_loaddata_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.base_title_view_search_line)
    View titleBarLine;

    private List<NewsBean> newsBeanList;
    private NewsSearchListAdapter infoListAdapter;
    private int mPage = 0;
    /**
     * Text of the last accepted search; load-more reuses it even if the box text has changed
     * since.
     */
    private String mSearchLabel;
    private Unbinder mUnbinder;

    private void initTheme() {
        // Registers this activity as the click listener for the box's search and back actions.
        mSearchBoxView.setSearchOnClickListener(this);
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.editText.setHint("请输入你想搜索的标题");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_public_search_layout);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTheme();
        newsBeanList = new ArrayList<>();
        infoListAdapter = new NewsSearchListAdapter(mContext, newsBeanList);
        mSearchLayout.setAdapter(infoListAdapter);
        mSearchLayout.setItemSpacing(1);
        // Only load-more is enabled, which is why onRefresh below is empty.
        mSearchLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mSearchLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                searchPostData();
            }

            @Override
            public void onRefresh() {
            }
        });
    }

    private void searchPostData() {
        NewsRequestHelper.searchNews(this, mSearchLabel, mPage);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.top_title:
                mPage = 0;
                mSearchLabel = mSearchBoxView.editText.getText().toString();
                // An empty query only shows a toast; no request is sent and the old results stay.
                if (TextUtils.isEmpty(mSearchLabel)) {
                    ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
                    return;
                }
                softHideDimmiss();
                mLoadDataView.showLoadingMessage("正在努力为您查找中...");
                searchPostData();
                break;
        }
    }

    private void setData(NewsMainBean bean) {
        // Page 0 replaces the old results even when the new search finds nothing.
        if (mPage == 0) {
            newsBeanList.clear();
        }
        if (bean != null && bean.getNewslist().size() > 0) {
            // The first item's count is shown as the total, so a count of 37 reads as 37 results;
            // a count of 0 hides the line.
            if(bean.getNewslist().get(0).getCount() > 0) {
                searchReusltNumTv.setVisibility(View.VISIBLE);
                searchReusltNumTv.setText("搜索结果共" + bean.getNewslist().get(0).getCount() + "条");
            }else{
                searchReusltNumTv.setVisibility(View.GONE);
            }
            newsBeanList.addAll(bean.getNewslist());
        } else {
            if(searchReusltNumTv.getVisibility() == View.VISIBLE)
                searchReusltNumTv.setVisibility(View.GONE);
            loadNoData(mPage);
        }

        // Ten results count as a full page and advance mPage; fewer results, or a null bean, end
        // load-more.
        if (bean != null && bean.getNewslist().size() >= 10) {
            mPage++;
            mSearchLayout.resetLoadStatus();
        }else {
            mSearchLayout.setLoadNoMore();
        }
        mSearchLayout.refreshData();
    }

    /**
     * The parameter hides the field; callers pass the current page, and only page 0 shows the
     * empty view.
     */
    public void loadFailure(int mPage) {
        if (mPage == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }

    public void loadNoData(int mPage) {
        if (mPage == 0) {
            mLoadDataView.showNoDataDefault();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class sees every reply first.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4114:
                mSearchLayout.finishRefresh();
                mLoadDataView.hide();
                if ("500".equals(status)) {
                    // instanceof also rejects null, so a "500" reply without a NewsMainBean leaves
                    // the list as it is.
                    if (responseData != null && responseData instanceof NewsMainBean) {
                        setData((NewsMainBean) responseData);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(mPage);
                    mSearchLayout.setLoadFailed();
                } else {
                    // Any other status passes the raw JSON to Util.showServerMessage together with
                    // a default failure text.
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadNoData(mPage);
                    mSearchLayout.setLoadFailed();
                }
                break;
        }
    }

    public static void launchActivity(Context context,int type) {
        // The type is put in a bundle under the key "type", and the activity is started through
        // IntentUtils.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtils.startActivityClearTopWithBundle(context, NewsSearchActivity.class, bundle);
    }
}
