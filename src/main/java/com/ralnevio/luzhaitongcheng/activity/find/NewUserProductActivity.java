/*
 * Shows a paged product list fetched with FindRequestHelper.getNewProdIndex, under a list header
 * holding an ad carousel and a sort bar, plus a floating copy of that sort bar that appears once
 * the header's bar scrolls away. Sort taps and the grid/list toggle from either bar arrive at
 * onClick, which restyles both bars through typeItemSelect and reloads from page 0. Each response
 * passes through dispatchNetResponse to setData, which fills prodListBeanList, the list handed to
 * the adapter, and advances mPage for load-more. initWidget must find the floating views and build
 * the header before the first typeItemSelect, since that call styles both bars.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.NewUserProductAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.IntegralProductBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户商品
 */
public class NewUserProductActivity extends BaseTitleBarActivity {

    private AutoRefreshLayout mAutoRefreshLayout;
    private NewUserProductAdapter newUserProductAdapter;
    private List<FindProdListBean> prodListBeanList;
    private List<AppAdvEntity> advEntityList;//广告数据
    /**
     * Next page to request. pullDownRefresh resets it to 0, and setData advances it only after a
     * full page.
     */
    private int mPage = 0;
    /**
     * Unread count from onMessageNumberLisener, attached to the second entry of the more menu.
     */
    private int msgNumber = 0;

    //广告轮播
    private CarouselAdPagerMode mAdPagerMode;

    private View headView;

    /**
     * 0 selects the grid layout and 1 the single-column list. onClick flips it and changLayoutMode
     * applies it.
     */
    private int layoutMode = 0;

    //悬浮布局
    private LinearLayout typeHeadLayout;

    //推荐排序
    private RelativeLayout headRecommendLayout;
    private View headRecommendView;
    private TextView headRecommendTv;

    //销量排序
    private RelativeLayout headSaleNumLayout;
    private View headSaleNumView;
    private TextView headSaleNumTv;

    //售价排序
    private RelativeLayout headPriceLevelLayout;
    private TextView headPriceLevelTv;
    private View headPriceLevelView;

    //显示方式
    private LinearLayout headChangeModeLayout;
    private ImageView headChangeModeIv;

    //默认推荐:5，销量:1，售价:3/7（再次点击售价时切换）
    private int levelStatus = 5;
    /**
     * Tab last tapped (5, 1 or 7). For price it stays 7, while levelStatus alternates between 3
     * and 7.
     */
    private int typeItemStatus = 5;

    //售价箭头间距
    private int levelPadding = 0;

    //滑动高度
    private int scrollHeight = 0;
    /**
     * Scroll distance past which the back-to-top icon appears. initView sets it to 1.5 screen
     * heights.
     */
    private int mMaxHeight = 0;

    private ImageView meanUpIv;

    //悬浮布局
    //推荐排序
    private RelativeLayout floatRecommendLayout;
    private View floatRecommendView;
    private TextView floatRecommendTv;

    //销量排序
    private RelativeLayout floatSaleNumLayout;
    private View floatSaleNumView;
    private TextView floatSaleNumTv;

    //售价排序
    private RelativeLayout floatPriceLevelLayout;
    private TextView floatPriceLevelTv;
    private View floatPriceLevelView;

    //显示方式
    private LinearLayout floatChangeModeLayout;
    private ImageView floatChangeModeIv;

    //分享链接，文本
    private String shareUrl, shareContent;

    private boolean isFirst;//是否首次加载

    @Override
    public void setRootView() {
        setContentView(2130903197);
        // 5dp converted to pixels for the gap between the price text and its arrow, e.g. 15 on a
        // 3x-density screen.
        levelPadding = DensityUtils.dip2px(mContext, 5.0f);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // floatingType and initView (through initHeadView) must run before typeItemSelect. That
        // call restyles views in both sort bars, and those fields would still be null otherwise.
        floatingType();
        initView();
        loading();
        isFirst = true;
        typeItemStatus = 5;
        typeItemSelect();//初始化选中默认
        isFirst = false;
        // The first request, sent with the levelStatus of 5 that typeItemSelect just set.
        pullDownRefresh();
    }

    /**
     * 悬浮布局
     */
    private void floatingType() {
        typeHeadLayout = (LinearLayout) findViewById(R.id.id_head_layout);
        // Stays hidden until onScrolled finds the scroll total past its threshold.
        typeHeadLayout.setVisibility(View.GONE);
        //推荐排序
        floatRecommendLayout = (RelativeLayout) findViewById(R.id.id_recommend_type_layout);
        floatRecommendView = findViewById(R.id.id_head_recommend_view);
        floatRecommendTv = (TextView) findViewById(R.id.id_head_recommend_tv);
        //销量排序
        floatSaleNumLayout = (RelativeLayout) findViewById(R.id.id_sale_number_type_layout);
        floatSaleNumView = findViewById(R.id.id_head_sale_number_view);
        floatSaleNumTv = (TextView) findViewById(R.id.id_head_sale_number_tv);
        //售价排序
        floatPriceLevelLayout = (RelativeLayout) findViewById(R.id.id_price_level_type_layout);
        floatPriceLevelView = findViewById(R.id.id_head_price_level_view);
        floatPriceLevelTv = (TextView) findViewById(R.id.id_head_price_level_tv);
        //显示方式
        floatChangeModeLayout = (LinearLayout) findViewById(R.id.id_change_status_layout);
        floatChangeModeIv = (ImageView) findViewById(R.id.id_float_change_status_iv);

        // These views share their ids with the header bar's views, so one switch in onClick serves
        // both bars.
        floatRecommendLayout.setOnClickListener(this);
        floatSaleNumLayout.setOnClickListener(this);
        floatPriceLevelLayout.setOnClickListener(this);
        floatChangeModeLayout.setOnClickListener(this);
    }

    /**
     * 标题布局
     */
    private void initTitleBar() {
        setTitle(getString(2131231783));
        setTitleIcon(SkinUtils.getInstance().getNewmanIcon());
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showMoreItem(v);
            }
        });
    }

    /**
     * 显示更多
     */
    private void showMoreItem(View v) {
        List<OMenuItem> list = new ArrayList<OMenuItem>();
        // The two entries come from MenuUtils. The second one also carries the unread count held
        // in msgNumber.
        list.add(MenuUtils.createMenuItem(1002));
        OMenuItem menuDeposit = MenuUtils.createMenuItem(1003);
        menuDeposit.setMsgNumber(msgNumber);
        list.add(menuDeposit);
        TopNavMenuWindow window = new TopNavMenuWindow(this, list, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                return false;
            }
        });
        // Receives null until a page-0 response has supplied a share URL or share text.
        window.showShareOptions(getShareObj());
        window.toggle(v);
    }

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        // Builds the payload when at least one of shareUrl or shareContent is non-empty, and
        // returns null otherwise.
        if (!StringUtils.isNullOrEmpty(shareUrl) || !StringUtils.isNullOrEmpty(shareContent)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(2131231783));
            shareObj.setContent(shareContent);
            shareObj.setShareUrl(shareUrl);
            shareObj.setShareType(15);
        }
        return shareObj;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // For example, a 1920px-tall screen gives 2880px of scrolling before the back-to-top icon
        // shows.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        prodListBeanList = new ArrayList<>();
        meanUpIv = (ImageView) findViewById(R.id.id_quick_index_tip_iv);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.id_mean_div_refresh_layout);
        // Receives prodListBeanList, which setData later changes in place and then follows with
        // refreshData.
        newUserProductAdapter = new NewUserProductAdapter(mContext, layoutMode, prodListBeanList, 0, 0);
        // Must come after mAutoRefreshLayout is found, because initHeadView installs the header on
        // it.
        initHeadView();
        mAutoRefreshLayout.setItemSpacing(5);
        // Uses the same spacing and layout values that changLayoutMode uses for layoutMode 0.
        mAutoRefreshLayout.setAdapterWithLayout(newUserProductAdapter, null, 2);
        //下拉刷新
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Stops the carousel's auto-scroll before the page-0 reload.
                mAdPagerMode.stopAutoScroll();
                pullDownRefresh();
            }

            @Override
            public void onLoadMore() {
                // Requests mPage, which setData has already advanced past the last full page.
                pullUpRefresh();
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Running total of vertical scroll built from dy. Only moveToTop resets it to 0.
                scrollHeight = scrollHeight + dy;
                if (mAdPagerMode.getVisibility() == View.VISIBLE) {
                    // While the carousel is visible, the floating bar shows once the total reaches
                    // the header height minus the bar height. For example, a 600px header and a
                    // 120px bar give a threshold of 480.
                    if (scrollHeight >= (headView.getHeight() - typeHeadLayout.getHeight())) {
                        typeHeadLayout.setVisibility(View.VISIBLE);
                    } else {
                        typeHeadLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Without the carousel, the threshold is just the bar height.
                    if (scrollHeight >= typeHeadLayout.getHeight()) {
                        typeHeadLayout.setVisibility(View.VISIBLE);
                    } else {
                        typeHeadLayout.setVisibility(View.GONE);
                    }
                }
                if (scrollHeight > mMaxHeight) {
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        newUserProductAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with an Integer are handled, and that tag is used as the index
                // into prodListBeanList.
                if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                    Integer position = (Integer) v.getTag();
                    FindProdListBean bean = prodListBeanList.get(position);
                    ProductDetailsActivity.laucnher(mContext, bean.id);
                }
            }
        });

        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollHeight is not reset here, unlike in moveToTop. Only the list position and
                // the icon change.
                mAutoRefreshLayout.smoothScrollTo(0);
                meanUpIv.setVisibility(View.GONE);
            }
        });

        // Location only updates the adapter's coordinates, so the list load does not wait for it.
        requestLBSPermissCallBack();
    }

    /**
     * 选中效果
     */
    private void typeItemSelect() {
        // Each case sets levelStatus before calling setTypeTitleVisible, because that method picks
        // the price arrow from levelStatus.
        switch (typeItemStatus) {
            case 1://销量
                levelStatus = 1;
                // Arguments are ordered hidden, hidden, selected: the third view is shown and the
                // third text gets the highlight color.
                setTypeTitleVisible(headPriceLevelView, headRecommendView, headSaleNumView);
                setTypeTitleColor(headPriceLevelTv, headRecommendTv, headSaleNumTv);
                setTypeTitleVisible(floatPriceLevelView, floatRecommendView, floatSaleNumView);
                setTypeTitleColor(floatPriceLevelTv, floatRecommendTv, floatSaleNumTv);
                break;
            case 5://推荐
                levelStatus = 5;
                setTypeTitleVisible(headSaleNumView, headPriceLevelView, headRecommendView);
                setTypeTitleVisible(floatSaleNumView, floatPriceLevelView, floatRecommendView);
                setTypeTitleColor(headSaleNumTv, headPriceLevelTv, headRecommendTv);
                setTypeTitleColor(floatSaleNumTv, floatPriceLevelTv, floatRecommendTv);
                break;
            case 7://售价
                // Repeated price taps alternate between 3 and 7. Coming from 5 or 1, the first tap
                // gives 3, so the sequence runs 5 → 3 → 7 → 3.
                levelStatus = levelStatus == 3 ? 7 : 3;
                setTypeTitleVisible(headRecommendView, headSaleNumView, headPriceLevelView);
                setTypeTitleColor(floatRecommendTv, floatSaleNumTv, floatPriceLevelTv);
                setTypeTitleColor(headRecommendTv, headSaleNumTv, headPriceLevelTv);
                setTypeTitleVisible(floatRecommendView, floatSaleNumView, floatPriceLevelView);
                break;
        }
        // isFirst is set before the first typeItemSelect in initWidget, so the default selection
        // sends no request and initWidget loads explicitly. initWidget clears the flag right
        // after, so every tab click reloads.
        if (!isFirst) {
            showProgressDialog();
            pullDownRefresh();
        }
    }

    /**
     * 标题颜色变色
     */
    private void setTypeTitleColor(TextView one, TextView two, TextView three) {
        // The first two texts get the normal color and the third gets the selected color.
        int tvColor = getResources().getColor(2131558524);
        int currentColor = getResources().getColor(2131558671);
        one.setTextColor(tvColor);
        two.setTextColor(tvColor);
        three.setTextColor(currentColor);
    }

    /**
     * 选择显示效果
     */
    private void setTypeTitleVisible(View one, View two, View three) {
        one.setVisibility(View.GONE);
        two.setVisibility(View.GONE);
        three.setVisibility(View.VISIBLE);
        // Each call also resets the price arrow on both bars. Levels 3 and 7 get their own
        // drawables, while 1 and 5 fall to the centre one, so leaving the price tab clears the
        // direction.
        switch (levelStatus) {
            case 3:
                Drawable falldownDrawable = getResources().getDrawable(2130838594);
                // setCompoundDrawables draws nothing without bounds, so each drawable is sized to
                // its minimum width and height.
                falldownDrawable.setBounds(0, 0, falldownDrawable.getMinimumWidth(), falldownDrawable.getMinimumHeight());
                setPriceTv(falldownDrawable);
                break;
            case 7:
                Drawable upDrawable = getResources().getDrawable(2130838591);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                setPriceTv(upDrawable);
                break;
            default:
                Drawable centerDrawable = getResources().getDrawable(2130838592);
                centerDrawable.setBounds(0, 0, centerDrawable.getMinimumWidth(), centerDrawable.getMinimumHeight());
                setPriceTv(centerDrawable);
                break;
        }
    }

    /**
     * 设置售价排序箭头
     */
    private void setPriceTv(Drawable drawable) {
        //头部售价布局
        headPriceLevelTv.setCompoundDrawables(null, null, drawable, null);
        // The same Drawable instance is set on the header bar and on the floating bar.
        headPriceLevelTv.setCompoundDrawablePadding(levelPadding);
        //悬浮售价布局
        floatPriceLevelTv.setCompoundDrawables(null, null, drawable, null);
        floatPriceLevelTv.setCompoundDrawablePadding(levelPadding);
    }

    //刷新获取数据
    private void pullDownRefresh() {
        // Restarting at page 0 makes setData clear the list and apply the page-0 extras: share
        // data, ads and the jump to the top.
        mPage = 0;
        loadData();
    }

    //加载获取数据
    private void pullUpRefresh() {
        loadData();
    }

    //定位权限
    private void requestLBSPermissCallBack() {
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        // The null checks skip the update when these fields are unset at the time
                        // the location arrives.
                        if (mAutoRefreshLayout != null && newUserProductAdapter != null) {
                            newUserProductAdapter.setUserLatitude(aMapLocation.getLatitude());
                            newUserProductAdapter.setUserLongitude(aMapLocation.getLongitude());
                            // No product request is made here. The list is only refreshed with the
                            // coordinates just set on the adapter.
                            mAutoRefreshLayout.refreshData();
                        }
                    }

                    @Override
                    public void onLocationFailed() {

                    }
                });
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 滑动到顶部
     */
    private void moveToTop() {
        mAutoRefreshLayout.scrollToPosition(0);
        // The scroll total is reset along with the jump, so the floating-bar and back-to-top
        // checks start again from zero. The floating bar is also hidden directly.
        scrollHeight = 0;
        typeHeadLayout.setVisibility(View.GONE);
    }

    //加载数据
    private void loadData() {
        // levelStatus doubles as the sort code sent with the request: 5, 1, 3 or 7.
        FindRequestHelper.getNewProdIndex(this, mPage, levelStatus);
    }

    private void setData(IntegralProductBean bean) {
        if (bean != null) {
            List<FindProdListBean> prodListBeen = bean.getProdlist();
            // Page 0 replaces the list and takes the share text and URL. Old share values are kept
            // when the response's values are empty.
            if (mPage == 0) {
                prodListBeanList.clear();
                if (!StringUtils.isNullOrEmpty(bean.getShareUrl())) {
                    shareUrl = bean.getShareUrl();
                }
                if (!StringUtils.isNullOrEmpty(bean.getShareTxt())) {
                    shareContent = bean.getShareTxt();
                }
                // Ads are replaced only under the recommended sort. Other sorts leave the carousel
                // as it was.
                if (levelStatus == 5) {
                    advEntityList.clear();
                    if (bean.getAd() != null) {
                        advEntityList.addAll(bean.getAd());
                    }
                    mAdPagerMode.setAds(advEntityList);
                }

            }
            if (prodListBeen != null && prodListBeen.size() > 0) {
                prodListBeanList.addAll(prodListBeen);
            }
            if (mPage == 0) {
                // Jumps to the top after a fresh first page, once the new rows are in place.
                moveToTop();
            }
            // A page of 10 or more items allows another load. For example, 10 items move mPage
            // from 0 to 1, while 7 items stop load-more and leave mPage unchanged.
            if (prodListBeen != null && prodListBeen.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            mAutoRefreshLayout.refreshData();
        } else {
            // A null bean is treated like a failed load for the current page.
            mAutoRefreshLayout.setLoadFailed();
            loadFailure(mPage);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The progress dialog and the refresh spinner end for every outcome, before the status is
        // examined.
        cancelProgressDialog();
        isFirst = false;
        mAutoRefreshLayout.finishRefresh();
        // "500" with an IntegralProductBean is the only path into setData. The same status without
        // such a bean shows the empty state.
        if (status.equals("500")) {
            if (responseData != null && responseData instanceof IntegralProductBean) {
                IntegralProductBean bean = (IntegralProductBean) responseData;
                loadSuccess();
                setData(bean);
            } else {
                mAutoRefreshLayout.setLoadNoMore();
                loadNoData(mPage);
            }
        } else if (status.equals("-1")) {
            // "-1" shows a network-failure toast and the failure view for the current page.
            ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
            mAutoRefreshLayout.setLoadFailed();
            loadFailure(mPage);
        } else {
            // For any other status, page 0 shows the empty state, with responseData's text when
            // present. Later pages only mark load-more as failed, so the rows already shown stay.
            if (mPage == 0) {
                if (responseData != null) {
                    loadNoData(responseData.toString());
                } else {
                    loadNoData(mPage);
                }
            } else {
                mAutoRefreshLayout.setLoadFailed();
            }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries from page 0 with the current sort.
        pullDownRefresh();
    }

    @Override
    public void onClick(View v) {
        // Header and floating bars use the same ids, so each case handles taps from either bar.
        switch (v.getId()) {
            case R.id.id_recommend_type_layout://推荐
                typeItemStatus = 5;
                typeItemSelect();
                break;
            case R.id.id_sale_number_type_layout://销量
                typeItemStatus = 1;
                typeItemSelect();
                break;
            case R.id.id_price_level_type_layout://售价
                typeItemStatus = 7;
                typeItemSelect();
                break;
            case R.id.id_change_status_layout://浏览模式
                // Toggles between 0 and 1 and sets the matching icon on both bars.
                layoutMode = layoutMode == 0 ? 1 : 0;
                if (layoutMode == 0) {
                    headChangeModeIv.setImageResource(2130838680);
                    floatChangeModeIv.setImageResource(2130838680);
                } else {
                    headChangeModeIv.setImageResource(2130838681);
                    floatChangeModeIv.setImageResource(2130838681);
                }
                changLayoutMode();
                break;
        }
    }

    @Override
    public void onMessageNumberLisener(int num) {
        msgNumber = num;
        // The title-bar badge shows only for a positive count.
        if (msgNumber > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }

    /**
     * 更改浏览模式
     */
    private void changLayoutMode() {
        // The adapter's display mode is set before the adapter is attached again with the matching
        // spacing and layout. moveToTop then resets scroll tracking for the new layout.
        newUserProductAdapter.setDisplayMode(layoutMode);
        if (layoutMode == 1) {
            mAutoRefreshLayout.setItemSpacing(1);
            mAutoRefreshLayout.setAdapterWithLayout(newUserProductAdapter, null, 1);
        } else {
            mAutoRefreshLayout.setItemSpacing(5);
            mAutoRefreshLayout.setAdapterWithLayout(newUserProductAdapter, null, 2);
        }
        moveToTop();
    }

    /**
     * 头部布局及广告轮播图
     */
    private void initHeadView() {
        // Inflated with no parent and handed to the list as its header. The header's sort views
        // are looked up inside it, not in the activity.
        headView = LayoutInflater.from(mContext).inflate(2130903655, null);
        mAutoRefreshLayout.setHeaderView(headView);
        //推荐排序
        headRecommendLayout = (RelativeLayout) headView.findViewById(R.id.id_recommend_type_layout);
        headRecommendView = headView.findViewById(R.id.id_head_recommend_view);
        headRecommendTv = (TextView) headView.findViewById(R.id.id_head_recommend_tv);
        //销量排序
        headSaleNumLayout = (RelativeLayout) headView.findViewById(R.id.id_sale_number_type_layout);
        headSaleNumView = headView.findViewById(R.id.id_head_sale_number_view);
        headSaleNumTv = (TextView) headView.findViewById(R.id.id_head_sale_number_tv);
        //售价排序
        headPriceLevelLayout = (RelativeLayout) headView.findViewById(R.id.id_price_level_type_layout);
        headPriceLevelView = headView.findViewById(R.id.id_head_price_level_view);
        headPriceLevelTv = (TextView) headView.findViewById(R.id.id_head_price_level_tv);
        //显示方式
        headChangeModeLayout = (LinearLayout) headView.findViewById(R.id.id_change_status_layout);
        headChangeModeIv = (ImageView) headView.findViewById(R.id.id_float_change_status_iv);

        headRecommendLayout.setOnClickListener(this);
        headSaleNumLayout.setOnClickListener(this);
        headPriceLevelLayout.setOnClickListener(this);
        headChangeModeLayout.setOnClickListener(this);

        //广告轮播
        advEntityList = new ArrayList<>();
        // The carousel is built on the header view. setData refills advEntityList and passes it to
        // setAds.
        mAdPagerMode = new CarouselAdPagerMode(headView);
    }

    @Override
    protected void onDestroy() {
        // Carousel views are cleared before the activity's own teardown.
        mAdPagerMode.clearViews();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume, this keeps carousel auto-scroll running only while the activity
        // is in the foreground.
        mAdPagerMode.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdPagerMode.startAutoScroll();

    }
}
