/*
 * Shows a shop's products in a refreshable list sorted by one of four tabs, with a button that
 * switches the list between two layouts. On inflation the fragment binds its views and builds the
 * adapter over prodBeanList. It then selects the first tab and starts a location permission
 * request. Each tab change resets mPage to 0, shows loading and asks FindRequestHelper for a page,
 * passing this fragment and the sort code in levelStatus. Replies handled in dispatchNetResponse
 * under tag 4128 go to setData, which advances mPage only after a page of at least 10 items. mPage
 * is shared by refresh, load-more and the reply handler.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantProductScreenAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类菜单页（最新、销量、价格等）
 */
public class FindShopMenuFragment extends BaseFragment {
    /**
     * ButterKnife fills these fields in inflaterView; they are usable only between that bind and
     * the unbind in onDestroyView.
     */
    @BindView(R.id.newProduct_tv)
    TextView newProductTv;
    @BindView(R.id.newProduct_view)
    View newProductView;
    @BindView(R.id.newProduct_layout)
    RelativeLayout newProductLayout;
    @BindView(R.id.saleNum_tv)
    TextView saleNumTv;
    @BindView(R.id.saleNum_view)
    View saleNumView;
    @BindView(R.id.saleNum_layout)
    RelativeLayout saleNumLayout;
    @BindView(R.id.hot_tv)
    TextView hotTv;
    @BindView(R.id.hot_view)
    View hotView;
    @BindView(R.id.hot_layout)
    RelativeLayout hotLayout;
    @BindView(R.id.priceLevel_tv)
    TextView priceLevelTv;
    @BindView(R.id.priceLevel_view)
    View priceLevelView;
    @BindView(R.id.priceLevel_layout)
    RelativeLayout pricetevelLayout;
    @BindView(R.id.changeMode_iv)
    ImageView changeModeIv;
    @BindView(R.id.changeMode_layout)
    LinearLayout changeModeLayout;
    @BindView(R.id.autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Bound by a numeric id rather than an R.id constant, so it resolves only if the layout has a
     * view with exactly that id.
     */
    @BindView(2131689807)
    LoadDataView mLoadDataView;

    /**
     * Passed once to the adapter constructor; the toggled layout value is changeMode.
     */
    private int layoutMode = 0;
    /**
     * Starts at -1 and becomes 0 in initRecyclerView. onClick compares against it to skip
     * reselecting the current tab, except for the price tab.
     */
    private int typeItemStatus = -1;//选项（0.热门1.新品2.销量3.价格）
    private List<FindProdListBean> prodBeanList;//菜单列表数据集合
    private MerchantProductScreenAdapter productAdapter;
    /**
     * Set by typeItemSelect: 5, 8 or 1 for the first three tabs, and 3 or 7 for the two price
     * directions. Sent as the sort argument of every request, and read by setTypeTitleVisible to
     * choose the price icon.
     */
    private int levelStatus;//排序方式
    /**
     * 0 uses 5dp item spacing with the value 2 for the adapter layout; 1 uses spacing 1 with the
     * value 1.
     */
    private int changeMode = 0;
    /**
     * 5dp converted to pixels in inflaterView; used as the gap between the price text and its sort
     * icon.
     */
    private int levelPadding = 0;

    /**
     * 0 means the first page. pullUp resets it to 0, and setData increments it only after a full
     * page.
     */
    private int mPage;//请求页
    private String mShopId;
    private String mTypeId;

    private View mView;
    private Unbinder unbinder;


    /**
     * Without arguments, both ids stay null and are passed to the request unchanged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mShopId = getArguments().getString("merchant_id");
            mTypeId = getArguments().getString("type_id");
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 4128: {//下拉刷新，上拉加载
                // Both indicators are stopped before any branch, so every status leaves the
                // refresh spinner and the loading view cleared.
                mAutoRefreshLayout.finishRefresh();
                mLoadDataView.hide();
                // Only status "500" is read as product data; non-List data under that status
                // counts as an empty result.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        List<FindProdListBean> listData = (List<FindProdListBean>) responseData;
                        setData(listData);
                    } else {
                        // On the first page an empty result shows the no-data view; on later pages
                        // it only stops further loading.
                        if (mPage == 0)
                            mLoadDataView.showNoDataDefault();
                        else
                            mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" always shows a toast; the empty view is shown only when nothing
                    // has loaded yet.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    if (mPage == 0)
                        mLoadDataView.showEmptyDefault();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // For any other status, responseData's text becomes the no-data message on the
                    // first page when it is non-empty; otherwise the default message is shown.
                    if (mPage == 0 && responseData != null && !StringUtils.isNullOrEmpty(responseData.toString()))
                        mLoadDataView.showNoDataWithMessage(responseData.toString());
                    else if (mPage == 0)
                        mLoadDataView.showNoDataDefault();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            }
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The order matters: binding must come before initRecyclerView, which uses the bound
        // views. levelPadding must also be set first, because initRecyclerView reaches
        // setTypeTitleVisible, which applies it to the price icon.
        mView = inflater.inflate(R.layout.fragment_merchant_shop_menu, viewGroup, false);
        unbinder = ButterKnife.bind(this, mView);
        levelPadding = DensityUtils.dip2px(mContext, 5f);
        initRecyclerView();
        initTheme();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in inflaterView, so this relies on the view having been
        // inflated.
        unbinder.unbind();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // The same list is passed to the adapter, refilled by setData and indexed by position in
        // the item click.
        prodBeanList = new ArrayList();

        productAdapter = new MerchantProductScreenAdapter(mContext, layoutMode, prodBeanList, 0, 0);
        // The spacing and the value 2 match changeMode 0 in changLayoutMode, the starting mode.
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 5));
        mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ProductDetailsActivity.laucnher(mContext, prodBeanList.get(position));
            }
        });

        // Pull-to-refresh goes through pullUp and restarts at page 0. Load-more requests the
        // current mPage, which setData has already advanced.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullUp();
            }
        });
        // Selecting the first tab issues the first request through setTypeTitleVisible and pullUp.
        // This happens before initlbs, so that request can use only an already saved location.
        typeItemStatus = 0;
        typeItemSelect();
        initlbs();
    }

    /**
     * 初始化主题色
     */
    private void initTheme() {
        // Only colours the underline views; which one is visible is decided by
        // setTypeTitleVisible.
        int color = SkinUtils.getInstance().getAccentColor();
        //标题切换，线条升，颜色深
        newProductView.setBackgroundColor(color);
        saleNumView.setBackgroundColor(color);
        priceLevelView.setBackgroundColor(color);
        hotView.setBackgroundColor(color);
    }

    /**
     * lbs
     */
    private void initlbs() {
        // A saved location is given to the adapter first, so it has coordinates before any fresh
        // fix arrives.
        LocationEntity location = LBSUtils.getSavedLocation();
        if (location != null) {
            productAdapter.setUserLatitude(location.getLat());
            productAdapter.setUserLongitude(location.getLng());
        }
        // Request code 257 is reused by both dialogs below.
        AndPermission.with(this).requestCode(257)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(mContext, 257, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {//用户成功授权
                        // After a grant, a fresh fix updates the adapter's coordinates and redraws
                        // every row. A failed fix keeps the saved coordinates.
                        LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                            @Override
                            public void onLocationSuccess(AMapLocation location) {
                                // 解析定位结果
                                productAdapter.setUserLatitude(location.getLatitude());
                                productAdapter.setUserLongitude(location.getLongitude());
                                productAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onLocationFailed() {
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // The settings dialog appears only when the user has denied permanently;
                        // an ordinary denial does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                            // 用户勾选了不再提示的时候的操作。
                            OLog.logWithTag("Permiss", "hasAlwaysDenied");
                            PermissionUtils.showPermissionSettingsDialog(mContext, 257);
                        }
                    }
                }).start();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a saved location, lat and lon stay 0 and are sent as "0.0"; mode is always 0.
        LocationEntity location = LBSUtils.getSavedLocation();
        double lon = 0, lat = 0;
        if (location != null) {
            lon = location.getLng();
            lat = location.getLat();
        }
        int mode = 0;
        FindRequestHelper.getProdList(this,
                mode, mPage, mShopId, levelStatus, "", "", mTypeId, String.valueOf(lat), String.valueOf(lon));
    }

    /**
     * 下拉刷新
     */
    private void pullUp() {
        mPage = 0;
        loadData();
    }

    /**
     * 设置数据
     */
    private void setData(List<FindProdListBean> datas) {
        // The first page replaces the list; later pages append to it.
        if (mPage == 0) {
            prodBeanList.clear();
        }
        if (datas != null && datas.size() > 0) {
            prodBeanList.addAll(datas);
        } else if (mPage == 0) {
            mLoadDataView.showNoDataDefault();
        }

        // Page size threshold: a reply of 10 items moves mPage from 0 to 1 and allows more
        // loading, while 7 items marks the end.
        if (datas != null && datas.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        // Called after the list has changed so the view matches prodBeanList.
        mAutoRefreshLayout.refreshData();
    }

    /**
     * 标题 设置字体颜色
     */
    private void setTypeTitleColor(TextView tv_1, TextView tv_2, TextView tv_3, TextView tv_4) {
        // The fourth argument gets the accent colour and the other three the strong text colour;
        // callers pass the selected tab's text last.
        int color1 = SkinUtils.getInstance().getStrongTextColor();
        int color2 = SkinUtils.getInstance().getAccentColor();
        tv_1.setTextColor(color1);
        tv_2.setTextColor(color1);
        tv_3.setTextColor(color1);
        tv_4.setTextColor(color2);
    }

    /**
     * 标题线条显示
     */
    private void setTypeTitleVisible(View view_1, View view_2, View view_3, View view_4) {
        // Same convention: only the fourth view, the selected tab's underline, stays visible.
        view_1.setVisibility(View.GONE);
        view_2.setVisibility(View.GONE);
        view_3.setVisibility(View.GONE);
        view_4.setVisibility(View.VISIBLE);

        // Shows the "sel" icon for 3, the "nor" icon for 7, and the default icon otherwise, so
        // leaving the price tab resets its icon.
        switch (levelStatus) {
            case 3: {
                Drawable img_right = getResources().getDrawable(
                        R.drawable.tab_bar_sort_icon_current_sel);
                img_right.setBounds(0, 0, img_right.getMinimumWidth(),
                        img_right.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, img_right, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            }
            case 7: {
                Drawable img_right = getResources().getDrawable(
                        R.drawable.tab_bar_sort_icon_current_nor);
                img_right.setBounds(0, 0, img_right.getMinimumWidth(),
                        img_right.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, img_right, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            }
            default: {
                Drawable img_right = getResources().getDrawable(
                        R.drawable.tab_bar_sort_icon_nor_default);
                img_right.setBounds(0, 0, img_right.getMinimumWidth(),
                        img_right.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, img_right, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            }
        }

        // Every tab change reloads from page 0 with the current levelStatus.
        mLoadDataView.showLoading();
        pullUp();
    }

    /**
     * 标题选项
     */
    private void typeItemSelect() {
        // levelStatus is set before setTypeTitleVisible because that method reads it for the icon
        // and starts the request with it.
        switch (typeItemStatus) {
            case 0: {//热门
                levelStatus = 5;
                setTypeTitleVisible(newProductView, saleNumView, priceLevelView, hotView);
                setTypeTitleColor(newProductTv, saleNumTv, priceLevelTv, hotTv);
                break;
            }
            case 1: {//新品
                levelStatus = 8;
                setTypeTitleVisible(saleNumView, priceLevelView, hotView, newProductView);
                setTypeTitleColor(hotTv, saleNumTv, priceLevelTv, newProductTv);
                break;
            }
            case 2: {//销量
                levelStatus = 1;
                setTypeTitleVisible(priceLevelView, newProductView, hotView, saleNumView);
                setTypeTitleColor(newProductTv, hotTv, priceLevelTv, saleNumTv);
                break;
            }
            case 3: {//价格
                // The price tab toggles direction: from another tab it starts at 3, then each
                // further tap flips 3 to 7 and back.
                if (levelStatus == 3 || levelStatus == 7) {
                    levelStatus = levelStatus == 3 ? 7 : 3;
                } else {
                    levelStatus = 3;
                }
                setTypeTitleVisible(newProductView, hotView, saleNumView, priceLevelView);
                setTypeTitleColor(newProductTv, saleNumTv, hotTv, priceLevelTv);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 切换列表模式
     */
    private void changLayoutMode() {
        // Re-installs the adapter so the new view type and spacing take effect; the list data is
        // left as it is.
        productAdapter.setViewType(changeMode);
        if (changeMode == 1) {
            mAutoRefreshLayout.setItemSpacing(1);
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 1);
        } else {
            mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 5));
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        }
    }

    @Override
    @OnClick({R.id.newProduct_layout, R.id.hot_layout, R.id.saleNum_layout, R.id.priceLevel_layout, R.id.changeMode_layout})
    public void onClick(View v) {
        // Each case except price re-runs typeItemSelect only when its tab is not already selected.
        // The price case always runs, so repeated taps flip the sort direction.
        switch (v.getId()) {
            case R.id.menu_new_product_layout: {//新品
                if (typeItemStatus != 1) {
                    typeItemStatus = 1;
                    typeItemSelect();
                }
                break;
            }
            case R.id.menu_hot_layout: {//热门
                if (typeItemStatus != 0) {
                    typeItemStatus = 0;
                    typeItemSelect();
                }
                break;
            }
            case R.id.menu_sale_num_layout: {//销量
                if (typeItemStatus != 2) {
                    typeItemStatus = 2;
                    typeItemSelect();
                }
                break;
            }
            case R.id.menu_price_level_layout: {//价格
                typeItemStatus = 3;
                typeItemSelect();
                break;
            }
            case R.id.menu_change_mode_layout: {//列表模式
                // Flips between 0 and 1 and swaps the button icon before applying the layout.
                changeMode = changeMode == 0 ? 1 : 0;
                if (changeMode == 0)
                    changeModeIv.setImageResource(R.drawable.tab_bar_swit_icon_nor_default);
                else
                    changeModeIv.setImageResource(R.drawable.tab_bar_swit_icon_nor);
                changLayoutMode();
                break;
            }
        }
    }
}
