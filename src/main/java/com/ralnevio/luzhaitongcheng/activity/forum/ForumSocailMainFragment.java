/*
 * Shows a forum feed as a fragment: a refreshable, paged post list whose header holds ad tiles, an
 * ad carousel, pinned posts, a paged category grid and a sort bar. initWidget builds the header
 * and list, then getBBsindex sends list requests that pass this fragment along, and
 * dispatchNetResponse switches on the reply tag to fill the header on page 0, append posts and
 * advance mPage. Scroll deltas summed in scrollY decide whether the single sort bar view sits in
 * the list header or in the pinned container above the list. EventBus subscribers, registered in
 * inflaterView and unregistered in onDestroyView, patch likes, view counts, comments, focus and
 * login state in the held lists and then redraw.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSocailMainGZPostTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsAdBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumLoginZanListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopBBsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeNoticeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.ForumOrderType;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumTypeFocusEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinSharePreferenceUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.percent.PercentFrameLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.MenuListPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子
 */
public class ForumSocailMainFragment extends BaseFragment {

    /**
     * Overlay for loading, no-data and error states; dispatchNetResponse hides it at the start of
     * every reply, whatever the tag.
     */
    @BindView(R.id.mLoadDataView)
    LoadDataView mLoadDataView;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Back-to-top button, shown by the scroll listener once scrollY passes mMaxHeight; a tap
     * reaches movieToTop through widgetClick.
     */
    @BindView(R.id.mMoveToTop)
    ImageView mMoveToTop;

    /**
     * Found in the header view by createHeaderView rather than bound by ButterKnife, because the
     * header is inflated separately from the view that inflaterView binds.
     */
    ViewPager mHackyViewPager;
    PageIndicatorView mIndicator;

    private ForumSocailMainGZPostTypeAdapter adapter;

    /**
     * Category pages for the pager, rebuilt by getPageList: at most MAX_PAGE lists, each holding
     * up to PAGEITEMCOUNT - 1 categories plus the id 0 entry. onFoucsEvent edits its entries in
     * place and then notifies the adapter.
     */
    private List<ArrayList<AppForumCategoryEntity>> pagerList = new ArrayList<ArrayList<AppForumCategoryEntity>>();
    /**
     * Categories from the last page-0 or all-types reply; getPageList removes the id 0 entry from
     * this list itself while paging.
     */
    private List<AppForumCategoryEntity> forumCategoryList = new ArrayList<AppForumCategoryEntity>();

    private Unbinder mMainUnbinder;
    /**
     * True while the fragment is hidden; the delayed release in onHiddenChanged checks it again
     * before releasing, and onResume checks it before restarting the carousel.
     */
    private boolean hind;
    /**
     * Scroll distance in pixels past which the back-to-top button shows; initData sets it to 1.5
     * screen heights, e.g. 2880 on a 1920-pixel-high screen.
     */
    private int mMaxHeight = 0;
    private static final int MAX_PAGE = 3;
    /**
     * Slots on one category page: PAGEITEMCOUNT - 1 = 7 categories plus the id 0 entry appended at
     * the end.
     */
    private static final int PAGEITEMCOUNT = 8;
    /**
     * Sort value sent with every list request; createHeaderView resets it to NEW and the sort menu
     * replaces it.
     */
    private int orderType = ForumOrderType.NEW.getValue();
    private TextView refreshTimeTv;
    private TextView filterTv;
    private List<ForumBBsListBean> forumBBsList;
    private ForumPostListAdapter postListAdapter;
    private LayoutInflater mInflater;
    /**
     * Index of the next page to request: 0 means a refresh (isRefresh 1), and each reply carrying
     * posts increments it.
     */
    private int mPage;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private ImageView mModulePicture_1;
    private ImageView mModulePicture_2;
    private ImageView mModulePicture_3;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private int threeWidth;
    private int threeHeight;
    private LinearLayout mThreePictureLayout;
    private LinearLayout stickLayout;
    private RelativeLayout forumOneshopLayout;
    private RelativeLayout forumCitySportLayout;
    /**
     * Pinned posts from the last page-0 reply; created in headerAdView, and its size is read at
     * the empty-page check, so it must exist before the first reply.
     */
    private List<ForumTopBBsEntity> topBBsEntityList;
    /**
     * Carousel ads from the last page-0 reply; initPublicModule reads this field, so it is
     * assigned just before that call.
     */
    private List<AppAdvEntity> forumAdList;
    /**
     * Sum of vertical scroll deltas since the last reset, used as the list's scroll offset;
     * movieToTop and the first-page reply reset it.
     */
    private int scrollY;
    /**
     * Scroll offset at which the sort bar leaves the header: its on-screen Y minus 50dp minus the
     * status bar height, measured after a first-page layout. E.g. Y 900, 50dp = 150 px, status bar
     * 72 px gives 678.
     */
    private int popSHeight;
    /**
     * The one sort bar view, moved between forumSocailHeaderFilterbarFL in the header and
     * forumSocailFilterbarFL over the list; both containers are emptied before every addView
     * because a view can have only one parent.
     */
    private View forumSocailFilterbarView;
    @BindView(R.id.forum_socail_filterbar_FL)
    FrameLayout forumSocailFilterbarFL;
    private FrameLayout forumSocailHeaderFilterbarFL;
    private boolean isSlide;
    /**
     * Set by the like login callback and by onLoginEvent; while it is null,
     * getForumBBSListFlagMethod sends nothing.
     */
    private LoginBean mLoginBean;
    /**
     * Set when the user picks a sort order; a list reply with it set leaves ads, pinned posts and
     * categories untouched, and a successful reply clears it.
     */
    private boolean selp;
    /**
     * Post whose like toggle was last sent; the like reply updates this object, so only the most
     * recent tap is tracked.
     */
    private ForumBBsListBean zanItem;

    @BindView(R.id.serach_forum_iv)
    ImageView serachForumIv;

    /**
     * 加载ListView头部数据
     *
     * @param view 头部视图对象
     */
    private void headerAdView(View view) {
        forumOneshopLayout = (RelativeLayout) view.findViewById(R.id.forum_oneshop_layout);
        // Initial visibility comes from the app config flag; a later page-0 reply applies one_flag
        // on top of this.
        if (ConfigTypeUtils.getOneyuanFlag() == 0) {
            forumOneshopLayout.setVisibility(View.GONE);
        } else {
            forumOneshopLayout.setVisibility(View.VISIBLE);
        }
        forumCitySportLayout = (RelativeLayout) view.findViewById(R.id.forum_city_sport_layout);
        stickLayout = (LinearLayout) view.findViewById(R.id.stick_layout);
        // Created here so that the list reply and addStickView find a list even before the first
        // pinned posts arrive.
        topBBsEntityList = new ArrayList<>();
        forumOneshopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening with clear top reuses an existing instance of the target activity
                // instead of stacking another.
                IntentUtils.startActivityClearTop(mContext, OneShoppingCommentActivity.class);
            }
        });
        forumCitySportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivityClearTop(mContext, ForumSportActivity.class);

            }
        });
        mThreePictureLayout = (LinearLayout) view.findViewById(R.id.services_tree_picture_layout);
        mModulePicture_2 = (ImageView) view.findViewById(R.id.module_picture_2);
        mModulePicture_1 = (ImageView) view.findViewById(R.id.module_picture_1);
        mModulePicture_3 = (ImageView) view.findViewById(R.id.module_picture_3);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        view5 = view.findViewById(R.id.view5);
        // The carousel helper takes the whole header view; getBBsindex, onPause and onResume use
        // it, so it must exist before the first request.
        mCarouselAdPagerMode = new CarouselAdPagerMode(view);

        // Three equal tiles across the screen less 20dp. E.g. width 1080 px at density 3: (1080 -
        // 60) / 3 = 340 px each.
        threeWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20)) / 3;

        // Keeps a 200:140 tile shape: 340 px wide gives 340 * 140 / 200 = 238 px high.
        threeHeight = (int) ((threeWidth * 140.0f) / 200.0f);

        // Layout params are changed in place, which takes effect because this runs before
        // initListView attaches the header.
        mThreePictureLayout.getLayoutParams().height = threeHeight;
        mModulePicture_2.getLayoutParams().width = threeWidth;
        mModulePicture_1.getLayoutParams().width = threeWidth;
        mModulePicture_3.getLayoutParams().width = threeWidth;
    }

    private View createHeaderView() {
        View view = mInflater.inflate(R.layout.layout_forum_socail_listitem_header, null);
        refreshTimeTv = (TextView) view.findViewById(R.id.refresh_time_tv);
        filterTv = (TextView) view.findViewById(R.id.filter_tv);
        // Every new header starts at NEW, so the bar title and orderType agree with the first
        // request.
        orderType = ForumOrderType.NEW.getValue();
        setFilterTvTitle(ForumOrderType.NEW.getLabel());
        forumSocailFilterbarView = view.findViewById(R.id.forum_socail_filterbar);
        // Header slot for the sort bar; the scroll listener moves forumSocailFilterbarView between
        // this container and forumSocailFilterbarFL.
        forumSocailHeaderFilterbarFL = (FrameLayout) view.findViewById(2131691942);
        filterTv.setOnClickListener(new FilterLoadDataListen());
        mHackyViewPager = (ViewPager) view.findViewById(R.id.vp_list);
        // Keeps the dot indicator on the shown category page; mIndicator is assigned below, before
        // showViewPagerData can set an adapter and select a page.
        mHackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setSelPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mIndicator = (PageIndicatorView) view.findViewById(R.id.pv_indicator);
        return view;
    }

    /**
     * 初始化Listview
     */
    private void initListView() {
        // Passed to the adapter below; later code edits this list in place and then calls
        // refreshData instead of handing over a new list.
        forumBBsList = new ArrayList<>();
        // The header must be created before headerAdView, which looks up its child views and
        // builds the carousel helper.
        View view = createHeaderView();
        headerAdView(view);
        mAutoRefreshLayout.setHeaderView(view);
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1));
        // Post image width: three across the screen less 30dp, e.g. (1080 - 90) / 3 = 330 px.
        int ImageWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        postListAdapter = new ForumPostListAdapter(mContext, forumBBsList, ImageWidth, false);
        postListAdapter.setShowTypeName(true);
        mAutoRefreshLayout.setAdapter(postListAdapter);
        postListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumBBsListBean item = forumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, item.id + "", item.type_id);
            }
        });
        postListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumBBsListBean item = forumBBsList.get(position);
                ForumMyHomePageActivity.launchActivity(mContext, item.userid);
            }
        });

        postListAdapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean item) {
                // The like action runs only after login; the callback keeps the login and the item
                // so the reply can update both.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        zanItem = item;
                        showProgressDialog();
                        // Sends the opposite of the current state: good_flag 1 sends 0, anything
                        // else sends 1.
                        focusForum(mLoginBean.id, item.id, item.good_flag == 1 ? 0 : 1);
                    }
                });
            }

            @Override
            public void onCancelZanClick(ForumBBsListBean item) {
                // Opens the list of users who liked the post instead of sending a request.
                ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(item.id));
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 0, which makes getBBsindex flag the request
                // as a refresh.
                mPage = 0;
                getBBsindex(mPage, orderType);
            }

            @Override
            public void onLoadMore() {
                // mPage already points at the next page, because each reply with posts increments
                // it.
                getBBsindex(mPage, orderType);
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // RecyclerView gives only deltas, so the offset is summed here; anything that
                // jumps the list must reset scrollY.
                scrollY += dy;
                // Past the threshold the sort bar is pinned above the list; otherwise it goes back
                // into the header. Both containers are emptied first so the view never has two
                // parents.
                if (scrollY > popSHeight) {
                    forumSocailFilterbarFL.removeAllViews();
                    forumSocailHeaderFilterbarFL.removeAllViews();
                    forumSocailFilterbarFL.addView(forumSocailFilterbarView);
                } else {
                    forumSocailFilterbarFL.removeAllViews();
                    forumSocailHeaderFilterbarFL.removeAllViews();
                    forumSocailHeaderFilterbarFL.addView(forumSocailFilterbarView);
                }
                // E.g. with mMaxHeight 2880 the button appears at a scrollY of 2881.
                if (scrollY > mMaxHeight) {
                    mMoveToTop.setVisibility(View.VISIBLE);
                } else {
                    mMoveToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    @OnClick(R.id.serach_forum_iv)
    public void onSearchFroumClick() {
        IntentUtils.startActivityClearTop(mContext, ForumSearchPostActivity.class);
    }

    /**
     * Keeps the index and list and resolves the entry at click time, sending its title and mapping
     * to MappingUtils for navigation.
     */
    private class OnThreePictureListener implements View.OnClickListener {
        private int position;
        private List<ForumBBsAdBean> adList;

        public OnThreePictureListener(int position, List<ForumBBsAdBean> adList) {
            this.position = position;
            this.adList = adList;
        }

        @Override
        public void onClick(View view) {
            MappingUtils.navigateByAdvMapping(mContext, adList.get(position).getTitle(), adList.get(position).getMapping());
        }
    }

    /**
     * 公共模块图片与轮播广告
     */
    private void initPublicModule(List<ForumBBsAdBean> list) {
        BitmapManager bitmapManager = BitmapManager.getInstance();
        // A non-empty list shows the tile row; tiles 2 and 3 and their matching views appear only
        // when the list has a second or third entry.
        if (list != null && list.size() > 0) {
            view3.setVisibility(View.VISIBLE);
            view5.setVisibility(View.VISIBLE);
            mThreePictureLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            // Tiles 2 and 3 go back to the placeholder with no listener, so a shorter list than
            // last time leaves no old image or handler; tile 1 needs no reset because any
            // non-empty list fills it.
            mModulePicture_2.setImageResource(R.drawable.res_placeholder);
            mModulePicture_2.setOnClickListener(null);
            mModulePicture_3.setImageResource(R.drawable.res_placeholder);
            mModulePicture_3.setOnClickListener(null);
            // Only entries 0 to 2 are used; any further entries fall to the default case.
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        bitmapManager.displayImage(mContext, mModulePicture_1, null, list.get(i).getImageUrl(), null, null, threeWidth, threeHeight, null);
                        mModulePicture_1.setOnClickListener(new OnThreePictureListener(i, list));
                        break;
                    case 1:
                        view1.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(mContext, mModulePicture_2, null, list.get(i).getImageUrl(), null, null, threeWidth, threeHeight, null);
                        mModulePicture_2.setOnClickListener(new OnThreePictureListener(i, list));
                        break;
                    case 2:
                        view2.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(mContext, mModulePicture_3, null, list.get(i).getImageUrl(), null, null, threeWidth, threeHeight, null);
                        mModulePicture_3.setOnClickListener(new OnThreePictureListener(i, list));
                        break;
                    default:
                        break;
                }
            }
        } else {
            view3.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            mThreePictureLayout.setVisibility(View.GONE);
        }
        // The carousel reads the field set by the caller, not the method's argument.
        if (forumAdList != null && forumAdList.size() > 0) {
            mCarouselAdPagerMode.setAds(forumAdList);
            view4.setVisibility(View.VISIBLE);
        } else {
            mCarouselAdPagerMode.hide();
            view4.setVisibility(View.GONE);
        }
    }

    private void getPageList() {

        // Rebuilt from scratch on every call, so old pages never remain.
        pagerList.clear();
        AppForumCategoryEntity holderModule = null;
        if (forumCategoryList != null) {
            for (int i = 0; i < forumCategoryList.size(); i++) {
                // Pulls the id 0 entry out so it is not paged as an ordinary category; the break
                // right after the removal keeps the index loop from running over a shifted list.
                if (forumCategoryList.get(i).getId() == 0) {
                    holderModule = forumCategoryList.get(i);
                    forumCategoryList.remove(holderModule);
                    break;
                }
            }
            // With no id 0 entry from the server a local one is made, so every page still ends
            // with it.
            if (holderModule == null) {
                holderModule = new AppForumCategoryEntity();
                holderModule.setId(0);
                holderModule.setTitle("全部");
            }
            int currentSize = 0;
            int currentPage = 0;
            ArrayList<AppForumCategoryEntity> subList = new ArrayList<AppForumCategoryEntity>();
            for (int j = 0; j < forumCategoryList.size(); j++) {
                subList.add(forumCategoryList.get(j));
                currentSize++;
                // Worked trace with 17 categories: after 7 the first page closes, after 14 the
                // second, and the last 3 form the third page below, giving pages of 8, 8 and 4
                // entries.
                if (currentSize == PAGEITEMCOUNT - 1) {
                    pagerList.add(subList);
                    currentSize = 0;
                    currentPage++;
                    // The page was already added to pagerList, but it is the same list object, so
                    // the id 0 entry still lands at its end.
                    subList.add(holderModule);
                    subList = new ArrayList<AppForumCategoryEntity>();
                }
                // Stops after MAX_PAGE full pages: with 25 categories only the first 21 are paged
                // and the rest are dropped.
                if (currentPage >= MAX_PAGE) {
                    break;
                }
            }

            // Adds a partly filled last page; when the count is a multiple of 7 the leftover list
            // is empty and no extra page is made.
            if (!subList.isEmpty() && currentPage < MAX_PAGE) {
                subList.add(holderModule);
                pagerList.add(subList);
            }
        }
    }


    private void showViewPagerData(List<AppForumCategoryEntity> list) {
        if (list != null && !list.isEmpty()) {
            mHackyViewPager.setVisibility(View.VISIBLE);
            // Pager height from four columns over the screen less 150dp. E.g. 1080 px at density
            // 3: (1080 - 450) / 4 = 157 px, so height 157 * 2 + 240 = 554 px.
            int mImageWidth = (int) ((BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 150)) / 4.0f);
            int mPageViewHeight = mImageWidth * 2 + DensityUtils.dip2px(mContext, 80);
            mHackyViewPager.getLayoutParams().height = mPageViewHeight;
            // getPageList reads forumCategoryList, not list; each call in this fragment passes
            // forumCategoryList, so the two are the same list.
            getPageList();
            // A new adapter is made on each call, and since pagerList is filled only here, adapter
            // is never null while pagerList has pages.
            adapter = new ForumSocailMainGZPostTypeAdapter(getChildFragmentManager(), pagerList);
            mHackyViewPager.setAdapter(adapter);
            mHackyViewPager.setCurrentItem(0);
            // One page or none needs no indicator.
            if (pagerList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
            mIndicator.setPageCountAdaptive(pagerList.size());
            mIndicator.setSelPosition(0);
        } else {
            mIndicator.setVisibility(View.GONE);
            mIndicator.setPageCountAdaptive(0);
            mHackyViewPager.setVisibility(View.GONE);
        }
        // Caches the categories on the shared home result and saves them to preferences under the
        // key below, on both the empty and the non-empty path.
        mAppcation.getHomeResult().setmForumCategory(list);
        mPlateformPreference.saveObject(mAppcation.getHomeResult(), "APP_PLATEFORM_HOME_INDEX_KEY_NEW3");
    }

    private void movieToTop() {
        // scrollY is reset by hand because the listener only sums deltas and would not know the
        // list is back at the top.
        mAutoRefreshLayout.scrollToPosition(0);
        scrollY = 0;
        forumSocailFilterbarFL.removeAllViews();
        forumSocailHeaderFilterbarFL.removeAllViews();
        forumSocailHeaderFilterbarFL.addView(forumSocailFilterbarView);
        mMoveToTop.setVisibility(View.GONE);
    }

    /**
     * 获取所有贴子分类标示方法
     */
    private void getBBSTypeMethod() {
        ForumRequestHelper.getBBSTypeFlagMethod(this);
    }

    /**
     * 论坛列表获取点赞标示
     */
    public void getForumBBSListFlagMethod() {
        if (mLoginBean != null)
            ForumRequestHelper.getForumBBSListFlagMethod(this, mLoginBean.id, null, forumBBsList);
    }

    /**
     * 获取论坛帖子列表
     */
    private void getBBsindex(int page, int gradeid) {
        // Page 0 is sent as a refresh (1) and any other page as a load-more (0).
        int isRefresh = page == 0 ? 1 : 0;
        // The carousel stops while the list reloads; mCarouselAdPagerMode is created in
        // headerAdView, so this method must not run before initListView.
        mCarouselAdPagerMode.stopAutoScroll();
        ForumRequestHelper.bbsindex(this, isRefresh, page, gradeid);
    }

    /**
     * 点赞或取消点赞
     */
    private void focusForum(String userId, int forumId, int type) {
        // The helper takes the post id before the user id, the reverse of this method's
        // parameters.
        ForumRequestHelper.bbsForumGood(this, forumId, userId, type);
    }

    public static ForumSocailMainFragment newInstance(Bundle params) {
        // Arguments go through setArguments so they are kept when the system recreates the
        // fragment.
        ForumSocailMainFragment mInceinse = new ForumSocailMainFragment();
        mInceinse.setArguments(params);
        return mInceinse;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.layout_forum_socail_main_fm, null);
        // The unbinder is kept so onDestroyView can release the bindings.
        mMainUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; without it the fragment would stay
        // subscribed after its views are gone.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
    }

    @Override
    protected void initWidget(View parentView) {
        // The list, header and carousel helper must exist before the loading view shows and the
        // first request is sent.
        initListView();
        mLoadDataView.showLoading();
        // A tap on the failure view retries the same page that failed.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getBBsindex(mPage, orderType);
            }
        });
        // First load: mPage is still 0, so the request is a refresh.
        getBBsindex(mPage, orderType);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        mLoadDataView.hide();
        switch (responseTag) {
            // Handles the post list result. Here status "500" is handled as
            // success and "-1" as a network error.
            case 16385:
                // Refresh and load state and the progress dialog are reset before the status
                // check, so they stop on every outcome.
                mAutoRefreshLayout.finishRefresh();
                mAutoRefreshLayout.resetLoadStatus();
                cancelProgressDialog();
                if (status.equals("500")) {
                    ForumBBsIndexBean forumBBsIndexBean = (ForumBBsIndexBean) responseData;
                    if (forumBBsIndexBean != null) {
                        // Header parts are refilled only on a page-0 reply that did not come from
                        // a sort change.
                        if (!selp && mPage == 0) {
                            forumAdList = forumBBsIndexBean.aadlist;
                            initPublicModule(forumBBsIndexBean.badlist);
                            if (forumBBsIndexBean.topbbs != null) {
                                topBBsEntityList.clear();
                                topBBsEntityList.addAll(forumBBsIndexBean.topbbs);
                                addStickView();
                            }
                            if (forumBBsIndexBean.act_flag == 0) {
                                forumCitySportLayout.setVisibility(View.GONE);
                            } else {
                                forumCitySportLayout.setVisibility(View.VISIBLE);
                            }
                            // The server flag can only hide the one-shop entry further; when the
                            // config flag is 0 it stays hidden whatever one_flag says.
                            if (ConfigTypeUtils.getOneyuanFlag() != 0) {
                                if (forumBBsIndexBean.one_flag == 0) {
                                    forumOneshopLayout.setVisibility(View.GONE);
                                } else {
                                    forumOneshopLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                forumOneshopLayout.setVisibility(View.GONE);
                            }
                            // A notice needs both an id and content, and it shows only when no
                            // flag for its id is stored; the window's remind control stores that
                            // flag.
                            if (forumBBsIndexBean.notice != null && !StringUtils.isNullOrEmpty(forumBBsIndexBean.notice.getId()) && !StringUtils.isNullOrEmpty(forumBBsIndexBean.notice.getContent())) {
                                if (!SkinSharePreferenceUtils.getInstance(mContext).getFlag("0", forumBBsIndexBean.notice.getId() + "")) {
                                    showNoticeWindow(mAutoRefreshLayout, forumBBsIndexBean.notice);
                                }
                            }
                        }
                        // Keeps the page this reply was for, since mPage may be incremented below
                        // and the redraw must still know whether this was a first page.
                        int tempPage = mPage;
                        // A first page replaces the list; the category block is refreshed only
                        // when this was not a sort change.
                        if (mPage == 0) {
                            refreshTimeTv.setText(DateUtils.getCurrentMonthDayTime());
                            forumBBsList.clear();
                            if (!selp) {
                                forumCategoryList.clear();
                                if (forumBBsIndexBean.type != null) {
                                    forumCategoryList.addAll(forumBBsIndexBean.type);
                                }
                                postListAdapter.setCategories(forumCategoryList);
                                EventBus.getDefault().post(Constant.ForumConstant.FORUM_CATEGORY_UPDATE);
                                showViewPagerData(forumCategoryList);
                            }
                            mMoveToTop.setVisibility(View.GONE);
                        }
                        // Only a reply that carries posts advances the page; an empty one leaves
                        // mPage unchanged, so load-more asks for the same page again.
                        if (forumBBsIndexBean != null && forumBBsIndexBean.bbslist != null && forumBBsIndexBean.bbslist.size() > 0) {
                            mPage++;
                            forumBBsList.addAll(forumBBsIndexBean.bbslist);
                        } else {
                            // The no-data view shows only when the first page has no posts, no
                            // pinned posts and no categories; otherwise the list just reports that
                            // no more pages exist.
                            if (mPage == 0 && topBBsEntityList.size() == 0 && forumCategoryList.size() == 0) {
                                mLoadDataView.showNoDataDefault();
                            } else {
                                mAutoRefreshLayout.setLoadNoMore();
                            }
                        }

                        // First-page reply: after a plain refresh the sort bar goes back into the
                        // header and popSHeight is measured again.
                        if (tempPage <= 0) {
                            if (!selp) {
                                mAutoRefreshLayout.refreshData();
                                forumSocailFilterbarFL.removeAllViews();
                                forumSocailHeaderFilterbarFL.removeAllViews();
                                forumSocailHeaderFilterbarFL.addView(forumSocailFilterbarView);
                                // Posted so the bar is measured after layout; getLocationOnScreen
                                // gives no real position before the view is placed.
                                forumSocailFilterbarView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollY = 0;
                                        int[] filterbarViewLocation = new int[2];
                                        forumSocailFilterbarView.getLocationOnScreen(filterbarViewLocation);
                                        int filterbarViewScreenLocationY = filterbarViewLocation[1];
                                        popSHeight = filterbarViewScreenLocationY - DensityUtils.dip2px(mContext, 50) - DensityUtils.getStatusBarHeight(mContext);
                                    }
                                });
                            } else {
                                // After a sort change with the bar pinned, the adapter is set
                                // again with grid spacing, scrollY starts at the threshold and the
                                // bar stays pinned, so the list does not jump back under the
                                // header.
                                if (scrollY >= popSHeight) {
                                    int itemSpacing = DensityUtils.dip2px(mContext, 40);
                                    mAutoRefreshLayout.setAdapterWithGridSpacing(postListAdapter, AutoRefreshLayout.Layout.Grid, 1, 1, itemSpacing);
                                    scrollY = popSHeight;
                                    forumSocailFilterbarFL.removeAllViews();
                                    forumSocailHeaderFilterbarFL.removeAllViews();
                                    forumSocailFilterbarFL.addView(forumSocailFilterbarView);
                                    forumSocailFilterbarView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int[] filterbarViewLocation = new int[2];
                                            forumSocailFilterbarView.getLocationOnScreen(filterbarViewLocation);
                                            int filterbarViewScreenLocationY = filterbarViewLocation[1];
                                            int distance = filterbarViewScreenLocationY - DensityUtils.dip2px(mContext, 50) - DensityUtils.getStatusBarHeight(mContext);
                                            // Once laid out, if the bar's measured distance still
                                            // exceeds 50dp plus the status bar, scrollY is moved
                                            // back by that distance.
                                            if ((distance) > (DensityUtils.dip2px(mContext, 50) + DensityUtils.getStatusBarHeight(mContext))) {
                                                scrollY = popSHeight - distance;
                                            }
                                        }
                                    });
                                } else {
                                    mAutoRefreshLayout.refreshData();
                                }
                            }
                        } else {
                            mAutoRefreshLayout.refreshData();
                        }
                    } else {
                        // A successful status with no body counts as no data on the first page and
                        // as the end of the list afterwards.
                        if (mPage == 0) {
                            mLoadDataView.showNoDataDefault();
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                    // Cleared only on this successful path; the error branches below leave selp as
                    // it was.
                    selp = false;
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    // A network error on the first page shows the empty view; on later pages only
                    // the load-more footer reports failure.
                    if (mPage == 0) {
                        mLoadDataView.showEmptyDefault();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    if (mPage == 0) {
                        // A non-null body on another status is shown as the message text.
                        if (responseData != null)
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                        else
                            mLoadDataView.showNoDataDefault();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
            // All-types reply: a non-empty list replaces the categories and rebuilds the pager; an
            // empty or non-list body leaves the old categories as they are.
            case 16737:
                if ("500".equalsIgnoreCase(status)) {
                    if (responseData != null && responseData instanceof List) {
                        List<AppForumCategoryEntity> allTypes = (List<AppForumCategoryEntity>) responseData;
                        if (allTypes != null && allTypes.size() > 0) {
                            forumCategoryList.clear();
                            forumCategoryList.addAll(allTypes);
                            showViewPagerData(forumCategoryList);
                            EventBus.getDefault().post(Constant.ForumConstant.FORUM_CATEGORY_UPDATE);
                            mAutoRefreshLayout.refreshData();
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            // Like-flag reply: each post whose id is in the returned ids gets good_flag 1; flags
            // are only set here, never cleared. The check is a nested loop over posts times ids.
            case 16739:
                if ("500".equalsIgnoreCase(status)) {
                    ForumLoginZanListBean bean = (ForumLoginZanListBean) responseData;
                    if (bean != null && bean.ids != null && bean.ids.size() > 0) {
                        for (int i = 0; i < forumBBsList.size(); i++) {
                            for (int j = 0; j < bean.ids.size(); j++) {
                                if (forumBBsList.get(i).id == bean.ids.get(j).id) {
                                    forumBBsList.get(i).good_flag = 1;
                                }
                            }
                        }
                    }
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 16659:
                cancelProgressDialog();
                // 500 点赞或取消点赞成功，504 已点过赞
                if ("500".equals(status)) {
                    // good_flag is read before it is changed: 0 means this request was a like, so
                    // the count goes up and the user is added; otherwise it was an unlike.
                    if (zanItem.good_flag == 0) {
                        zanItem.good_count = zanItem.good_count + 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanItem.good_flag = 1;
                        if (zanItem.goodlist == null) {
                            zanItem.goodlist = new ArrayList<>();
                        }
                        ForumRecentFansBean mBean = new ForumRecentFansBean();
                        mBean.id = mLoginBean.id;
                        mBean.nickName = mLoginBean.nickname;
                        // The current user goes to the front of the likers list, e.g. [A, B]
                        // becomes [me, A, B].
                        zanItem.goodlist.add(0, mBean);
                    } else {
                        zanItem.good_count = zanItem.good_count - 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanItem.good_flag = 0;
                        if (zanItem.goodlist != null) {
                            // Removes the first entry with the current user's id and breaks right
                            // away, so the list is never changed while the loop still walks it.
                            for (ForumRecentFansBean remoteBean : zanItem.goodlist) {
                                if (remoteBean.id.equals(mLoginBean.id)) {
                                    zanItem.goodlist.remove(remoteBean);
                                    break;
                                }
                            }
                        }
                    }
                    mAutoRefreshLayout.refreshData();
                } else if ("504".equalsIgnoreCase(status)) {
                    // Only the flag is set; the count and likers list stay as they are.
                    zanItem.good_flag = 1;
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    private void addStickView() {

        // Rebuilt from scratch on every page-0 reply that carries pinned posts, so rows never pile
        // up.
        stickLayout.removeAllViews();

        for (int i = 0; i < topBBsEntityList.size(); i++) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_forum_top_list_item, null);
            TextView stickTitleTextView = (TextView) linearLayout.findViewById(R.id.stick_title_tv);
            TextView stickFlagTextView = (TextView) linearLayout.findViewById(R.id.stick_flag_tv);
            stickTitleTextView.setText(topBBsEntityList.get(i).title);
            stickFlagTextView.setText("置顶");

            // The row carries its entity as its tag, so a single listener shape can read the post
            // back at click time.
            linearLayout.setTag(topBBsEntityList.get(i));

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ForumTopBBsEntity forumTopBBsEntity = (ForumTopBBsEntity) view.getTag();

                    // Pinned posts open with type id 0, unlike list posts, which pass their own
                    // type_id.
                    ForumDetailActivity.launcher(mContext, forumTopBBsEntity.id, 0);
                }
            });

            stickLayout.addView(linearLayout);

            // A 1dp divider in the item_divider colour is added after the row.
            if (i != topBBsEntityList.size()) {

                View divider = new View(mContext);
                PercentFrameLayout.LayoutParams layoutParams = new PercentFrameLayout.LayoutParams(PercentFrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 1));
                divider.setLayoutParams(layoutParams);
                divider.setBackgroundColor(mContext.getResources().getColor(R.color.item_divider));
                stickLayout.addView(divider);
            }
        }
    }

    private void setFilterTvTitle(String title) {
        if (filterTv != null) {
            filterTv.setText(title);
        }
    }

    private void showMenuPopwindow(View view) {
        // One menu entry per ForumOrderType value, in declaration order, with the enum value as
        // the item type.
        ForumOrderType[] values = ForumOrderType.values();
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        for (int i = 0; i < values.length; i++) {
            OMenuItem item = new OMenuItem();
            item.setType(values[i].getValue());
            item.setName(values[i].getLabel());
            menuItems.add(item);
        }
        MenuListPopWindow popFragment = new MenuListPopWindow(mActivity, menuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(final OMenuItem item, int position) {
                // A choice restarts at page 0 with selp set, so the reply replaces the posts but
                // leaves the header alone; the chosen type is kept for later refreshes and
                // load-mores.
                setFilterTvTitle(item.getName());
                showProgressDialog();
                mPage = 0;
                selp = true;
                orderType = item.getType();
                getBBsindex(mPage, item.getType());
                // Returning true reports the menu click as handled.
                return true;
            }
        }, false);
        popFragment.toggle(view);
    }

    /**
     * 点击排序条件时弹出排序菜单
     */
    private class FilterLoadDataListen implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showMenuPopwindow(view);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept so the delayed task and onResume can see the latest state.
        hind = hidden;
        if (hind) {
            // Release waits 200 ms and checks hind again, so a hide quickly followed by a show
            // releases nothing.
            mAutoRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hind) {
                        relaseResours();
                    }
                }
            }, 200);
        } else {
            // Showing again calls refreshData, which redraws the rows and their images.
            reloadResours();
        }
    }

    @Override
    public void relaseResours() {
        super.relaseResours();
        if (mAutoRefreshLayout != null) {
            RecyclerView.LayoutManager layoutManager = mAutoRefreshLayout.getRecyclerView().getLayoutManager();
            // Only rows now attached to the layout manager are walked; images in other holders are
            // not touched.
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View view = layoutManager.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view);
                if (viewHolder instanceof ForumPostListAdapter.VoteHolder) {
                    ForumPostListAdapter.VoteHolder voteholder = (ForumPostListAdapter.VoteHolder) mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view);
                    if (voteholder != null && voteholder.headImage != null) {
                        // Clearing bitmaps in visible vote and sport or theme rows drops the
                        // views' hold on them before the memory cache is cleared below.
                        voteholder.headImage.setImageBitmap(null);
                    }
                } else if (viewHolder instanceof ForumPostListAdapter.SportAndThemeHolder) {
                    ForumPostListAdapter.SportAndThemeHolder sportAndThemeHolder = (ForumPostListAdapter.SportAndThemeHolder) mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view);
                    if (sportAndThemeHolder != null) {
                        if (sportAndThemeHolder.headImage != null) {
                            sportAndThemeHolder.headImage.setImageBitmap(null);
                        }
                        if (sportAndThemeHolder.picGrid != null) {
                            int count = sportAndThemeHolder.picGrid.getChildCount();
                            for (int j = 0; j < count; j++) {
                                View childView = sportAndThemeHolder.picGrid.getChildAt(j);
                                ImageView headImage = (ImageView) childView.findViewById(R.id.item_img);
                                if (headImage != null) {
                                    headImage.setImageBitmap(null);
                                }
                            }
                        }
                    }
                }
            }
            BitmapManager.getInstance().clearMemoryCache(mContext);
        }
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        // Redraws the rows so the images cleared by relaseResours are loaded again.
        if (mAutoRefreshLayout != null)
            mAutoRefreshLayout.refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The carousel stops whenever the fragment is not in front.
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume while hidden leaves the carousel stopped.
        if (!hind)
            mCarouselAdPagerMode.startAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Carousel views are cleared before unregistering and unbinding, so the helper keeps no
        // views from this layout.
        mCarouselAdPagerMode.clearViews();
        EventBus.getDefault().unregister(this);
        mMainUnbinder.unbind();
    }

    /**
     * 点赞事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent mPostEvent) {
        if (mPostEvent != null && mPostEvent.getPayload() instanceof ForumDetailEntity) {
            ForumDetailEntity entity = (ForumDetailEntity) mPostEvent.getPayload();
            if (forumBBsList != null && forumBBsList.size() > 0) {
                for (int i = 0; i < forumBBsList.size(); i++) {
                    ForumBBsListBean listBean = forumBBsList.get(i);
                    // A post matches only when both the id and the type_id agree; only the first
                    // match is updated.
                    if ((listBean.id == entity.getId()) && (listBean.type_id == entity.getType_id())) {
                        listBean.goodlist = entity.getGoodlist();
                        listBean.good_flag = entity.getGood_flag();
                        listBean.good_count = entity.getGood_count();
                        mAutoRefreshLayout.refreshData();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 浏览数事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent mPostEvent) {
        if (mPostEvent != null && forumBBsList != null && forumBBsList.size() > 0) {
            for (int i = 0; i < forumBBsList.size(); i++) {
                if ((forumBBsList.get(i).id + "").equals(mPostEvent.getPostId())) {
                    // A count of 0 in the event keeps the current view count.
                    forumBBsList.get(i).click_count = mPostEvent.getClickCount() == 0 ? forumBBsList.get(i).click_count : mPostEvent.getClickCount();
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    @Override
    @OnClick({R.id.mMoveToTop})
    protected void widgetClick(View view) {
        super.widgetClick(view);
        // Only the back-to-top button is handled here; other ids go no further than the super
        // call.
        switch (view.getId()) {
            case R.id.mMoveToTop:
                movieToTop();
                break;
        }
    }

    /**
     * 登陆状态的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String state) {
        // This method receives every String posted on EventBus, so it ignores empty ones and acts
        // on just one value.
        if (StringUtils.isNullOrEmpty(state)) {
            return;
        }
        if (state.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            // The loading overlay stays until the next reply arrives, since dispatchNetResponse
            // hides it for any tag.
            mLoadDataView.showLoading();
            if (mLoginBean != null) {
                // When logged in, categories and like flags are fetched again; when logged out,
                // the list reloads from page 0 instead.
                getBBSTypeMethod();
                getForumBBSListFlagMethod();
            } else {
                mPage = 0;
                getBBsindex(mPage, orderType);
            }
        }

    }

    /**
     * 删除帖子后处理的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(ForumPostDeleteEvent deleteEvent) {
        if (deleteEvent == null) return;
        // An event with an empty forum id removes the post; any other event only lowers its
        // comment count.
        if (StringUtils.isNullOrEmpty(deleteEvent.getForumId())) {
            deleteEventDispose(deleteEvent, true);
        } else {
            deleteEventDispose(deleteEvent, false);
        }
    }

    /**
     * @param isDelete 是否删除帖子
     */
    private void deleteEventDispose(ForumPostDeleteEvent event, boolean isDelete) {
        if (forumBBsList != null && forumBBsList.size() > 0) {
            for (int i = 0; i < forumBBsList.size(); i++) {
                if (("" + forumBBsList.get(i).id).equals(event.getPostId())) {
                    if (isDelete) {
                        // Removing at i is fine because the loop breaks right after and never
                        // reads the shifted index.
                        forumBBsList.remove(i);
                    } else {
                        // Position 0 takes one comment off; any other position n takes n + 1 off,
                        // e.g. position 3 lowers 10 to 6.
                        forumBBsList.get(i).comment_count = (event.getPosition() == 0) ? forumBBsList.get(i).comment_count - 1 : forumBBsList.get(i).comment_count - event.getPosition() - 1;
                    }
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    /**
     * 回复事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent replyEvent) {
        if (replyEvent == null) return;
        if (forumBBsList != null && forumBBsList.size() > 0) {
            for (int i = 0; i < forumBBsList.size(); i++) {
                // The event's content is compared with the post id as a string.
                if (("" + forumBBsList.get(i).id).equals(replyEvent.getContent())) {
                    // Level 0 adds one comment; any other level removes one.
                    if (replyEvent.getLevel() == 0) {
                        forumBBsList.get(i).comment_count = forumBBsList.get(i).comment_count + 1;
                    } else {
                        forumBBsList.get(i).comment_count = forumBBsList.get(i).comment_count - 1;
                    }
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    /**
     * 所有分类事件返回处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllTypeChangeEvent(String allTypeChageEvent) {
        if (StringUtils.isNullOrEmpty(allTypeChageEvent)) return;
        // Only this constant triggers the all-types request; other strings are ignored.
        if (allTypeChageEvent.equalsIgnoreCase(Constant.ForumConstant.FORUM_ALL_TYPE_CHANGE)) {
            getBBSTypeMethod();
        }
    }

    /**
     * 关注事件返回处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoucsEvent(final ForumTypeFocusEvent focusChangeEvent) {

        // No pages means no pager adapter yet, so the method returns before touching it.
        if (pagerList == null || pagerList.size() <= 0) return;
        for (int i = 0; i < pagerList.size(); i++) {
            List<AppForumCategoryEntity> moduleData = pagerList.get(i);
            for (int j = 0; j < moduleData.size(); j++) {
                // The break leaves only the current page, so every page is still searched and each
                // match triggers its own notify.
                if (moduleData.get(j).id == focusChangeEvent.typeId) {
                    moduleData.get(j).focus = focusChangeEvent.focus;
                    moduleData.get(j).focus_count = focusChangeEvent.focusCount;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 显示公告和取消下次不提醒
     */
    private void showNoticeWindow(View view, final ForumTypeNoticeEntity forumTypeNoticeEntity) {
        if (forumTypeNoticeEntity == null) return;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_center_notice, null);
        // Full-screen and focusable; with outside touch off, only the remind control in this
        // method dismisses it.
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.update();
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popu_notice_anim_style);
        View popupWindow_view = contentView.findViewById(R.id.popupWindow_view);
        // The notice panel is set to half the screen height, e.g. 960 px on a 1920-pixel-high
        // screen.
        popupWindow_view.getLayoutParams().height = (int) (DensityUtils.getScreenHeight(mContext) / 2.0f);
        TextView noticeTextView = (TextView) contentView.findViewById(R.id.notice_tv);
        noticeTextView.setText(forumTypeNoticeEntity.getContent());
        contentView.findViewById(R.id.remind_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores a flag under the notice id, which the page-0 reply checks, so the same
                // notice is not shown again.
                SkinSharePreferenceUtils.getInstance(mContext).putFlag("0", forumTypeNoticeEntity.getId() + "");
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Centered over the list view passed in, which gives the popup a window token to attach
        // to.
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
