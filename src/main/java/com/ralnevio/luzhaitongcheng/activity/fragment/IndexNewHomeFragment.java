/*
 * Fragment behind the home screen: a pull-to-refresh list built from home templates plus paged
 * recommended products, under a title bar whose layout depends on the home data's top template
 * value. initData and initWidget start from the home result cached in the application. A refresh
 * calls loadData, and its tag-3 response stores new data and goes through initThemeData, which may
 * first download a skin zip. It then reaches dispatchData, which rebinds the adapter, refreshes
 * MainActivity's bottom bar, shows version and promotion dialogs and rebuilds the title bar.
 * Load-more responses (tag 4128) append pages, and in template 4 the title bar fades in with
 * scroll distance.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.SearchActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.IndexNewHomeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppVersionEntity;
import com.ralnevio.luzhaitongcheng.data.skin.SkinEntity;
import com.ralnevio.luzhaitongcheng.data.skin.SkinParamsEntity;
import com.ralnevio.luzhaitongcheng.utils.DownLoadFileTask;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinSharePreferenceUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.IndexMessageDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.UpgradeVersionsDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.MenuListPopWindow;
import com.ralnevio.luzhaitongcheng.view.titlebar.HomeTitleBarBuilder;
import com.ralnevio.luzhaitongcheng.zxingscan.ScanCaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexNewHomeFragment extends BaseTitleBarFragment {

    private final static int HANDLER_MSG_WHAT_ONLINE = 3;
    private final static int HANDLER_MSG_WHAT_OFFLINE = 4;
    /**
     * A recommended-product page with fewer items than this is treated as the last one, both for
     * the data that comes with the home result and for each later tag-4128 page.
     */
    private static final int PAGE_DATA_COUNT = 10;

    private MainActivity mainActivity;
    private IndexNewHomeAdapter mHomeAdapter;
    private Unbinder mUnbinder;

    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;

    @BindView(R.id.move_to_top)
    ImageView mMoveToTop;

    /**
     * Index of the next recommended page to request; onRefresh resets it to 0 and it only advances
     * when a full page has arrived.
     */
    private int mPageNo = 0;
    private HomeResultBean mHomeData;
    private ImageView imgScan;
    private ImageView imgMessage;
    /**
     * Running sum of every scroll dy since the last reSetTitleBar; it drives the move-to-top
     * button and, in template 4, the title bar alpha.
     */
    private int scrollHeight = 0;
    /**
     * Set in initData to 1.5 screen heights, e.g. a 1920px screen gives 2880px of scrolling before
     * the move-to-top button appears.
     */
    private int mMaxHeight = 0;
    private TextView searchTxtView;

    private View titleView;
    private RelativeLayout titleBarLayout;
    private BitmapManager bpManager = BitmapManager.getInstance();

    private Button msgView;
    private ImageView logoImgView;
    private IntentFilter intentFilter;

    @BindView(R.id.home_titlebar_layout)
    FrameLayout homeTitlebarLayout;
    @BindView(R.id.home_titlebar_layout_alpha)
    FrameLayout homeTitlebarLayoutAlpha;
    private HomeTitleBarBuilder mTitleBar;
    /**
     * Top template value that selects the overlay title bar, which starts transparent and fades in
     * as the list scrolls.
     */
    private int alphaMode = 4;
    private View lineView;
    private View searchView;
    private Button shortMsgNum;

    /**
     * Last value passed to onHiddenChanged; read later by the delayed release runnable and by
     * onPause.
     */
    private boolean hidden = false;

    /**
     * With no version or no download URL, it goes straight to the first-order dialog. Otherwise
     * that dialog is only shown when the upgrade dialog is dismissed, so the two are never on
     * screen together.
     */
    private void checkVersion(final AppVersionEntity mVersion) {
        if (mVersion == null || StringUtils.isNullOrEmpty(mVersion.getDownloadurl())) {
            showFirstOrderDialog();
            return;
        }
        UpgradeVersionsDialog mUpgradeDialog = new UpgradeVersionsDialog(mContext, getActivity(), mVersion);
        mUpgradeDialog.show();
        mUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFirstOrderDialog();
            }

        });
    }

    /**
     * Skin zips are downloaded into the app's download directory from FileDeskAllocator.
     */
    private String createDownLFileDir() {
        File zipFile = FileDeskAllocator.getDownloadDir(mContext.getApplicationContext());
        return zipFile.getPath();
    }

    /**
     * 数据抓取方法
     */
    private void dispatchData() {
        // The skin is reloaded first so that the adapter and the title bar built below use the
        // skin files just downloaded or cached.
        SkinUtils.getInstance().reloadSkin();
        mAutoRefreshLayout.finishRefresh();
        // The adapter is created only on the first dispatch. Later dispatches reuse it: they
        // release the old holders and images, drop the bean's template list and the RecyclerView's
        // child views, and then feed it the new data.
        if (mHomeAdapter == null) {
            mHomeAdapter = new IndexNewHomeAdapter(mContext, mHomeData, mHomeData.getHomeTmpLatesList(),
                    getChildFragmentManager());
            mAutoRefreshLayout.setAdapter(mHomeAdapter);
        } else {
            // Errors while releasing the old holders are swallowed so that the rebind below still
            // runs.
            try {
                mHomeAdapter.resumeHolders();
                mHomeAdapter.clearRecycledImages();
            } catch (Exception e) {
            }
            mHomeData.setHomeTmpLatesList(null);
            mAutoRefreshLayout.getRecyclerView().removeAllViews();
            mHomeAdapter.updateData(mHomeData, mHomeData.getHomeTmpLatesList());
            mAutoRefreshLayout.setAdapter(mHomeAdapter);
        }

        // Requires the fragment to be attached to MainActivity; its bottom menu is rebuilt from
        // the same fresh home data.
        MainActivity mActivity = (MainActivity) getActivity();
        mActivity.initBottomResours();
        mActivity.refreshalldata();
        mActivity.loadBottomData();

        // Page-state setup must run before checkVersion, because the dialogs it opens do not stop
        // the rest of this method.
        initRecommedListDataWidget();
        checkVersion(mHomeData.getmVersion());
        //标题栏
        initTitleBar(mHomeData.getTop_template());
    }

    /**
     * Both outcomes continue to dispatchData, so the page is still shown without the skin if the
     * download fails. On success the URL-to-file mapping is saved so that initThemeData can skip
     * the download next time.
     */
    private void downZip(final String url, final String zipDir) {
        new DownLoadFileTask(url, zipDir).startDownload(new DownLoadFileTask.LoadCallBack() {
            @Override
            public void onFailure() {
                dispatchData();
            }

            @Override
            public void onSuccess(String url, String skinFilePath) {
                SkinSharePreferenceUtils.getInstance(BaseApplication.getInstance()).putSkinInfo(url, skinFilePath);
                dispatchData();
            }

        });
    }

    /**
     * Matches the four app broadcast actions: message response, push message, upload task and chat
     * message.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_RESP");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG");
        return intentFilter;
    }

    /**
     * Types 1012 and 1013 are handled in showMenuDialog as search and scan. Items that MenuUtils
     * does not create are skipped, so the list holds zero to two entries.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> mMenus = new ArrayList<OMenuItem>();
        OMenuItem menuItem1 = MenuUtils.createMenuItem(1012);
        OMenuItem menuItem2 = MenuUtils.createMenuItem(1013);

        if (menuItem1 != null) {
            mMenus.add(menuItem1);
        }

        if (menuItem2 != null) {
            mMenus.add(menuItem2);
        }

        return mMenus;
    }

    /**
     * Returns 0 when no user is stored under APP_USER_KEY; otherwise it counts the rows TaskInfoDB
     * returns for that user's id.
     */
    private int getTaskNumber() {
        LoginBean user = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        int number = 0;
        if (user != null) {
            TaskInfoDB taskInfoDo = TaskInfoDB.getInstance(mContext);
            number = taskInfoDo.queryUnTaskWithTaskByUser(user.id).size();
        }
        return number;
    }

    private void initRecommedListDataWidget() {
        // The first recommended page comes with the home result. With 7 items (fewer than 10)
        // loading stops; with 10, mPageNo goes from 0 to 1 and load-more is enabled again.
        if (mHomeData == null || mHomeData.getmRecommendProductList() == null || mHomeData.getmRecommendProductList().size() < PAGE_DATA_COUNT) {
            mAutoRefreshLayout.setLoadNoMore();
        } else {
            mPageNo++;
            mAutoRefreshLayout.resetLoadStatus();
        }
    }

    private void initRecycleView() {
        // Reads the cached home result again, so this must run after the application holds one; a
        // null result would fail at getHomeTmpLatesList.
        mHomeData = mAppcation.getHomeResult();

        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 0.0f));
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mHomeAdapter = new IndexNewHomeAdapter(mContext, mHomeData, mHomeData.getHomeTmpLatesList(), getChildFragmentManager());
        mAutoRefreshLayout.setAdapter(mHomeAdapter);
        // A refresh reloads the whole home result from page 0, while load-more requests only
        // mPageNo. loadRecommendProductData returns false only for a negative page.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onRefresh() {
                mPageNo = 0;
                loadData();
            }

            @Override
            public void onLoadMore() {
                boolean isNext = loadRecommendProductData(mPageNo);
                if (!isNext) {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }
        });

        // The title fades in over the first third of the screen height. On a 1920px screen that is
        // 640px, so a scroll of 320px gives alpha 0.5, and above 608px (ratio 0.95) it snaps to 1.
        final float alphaRange = BaseApplication.screenHeight / 3.0f;
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHeight += dy;

                if (scrollHeight > mMaxHeight) {
                    mMoveToTop.setVisibility(View.VISIBLE);
                } else {
                    mMoveToTop.setVisibility(View.GONE);
                }

                // Only template 4 changes icons with scroll: the On icons and dark text while the
                // title is fading, and the Off icons and panel background once it is fully opaque.
                if (mHomeData.getTop_template() == alphaMode) {
                    if (scrollHeight <= alphaRange) {
                        float resultAlpha = scrollHeight / alphaRange;
                        titleView.setAlpha(resultAlpha > 0.95f?1:resultAlpha);
                        imgScan.setImageDrawable(SkinUtils.getInstance().getScanOnIcon());
                        imgMessage.setImageDrawable(SkinUtils.getInstance().getSignOnIcon());
                        searchView.setBackgroundResource(R.drawable.gray_circle_conner_stroke_bg);
                        searchTxtView.setTextColor(SkinUtils.getInstance().getTextDarkColor());

                    } else {
                        titleView.setAlpha(1f);
                        imgScan.setImageDrawable(SkinUtils.getInstance().getScanOffIcon());
                        imgMessage.setImageDrawable(SkinUtils.getInstance().getSignOffIcon());
                        searchView.setBackgroundDrawable(SkinUtils.getInstance().createPanelBackground());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The adapter receives every scroll state change, including idle.
                mHomeAdapter.setSelectedPosition(newState);
            }
        });

        // Uses mHomeData, so it must come after mHomeData is read above.
        setAlphaLayoutTilteHidden();

        initRecommedListDataWidget();
    }

    /**
     * Mode type 0 with params means a zip skin. When no file path is saved for its URL, or the
     * saved file is gone, the zip is downloaded and dispatchData runs from the download callback.
     * Otherwise dispatchData runs here, so each call reaches it once.
     */
    private void initThemeData(SkinEntity skinEntity) {
        if(skinEntity != null){
            SkinParamsEntity mSkinParamsEntity = skinEntity.getParams();
            if(skinEntity.getModeType() == 0 && mSkinParamsEntity != null){
                String zipUrl = mSkinParamsEntity.getZipUrl();
                String shareFile = SkinSharePreferenceUtils.getInstance(BaseApplication.getInstance()).getSkinInfo(zipUrl);

                if (StringUtils.isNullOrEmpty(shareFile)) {
                    downZip(zipUrl, createDownLFileDir());
                    return;
                } else {
                    File splashFile = new File(shareFile);
                    if (!splashFile.exists()) {
                        downZip(zipUrl, createDownLFileDir());
                        return;
                    }
                }
            }
        }
        dispatchData();
    }

    private void initTitleBar(int alpha) {
        // The title bar is rebuilt on every dispatch, so both containers are emptied first to
        // avoid stacking old views.
        homeTitlebarLayout.removeAllViews();
        homeTitlebarLayoutAlpha.removeAllViews();

        // Template 3 uses the second layout with its own logo and buttons. In this case imgScan,
        // titleView and searchView are not set here, which is fine because they are only read when
        // the template is 4.
        if (alpha == 3) {
            View module2View = LayoutInflater.from(mContext).inflate(R.layout.layout_home_titlebar_module2, null);
            ThemeColorUtils.applyDividerBackgroundColors(module2View, module2View.findViewById(R.id.main_title_line));
            homeTitlebarLayout.setVisibility(View.VISIBLE);
            homeTitlebarLayoutAlpha.setVisibility(View.GONE);
            homeTitlebarLayout.addView(module2View);
            setTitleBarModule2View(module2View);

        } else {
            View module1View = LayoutInflater.from(mContext).inflate(R.layout.layout_home_titlebar_module1, null);
            lineView = module1View.findViewById(R.id.main_title_line);
            titleBarLayout = (RelativeLayout) module1View.findViewById(R.id.rl_home_title_bar);
            imgScan = (ImageView) module1View.findViewById(R.id.titlebar_img_scan);
            imgScan.setImageDrawable(SkinUtils.getInstance().getTi7Icon());
            imgMessage = (ImageView) module1View.findViewById(R.id.titlebar_img_message);
            imgMessage.setImageDrawable(SkinUtils.getInstance().getTi18Icon());
            shortMsgNum = (Button) module1View.findViewById(R.id.btn_short_msg_num);
            titleView = module1View.findViewById(R.id.title);
            ThemeColorUtils.applyDividerBackgroundColors(titleView, lineView);

            // Template 4 puts the first layout in the overlay container; searchView is only set in
            // this branch, and the scroll listener and reSetTitleBar use it only in this mode.
            if (alpha == alphaMode) {
                ThemeColorUtils.applyAltBackgroundColors(titleView, lineView);
                homeTitlebarLayout.setVisibility(View.GONE);
                homeTitlebarLayoutAlpha.setVisibility(View.VISIBLE);
                homeTitlebarLayoutAlpha.addView(module1View);
                searchView = module1View.findViewById(R.id.search_textview);
                searchView.setBackgroundResource(R.drawable.gray_circle_conner_stroke_bg);
                searchView.setAlpha(0.8f);
                // Title and divider start fully transparent; the scroll listener raises the title
                // alpha from 0 toward 1.
                titleView.setAlpha(0f);
                lineView.setAlpha(0f);
                searchTxtView = (TextView) module1View.findViewById(R.id.search_text_view);
                searchTxtView.setTextColor(SkinUtils.getInstance().getTextDarkColor());
                imgScan.setImageDrawable(SkinUtils.getInstance().getScanOnIcon());
                imgMessage.setImageDrawable(SkinUtils.getInstance().getSignOnIcon());
            } else {
                searchTxtView = (TextView) module1View.findViewById(R.id.search_text_view);
                searchTxtView.setTextColor(getResources().getColor(R.color.black99));
                homeTitlebarLayout.setVisibility(View.VISIBLE);
                homeTitlebarLayoutAlpha.setVisibility(View.GONE);
                homeTitlebarLayout.addView(module1View);
                // Template 1 centres the search text in its box; template 2 only swaps the scan
                // and message icons.
                if (alpha == 1) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    searchTxtView.setLayoutParams(lp);
                    View searchView = module1View.findViewById(R.id.search_textview);
                    searchView.setBackgroundResource(2130838254);
                } else if (alpha == 2) {
                    imgScan.setImageDrawable(SkinUtils.getInstance().getTi18Icon());
                    imgMessage.setImageDrawable(SkinUtils.getInstance().getTi3Icon());
                }
            }

            // Must follow the findViewById of titleBarLayout, because the click handlers are
            // attached to that layout.
            setTitleBarModuleView();

            setAlphaLayoutTilteHidden();
        }

    }

    /**
     * The response arrives later in dispatchNetResponse under tag 3.
     */
    private void loadData() {
        RemoteRequestHelper.getSystemInfo(this);
    }

    private void loadLogoImg() {
        // An empty image address leaves the logo view as inflated.
        if (!StringUtils.isNullOrEmpty(mHomeData.getTop_img())) {
            bpManager.displayImage(mContext, logoImgView, mHomeData.getTop_img());
        }
    }

    /**
     * 初始化推荐列表数据
     */
    private boolean loadRecommendProductData(int mPageNo) {
        // The page arrives in dispatchNetResponse under tag 4128; only a negative page number is
        // refused.
        if (mPageNo >= 0) {
            RemoteRequestHelper.getRecommendList(this, 1, mPageNo, false);
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.move_to_top)
    public void onMoveToTop() {
        movieToTop();
    }

    private void movieToTop() {
        // Jumping to the top does not replay the scroll deltas, so reSetTitleBar puts the counter
        // and title bar back into their top state.
        mAutoRefreshLayout.scrollToPosition(0);
        reSetTitleBar();
    }

    private void reSetTitleBar() {
        // Setting this to 0 also hides the move-to-top button at the next scroll event.
        scrollHeight = 0;

        if (mHomeData.getTop_template() == alphaMode) {
            titleView.setAlpha(0f);
            imgScan.setImageDrawable(SkinUtils.getInstance().getScanOnIcon());
            imgMessage.setImageDrawable(SkinUtils.getInstance().getSignOnIcon());
            searchView.setBackgroundResource(R.drawable.gray_circle_conner_stroke_bg);
            searchTxtView.setTextColor(SkinUtils.getInstance().getTextDarkColor());
        }
    }

    private void setTitleBarModule2View(View module2View) {
        msgView = (Button) module2View.findViewById(R.id.message);
        logoImgView = (ImageView) module2View.findViewById(R.id.logo);
        // The logo width keeps a 300:65 ratio to a 40dp length. At density 3 that is 120px, and
        // 300*120/65f = 553.8, stored as 553.
        int width = (int) (300 * DensityUtils.dip2px(mContext, 40f) / 65f);
        logoImgView.getLayoutParams().width = width;
        loadLogoImg();
        ImageView scanImgView = (ImageView) module2View.findViewById(R.id.scan);
        ImageView searchImgView = (ImageView) module2View.findViewById(R.id.search);
        ImageView messageImgView = (ImageView) module2View.findViewById(R.id.message_img);

        scanImgView.setImageDrawable(SkinUtils.getInstance().getTi7Icon());
        searchImgView.setImageDrawable(SkinUtils.getInstance().getTi2Icon());
        messageImgView.setImageDrawable(SkinUtils.getInstance().getTi18Icon());

        scanImgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toScanQr();
            }
        });

        searchImgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isNetwork()) {
                    // App id 362 opens search through launchActivity with arguments 1, 1; every
                    // other app starts SearchActivity with a plain intent. Nothing opens when
                    // isNetwork is false.
                    if (Constant.APP_ID == 362) {
                        com.ralnevio.luzhaitongcheng.activity.SearchActivity.launchActivity(mContext, 1, 1);
                    } else {
                        Intent mIntent = new Intent(mContext, com.ralnevio.luzhaitongcheng.activity.SearchActivity.class);
                        mContext.startActivity(mIntent);
                    }
                }
            }
        });


        messageImgView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toChatMsgActivity();
            }
        });
    }

    private void setTitleBarModuleView() {
        // The template value is captured once, so the click handlers keep the mapping of the
        // template the bar was built for.
        final int alpha = mHomeData.getTop_template();
        mTitleBar = TitleBarUtils.createHomeTitleBar(mActivity, titleBarLayout, alpha, alphaMode);

        mTitleBar.setOnLeftClickListener(new HomeTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, Object... suffix) {
                // Templates 1 and 4 put scan on the left and the sign-in page on the right; other
                // templates put the sign-in page on the left and the menu popup on the right.
                if (alpha == 1 || alpha == alphaMode) {
                    toScanQr();
                } else {
                    toChatMsgActivity();
                }
            }
        });

        mTitleBar.setOnCenterClickListener(new HomeTitleBarBuilder.OnCenterClickListener() {
            @Override
            public void onCenterClick(View v, Object... suffix) {
                //搜索
                if (isNetwork()) {
                    if (Constant.APP_ID == 362) {
                        com.ralnevio.luzhaitongcheng.activity.SearchActivity.launchActivity(mContext, 1, 1);
                    } else {
                        Intent mIntent = new Intent(mContext, com.ralnevio.luzhaitongcheng.activity.SearchActivity.class);
                        mContext.startActivity(mIntent);
                    }
                }
            }
        });

        mTitleBar.setOnRightClickListener(new HomeTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... suffix) {
                if (alpha == 1 || alpha == alphaMode) {
                    toChatMsgActivity();
                } else {
                    showMenuDialog(titleBarLayout);
                }
            }
        });

    }

    /**
     * A logged-in user whose order_first_used is 0, with an order-first amount above 0, gets a
     * type-1 dialog, and only when Util.shouldShowIndexMessage allows it; the showing is then
     * recorded. A logged-out user gets a type-2 dialog on every call when the register money is
     * above 0.
     */
    private void showFirstOrderDialog() {
        if (mHomeData == null || mHomeData.getAbout() == null) {
            return;
        }
        LoginBean mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.id) &&
                Double.valueOf(mHomeData.getAbout().getOrderFirst()) > 0 && mLoginBean.order_first_used == 0) {
            if (Util.shouldShowIndexMessage(mSplashPreference, mLoginBean)) {
                IndexMessageDialog messageDialog = new IndexMessageDialog(mContext, mHomeData.getAbout().getOrderFirst(), 1);
                messageDialog.show();
                Util.saveIndexMessageShown(mSplashPreference, mLoginBean);
            }
        } else {
            String registerMoney = mHomeData.getAbout().getRegisterMoney();
            if (!StringUtils.isNullOrEmpty(registerMoney) && Double.valueOf(registerMoney) > 0 && (mLoginBean == null || StringUtils.isNullOrEmpty(mLoginBean.id))) {
                IndexMessageDialog messageDialog = new IndexMessageDialog(mContext, registerMoney, 2);
                messageDialog.show();
            }
        }
    }

    private void showMenuDialog(View mView) {
        MenuListPopWindow pw = new MenuListPopWindow(
                (BaseActivity) getActivity(), getMenuItems(),
                new MenuItemClickCallBack() {
                    @Override
                    public boolean onMenuItemClick(OMenuItem item, int position) {
                        // Returns true only for the two item types it handles, even when the
                        // search is skipped for lack of network.
                        boolean rslt = false;
                        if (item.getType() == 1012) {
                            rslt = true;
                            if (isNetwork()) {
                                if (Constant.APP_ID == 362) {
                                    com.ralnevio.luzhaitongcheng.activity.SearchActivity.launchActivity(mContext, 1, 1);
                                } else {
                                    Intent mIntent = new Intent(mContext, com.ralnevio.luzhaitongcheng.activity.SearchActivity.class);
                                    mContext.startActivity(mIntent);
                                }
                            }
                        } else if (item.getType() == 1013) {
                            rslt = true;
                            toScanQr();
                        }

                        return rslt;
                    }
                });
        // The popup is placed 140dp from the right edge of the screen, e.g. 1080 - 140*3 = 660px
        // at density 3, and 5dp down.
        pw.setOffsetX(DensityUtils.getScreenWidth(mainActivity) - DensityUtils.dip2px(mActivity, 140f));
        pw.setOffsetY(DensityUtils.dip2px(mActivity, 5f));
        pw.toggle(mView);
    }

    private void toChatMsgActivity() {
        // Login runs first if needed. It then opens WebViewActivity on the sign-in page built from
        // "681" and the user id, with sharing off.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean user) {
                Bundle b = new Bundle();
                String uri = WebSiteUtils.getSignInUrl("681", user.id);//签到
                uri = String.format(uri);
                b.putString("uri_key", uri);
                b.putBoolean("shareflag", false);
                b.putString("name", "签到");
                IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, b);
            }
        });
    }

    private void toScanQr() {
        // The camera permission comes first, then the network check, and only then the scanner; a
        // denied permission does nothing.
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                if (isNetwork()) {
                    Intent mIntent = new Intent(mContext, ScanCaptureActivity.class);
                    mContext.startActivity(mIntent);
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Tag 3 carries the home result and tag 4128 a recommended page; a status of "500" is
        // handled as success.
        switch (responseTag) {
            case 3:// 首页数据
                // Container visibility is reset on every tag-3 response, which brings the overlay
                // back if a touch gesture hid it.
                if (mHomeData.getTop_template() == alphaMode) {
                    homeTitlebarLayout.setVisibility(View.GONE);
                    homeTitlebarLayoutAlpha.setVisibility(View.VISIBLE);
                } else {
                    homeTitlebarLayout.setVisibility(View.VISIBLE);
                    homeTitlebarLayoutAlpha.setVisibility(View.GONE);
                }
                if (status.equals("500")) {//重新请求，更新视图
                    if (responseData != null) {
                        mAppcation.setRunErrandsSendPending(null);
                        // The new result is stored in the application and in preferences before
                        // the templates are built and the theme is applied; the theme step then
                        // ends in dispatchData.
                        mHomeData = (HomeResultBean) responseData;
                        //存首页数据
                        mAppcation.setHomeResult(mHomeData);
                        mPlateformPreference.saveObject(mHomeData, "APP_PLATEFORM_HOME_INDEX_KEY_NEW3");
                        mHomeData.initTempleteData();
                        initThemeData(mHomeData.getSkinEntity());
                    }
                    MappingUtils.sendNetworkStatus(mContext, false);
                } else if (status.equals("-2")) {
                    mAutoRefreshLayout.finishRefresh();
                    MappingUtils.sendNetworkStatus(mContext, true);
                } else {//处理出错
                    mAutoRefreshLayout.finishRefresh();
                }
                break;

            case 4128:// 获取推荐列表
                mAutoRefreshLayout.finishRefresh();
                if (status.equals("500")) {//重新请求，更新视图
                    // A full page advances mPageNo and keeps load-more enabled, a short page stops
                    // it, and a null list also stops it without touching the data.
                    List mDatas = (List) responseData;
                    if (mDatas != null) {
                        if (mDatas.size() >= PAGE_DATA_COUNT) {
                            mPageNo++;
                            mAutoRefreshLayout.resetLoadStatus();
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                        // New items are appended to the templates of the currently selected
                        // template entity, and then the list is redrawn.
                        mHomeData.addTempleteData(mDatas, mHomeData.getSelTmpentity());
                        mAutoRefreshLayout.refreshData();
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else {//处理出错
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_new_home, null);
        // The binding is kept so that onDestroyView can release it.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // The EventBus registration here is undone in onDestroyView, so each registration has a
        // matching unregister.
        mainActivity = (MainActivity) getActivity();
        mHomeData = mAppcation.getHomeResult();
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        intentFilter = getIntentFilter();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget(View parentView) {
        if (mHomeData == null) {
            mHomeData = mAppcation.getHomeResult();
        }

        // The title bar is built before the list, because the touch and scroll setup in
        // initRecycleView reads the title views that initTitleBar creates.
        initTitleBar(mHomeData.getTop_template());
        initRecycleView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForumMessageEvent(String result) {
        // Only the forum-category update is handled; the categories are read from the
        // application's current home result.
        if (result.equalsIgnoreCase(Constant.ForumConstant.FORUM_CATEGORY_UPDATE)) {
            mHomeAdapter.setForumCategories(BaseApplication.getInstance().getHomeResult()
                    .getmForumCategory());
            mAutoRefreshLayout.refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hide, the adapter's holders are set aside and resources are released after 200ms, but
        // only if the fragment is still hidden, so a quick hide and show skips the release. On
        // show, the list is redrawn.
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden){
            mHomeAdapter.resumeHolders();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (IndexNewHomeFragment.this.hidden){
                        relaseResours();
                    }
                }
            },200);
        }else {
            mHomeAdapter.pauseHolders();
            reloadResours();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Holders are only set aside on pause while the fragment is visible, because
        // onHiddenChanged already did it when it was hidden.
        if (!hidden){
            mHomeAdapter.resumeHolders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeAdapter.pauseHolders();
    }

    @Override
    public void relaseResours() {
        super.relaseResours();
        // The adapter's images and the shared bitmap memory cache are cleared only once an adapter
        // exists.
        if (mHomeAdapter != null) {
            mHomeAdapter.clearRecycledImages();
            BitmapManager.getInstance().clearMemoryCache(mContext);
        }
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        // Redraws the list from the adapter's current data without a network request.
        mAutoRefreshLayout.refreshData();
    }



    public void setAlphaLayoutTilteHidden() {
        // Only template 4 gets this touch handling. A downward drag while the move-to-top button
        // is hidden hides the overlay title bar. On release, mHandler decides 250ms later whether
        // to show it again. Returning false lets the RecyclerView still handle every touch.
        if (mHomeData.getTop_template() == alphaMode) {
            mAutoRefreshLayout.setOnRecyclerViewTouchListener(new AutoRefreshLayout.OnRecyclerViewTouchListener() {

                int downY;
                int moveY;
                @Override
                public boolean onTouch2(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (mHomeData.getTop_template() == alphaMode && mMoveToTop.getVisibility() == View.GONE) {
                                mHandler.sendEmptyMessageDelayed(0, 250);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            moveY = (int) event.getY();
                            if (moveY - downY > 0 && mMoveToTop.getVisibility() == View.GONE) {
                                homeTitlebarLayoutAlpha.setVisibility(View.GONE);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Ignores the message's what value: the overlay title bar stays hidden while a refresh is
     * still running and is shown again otherwise.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAutoRefreshLayout.isRefreshing()){
                homeTitlebarLayoutAlpha.setVisibility(View.GONE);
            } else {
                homeTitlebarLayoutAlpha.setVisibility(View.VISIBLE);
            }
        }
    };

}
