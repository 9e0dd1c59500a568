/*
 * Shows the ladder-group home screen: a title bar, a list header holding an ad carousel and a
 * section label, and a paged product list with pull-to-refresh, load-more and a back-to-top icon.
 * initWidget builds the views and sends the first index request, and every response arrives in
 * dispatchNetResponse, which feeds setData or sets the empty, failed or no-more state. mPage is
 * the shared cursor: pullDown resets it to 0, setData clears old content when it is 0 and advances
 * it only after a full page. The lifecycle hooks start and stop carousel scrolling, and onDestroy
 * cancels adapter timers and unbinds the views.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.ralnevio.luzhaitongcheng.adapter.laddergroup.LadderGroupMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.LadderGroupRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupIndexBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupProdListBean;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class LadderGroupMainActivity extends BaseActivity {


    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.left_iv)
    ImageView mLeftIv;
    @BindView(R.id.right_more_iv)
    ImageView mRightMoreIv;
    @BindView(R.id.right_msg_num)
    Button mRightMsgNum;
    @BindView(R.id.rl_title_bar_bg)
    View mRlTitleBarBg;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.rule_tv)
    TextView mRuleTv;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.autorefresh_layout)
    AutoRefreshLayout mAutorefreshLayout;
    @BindView(R.id.mean_up)
    ImageView mMeanUp;

    /**
     * Running sum of vertical scroll deltas, compared with mMaxHeight to show or hide the
     * back-to-top icon, and reset to 0 when that icon is tapped.
     */
    private int mScrollHeight;
    private View headView;
    private TextView mHeadBar;
    private Unbinder mUnbinder;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    /**
     * Set only from a first-page response that carries non-empty values; getShareObj builds a
     * share object only when both are set.
     */
    private String shareUrl, shareTxt;
    private List<AppAdvEntity> advEntityList;
    private List<LadderGroupProdListBean> mProdList;
    private LadderGroupMainAdapter mGroupMainAdapter;
    /**
     * Latest unread count from onMessageNumberLisener, copied into the message menu item each time
     * the menu opens.
     */
    private int msgNumber = 0;
    /**
     * Page that getIndexData requests; 0 means a fresh load whose result replaces the list instead
     * of extending it.
     */
    private int mPage = 0;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ladder_group_main);
        // Binding must follow setContentView so the IDs resolve; the returned Unbinder is released
        // in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        advEntityList = new ArrayList<>();
        // The adapter created in initList holds this same list, so setData clears and fills it in
        // place rather than replacing it.
        mProdList = new ArrayList<>();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initHeadView();
        initList();
        setMoveToTop();
        // A tap on the failure view retries from page 0 through pullDown, not from the page that
        // failed.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
        // mPage is still 0 here, so this first response takes the full-refresh path in setData.
        getIndexData();
        mLoadDataView.showLoading();
    }

    private void initTitleBar() {
        ThemeColorUtils.applyDividerBackgroundColors(mRlTitleBarBg, null);

        mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mRuleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRightMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
    }

    /**
     * 将头部添加到列表中
     */
    private void initHeadView() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.list_group_main_head, null);
        // mHeadBar and the carousel live inside this header, so setData updates the header through
        // these references.
        mHeadBar = (TextView) headView.findViewById(R.id.home_forum_section_name);
        mAutorefreshLayout.setHeaderView(headView);
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);
    }

    /**
     * 获取首页数据
     */
    private void getIndexData() {
        // Only sends the request for the current mPage; the result comes back through
        // dispatchNetResponse under the response tag checked there.
        LadderGroupRequestHelper.getIndexData(this, mPage);

    }

    private void initList() {
        // Back-to-top threshold of 1.5 screen heights; e.g. a 1920-pixel screen needs 2880 pixels
        // of net scroll before the icon appears.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        mAutorefreshLayout.setItemSpacing(1);
        // BOTH enables pull-down refresh and load-more; load-more requests the current mPage,
        // which setData has already advanced after a full page.
        mAutorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getIndexData();
            }
        });
        mGroupMainAdapter = new LadderGroupMainAdapter(mContext, mProdList);
        mAutorefreshLayout.setAdapter(mGroupMainAdapter);
    }


    /**
     * 下拉刷新
     */
    private void pullDown() {
        // Resetting before the request makes setData treat the response as a first page and clear
        // the old products and ads.
        mPage = 0;
        getIndexData();
    }


    @Override
    protected void dispatchNetResponse(String status, final int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // These run for every response, whatever its tag or status, so the loading view and the
        // refresh indicator are stopped before any branch.
        mLoadDataView.hide();
        mAutorefreshLayout.finishRefresh();
        switch (responseTag) {
            case 5121:            //首页数据
                // Only status "500" is read as carrying index data; "-1" is handled as a network
                // failure and any other status as a failure with a message.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof LadderGroupIndexBean) {
                        setData((LadderGroupIndexBean) responseData);
                    } else {
                        // On page 0 a missing or mistyped body leaves the screen with nothing to
                        // show, while on a later page it only means the list has ended.
                        if (mPage == 0) {
                            mLoadDataView.showNoDataDefault();
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                        } else {
                            mAutorefreshLayout.setLoadNoMore();
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    // A failed first load replaces the screen with the empty view; a failed
                    // load-more keeps the shown items and marks the footer as failed.
                    if (mPage == 0) {
                        mLoadDataView.showEmptyDefault();
                    } else {
                        mAutorefreshLayout.setLoadFailed();
                    }
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                    if (mPage == 0) {
                        // When the response object is present, its text becomes the message shown
                        // in the empty view.
                        if (responseData == null) {
                            mLoadDataView.showEmptyDefault();
                        } else {
                            mLoadDataView.showEmptyWithMessage(responseData.toString());
                        }
                    } else {
                        mAutorefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.left_iv, R.id.rl_right, R.id.mean_up, R.id.rule_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_right:
                showMoreItem(mRlTitleBar);
                break;
            case R.id.rule_tv:
                new LadderGroupRuleDialog(mContext).show();
                break;
            case R.id.mean_up:
                // Zeroing mScrollHeight is needed because the scroll listener only adds deltas and
                // would otherwise keep the old total after the jump to the top.
                mAutorefreshLayout.scrollToPosition(0);
                mScrollHeight = 0;
                mMeanUp.setVisibility(View.GONE);
                break;
        }
    }


    private void showMoreItem(View v) {
        List<OMenuItem> items = new ArrayList<>();
        // The menu codes go to MenuUtils.createMenuItem as they are; only the message item
        // receives the current unread count.
        items.add(MenuUtils.createMenuItem(1002));

        OMenuItem msgItem = MenuUtils.createMenuItem(1003);
        msgItem.setMsgNumber(msgNumber);
        items.add(msgItem);

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(LadderGroupMainActivity.this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem object, int position) {
                // The callback returns false for every item and takes no action of its own.
                return false;
            }
        });
        // getShareObj returns null until a first-page response has supplied both a share URL and
        // share text.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(v);
    }

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        // Both values must be non-empty; e.g. a URL without text yields null.
        if (!StringUtils.isNullOrEmpty(shareUrl) && !StringUtils.isNullOrEmpty(shareTxt)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.app_name));
            shareObj.setContent(shareTxt);
            shareObj.setShareType(22);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with startAutoScroll in onResume, so the carousel scrolls on its own only while
        // the screen is in the foreground.
        mCarouselAdPagerMode.stopAutoScroll();
    }


    @Override
    protected void onDestroy() {
        // Timers and carousel views are released first, then the views are unbound, all before
        // super.onDestroy runs.
        mGroupMainAdapter.cancelTimers();
        mCarouselAdPagerMode.clearViews();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCarouselAdPagerMode.startAutoScroll();
    }


    public void setData(LadderGroupIndexBean ladderGroupIndexBean) {
        // Page 0 replaces the share data, ads and products, while later pages only append
        // products. A share value is overwritten only with a non-empty one, so an empty field
        // keeps the earlier value.
        if (mPage == 0) {
            if (!StringUtils.isNullOrEmpty(ladderGroupIndexBean.getShare_url())) {
                shareUrl = ladderGroupIndexBean.getShare_url();
            }
            if (!StringUtils.isNullOrEmpty(ladderGroupIndexBean.getShare_txt())) {
                shareTxt = ladderGroupIndexBean.getShare_txt();
            }
            mProdList.clear();
            advEntityList.clear();
            if (ladderGroupIndexBean.getAdvList() != null) {
                advEntityList.addAll(ladderGroupIndexBean.getAdvList());
            }
            mCarouselAdPagerMode.setAds(advEntityList);
            // A missing or empty product list on the first page switches the header label from the
            // tip string to "敬请期待".
            if (ladderGroupIndexBean.getProdlist() != null && ladderGroupIndexBean.getProdlist().size() > 0) {
                mHeadBar.setText(getString(R.string.ladder_group_tip));
            } else {
                mHeadBar.setText("敬请期待");
            }
        }
        List<LadderGroupProdListBean> prodList = ladderGroupIndexBean.getProdlist();
        if (null != prodList && prodList.size() > 0) {
            mProdList.addAll(prodList);
        }
        // Ten or more items count as a full page: e.g. 10 items move mPage from 0 to 1 and the
        // next load-more asks for page 1, while 7 items end loading and leave mPage unchanged.
        if (null != prodList && prodList.size() >= 10) {
            mPage++;
            mAutorefreshLayout.resetLoadStatus();
        } else {
            mAutorefreshLayout.setLoadNoMore();
        }


        // Called once after all list changes, so the adapter redraws with the appended or replaced
        // items.
        mAutorefreshLayout.refreshData();


    }


    /**
     * 显示回到顶部按钮的滚动距离
     */
    private int mMaxHeight = 0;

    private void setMoveToTop() {
        //列表的滑动监听
        mAutorefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the net offset since the last reset.
                mScrollHeight += dy;

                if (mScrollHeight > mMaxHeight) {

                    mMeanUp.setVisibility(View.VISIBLE);

                } else {

                    mMeanUp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 接收消息数量的通知
     */
    @Override
    public void onMessageNumberLisener(int msgNumber) {
        this.msgNumber = msgNumber;
        // The badge shows only for a positive count; zero or a negative count hides it.
        if (msgNumber > 0) {
            mRightMsgNum.setVisibility(View.VISIBLE);
        } else {
            mRightMsgNum.setVisibility(View.GONE);
        }
    }


    /**
     * Dialog for the rules text, opened by the rule_tv click; onCreate sets its content width to
     * four fifths of the screen.
     */
    class LadderGroupRuleDialog extends Dialog {

        private Context context;

        public LadderGroupRuleDialog(Context context) {
            super(context, R.style.photo_gallery_theme);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_ladder_group_rule);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout01);

            // E.g. a 1080-pixel-wide screen gives 864 pixels; the cast to int drops any fraction.
            int width = (int) (DensityUtils.getScreenWidth(context) * 4.0f / 5.0f);

            linearLayout.getLayoutParams().width = width;
            // The close icon dismisses the dialog.
            findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LadderGroupRuleDialog.this.dismiss();
                }
            });

        }

    }

}
