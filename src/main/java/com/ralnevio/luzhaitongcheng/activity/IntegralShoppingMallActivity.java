/*
 * Shows a paged list of products bought with points, with a header holding an ad carousel and a
 * sort bar, plus a floating copy of that sort bar in the activity layout that appears once the
 * header bar scrolls out of view. A tap on either sort bar sets levelStatus and reloads from page
 * 0. loadData sends levelStatus and mPage to FindRequestHelper.getJifenProdList, and
 * dispatchNetResponse passes the parsed IntegralProductBean to setData, which replaces or appends
 * rows and advances the page. initWidget must call floatingType before initView because the scroll
 * listener and moveToTop use typeHeadLayout. The isFirst flag stops typeItemSelect from sending a
 * request during setup, since pullDownRefresh sends the first one.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.IntegralShoppingAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.IntegralProductBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class IntegralShoppingMallActivity extends BaseTitleBarActivity {

    /**
     * Next page index to request; pullDownRefresh resets it to 0 and setData raises it only after
     * a full page of 10 items.
     */
    private int mPage = 0;
    private LinearLayout typeHeadLayout;
    private RelativeLayout floatRecommendLayout;
    private View floatRecommendView;
    private TextView floatRecommendTv;
    private RelativeLayout floatSaleNumLayout;
    private View floatSaleNumView;
    private TextView floatSaleNumTv;
    private RelativeLayout floatPriceLevelLayout;
    private View floatPriceLevelView;
    private TextView floatPriceLevelTv;
    private LinearLayout floatChangeModeLayout;
    private ImageView floatChangeModeIv;
    /**
     * Badge count for the second overflow menu item; nothing in this class changes it from 0.
     */
    private int msgNumber = 0;
    /**
     * 0 uses item spacing 5 and layout argument 2, 1 uses spacing 1 and argument 1; the
     * change_layout tap toggles between the two.
     */
    private int layoutMode = 0;
    private AutoRefreshLayout mAutoRefreshLayout;
    private IntegralShoppingAdapter integralShoppingAdapter;
    private List<AppAdvEntity> advEntityList;
    private CarouselAdPagerMode scrollPageView;
    private View headView;
    private RelativeLayout headRecommendLayout;
    private View headRecommendView;
    private TextView headRecommendTv;
    private RelativeLayout headSaleNumLayout;
    private View headSaleNumView;
    private TextView headSaleNumTv;
    private RelativeLayout headPriceLevelLayout;
    private View headPriceLevelView;
    private TextView headPriceLevelTv;
    private LinearLayout headChangeModeLayout;
    private ImageView headChangeModeIv;
    private List<FindProdListBean> prodListBeanList;
    /**
     * Sort code sent with every request: 5 for recommended, 1 for sales, and 3 or 7 for the two
     * price orders, where 3 draws arrow_top and 7 draws arrow_bottom.
     */
    private int levelStatus = 5;
    /**
     * Which sort tab was tapped last (5, 1 or 7), read by typeItemSelect to work out levelStatus.
     */
    private int typeItemStatus = 5;
    /**
     * True from initWidget until the first network response, so the setup call to typeItemSelect
     * does not start a second request.
     */
    private boolean isFirst;
    private int levelPadding = 0;
    /**
     * Running sum of vertical scroll deltas since the last moveToTop, used to estimate how far the
     * list has moved.
     */
    private int scrollHeight = 0;
    /**
     * Scroll distance past which the back-to-top button shows, set to 1.5 times the screen height,
     * e.g. 2880 px on a 1920 px screen.
     */
    private int mMaxHeight = 0;
    private ImageView meanUpIv;
    private String shareUrl;
    private String shareContent;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_integral_shopping_mall);
        // Converts 5 dp to pixels once, for the gap between the price label and its arrow icon.
        levelPadding = DensityUtils.dip2px(mContext, 5.0F);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // Binds the floating sort bar before initView inflates the header, whose views reuse the
        // same ids, so findViewById here can only resolve the floating copies.
        floatingType();
        initView();
        loading();
        // Set after the views exist and before typeItemSelect, so selecting the default tab only
        // updates the visuals and the request comes from pullDownRefresh below.
        isFirst = true;
        typeItemStatus = 5;
        typeItemSelect();
        pullDownRefresh();
        initTheme();

    }


    /**
     * Only the header indicator bars get the accent color here; the floating ones are left as the
     * layout defines them.
     */
    private void initTheme() {
        int accentColor = SkinUtils.getInstance().getAccentColor();
        headRecommendView.setBackgroundColor(accentColor);
        headSaleNumView.setBackgroundColor(accentColor);
        headPriceLevelView.setBackgroundColor(accentColor);
    }

    private void initTitleBar() {
        // The title is the configured points name followed by the word for mall, matching the
        // share title in getShareObj.
        setTitle(ConfigTypeUtils.getJifenName() + "商城");
        Drawable pi5Icon = SkinUtils.getInstance().getPi5Icon();
        if (pi5Icon != null) {
            setTitleIcon(pi5Icon);
        }
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showMoreItem(view);
            }
        });
    }

    private void initView() {
        // Threshold for the back-to-top button, measured against the accumulated scrollHeight.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        meanUpIv = (ImageView) findViewById(R.id.mean_up_iv);
        prodListBeanList = new ArrayList<>();
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.integral_refresh_layout);
        double lng = 0;
        double lat = 0;
        // Without a saved location the adapter gets 0,0 as coordinates.
        LocationEntity location = LBSUtils.getSavedLocation();
        if (location != null) {
            lng = location.getLng();
            lat = location.getLat();
        }
        integralShoppingAdapter = new IntegralShoppingAdapter(mContext, layoutMode, prodListBeanList, lng, lat);
        initHeadView();
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapterWithLayout(integralShoppingAdapter, null, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                pullUpRefresh();
            }

            @Override
            public void onRefresh() {
                // Auto-scrolling stops while the list reloads and restarts once the response
                // arrives.
                scrollPageView.stopAutoScroll();
                pullDownRefresh();
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sums dy because the list reports only deltas; moveToTop sets the sum back to 0
                // when it jumps to the first row.
                scrollHeight = scrollHeight + dy;
                // Shows the floating bar once the header's own sort bar would scroll under the top
                // edge. With the carousel visible the limit is header height minus bar height,
                // e.g. 600 − 120 = 480 px; without it, the bar height alone.
                if (scrollPageView.getVisibility() == View.VISIBLE) {
                    if (scrollHeight >= headView.getHeight() - typeHeadLayout.getHeight()) {
                        typeHeadLayout.setVisibility(View.VISIBLE);
                    } else {
                        typeHeadLayout.setVisibility(View.GONE);
                    }
                } else {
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
        });

        // Each row view carries its adapter position as an Integer tag, used as an index into
        // prodListBeanList to open that product's details.
        integralShoppingAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int position = (int) v.getTag();
                    ProductDetailsActivity.laucnher(mContext, prodListBeanList.get(position).id);
                }
            }
        });

        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button at once instead of waiting for later scroll events to lower
                // scrollHeight.
                mAutoRefreshLayout.smoothScrollTo(0);
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }


    private void initHeadView() {
        // Inflated without a parent because AutoRefreshLayout attaches it as the list header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.v_integral_header, null);
        mAutoRefreshLayout.setHeaderView(headView);

        headRecommendLayout = (RelativeLayout) headView.findViewById(R.id.recommend_layout);
        headRecommendView = headView.findViewById(R.id.recommend_view);
        headRecommendTv = (TextView) headView.findViewById(R.id.recommend_tv);
        headSaleNumLayout = (RelativeLayout) headView.findViewById(R.id.sale_num_layout);
        headSaleNumView = headView.findViewById(R.id.sale_num_view);
        headSaleNumTv = (TextView) headView.findViewById(R.id.sale_num_tv);
        headPriceLevelLayout = (RelativeLayout) headView.findViewById(R.id.price_level_group);
        headPriceLevelView = headView.findViewById(R.id.price_level_view);
        headPriceLevelTv = (TextView) headView.findViewById(R.id.price_level_tv);
        headPriceLevelTv.setText(ConfigTypeUtils.getJifenName());
        headChangeModeLayout = (LinearLayout) headView.findViewById(R.id.change_layout);
        headChangeModeIv = (ImageView) headView.findViewById(R.id.change_iv);

        // The header and floating bars share view ids, so both route through the same onClick
        // cases.
        headRecommendLayout.setOnClickListener(this);
        headSaleNumLayout.setOnClickListener(this);
        headPriceLevelLayout.setOnClickListener(this);
        headChangeModeLayout.setOnClickListener(this);


        advEntityList = new ArrayList<>();
        // The carousel wraps views inside the header; setData gives it ads and the lifecycle
        // methods start and stop its scrolling.
        scrollPageView = new CarouselAdPagerMode(headView);
    }


    private void loadData() {
        // Passes this activity, the current page and the sort code; the reply comes back through
        // dispatchNetResponse.
        FindRequestHelper.getJifenProdList(this, mPage, levelStatus);
    }

    private void setData(IntegralProductBean integralProductBean) {
        if (integralProductBean != null) {
            List<FindProdListBean> prodlists = integralProductBean.getProdlist();
            // Page 0 means a fresh load, so old rows are dropped before the new ones are added.
            if (mPage == 0) {
                prodListBeanList.clear();
                // Share values are replaced only when the server sends non-empty ones, so earlier
                // values stay if a later reply leaves them blank.
                if (!StringUtils.isNullOrEmpty(integralProductBean.getShareUrl())) {
                    shareUrl = integralProductBean.getShareUrl();
                }
                if (!StringUtils.isNullOrEmpty(integralProductBean.getShareTxt())) {
                    shareContent = integralProductBean.getShareTxt();
                }
                // Ads are refreshed only under the recommended sort; other sorts keep whatever the
                // carousel already shows.
                if (levelStatus == 5) {
                    advEntityList.clear();
                    if (integralProductBean.getAd() != null) {
                        advEntityList.addAll(integralProductBean.getAd());
                    }
                    scrollPageView.setAds(advEntityList);
                }
            }
            if (prodlists != null && prodlists.size() > 0) {
                prodListBeanList.addAll(prodlists);
            }
            if (mPage == 0) {
                moveToTop();
            }
            // Fewer than 10 items means the last page was reached. A full page of 10 moves mPage,
            // e.g. from 0 to 1, and re-enables load-more.
            if (prodlists == null || prodlists.size() < 10) {
                mAutoRefreshLayout.setLoadNoMore();
            } else {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            }
            mAutoRefreshLayout.refreshData();
        } else {
            // A null bean counts as a failed load for the current page.
            mAutoRefreshLayout.setLoadFailed();
            loadNoData(mPage);
        }
    }

    /**
     * Loads the page after the last full one; mPage was already advanced in setData.
     */
    private void pullUpRefresh() {
        loadData();
    }

    private void pullDownRefresh() {
        mPage = 0;
        loadData();
    }

    /**
     * Jumps straight to the first row, clears the scroll sum to match, and hides the floating bar
     * because the header's sort bar is visible again.
     */
    private void moveToTop() {
        // 移动到顶部
        mAutoRefreshLayout.scrollToPosition(0);
        scrollHeight = 0;
        typeHeadLayout.setVisibility(View.GONE);
    }


    private void floatingType() {
        typeHeadLayout = (LinearLayout) findViewById(R.id.head_type_layout);
        // Hidden at start; onScrolled shows it once the list has scrolled far enough.
        typeHeadLayout.setVisibility(View.GONE);
        floatRecommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
        floatRecommendView = findViewById(R.id.recommend_view);
        floatRecommendTv = (TextView) findViewById(R.id.recommend_tv);
        floatSaleNumLayout = (RelativeLayout) findViewById(R.id.sale_num_layout);
        floatSaleNumView = findViewById(R.id.sale_num_view);
        floatSaleNumTv = (TextView) findViewById(R.id.sale_num_tv);
        floatPriceLevelLayout = (RelativeLayout) findViewById(R.id.price_level_group);
        floatPriceLevelView = findViewById(R.id.price_level_view);
        floatPriceLevelTv = (TextView) findViewById(R.id.price_level_tv);
        floatPriceLevelTv.setText(ConfigTypeUtils.getJifenName());
        floatChangeModeLayout = (LinearLayout) findViewById(R.id.change_layout);
        floatChangeModeIv = (ImageView) findViewById(R.id.change_iv);

        floatRecommendLayout.setOnClickListener(this);
        floatSaleNumLayout.setOnClickListener(this);
        floatPriceLevelLayout.setOnClickListener(this);
        floatChangeModeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Switches on view ids, which are the same for the header and floating bars, so a tap on
        // either copy behaves the same.
        switch (view.getId()) {
            case R.id.recommend_layout:
                //系统推荐
                typeItemStatus = 5;
                typeItemSelect();
                break;
            case R.id.sale_num_layout:
                //销量
                typeItemStatus = 1;
                typeItemSelect();
                break;
            case R.id.price_level_group:
                //最大最小
                typeItemStatus = 7;
                typeItemSelect();
                break;
            case R.id.change_layout:
                //布局切换
                layoutMode = layoutMode == 0 ? 1 : 0;
                if (layoutMode == 0) {
                    headChangeModeIv.setImageResource(R.drawable.adx_change_grid);
                    floatChangeModeIv.setImageResource(R.drawable.adx_change_grid);
                } else {
                    headChangeModeIv.setImageResource(R.drawable.adx_change_list);
                    floatChangeModeIv.setImageResource(R.drawable.adx_change_list);
                }
                changLayoutMode();
                break;
            default:
                break;
        }
    }

    private void typeItemSelect() {
        // In every case the third view passed to the helpers is the selected one. levelStatus is
        // set first because setTypeTitleVisible reads it to pick the price arrow.
        switch (typeItemStatus) {
            case 1://销量
                levelStatus = 1;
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
            case 7: //金额
                // Tapping the price tab again flips the order: from 5 or 1 the first tap gives 3,
                // a second gives 7, a third gives 3 again.
                levelStatus = levelStatus == 3 ? 7 : 3;
                setTypeTitleVisible(headRecommendView, headSaleNumView, headPriceLevelView);
                setTypeTitleColor(floatRecommendTv, floatSaleNumTv, floatPriceLevelTv);
                setTypeTitleColor(headRecommendTv, headSaleNumTv, headPriceLevelTv);
                setTypeTitleVisible(floatRecommendView, floatSaleNumView, floatPriceLevelView);
                break;
        }
        // After setup, each tab change shows a progress dialog and reloads from page 0 with the
        // new sort code.
        if (!isFirst) {
            showProgressDialog();
            pullDownRefresh();
        }
    }


    /**
     * The last view gets the accent color and the other two the normal strong text color.
     */
    private void setTypeTitleColor(TextView view1, TextView view2, TextView view3) {
        int textColor = SkinUtils.getInstance().getStrongTextColor();
        int accentColor = SkinUtils.getInstance().getAccentColor();
        view1.setTextColor(textColor);
        view2.setTextColor(textColor);
        view3.setTextColor(accentColor);
    }


    /**
     * Shows only the last indicator bar and, as a side effect, resets the price arrow on both bars
     * from levelStatus, so sales and recommended show arrow_both.
     */
    private void setTypeTitleVisible(View view1, View view2, View view3) {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.VISIBLE);
        switch (levelStatus) {
            case 3://积分最高
                Drawable drawableHigh = getResources().getDrawable(R.drawable.arrow_top);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                drawableHigh.setBounds(0, 0, drawableHigh.getMinimumWidth(), drawableHigh.getMinimumHeight());
                setPriceTv(drawableHigh);
                break;
            case 7://积分最低
                Drawable drawableLow = getResources().getDrawable(R.drawable.arrow_bottom);
                drawableLow.setBounds(0, 0, drawableLow.getMinimumWidth(), drawableLow.getMinimumHeight());
                setPriceTv(drawableLow);
                break;
            default:
                Drawable drawableDefault = getResources().getDrawable(R.drawable.arrow_both);
                drawableDefault.setBounds(0, 0, drawableDefault.getMinimumWidth(), drawableDefault.getMinimumHeight());
                setPriceTv(drawableDefault);
                break;
        }
    }

    /**
     * Puts the same arrow drawable to the right of both the header and floating price labels.
     */
    private void setPriceTv(Drawable drawableBottom) {
        headPriceLevelTv.setCompoundDrawables(null, null, drawableBottom, null);
        headPriceLevelTv.setCompoundDrawablePadding(levelPadding);
        floatPriceLevelTv.setCompoundDrawables(null, null, drawableBottom, null);
        floatPriceLevelTv.setCompoundDrawablePadding(levelPadding);
    }

    private void changLayoutMode() {
        // Tells the adapter about the new mode and rebinds it with that mode's layout and spacing;
        // the rows are kept and no request is sent.
        integralShoppingAdapter.setLayoutMode(layoutMode);
        if (layoutMode == 1) {
            mAutoRefreshLayout.setItemSpacing(1);
            mAutoRefreshLayout.setAdapterWithLayout(integralShoppingAdapter, null, 1);
        } else {
            mAutoRefreshLayout.setItemSpacing(5);
            mAutoRefreshLayout.setAdapterWithLayout(integralShoppingAdapter, null, 2);
        }
        moveToTop();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply clears the dialog, ends the refresh animation and clears isFirst, whether it
        // succeeded or not.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        isFirst = false;
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        // Status "500" is handled as the success path here, but only a reply of type
        // IntegralProductBean is used; anything else counts as no data.
        if (status.equals("500")) {
            if (responseData != null && responseData instanceof IntegralProductBean) {
                IntegralProductBean bean = (IntegralProductBean) responseData;
                setData(bean);
            } else {
                mAutoRefreshLayout.setLoadFailed();
                loadNoData(mPage);
            }
        } else if (status.equals("-1")) {
            ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
            mAutoRefreshLayout.setLoadFailed();
            loadFailure(mPage);
        } else {
            Util.showMessage(mActivity, TipStringUtils.getOperateFailedText(), responseData);
            mAutoRefreshLayout.setLoadFailed();
            loadNoData(mPage);
        }
        // Auto-scroll restarts after each reply, which undoes the stop done in onRefresh before
        // the reload.
        scrollPageView.stopAutoScroll();
        scrollPageView.startAutoScroll();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDownRefresh();
    }


    private void showMoreItem(View view) {
        List<OMenuItem> homeMenuData = new ArrayList<OMenuItem>();
        // Builds the two overflow menu entries; the second carries the badge count in msgNumber.
        homeMenuData.add(MenuUtils.createMenuItem(1002));
        OMenuItem menuItem = MenuUtils.createMenuItem(1003);
        menuItem.setMsgNumber(msgNumber);
        homeMenuData.add(menuItem);
        TopNavMenuWindow mNavMenuWindow = new TopNavMenuWindow(this,
                homeMenuData, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int menuId) {
                // Returns false for every item, so this screen handles none of the menu ids
                // itself.
                return false;
            }
        });
        // Passes the share data from the last page-0 reply; getShareObj gives null until both a
        // share URL and a share text have arrived.
        mNavMenuWindow.showShareOptions(getShareObj());
        mNavMenuWindow.toggle(view);
    }

    @Override
    protected void onDestroy() {
        // Releases the carousel's views before the activity is torn down.
        scrollPageView.clearViews();
        super.onDestroy();
    }

    private ShareObj getShareObj() {
        ShareObj obj = null;
        // Both values are needed; if either is null or empty no share object is made.
        if (!StringUtils.isNullOrEmpty(shareUrl) && !StringUtils.isNullOrEmpty(shareContent)) {
            obj = new ShareObj();
            obj.setTitle(ConfigTypeUtils.getJifenName() + "商城");
            obj.setContent(shareContent);
            obj.setShareUrl(shareUrl);
            obj.setShareType(17);
        }
        return obj;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops carousel auto-scroll while the screen is in the background; onResume restarts it.
        scrollPageView.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollPageView.startAutoScroll();
    }
}
