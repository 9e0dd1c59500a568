/*
 * Shows a forum home screen: a pull-to-refresh post list whose header holds category shortcuts,
 * pinned posts, activity entries and, in one layout, a three-picture row and an ad carousel.
 * onActivityCreated picks one of two header layouts by ConfigTypeUtils.getBbsTemplate2(), builds
 * the post adapter and requests the index. Every network result comes back through
 * dispatchNetResponse, which routes it by response tag to setIndexData, setLoadData or like
 * handling. Those share mPage, mTypeId, forumBBsList and the load-more state of
 * mAutoRefreshLayout. EventBus subscribers, registered in inflaterView and removed in
 * onDestroyView, patch forumBBsList entries in place when replies, views, likes, deletes or login
 * changes happen on other screens.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMainStickAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopTitleModuleAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.ForumSelectTypeCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsAdBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumLoginZanListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopBBsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeNoticeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.ForumTitleItemCickListener;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinSharePreferenceUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyGridView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.percent.PercentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment nested in a parent that receives category selections; the base class supplies the
 * view inflation hook, click routing to widgetClick, progress dialogs and the network callback.
 */
public class ForumMainFragment extends BaseFragment {

    private View mParentView;
    /**
     * True while the "all" category (id 0) is selected; it decides whether the post adapter shows
     * type names and whether pinned posts are drawn.
     */
    private boolean isShowFrom = true;
    private AutoRefreshLayout mAutoRefreshLayout;

    /**
     * Zero-based page of the next list request; 0 means the next response replaces forumBBsList,
     * and it only advances when a page returns at least 10 posts.
     */
    private int mPage = 0;
    /**
     * Null or "0" makes pullDown request the index; any other value is the numeric category id
     * used by getBBsList.
     */
    private String mTypeId;

    private RelativeLayout mTopTitleModuleLayout;
    private ImageView mModulePicture_1;
    private ImageView mModulePicture_2;
    private ImageView mModulePicture_3;

    private ForumPostListAdapter postListAdapter;

    private RelativeLayout forumOneshopLayout;
    private RelativeLayout forumCitySportLayout;
    private LinearLayout stickLayout;//置顶

    private MyGridView myGridView;
    private ForumMainStickAdapter stickAdapter;
    /**
     * One list object handed to whichever category adapter the layout uses, so it is always
     * refilled in place (clear then add) rather than replaced.
     */
    private List<AppForumCategoryEntity> categoryList;

    /**
     * The parent fragment cast in initData; it stays null when this fragment is not nested, and
     * selectTitleGetData checks for that.
     */
    private ForumSelectTypeCallBack indexForumNewFragment;
    private ForumTopTitleModuleAdapter mTopTitleModuleAdapter;

    private LinearLayout adPictureLayout;
    private View headerView, dividerOne, dividerTwo, dividerTop, adDivider, dividerBottom;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    /**
     * Carousel ads kept from the latest index response; initPublicModule reads this field rather
     * than a parameter.
     */
    private List<AppAdvEntity> forumAdList;
    private List<ForumTopBBsEntity> topBBsEntityList;
    /**
     * Backing list of postListAdapter; responses and event handlers mutate it directly and then
     * call refreshData.
     */
    private List<ForumBBsListBean> forumBBsList;

    private ImageView goToTopIv;
    private ImageView searchIv;

    private LoadDataView loadDataView;
    private LinearLayout mThreePictureLayout;

    private LoginBean mLoginBean;
    /**
     * The post whose like toggle is in flight; the like response handler changes its count, flag
     * and liker list.
     */
    private ForumBBsListBean zanItem;//点赞

    /**
     * For a 1080 px screen at density 3, 20 dp is 60 px, so each picture is (1080 - 60) / 3 = 340
     * px wide.
     */
    private int threeWidth;

    /**
     * Keeps a 200:140 ratio, so a 340 px width gives 340 * 140 / 200 = 238 px.
     */
    private int threeHeight;
    private Context mContext;
    /**
     * Currently chosen category; null or id 0 is treated as "all" when the index response decides
     * header visibility.
     */
    private AppForumCategoryEntity selEntity;
    private final Handler mHandler = new Handler();
    /**
     * Scroll distance past which the back-to-top button appears, set to 1.5 screen heights in
     * addHeaderView.
     */
    private int mMaxHeight = 0;
    /**
     * Net vertical offset summed from scroll deltas; reset to 0 whenever the list is moved back to
     * the top.
     */
    private int scrollHeight = 0;
    /**
     * Set to 0 when the application already holds cached categories and 1 when it does not;
     * getBBsindex passes it to the index request.
     */
    private int typeFetch;


    /**
     * 初始化
     *
     * @param bundle
     * @return
     */
    public static ForumMainFragment newInstance(Bundle bundle) {
        ForumMainFragment newIndexFragment = new ForumMainFragment();
        newIndexFragment.setArguments(bundle);
        return newIndexFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The popup notice and every findViewById below hang off this root view.
        mParentView = inflater.inflate(R.layout.fragment_forum_layout, container, false);
        mAutoRefreshLayout = (AutoRefreshLayout) mParentView.findViewById(R.id.auto_refresh_layout);
        loadDataView = (LoadDataView) mParentView.findViewById(R.id.ld_view);
        // On a failed load the user can tap to retry; it shows the spinner and always retries the
        // index request, not the category list.
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                loadDataView.showLoading();
                getBBsindex();
            }
        });
        goToTopIv = (ImageView) mParentView.findViewById(R.id.forumList_toTopIv);
        searchIv = (ImageView) mParentView.findViewById(R.id.forum_searchIv);
        // The fragment itself is the listener, so both clicks arrive in widgetClick and are told
        // apart by view id.
        searchIv.setOnClickListener(this);
        goToTopIv.setOnClickListener(this);
        mContext = mParentView.getContext();
        // Registered once per view creation and paired with the unregister in onDestroyView, so
        // subscriber methods only run while the view exists.
        EventBus.getDefault().register(this);
        return mParentView;
    }

    @Override
    protected void initData() {
        // Runs before onActivityCreated builds the header, so selectTitleGetData can already
        // notify the parent.
        indexForumNewFragment = (ForumSelectTypeCallBack) getParentFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置刷新模式
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);

        // Looked up in both layouts but only made visible by initModule_2.
        mTopTitleModuleLayout = (RelativeLayout) mParentView.findViewById(R.id.forum_mode2_topRl);
        // The same configuration check is repeated in setIndexData, hasForumCategory and
        // saveForumCategory, so all of them pick the same layout path.
        if (ConfigTypeUtils.getBbsTemplate2() == 2) {
            initModule_2();
        } else {
            initModule_1();
        }
        // Module setup must run before getBBsindex because hasForumCategory, called from it, sets
        // typeFetch, which the index request sends.
        initPost();
        loadDataView.showLoading();
        getBBsindex();
    }

    //初始化头部视图
    private void addHeaderView(View headerView) {
        forumOneshopLayout = (RelativeLayout) headerView.findViewById(R.id.activityComment);
        // Initial visibility from configuration only; setIndexData later also requires the
        // response's one_flag to be nonzero.
        if (ConfigTypeUtils.getOneyuanFlag() == 0) {
            forumOneshopLayout.setVisibility(View.GONE);
        } else {
            forumOneshopLayout.setVisibility(View.VISIBLE);
        }
        forumCitySportLayout = (RelativeLayout) headerView.findViewById(R.id.activitySport);
        stickLayout = (LinearLayout) headerView.findViewById(R.id.forum_main_stickLayout);


        // Created here so it exists in both layouts before setIndexData copies pinned posts into
        // it.
        topBBsEntityList = new ArrayList<ForumTopBBsEntity>();
        // Pull-down recomputes typeFetch from the cache and restarts at page 0; load-more always
        // goes through getBBsList with the current mTypeId and mPage, even in the "all" category.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                hasGetForumCategory();
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getBBsList();
            }
        });
        // For a 1920 px screen the button appears after scrolling 2880 px.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive scrolling down and negative scrolling up, so the sum follows the
                // net distance from the top.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    goToTopIv.setVisibility(View.VISIBLE);
                } else {
                    goToTopIv.setVisibility(View.GONE);
                }

            }
        });


        forumOneshopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, OneShoppingCommentActivity.class);
            }
        });
        forumCitySportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, ForumSportActivity.class);
            }
        });
    }

    private void initModule_1() {
        // Mode 1 header: a category grid plus the shared activity entries and pinned area.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.forum_main_header_view, null);
        // The header is attached first so addHeaderView can find its children and install the
        // refresh and scroll listeners.
        mAutoRefreshLayout.setHeaderView(headerView);
        myGridView = (MyGridView) headerView.findViewById(R.id.forum_main_gridView);
        addHeaderView(headerView);
        // Created before hasForumCategory fills it from the cache and before the adapter is built
        // around the same list object.
        categoryList = new ArrayList<AppForumCategoryEntity>();
        hasForumCategory();


        // Each grid cell is given half the screen width.
        stickAdapter = new ForumMainStickAdapter(mContext, categoryList, BaseApplication.screenWidth / 2);
        myGridView.setAdapter(stickAdapter);

    }

    private void initModule_2() {
        // Mode 2 header: adds the three-picture row, dividers and carousel; the category bar lives
        // outside the header in a fixed horizontal RecyclerView.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.forum_main_header_mode2_view, null);
        mAutoRefreshLayout.setHeaderView(headerView);
        mTopTitleModuleLayout.setVisibility(View.VISIBLE);
        RecyclerView mTopTitleRecyclerView = (RecyclerView) mParentView.findViewById(R.id.forum_mode2_topRecyclerView);
        ImageView forumAllTypeIv = (ImageView) mParentView.findViewById(R.id.forum_mode2_AllTypeIv);
        addHeaderView(headerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppcation);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopTitleRecyclerView.setHasFixedSize(false);
        mTopTitleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTopTitleRecyclerView.setLayoutManager(linearLayoutManager);

        categoryList = new ArrayList<>();
        hasForumCategory();
        // Five titles fit across the bar: for a 1080 px screen at density 3, (1080 - 150) / 5 =
        // 186 px per title.
        mTopTitleModuleAdapter = new ForumTopTitleModuleAdapter(categoryList, (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 50f)) / 5);
        mTopTitleRecyclerView.setAdapter(mTopTitleModuleAdapter);

        // Data loading is started before the highlight moves, so the selected entity and request
        // state change even if redrawing the bar fails.
        mTopTitleModuleAdapter.setItemClickListener(new ForumTitleItemCickListener() {
            @Override
            public void onTitleItemClick(int position) {
                selectTitleGetData(position);
                mTopTitleModuleAdapter.setSelectedPosition(position);
            }
        });
        forumAllTypeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon beside the bar opens a screen listing every category.
                ForumMainGZAllTypeActivity.launcher(mContext);
            }
        });


        mThreePictureLayout = (LinearLayout) headerView.findViewById(R.id.threePictureLayout);
        mModulePicture_2 = (ImageView) headerView.findViewById(R.id.modulePucture_2);
        mModulePicture_1 = (ImageView) headerView.findViewById(R.id.modulePucture_1);
        mModulePicture_3 = (ImageView) headerView.findViewById(R.id.modulePucture_3);
        dividerOne = headerView.findViewById(R.id.f_divider_1);
        dividerTwo = headerView.findViewById(R.id.f_divider_2);
        dividerTop = headerView.findViewById(R.id.f_divider_top);
        adDivider = headerView.findViewById(R.id.f_divider_3);
        dividerBottom = headerView.findViewById(R.id.f_divider_bottom);

        adPictureLayout = (LinearLayout) headerView.findViewById(R.id.adPictureLayout);
        // The carousel is bound to views inside the header, so it only exists in mode 2 and stays
        // null in mode 1.
        mCarouselAdPagerMode = new CarouselAdPagerMode(headerView);

        threeWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20)) / 3;
        threeHeight = (int) (threeWidth * 140f / 200f);
        // Only the row height is fixed; each picture gets the computed width and the row's own
        // layout places them.
        mThreePictureLayout.getLayoutParams().height = threeHeight;

        mModulePicture_2.getLayoutParams().width = threeWidth;
        mModulePicture_1.getLayoutParams().width = threeWidth;
        mModulePicture_3.getLayoutParams().width = threeWidth;
    }

    private void initPost() {
        forumBBsList = new ArrayList<ForumBBsListBean>();
        // Post thumbnails: three per row with 30 dp taken out, e.g. (1080 - 90) / 3 = 330 px.
        int imageWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        // The adapter shares forumBBsList, so list changes only show after refreshData.
        postListAdapter = new ForumPostListAdapter(mContext, forumBBsList, imageWidth, false);
        mAutoRefreshLayout.setAdapter(postListAdapter);
        postListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                // The position given by the adapter is used directly as an index into
                // forumBBsList.
                ForumBBsListBean item = forumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, item.id + "", item.type_id);
            }
        });
        postListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                ForumMyHomePageActivity.launchActivity(mContext, forumBBsList.get(position).userid);
            }
        });
        postListAdapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean item) {
                // The like request only runs once the user is logged in; the login bean is kept
                // for the response handler, which adds or removes this user in the liker list.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        zanItem = item;//保存那一条点赞的item。以方便刷新列表
                        showProgressDialog("点赞中...");
                        // The last argument flips the current state: a post with good_flag 1 sends
                        // 0, any other value sends 1.
                        focusForum(mLoginBean.id, item.id, item.good_flag == 1 ? 0 : 1);
                    }
                });
            }

            @Override
            public void onCancelZanClick(ForumBBsListBean item) {
                // This callback sends no request; it opens the liker list screen for the post id.
                ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(item.id));
            }
        });
    }

    /**
     * Keeps the index and the whole ad list so the click reads the ad's current mapping and title
     * at tap time.
     */
    private class OnThreePictureListener implements View.OnClickListener {
        private int index;
        private List<ForumBBsAdBean> adList;

        public OnThreePictureListener(int index, List<ForumBBsAdBean> adList) {
            this.adList = adList;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            PublicMappingEntity mapping = adList.get(index).getMapping();
            MappingUtils.navigateByPublicMapping(mContext, adList.get(index).getTitle(), mapping);
        }
    }

    /**
     * Only called in mode 2, where the pictures, dividers and carousel exist; up to three ads fill
     * the fixed slots and any beyond index 2 match no case.
     */
    private void initPublicModule(List<ForumBBsAdBean> list) {
        BitmapManager bitmapManager = BitmapManager.getInstance();
        if (list != null && list.size() > 0) {
            dividerTop.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            mThreePictureLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        bitmapManager.displayImage(mContext, mModulePicture_1, null, list.get(i).getImageUrl(), null, null, threeWidth, threeHeight, null);
                        mModulePicture_1.setOnClickListener(new OnThreePictureListener(i, list));
                        break;
                    case 1:
                        // The divider before the second and third pictures is only shown once an
                        // ad exists for that slot.
                        dividerOne.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(mContext, mModulePicture_2, null, list.get(i).getImageUrl(), null, null, threeWidth, threeHeight, null);
                        mModulePicture_2.setOnClickListener(new OnThreePictureListener(i, list));
                        break;
                    case 2:
                        dividerTwo.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(mContext, mModulePicture_3, null, list.get(i).getImageUrl(), null, null, threeWidth, threeHeight, null);
                        mModulePicture_3.setOnClickListener(new OnThreePictureListener(i, list));
                        break;
                }

            }
        } else {
            dividerTop.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
            mThreePictureLayout.setVisibility(View.GONE);
        }
        // Reads the field set by setIndexData just before this call; no ads hides the carousel and
        // its divider.
        if (forumAdList != null && forumAdList.size() > 0) {
            mCarouselAdPagerMode.setAds(forumAdList);
        } else {
            mCarouselAdPagerMode.hide();
            adDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Null in mode 1, where no carousel is built.
        if (mCarouselAdPagerMode != null) {
            mCarouselAdPagerMode.stopAutoScroll();
        }
        relaseResours();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCarouselAdPagerMode != null) {
            mCarouselAdPagerMode.startAutoScroll();
        }
        reloadResours();
    }

    @Override
    public void relaseResours() {
        super.relaseResours();
        // Only mode 1 has the grid; each visible cell's image gets tagUrl set to true and its
        // bitmap dropped while the fragment is paused.
        if (myGridView != null) {
            for (int i = 0; i < myGridView.getChildCount(); i++) {
                View child = myGridView.getChildAt(i);
                ImageView imageView = (ImageView) child.findViewById(R.id.forumMainItemIv);
                if (imageView != null) {
                    imageView.setTag(R.id.tagUrl, true);
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        if (myGridView != null) {
            for (int i = 0; i < myGridView.getChildCount(); i++) {
                View child = myGridView.getChildAt(i);
                ImageView imageView = (ImageView) child.findViewById(R.id.forumMainItemIv);
                if (imageView != null) {
                    // Clears the tag set in relaseResours, then notifies the adapter so the grid
                    // redraws its images.
                    imageView.setTag(R.id.tagUrl, null);
                }
            }
            ForumMainStickAdapter stickAdapter = (ForumMainStickAdapter) myGridView.getAdapter();
            if (stickAdapter != null) {
                stickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCarouselAdPagerMode != null) {
            mCarouselAdPagerMode.clearViews();
        }
        // Matches the register in inflaterView; events posted after this no longer reach the list.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgressDialog() {
        // Replaces the dialog with the in-page loading view; the overload taking a message string,
        // used for likes, is not overridden here.
        loadDataView.showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent replyEvent) {
        if (replyEvent == null || forumBBsList == null || forumBBsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < forumBBsList.size(); i++) {
            if (("" + forumBBsList.get(i).id).equals(replyEvent.getContent())) {
                if (replyEvent.getLevel() == 0) {
                    forumBBsList.get(i).comment_count++;
                } else {
                    forumBBsList.get(i).comment_count--;
                }
                mAutoRefreshLayout.refreshData();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(ForumPostDeleteEvent deleteEvent) {
        // An empty forum id means the post itself was deleted; otherwise only a reply was removed
        // and the comment count is adjusted.
        if (deleteEvent != null) {
            if (StringUtils.isNullOrEmpty(deleteEvent.getForumId())) {
                deleteEventDispose(deleteEvent, true);
            } else {
                deleteEventDispose(deleteEvent, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent sayEvent) {
        if (sayEvent == null || forumBBsList == null || forumBBsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < forumBBsList.size(); i++) {
            if (("" + forumBBsList.get(i).id).equals(sayEvent.getPostId())) {
                // A click count of 0 in the event keeps the existing value instead of resetting
                // it.
                forumBBsList.get(i).click_count = sayEvent.getClickCount() == 0 ? forumBBsList.get(i).click_count : sayEvent.getClickCount();
                mAutoRefreshLayout.refreshData();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent forumZanEvent) {
        // Only events whose payload is a post detail are used; a post must match on both id and
        // type id to take its like list, flag and count.
        if (forumZanEvent == null || !(forumZanEvent.getPayload() instanceof ForumDetailEntity)) {
            return;
        }
        ForumDetailEntity forumDetailBean = (ForumDetailEntity) forumZanEvent.getPayload();
        if (forumBBsList == null || forumBBsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < forumBBsList.size(); i++) {
            ForumBBsListBean listBean = forumBBsList.get(i);
            if (listBean.id == forumDetailBean.getId() && listBean.type_id == forumDetailBean.getType_id()) {
                listBean.goodlist = forumDetailBean.getGoodlist();
                listBean.good_flag = forumDetailBean.getGood_flag();
                listBean.good_count = forumDetailBean.getGood_count();
                mAutoRefreshLayout.refreshData();
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String tag) {
        if (!StringUtils.isNullOrEmpty(tag)
                && tag.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mLoginBean != null) {
                getForumBBSListFlagMethod();
            } else {
                loadDataView.showLoading();
                mPage = 0;
                getBBsindex();
            }
        }

    }


    /**
     * Removing inside the loop is followed by break, so the shifted indices are never visited.
     */
    private void deleteEventDispose(ForumPostDeleteEvent deleteEvent, boolean deleteFlag) {
        if (forumBBsList == null || forumBBsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < forumBBsList.size(); i++) {
            if (("" + forumBBsList.get(i).id).equals(deleteEvent.getPostId())) {
                if (deleteFlag) {//deleteFlag 为true则是帖子详情删除事件
                    forumBBsList.remove(i);
                } else {//获取评论回复的position。position=0时为一级回复,修改回复总条数
                    // A position of 0 removes one comment; any other position p removes p + 1,
                    // e.g. count 10 with position 3 becomes 6.
                    forumBBsList.get(i).comment_count =
                            deleteEvent.getPosition() == 0 ? (forumBBsList.get(i).comment_count - 1) : (forumBBsList.get(i).comment_count - deleteEvent.getPosition() - 1);
                }
                mAutoRefreshLayout.refreshData();
                break;
            }
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.forum_searchIv:
                IntentUtils.startActivityClearTop(mContext, ForumSearchPostActivity.class);
                break;
            case R.id.forumList_toTopIv:
                // Resets the scroll sum together with the jump so the button threshold counts from
                // the top again.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                goToTopIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles an index result: categories, header modules and pinned posts are updated, then the
     * post page is merged into forumBBsList exactly as in setLoadData.
     */
    private void setIndexData(final ForumBBsIndexBean bbsLists) {
        if (bbsLists != null) {
            postListAdapter.setShowTypeName(isShowFrom);
            //存栏目数据。判空，有栏目数据则存起来
            saveForumCategory(bbsLists.type);
            // Stored before initPublicModule, which reads the field for the carousel.
            forumAdList = bbsLists.aadlist;
            //三图及轮播广告
            if (ConfigTypeUtils.getBbsTemplate2() == 2) {
                initPublicModule(bbsLists.badlist);
            }
            //页数为零时，数据通知处理
            if (mPage == 0) {
                //选中栏目id为0的情况
                if (selEntity == null || selEntity.getId() == 0) {
                    // Activity entry visibility follows the response's act_flag, only for the
                    // first page and only in the "all" category.
                    if (bbsLists.act_flag == 0) {
                        forumCitySportLayout.setVisibility(View.GONE);
                    } else {
                        forumCitySportLayout.setVisibility(View.VISIBLE);
                    }
                    // The one-shop entry needs both the configuration flag and the response's
                    // one_flag to be nonzero.
                    if (ConfigTypeUtils.getOneyuanFlag() == 0 || bbsLists.one_flag == 0) {
                        forumOneshopLayout.setVisibility(View.GONE);
                    } else {
                        forumOneshopLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    forumCitySportLayout.setVisibility(View.GONE);
                    forumOneshopLayout.setVisibility(View.GONE);
                }
                /**公告提示*/
                if (bbsLists.notice != null
                        && !StringUtils.isNullOrEmpty(bbsLists.notice.getId())
                        && !StringUtils.isNullOrEmpty(bbsLists.notice.getContent())
                        && !SkinSharePreferenceUtils.getInstance(mContext).getFlag("0", bbsLists.notice.getId() + "")) {
                    // The notice shows only when it has an id and content and no flag is yet
                    // stored under its id; the confirm button stores that flag, so each notice id
                    // appears once.
                    showNoticeWindow(mAutoRefreshLayout, bbsLists.notice);
                }
            }
            // A null pinned list leaves the previous pinned posts in place; a nonempty category
            // choice clears the views instead of drawing them.
            if (bbsLists.topbbs != null) {
                topBBsEntityList.clear();
                topBBsEntityList.addAll(bbsLists.topbbs);
                if (isShowFrom) {
                    addStickView();//置顶帖子
                } else {
                    stickLayout.removeAllViews();
                }
            }
            // Cleared only for the first page so load-more pages append.
            if (mPage == 0) {
                forumBBsList.clear();
            }
            List<ForumBBsListBean> bbsListList = bbsLists.bbslist;
            if (bbsListList != null && bbsListList.size() > 0) {
                forumBBsList.addAll(bbsLists.bbslist);
            }
            mAutoRefreshLayout.refreshData();
            moveToTop();
            // A full page is taken as 10 posts: 10 items move mPage from 0 to 1 and re-enable
            // load-more, while 7 items mark the end.
            if (bbsListList != null && bbsListList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {//无下一页
                mAutoRefreshLayout.setLoadNoMore();
            }
        } else {
            // A null result shows the empty view on the first page and marks load-more failed.
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }
    }


    private void selectTitleGetData(int titlePosition) {

        if (indexForumNewFragment != null) {
            // The parent hears of the selection before any request is sent.
            indexForumNewFragment.onSelectTypeListener(categoryList.get(titlePosition));
        }

        AppForumCategoryEntity categoryEntity = categoryList.get(titlePosition);
        selEntity = categoryEntity;
        showProgressDialog();
        // Category id 0 means "all": it restores the ad row, activity entries and type-name
        // display and reloads through the index request.
        if (categoryEntity.getId() == 0) {
            mTypeId = "0";
            mPage = 0;
            if (adPictureLayout != null) {
                adPictureLayout.setVisibility(View.VISIBLE);
            }
            if (ConfigTypeUtils.getOneyuanFlag() == 0) {
                forumOneshopLayout.setVisibility(View.GONE);
            } else {
                forumOneshopLayout.setVisibility(View.VISIBLE);
            }
            forumCitySportLayout.setVisibility(View.VISIBLE);
            isShowFrom = true;
            getBBsindex();
        } else {//其他板块
            // Any other category hides the ads, activity entries and pinned posts and loads that
            // category's list from page 0.
            isShowFrom = false;
            mTypeId = categoryEntity.getId() + "";
            if (adPictureLayout != null) {
                adPictureLayout.setVisibility(View.GONE);
            }
            forumOneshopLayout.setVisibility(View.GONE);
            forumCitySportLayout.setVisibility(View.GONE);
            mPage = 0;
            if (stickLayout != null) {
                stickLayout.removeAllViews();
            }
            getBBsList();
        }
    }


    private void pullDown() {
        mPage = 0;
        // mTypeId is only ever set to "0" or a numeric id, so valueOf parses it.
        if (StringUtils.isNullOrEmpty(mTypeId) || Integer.valueOf(mTypeId) == 0) {
            getBBsindex();
        } else {
            getBBsList();
        }
    }

    private void loadFailure() {
        // Later pages keep their loaded posts and rely on setLoadFailed instead of the empty view.
        if (mPage == 0) {
            loadDataView.showEmptyDefault();
        }
    }

    private void addStickView() {
        // Rebuilt from scratch on each call; a 1 dp divider goes between items but not after the
        // last, so 3 pinned posts give 5 children.
        stickLayout.removeAllViews();
        for (int i = 0; i < topBBsEntityList.size(); i++) {
            LinearLayout stickItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.forum_main_stick_item_view, null);
            TextView titleTv = (TextView) stickItemView.findViewById(R.id.itemTitleTv);
            TextView stickTagTv = (TextView) stickItemView.findViewById(R.id.stickTagTv);
            titleTv.setText(topBBsEntityList.get(i).title);
            stickTagTv.setText("置顶");

            stickItemView.setTag(topBBsEntityList.get(i));
            stickItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumTopBBsEntity topItem = (ForumTopBBsEntity) v.getTag();
                    // Pinned posts open with a type id of 0, since the pinned entity carries no
                    // type here.
                    ForumDetailActivity.launcher(mContext, topItem.id, 0);
                }
            });
            stickLayout.addView(stickItemView);
            if (i != topBBsEntityList.size() - 1) {
                View view = new View(mContext);
                view.setLayoutParams(new PercentFrameLayout.LayoutParams(PercentFrameLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(mContext, 1)));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
                stickLayout.addView(view);
            }
        }
    }

    /**
     * IndexBBS主请求
     */
    private void getBBsindex() {
        // Sends typeFetch with fixed other arguments and no page, so an index result always counts
        // as a fresh first page in setIndexData.
        ForumRequestHelper.bbsindex(this, typeFetch, 0, 1);
    }

    /**
     * 申请，取消点赞请求
     */
    private void focusForum(String userId, int bbsId, int doType) {
        // The helper takes the post id before the user id.
        ForumRequestHelper.bbsForumGood(this, bbsId, userId, doType);
    }

    /**
     * 获取articles请求
     */
    private void getBBsList() {
        // Uses the current category and page; the result arrives in dispatchNetResponse and goes
        // to setLoadData.
        ForumRequestHelper.bbsforumlist(this, mTypeId, mPage, 0);
    }

    /**
     * 读取缓存的栏目数据并设置栏目显示
     *
     */
    private void hasForumCategory() {
        // With cached categories it fills categoryList for the active layout and sets typeFetch to
        // 0; without them it leaves the list empty and sets typeFetch to 1.
        HomeResultBean mHomeResultBean = mAppcation.getHomeResult();
        if (mHomeResultBean != null && mHomeResultBean.getmForumCategory() != null && mHomeResultBean.getmForumCategory().size() > 0) {
            List<AppForumCategoryEntity> categoryEntities = mHomeResultBean.getmForumCategory();
            typeFetch = 0;
            if (ConfigTypeUtils.getBbsTemplate2() == 2) {
                setMode2TypeData(categoryEntities);
            } else {
                setMode1TypeData(categoryEntities);
            }
        } else {
            typeFetch = 1;
        }
    }


    /**
     * 有缓存数据的情况
     *
     */
    private void hasGetForumCategory() {
        // Same cache check as hasForumCategory but leaves categoryList untouched; used before a
        // pull-down refresh.
        HomeResultBean mHomeResultBean = mAppcation.getHomeResult();
        if (mHomeResultBean != null && mHomeResultBean.getmForumCategory() != null && mHomeResultBean.getmForumCategory().size() > 0) {
            typeFetch = 0;
        } else {
            typeFetch = 1;
        }
    }

    /**
     * 第一个模板的数据展示设置
     *
     */
    private void setMode1TypeData(List<AppForumCategoryEntity> categoryEntities) {
        // Entry 0 is moved last only when there are more than 7: 10 entries give indices 1 to 5
        // then 0 (6 cells); 7 entries give 1 to 6 and entry 0 is left out.
        if (categoryEntities != null) {
            if (categoryEntities.size() > 7) {
                for (int i = 1; i < 6; i++) {
                    categoryList.add(categoryEntities.get(i));
                }
                categoryList.add(categoryEntities.get(0));//第0项放在最后
            } else {
                for (int i = 1; i < categoryEntities.size(); i++) {
                    categoryList.add(categoryEntities.get(i));
                }
            }
        }
    }

    /**
     *第2个模板的数据展示设置
     *
     */
    private void setMode2TypeData(List<AppForumCategoryEntity> categoryEntities) {
        // Mode 2 shows every category in order; the first becomes the selection only if nothing
        // was selected yet.
        categoryList.addAll(categoryEntities);
        if (selEntity == null && !categoryEntities.isEmpty()) {
            selEntity = categoryList.get(0);//默认选中第一项
        }
    }


    /**
     * 保存栏目数据并刷新栏目显示
     *
     */
    private void saveForumCategory(List<AppForumCategoryEntity> categoryEntities) {
        // Only a first-page result refreshes categories, so load-more pages cannot reorder the bar
        // or grid.
        if (mPage == 0) {
            HomeResultBean mHomeResultBean = mAppcation.getHomeResult();
            if (mHomeResultBean != null && categoryEntities != null && categoryEntities.size() > 0) {
                // Overwrites the application cache so later hasForumCategory and
                // hasGetForumCategory calls find it and send typeFetch 0.
                mHomeResultBean.setmForumCategory(categoryEntities);
                postListAdapter.setCategories(categoryEntities);//text 取帖子的类型名称
                EventBus.getDefault().post(Constant.ForumConstant.FORUM_CATEGORY_UPDATE);

                typeFetch = 0;
                // Cleared before refilling so repeated index loads do not duplicate categories.
                categoryList.clear();
                if (ConfigTypeUtils.getBbsTemplate2() == 2) {
                    setMode2TypeData(categoryEntities);
                    mTopTitleModuleAdapter.notifyDataSetChanged();
                } else {
                    setMode1TypeData(categoryEntities);
                    stickAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles a category list result: page 0 replaces forumBBsList, later pages append, and the
     * page counter follows the same 10-post rule as setIndexData.
     */
    private void setLoadData(List<ForumBBsListBean> bbsList) {
        if (bbsList != null) {
            postListAdapter.setShowTypeName(isShowFrom);
            if (mPage == 0) {
                forumBBsList.clear();
            }
            // Scheduled before the posts are added, but the scroll runs 400 ms later, after
            // refreshData below.
            moveToTop();
            if (bbsList != null && bbsList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            if (bbsList != null && bbsList.size() > 0) {
                forumBBsList.addAll(bbsList);
            } else {
                // Checked after the page counter update; an empty page never advances it, so this
                // only shows the no-data view on the first page.
                if (mPage == 0) {
                    loadDataView.showNoDataDefault();
                }
            }
            mAutoRefreshLayout.refreshData();
        } else {
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    private void moveToTop() {
        // Only a first page scrolls back; the delay lets the adapter redraw before the jump, and
        // the scroll sum and button are reset with it.
        if (mPage == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAutoRefreshLayout.scrollToPosition(0);
                    scrollHeight = 0;
                    goToTopIv.setVisibility(View.GONE);
                }
            }, 400);

        }

    }


    private void showNoticeWindow(View parent, final ForumTypeNoticeEntity noticeEntity) {
        if (noticeEntity != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.linzb_forum_notice_view, null);
            // A full-screen focusable popup; outside touches do not dismiss it, so the confirm
            // button is the way out.
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.update();
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.forum_detail_stickWindowAnim);
            View contentBgLayout = view.findViewById(R.id.forum_notice_contentLayout);
            // The content area is half the screen height.
            contentBgLayout.getLayoutParams().height = (int) (DensityUtils.getScreenHeight(mContext) / 2f);
            TextView contentTv = (TextView) view.findViewById(R.id.forum_notice_contentTv);
            contentTv.setText(noticeEntity.getContent());
            view.findViewById(R.id.forum_notice_iKnow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the flag checked in setIndexData before dismissing, so the same
                    // notice id is not shown again.
                    SkinSharePreferenceUtils.getInstance(mContext).putFlag("0", noticeEntity.getId() + "");
                    popupWindow.dismiss();
                }
            });


            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);//popu获取焦点
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Centered over the list view passed in by setIndexData.
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    //处理网络请求结果
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Each branch is keyed by the response tag the request helper attaches; status "500" is
        // the branch that applies data, "-1" shows the network toast, and any other status shows
        // the server message.
        switch (responseTag) {
            case 16386:
                // The refresh indicator and dialog are cleared on every outcome so a failed load
                // cannot leave them spinning.
                mAutoRefreshLayout.finishRefresh();
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof List) {
                        // This tag carries a list of posts, passed to setLoadData.
                        List<ForumBBsListBean> bbsList = (List<ForumBBsListBean>) responseData;
                        loadDataView.hide();
                        setLoadData(bbsList);
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 16385:
                mAutoRefreshLayout.finishRefresh();
                cancelProgressDialog();
                if (status.equals("500")) {
                    // This tag carries an index bean, passed to setIndexData; any other payload
                    // counts as a failure.
                    if (responseData != null && responseData instanceof ForumBBsIndexBean) {
                        //数据类型实例是ForumBBsIndexBean的实例backData
                        ForumBBsIndexBean bbsLists = (ForumBBsIndexBean) responseData;
                        loadDataView.hide();
                        setIndexData(bbsLists);
                    } else {//否则加载失败
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            // Like result: applies the toggle to zanItem, saved in onZanClick; a flag of 0 adds
            // one like and puts the current user first in the liker list.
            case 16659:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    if (zanItem.good_flag == 0) {//点赞
                        zanItem.good_count += 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanItem.good_flag = 1;
                        if (zanItem.goodlist == null) {//如果原来赞人列表为null
                            zanItem.goodlist = new ArrayList<ForumRecentFansBean>();
                        }
                        ForumRecentFansBean recentFansBean = new ForumRecentFansBean();//点赞人的列表
                        recentFansBean.id = mLoginBean.id;//!!!当前用户Id 必须为String类型
                        recentFansBean.nickName = mLoginBean.nickname;
                        zanItem.goodlist.add(0, recentFansBean);
                    } else {//取消点赞
                        zanItem.good_count -= 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanItem.good_flag = 0;
                        if (zanItem.goodlist != null) {
                            // Removes the first liker whose id equals the current user's; the
                            // break stops iteration right after the list changes.
                            for (ForumRecentFansBean fansBean : zanItem.goodlist) {//保证目标是本账号
                                if (fansBean.id.equals(mLoginBean.id)) {
                                    zanItem.goodlist.remove(fansBean);
                                    break;
                                }

                            }
                        }
                    }
                    mAutoRefreshLayout.refreshData();
                } else if ("504".equalsIgnoreCase(status)) {//重复赞

                    // On status "504" the post is marked liked without touching the count.
                    zanItem.good_flag = 1;
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, ForumTipStringUtils.getForumTipLower14(), responseJson);
                }
                break;
            case 16739:
                if ("500".equalsIgnoreCase(status)) {
                    // Marks every loaded post whose id appears in the returned ids as liked; posts
                    // not listed keep their current flag.
                    ForumLoginZanListBean zanListBean = (ForumLoginZanListBean) responseData;
                    if (zanListBean.ids != null && zanListBean.ids.size() > 0) {
                        for (int i = 0; i < forumBBsList.size(); i++) {
                            for (int j = 0; j < zanListBean.ids.size(); j++) {
                                if (forumBBsList.get(i).id == zanListBean.ids.get(j).id) {
                                    forumBBsList.get(i).good_flag = 1;//设置已点赞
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
        }
    }

    /**
     * Does nothing while logged out; otherwise asks the server which of the loaded posts this user
     * has liked, with the reply handled under the last tag above.
     */
    public void getForumBBSListFlagMethod() {
        if (mLoginBean != null) {
            ForumRequestHelper.getForumBBSListFlagMethod(this, mLoginBean.id, null, forumBBsList);
        }
    }

}
