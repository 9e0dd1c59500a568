/*
 * Shows one user's red packet summary (count, total money and two count lines) in a list header
 * above a paged list of received packets, and lets the viewer share the summary. initWidget picks
 * the uid from the serialized user passed with WHERE_COME == 1 or from the stored login, builds
 * the header and list, then requests the count; every answer comes back through
 * dispatchNetResponse, keyed by response tag. The count answer (tag 5125) fills the header and
 * also the first batch of rows via setData, while later batches are requested by
 * getMyRedPacketData when the list reaches its end and arrive as tag 5126 in setLoadMoreData. Both
 * paths share page and redpacketList, which the adapter reads directly, and move page forward only
 * after a full batch of 30.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.text.Html;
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
import com.ralnevio.luzhaitongcheng.adapter.MyRedpacketListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.forum.FourmUserInfoBean;
import com.ralnevio.luzhaitongcheng.data.helper.RedPacketHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.red.MyRedpacketListItem;
import com.ralnevio.luzhaitongcheng.data.red.RedPacketMyGetBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketActivity extends BaseActivity {

    /**
     * Overlay for the loading, no-data and empty states; it is hidden only when a success answer
     * carries usable data.
     */
    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;
    /**
     * Set only when WHERE_COME is 1; its userid picks whose packets load and its headimage fills
     * the header avatar.
     */
    public FourmUserInfoBean mUserInfoBean;

    /**
     * Latest count answer; getShareObj returns null until it has been set.
     */
    private RedPacketMyGetBean myGetBean;

    public static final String WHERE_COME = "where_come";

    /**
     * 来自个人首页 传递的值
     */
    public static final String WHERE_DATA = "where_data";

    /**
     * 1 means the user comes from WHERE_DATA; any other value uses the stored login.
     */
    public int mWhereCome = 0;

    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.myRedpacket_share_iv)
    ImageView myRedpacketShareIv;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;

    /**
     * Not bound by ButterKnife because these live in the header view that initViews inflates, so
     * they are null until initViews runs.
     */
    ImageView headimage;
    TextView total_money;
    TextView total_money_label;
    TextView count;
    TextView myRedpacketLuckbestTv;
    TextView myRedpacketLuckfastTv;
    @BindView(R.id.nameTitleTv)
    TextView nameTitleTv;
    /**
     * Stays null when the screen is not opened with WHERE_COME 1 and no login is stored.
     */
    private String uid;

    /**
     * Zero-based index of the next page to request; while it is 0 the next answer replaces the
     * list instead of appending.
     */
    private int page = 0;

    /**
     * Same instance the adapter holds, so it is changed in place and never reassigned.
     */
    private List<MyRedpacketListItem> redpacketList;
    private MyRedpacketListAdapter redpacketListAdapter;
    private String totalCount;
    private LoginBean mLoginBean;

    @Override
    public void setRootView() {
        setContentView(2130903144);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // With WHERE_COME 1 the WHERE_DATA extra is read; the title gets "我" when its userid
        // equals the logged-in id compared as strings, else "他".
        if(mWhereCome==1){
            mUserInfoBean = (FourmUserInfoBean) getIntent().getSerializableExtra(WHERE_DATA);
            uid = mUserInfoBean.userid;
            if(mAppcation.getLoginUser()!=null&&String.valueOf(mAppcation.getLoginUser().id).equals(mUserInfoBean.userid)){
                nameTitleTv.setText(String.format(getResources().getString(2131231367), "我"));
            }else{
                nameTitleTv.setText(String.format(getResources().getString(2131231367), "他"));
            }
        }else{
            if(mLoginBean!=null){
                uid = mLoginBean.id;
            }
        }

        // Must run before the request, because setData writes into the header views and into the
        // list created here.
        initViews();
        // The overlay stays in loading state until dispatchNetResponse hides it or swaps it for a
        // no-data view.
        loadDataView.showLoading();
        //请求数据
        RedPacketHelper.getLuckyMoneyMyCount(this, uid);
    }



    @Override
    @OnClick({R.id.back, R.id.myRedpacket_share_iv})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.myRedpacket_share_iv:
                share();
                break;
        }
    }

    /**
     * Builds the share text from what the header currently shows, so it reflects the last setData;
     * returns null until a count answer has arrived or when the home result has no about entry.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        AppAboutEntity appAboutEntity = BaseApplication.getInstance().getHomeResult().getAbout();

        if (null != myGetBean && null != appAboutEntity) {

            String user_money = total_money.getText().toString();
            String luckeyMoneys = count.getText().toString();//抢到的红包

            shareObj = new ShareObj();

            String imgUrl = appAboutEntity.logoImageUrl;
            shareObj.setTitle("我在" + getString(2131230981) + "的红包");
            shareObj.setContent("我在" + appAboutEntity.name + "抢到了" + luckeyMoneys + "红包,总金额: " + user_money + MoneysymbolUtils.getYuanUnit() +  ".");
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareType(8);
            shareObj.setShareUrl(myGetBean.shareUrl);
            shareObj.setShareId(String.valueOf(0));
        }
        return shareObj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Runs for every tag first, so the refresh spinner stops even when the answer is an error.
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 5125://我的红包个数列表
                // "500" is handled as success, "-1" shows a fixed toast, and any other status
                // passes responseData to Util.showMessage.
                if ("500".equals(status)) {
                    // A success without a RedPacketMyGetBean is treated as no data, and further
                    // loading is stopped.
                    if (responseData != null && responseData instanceof RedPacketMyGetBean) {
                        loadDataView.hide();
                        setData((RedPacketMyGetBean) responseData);
                    }else {
                        loadDataView.showNoDataDefault();
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadDataView.showNoDataDefault();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                    loadDataView.showNoDataDefault();
                    mAutoRefreshLayout.setLoadFailed();
                }

                break;
            case 5126://我的红包列表
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        loadDataView.hide();
                        setLoadMoreData((List<MyRedpacketListItem>) responseData);
                    }else {
                        // On the first page nothing is shown yet, so the overlay takes over; on
                        // later pages the loaded rows stay and only paging stops.
                        if(page==0){
                            loadDataView.showNoDataDefault();
                        }else{
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                } else if ("-1".equals(status)) {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    /**
     * Only a failed first page replaces the screen with the empty view; failures on later pages
     * keep the rows already loaded.
     */
    private void loadFailure() {
        if (page == 0) {
            loadDataView.showEmptyDefault();
        }
    }

    /**
     * Fills the header from the count answer, then merges its mylist into the list; for example,
     * 30 items at page 0 replace the list, move page to 1 and keep load-more on, while 12 items
     * end paging.
     */
    private void setData(RedPacketMyGetBean data) {
        if (data != null) {
            myGetBean = data;

            count.setText(data.total_count + getString(2131231948));
            total_money.setText(data.total_money + "");
            // The label plus a tab, the value, the trailing "次" and a color resource go to
            // Util.buildColoredText, and the HTML it returns is rendered with Html.fromHtml.
            myRedpacketLuckbestTv.setText(Html.fromHtml(Util.buildColoredText(getResources().getString(2131232086) + "\t", data.total_lagest + "","\t次",mContext.getResources().getColor(2131558677))));
            myRedpacketLuckfastTv.setText(Html.fromHtml(Util.buildColoredText(getResources().getString(2131232087) + "\t", data.total_earliest + "","\t次",mContext.getResources().getColor(2131558678))));
            if(page==0) {
                redpacketList.clear();
            }
            List<MyRedpacketListItem> mylist =  data.mylist;
            if (mylist != null && mylist.size() > 0) {
                redpacketList.addAll(mylist);
            }

            if (mylist != null && mylist.size() >= 30) {
                page ++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            // Needed because the adapter reads redpacketList directly and is not told of the
            // changes otherwise.
            mAutoRefreshLayout.refreshData();
        }else{
            loadDataView.showNoDataDefault();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    //请求我的红包列表
    protected void getMyRedPacketData(){
        // Sends the current page; the answer arrives as tag 5126 and goes to setLoadMoreData.
        RedPacketHelper.getLuckyMoneyMyList(this, uid, page);
    }

    private void initViews() {
        // Inflated without a parent and handed to the list as its header, so its child views are
        // found on headerView rather than on the activity.
        View headerView = LayoutInflater.from(mContext).inflate(2130903943, null);
        mAutoRefreshLayout.setHeaderView(headerView);
        headimage = (ImageView) headerView.findViewById(R.id.headimage);
        total_money = (TextView) headerView.findViewById(R.id.total_money);
        total_money_label = (TextView) headerView.findViewById(R.id.total_money_label);
        count = (TextView) headerView.findViewById(R.id.count);
        myRedpacketLuckbestTv = (TextView) headerView.findViewById(R.id.myRedpacket_luckbest_tv);
        myRedpacketLuckfastTv = (TextView) headerView.findViewById(R.id.myRedpacket_luckfast_tv);

        // Shows the own avatar only for WHERE_COME 0 with a stored login; otherwise it uses the
        // passed user's avatar if there is one.
        if (mLoginBean != null&&mWhereCome == 0) {
            BitmapManager.getInstance().displayImage(headimage, mLoginBean.headimage);
        }else if(mUserInfoBean != null){
            BitmapManager.getInstance().displayImage(headimage, mUserInfoBean.headimage);
        }

        total_money_label.setText(MoneysymbolUtils.getYuanUnit());

        redpacketList = new ArrayList<MyRedpacketListItem>();
        redpacketListAdapter = new MyRedpacketListAdapter(mContext, redpacketList);
        mAutoRefreshLayout.setItemSpacing(1);
        // Pulling from the end triggers onLoadMore, which is the only path that requests later
        // pages.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setAdapter(redpacketListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getMyRedPacketData();
            }

        });

        redpacketListAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag is cast to int and used as the index into redpacketList to find the
                // clicked packet's id.
                int type = (int) v.getTag();

                RedPacketGetDetailActivity.launcher(mContext, redpacketList.get(type).getId(), uid);
            }
        });
    }

    /**
     * Handles a later page: exactly 30 items advance page and keep load-more on; any other size
     * ends paging, and a null list shows no-data on the first page or stops paging otherwise.
     */
    private void setLoadMoreData(List<MyRedpacketListItem> data) {

        if (data != null ) {
            if(page==0) {
                redpacketList.clear();
            }

            if (data != null && data.size() > 0) {
                redpacketList.addAll(data);
            }

            if (data.size() == 30) {
                page ++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            mAutoRefreshLayout.refreshData();
        } else {
            if (page == 0) {
                loadDataView.showNoDataDefault();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        }
    }


    private void share() {
        showMenuDialog(top_title_ll);
    }

    /**
     * Anchors the share menu at the title bar; the item callback returns false for every item, and
     * the share data may be null before the count answer.
     */
    private void showMenuDialog(View v) {
        TopNavMenuWindow w = new TopNavMenuWindow((BaseActivity) mActivity, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem oMenuItem, int position) {
                return false;
            }
        });
        w.showShareOptions(getShareObj());
        w.toggle(v);
    }
}
