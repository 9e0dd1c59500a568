/*
 * Runs a keyword search of yellow-page entries near the saved location and shows the results as a
 * paged list. The search button or a pull gesture reads the trimmed keyword and sends a request
 * through YellowPageRequestHelper with the current page and coordinates. The reply comes back
 * through dispatchNetResponse, which hands the list to setData. mPage is shared by every step: it
 * is 0 for a fresh search and grows by one after each page of 10 or more rows. Its value decides
 * whether the no-data view, the failure view and the result count are shown.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class YellowPageSearchActivity extends BaseActivity {

    /**
     * Coordinates sent with each search and given to the adapter; both stay 0.0 when no location
     * has been saved.
     */
    private double lbsLatitude;
    private double lbsLongitude;

    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;

    @BindView(R.id.mLoadDataView)
    LoadDataView mLoadDataView;

    @BindView(R.id.mSearchBoxView)
    SearchBoxView mSearchBoxView;

    @BindView(R.id.search_result_number_tv)
    TextView searchResultNumberTv;//搜索结果数

    private Unbinder unbinder;

    /**
     * Rows given to the adapter when it is built; setData clears or appends to this list and then
     * calls refreshData.
     */
    private List<YellowPageBean> mYellowPageDataList;

    private YellowPageListAdapter pageListAdapter;

    /*页码*/
    private int mPage = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_lay);
    }

    @Override
    public void initData() {
        super.initData();

        // A missing saved location falls back to 0.0 for both coordinates rather than blocking the
        // search.
        LocationEntity savedLocation = LBSUtils.getSavedLocation();
        lbsLatitude = savedLocation == null ? 0.0d : savedLocation.getLat();
        lbsLongitude = savedLocation == null ? 0.0d : savedLocation.getLng();

    }

    @Override
    public void initWidget() {
        unbinder = ButterKnife.bind(this);

        // initSearchList reads lbsLongitude and lbsLatitude, so they carry the saved location only
        // if initData has already run.
        initSearchList();
        // The activity itself listens to both buttons; onClick tells them apart by view id.
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.setSearchOnClickListener(this);

        mSearchBoxView.editText.setHint(getResources().getString(R.string.search_yellow_hint_text));
    }


    private void initSearchList() {
        mYellowPageDataList = new ArrayList<>();
        pageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
        // Longitude goes first in setLocation, the reverse of the field order above.
        pageListAdapter.setLocation(lbsLongitude, lbsLatitude);
        // With PULL_FROM_END set, onRefresh runs a search that shows the loading view, and
        // onLoadMore asks for the page in mPage without it.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(pageListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                searchYellowList();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        pageListAdapter.setCallPhoneListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold its row's YellowPageBean; the dialog opens only
                // when that entry has a non-empty telephone.
                YellowPageBean yellowPageBean = (YellowPageBean) v.getTag();
                if (!StringUtils.isNullOrEmpty(yellowPageBean.getTelephone())) {
                    new YellowPageCallPhoneDialog(YellowPageSearchActivity.this, yellowPageBean).show();
                }

            }
        });
    }

    /**
     * Used for load-more. An empty keyword stops the refresh indicator and shows a tip instead of
     * sending anything.
     */
    private void loadData() {
        String searchKey = mSearchBoxView.editText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(searchKey)) {
            mAutoRefreshLayout.finishRefresh();
            ToastUtils.showShortToastText(mActivity, SearchTipStringUtils.getSearchTipText0());
            return;
        } else {
            YellowPageRequestHelper.searchYellowList(this, searchKey, mPage, lbsLatitude, lbsLongitude);
        }
    }

    /**
     * Both fallback views replace the screen only on the first page; on a later page the rows
     * already shown stay and the list footer reports the state.
     */
    private void loadNodata() {
        if (mPage == 0) {
            mLoadDataView.showNoDataDefault();
        }
    }

    private void loadFailure() {
        if (mPage == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }



    /**
     * Sends mPage as it stands; onClick sets it to 0 first so a new keyword starts at the first
     * page. softHideDimmiss and the loading view are applied only when a request is actually sent.
     */
    private void searchYellowList() {
        String searchKey = mSearchBoxView.editText.getText().toString().trim();// 搜索关键字
        if (StringUtils.isNullOrEmpty(searchKey)) {
            mAutoRefreshLayout.finishRefresh();
            ToastUtils.showShortToastText(mActivity, SearchTipStringUtils.getSearchTipText0());
            return;
        } else {
            softHideDimmiss();
            mLoadDataView.showLoading();
            YellowPageRequestHelper.searchYellowList(this, searchKey, mPage, lbsLatitude, lbsLongitude);
        }
    }

    /**
     * top_title is handled as the search trigger: it resets paging and reruns the search.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_title:
                mPage = 0;
                searchYellowList();
                break;
            case R.id.back_icon:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields set in initWidget; unbinding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }


    /**
     * Merges one page of results. On page 0 the list is replaced, and the count label shows
     * getScount of the first row, or 0. A page of 10 or more rows advances mPage and re-arms
     * load-more: 10 rows on page 0 make mPage 1, while 7 rows mark the end. A null or empty page
     * on page 0 clears the list and shows 0 and the no-data message; on a later page it only marks
     * the end.
     */
    private void setData(List<YellowPageBean> yellowpagelist) {
        if (yellowpagelist != null && yellowpagelist.size() > 0) {
            if (mPage == 0) {
                mYellowPageDataList.clear();
            }
            if (yellowpagelist.size() > 0) {
                mYellowPageDataList.addAll(yellowpagelist);
            } else {
                if (mPage == 0) {
                    mLoadDataView.showNoDataWithMessage(getResources().getString(R.string.search_list_no_data_text));
                }
            }
            //搜索结果数
            if (mPage == 0) {
                if (mYellowPageDataList.size() > 0 && mYellowPageDataList.get(0).getScount() > 0) {
                    setSearchNum(mYellowPageDataList.get(0).getScount());
                } else {
                    setSearchNum(0);
                }
            }
            if (yellowpagelist.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }

            mAutoRefreshLayout.refreshData();
        } else {
            if (mPage == 0) {
                setSearchNum(0);
                mYellowPageDataList.clear();
                mAutoRefreshLayout.refreshData();
                mLoadDataView.showNoDataWithMessage(getResources().getString(R.string.search_list_no_data_text));
            }
            mAutoRefreshLayout.setLoadNoMore();
        }
    }


    /**
     * Only responses tagged 4354 are handled, and the refresh indicator is stopped first in every
     * case. Status "500" with a body is cast to a list of YellowPageBean and merged, and "500"
     * with no body ends paging. "-1" shows the failure view and any other status shows the no-data
     * view, each only on page 0, with the footer set to failed.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

        switch (responseTag) {
            case 4354:// 黄页搜索结果
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(status)) {
                    if (responseData != null) {
                        mLoadDataView.hide();
                        setData((List<YellowPageBean>) responseData);
                    } else {
                        loadNodata();
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    loadNodata();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;

        }
    }

    /**
     * Makes the count label visible. Its text is HTML built by Util.wrapWithColorFont from the
     * title string, the number and the red text color, then rendered by Html.fromHtml.
     */
    private void setSearchNum(int searchNum) {
        //搜索结果数
        searchResultNumberTv.setVisibility(View.VISIBLE);
        searchResultNumberTv.setText(Html.fromHtml(Util.wrapWithColorFont(getResources().getString(
                R.string.search_result_num_title), "" + searchNum, getResources().getColor(R.color.common_red_text))));
    }
}
