/*
 * Displays one term of a product draw and lets the user join it, add it to a cart, share it or
 * open related screens. The product id and term id come from the launching Intent. A detail
 * request fills a shared OneShoppingDetailBean, and its response then starts a paged buyer-list
 * request. Every reply arrives in dispatchNetResponse, keyed by response tag, and that method
 * redraws the list header through showDetailData. The term status picks one of three layouts. In
 * the "ending" layout a countdown timer runs, and when it finishes a winner check follows; a
 * successful check switches the same bean to the "ended" layout without reloading it.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdGraphicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.OneShopBuyerListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.TimeUtil;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingWinnerInfoEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.enums.OneShoppingDetailStatusType;
import com.ralnevio.luzhaitongcheng.eventbus.OneShoppingEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OneShopTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.dialog.LookDuoBaoDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicExpandTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The product id and term id must be read by initData before initWidget runs, because initWidget
 * ends with initViews issuing the first detail request with those values.
 */
public class OneShoppingDetailActivity extends BaseActivity {
    /**
     * Tag value placed on join_now_ly in the ending and ended states; click() reads it to open the
     * latest term instead of joining.
     */
    private static final String TAG_GO = "TAG_GO";
    @BindView(R.id.oneshop_detail_main_ly)
    LinearLayout mainContentLy;
    @BindView(R.id.loadview_mask_fragment)
    LoadDataView mLoadDataView;
    @BindView(R.id.titlebar_layout_root)
    RelativeLayout titleBarLayout;
    private FindShopsDetailsAdapter mShopsDeatailsAdapter;
    private PublicExpandTitleBar mTitleBarBuilder;

    /**
     * Extra keys a caller uses to pass the product id and term id; both fields keep "0" when the
     * extra is missing or empty.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TERM_ID = "term_id";
    private String id = "0";
    /**
     * Replaced with the server's term id each time showDetailData runs, so later requests (buyer
     * list, cart, winner check, draw-number dialog) use the term actually shown.
     */
    private String term_id = "0";

    /**
     * Image URLs for the header pager; onPageSelected reads its length, and the pager only gets an
     * adapter once this array is non-empty.
     */
    private String[] detailImgs;
    /**
     * Null until the first successful detail response; most click paths check it first, and the
     * winner-check branch changes its status and winner in place.
     */
    private OneShoppingDetailBean detailBean;
    /**
     * Set just before addToCart; the add-to-cart response opens the cart screen when true and only
     * shows a toast when false.
     */
    private boolean isToJoin;
    /**
     * The logged-in user or null; refreshed from the user preference store or from login
     * callbacks, and sent as "0" in the detail request when null.
     */
    private LoginBean mLoginBean;

    @BindView(R.id.oneshop_detail_bottom_ly)
    LinearLayout bottomView;
    @BindView(R.id.oneshop_detail_add_cart)
    LinearLayout add_cart;
    @BindView(R.id.oneshop_detail_join_now_ly)
    LinearLayout join_now_ly;
    @BindView(R.id.oneshop_detail_joinnow_icon)
    ImageView join_now_icon;
    @BindView(R.id.oneshop_detail_join_now)
    TextView join_now;
    @BindView(R.id.oneshop_detail_next_term_tip)
    TextView next_term;

    //listviews
    private TextView look_account;
    private TextView title;
    private ProgressBar mProgressBar;
    private TextView total_count;
    private TextView remain_count;
    private ImageView status_image;
    private ImageView share;
    private RelativeLayout joined_rl;
    private TextView joined_count;
    private TextView ending_time;
    private TextView buyerTime;

    private LinearLayout ending_ll, ended_ll;
    private LinearLayout old_ended_ll;
    private LinearLayout old_menu_ll;
    private RelativeLayout detailLy;
    private RelativeLayout shopsImgsRl;
    private ViewPager shopsImgsShowPager;
    private TextView selectViewNumber;
    private TextView ended_winner_join_count;
    private CircleImageView ended_winner_headimage;
    private TextView ended_winner_address;
    private TextView ended_time;
    private TextView ended_term_no;
    private LinearLayout buyerLy;
    private TextView non_joined_tip;

    @BindView(R.id.oneshop_detail_listview)
    PullToRefreshListView buyerListView;
    /**
     * Backs the buyer rows under the header; while a fresh first page loads, it holds one
     * placeholder bean with no id at index 0.
     */
    private OneShopBuyerListAdapter buerListAdapter;

    private RelativeLayout oneShopInBuyRlayout;
    private LinearLayout ended_look_detail_ll;

    private TextView limitBuyNumberTv;

    private LinearLayout sponsorStoreLayout;
    private TextView merchantAdTv;
    private CircleImageView merchantHeadIv;
    private TextView merchantNameTv;
    private TextView fansNumberTv;

    private UserPerInfoView mUserInfo_ly;

    /**
     * Countdown shown while a term is in the ending state; cancelled before each redraw and in
     * onDestroy so an old timer cannot keep updating ending_time.
     */
    private MyCountTimer timer;
    private Unbinder mUnbinder;
    private BitmapManager mBitmapManager = BitmapManager.getInstance();

    /**
     * Sends the add-to-cart request for the current term with the default count. It dereferences
     * mLoginBean, so it is only called from login callbacks that set that field just before.
     */
    private void addToCart() {
        if (detailBean != null) {
            OneShoppingRequestHelper.getOneShoppingAddCart(this, mLoginBean.id, detailBean.getId(), term_id, OneShoppingRequestHelper.DEFAULT_BUYCOUNT + "");
        }
    }

    /**
     * Asks the server whether the current term has a winner yet; the reply is handled in the 86041
     * branch of dispatchNetResponse.
     */
    private void checkProdWinning() {
        OneShoppingRequestHelper.checkOneShoppingProdWinning(this, id, term_id);
    }

    /**
     * Requests a page of buyers after lastId. With "0", meaning a fresh first page, the list is
     * first reset to a single placeholder bean so the list stays non-empty while loading; the
     * response branch removes that placeholder before appending.
     */
    private void getOneShoppingBuyList(String lastId) {
        if (buerListAdapter != null && buerListAdapter.getBuyers() != null && "0".equals(lastId)) {
            buerListAdapter.getBuyers().clear();
            buerListAdapter.getBuyers().add(new OneShoppingBuyerBean());
            buerListAdapter.notifyDataSetChanged();
        }
        OneShoppingRequestHelper.getOneShoppingBuyList(this, id, term_id, lastId);
    }

    /**
     * Builds the share payload from the loaded detail, or returns null when no detail has arrived
     * yet.
     */
    private ShareObj getShareObj() {
        ShareObj object = null;
        if (detailBean != null) {
            object = new ShareObj();
            String imgUrl = null;
            // Prefers the small image; otherwise falls back to the first full image, and leaves
            // the URL null when neither exists.
            if (!StringUtils.isNullOrEmpty(detailBean.getSmall_image())) {
                imgUrl = detailBean.getSmall_image();
            } else if (detailBean.getImage() != null && detailBean.getImage().length > 0) {
                imgUrl = detailBean.getImage()[0];
            }
            object.setTitle("(第" + detailBean.getTerm_no() + "期)" + detailBean.getName());
            object.setContent(detailBean.getDescription());
            object.setImgUrl(imgUrl);
            object.setShareType(1001);
            object.setShareUrl(detailBean.getShare_url());
            object.setShareId(detailBean.getId());
            object.setShareSecondId(detailBean.getTerm_id());
        }
        return object;
    }

    /**
     * Inflates the detail header into the pull-to-refresh list, looks up every header view once
     * into fields, and wires the refresh listeners. It must run before initViews and
     * showDetailData, which use these fields.
     */
    private void initListViews() {
        View ll = LayoutInflater.from(this).inflate(R.layout.listview_middle_detail_page, null);
        ((ListView) buyerListView.getRefreshableView()).addHeaderView(ll);

        shopsImgsRl = (RelativeLayout) ll.findViewById(R.id.shops_details_imgs_rl);
        shopsImgsShowPager = (ViewPager) ll.findViewById(R.id.shops_details_imgs_viewpager);
        selectViewNumber = (TextView) ll.findViewById(R.id.shops_details_select_view_number_tv);

        detailLy = (RelativeLayout) ll.findViewById(R.id.oneshop_detail_detail_ly);
        detailLy.setOnClickListener(this);

        status_image = (ImageView) ll.findViewById(R.id.oneshop_detail_status_image);
        title = (TextView) ll.findViewById(R.id.oneshop_detail_title);
        mProgressBar = (ProgressBar) ll
                .findViewById(R.id.oneshop_detail_progress);
        total_count = (TextView) ll.findViewById(R.id.oneshop_detail_total_count);
        remain_count = (TextView) ll.findViewById(R.id.oneshop_detail_remain_counut);

        share = (ImageView) ll.findViewById(R.id.oneshop_detail_share);
        share.setOnClickListener(this);

        joined_rl = (RelativeLayout) ll.findViewById(R.id.joined_rl);
        joined_count = (TextView) ll.findViewById(R.id.oneshop_detail_join_count);
        look_account = (TextView) ll.findViewById(R.id.oneshop_detail_look_account);
        look_account.setOnClickListener(this);

        old_ended_ll = (LinearLayout) ll.findViewById(R.id.oneshop_detail_old_ended_ll);
        old_ended_ll.setOnClickListener(this);

        old_menu_ll = (LinearLayout) ll.findViewById(R.id.oneshop_detail_my_menu_ll);
        old_menu_ll.setOnClickListener(this);

        non_joined_tip = (TextView) ll.findViewById(R.id.non_joined_tip);
        non_joined_tip.setOnClickListener(this);

        ending_ll = (LinearLayout) ll.findViewById(R.id.oneshop_detail_ending_ll);
        ending_ll.setOnClickListener(this);
        ending_time = (TextView) ll.findViewById(R.id.oneshop_detail_ending_time_tv);

        limitBuyNumberTv = (TextView) ll.findViewById(R.id.oneshop_detail_limit_buy_number_tv);

        oneShopInBuyRlayout = (RelativeLayout) ll.findViewById(R.id.oneshop_detail_good_buy_rlayout);
        sponsorStoreLayout = (LinearLayout) ll.findViewById(R.id.fsd_find_shop_first_fragment_sponsor_merchant_layout);
        merchantAdTv = (TextView) ll.findViewById(R.id.fsd_find_shop_first_fragment_sponsor_merchant_ad_tv);
        merchantHeadIv = (CircleImageView) ll.findViewById(R.id.fsd_find_shop_first_fragment_sponsor_merchant_headimage_iv);
        merchantNameTv = (TextView) ll.findViewById(R.id.fsd_find_shop_first_fragment_sponsor_merchant_name_tv);
        fansNumberTv = (TextView) ll.findViewById(R.id.fsd_find_shop_first_fragment_sponsor_merchant_fans_num_tv);

        ended_ll = (LinearLayout) ll.findViewById(R.id.oneshop_detail_ended_ll);
        ended_look_detail_ll = (LinearLayout) ll.findViewById(R.id.oneshop_detail_look_account_ll);
        ended_look_detail_ll.setOnClickListener(this);
        ended_winner_headimage = (CircleImageView) ll.findViewById(R.id.oneshop_detail_ended_winner_headimage);
        ended_winner_address = (TextView) ll.findViewById(R.id.oneshop_detail_winner_address_tv);
        ended_winner_join_count = (TextView) ll.findViewById(R.id.oneshop_detail_winner_join_count);
        ended_time = (TextView) ll.findViewById(R.id.oneshop_detail_ended_time_tv);
        ended_term_no = (TextView) ll.findViewById(R.id.oneshop_detail_winner_term_no_tv);

        buyerTime = (TextView) ll.findViewById(R.id.oneshop_detail_winner_upTime);
        buyerLy = (LinearLayout) ll.findViewById(R.id.oneshop_detail_winner_ly);
        mUserInfo_ly = (UserPerInfoView) ll.findViewById(R.id.share_intergral_title_ly);

        // Starts with an empty buyer list; getOneShoppingBuyList and the 5380 response branch fill
        // it.
        List<OneShoppingBuyerBean> shopBuyersList = new ArrayList<>();
        buerListAdapter = new OneShopBuyerListAdapter(this, shopBuyersList);
        buyerListView.setAdapter(buerListAdapter);
        // Only pull-down is enabled at first; pull-up is turned on by the buyer-list response once
        // a full page arrives.
        buyerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        buyerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the whole detail, and a successful detail reply then restarts
                // the buyer list from "0".
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
                getDetailDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up pages on from the id of the last loaded buyer; with an empty list there
                // is nothing to page from, so the refresh indicator is just closed.
                if (!buerListAdapter.getBuyers().isEmpty()) {
                    OneShoppingBuyerBean bean = buerListAdapter.getBuyers().get(buerListAdapter.getBuyers().size() - 1);
                    getOneShoppingBuyList(bean.getId());
                } else {
                    buyerListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Right-two button opens the cart after login; the right button opens the more-items menu
     * anchored to the title bar.
     */
    private void initTitleBar() {
        mTitleBarBuilder = TitleBarUtils.createExpandTitleBar(mActivity);
        mTitleBarBuilder.setOnRightTwoClickListener(new PublicExpandTitleBar.OnRightTwoClickLstener() {
            @Override
            public void onRightTwoClick(View view, Object... args) {
                // navigateNeedLogin runs the callback with the logged-in user; the bean is stored
                // before the cart opens so later requests carry the user id.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        mLoginBean = bean;
                        showActivity(OneShoppingDetailActivity.this, OneShoppingShopCartActivity.class);
                    }
                });
            }
        });
        mTitleBarBuilder.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, Object... args) {
                showMoreItem(titleBarLayout);
            }
        });
    }

    /**
     * Makes the image area a square as wide as the screen, wires the page counter, loads the
     * stored user, and issues the first detail request behind the loading mask.
     */
    private void initViews() {
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(this);
        // A 1080-pixel-wide screen, for example, gets a 1080×1080 image area.
        shopsImgsRl.getLayoutParams().width = dm.widthPixels;
        shopsImgsRl.getLayoutParams().height = dm.widthPixels;
        shopsImgsShowPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int count = position + 1;
                // Pages are zero-based, so with four images the first page shows "1/4" and the
                // last "4/4".
                selectViewNumber.setText((count) + "/" + detailImgs.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The user is read before getDetailDatas so the first request carries the user id when
        // someone is logged in.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mLoadDataView.showLoading();
        getDetailDatas();
    }

    /**
     * Re-reads the stored user; when none is stored it opens the login screen and returns false.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Returns false and shows a limit toast only when a purchase limit exists and the user's entry
     * count already equals it. For example, max_buy 5 with five entries blocks; max_buy 0 never
     * blocks.
     */
    private boolean limitBuyNumberPoint() {
        if (detailBean != null && detailBean.getMy_list() != null && detailBean.getMax_buy() != 0 && detailBean.getMax_buy() == detailBean.getMy_list().size()) {

            ToastUtils.showShortToastText(mActivity, OneShopTipStringUtils.getOneShopTip5());
            return false;
        }
        return true;
    }

    /**
     * Fills the purchase-limit line, the sponsor-merchant card and the product-link row from
     * detailBean, which must be non-null here.
     */
    private void setZanShopInfo() {

        //如果该商品限购数量
        if (detailBean.getMax_buy() > 0) {
            limitBuyNumberTv.setVisibility(View.VISIBLE);
            limitBuyNumberTv.setText(String.format(getString(R.string.oneshop_detail_limit_buy_number_text), detailBean.getMax_buy() + ""));
        } else {
            limitBuyNumberTv.setVisibility(View.GONE);
        }

        // An empty shop id or "0" hides the sponsor card; otherwise the card becomes clickable and
        // opens the shop in widgetClick.
        if (!StringUtils.isNullOrEmpty(detailBean.getShopid()) && !detailBean.getShopid().equals("0")) {
            sponsorStoreLayout.setVisibility(View.VISIBLE);
            sponsorStoreLayout.setOnClickListener(this);
            if (!StringUtils.isNullOrEmpty(detailBean.getShop_ad())) {
                merchantAdTv.setText(detailBean.getShop_ad());
            }
            mBitmapManager.displayImage(merchantHeadIv, detailBean.getShoppic());
            if (!StringUtils.isNullOrEmpty(detailBean.getShopname())) {
                merchantNameTv.setText(detailBean.getShopname());

                // The takeout icon is added to the merchant name only when APP_ID differs from 377
                // and the shop type is 1.
                if (Constant.APP_ID != 377) {
                    if (detailBean.getShoptype() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_shops_takeout);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        merchantNameTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 10.0F));
                        merchantNameTv.setCompoundDrawables(null, null, drawable, null);
                    }
                }

            }
            // Fan count is shown whenever the card is visible, even when the shop name is empty.
            fansNumberTv.setText("粉丝  " + detailBean.getShopfans());
        } else {
            sponsorStoreLayout.setVisibility(View.GONE);
        }

        // Same rule as the shop id: an empty product id or "0" hides the row that links to the
        // product detail.
        if (!StringUtils.isNullOrEmpty(detailBean.getProductid()) && !detailBean.getProductid().equals("0")) {
            oneShopInBuyRlayout.setVisibility(View.VISIBLE);
            oneShopInBuyRlayout.setOnClickListener(this);
        } else {
            oneShopInBuyRlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the share menu anchored to the main content layout.
     */
    private void share() {
        showMenuDialog(mainContentLy);
    }

    /**
     * Opens the web page with the calculation details for this product and term; does nothing
     * before the detail has loaded.
     */
    private void showCaluteDetail() {
        if (detailBean != null) {
            Bundle bundle = new Bundle();
            // The URL is built from the detail's own id and term id, not from the Intent fields.
            bundle.putString("uri_key", WebSiteUtils.getDetailPageUrl("681", detailBean.getId(), detailBean.getTerm_id()));
            bundle.putString("name", "计算详情");
            bundle.putBoolean("shareflag", false);
            showActivity(OneShoppingDetailActivity.this, WebViewActivity.class, bundle);
        }
    }

    /**
     * Redraws the whole header from detailBean. It is called after the detail response and again
     * after a winner check, so every state-dependent view is reset before the status branch sets
     * its own.
     */
    private void showDetailData() {
        if (detailBean != null) {
            // Adopts the server's term id, so a page opened with term "0" then uses the real term
            // in later requests.
            term_id = detailBean.getTerm_id();
            mainContentLy.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            setZanShopInfo();

            detailImgs = detailBean.getImage();
            if (detailImgs != null && detailImgs.length > 0) {
                // The pager adapter is created once and later only updated, so repeated redraws
                // keep the same adapter on the pager.
                if (mShopsDeatailsAdapter == null) {
                    mShopsDeatailsAdapter = new FindShopsDetailsAdapter(getSupportFragmentManager(), detailImgs);
                    shopsImgsShowPager.setAdapter(mShopsDeatailsAdapter);
                } else {
                    mShopsDeatailsAdapter.setmImages(detailImgs);
                    mShopsDeatailsAdapter.notifyDataSetChanged();
                }
                selectViewNumber.setText("1/" + detailImgs.length);
                detailLy.setVisibility(View.VISIBLE);
            } else {
                detailLy.setVisibility(View.GONE);
            }

            // The term number is put in front of the name, in the same form used for the share
            // title.
            String str = "(第" + detailBean.getTerm_no() + "期)";
            title.setText(str + detailBean.getName());

            total_count.setText(ResourceFormat.getStringWithArgs(mContext, R.string.oneshop_item_total_count, String.valueOf(detailBean.getTotal_count())));
            // Remaining count is total minus taken, e.g. total 100 and actual 37 shows 63.
            remain_count.setText(ResourceFormat.getStringWithArgs(mContext, R.string.oneshop_item_remain_count, String.valueOf(detailBean.getTotal_count() - detailBean.getActual_count())));

            mProgressBar.setVisibility(View.VISIBLE);
            // Max is set before progress, so the progress value is measured against this term's
            // total.
            mProgressBar.setMax(detailBean.getTotal_count());
            mProgressBar.setProgress(detailBean.getActual_count());

            // These resets make the three status branches independent of the previous draw. Moving
            // from ending to ended, for example, would otherwise leave the countdown block
            // visible.
            status_image.setVisibility(View.VISIBLE);
            ending_ll.setVisibility(View.GONE);
            ended_ll.setVisibility(View.GONE);
            next_term.setVisibility(View.GONE);
            add_cart.setVisibility(View.GONE);
            join_now_ly.setVisibility(View.VISIBLE);
            joined_rl.setVisibility(View.GONE);
            non_joined_tip.setVisibility(View.GONE);
            join_now_ly.setTag(null);
            // Any running countdown is stopped here; only the ending branch starts a new one.
            if (timer != null) {
                timer.cancel();
            }
            String tips = null;
            // Starting state: the cart button is shown and the main button joins the draw; the tip
            // differs for logged-in and anonymous users.
            if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue()) {
                status_image.setImageResource(R.mipmap.mask_starting);
                add_cart.setVisibility(View.VISIBLE);
                join_now.setText("立即参与");
                join_now_icon.setImageResource(R.mipmap.oneshopping_joinnow);
                tips = mLoginBean != null ? "您还没有参加，赶紧参加吧!" : "登录以查看我的抽奖号!";
            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {
                status_image.setImageResource(R.mipmap.mask_will_open);
                ending_ll.setVisibility(View.VISIBLE);
                add_cart.setVisibility(View.GONE);
                next_term.setVisibility(View.VISIBLE);
                next_term.setText("最新一期正在火热进行中...");

                join_now.setText("立即前往");
                join_now_icon.setImageResource(R.mipmap.oneshopping_to_detail);
                join_now_ly.setTag(TAG_GO);
                // Tag of product id and term id, e.g. "12_3", passed to the timer and to its
                // finish callback.
                String tag = detailBean.getId() + "_" + detailBean.getTerm_id();
                ending_time.setTag(tag);
                if (timer != null) {
                    timer.cancel();
                }
                if (!StringUtils.isNullOrEmpty(detailBean.getLeft_time())) {
                    // left_time is in seconds and is multiplied by 1000, so "90" gives a 90000 ms
                    // countdown.
                    timer = new MyCountTimer(Long.parseLong(detailBean.getLeft_time()) * 1000, 10, tag);
                    timer.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {

                        @Override
                        public void onCountFinished(String tag) {
                            // When the countdown ends, a waiting text is shown and a winner check
                            // is requested; its reply redraws the page in the ended state.
                            ending_time.setText("正在揭晓...");
                            checkProdWinning();

                        }
                    });
                    timer.start();

                    // The timer gets its target view after start.
                    timer.setTextView(ending_time);
                } else {
                    // Without a remaining time, a fixed zero time is shown and no timer is
                    // started.
                    ending_time.setText("00时00秒00");
                }
                tips = mLoginBean != null ? "您没有参与本期抽奖哦!" : "登录以查看我的抽奖号!";
            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED.getValue()) {
                status_image.setImageResource(R.mipmap.mask_opened);

                ended_ll.setVisibility(View.VISIBLE);
                add_cart.setVisibility(View.GONE);
                next_term.setVisibility(View.VISIBLE);
                next_term.setText("最新一期正在火热进行中...");

                join_now.setText("立即前往");
                join_now_icon.setImageResource(R.mipmap.oneshopping_to_detail);
                join_now_ly.setTag(TAG_GO);
                tips = mLoginBean != null ? "您没有参与本期抽奖哦!" : "登录以查看我的抽奖号!";

                // The winner block is filled only when the detail carries a winner; the nickname
                // is passed through the phone-number mask.
                final OneShoppingWinnerInfoEntity winner = detailBean.getSelcted();
                if (winner != null) {
                    mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(winner.getNickname()));
                    mUserInfo_ly.setMedalPicture(winner.getMedal_pic());
                    // Level title, level value and colour are set only when lc is not blank; lc is
                    // read as hex digits after a "#" prefix.
                    if (!StringUtils.isBlankString(winner.lc)) {
                        mUserInfo_ly.setLevelMt(winner.mtitle);
                        mUserInfo_ly.setLevelValue(winner.level + "");
                        mUserInfo_ly.setColor(Color.parseColor("#" + winner.lc));
                    }
                    mBitmapManager.displayImage(ended_winner_headimage, winner.getHeadimage());
                    ended_winner_address.setVisibility(View.GONE);
                    ended_winner_join_count.setText(winner.getBuy_count());
                    ended_time.setText(winner.getEnd_time());
                    ended_term_no.setText(winner.getOpen_number());
                    // Both the nickname and the avatar open the winner's profile with the winner's
                    // user id and nickname.
                    mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumSelfActivity.launcher(OneShoppingDetailActivity.this.mContext, winner.getUserid(), winner.getNickname());
                        }
                    });
                    ended_winner_headimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumSelfActivity.launcher(OneShoppingDetailActivity.this.mContext, winner.getUserid(), winner.getNickname());
                        }
                    });
                }

            }
            // When the user has entries, their count is shown; otherwise the status-specific tip
            // from above is shown, which also works as a login prompt.
            if (detailBean.getMy_list() != null && detailBean.getMy_list().size() > 0) {
                joined_rl.setVisibility(View.VISIBLE);
                joined_count.setText(String.valueOf(detailBean.getMy_list().size()));
            } else {
                joined_rl.setVisibility(View.GONE);
                non_joined_tip.setVisibility(View.VISIBLE);
                non_joined_tip.setText(tips);
            }
        }
    }

    /**
     * The share popup has no extra menu items and its item callback does nothing, so only the
     * share options act.
     */
    private void showMenuDialog(View view) {
        TopNavMenuWindow menuDialog = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int menuType) {
                return false;
            }
        });
        menuDialog.showShareOptions(getShareObj());
        menuDialog.toggle(view);
    }

    /**
     * The more-items popup has two menu items plus share options; the second carries the
     * unread-message count kept in msgNumber.
     */
    private void showMoreItem(View view) {
        List<OMenuItem> listMenu = new ArrayList<>();

        listMenu.add(MenuUtils.createMenuItem(1002));
        OMenuItem item = MenuUtils.createMenuItem(1003);
        // msgNumber is the value last received in onMessageNumberLisener.
        item.setMsgNumber(msgNumber);
        listMenu.add(item);
        TopNavMenuWindow menuDialog = new TopNavMenuWindow(this, listMenu, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int menuType) {

                return false;
            }
        });
        menuDialog.showShareOptions(getShareObj());
        menuDialog.toggle(view);
    }

    /**
     * One handler for the cart and join buttons. Both paths check the purchase limit before login
     * and set isToJoin inside the login callback before the cart request.
     */
    @OnClick({R.id.oneshop_detail_add_cart, R.id.oneshop_detail_join_now_ly})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.add_cart:
                if (limitBuyNumberPoint()) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            mLoginBean = bean;
                            showProgressDialog(getString(R.string.data_loading));
                            isToJoin = false;
                            addToCart();
                        }
                    });
                }

                break;
            case R.id.join_now_ly:
                // A TAG_GO tag from showDetailData turns the main button into navigation to this
                // product's current term.
                if (v.getTag() != null && v.getTag().toString().equals(TAG_GO)) {
                    if (detailBean != null) {
                        // The new screen gets term id "0", so its own detail response supplies the
                        // term to show.
                        Intent intent = new Intent(this, OneShoppingDetailActivity.class);
                        intent.putExtra(KEY_ID, detailBean.getId());
                        intent.putExtra(KEY_TERM_ID, "0");
                        startActivity(intent);
                    }
                } else {
                    // Without the tag, joining adds the item to the cart with isToJoin true, so a
                    // successful reply opens the cart screen.
                    if (limitBuyNumberPoint()) {
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean bean) {
                                mLoginBean = bean;
                                showProgressDialog();
                                isToJoin = true;
                                addToCart();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every network response closes the progress dialog first, whichever request it answers.
        // Each branch then treats "500" as success and "-1" as a network failure; any other code is
        // a server-side failure.
        cancelProgressDialog();
        switch (responseTag) {
            // Detail reply: the refresh indicator and loading mask are closed; a successful bean
            // is redrawn and the buyer list is restarted from the first page.
            case 5379:
                buyerListView.onRefreshComplete();
                mLoadDataView.hide();
                if ("500".equals(status)) {
                    if (responseData != null) {
                        detailBean = (OneShoppingDetailBean) responseData;
                        showDetailData();
                        getOneShoppingBuyList("0");
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyDefault();
                } else {
                    // On a server error, the mask shows the message carried by responseData when
                    // there is one.
                    if (responseData != null) {
                        mLoadDataView.showNoDataWithMessage(responseData.toString());
                    }
                }
                break;

            // Buyer-list reply: an empty page only resets the pull mode; a non-empty page is
            // appended after the placeholder is removed.
            case 5380:
                buyerListView.onRefreshComplete();
                if ("500".equals(status)) {
                    List<OneShoppingBuyerBean> list = (List<OneShoppingBuyerBean>) responseData;

                    if (list == null || list.isEmpty()) {
                        buyerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // A first row with an empty id is the placeholder added by
                        // getOneShoppingBuyList("0"), and it is removed before real rows are
                        // added.
                        if (StringUtils.isNullOrEmpty(buerListAdapter.getBuyers().get(0).getId())) {
                            buerListAdapter.getBuyers().remove(0);
                        }
                        buyerLy.setVisibility(View.VISIBLE);
                        buerListAdapter.getBuyers().addAll(list);
                        // The shown time comes from the first buyer after the append.
                        buyerTime.setText(TimeUtil.formatChineseDateTime(buerListAdapter.getBuyers().get(0).getCreation_time()));
                        buerListAdapter.notifyDataSetChanged();
                        // A page of 30 or more enables pull-up for the next page, e.g. 30 rows
                        // gives BOTH; 12 rows keeps pull-down only.
                        if (list.size() >= 30) {
                            buyerListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            buyerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }

                break;

            // Add-to-cart reply: isToJoin, set by the click path, chooses between opening the cart
            // and a confirmation toast.
            case 5383:
                if ("500".equals(status)) {
                    if (isToJoin) {
                        showActivity(this, OneShoppingShopCartActivity.class);
                    } else {
                        ToastUtils.showShortToastText(mActivity, FindTipStringUtils.getFindTip18());
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, OneShopTipStringUtils.getOneShopTip4(), responseData);
                }
                break;

            // Winner-check reply: the winner data is copied into the entity type that
            // showDetailData reads, and the status is set to ended locally.
            case 86041:
                if ("500".equals(status)) {
                    if (responseData != null) {
                        OneShoppingWinnerInfoBean bean = (OneShoppingWinnerInfoBean) responseData;
                        OneShoppingWinnerInfoEntity entity = new OneShoppingWinnerInfoEntity();
                        entity.setBuy_count(bean.getBuy_count());
                        entity.setEnd_time(bean.getEnd_time());
                        entity.setHeadimage(bean.getHeadimage());
                        entity.setNickname(bean.getNickname());
                        entity.setOpen_number(bean.getSelected_no());
                        entity.setUserid(bean.getUserid());
                        // This needs detailBean, which is already loaded because the check is only
                        // requested from the countdown started by a detail redraw.
                        detailBean.setStatus(OneShoppingDetailStatusType.ENDED.getValue());
                        detailBean.setSelcted(entity);
                        showDetailData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
        }
    }


    /**
     * Requests detail for the current id and term, sending "0" for the user id when nobody is
     * logged in; with a null id, only the progress dialog is closed.
     */
    protected void getDetailDatas() {
        if (id != null) {
            OneShoppingRequestHelper.getOneShoppingDetail(this, id, term_id, mLoginBean == null ? "0" : mLoginBean.id);
        } else {
            cancelProgressDialog();
        }
    }

    /**
     * Copies the id and term from the Intent only when they are non-empty, so missing extras keep
     * the "0" defaults.
     */
    @Override
    public void initData() {
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra(KEY_ID))) {
            id = getIntent().getStringExtra(KEY_ID);
        }
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra(KEY_TERM_ID))) {
            term_id = getIntent().getStringExtra(KEY_TERM_ID);
        }
    }

    /**
     * Order matters: the title bar first, then the list header that creates the view fields, then
     * initViews, which uses those fields and starts loading.
     */
    @Override
    public void initWidget() {
        initTitleBar();
        initListViews();
        initViews();
        // Tapping the failure mask repeats the detail request.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getDetailDatas();
            }
        });

    }

    /**
     * The countdown is stopped and cleared, and the activity leaves EventBus and unbinds the views
     * bound in setRootView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Last unread-message count; read when the more-items menu is built.
     */
    private int msgNumber;

    /**
     * Shows the title-bar message dot only for a positive count; zero or less hides it.
     */
    @Override
    public void onMessageNumberLisener(int number) {
        msgNumber = number;
        if (mTitleBarBuilder != null && number > 0) {
            mTitleBarBuilder.setMessageTipVisible(true);
        } else if (mTitleBarBuilder != null) {
            mTitleBarBuilder.setMessageTipVisible(false);
        }
    }

    /**
     * On this event, delivered on the main thread, the detail is reloaded with a progress dialog,
     * which refreshes the entry count and status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccedEvent(final OneShoppingEvent event) {
        showProgressDialog();
        getDetailDatas();
    }

    /**
     * On return, a logged-in user replaces the login prompt with the status tip and makes the tip
     * non-clickable. It does not check whether the user has entries.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }
        if (mLoginBean != null && detailBean != null) {
            String tips = null;
            if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING.getValue()) {
                tips = "您还没有参加，赶紧参加吧!";
            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {
                tips = "您没有参与本期抽奖哦!";
            } else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED.getValue()) {
                tips = "您没有参与本期抽奖哦!";
            }
            if (!TextUtils.isEmpty(tips)) {
                non_joined_tip.setText(tips);
                non_joined_tip.setClickable(false);
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_oneshop_detail);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Click handler for the views that initListViews and setZanShopInfo register with this
     * activity.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.oneshop_detail_share:
                // Sharing requires login; the share menu opens from the login callback.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        mLoginBean = bean;
                        share();
                    }
                });

                break;
            case R.id.oneshop_detail_detail_ly:
                Bundle bundle = new Bundle();
                // Passes the description images and text to the image-text detail screen.
                bundle.putSerializable("img_array", (Serializable) detailBean.getImage_desc());
                bundle.putString("img_desc", detailBean.getDescription());
                showActivity(this, ProdGraphicDetailsActivity.class, bundle);
                break;
            // The ended block and the ending countdown block both open the same calculation page.
            case R.id.oneshop_detail_look_account_ll:
            case R.id.oneshop_detail_ending_ll:
                showCaluteDetail();
                break;
            case R.id.oneshop_detail_look_account:
                // The stored user is re-read, and the dialog opens only for a user with an id; the
                // string ids are converted to int for the dialog.
                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                    new LookDuoBaoDialog(mContext, mLoginBean.id, Integer.parseInt(id), Integer.parseInt(term_id)).show();
                }
                break;
            // Past-winners and comments screens both receive the product id under "KEY_PROID".
            case R.id.oneshop_detail_old_ended_ll:
                Intent intent = new Intent(this, OneShoppingWinnerRecordActivity.class);
                intent.putExtra("KEY_PROID", id);
                startActivity(intent);
                break;
            case R.id.oneshop_detail_my_menu_ll:
                intent = new Intent(this, OneShoppingCommentActivity.class);
                intent.putExtra("KEY_PROID", id);
                startActivity(intent);
                break;

            case R.id.oneshop_detail_good_buy_rlayout://一元购商品
                if (detailBean != null) {
                    ProductDetailsActivity.laucnher(mContext, detailBean.getProductid());
                }
                break;
            // Shop type 0 opens the merchant page; any other type opens takeaway mode with the
            // shop id parsed to int and the product count.
            case R.id.fsd_find_shop_first_fragment_sponsor_merchant_layout:// 招商
                if (detailBean != null) {
                    if (detailBean.getShoptype() == 0) {
                        FindMerchantMainActivity.launcher(mContext, detailBean.getShopid());
                    } else {
                        TakeAwayOutShopBean takeAwayStoreTypeBean = new TakeAwayOutShopBean();
                        takeAwayStoreTypeBean.id = Integer.parseInt(detailBean.getShopid());
                        takeAwayStoreTypeBean.prod_count = detailBean.getProd_count();
                        IntentUtils.jumpToTakeAwayMode(mContext, takeAwayStoreTypeBean, takeAwayStoreTypeBean.prod_count, 0);
                    }
                }
                break;
            // Tapping the tip opens login when nobody is stored; the result is not used.
            case R.id.non_joined_tip:
                isLogined();

                break;
        }
    }
}
