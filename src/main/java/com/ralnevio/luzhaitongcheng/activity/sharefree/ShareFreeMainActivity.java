/*
 * Runs the share-for-a-gift screen: it loads pages of products into a pull-to-refresh list headed
 * by an ad carousel, and reacts when the user taps a product. getIndexData sends a page request,
 * and dispatchNetResponse passes the reply to displayData. displayData fills mShareFreeIndexList,
 * keeps the share settings and stores the whole reply on the application object. onCallBack reads
 * that stored index to choose between a notice dialog, a delivery dialog and a share window.
 * messageEventBus updates a product when an order event arrives. setRootView binds the views and
 * registers for events, and onDestroy undoes both.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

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
import com.ralnevio.luzhaitongcheng.R2;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.sharefree.ShareFreeMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeCheckBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeIndexBean;
import com.ralnevio.luzhaitongcheng.data.helper.ShareFreeRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.eventbus.ShareFreeDeliveryEvent;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RuleDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ShareFreeDeliveryDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享有礼
 */

public class ShareFreeMainActivity extends BaseActivity implements ShareFreeMainAdapter.ItemClick {

    private ShareFreeMainAdapter mShareFreeMainAdapter;

    /**
     * Rows for the list: cleared when a page-0 reply arrives, appended for later pages, and
     * redrawn with mAutoRefreshLayout.refreshData().
     */
    private List<ShareFreeIndexBean.ProdBean> mShareFreeIndexList;
    @BindView (R2.id.autoListView)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView (R2.id.mean_up_iv)
    ImageView mMeanUpIv;
    private View headView;
    private LinearLayout mLoadNodata;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private Unbinder unBinder;
    private LoginBean mLoginBean;
    /**
     * Next page to request. It starts at 0, is reset to 0 on refresh or retry, and grows by one
     * only when a page returns at least 10 products.
     */
    private int mPage;
    /**
     * Running sum of vertical scroll in pixels, compared with mMaxHeight to decide whether the
     * back-to-top button shows.
     */
    private int scrollHeight = 0;
    /**
     * Set in initData to one and a half screen heights, e.g. 2880 px on a screen 1920 px tall.
     */
    private int mMaxHeight = 0;
    /**
     * Row last handed to onCallBack, kept so the check-response case can run onCallBack again for
     * the same row.
     */
    private int mPosition;
    private ArrayList<AppAdvEntity> advEntityList;
    private RuleDialog mRuleDialog;
    /**
     * Share settings from the page-0 config. Each is replaced only by a non-empty value, so an
     * earlier value survives a reply that leaves it blank.
     */
    private String mShareUrl;
    private String sharePic;
    private String mShareTitle;
    private String shareContent;

    @BindView (R2.id.left_iv)
    ImageView mLeftIv;
    @BindView (R2.id.title_bar_bg)
    View mRlTitleBarBg;
    @BindView (R2.id.right_more_iv)
    ImageView mRightMoreIv;
    @BindView (R2.id.tv_right_msg_num)
    Button mRightMsgNum;
    @BindView (R2.id.rl_right)
    RelativeLayout mRlRight;
    @BindView (R2.id.rule_tv)
    TextView mRuleTv;
    @BindView (R2.id.tv_title)
    TextView mTitleTv;
    @BindView (R2.id.title_bar_line_view)
    View titleBarLineView;
    @BindView (R2.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    /**
     * Passed unchanged to every index request; nothing in this class changes it.
     */
    private int cfgFetch = 1;
    @BindView (R2.id.loadDataView)
    LoadDataView mLoadDataView;

    /**
     * Handles replies by tag. For the product-list tag, the refresh spinner and loading view are
     * cleared first. Status "500" with a ShareFreeIndexBean goes to displayData, and status "500"
     * without one shows the no-data view. "-1" shows a toast plus the empty view and marks loading
     * as failed. Any other status shows no-data and also marks loading as failed.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5633:
                mAutoRefreshLayout.finishRefresh();
                mLoadDataView.hide();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ShareFreeIndexBean) {
                        ShareFreeIndexBean index = (ShareFreeIndexBean) responseData;
                        displayData(index);
                    } else {
                        mLoadDataView.showNoDataDefault();
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mLoadDataView.showEmptyDefault();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    mLoadDataView.showNoDataDefault();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            // A ShareFreeCheckBean is stored on the application's saved index, and onCallBack runs
            // again for mPosition. The tap that led to the check then carries on with the fresh
            // check data. Other statuses only show a message.
            case 5634:
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ShareFreeCheckBean) {
                        ShareFreeCheckBean check = (ShareFreeCheckBean) responseData;
                        mAppcation.getShareFreeIndex().check = check;
                        onCallBack(mPosition);
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The title bar and the list must be set up before the first request, because its reply
        // writes into the rows, the ad list, the carousel and the loading view created here.
        initTitleBar();
        initListView();
        // Read once here and replaced only by the login callback in onCallBack; getIndexData sends
        // its mobile whenever it is set.
        mLoginBean = mAppcation.getLoginUser();
        mLoadDataView.showLoading();
        getIndexData(mPage);
    }

    /**
     * Runs on the main thread because it changes the rows and the layout. It finds the first
     * product whose id matches the order's product_id, marks it status 1 and copies the order's
     * share fields onto it. A later tap on that product in onCallBack then opens the share window
     * instead of the delivery dialog. When the event is checked, the share window opens at once
     * with the order's data.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void messageEventBus(ShareFreeDeliveryEvent event) {
        ShareFreeAddOrderBean order = event.order;
        if (mShareFreeIndexList != null) {
            for (int i = 0; i < mShareFreeIndexList.size(); i++) {
                if (event.order.product_id.equals(mShareFreeIndexList.get(i).id)) {
                    mShareFreeIndexList.get(i).status = 1;
                    mShareFreeIndexList.get(i).shareTitle = event.order.shareTitle;
                    mShareFreeIndexList.get(i).shareTxt = event.order.shareTxt;
                    mShareFreeIndexList.get(i).shareUrl = event.order.share_url;
                    break;
                }
            }
            mAutoRefreshLayout.refreshData();
        }
        if (event.checked) {
            showShareWindow(order.shareTitle, order.shareTxt, order.share_url,
                    order.product_pic);
        }
    }

    /**
     * Entry point for a product tap from the adapter. Nothing happens when the product's onhand is
     * 0 or less. Without a login, the login screen opens; on success the user is stored and a
     * check is requested for their mobile. With a login, the decision uses the application's saved
     * index from displayData.
     */
    @Override
    public void onCallBack(final int position) {
        mPosition = position;
        ShareFreeIndexBean.ProdBean freeBean = mShareFreeIndexList.get(mPosition);
        final String productId = freeBean.id;
        if (freeBean.onhand > 0) {
            if (mLoginBean == null) {//未登录
                LoginActivity.navigateNeedLogin(ShareFreeMainActivity.this, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        ShareFreeRequestHelper.getFreeCheckMobile(ShareFreeMainActivity.this,
                                loginBean.mobile);
                    }
                });
            } else {//已登录

                ShareFreeIndexBean freeIndexBean = mAppcation.getShareFreeIndex();
                // The city notice shows only when all three hold: cfg.userFlag is 0, check.flag is
                // 0 and the product is not yet status 1. Otherwise a status-1 product opens the
                // share window and any other product opens the delivery dialog.
                if (freeIndexBean.cfg.userFlag == 0 && freeIndexBean.check.flag == 0 &&
                        freeBean.status != 1) {

                    ODialog.showMessageDialog(mContext, getString(R.string.share_free_prompt_tip),
                            "我知道了", getString(R.string.share_free_city_tip,
                                    freeIndexBean.check.city), null);
                } else {
                    if (freeBean.status == 1) {
                        showShareWindow(freeBean.shareTitle, freeBean.shareTxt, freeBean.shareUrl,
                                freeBean.picture);
                    } else {
                        ShareFreeDeliveryDialog deliveryDialog = new ShareFreeDeliveryDialog
                                (productId, true);
                        // The config's sendType is given as the fragment tag for the dialog.
                        deliveryDialog.show(getSupportFragmentManager(), freeIndexBean.cfg
                                .sendType);
                    }

                }
            }
        }
    }

    /**
     * Merges one reply into the screen. For page 0 it resets the ad list and stops early when
     * cfg.freeTime is "0", leaving the rows and the saved index untouched. Otherwise it updates
     * ads and share settings, stores the reply for onCallBack and clears the rows. New products
     * are then appended. A page of 10 or more advances mPage and reopens loading, while fewer
     * marks the end. Example: replies of 10 and then 4 products give 14 rows, with mPage at 1 and
     * load-more closed.
     */
    private void displayData(ShareFreeIndexBean index) {
        if (index != null) {
            if (mPage == 0) {
                advEntityList.clear();
                if (index.cfg != null) {//设置配置信息
                    if ("0".equals(index.cfg.freeTime)) {//没有活动显示空页面
                        mLoadDataView.showNoDataDefault();
                        return;
                    }
                    //广告数据
                    if (index.cfg.ad != null) {
                        advEntityList.addAll(index.cfg.ad);
                    }
                    mCarouselAdPagerMode.setAds(advEntityList);
                    if (!StringUtils.isNullOrEmpty(index.cfg.shareUrl)) {
                        mShareUrl = index.cfg.shareUrl;
                    }
                    if (!StringUtils.isNullOrEmpty(index.cfg.sharePic)) {
                        sharePic = index.cfg.sharePic;
                    }
                    if (!StringUtils.isNullOrEmpty(index.cfg.shareTitle)) {
                        mShareTitle = index.cfg.shareTitle;
                    }
                    if (!StringUtils.isNullOrEmpty(index.cfg.shareTxt)) {
                        shareContent = index.cfg.shareTxt;
                    }
                }
                mAppcation.setShareFreeIndex(index);
                mShareFreeIndexList.clear();
            }

            List<ShareFreeIndexBean.ProdBean> datas = index.prod;
            if (datas != null && datas.size() > 0) {
                // On page 0 the header's no-data layout is hidden once products arrive and shown
                // when there are none. An empty later page only closes load-more.
                if (mPage == 0 && mLoadNodata.getVisibility() == View.VISIBLE) {
                    mLoadNodata.setVisibility(View.GONE);
                }
                mShareFreeIndexList.addAll(datas);
                if (datas.size() >= 10) {
                    mPage++;
                    mAutoRefreshLayout.resetLoadStatus();
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            } else {
                if (mPage == 0) {
                    mLoadNodata.setVisibility(View.VISIBLE);
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }
            mAutoRefreshLayout.refreshData();
        }
    }

    /**
     * Sends the mobile with flag 1 when logged in, and no mobile with flag 0 otherwise; cfgFetch
     * goes along in both cases.
     */
    private void getIndexData(int page) {
        if (mLoginBean != null) {//已登录
            ShareFreeRequestHelper.getFreeIndex(this, page, mLoginBean.mobile, 1, cfgFetch);
        } else {//未登录
            ShareFreeRequestHelper.getFreeIndex(this, page, null, 0, cfgFetch);
        }
    }

    /**
     * Clears the carousel views, then undoes setRootView by unregistering from EventBus and
     * releasing the bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCarouselAdPagerMode.clearViews();
        EventBus.getDefault().unregister(this);
        unBinder.unbind();
    }


    /**
     * Carousel auto-scroll runs only while the screen is in the foreground: it is stopped here and
     * restarted in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mCarouselAdPagerMode.stopAutoScroll();


    }

    @Override
    protected void onResume() {
        super.onResume();
        mCarouselAdPagerMode.startAutoScroll();

    }

    /**
     * Binding has to follow setContentView so the views exist. The returned Unbinder is kept for
     * onDestroy, and registering here is what lets messageEventBus receive events.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.act_share_free_main);
        unBinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Receives clicks from the four bound views. The rule dialog is built on first use and reused
     * after that. The back-to-top button scrolls to row 0, resets scrollHeight and hides itself,
     * so the scroll sum starts again from the top.
     */
    @OnClick ({R2.id.mean_up_iv, R2.id.left_iv, R2.id.rule_tv, R2.id.rl_right})
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rule_tv:
                if (mRuleDialog == null) {
                    String title = getString(R.string.act_name_share_free);
                    String appName = mContext.getString(R.string.app_name);
                    String tipStr = mContext.getString(R.string.share_free_rule_tip, appName,
                            appName);
                    mRuleDialog = new RuleDialog(mContext, title, tipStr);
                }
                mRuleDialog.show();
                break;
            case R.id.rl_right:
                showMoreItem(mRlTitleBar);
                break;
            case R.id.mean_up_iv:
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                mMeanUpIv.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Opens the top menu with the page-level share data from getShareObj, which is null when no
     * share URL or text was configured. The menu item callback does nothing and returns false.
     */
    private void showMoreItem(View tragetView) {
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow(this, null, new
                MenuItemClickCallBack() {
                    @Override
                    public boolean onMenuItemClick(OMenuItem mOMenuItem, int position) {

                        return false;
                    }
                }, false);
        topNavMenuWindow.showShareOptions(getShareObj());
        topNavMenuWindow.toggle(tragetView);
    }

    /**
     * Share window for one product. The ShareObj gets its fields only when the URL or the content
     * is non-empty; otherwise a blank ShareObj is passed. After a share, ShareFreeMyActivity opens
     * with clear-top.
     */
    private void showShareWindow(String title, String content, String shareUrl, String picUrl) {
        ShareFreefreeWindow mShareFreefreeWindow = new ShareFreefreeWindow(this, new
                ShareFreefreeWindow.ShareCallBack() {
                    @Override
                    public void onShared() {
                        IntentUtils.startActivityClearTop(mContext, ShareFreeMyActivity.class);
                    }
                });
        ShareObj shareObj = new ShareObj();
        if (!StringUtils.isNullOrEmpty(shareUrl) || !StringUtils.isNullOrEmpty(content)) {
            shareObj.setTitle(title);
            shareObj.setContent(content);
            shareObj.setImgUrl(picUrl);
            shareObj.setShareType(26);
            shareObj.setShareUrl(shareUrl);
        }
        mShareFreefreeWindow.setShareObj(shareObj);
        mShareFreefreeWindow.toggleWindow(mRlTitleBar);
    }

    /**
     * Builds the page-level share, type 25, from the config values kept by displayData. Returns
     * null when both the URL and the text are empty.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (!StringUtils.isNullOrEmpty(mShareUrl) || !StringUtils.isNullOrEmpty(shareContent)) {
            shareObj = new ShareObj();
            shareObj.setTitle(mShareTitle);
            shareObj.setContent(shareContent);
            shareObj.setImgUrl(sharePic);
            shareObj.setShareType(25);
            shareObj.setShareUrl(mShareUrl);
        }
        return shareObj;

    }

    /**
     * Applies theme colours and SkinUtils icons to the bound title bar views.
     */
    private void initTitleBar() {
        setTitle(getString(R.string.act_name_share_free));
        ThemeColorUtils.applyDividerBackgroundColors(mRlTitleBarBg, titleBarLineView);
        mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mRuleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRightMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
    }


    /**
     * Builds the list: the rows, the retry handler, the header holding the no-data layout and ad
     * carousel, the adapter, and the refresh, load-more and scroll listeners.
     */
    private void initListView() {
        mShareFreeIndexList = new ArrayList<>();
        // Retry from the failure view restarts from page 0, just like a pull refresh.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mPage = 0;
                getIndexData(mPage);
            }
        });
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_free_head, null);
        mLoadNodata = (LinearLayout) headView.findViewById(R.id.load_nodata_lay);
        // The header's own-items entry requires a login before it opens ShareFreeMyActivity.
        headView.findViewById(R.id.mine_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        IntentUtils.startActivityClearTop(mContext, ShareFreeMyActivity.class);
                    }
                });
            }
        });
        advEntityList = new ArrayList<>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);
        mShareFreeMainAdapter = new ShareFreeMainAdapter(this, mShareFreeIndexList);
        mAutoRefreshLayout.setHeaderView(headView);
        mAutoRefreshLayout.setAdapter(mShareFreeMainAdapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                mPage = 0;
                getIndexData(mPage);
            }

            // Load-more asks for mPage as it stands, because displayData has already advanced it
            // after a full page.
            @Override
            public void onLoadMore() {
                getIndexData(mPage);
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so scrollHeight tracks the distance from the
                // top.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    mMeanUpIv.setVisibility(View.VISIBLE);
                } else {
                    mMeanUpIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // Row taps come back to onCallBack through this listener.
        mShareFreeMainAdapter.setItemClickListener(this);
    }
}
