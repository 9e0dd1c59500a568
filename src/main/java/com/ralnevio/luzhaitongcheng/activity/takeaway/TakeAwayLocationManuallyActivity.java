/*
 * Lets the user pick a takeaway delivery address and hands it back to the calling screen as a
 * TakeAwayAddressBean. On start it asks for the device location, shows that fix on the first row,
 * then runs a nearby POI search around it and rebuilds one mixed list: the current-location row,
 * the saved delivery addresses, a few nearby places and a row that opens the map picker. A second
 * list shows paged keyword search results while the search box has focus. Picking any row, whether
 * saved, nearby, searched or chosen on the map, goes through setResults, which sets the result and
 * finishes.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.LocationPOIRecyclerAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayLocationManuallyAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayBalanceAddressBean;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.enums.TakeAwayManuallyType;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * categoryList feeds mAddressRv and is rebuilt in place, so its order matters: index 0 is always
 * the location row, and delivery rows are inserted at index 1 onward. searchList feeds
 * mAutoRefreshLayout and is only touched by search and the cancel action.
 */
public class TakeAwayLocationManuallyActivity extends BaseActivity {
    // 更多地址
    public static final int ADDRESS_MORE = 1;
    @BindView(R.id.ib_title_bar_left)
    ImageView mLeftIv;
    @BindView(R.id.search_rv)
    AutoRefreshLayout mAddressRv;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.search_select_address_et)
    EditText mSearchEt;
    @BindView(R.id.tv_title_bar_name)
    TextView mTitleTv;
    @BindView(R.id.login_register_tv)
    TextView mAddAddressTv;
    @BindView(R.id.search_rl)
    RelativeLayout mSearchRootRl;
    @BindView(R.id.takeaway_cancle_tv)
    TextView mCancelTv;
    @BindView(R.id.autolayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.title_bar_rl)
    View mRlTitleBarBg;
    private ImageView mImageView;
    private TakeAwayLocationManuallyAdapter mAdapter;
    private Drawable mTopBackIcon;
    private Unbinder mUnbinder;
    /**
     * Rows of the main address list; index_type on each entry comes from TakeAwayManuallyType and
     * picks the row kind (location, head, delivery, nearby).
     */
    private List<ProductIndexEntity> categoryList;
    private List<PoiItem> itemList;
    private AMapLocation mMapLocation;
    /**
     * Saved delivery address reply, cached so setPOIData can re-insert the delivery rows each time
     * it rebuilds categoryList, and so loading is not repeated once it is set.
     */
    private TakeAwayBalanceAddressBean mAddressBean;
    /**
     * Extra key under which setResults puts the chosen TakeAwayAddressBean.
     */
    public static final String ADDRESS_MANUALLY = "address_manually";
    private LoginBean mLoginBean;
    /**
     * True only after a location fix succeeds; setdeliveryData does nothing while it is false, so
     * delivery rows are hidden until a fix arrives.
     */
    private boolean isLbe = false;
    private RotateAnimation mAnimation;
    /*搜索*/
    private List<PoiItem> searchList;
    private LocationPOIRecyclerAdapter adapter;
    /**
     * Page that search last asked for; it is bumped after a full page, so load-more asks for the
     * next one. Replies for any other page are dropped.
     */
    private int page = 0;
    /**
     * Latest search-box text; search replies for an older keyword are dropped by comparing against
     * it.
     */
    private String keyword = "";

    // 附近地址
    private void getAddress(String key, final double latitude, final double longitude, String citycode) {
        // An empty keyword with the city code and the circular bound set below asks for places
        // around the fix rather than matching a name. The page size of 4 leaves one spare result,
        // so setPOIData can drop the current location and still show three.
        PoiSearch.Query query = new PoiSearch.Query(key, "", citycode);
        query.setPageSize(4);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // ButterKnife clears bound views on unbind, so a null view here means the activity
                // was destroyed before the async reply came back.
                if (mLoadDataView == null) {
                    return;
                }
                // Only a 1000 result code replaces itemList; on any other code the previous items
                // are kept, and the list is still rebuilt below.
                if (rCode == 1000) {
                    itemList.clear();
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    if (pois != null) {
                        itemList.addAll(pois);
                    }
                }
                // setPOIData runs on every reply, failed or not, so the location row and delivery
                // rows are refreshed even when no nearby places come back.
                setPOIData(itemList);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // 5000 is a radius in metres around the fix passed in.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000);// 设置搜索区域为以lp点为圆心，其周围5000米范围
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn(); // 异步搜索
    }

    /**
     * Turns a tapped search result into a TakeAwayAddressBean: latitude and longitude as strings,
     * the POI title as the address. Then returns it through setResults.
     */
    private void getAddressSuccess(PoiItem dataObject) {
        TakeAwayAddressBean entity = new TakeAwayAddressBean();
        entity.latitude = String.valueOf(dataObject.getLatLonPoint().getLatitude());
        entity.longitude = String.valueOf(dataObject.getLatLonPoint().getLongitude());
        entity.address = dataObject.getTitle();
        setResults(entity);
    }

    /**
     * Re-runs search with the current keyword field, so load-more and text changes always query
     * the latest text.
     */
    private void goSearch(int page) {
        search(keyword, page);
    }

    /**
     * Seeds the list with one location row whose data object is null, so the row can show before
     * any fix arrives. setPOIData later rebuilds this same list in place.
     */
    private void initAddressListView() {
        categoryList = new ArrayList<>();
        // 当前位置
        ProductIndexEntity entity = new ProductIndexEntity();
        // The location row must stay at index 0, because setdeliveryData and onActivityResult
        // insert at fixed indexes 1 and 2.
        entity.setIndex_type(TakeAwayManuallyType.location.getCode());
        entity.setDataObject(null);
        categoryList.add(entity);
        itemList = new ArrayList<>();
        mAdapter = new TakeAwayLocationManuallyAdapter(this, categoryList);
        mAddressRv.setAdapter(mAdapter);

        mAddressRv.setItemSpacing(2);
        mAddressRv.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
        mAdapter.setItemClickListener(new TakeAwayLocationManuallyAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // The adapter stores the row's data on the clicked view's tag, and the action
                // depends on its type. A saved address is returned as is. A POI is converted the
                // same way as in getAddressSuccess.
                if (view.getTag() instanceof TakeAwayAddressBean) {
                    TakeAwayAddressBean dataObject = (TakeAwayAddressBean) view.getTag();
                    if (dataObject != null) {
                        setResults(dataObject);
                    }

                } else if (view.getTag() instanceof PoiItem) {
                    PoiItem dataObject = (PoiItem) view.getTag();
                    TakeAwayAddressBean entity = new TakeAwayAddressBean();
                    entity.latitude = String.valueOf(dataObject.getLatLonPoint().getLatitude());
                    entity.longitude = String.valueOf(dataObject.getLatLonPoint().getLongitude());
                    entity.address = dataObject.getTitle();
                    setResults(entity);
                } else if (view.getTag() instanceof String) {
                    // A String tag opens the map picker for a result. Its reply arrives in
                    // onActivityResult with result code GLocationMapActivity.LOACTION_CODE.
                    GLocationMapActivity.launcherForResult(TakeAwayLocationManuallyActivity.this, null, ADDRESS_MORE, MapSelAddressType.TAKEAWAYHOME, true);
                }
            }
        });
        // Tapping the locate icon spins it and asks for a new fix. The icon view is taken from the
        // tag so the lbe callbacks can stop the spin and swap the image later.
        mAdapter.setLocationClickListener(new TakeAwayLocationManuallyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // One full turn around the icon's centre every 700 ms, repeated with no limit and
                // at constant speed. It runs until an lbe callback calls clearAnimation.
                mAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mAnimation.setDuration(700); //设置动画持续周期
                mAnimation.setRepeatCount(Animation.INFINITE); //设置动画重复次数
                LinearInterpolator lin = new LinearInterpolator();//设置插值器
                mAnimation.setInterpolator(lin);
                mAnimation.setFillAfter(true);
                mImageView = (ImageView) view.getTag();
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.takeaway_location_loading_icon));
                mImageView.startAnimation(mAnimation);
                // Runs the same flow as the first fix on start, so a success rebuilds the whole
                // address list through getAddress.
                lbe();
            }
        });
    }

    /**
     * Sets up the search box: a 15dp search icon with half that size as padding, switching to the
     * search list when focused, and a new search on each edit.
     */
    private void initSearch() {
        Drawable left = getResources().getDrawable(R.drawable.find_post_topic_search_icon);
        int size = DensityUtils.dip2px(mContext, 15);
        left.setBounds(0, 0, size, size);
        mSearchEt.setCompoundDrawablePadding(size / 2);
        mSearchEt.setCompoundDrawables(left, null, null, null);
        // Gaining focus swaps mAddressRv for the search list. Losing focus swaps nothing back;
        // only the cancel click restores the address list.
        mSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {
                    mCancelTv.setVisibility(View.VISIBLE);
                    mAddressRv.setVisibility(View.GONE);
                    mAutoRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including one that clears the box, starts over at page 0. search sets
                // the page field right away, so replies still in flight for older text or pages
                // are ignored.
                keyword = editable.toString();
                goSearch(0);
            }
        });
    }

    /**
     * Search results use load-more only (PULL_FROM_END). onRefresh is left empty because
     * pull-to-refresh is not used here.
     */
    private void initSearchListView() {
        searchList = new ArrayList<>();
        adapter = new LocationPOIRecyclerAdapter(this, searchList);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // do nothing
            }

            @Override
            public void onLoadMore() {
                // page already points past the last full page, because search bumps it after 30
                // results. So this asks for the next page of the same keyword.
                goSearch(page);
            }
        });
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1));
        adapter.setItemClickListener(new LocationPOIRecyclerAdapter.ItemClickListen() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                getAddressSuccess(poiItem);
            }
        });
    }

    /**
     * Paints the title and search bars in the skin theme colour and tints the back icon white. It
     * leaves the layout's default icon when the skin supplies none.
     */
    private void initTitleBar() {
        mTitleTv.setTextColor(Color.WHITE);
        mAddAddressTv.setTextColor(Color.WHITE);
        mSearchRootRl.setBackgroundColor(SkinUtils.getInstance().getThemeColor());
        mRlTitleBarBg.setBackgroundColor(SkinUtils.getInstance().getThemeColor());
        mTopBackIcon = SkinUtils.getInstance().getTi1ThemeIcon();
        if (mTopBackIcon != null) {
            // Drawable.setTint only exists from API 21. Older devices get the same white through a
            // SRC_IN colour filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTopBackIcon.setTint(Color.parseColor("#FFFFFF"));
            } else {
                mTopBackIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            }
            mLeftIv.setImageDrawable(mTopBackIcon);
        }
    }

    /**
     * Asks for the location permission, then for one fix. Each outcome updates the location row
     * and stops the spinning icon if one is running. Success also starts the nearby search and may
     * load the saved addresses; failure or denial shows the permission view, which runs this
     * method again when tapped.
     */
    private void lbe() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(TakeAwayLocationManuallyActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        // 定位成功
                        mMapLocation = location;//保存回调对象，在结果页显示时判断是否为当前地址
                        if (mAdapter != null) {
                            TakeAwayAddressBean entity = new TakeAwayAddressBean();
                            entity.latitude = String.valueOf(mMapLocation.getLatitude());
                            entity.longitude = String.valueOf(mMapLocation.getLongitude());
                            entity.address = mMapLocation.getPoiName();
                            mAdapter.updateLocation(entity);
                        }
                        if (mImageView != null) {
                            mImageView.clearAnimation();
                            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.map_sel_address_refresh_icon));
                        }
                        // 搜索附近地址
                        getAddress("", mMapLocation.getLatitude(), mMapLocation.getLongitude(), mMapLocation.getCityCode());
                        // isLbe must be set before anything reads it. setdeliveryData ignores
                        // calls while it is false.
                        isLbe = true;
                        // Saved addresses are asked for only until a reply has been cached in
                        // mAddressBean, so repeat fixes do not refetch them.
                        if (isLbe && mAddressBean == null) {
                            loading();
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        if (mLoadDataView == null) {
                            return;
                        }
                        // 定位失败
                        isLbe = false;
                        // Both failure branches clear isLbe and show the same no-permission view,
                        // so its click callback can retry with lbe.
                        mLoadDataView.showPermissionIcon(R.drawable.load_data_no_lbs_permission, getString(R.string.load_data_view_no_permission_desc_lbs));
                        mAdapter.updateLocation("定位失败");
                        if (mImageView != null) {
                            mImageView.clearAnimation();
                            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.map_sel_address_locationed_error_icon));
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                // Unlike onLocationFailed, this branch has no mLoadDataView null check.
                isLbe = false;
                mLoadDataView.showPermissionIcon(R.drawable.load_data_no_lbs_permission, getString(R.string.load_data_view_no_permission_desc_lbs));
                mAdapter.updateLocation("定位失败");
                if (mImageView != null) {
                    mImageView.clearAnimation();
                    mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.map_sel_address_locationed_error_icon));
                }
            }
        });
    }

    /**
     * Requests order data for the stored user and does nothing when no one is logged in. The
     * handled reply updates the list through dispatchNetResponse.
     */
    private void loading() {
        if (mLoginBean != null) {
            TakeAwayRequestHelper.outOrderParam(TakeAwayLocationManuallyActivity.this, mLoginBean.id, 0, 1, 0, null, 0);
        }
    }

    /**
     * Keyword search inside the city of the last saved location, 30 results per page. With no
     * saved location the city code is null.
     */
    private void search(String keyword, int page) {
        LocationEntity savedLocation = LBSUtils.getSavedLocation();
        String cityCode = null;
        if (savedLocation != null) cityCode = savedLocation.getCitycode();
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);// 设置查询页码
        // The page field is set before the async call, so a newer call made while this one is in
        // flight makes its reply fail the check below.
        this.page = page;
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Drops replies whose page or keyword no longer match the fields. Example: typing
                // 'a' then 'ab' sends two page-0 queries, and only the 'ab' reply is shown.
                if (mLoadDataView == null || page != TakeAwayLocationManuallyActivity.this.page
                        || !TextUtils.equals(keyword, TakeAwayLocationManuallyActivity.this.keyword)) {
                    return;
                }
                mLoadDataView.hide();
                mAutoRefreshLayout.finishRefresh();
                mAutoRefreshLayout.resetLoadStatus();
                if (rCode == 1000) {//返回正确结果
                    List<PoiItem> pois = poiResult.getPois();
                    // A first-page reply replaces the results; later pages append to them.
                    if (TakeAwayLocationManuallyActivity.this.page == 0) {
                        searchList.clear();
                    }
                    if (pois == null || pois.isEmpty()) {//没数据时
                        if (TakeAwayLocationManuallyActivity.this.page == 0) mLoadDataView.showNoDataDefault();
                        else mAutoRefreshLayout.setLoadNoMore();
                    } else {
                        // A full page of 30 may mean more exist, so page is advanced for the next
                        // load-more. A short page ends paging. Example: 30 results move page from
                        // 0 to 1; a later reply with 12 results calls setLoadNoMore.
                        if (pois.size() >= 30) TakeAwayLocationManuallyActivity.this.page++;
                        else mAutoRefreshLayout.setLoadNoMore();
                        searchList.addAll(pois);
                    }
                    mAutoRefreshLayout.refreshData();
                    // A first-page reply scrolls the list back to the top.
                    if (page == 0)
                        mAutoRefreshLayout.scrollToPosition(0);
                } else if (TakeAwayLocationManuallyActivity.this.page == 0) {//请求出错
                    mLoadDataView.showNoDataDefault();
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn(); // 异步搜索
    }

    // 刷新地址列表
    private void setPOIData(List<PoiItem> list) {
        // Rebuilds categoryList from scratch in this order: the location row, then any cached
        // delivery rows at index 1 onward, then the nearby header, the nearby places and the
        // more-address row.
        mLoadDataView.hide();
        categoryList.clear();//清除数据
        if (mMapLocation != null) {
            TakeAwayAddressBean entity = new TakeAwayAddressBean();
            entity.latitude = String.valueOf(mMapLocation.getLatitude());
            entity.longitude = String.valueOf(mMapLocation.getLongitude());
            entity.address = mMapLocation.getPoiName();
            // 当前位置
            ProductIndexEntity mentity = new ProductIndexEntity();
            mentity.setDataObject(entity);
            mentity.setIndex_type(TakeAwayManuallyType.location.getCode());
            categoryList.add(mentity);
        } else {// 没有定位到  
            ProductIndexEntity entity = new ProductIndexEntity();
            entity.setIndex_type(TakeAwayManuallyType.location.getCode());
            entity.setDataObject(null);
            categoryList.add(entity);
        }
        // Delivery rows go in before the nearby rows are appended, so they sit directly below the
        // location row.
        if (mAddressBean != null) {
            setdeliveryData(mAddressBean.getAddlist());
        }
        // With no nearby results, neither the nearby header nor the more-address row is shown.
        if (list != null && list.size() > 0) {
            // 附近地址
            ProductIndexEntity head = new ProductIndexEntity();
            head.setIndex_type(TakeAwayManuallyType.head.getCode());
            head.setDataObject(new String("附近地址"));
            categoryList.add(head);
            // Stays true until a result whose title equals the fix's POI name is skipped. It caps
            // the nearby rows at three. Example with 4 results: if none matches, indices 0 to 2
            // are added and the loop stops at 3. If index 1 matches, indices 0, 2 and 3 are added.
            boolean isHaveLocaltion = true;
            for (int i = 0; i < list.size(); i++) {
                ProductIndexEntity aentity = new ProductIndexEntity();
                // A nearby place with the same name as the current location is skipped, so it is
                // not listed twice.
                if (list.get(i).getTitle().equals(mMapLocation.getPoiName())) {// 匹配去重
                    isHaveLocaltion = false;
                    continue;
                } else {
                    if (i == 3 && isHaveLocaltion) {// 只要三组
                        break;
                    }
                    aentity.setDataObject(list.get(i));
                    aentity.setIndex_type(TakeAwayManuallyType.nearby.getCode());
                    categoryList.add(aentity);
                }
            }
            // The trailing row carries a String, which the item click handler treats as opening
            // the map picker.
            ProductIndexEntity mentity = new ProductIndexEntity();
            mentity.setIndex_type(TakeAwayManuallyType.nearby.getCode());
            mentity.setDataObject(new String("更多地址"));
            categoryList.add(mentity);
        }
        mAddressRv.refreshData();
    }

    /**
     * 返回选择的地址
     */
    private void setResults(TakeAwayAddressBean dataObject) {
        // A null bean is ignored and the activity stays open.
        if (dataObject != null) {
            Intent intent = new Intent();
            intent.putExtra(ADDRESS_MANUALLY, dataObject);
            // The caller receives the bean under ADDRESS_MANUALLY with result code
            // TakeAwayMainActivity.TAKEAWAY_ADDRESS. finish follows right away.
            setResult(TakeAwayMainActivity.TAKEAWAY_ADDRESS, intent);
            TakeAwayLocationManuallyActivity.this.finish();
        }
    }

    /**
     * 插入收货地址列表
     */
    private void setdeliveryData(List<TakeAwayAddressBean> list) {
        // Inserts the saved addresses after the location row: a header at index 1, then each
        // address at index 2 onward. Example: two addresses land at 2 and 3, and any nearby rows
        // shift down by three.
        mLoadDataView.hide();
        // Without a successful fix, nothing is inserted and the list is not refreshed.
        if (isLbe) {
            if (list != null && list.size() > 0) {
                //收货地址
                ProductIndexEntity head = new ProductIndexEntity();
                head.setIndex_type(TakeAwayManuallyType.head.getCode());
                head.setDataObject(new String("收货地址"));
                categoryList.add(1, head);
                // 收货地址
                for (int i = 2; i < list.size() + 2; i++) {
                    // Index i maps to list element i - 2, so the addresses keep their order right
                    // after the header at index 1.
                    ProductIndexEntity aentity = new ProductIndexEntity();
                    aentity.setIndex_type(TakeAwayManuallyType.delivery.getCode());
                    aentity.setDataObject(list.get(i - 2));
                    categoryList.add(i, aentity);
                }
            }
            mAddressRv.refreshData();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, final Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Only tag 4150 is handled here. Other tags get only the base class handling.
        switch (responseTag) {
            case 4150://收货地址列表
            {
                // Only status "500" with a TakeAwayBalanceAddressBean payload stores the addresses
                // and inserts them. Status "-1" shows the network-failure toast; any other status
                // is ignored.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof TakeAwayBalanceAddressBean) {
                        mAddressBean = (TakeAwayBalanceAddressBean) responseData;
                        setdeliveryData(mAddressBean.getAddlist());
                    }
                } else if ("-1".equals(status)) {
                    // A network failure only shows a toast; the list stays as it is.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                }
                break;
            }

        }
    }

    /**
     * Binding must happen here, before initWidget uses any bound view. The stored login decides
     * later whether addresses load and whether adding one needs a login first.
     */
    @Override
    public void initData() {
        super.initData();
        //控件绑定
        mUnbinder = ButterKnife.bind(this);
        //登录对象
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    /**
     * The setup order matters: the adapters and the list must exist before lbe, whose callbacks
     * write to mAdapter and categoryList.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        //标题
        initTitleBar();
        //地址
        initAddressListView();
        //搜索
        initSearch();
        //搜索列表
        initSearchListView();
        //首次定位
        lbe();
        // 定位错误点击刷新再次定位
        mLoadDataView.setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
            // Tapping the no-permission view retries the whole permission and location flow.
            @Override
            public void onPermissionClick() {
                lbe();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode. Each child screen reports its own code
        // here.
        switch (resultCode) {
            //新增收获地址
            case TakeAwayAddAddressActivity.ADD_ADDRESS_CODE:
                TakeAwayAddressBean addressBean = (TakeAwayAddressBean) data.getSerializableExtra("entity");
                if (addressBean != null) {
                    ProductIndexEntity mentity = new ProductIndexEntity();
                    mentity.setIndex_type(TakeAwayManuallyType.delivery.getCode());
                    mentity.setDataObject(addressBean);
                    // With no saved addresses yet, the delivery header is created at index 1 so
                    // the new address can go at index 2.
                    if (mAddressBean == null || mAddressBean.getAddlist().size() <= 0) {
                        //收貨地址頭部列表
                        ProductIndexEntity head = new ProductIndexEntity();
                        head.setIndex_type(TakeAwayManuallyType.head.getCode());
                        head.setDataObject(new String("收货地址"));
                        categoryList.add(1, head);
                        categoryList.add(2, mentity);
                    } else {
                        // Index 2 is the first delivery row under the existing header, so the new
                        // address shows first on screen. In mAddressBean it is appended, so a
                        // later rebuild in setPOIData lists it last.
                        categoryList.add(2, mentity);
                        mAddressBean.getAddlist().add(addressBean);
                    }
                    mAddressRv.refreshData();
                }
                break;
            //选择地址
            case GLocationMapActivity.LOACTION_CODE:
                // The map picker's choice is converted to a TakeAwayAddressBean and returned at
                // once, closing this screen.
                MapPoiEntity entity = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
                TakeAwayAddressBean bean = new TakeAwayAddressBean();
                bean.latitude = String.valueOf(entity.getLat());
                bean.longitude = String.valueOf(entity.getLng());
                bean.address = entity.getAddress();
                setResults(bean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound views first, and the async callbacks use that to detect a
        // destroyed screen through their mLoadDataView null checks.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_switch_address);
    }

    @OnClick({R.id.ib_title_bar_left, R.id.login_register_tv, R.id.takeaway_cancle_tv})
    public void onViewClicked(View view) {
        // The cases switch on view ids; the back case finishes, the add case opens the add-address
        // screen, and the cancel case leaves search mode.
        switch (view.getId()) {
            // 后退
            case R.id.left_Iv:
                finish();
                break;
            // 添加收获地址
            case R.id.add_address_tv:
                // Adding an address needs a user. Without one, the login screen opens, and on
                // login the order request is sent with the new user's id before the add-address
                // screen starts.
                if (mLoginBean != null) {
                    Intent intent = new Intent(this, TakeAwayAddAddressActivity.class);
                    intent.putExtra("code", TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                    startActivityForResult(intent, TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                } else {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            TakeAwayRequestHelper.outOrderParam(TakeAwayLocationManuallyActivity.this, bean.id, 0, 1, 0, null, 0);
                            Intent intent = new Intent(TakeAwayLocationManuallyActivity.this, TakeAwayAddAddressActivity.class);
                            intent.putExtra("code", TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                            startActivityForResult(intent, TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                        }
                    });
                }
                break;
            // 取消搜索
            case R.id.cancel_tv:
                // Leaves search mode: the box loses focus, the address list comes back, the
                // results are emptied and the soft keyboard is hidden.
                mSearchEt.clearFocus();
                mCancelTv.setVisibility(View.GONE);
                mAddressRv.setVisibility(View.VISIBLE);
                mAutoRefreshLayout.setVisibility(View.GONE);
                searchList.clear();
                softHideDimmiss();
                break;
        }
    }
}
