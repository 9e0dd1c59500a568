/*
 * Shows a paged, pull-to-refresh product list whose header holds an ad carousel and a horizontal
 * strip of tags. initWidget builds the header, the adapters and the refresh listener, then
 * requests the first page through FindRequestHelper. Results come back through dispatchNetResponse
 * into setData, which on page 0 replaces the products, tags and ads and scrolls to the top, then
 * appends the products and advances page. A scroll listener keeps a running sum of scroll distance
 * and uses it to move the tag strip between its header slot and a fixed top container, and to show
 * a back-to-top button. Choosing a tag sets tagId and reloads from page 0.
 */
package com.ralnevio.luzhaitongcheng.activity.limittime;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.limittime.LimittimeGoodsTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.limittime.LimmittimeGoodsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.LimittimeProductBean;
import com.ralnevio.luzhaitongcheng.data.find.TagBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.listener.TypeItemCickListener;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class LimittimeGoodsActivity extends BaseTitleBarActivity {

    /**
     * Kept so onDestroy can release the views bound in setRootView.
     */
    private Unbinder unbinder;
    @BindView(R.id.home_recycler)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.limit_means_up)
    ImageView meanUpIv;

    /**
     * Sent with every product request; 1 while no tag list is cached, set to 0 once tags come from
     * the cached home result or from a response.
     */
    private int tagFetch = 1;
    private List<TagBean> tagList;
    private List<FindProdListBean> groupProdList;
    private View headView;
    private LimmittimeGoodsAdapter mGroupBuyAdapter;
    /**
     * Index in tagList of the selected tag; it starts at 0, so tapping the first tag before
     * choosing another does not reload.
     */
    private int selectedId = 0;
    /**
     * Parsed id of the selected tag, sent with each request; 0 also decides in setData whether the
     * ads are refreshed.
     */
    private int tagId;
    private LimittimeGoodsTypeAdapter goodsTypeAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout typeLayout;
    /**
     * Index of the next page to request; pullDown resets it to 0 and setData increments it only
     * after a full page.
     */
    private int page = 0;
    /**
     * Running sum of the dy values from the scroll listener; only moveToTop resets it, so it
     * approximates the distance from the top.
     */
    private int scrollHeight = 0;
    private int msgNumber = 0;
    private int mMaxHeight = 0;
    private FrameLayout topBarTypeLayout;
    private List<AppAdvEntity> advEntityList;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private String shareUrl;
    private String shareTxt;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_limittime_goods);
        unbinder = ButterKnife.bind(this);
    }

    public void desroryResourse(boolean isDestroy) {

    }

    /**
     * Returns null unless both share fields, filled from a page-0 response, are non-empty;
     * showMoreItem hands the result to the menu.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (!StringUtils.isNullOrEmpty(shareUrl) && !StringUtils.isNullOrEmpty(shareTxt)) {
            shareObj = new ShareObj();
            String txt = getResources().getString(R.string.home_site_share_des);
            shareObj.setTitle(txt);
            shareObj.setContent(shareTxt);
            shareObj.setShareType(16);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();

        // Runs before the switch, so the refresh indicator stops for every response tag.
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 4128:
                loadSuccess();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof LimittimeProductBean) {
                        setData((LimittimeProductBean) responseData);
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData(page);
                        if (page == 0) {
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                        }
                    }
                } else if ("-1".equals(status)) {
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(page);
                    if ((page == 0)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadNoData(page);
                    if (page == 0) {
                        Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                    }
                }
                break;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isLevelRelease(level)) {
            desroryResourse(false);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // The adapters keep these list references, and later code clears and refills them in
        // place, so they must not be replaced.
        tagList = new ArrayList<TagBean>();
        groupProdList = new ArrayList<FindProdListBean>();
        topBarTypeLayout = (FrameLayout) this.findViewById(R.id.top_bar_type_layout);
        topBarTypeLayout.setVisibility(View.GONE);
        // Inflated without a parent and handed to the refresh layout as its header; both the
        // carousel and the tag strip live inside it.
        headView = LayoutInflater.from(mContext).inflate(R.layout.limittime_goods_head, null);
        mAutoRefreshLayout.setHeaderView(headView);
        this.setGoodsTypeView(headView);
        advEntityList = new ArrayList<AppAdvEntity>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);
        mGroupBuyAdapter = new LimmittimeGoodsAdapter(mContext,
                groupProdList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mGroupBuyAdapter);
        mAutoRefreshLayout
                .setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
                    @Override
                    public void onRefresh() {
                        pullDown();
                    }

                    @Override
                    public void onLoadMore() {
                        loadData();
                    }
                });
        hasLimittimeGoodsType();
        setFloatedTypeLayout();
        loading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The adapter timers and the carousel views are released here because the activity will
        // not show them again.
        super.onDestroy();
        desroryResourse(true);
        mGroupBuyAdapter.cancelTimers();
        mCarouselAdPagerMode.clearViews();
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        // The carousel scrolls on its own only while the screen is in the foreground.
        super.onPause();
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCarouselAdPagerMode.startAutoScroll();
    }

    private void setFloatedTypeLayout() {
        // The back-to-top button appears past one and a half screen heights, e.g. 2880 px on a
        // 1920 px screen.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)* 1.5);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHeight = scrollHeight + dy;
                // Move the type bar into the fixed top container once the header has scrolled past it
                if (mCarouselAdPagerMode.getVisibility() == View.VISIBLE) {
                    // With the carousel shown, the strip pins once the header's height minus the
                    // strip's height has scrolled by, e.g. a 600 px header and a 100 px strip pin
                    // at 500 px.
                    if (scrollHeight >= (headView.getHeight() - mRecyclerView.getHeight())) {
                        // Each branch removes the strip from both containers before adding it,
                        // since a view with a parent cannot be added again and addView would throw
                        // IllegalStateException.
                        typeLayout.removeAllViews();
                        topBarTypeLayout.removeAllViews();
                        topBarTypeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.VISIBLE);
                    } else {
                        topBarTypeLayout.removeAllViews();
                        typeLayout.removeAllViews();
                        typeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Without the carousel, the strip pins as soon as more than its own height has
                    // scrolled by.
                    if (scrollHeight > mRecyclerView.getHeight()) {
                        typeLayout.removeAllViews();
                        topBarTypeLayout.removeAllViews();
                        topBarTypeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.VISIBLE);
                    } else {
                        topBarTypeLayout.removeAllViews();
                        typeLayout.removeAllViews();
                        typeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.GONE);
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
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden at once; scrollHeight is updated by the scroll events that
                // follow.
                mAutoRefreshLayout.smoothScrollTo(0);
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }

    private void getGroupBuyingThread() {
        // Uses the current page, tagId and tagFetch; the answer arrives in dispatchNetResponse.
        FindRequestHelper.getLimittimeProductNew(this, page, tagId, tagFetch);
    }

    private void hasLimittimeGoodsType() {
        // Reuses a tag list cached in the application's home result, so the strip can show tags
        // before the first response.
        HomeResultBean resultBean = mAppcation.getHomeResult();
        if (resultBean != null) {
            List<TagBean> list = resultBean.getLimittimeGoodsType();
            if (list != null && list.size() > 0) {
                tagFetch = 0;
                tagList.clear();
                tagList.addAll(list);
            } else {
                tagFetch = 1;
            }
        } else {
            tagFetch = 1;
        }
    }

    private void initTitleBar() {
        setTitleIcon(SkinUtils.getInstance().getLimitIcon());
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showMoreItem(v);
            }
        });
    }

    private void loadData() {
        getGroupBuyingThread();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadData();
    }

    private void moveToTop() {
        // The sum must be cleared along with the jump to position 0, or the old dy total would
        // keep the strip pinned at the top.
        scrollHeight = 0;
        typeLayout.removeAllViews();
        topBarTypeLayout.removeAllViews();
        topBarTypeLayout.setVisibility(View.GONE);
        typeLayout.addView(mRecyclerView);
        mAutoRefreshLayout.scrollToPosition(0);
    }

    private void pullDown() {
        // Page 0 makes setData clear the list before adding the new results.
        page = 0;
        getGroupBuyingThread();
    }

    private void saveTagList(List<TagBean> list) {
        // Caches the tags in the shared home result for the next visit, but clears tagFetch only
        // when that result exists.
        if (list != null) {
            HomeResultBean resultBean;
            resultBean = mAppcation.getHomeResult();
            if (resultBean != null) {
                resultBean.setLimittimeGoodsTypeList(list);
                tagFetch = 0;
            }
        }
    }

    private void setData(LimittimeProductBean ls) {
        // Page 0 replaces share data, tags, ads and products and scrolls to the top; later pages
        // only append.
        if (ls != null) {
            if (page == 0) {
                if (!StringUtils.isNullOrEmpty(ls.getShare_url())) {
                    shareUrl = ls.getShare_url();
                }
                if (!StringUtils.isNullOrEmpty(ls.getShare_txt())) {
                    shareTxt = ls.getShare_txt();
                }
                groupProdList.clear();
                if (ls.getTag() != null && ls.getTag().size() > 0) {
                    tagList.clear();
                    tagList.addAll(ls.getTag());
                    saveTagList(ls.getTag());
                }
                // Ads are refreshed only for the unfiltered list, tagId 0; the page check always
                // holds here.
                if (page == 0 && tagId == 0) {
                    advEntityList.clear();
                    if (ls.getAd() != null) {
                        advEntityList.addAll(ls.getAd());
                    }
                    mCarouselAdPagerMode.setAds(advEntityList);
                }
                moveToTop();
            }
            List<FindProdListBean> data = ls.getProdlist();
            if (data != null && data.size() > 0) {
                groupProdList.addAll(data);
            } else {
                ToastUtils.showShortToastText(this, "暂无数据");
            }
            // Ten or more items count as a full page, e.g. 10 items advance page and reopen
            // load-more, while 7 items end paging.
            if (data != null && data.size() >= 10) {
                page++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            // tagList may have been replaced above, so the strip is redrawn too.
            goodsTypeAdapter.notifyDataSetChanged();
            mAutoRefreshLayout.refreshData();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
            loadNoData(page);
        }
    }

    public void setGoodsTypeView(View view) {
        // Called from initWidget with the header view; it wires the strip's layout, adapter and
        // tag clicks.
        typeLayout = (LinearLayout) view.findViewById(R.id.group_buy_goods_type_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.goods_type_reyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Each tag cell is a fifth of the screen width, e.g. 216 px on a 1080 px screen; the
        // adapter is built once, so only the first call's width counts.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        if (goodsTypeAdapter == null) {
            goodsTypeAdapter = new LimittimeGoodsTypeAdapter(tagList, screenWidth / 5);
        }
        mRecyclerView.setAdapter(goodsTypeAdapter);
        goodsTypeAdapter.setItemClickListener(new TypeItemCickListener() {
            @Override
            public void onTypeItemClick(int adapterPosition) {
                // Tapping the selected tag again does nothing. setScrollItem runs before
                // selectedId changes because it compares against the old value, and the id parse
                // throws NumberFormatException if a tag id is not an integer.
                if (adapterPosition != selectedId) {
                    setScrollItem(adapterPosition);
                    selectedId = adapterPosition;
                    goodsTypeAdapter.setSelectedPosition(adapterPosition);
                    tagId = Integer.parseInt(tagList.get(adapterPosition).getId());
                    showProgressDialog();
                    pullDown();
                }
            }
        });
    }

    private void setScrollItem(int position) {
        // Keeps neighbouring tags visible: moving right scrolls two past the target if that
        // exists, moving left scrolls one before it when position is above 2. E.g. going from 1 to
        // 4 of 10 tags scrolls to 6, and going from 5 to 3 scrolls to 2.
        if (selectedId < position) {
            if ((position + 2) < tagList.size()) {
                mRecyclerView.smoothScrollToPosition(position + 2);
            }
        } else if ((position - 2) > 0) {
            mRecyclerView.smoothScrollToPosition(position - 1);
        }
    }

    private void showMoreItem(View v) {
        // The menu gets two items, the second showing msgNumber; the click callback returns false,
        // and share options are passed even when getShareObj returns null.
        List<OMenuItem> moreItems = new ArrayList<OMenuItem>();
        moreItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgMenuItem = MenuUtils.createMenuItem(1003);
        msgMenuItem.setMsgNumber(msgNumber);
        moreItems.add(msgMenuItem);
        TopNavMenuWindow mMoreMenue = new TopNavMenuWindow(this, moreItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem omenu, int position) {
                return false;
            }
        });
        mMoreMenue.showShareOptions(getShareObj());
        mMoreMenue.toggle(v);
    }
}
