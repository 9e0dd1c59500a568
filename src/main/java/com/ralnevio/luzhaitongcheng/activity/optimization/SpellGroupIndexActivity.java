/*
 * Shows a sortable, paged list of products under a header that holds an ad carousel and a row of
 * four sort tabs, plus a pinned copy of that tab row that appears once the header has scrolled
 * away. Tab clicks and pull or load-more gestures set order_type and mPage, and loadData sends
 * both through OptimizationRequestHelper. The reply arrives in dispatchNetResponse, which passes
 * successful data to dataInit to replace or append rows and decide whether more pages exist.
 * setOrderTypeLayout keeps the header and pinned tab rows highlighted alike, and onScrolled
 * compares the running scroll offset with headViewHeight and mMaxHeight to toggle the pinned row
 * and the scroll-to-top button.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.optimization.SpellGroupIndexAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.optimization.SpellGroupIndexBean;
import com.ralnevio.luzhaitongcheng.data.optimization.SpellGroupIndexListBean;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class SpellGroupIndexActivity extends BaseActivity {
    @BindView(R.id.act_spell_group_index_loadDataView)
    LoadDataView mLoadDataView;
    @BindView(R.id.title_bar_left_tv)
    TextView mTvCenterTitle;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.title_bar_left_iv)
    ImageView mIvLeft;
    @BindView(R.id.title_bar_msgsum_button)
    Button mMsgNum;
    @BindView(R.id.title_bar_expand_iv)
    ImageView mExpandIv;

    RelativeLayout headNewestLayout;
    View headNewestView;
    TextView headNewestTv;
    RelativeLayout headReconmandLayout;
    View headReconmandView;
    TextView headReconmandTv;
    RelativeLayout headFastLayout;
    View headFastView;
    TextView headFastTv;
    RelativeLayout headPriceLayout;
    View headPriceView;
    TextView headPriceTv;
    ImageView headPriceUpdownIv;

    @BindView(R.id.layout_headtitle_newest_layout)
    RelativeLayout floateNewestLayout;
    @BindView(R.id.layout_headtitle_newest_tv)
    TextView floateNewestTv;
    @BindView(R.id.layout_headtitle_newest_view)
    View floateNewestView;
    @BindView(R.id.layout_headtitle_reconmand_layout)
    RelativeLayout floateReconmandLayout;
    @BindView(R.id.layout_headtitle_reconmand_tv)
    TextView floateReconmandTv;
    @BindView(R.id.layout_headtitle_reconmand_view)
    View floateReconmandView;
    @BindView(R.id.layout_headtitle_fast_layout)
    RelativeLayout floateFastLayout;
    @BindView(R.id.layout_headtitle_fast_tv)
    TextView floateFastTv;
    @BindView(R.id.layout_headtitle_fast_view)
    View floateFastView;
    @BindView(R.id.layout_headtitle_price_layout)
    RelativeLayout floatePriceLayout;
    @BindView(R.id.layout_headtitle_price_tv)
    TextView floatePriceTv;
    @BindView(R.id.layout_headtitle_price_updown_iv)
    ImageView floatePriceUpdownIv;
    @BindView(R.id.layout_headtitle_price_view)
    View floatePriceView;

    @BindView(R.id.act_spell_group_index_scrollToTop)
    ImageView moveToTop;
    @BindView(R.id.layout_headtitle_typeLayout)
    LinearLayout floatedScreenTypeLayout;

    @BindView(R.id.act_spell_group_index_autoLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.divide_view_line)
    View mTopLineView;

    private Unbinder mUnbinder;
    private String shareUrl;
    private String shareContent;
    private List<SpellGroupIndexListBean> groupIndexListBeanList;
    private SpellGroupIndexAdapter mGroupIndexAdapter;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private List<AppAdvEntity> advEntityList;
    /**
     * Unread count taken in onResume; it drives the badge and is copied onto the second menu item
     * in showMoreItem.
     */
    private int msgNumber = 0;
    /**
     * Running scroll offset of the list, built by adding every dy reported to onScrolled, so it is
     * only as accurate as the sum of those deltas.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    /**
     * Header height minus the tab row height, set after layout by getFloatedHeight; while it is
     * still 0 any downward scroll shows the pinned tab row.
     */
    private int headViewHeight = 0;
    int defColor, selColor;
    /**
     * Page index sent with each request; reset to 0 by pullDown and loadingData and advanced only
     * in dataInit after a full page arrives.
     */
    private int mPage = 0;
    private View headView;
    /**
     * Sort code sent to the server: 1, 2 and 3 for the first three tabs, and 4 or 5 alternating
     * for the price tab.
     */
    private int order_type = 1;

    @Override
    public void initData() {
        super.initData();
        // Unselected and selected tab colours used by setOrderTypeLayout and the underline views;
        // selColor follows the current skin accent.
        defColor = getResources().getColor(R.color.alpha_black_50);
        selColor = SkinUtils.getInstance().getAccentColor();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_spell_group_index);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Order matters: initHeadView must run before initListView, because getFloatedHeight reads
     * headView and headNewestLayout, and initRequestData runs last so the adapter exists when the
     * first reply arrives.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // Scroll-to-top threshold of one and a half screens, e.g. a 1920 px screen gives 2880 px.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);

        initHeadView();

        initTheme();
        initListView();
        initRequestData();
    }

    /**
     * Inflates the header without a parent, wires its tab row to the shared click listener and
     * hands it to AutoRefreshLayout as the list header, with the carousel built over the same
     * view.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_spell_group_index_headview, null);
        headNewestLayout = (RelativeLayout) headView.findViewById(R.id.layout_headtitle_newest_layout);
        headNewestTv = (TextView) headView.findViewById(R.id.layout_headtitle_newest_tv);
        headNewestView = headView.findViewById(R.id.layout_headtitle_newest_view);
        headNewestView.setBackgroundColor(selColor);
        headReconmandLayout = (RelativeLayout) headView.findViewById(R.id.layout_headtitle_reconmand_layout);
        headReconmandTv = (TextView) headView.findViewById(R.id.layout_headtitle_reconmand_tv);
        headReconmandView = headView.findViewById(R.id.layout_headtitle_reconmand_view);
        headReconmandView.setBackgroundColor(selColor);
        headFastLayout = (RelativeLayout) headView.findViewById(R.id.layout_headtitle_fast_layout);
        headFastTv = (TextView) headView.findViewById(R.id.layout_headtitle_fast_tv);
        headFastView = headView.findViewById(R.id.layout_headtitle_fast_view);
        headFastView.setBackgroundColor(selColor);
        headPriceLayout = (RelativeLayout) headView.findViewById(R.id.layout_headtitle_price_layout);
        headPriceTv = (TextView) headView.findViewById(R.id.layout_headtitle_price_tv);
        headPriceUpdownIv = (ImageView) headView.findViewById(R.id.layout_headtitle_price_updown_iv);
        headPriceView = headView.findViewById(R.id.layout_headtitle_price_view);
        headPriceView.setBackgroundColor(selColor);

        headNewestLayout.setOnClickListener(onTypeClickListener);
        headReconmandLayout.setOnClickListener(onTypeClickListener);
        headFastLayout.setOnClickListener(onTypeClickListener);
        headPriceLayout.setOnClickListener(onTypeClickListener);

        advEntityList = new ArrayList<AppAdvEntity>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);
        mAutoRefreshLayout.setHeaderView(headView);
    }

    /**
     * Shared by the header and pinned tab rows, so a tap on either copy updates order_type and
     * both highlights the same way.
     */
    private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_headtitle_newest_layout:
                    // Tapping the tab that is already selected does not reload; it only resets the
                    // price icon below.
                    if (order_type != 1) {
                        order_type = 1;
                        setOrderTypeLayout(0);
                        loadingData();
                    }
                    resetNeedImg();
                    break;
                case R.id.layout_headtitle_reconmand_layout:
                    if (order_type != 2) {
                        order_type = 2;
                        setOrderTypeLayout(1);
                        loadingData();
                    }
                    resetNeedImg();
                    break;
                case R.id.layout_headtitle_fast_layout:
                    if (order_type != 3) {
                        order_type = 3;
                        setOrderTypeLayout(2);
                        loadingData();
                    }
                    resetNeedImg();
                    break;
                case R.id.layout_headtitle_price_layout:
                    // The price tab toggles instead of ignoring repeat taps: 4 becomes 5, 5
                    // becomes 4, and coming from any other tab starts at 4, so it reloads on every
                    // tap.
                    if (order_type == 4) {
                        order_type = 5;
                    } else if (order_type == 5) {
                        order_type = 4;
                    } else {
                        order_type = 4;
                    }
                    loadingData();
                    setOrderTypeLayout(3);
                    //显示图标
                    int imgId = order_type == 4 ? R.mipmap.price_up_next_no : R.mipmap.price_up_next;
                    floatePriceUpdownIv.setImageResource(imgId);
                    headPriceUpdownIv.setImageResource(imgId);
                    break;
            }
        }
    };

    /**
     * Puts the neutral price icon back on both rows whenever a non-price tab is chosen.
     */
    private void resetNeedImg() {
        floatePriceUpdownIv.setImageResource(R.mipmap.price_updown_image);
        headPriceUpdownIv.setImageResource(R.mipmap.price_updown_image);
    }

    /**
     * Clears every tab in both rows to defColor with hidden underlines, then highlights only the
     * tab at index 0 to 3; any other index leaves all tabs unselected.
     */
    private void setOrderTypeLayout(int type) {
        floateNewestTv.setTextColor(defColor);
        floateFastTv.setTextColor(defColor);
        floateReconmandTv.setTextColor(defColor);
        floatePriceTv.setTextColor(defColor);
        headNewestTv.setTextColor(defColor);
        headFastTv.setTextColor(defColor);
        headReconmandTv.setTextColor(defColor);
        headPriceTv.setTextColor(defColor);
        floateNewestView.setVisibility(View.INVISIBLE);
        floateFastView.setVisibility(View.INVISIBLE);
        floateReconmandView.setVisibility(View.INVISIBLE);
        floatePriceView.setVisibility(View.INVISIBLE);

        // The pinned underlines get selColor here because, unlike the header ones, they are not
        // coloured in initHeadView.
        floateNewestView.setBackgroundColor(selColor);
        floateFastView.setBackgroundColor(selColor);
        floateReconmandView.setBackgroundColor(selColor);
        floatePriceView.setBackgroundColor(selColor);

        headNewestView.setVisibility(View.INVISIBLE);
        headFastView.setVisibility(View.INVISIBLE);
        headReconmandView.setVisibility(View.INVISIBLE);
        headPriceView.setVisibility(View.INVISIBLE);
        switch (type) {
            case 0:
                headNewestTv.setTextColor(selColor);
                headNewestView.setVisibility(View.VISIBLE);
                floateNewestTv.setTextColor(selColor);
                floateNewestView.setVisibility(View.VISIBLE);
                break;
            case 1:
                floateReconmandTv.setTextColor(selColor);
                floateReconmandView.setVisibility(View.VISIBLE);
                headReconmandTv.setTextColor(selColor);
                headReconmandView.setVisibility(View.VISIBLE);
                break;
            case 2:
                floateFastTv.setTextColor(selColor);
                floateFastView.setVisibility(View.VISIBLE);
                headFastTv.setTextColor(selColor);
                headFastView.setVisibility(View.VISIBLE);
                break;
            case 3:
                floatePriceTv.setTextColor(selColor);
                floatePriceView.setVisibility(View.VISIBLE);
                headPriceTv.setTextColor(selColor);
                headPriceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initListView() {
        // The pinned row starts hidden and is shown only by onScrolled once scrollHeight passes
        // headViewHeight.
        floatedScreenTypeLayout.setVisibility(View.GONE);

        floateNewestLayout.setOnClickListener(onTypeClickListener);
        floateReconmandLayout.setOnClickListener(onTypeClickListener);
        floateFastLayout.setOnClickListener(onTypeClickListener);
        floatePriceLayout.setOnClickListener(onTypeClickListener);

        // BOTH enables pull-down refresh and load-more at the end, handled by pullDown and
        // loadData below.
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);

        groupIndexListBeanList = new ArrayList<>();
        mGroupIndexAdapter = new SpellGroupIndexAdapter(mContext, groupIndexListBeanList);
        mAutoRefreshLayout.setAdapter(mGroupIndexAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the current mPage, which dataInit has already advanced after
                // the previous full page.
                loadData();
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollHeight += dy;
                // The pinned tab row appears once the header minus its tab row has scrolled out of
                // view, so the tabs look as if they stick to the top.
                if (scrollHeight > headViewHeight) {
                    floatedScreenTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    floatedScreenTypeLayout.setVisibility(View.GONE);
                }
                if (scrollHeight > mMaxHeight) {
                    moveToTop.setVisibility(View.VISIBLE);
                } else {
                    moveToTop.setVisibility(View.GONE);
                }
            }
        });

        mGroupIndexAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row view carries its SpellGroupIndexListBean as its tag; the adapter must
                // set it for this cast to work.
                SpellGroupIndexListBean listBean = (SpellGroupIndexListBean) v.getTag();
                OptimizationProductDetailsActivity.laucnherGroup(mContext, listBean.id, listBean.perId);
            }
        });

        // Called here for the first layout; dataInit calls it again after new ads may change the
        // header height.
        getFloatedHeight();
    }

    /**
     * Defers the measurement with post so it runs after the decor view has laid out the header.
     */
    private void getFloatedHeight() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //代码块是跟UI的绘制在一个线程中执行，而UI的绘制是在onCreate之后才进行的，所以在这个代码块中，获取的宽高是正确的
                if (headView.getHeight() > headNewestLayout.getHeight()) {
                    // If the header is not taller than its tab row, headViewHeight keeps its
                    // previous value.
                    headViewHeight = headView.getHeight() - headNewestLayout.getHeight();
                }
            }
        });
    }

    /**
     * Selects the first tab and shows the full-screen loading view before the first page request.
     */
    private void initRequestData() {
        order_type = 1;
        setOrderTypeLayout(0);
        resetNeedImg();
        mLoadDataView.showLoading();
        pullDown();
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mTitleBarLayout, mTopLineView);
        mTvCenterTitle.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mExpandIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
    }

    /**
     * Only tag 4867, the request sent by loadData, is handled; every reply ends the refresh, hides
     * the loading view and closes the progress dialog before branching on status.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4867:
                mAutoRefreshLayout.finishRefresh();
                mLoadDataView.hide();
                cancelProgressDialog();
                // Status "500" carries the parsed SpellGroupIndexBean and goes to dataInit.
                if ("500".equals(status)) {
                    dataInit((SpellGroupIndexBean) responseData);
                } else if ("-1".equals(status)) {
                    // On page 0 a failure replaces the whole list with the empty view; on later
                    // pages only the load-more footer is marked failed.
                    if (mPage == 0) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                        mLoadDataView.showEmptyDefault();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    if (mPage == 0) {
                        if (responseData != null) {
                            // responseData is used as the text of the message shown.
                            mLoadDataView.showEmptyWithMessage(responseData.toString());
                        } else {
                            mLoadDataView.showEmptyDefault();
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    /**
     * On page 0 clears the rows and ads, reloads the carousel and share data, then appends this
     * page's rows and sets the footer state; a null bean changes nothing.
     */
    private void dataInit(SpellGroupIndexBean groupIndexBean) {
        if (groupIndexBean != null) {
            if (mPage == 0) {
                groupIndexListBeanList.clear();
                advEntityList.clear();
                if (groupIndexBean.ad != null && groupIndexBean.ad.size() > 0) {
                    advEntityList.addAll(groupIndexBean.ad);
                }
                // Called on every first page, even with an empty list, so old ads are cleared from
                // the carousel.
                mCarouselAdPagerMode.setAds(advEntityList);
                // New ads can change the header height, so the pinned-row threshold is measured
                // again.
                getFloatedHeight();
                shareUrl = groupIndexBean.shareUrl;
                shareContent = groupIndexBean.shareTxt;
            }
            List<SpellGroupIndexListBean> prodlist = groupIndexBean.prodlist;
            if (prodlist != null && prodlist.size() > 0) {
                groupIndexListBeanList.addAll(groupIndexBean.prodlist);
            }
            // A page shorter than 10 rows ends paging: e.g. 10 rows move mPage from 0 to 1 and
            // allow load-more, then 4 rows on page 1 set no-more and leave mPage at 1.
            if (prodlist == null || prodlist.size() < 10) {
                mAutoRefreshLayout.setLoadNoMore();
            } else {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            }
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Used for tab changes: restarts at page 0 behind a progress dialog, while the old rows stay
     * visible until dataInit clears them.
     */
    private void loadingData() {
        mPage = 0;
        showProgressDialog();
        loadData();
    }

    /**
     * Used for pull-to-refresh and the first load; same restart at page 0 without a progress
     * dialog.
     */
    private void pullDown() {
        mPage = 0;
        loadData();
    }

    private void loadData() {
        OptimizationRequestHelper.getSpellGroupIndex(this, mPage, order_type);
    }

    @Override
    public void onResume() {
        // Starts the carousel and re-reads the unread count every time the screen returns to the
        // foreground.
        super.onResume();
        mCarouselAdPagerMode.startAutoScroll();
        msgNumber = getMsgNumber();
        if (msgNumber > 0) {
            mMsgNum.setVisibility(View.VISIBLE);
        } else {
            mMsgNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startAutoScroll in onResume so the carousel does not advance while the
        // screen is in the background.
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The carousel views are cleared before ButterKnife unbinds the fields.
        mCarouselAdPagerMode.clearViews();
        mUnbinder.unbind();
    }

    @OnClick({R.id.title_bar_left_iv, R.id.title_bar_expand_iv, R.id.act_spell_group_index_scrollToTop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_expand:
                showMoreItem(mTitleBarLayout);
                break;
            case R.id.act_spell_group_index_scrollToTop:
                // Scrolls the list back to the start and hides the button at once instead of
                // waiting for onScrolled.
                mAutoRefreshLayout.smoothScrollTo(0);
                moveToTop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a two-item top menu and attaches share options taken from the last first-page reply;
     * getShareObj may return null when neither share field arrived.
     */
    private void showMoreItem(View titleView) {
        List<OMenuItem> menuItems = new ArrayList<>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem mItem = MenuUtils.createMenuItem(1003);
        mItem.setMsgNumber(msgNumber);
        menuItems.add(mItem);
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                return false;
            }
        });
        ShareObj shareObj = getShareObj();
        menuWindow.showShareOptions(shareObj);
        menuWindow.toggle(titleView);
    }

    private int getMsgNumber() {
        return EaseHelper.getInstance().getTotalUnreadCount();
    }

    /**
     * Creates a share object when at least one of shareUrl or shareContent is non-empty; with both
     * empty it returns null.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (!StringUtils.isNullOrEmpty(shareUrl) || !StringUtils.isNullOrEmpty(shareContent)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.acticity_share_app_title));
            shareObj.setContent(shareContent);
            shareObj.setShareType(21);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }
}
