/*
 * Shows one red packet's details and a paged list of the people who claimed it, with back, share,
 * web link and merchant actions. initData reads id and userid from the intent. initWidget builds
 * the header, the footer and the list, then pullDown requests the detail. The detail reply fills
 * the header and supplies the first page of claimers, and load-more requests further pages with
 * the current page; both replies go through updateListView, which shares page with the request
 * methods. redpacketDetailBean holds the last detail, and the share, link and merchant actions do
 * nothing while it is null.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.RedPacketHelper;
import com.ralnevio.luzhaitongcheng.data.red.GetRedPacketPepoleBean;
import com.ralnevio.luzhaitongcheng.data.red.RedpacketDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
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

public class RedPacketGetDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    /**
     * These header views are not bound by ButterKnife; initViews looks them up in the inflated
     * header layout.
     */
    private TextView title;
    private TextView count;
    private TextView description;
    private ImageView logoImg;
    private TextView money;
    private TextView moneyLabel;
    private TextView sum_money;
    private RedpacketDetailListAdapter detailListAdapter;
    private LinearLayout redpacket_detail_money_ll;
    /**
     * Backing list shared with detailListAdapter; updateListView clears it and appends to it.
     */
    private List<GetRedPacketPepoleBean> redPacketPepoleList;
    private Animation animationUtils;
    /**
     * Last detail received, null until the first successful detail reply.
     */
    private RedpacketDetailBean redpacketDetailBean;
    private String id;
    private String userId;
    /**
     * Next list page to request; 0 marks a refresh, where the detail reply's own list replaces the
     * rows.
     */
    private int page = 0;
    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;
    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;
    @BindView(R.id.redpacket_detail_link)
    ImageView redpacket_detail_link;
    @BindView(R.id.redpacket_point_title)
    TextView redpacketPointTitle;
    @BindView(R.id.redpacket_detail_share)
    ImageView redpacket_detail_share;

    private Unbinder mUnbinder;
    @BindView(R.id.redpacket_detail_collection)
    ImageView redpacket_detail_collection;
    private TextView to_one_shopping;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    private View getCountLy;
    private View summoneyLy;
    private TextView not_get_count;
    private TextView not_get_count_label;
    /**
     * Requests the detail for id and userId; the reply arrives in dispatchNetResponse.
     */
    private void getData(){
        RedPacketHelper.getLuckyMomenyDetail(this, id, userId);
    }

    private ShareObj getShareObj(){
        // Stays null while no detail has loaded; otherwise the share object is built from the
        // detail.
        ShareObj shareObj = null;
        if (redpacketDetailBean!=null){
            shareObj = new ShareObj();
            String share_photo = redpacketDetailBean.getShare_pic();
            // Falls back to the main picture when no share picture is set, and to a fixed caption
            // when the share text is null or empty.
            if (TextUtils.isEmpty(share_photo)) {
                share_photo = redpacketDetailBean.getPicture();
            }

            String share_txt = redpacketDetailBean.getShare_txt();
            if (StringUtils.isNullOrEmpty(share_txt)) {
                share_txt = "红包分享" ;
            }
            shareObj.setTitle(redpacketDetailBean.getShare_title());
            shareObj.setContent(share_txt);
            shareObj.setImgUrl(share_photo);
            shareObj.setShareType(801);
            shareObj.setShareUrl(redpacketDetailBean.getShare_url());
            shareObj.setShareId(redpacketDetailBean.getId());
        }
        return shareObj;
    }
    private void initViews() {
        // Inflated without a parent and attached as the list header, so the header fields are
        // found in it and not in the activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_redpacket_detail_header_info, null);
        mAutoRefreshLayout.setHeaderView(headView);
        to_one_shopping= (TextView) headView.findViewById(R.id.to_one_shopping);
        // This link is not in the @OnClick list, so it is wired here with the activity as its
        // listener; widgetClick has a case for its id.
        to_one_shopping.setOnClickListener(this);
        logoImg= (ImageView) headView.findViewById(R.id.object_icon);
        title= (TextView) headView.findViewById(R.id.object_title);
        description= (TextView) headView.findViewById(R.id.object_title_describle);
        redpacket_detail_money_ll=(LinearLayout) headView.findViewById(R.id.redpacket_detail_money_ll);
        money= (TextView) headView.findViewById(R.id.get_money);
        moneyLabel= (TextView) headView.findViewById(R.id.money_label);
        moneyLabel.setText(MoneysymbolUtils.getYuanUnit());

        count = (TextView) headView.findViewById(R.id.redpacket_count_text);
        getCountLy = headView.findViewById(R.id.getCountLy);
        not_get_count = (TextView) headView.findViewById(R.id.not_get_count);
        not_get_count_label = (TextView) headView.findViewById(R.id.not_get_count_label);
        sum_money = (TextView) headView.findViewById(R.id.redpacket_sum_money_text);
        summoneyLy = headView.findViewById(R.id.summoneyLy);
        View PublicCardGuanli = headView.findViewById(R.id.PublicCardGuanli);
        // For one app id the public card block is hidden; every other id shows it.
        if(Constant.APP_ID==651){
             PublicCardGuanli .setVisibility(View.GONE);
        }else{
             PublicCardGuanli .setVisibility(View.VISIBLE);
        }
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_redpacket_detail_footer_info,null);
        mAutoRefreshLayout.setFooterView(footView);
        // Tapping the footer needs a login first; the packet list screen opens only from the login
        // callback.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean entity) {
                        showActivity(RedPacketGetDetailActivity.this,MyRedPacketActivity.class);
                    }
                } );

            }
        });

        redPacketPepoleList = new ArrayList<>();
        detailListAdapter = new RedpacketDetailListAdapter(mContext, redPacketPepoleList);
        // Both refresh and load-more are enabled: refresh reloads the detail, and load-more
        // fetches the next list page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(detailListAdapter);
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

        // Loads the shake animation and starts it on the point title.
        animationUtils = AnimationUtils.loadAnimation(this, R.anim.shake);
        redpacketPointTitle.setAnimation(animationUtils);
        animationUtils.start();
        // The shopping link shows only when the flag is nonzero.
        if(ConfigTypeUtils.getOneyuanFlag()==0){
            to_one_shopping.setVisibility(View.GONE);
        }else{
            to_one_shopping.setVisibility(View.VISIBLE);
        }


        // The loading view stays until the first detail reply hides or replaces it.
        loadDataView.showLoading();
        pullDown();

    }

   public static void launcher(Context context,String id,String userId){
        Intent intent = new Intent(context, RedPacketGetDetailActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context; the keys "id" and
        // "userid" are the ones read in initData.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",id);
        intent.putExtra("userid",userId);
        context.startActivity(intent);
    }
    private void pullDown() {
        // Page 0 makes the detail reply's list replace the current rows.
        page = 0;
        getData();
    }



    private void setData() {
        // A loaded detail fills the header, and its claimer list then goes through updateListView
        // as either a first or a later page, depending on page.
        if (redpacketDetailBean!=null){
                showDetailData();
                updateListView(redpacketDetailBean.getGetlist());
        }else{
            loadDataView.showNoDataDefault();
            mAutoRefreshLayout.setLoadFailed();
        }
    }



    private void share(){

        showMenuDialog(top_title_ll);
    }
    private void showDetailData() {
        if (redpacketDetailBean!=null){
            BitmapManager.getInstance().displayImage(logoImg, redpacketDetailBean.getLogo());

            title.setText(redpacketDetailBean.getTitle());
            description.setText(redpacketDetailBean.getDescription());
            // my_money is parsed with Float.valueOf, so a non-numeric string throws
            // NumberFormatException.
            money.setText(Utils.formatTwoDecimals(Float.valueOf(redpacketDetailBean.getMy_money())));
            // For one app id the total row and the claimed-count row are hidden.
            if(Constant.APP_ID==176){
                summoneyLy.setVisibility(View.GONE);
                getCountLy.setVisibility(View.GONE);
            }else{
                summoneyLy.setVisibility(View.VISIBLE);
                getCountLy.setVisibility(View.VISIBLE);
            }
            sum_money.setText(redpacketDetailBean.getTotal_money() + MoneysymbolUtils.getYuanUnit());
            count.setText(redpacketDetailBean.getActual_count()+getString(R.string.record_tip));
            // The unclaimed count is the total minus the actual count, both parsed as integers: a
            // total of 20 and an actual count of 12 give 8, and a non-numeric value throws.
            int not_count = Integer.valueOf(redpacketDetailBean.getTotal_count())-Integer.valueOf(redpacketDetailBean.getActual_count());
            // For that same app id, a remainder of zero or less shows the label alone with a
            // different text; other ids always show the count, even when it is 0.
            if(Constant.APP_ID==176){
                if(not_count>0){
                    not_get_count_label.setText("未领取");
                    not_get_count_label.setVisibility(View.VISIBLE);
                    not_get_count.setText(not_count + getString(R.string.record_tip));
                }else{
                    not_get_count_label.setText("已领完");
                    not_get_count.setVisibility(View.GONE);
                }
            }else{
                not_get_count_label.setText("未领取");
                not_get_count.setVisibility(View.VISIBLE);
                not_get_count.setText(not_count + getString(R.string.record_tip));
            }

            // The link icon shows only when the detail has a URL, which matches the check in
            // widgetClick.
            if (TextUtils.isEmpty(redpacketDetailBean.getUrl())){
                redpacket_detail_link.setVisibility(View.GONE);
            }else{
                redpacket_detail_link.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMenuDialog(View view) {
        // The menu callback returns false for every item; only the share options are shown.
        TopNavMenuWindow navMenuWindow = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem oMenuItem, int position) {
                return false;
            }
        });

        ShareObj shareObj = getShareObj();
        navMenuWindow.showShareOptions(shareObj);
        // show the popupwindow
        navMenuWindow.toggle(view);
    }

    private void updateListView(final List<GetRedPacketPepoleBean> judgeInfos) {
        // A null list shows the no-data view and marks loading as failed, and any rows already
        // present stay.
        if (judgeInfos != null) {
            if (page == 0) {
                redPacketPepoleList.clear();
            }
            if (judgeInfos.size() > 0) {
                redPacketPepoleList.addAll(judgeInfos);
            }

            // Thirty rows count as a full page: 30 rows on page 0 move page to 1 and reopen
            // load-more, while fewer rows switch the footer to no more.
            if (judgeInfos.size() >= 30) {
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

    @Override
    public void initData() {

        id = getIntent().getStringExtra("id");
        // Without an id extra a fixed fallback id is used; userid may stay null.
        if (id == null) {
            id = "8";
        }
        userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initWidget() {
        initViews();
        // Tapping the failure view retries from the first page.
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply dismisses the progress dialog and stops the refresh spinner before the tag
        // is checked.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 5123:
                // Status "500" carries the data; a reply that is null or not a RedpacketDetailBean
                // shows the no-data view.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof RedpacketDetailBean) {
                        loadDataView.hide();
                        RedpacketDetailBean judgeInfos = (RedpacketDetailBean) responseData;
                        redpacketDetailBean = judgeInfos;
                        setData();
                    }else{
                        loadDataView.showNoDataDefault();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }else if ("-1".equals(status)) {
                    // Status "-1" shows a toast; any other status passes the reply data to
                    // Util.showMessage with a load-failed text.
                    loadDataView.showEmptyDefault();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    loadDataView.showEmptyDefault();
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 5124:
                // A list reply that is null or not a List ends paging instead of failing it.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        updateListView((List<GetRedPacketPepoleBean>) responseData);
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                    }else if("-1".equals(status)){
                    mAutoRefreshLayout.setLoadFailed();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
        }
    }

    protected void getListData() {
        RedPacketHelper.getLuckyMomenyDetailList(this, id, page);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_red_chat_detail_info);
        // Binding must follow setContentView so ButterKnife can find the annotated views in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.back, R.id.redpacket_detail_link,R.id.redpacket_detail_share,R.id.redpacket_detail_collection})
    public void widgetClick(View v) {
        // The link, merchant and share cases do nothing until the detail has loaded.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.to_one_shopping:
                showActivity(RedPacketGetDetailActivity.this, OneShoppingMainActivity.class);

                break;
            case R.id.redpacket_detail_link:
                //查看网页
                if (redpacketDetailBean!=null && !TextUtils.isEmpty(redpacketDetailBean.getUrl())){
                    Bundle bundle = new Bundle();
                    // Passes the URL under uri_key and the title under name to WebViewActivity.
                    bundle.putString("uri_key",redpacketDetailBean.getUrl());

                    bundle.putString("name",redpacketDetailBean.getTitle());

                    showActivity(RedPacketGetDetailActivity.this,WebViewActivity.class,bundle);
                }
                break;
            case R.id.redpacket_detail_collection:
                if (redpacketDetailBean!=null && !TextUtils.isEmpty(redpacketDetailBean.getCompany_id())){
                    // Company type 1 opens takeaway mode with company_id parsed as an integer; any
                    // other type opens the merchant page by its string id.
                    if(redpacketDetailBean.getCompany_type() == 1){
                        TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
                        takeAwayOutShopBean.id = Integer.parseInt(redpacketDetailBean.getCompany_id());
                        takeAwayOutShopBean.prod_count = redpacketDetailBean.getProd_count();
                        IntentUtils.jumpToTakeAwayMode(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count, 0);
                    }else{
                        FindMerchantMainActivity.launcher(mContext, redpacketDetailBean.getCompany_id());
                    }
                }
                break;
            case R.id.redpacket_detail_share:
                share();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView.
        mUnbinder.unbind();

    }
}
