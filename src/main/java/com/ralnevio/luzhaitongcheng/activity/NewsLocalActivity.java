/*
 * Shows a paged news list for one category, with a horizontal category bar and a popup category
 * picker built from the same category list. initWidget sets up the title bar, the category bar and
 * the list, takes the starting category from the intent, then sends the first request. Every reply
 * comes back through dispatchNetResponse, which passes the data to setData. mType and mPage hold
 * the request state: a category click sets mType and calls pullDown, which resets mPage to 0.
 * Load-more reuses mPage, which setData advances after a full page, and typeFetch tells the
 * request whether categories still have to be fetched.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.news.NewsInfoListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.news.NewsTitleTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.helper.NewsRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppNewsCategotyEntity;
import com.ralnevio.luzhaitongcheng.data.news.NewsMainBean;
import com.ralnevio.luzhaitongcheng.listener.ForumTitleItemCickListener;
import com.ralnevio.luzhaitongcheng.listener.MarketTypeItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.NewsTiteTypeWindow;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalActivity extends BaseTitleBarActivity {

    @BindView(R.id.news_title_arrow_iv)
    ImageView titleArrowIv;
    @BindView(R.id.title_rcy_lv)
    RecyclerView titleRcyLv;
    @BindView(R.id.news_type_bar_rl)
    RelativeLayout typeBarRl;
    @BindView(R.id.news_list_auto_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.news_go_to_top_iv)
    ImageView goToTopIv;
    @BindView(R.id.news_list_loaddata_view)
    LoadDataView loadDataView;

    /**
     * Backing list given to infoListAdapter; it is only cleared and filled in place, so the
     * adapter keeps the same instance.
     */
    private List<NewsBean> newsBeanList;
    /**
     * Filled in place by updateNewsType; the same instance is passed to the bar adapter and to the
     * popup window.
     */
    private List<AppNewsCategotyEntity> mNewsTypeList;
    private NewsTitleTypeAdapter mNewsTitleTypeAdapter;
    private NewsInfoListAdapter infoListAdapter;
    private Unbinder unbinder;
    private NewsTiteTypeWindow mTopTitleWindow;
    /**
     * Page index for the next request; 0 means the next reply replaces the list instead of adding
     * to it.
     */
    private int mPage = 0;
    /**
     * Category id sent with every request; taken from the intent extra, otherwise 0.
     */
    private int mType = 0;
    /**
     * Becomes 1 when no cached categories exist; setData sets it back to 0 once a reply carries
     * categories.
     */
    private int typeFetch = 0;// 是否获取更新栏目
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_news);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        intRecyTtile();
        initInfoLv();
        typeid = getIntent().getStringExtra("intent.parentId");
        if (!StringUtils.isNullOrEmpty(typeid)) {
            // A non-numeric extra makes Integer.valueOf throw here; an empty or absent one leaves
            // mType at 0.
            mType = Integer.valueOf(typeid);
        }
        // Must run after typeid is read and after intRecyTtile, because updateNewsType selects the
        // typeid entry in the adapter and popup built there; it also sets typeFetch before
        // loadData sends it.
        hasNewsCategory();
        loadDataView.showLoading();
        loadData();
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                loadData();
            }
        });
    }

    private String typeid;
    /**
     * Uses the categories cached in the application's home result if there are any, so the request
     * need not ask for them; with no home result or an empty list, typeFetch becomes 1 and setData
     * takes the categories from the reply.
     */
    private void hasNewsCategory(){

        HomeResultBean bean = mAppcation.getHomeResult();
        if(bean != null){
            final List<AppNewsCategotyEntity> entities = bean.getNewsCategoryList();
            if(entities != null && entities.size()>0) {
                updateNewsType(entities);
                typeFetch = 0;
            }else{
                typeFetch = 1;
            }
        }else{
            typeFetch = 1;
        }


    }

    /**
     * Left empty; retries go through the callback set on loadDataView in initWidget.
     */
    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Running sum of vertical scroll deltas since the last setGoToTop, used as the distance from
     * the top.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    private void initInfoLv() {
        // On a screen 1920 pixels high this is 2880, so the go-to-top button appears after about
        // one and a half screens of scrolling.
        mMaxHeight = (int) (1.5 * DensityUtils.getScreenHeight(mContext));
        newsBeanList = new ArrayList<>();
        infoListAdapter = new NewsInfoListAdapter(mContext, newsBeanList);
        // BOTH turns on pull-to-refresh, which calls pullDown for page 0, and load-more, which
        // calls loadData with the current mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(infoListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the button hides again once the sum drops
                // back to mMaxHeight or below.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    goToTopIv.setVisibility(View.VISIBLE);
                } else {
                    goToTopIv.setVisibility(View.GONE);
                }
            }
        });

    }


    private void initTitleBar() {
        String appTitle = TitleBarUtils.getAppTitle(mContext);
        setTitle(appTitle);
        setRightIcon(SkinUtils.getInstance().getTi2Icon());
        // Search opens with the id of the currently selected category.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                NewsSearchActivity.launchActivity(mContext, mType);
            }
        });
    }

    private void intRecyTtile() {
        BaseApplication baseApplication = mAppcation;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseApplication);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRcyLv.setHasFixedSize(false);
        titleRcyLv.setItemAnimator(new DefaultItemAnimator());
        titleRcyLv.setLayoutManager(linearLayoutManager);
        mNewsTypeList = new ArrayList<>();
        // Four tabs fit across the screen after 50dp of margin: at 1080 px width and density 3,
        // (1080 - 150) / 4 = 232 px each.
        int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(this.mContext, 50)) / 4;
        if (mNewsTypeList.size() > 0)
            mType = mNewsTypeList.get(0).getId();
        mNewsTitleTypeAdapter = new NewsTitleTypeAdapter(mNewsTypeList, itemWidth);
        titleRcyLv.setAdapter(mNewsTitleTypeAdapter);
        mNewsTitleTypeAdapter.setItemClickListener(new ForumTitleItemCickListener() {
            @Override
            public void onTitleItemClick(int position) {
                // Keeps both selectors on the same index and resets the go-to-top state; mType is
                // set before pullDown because loadData reads it.
                mNewsTitleTypeAdapter.setSelectedIndex(position);
                if(mTopTitleWindow != null){
                    mTopTitleWindow.setSelectedIndex(position);
                }
                setGoToTop();
                loadDataView.showLoading();
                mType = mNewsTypeList.get(position).getId();
                pullDown();
            }
        });
        // The popup gets mNewsTypeList, the same list instance the bar adapter uses.
        mTopTitleWindow = new NewsTiteTypeWindow(mContext, mAppcation.screenWidth, mAppcation.screenHeight, titleArrowIv, mNewsTypeList);
        mTopTitleWindow.setOnItemClickListener(new MarketTypeItemClickListener() {
            @Override
            public void onMarketTypeItemClick(int position) {
                // Scrolls the bar so the chosen tab is visible, then does the same steps as a bar
                // click.
                titleRcyLv.scrollToPosition(position);
                mNewsTitleTypeAdapter.setSelectedIndex(position);
                mType = mNewsTypeList.get(position).getId();
                setGoToTop();
                loadDataView.showLoading();
                pullDown();
            }
        });
    }

    private void loadData() {
        // The reply is handled in dispatchNetResponse; typeFetch tells the helper whether to ask
        // for categories as well.
        NewsRequestHelper.getNewsDataThread(NewsLocalActivity.this, mType, mPage,typeFetch);
    }

    private void moveToTop() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind in onDestroy sets this field to null, so a run after the activity is
                // destroyed does nothing.
                if (mAutoRefreshLayout != null) {
                    mAutoRefreshLayout.scrollToPosition(0);
                }
            }
        }, 400);
    }

    private void pullDown() {
        // Page 0 makes setData clear the list and scroll back to the top.
        mPage = 0;
        loadData();
    }

    private void setData(NewsMainBean bean) {
        if(bean != null) {
            final List<NewsBean> list = bean.getNewslist();
            // Categories are taken from the reply only while they are still missing and only from
            // a non-empty list; otherwise typeFetch stays 1 for the next request.
            if(typeFetch == 1){
                if(bean.getType() != null && bean.getType().size() > 0){
                    updateNewsType(bean.getType());
                    typeFetch = 0;
                }
            }
            if(list != null) {
                // A null list shows no data. An empty list on page 0 clears the old items and
                // shows no data. An empty list on a later page only ends load-more.
                if (mPage == 0) {
                    newsBeanList.clear();
                }
                if (list.size() > 0) {
                    newsBeanList.addAll(list);
                } else {
                    loadNoData(null);
                }
                mAutoRefreshLayout.refreshData();
                if (mPage == 0) {
                    moveToTop();
                }
                // Ten items count as a full page: 10 results move mPage from 0 to 1, so load-more
                // asks for page 1, while 7 results mark the end.
                if (list.size() >= 10) {
                    mPage++;
                    mAutoRefreshLayout.resetLoadStatus();
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }else{
                loadNoData(null);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, so callbacks that arrive later must check for null, as moveToTop
        // does.
        unbinder.unbind();
    }

    @Override
    public void loadFailure() {
        if (mPage == 0) {
            loadDataView.showEmptyDefault();
        }
    }


    @Override
    public void loadNoData(String errorMsg) {
        if (mPage == 0) {
            loadDataView.showNoDataDefault();
            if (!StringUtils.isNullOrEmpty(errorMsg)) {
                loadDataView.showNoDataWithMessage(errorMsg);
            }
        }
    }

    @Override
    @OnClick({R.id.news_title_arrow_iv, R.id.news_go_to_top_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_title_arrow_iv:
                if (mTopTitleWindow!=null) {
                    // Opens or closes the category popup anchored to the type bar.
                    mTopTitleWindow.toggle(typeBarRl);
                }
                break;
            case R.id.news_go_to_top_iv:
                // Resets the scroll sum together with the jump, so the button does not come back
                // from the old total.
                setGoToTop();
                mAutoRefreshLayout.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Called before every reload and every jump to the top, so scrollHeight matches the new scroll
     * position.
     */
    private void setGoToTop() {
        scrollHeight = 0;
        goToTopIv.setVisibility(View.GONE);
    }
    private void updateNewsType(List<AppNewsCategotyEntity> bean){
        // Changed in place because the bar adapter and the popup were given this list instance.
        mNewsTypeList.clear();
        mNewsTypeList.addAll(bean);
        mNewsTitleTypeAdapter.notifyDataSetChanged();
        // Writing the categories back to the cached home result lets a later hasNewsCategory find
        // them.
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if(homeResultBean != null){
            // 保存资讯类型
            homeResultBean.setNewsCategoryList(bean);
        }
        // Selects the tab whose id, turned into a string, equals the intent's typeid; if none
        // matches, the selection is left as it was.
        if(!StringUtils.isNullOrEmpty(typeid) && mNewsTypeList != null && mNewsTypeList.size() > 0){
            for (int i = 0; i < mNewsTypeList.size(); i++) {
                String id = "" + mNewsTypeList.get(i).getId();
                if (typeid.equals(id)) {
                    mNewsTitleTypeAdapter.setSelectedIndex(i);
                    if (mTopTitleWindow != null) {
                        mTopTitleWindow.setSelectedIndex(i);
                    }
                    break;
                }
            }
        }

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Only tag 4112 is handled; replies with other tags are ignored.
        switch (responseTag) {
            case 4112:
                // Refresh and loading indicators stop for every status before the code branches on
                // it.
                mAutoRefreshLayout.finishRefresh();
                loadDataView.hide();
                // Status "500" carries a NewsMainBean, "-1" shows a toast and marks the load
                // failed, and any other status uses responseData's text, if any, as the no-data
                // message.
                if ("500".equals(status)) {
                    NewsMainBean bean = (NewsMainBean)responseData;
                    if (bean != null){
                        setData(bean);
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData(null);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure();
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (responseData != null) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData(null);
                    }
                }
                break;
        }
    }
}
