/*
 * Shows a paged, pull-to-refresh list of group-buying products under an ad carousel header, with a
 * back-to-top button and a title-bar menu that offers sharing. initView builds the list and starts
 * the first request. Each request goes through FindRequestHelper with the current mPage, and the
 * reply comes back through dispatchNetResponse, which hands good data to setData. mPage is shared
 * state: pullDown resets it to 0, setData advances it after a full page, and page 0 replaces the
 * list, ads and share text while later pages append to them. The carousel scrolls only between
 * onResume and onPause.
 */
package com.ralnevio.luzhaitongcheng.activity.groupbuying;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.groupbuying.GroupBuyingAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.GroupBuyingBean;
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

/**
 * 团购
 */
public class GroupBuyingActivity extends BaseTitleBarActivity{

    private AutoRefreshLayout mAutoRefreshLayout;
    private GroupBuyingAdapter groupAdapter;
    private List<FindProdListBean> prodBeanList;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    /**
     * Page index sent with each request; 0 is the first page, which replaces the shown data
     * instead of appending to it.
     */
    private int mPage;
    private List<AppAdvEntity> adEntityList;
    /**
     * Header view inflated once in setHeadView; setData attaches or detaches it depending on
     * whether there are ads.
     */
    View mView;
    private ImageView meanUpIv;
    /**
     * shareContent and shareUrl are filled from the page-0 reply and read by getShareObj when the
     * menu opens.
     */
    private String shareContent;
    private String shareUrl;
    /**
     * Last count from onMessageNumberLisener, copied onto the second menu item in showMoreItem.
     */
    private int msgNumber = 0;
    /**
     * Running sum of vertical scroll deltas, compared with mMaxHeight to show or hide the
     * back-to-top icon; only a tap on that icon resets it.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_group_buying);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }
    private void initView() {
        adEntityList = new ArrayList<>();
        prodBeanList = new ArrayList<>();
        // Back-to-top threshold is 1.5 screen heights, truncated by the cast; e.g. a 1920 px
        // screen gives 2880.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)*1.5);
        meanUpIv = (ImageView) findViewById(R.id.meanUp_iv);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.content_view);
        // Must run before any response arrives, because setData uses the mCarouselAdPagerMode
        // created here.
        setHeadView();
        // The adapter shares prodBeanList, so what setData adds or clears shows up after
        // refreshData.
        groupAdapter = new GroupBuyingAdapter(mContext, prodBeanList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(groupAdapter);
        groupAdapter.setListener(new TypeItemCickListener() {
            @Override
            public void onTypeItemClick(int position) {
                // position indexes prodBeanList directly, and that item's id is passed to the
                // details screen.
                ProductDetailsActivity.laucnher(mContext,prodBeanList.get(position).id);
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more sends mPage as already advanced by the previous setData, so nothing is
                // incremented here.
                getGroupBuyData();
            }
        });

        setMoveToTop();

        loading();
        // mPage is still at its default 0 here, so the first reply is treated as page 0.
        getGroupBuyData();
    }
    private void pullDown(){
        // 下拉刷新
        mPage = 0;
        // With mPage at 0, setData clears the old products and ads before adding the new page.
        getGroupBuyData();
    }
    private void getGroupBuyData(){
        FindRequestHelper.getGroupBuyingThread(this,mPage);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Only this response tag is handled; any other tag is ignored.
        switch (responseTag) {
            case 69634:
                // Runs before every branch so the refresh indicator stops whether or not the
                // request succeeded.
                mAutoRefreshLayout.finishRefresh();
                // Status "500" is the branch that carries data; if the payload is not a
                // GroupBuyingBean, paging stops and the failure view is shown for the current
                // page.
                if(status.equals("500")){
                    if (responseData != null && responseData instanceof GroupBuyingBean) {
                        // 正常数据
                        loadSuccess();
                        setData((GroupBuyingBean)responseData);
                    } else {
                        //服务端返回异常
                        mAutoRefreshLayout.setLoadNoMore();
                        loadFailure(mPage);
                    }
                    return;
                }else if (status.equals("-1")){
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                    return;
                }
                Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                mAutoRefreshLayout.setLoadFailed();
                loadNoData(mPage);
                break;
            default:
                break;
        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure view always restarts at the first page.
        pullDown();
    }
    /**
     * 设置刷新数据
     */
    private void setData(GroupBuyingBean groupBuyingBean){
        // On page 0 the share fields and both lists are reset and the ads reloaded; the header
        // stays attached only if the ad list is non-empty.
        if (mPage==0){
            shareUrl = groupBuyingBean.getShareUrl();
            shareContent = groupBuyingBean.getShareTxt();
            adEntityList.clear();
            prodBeanList.clear();
            if (groupBuyingBean.getAd()!=null){
                adEntityList.addAll(groupBuyingBean.getAd());
            }
            mCarouselAdPagerMode.setAds(adEntityList);
            if (!adEntityList.isEmpty()){
                mAutoRefreshLayout.setHeaderView(mView);
            }else {
                mAutoRefreshLayout.setHeaderView(null);
            }
        }
        List<FindProdListBean> prodlists = groupBuyingBean.getProdlist();
        // The empty state appears only when the first page has no products and its ad list is
        // present but empty; otherwise the products are appended, and an empty list adds nothing.
        if (mPage==0&&prodlists.size()==0&&groupBuyingBean.getAd()!=null&&groupBuyingBean.getAd().size()==0){
            loadNoData();
        }else {
            prodBeanList.addAll(prodlists);
        }
        // A page of 10 or more items counts as full: e.g. 10 items at mPage 0 move mPage to 1 and
        // re-enable loading, while 7 items stop loading and leave mPage unchanged.
        if (prodlists.size()>=10){
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        }else{
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }
    /**
     * 设置广告头部
     */
    private void setHeadView(){
        // Inflated with no parent and attached at once, so the carousel exists before the first
        // reply.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activitygourp_buying_head, null);
        mAutoRefreshLayout.setHeaderView(mView);
        mCarouselAdPagerMode = new CarouselAdPagerMode(mView);
    }
    /**
     * 回到顶部
     */
    private void setMoveToTop(){
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is summed over every scroll event; e.g. with a threshold of 2880, scrolling
                // down 3000 px shows the icon and scrolling back up 200 px hides it again.
                scrollHeight += dy;
                if (scrollHeight>mMaxHeight){
                    meanUpIv.setVisibility(View.VISIBLE);
                }else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first item and zeroes the sum so the counter again matches the top
                // of the list.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
    }
    private void initTitleBar(){
        // 设置左图标
        setTitleIcon(SkinUtils.getInstance().getGroupIcon());
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        // The right-hand icon opens the menu anchored to the tapped view.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showMoreItem(v);
            }
        });
    }

    @Override
    public void onMessageNumberLisener(int number) {
        msgNumber = number;
        // The badge is shown only for positive counts; zero or negative hides it.
        if (number <= 0) {
            showRightMsgNum(false);
        } else {
            showRightMsgNum(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        mCarouselAdPagerMode.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止轮播
        mCarouselAdPagerMode.stopAutoScroll();
    }
    /**
     * 显示功能选项
     * @param v
     */
    private void showMoreItem(View v) {
        List<OMenuItem> MenuItems = new ArrayList<>();

        // Two items are built by MenuUtils, and the second one carries the current message count.
        MenuItems.add(MenuUtils.createMenuItem(1002));

        OMenuItem menuItem = MenuUtils.createMenuItem(1003);
        menuItem.setMsgNumber(msgNumber);
        MenuItems.add(menuItem);

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, MenuItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int number) {
                // Does nothing for any item and returns false.
                return false;
            }
        });
        // Share options come from getShareObj, which may return null.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(v);
    }
    // 分享
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        // A ShareObj is built when at least one of the URL or the text is non-empty; if both are
        // null or empty, null is returned.
        if (!StringUtils.isNullOrEmpty(shareUrl) || !StringUtils.isNullOrEmpty(shareContent)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.find_group_content));// 分享标题
            shareObj.setContent(shareContent);// 分享内容
            shareObj.setShareType(1);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }
}
