/*
 * Searches one shop's products by keyword and shows them in a paged list that loads further pages
 * when pulled at the end. widgetClick reads the keyword, resets the page to 0 and calls
 * setProdSearch. dispatchNetResponse passes a result list to setDataView, which replaces or
 * appends rows and decides whether more pages may follow. initlbs first gives the adapter the
 * saved location, then replaces it with a fresh fix once location permission is granted. The shop
 * ID comes from the intent's "shop_id" extra.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.helper.SearchRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class FindMerchantShopSearchActivity extends BaseActivity {
    /**
     * This key is the same string as FindMerchantScreenActivity.SHOP_ID.
     */
    public static final String MERCHANT_SHOP_SEARCH =  "shop_id";
    SearchBoxView mSearchBoxView;
    private AutoRefreshLayout mAutoRefreshLayout;
    private LoadDataView mLoadDataView;
    private FindProductListAdapter mFindAdapter;
    /**
     * Index of the next page to request. Page 0 replaces the list and owns the empty-state
     * messages. It is reset only by a new search and grows only in setDataView after a full page.
     */
    private int mPage = 0;
    private List<FindProdListBean> mProdList;
    private String shopId;
    /**
     * Holds the keyword of the last submitted search, so load-more requests reuse it even if the
     * box text has changed since.
     */
    private String searchKey;

    private void initTheme() {
    }

    @Override
    public void initWidget() {
        shopId=getIntent().getStringExtra(MERCHANT_SHOP_SEARCH);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(2131689667);
        mLoadDataView = (LoadDataView) findViewById(R.id.mLoadDataView);
        mSearchBoxView = (SearchBoxView) findViewById(R.id.mSearchBoxView);
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.setSearchOnClickListener(this);
        mSearchBoxView.editText.setHint("请输入该商家的商品");
        mProdList = new ArrayList<>();
        mAutoRefreshLayout.setItemSpacing(1);
        // Only pulling at the end is enabled: onRefresh stays empty, and onLoadMore requests page
        // mPage with the stored keyword.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mFindAdapter = new FindProductListAdapter(mContext, mProdList,0, 0);
        mAutoRefreshLayout.setAdapter(mFindAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                setProdSearch();
            }
        });
        mFindAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows tag their view with the list position as an Integer. A view without such a
                // tag is ignored instead of failing the cast.
                if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                    return;
                }
                int position = (int) v.getTag();
                // The position indexes mProdList, the list the adapter was built with.
                ProductDetailsActivity.laucnher(mContext, mProdList.get(position).id);
            }
        });
        initlbs();
    }
    private void initlbs() {
        // The saved location, if there is one, gives the adapter coordinates before the permission
        // prompt and the location request have finished.
        LocationEntity entity = LBSUtils.getSavedLocation();
        if (entity != null) {
            mFindAdapter.setLatitude(entity.getLat());
            mFindAdapter.setLongitude(entity.getLng());
        }
        // Asks for fine and coarse location under request code 257; the rationale and settings
        // dialogs are given the same code.
        AndPermission.with(this)
                .requestCode(257)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext, 257, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation aMapLocation) {
                                mFindAdapter.setLatitude(aMapLocation.getLatitude());
                                mFindAdapter.setLongitude(aMapLocation.getLongitude());
                                // A fresh fix overrides the saved coordinates, and
                                // notifyDataSetChanged redraws rows that were bound with the old
                                // values.
                                mFindAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onLocationFailed() {
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                            OLog.logWithTag("Permiss", "hasAlwaysDenied");
                            // A denial without the permanent flag shows nothing, leaving the saved
                            // location as the only coordinates.
                            PermissionUtils.showPermissionSettingsDialog(mContext, 257);
                        }
                    }
                })
                .start();
    }


    private void setProdSearch() {
        // Sends the shop ID, current keyword, page index and logged-in user ID. It does not change
        // mPage itself.
        SearchRequestHelper.getSearchProList(this,shopId, searchKey, mPage, mAppcation.getLoginUserId());
    }
    @Override
    public void setRootView() {
        setContentView(2130903416);
    }

    @Override
    protected void dispatchNetResponse(final String status, int responseTag, String responseJson, Object responseData) {
        // These three resets run for every response tag. The dialog, the refresh state and the
        // load view are cleared before the result decides what to show.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        mLoadDataView.hide();
        switch (responseTag) {
            case 4105:
                if ("500".equals(status)) { // 请求成功
                    // A success whose data is not a List counts as empty: page 0 shows the no-data
                    // view, and later pages mark the list as having no more.
                    if (null != responseData && responseData instanceof List) {
                        setDataView((List<FindProdListBean>) responseData);
                    } else {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataDefault();
                        }else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                } else if ("-1".equals(status)) { // 其他异常
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    // On page 0 the empty view is also shown. On every page the load-more state is
                    // set to failed.
                    if (mPage == 0) {
                        mLoadDataView.showEmptyDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else { // 正常没数据
                    // For any other status, page 0 shows the server text as the message when there
                    // is one. A later page is marked as failed rather than finished.
                    if (mPage == 0) {
                        if (null != responseData) {
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                        }else {
                            mLoadDataView.showNoDataIcon(mPage);
                        }
                    }else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setDataView(List<FindProdListBean> t) {
        // Page 0 means a new search, so earlier rows are cleared before the new ones are added.
        if (0 == mPage) {
            mProdList.clear();
        }
        if (null != t) {
            // An empty list on page 0 shows a not-found message. On a later page the existing rows
            // are left as they are.
            if (t.size() > 0) {
                mProdList.addAll(t);
            }else if (0 == mPage){
                mLoadDataView.showNoDataWithMessage("抱歉,没有搜索到该商品!");
            }
            // A page of 10 or more rows counts as full, so another may follow. With 10 rows on
            // page 0, mPage becomes 1 and the next pull requests page 1. With 7 rows the list is
            // marked as finished and mPage stays the same.
            if (t.size() >= 10) {
                mPage ++ ;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            if (0 == mPage) {
                mLoadDataView.showNoDataDefault();
            }
        }
        // Redrawing happens in every branch, so a list cleared on page 0 shows as empty even when
        // no rows arrive.
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.top_title:
                // The keyword is trimmed. An empty one stops with a toast and leaves the current
                // rows, page and previous keyword value unchanged.
                searchKey = mSearchBoxView.editText.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
                    return;
                }
                softHideDimmiss();
                mLoadDataView.showLoadingMessage("正在为您努力搜索中...");
                // Resetting mPage makes setDataView treat the reply as a new first page.
                mPage = 0;
                setProdSearch();
                break;
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
