/*
 * Shows one red packet's details and the paged list of people who claimed it. initViews builds a
 * header and footer around an AutoRefreshLayout and then calls pullDown, which resets paging and
 * asks RedPacketHelper for the detail. Replies arrive in dispatchNetResponse, keyed by response
 * tag. A detail reply is stored in redpacketDetailBean and drawn into the header by
 * showDetailData, and its embedded first page of claimers feeds updateListView, as load-more
 * replies do. The page counter and the shared redPacketPepoleList tie the two request paths
 * together, and the link and shop buttons do nothing until a detail has loaded.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.RedpacketDetailListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.RedPacketHelper;
import com.ralnevio.luzhaitongcheng.data.red.GetRedPacketPepoleBean;
import com.ralnevio.luzhaitongcheng.data.red.RedpacketDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class RedPacketNotGetDetailActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.redpacket_detail_link)
    ImageView redpacket_detail_link;
    @BindView(R.id.redpacket_detail_share)
    ImageView redpacket_detail_share;
    @BindView(R.id.redpacket_detail_shop)
    ImageView redpacket_detail_shop;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.load_view)
    LoadDataView loadDataView;
    /**
     * Red packet id from the launching intent, defaulting to "8" when the extra is absent; it is
     * sent with both detail and list requests.
     */
    private String id;
    /**
     * User id from the launching intent; it may be null and is passed to the detail request only.
     */
    private String uid;
    /**
     * Backing list shared with detailListAdapter; it is cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<GetRedPacketPepoleBean> redPacketPepoleList;
    private RedpacketDetailListAdapter detailListAdapter;
    /**
     * Page index sent with the next load-more request; pullDown resets it to 0, and it advances
     * only after a page of 30 or more rows arrives.
     */
    private int page = 0;
    /**
     * The header views below are inflated and looked up by hand in initViews, not bound by
     * ButterKnife.
     */
    View headerView;
    ImageView logoImg;
    TextView title;
    TextView description;
    /**
     * 红包数
     */
    TextView count;
    View countLy;
    /**
     * 未领取总数
     */
    TextView not_get_count;
    TextView not_get_count_label;
    /**
     * 总额度
     */
    TextView sum_money;
    View sum_money_ly;
    /**
     * Last detail reply; it stays null until a detail response carries a RedpacketDetailBean, so
     * every reader checks it first.
     */
    private RedpacketDetailBean redpacketDetailBean;


    /**
     * Starts the screen with the extras that initData reads back; FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an activity start it.
     */
    public static void launcher(Context context, String id,String userId) {
        Intent intentLive = new Intent(context, RedPacketNotGetDetailActivity.class);
        intentLive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentLive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentLive.putExtra("id", id);
        intentLive.putExtra("userid",userId);
        context.startActivity(intentLive);
    }


    @Override
    public void initData() {
        id = this.getIntent().getStringExtra("id");
        if (id==null){
            id="8";
        }
        uid = this.getIntent().getStringExtra("userid");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_redpacket_detail_activity);

        // Binding happens here, so initWidget, which reads the bound fields, must run after this
        // method.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbind nulls the bound fields and throws if called a second time, so it belongs only on
        // this teardown path.
        mUnbinder.unbind();
    }

    @Override
    public void initWidget() {
        initViews();
    }

    private void initViews() {
        // Inflated without a parent; the refresh layout hosts it above the list rows.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.layout_forum_post_detail_header, null);

        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setHeaderView(headerView);
        mAutoRefreshLayout.setItemSpacing(1);
        logoImg = headerView.findViewById(R.id.red_logo);
        title = headerView.findViewById(R.id.red_title);
        description = headerView.findViewById(R.id.red_description);
        count = headerView.findViewById(R.id.red_count);
        countLy = headerView.findViewById(R.id.red_get_count_ly);
        not_get_count = headerView.findViewById(R.id.red_not_get);
        not_get_count_label = headerView.findViewById(R.id.red_not_get_label);
        sum_money = headerView.findViewById(R.id.red_sum_money);
        sum_money_ly = headerView.findViewById(R.id.red_sum_money_ly);
        // The header's shop entry uses this activity as its listener; widgetClick has a case for
        // this id that opens the shopping main screen.
        headerView.findViewById(R.id.red_shop).setOnClickListener(this);

        View content_line = headerView.findViewById(R.id.content_line);
        // The divider under the content is hidden for one app id and shown for every other.
        if (Constant.APP_ID == 651) {
            content_line.setVisibility(View.GONE);
        } else {
            content_line.setVisibility(View.VISIBLE);
        }


        View footerView = LayoutInflater.from(this).inflate(
                R.layout.layout_line, null);
        mAutoRefreshLayout.setFooterView(footerView);
        // Tapping the footer goes through the login gate first; the user's red packet screen opens
        // only from the login callback.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        showActivity(RedPacketNotGetDetailActivity.this, MyRedPacketActivity.class);
                    }
                });
            }
        });

        redPacketPepoleList = new ArrayList<>();
        detailListAdapter = new RedpacketDetailListAdapter(mContext, redPacketPepoleList);
        mAutoRefreshLayout.setAdapter(detailListAdapter);
        // Pull-down restarts from page 0 with a fresh detail request, while load-more asks only
        // for the list page held in page.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getListData();
            }
        });
        // The loading view stays up until the first detail reply hides it or swaps in the no-data
        // state.
        loadDataView.showLoading();
        pullDown();
    }

    /**
     * Fills the header from redpacketDetailBean and sets the visibility of the totals, the
     * unclaimed count and the link icon; it does nothing when no detail is stored.
     */
    private void showDetailData() {
        if (redpacketDetailBean != null) {
            BitmapManager.getInstance().displayImage(logoImg, redpacketDetailBean.getLogo());
            title.setText(redpacketDetailBean.getTitle());
            description.setText(redpacketDetailBean.getDescription());
            // For app id 176 the total amount and claimed-count rows are hidden, though their text
            // is still set below.
            if (Constant.APP_ID == 176) {
                sum_money_ly.setVisibility(View.GONE);
                countLy.setVisibility(View.GONE);
            } else {
                sum_money_ly.setVisibility(View.VISIBLE);
                countLy.setVisibility(View.VISIBLE);
            }
            sum_money.setText(MoneysymbolUtils.suffixYuanUnit(redpacketDetailBean.getTotal_money()));
            count.setText(redpacketDetailBean.getActual_count() + getString(R.string.good_records_content_unit));

            // Unclaimed count is total minus claimed, both parsed from strings: a total of "10"
            // and a claimed count of "7" gives 3. If either string does not parse as an integer,
            // Integer.valueOf throws NumberFormatException.
            int notGet = Integer.valueOf(redpacketDetailBean.getTotal_count()) - Integer.valueOf(redpacketDetailBean.getActual_count());

            // For app id 176 a positive remainder shows the unclaimed label and count, while zero
            // or less switches the label to the all-claimed text and hides the number; other app
            // ids always show the unclaimed count, even when it is 0.
            if (Constant.APP_ID == 176) {
                if (notGet > 0) {
                    not_get_count_label.setText("未领取");
                    not_get_count_label.setVisibility(View.VISIBLE);
                    not_get_count.setText(notGet + this.getString(R.string.good_records_content_unit));
                } else {
                    not_get_count_label.setText("已领完");
                    not_get_count.setVisibility(View.GONE);
                }
            } else {
                not_get_count_label.setText("未领取");
                not_get_count.setVisibility(View.VISIBLE);
                not_get_count.setText(notGet + this.getString(R.string.good_records_content_unit));
            }
            // The link icon appears only when the detail has a URL, matching the guard in
            // widgetClick.
            if (TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                redpacket_detail_link.setVisibility(View.GONE);
            } else {
                redpacket_detail_link.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Resetting page before the detail request makes updateListView treat the embedded list as
     * page 0, so it replaces the current rows instead of appending to them.
     */
    private void pullDown() {
        page = 0;
        getData();
    }

    /**
     * The generated binding routes the four bound buttons here; the header shop entry arrives
     * through the listener set in initViews.
     */
    @OnClick({R.id.back, R.id.redpacket_detail_link, R.id.redpacket_detail_share, R.id.redpacket_detail_shop})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.red_shop:
                showActivity(this, OneShoppingMainActivity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.redpacket_detail_link:
                // Opens the in-app web view with the URL and with the title as the page name;
                // nothing happens before the detail loads or when the URL is empty.
                if (redpacketDetailBean != null) {
                    if (!TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uri_key", redpacketDetailBean.getUrl());
                        bundle.putString("name", redpacketDetailBean.getTitle());
                        showActivity(this, WebViewActivity.class, bundle);
                    }
                }
                break;
            case R.id.redpacket_detail_share:

                share();
                break;
            case R.id.redpacket_detail_shop:
                if (redpacketDetailBean != null) {
                    if (!TextUtils.isEmpty(redpacketDetailBean.getCompany_id())) {
                        // Company type 1 goes to the takeaway shop screen, which needs the company
                        // id as an int, so a non-numeric id throws NumberFormatException here; any
                        // other type opens the merchant screen with the id string as is.
                        if (redpacketDetailBean.getCompany_type() == 1) {
                            TakeAwayOutShopBean lifeCircleBean=new TakeAwayOutShopBean();
                            lifeCircleBean.id= Integer.parseInt(redpacketDetailBean.getCompany_id());
                            lifeCircleBean.prod_count=redpacketDetailBean.getProd_count();
                            IntentUtils.jumpToTakeAwayMode(mContext, lifeCircleBean,lifeCircleBean.prod_count,0);
                        } else {
                            FindMerchantMainActivity.launcher(mContext, redpacketDetailBean.getCompany_id());
                        }
                    }
                }
                break;
            default:break;
        }
    }

    private void share() {
        showMenuDialog(top_title_ll);
    }

    /**
     * Anchors the share menu under the title bar; the item callback returns false for every item
     * and does no handling of its own.
     */
    private void showMenuDialog(View view) {
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this,
                null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int pos) {
                return false;
            }

        });
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    /**
     * Builds share data from the stored detail, or returns null when none has loaded. The image
     * falls back to the main picture when no share picture is set, and the text falls back to a
     * fixed default when StringUtils reports the share text null or empty.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (redpacketDetailBean != null) {
            shareObj = new ShareObj();
            String imgUrl = TextUtils.isEmpty(redpacketDetailBean.getShare_pic())?redpacketDetailBean.getPicture():redpacketDetailBean.getShare_pic();
            String content = StringUtils.isNullOrEmpty(redpacketDetailBean.getShare_txt())?"红包分享":redpacketDetailBean.getShare_txt();
            shareObj.setTitle(redpacketDetailBean.getShare_title());
            shareObj.setContent(content);
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareType(801);
            shareObj.setShareUrl(redpacketDetailBean.getShare_url());
            shareObj.setShareId(redpacketDetailBean.getId());
        }

        return shareObj;
    }

    /**
     * The detail reply carries the header data plus the first page of claimers.
     */
    private void getData() {
        RedPacketHelper.getLuckyMomenyDetail(this, id,uid);
    }

    /**
     * Requests only the claimer list for the current page index; load-more calls it.
     */
    protected void getListData() {

        RedPacketHelper.getLuckyMomenyDetailList(this,id, page);
    }

    /**
     * Handles both request kinds by response tag: 5123 carries the detail bean and 5124 a list
     * page. Status "500" is the path that uses the data, "-1" shows a short toast, and any other
     * status shows the load-failed message; every one of these failing statuses marks the refresh
     * layout failed.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Runs first for every tag, so the pull or load-more indicator stops whatever the outcome.
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 5123:
                if ("500".equals(status)) {
                    if (responseData != null) {
                        if (responseData instanceof RedpacketDetailBean) {
                            loadDataView.hide();
                            redpacketDetailBean = (RedpacketDetailBean) responseData;
                            setData();
                        } else {
                            // A 500 reply that is not a RedpacketDetailBean is treated the same as
                            // an empty one.
                            loadDataView.showNoDataDefault();
                            mAutoRefreshLayout.setLoadFailed();
                        }
                    } else {
                        loadDataView.showNoDataDefault();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if ("-1".equals(status)) {
                    loadDataView.showNoDataDefault();
                    mAutoRefreshLayout.setLoadFailed();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());

                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                    loadDataView.showNoDataDefault();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5124:
                if ("500".equals(status)) {
                    if (responseData != null) {
                        if (responseData instanceof List) {
                            // Unchecked cast: the elements are assumed to be
                            // GetRedPacketPepoleBean.
                            List<GetRedPacketPepoleBean> listInfo = (List<GetRedPacketPepoleBean>) responseData;
                            updateListView(listInfo);
                        } else {
                            // A load-more reply that is not a list ends paging instead of marking
                            // a failure.
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    mAutoRefreshLayout.setLoadFailed();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            default:break;
        }
    }

    /**
     * Page 0 replaces the rows and later pages append. A page of 30 or more advances page and
     * re-enables load-more, and anything shorter ends paging. For example, a first page of 30 sets
     * page to 1; a load-more that then returns 12 rows appends them, for 42 in all, and stops
     * further loading. A null list shows the no-data view instead.
     */
    private void updateListView(List<GetRedPacketPepoleBean> listInfo) {
        if (listInfo != null) {
            if (page == 0) {
                redPacketPepoleList.clear();
            }
            if (listInfo.size() > 0) {
                redPacketPepoleList.addAll(listInfo);
            }

            if (listInfo.size() >= 30) {
                page++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();

            }
            mAutoRefreshLayout.refreshData();
        } else {
            loadDataView.showNoDataDefault();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * Draws the header, then loads the embedded claimers; this runs while page is still 0 from
     * pullDown, so those rows replace the list.
     */
    private void setData() {
        if (redpacketDetailBean != null) {
            showDetailData();
            updateListView(redpacketDetailBean.getGetlist());
        } else {
            loadDataView.showNoDataDefault();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

}
