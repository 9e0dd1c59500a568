/*
 * Shows the detail page of a group-buy or limited-time product from a serialized entity passed in
 * the fragment arguments, and lets the user favorite, share, call or locate the merchant and start
 * an order. newInstance stores the entity under "proddetail". initData keeps it in
 * mFindProdShopDetailsEntity, while initWidget binds the views, wires listeners and passes the
 * same argument to displayData, which fills each page section in turn. Buying goes through toBuy,
 * which requires login and opens a bottom popup; its quantity controls share mProductBuyCount and
 * selOnhand with AttrPopWindowListener and getMaxBuyCount. Favorite replies arrive in
 * dispatchNetResponse, and onDestroy cancels both countdown timers before unbinding the views.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdDetailsCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdGraphicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.CommentPictureAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductDetailServiceDescrptionListAdater;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductNoticeListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductPackageListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsPackageAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsPackageEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderProductEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimerHHMMSS;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.MyScrollView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ProductGrouppurchaseFragment extends BaseFragment {

    /**
     * setShowContent appends these markers after the product name and then finds each one with
     * indexOf, so it can lay an icon span of the matching type over the marker text.
     */
    private final String GROUP_BUY_TAG = "[groupbuy]";      // 团购
    private final String RECOMMEND_TAG = "[recommed]";      // 推荐
    private final String FAST_BUY_TAG = "[fastbuy]";        // 快购

    /**
     * Appended to the title only when time_buy is 1, and then covered by the limited-time icon in
     * setShowContent.
     */
    private final String LIMIT_BUY_TAG = "[limitbuy]";      // 限时优惠

    /**
     * Scroll offset at which the floating buy bar mBuyLy1 appears. It stays 0 until the runnable
     * posted in initWidget measures mBuyLy, so until then any scroll callback shows the floating
     * bar.
     */
    private int popviewTopHeight = 0;

    /**
     * User from the most recent login callback. onLogin overwrites it each time; collection reads
     * its id and the confirm handler reads order_first_used.
     */
    LoginBean mLoginBean;

    @BindView(R.id.detail_main_lv)
    MyScrollView mainScrollView;

    @BindView(R.id.product_photo_layout)
    RelativeLayout mProductPhotoLayout;
    @BindView(R.id.product_photo_viewpager)
    ViewPager mPhotoViewPager;
    @BindView(R.id.indicator)
    PageIndicatorView mIndicator;

    @BindView(R.id.limittime_ly)
    View mLimittimeLy;

    @BindView(R.id.limittime_buylabel_tv)
    TextView mLimittimeBuyLabelTv;
    @BindView(R.id.limittime_buycount_tv)
    TextView mLimittimeBuycountTv;
    @BindView(R.id.limittime_label_tv)
    TextView mLimittimeLabelTv;
    @BindView(R.id.limittime_tv)
    TextView mLimittimeTv;
    @BindView(R.id.top_bar_view)
    View mTopBarView;
    @BindView(R.id.top_line_view)
    View mTopLineView;
    @BindView(R.id.top_back)
    ImageView mTopback;
    @BindView(R.id.ib_more)
    ImageView mMoreIv;

    @BindView(R.id.com_txt_title)
    TextView mTitleTv;

    @BindView(R.id.id_more)
    FrameLayout mTopMore;// 更多
    @BindView(R.id.message_bar)
    View mTopMsgView;
    @BindView(R.id.product_name_tv)
    TextView infoTitleTv;
    @BindView(R.id.product_recommend_iv)
    ImageView recommendIv;
    @BindView(R.id.product_freeshipping_tv)
    TextView freeShippingTv;
    @BindView(R.id.product_showprice_tv)
    TextView mShowPriceTv;
    @BindView(R.id.moneysymbol_tv)
    TextView moneySymbolTv;
    @BindView(R.id.product_primecost_tv)
    TextView primeCostTv;
    @BindView(R.id.product_soldshop_tv)
    TextView soldShopTv;
    @BindView(R.id.product_lift_shop_tv)
    TextView leftCountTv;
    @BindView(R.id.product_buy_btn)
    TextView mBuyBtnTv;

    /**
     * Buy button inside the floating bar mBuyLy1. Every enable, disable, background and text
     * change made to mBuyTv is repeated here so both bars always match.
     */
    @BindView(R.id.best_cancel_offer_tv)
    TextView mBuyBtnTv1;
    @BindView(R.id.moneysymbol_tv1)
    TextView moneySymbolCopyTv;
    @BindView(R.id.product_showprice_tv1)
    TextView mShowPriceTv1;
    @BindView(R.id.product_primecost_tv1)
    TextView primeCostTv1;

    /**
     * Inline price and buy row. Its on-screen top, measured once after layout, sets
     * popviewTopHeight.
     */
    @BindView(R.id.product_buyinfo_ly)
    View mBuyLy;

    /**
     * Copy of the price and buy row. The scroll listener shows it once the inline row has scrolled
     * out of reach.
     */
    @BindView(R.id.product_buyinfo_ly1)
    View mBuyLy1;

    @BindView(R.id.discuss_head_img)
    CircleImageView discussHeadImg;
    @BindView(R.id.discuss_time_tv)
    TextView discussTimeTv;
    @BindView(R.id.discuss_rating_bar)
    RatingBar discussRatingBar;
    @BindView(R.id.discuss_info_tv)
    TextView discussInfoTv;

    @BindView(R.id.user_ly)
    UserPerInfoView mUserInfo_ly;

    @BindView(R.id.discuss_show_picture)
    IGridView discussShowPicture;
    @BindView(R.id.more_comment_tv)
    TextView moreCommentTv;
    @BindView(R.id.more_allcount_comment_tv)
    TextView moreAllCountCommentTv;
    @BindView(R.id.detail_discuss_ly)
    LinearLayout discussLayout;
    @BindView(R.id.no_comment_tv)
    TextView noCommentTv;
    @BindView(R.id.service1_tv)
    TextView serviceDes1Tv;
    @BindView(R.id.service2_tv)
    TextView serviceDes2Tv;
    @BindView(R.id.service3_tv)
    TextView serviceDes3Tv;
    @BindView(R.id.merchant_icon)
    ImageView mMerchantIcon;
    @BindView(R.id.merchant_name_tv)
    TextView mMerchantNameTv;
    @BindView(R.id.jobhunt_merchant_collectbtn_tv)
    TextView mMerchantGzcountTv;
    @BindView(R.id.merchant_quality_tv)
    TextView mMerchantDescriptionTv;
    @BindView(R.id.merchant_logitcs_tv)
    TextView mMerchantLogisticsTv;
    @BindView(R.id.merchant_service_tv)
    TextView mMerchantserviceTv;
    @BindView(R.id.merchant_address_tv)
    TextView mMerchantAddressTv;
    @BindView(R.id.product_notice_lv)
    IListView mProductNoticeLv;
    @BindView(R.id.product_notice_main_ly)
    LinearLayout mProductNoticeMainLy;
    @BindView(R.id.product_package_lv)
    IListView mProductPackageLv;
    @BindView(R.id.product_package_main_ly)
    LinearLayout mProductPackageMainLy;
    @BindView(R.id.detail_info_ly)
    View mDeailInfoView;
    @BindView(R.id.detail_service_ly)
    RelativeLayout serviceMainLy;
    @BindView(R.id.merchant_address_ly)
    View mMerchantAddressLy;
    @BindView(R.id.last_price_ly)
    LinearLayout mServiceDescriptionLy;
    @BindView(R.id.merchant_last_tv)
    TextView mMerchantBusinesshourTv;

    /**
     * Unread count recomputed in each onResume. It drives the top badge and is copied onto the
     * message item in showMoreItem.
     */
    private int msgNumber;

    /**
     * Countdown to the end of the limited-time offer. It is cancelled before being replaced and in
     * onDestroy, so only one timer ever writes to mLimittimeTv.
     */
    MyCountTimerHHMMSS mMyCountTimerHHMMSS;
    /**
     * Countdown to the end of the group-buy offer. It is kept apart from the limited-time timer so
     * that starting one never cancels the other.
     */
    MyCountTimerHHMMSS mMyCountTimerHHMMSS1;

    /**
     * Quantity chosen in the buy popup. toBuy and setBuyPopWindow reset it to 1, the +/- buttons
     * and the TextWatcher change it, and getMaxCount bounds it; the confirm handler rejects 0.
     */
    private int mProductBuyCount = 1;
    /**
     * Stock used by the buy popup. setBuyPopWindow sets it, turning negative stock into 9999.
     * getMaxBuyCount caps the purchase limit at this value, and confirm refuses an order while it
     * is 0.
     */
    private int selOnhand;
    /**
     * Unit price string last shown in the buy popup, taken from getLowPrice.
     */
    private String selProPrice;
    /**
     * Product taken from the arguments. toBuy, the detail, map, merchant and phone handlers and
     * the order builder dereference it without a null check, so they require that newInstance was
     * given a product.
     */
    private FindProdShopDetailsEntity mFindProdShopDetailsEntity;
    private Unbinder unbinder;

    @Override
    protected View inflaterView(LayoutInflater arg0, ViewGroup arg1,
                                Bundle arg2) {
        // Inflated without a parent, so layout_* attributes on the layout's root view are not
        // applied from a container.
        return arg0.inflate(R.layout.lay_find_grouppurchase_merchandise_details,
                null);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();
        // newInstance always supplies a Bundle, but the "proddetail" entry is only present when a
        // non-null entity was passed; otherwise this field stays null.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) bundle.getSerializable("proddetail");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binding must come first, because each init call below reads @BindView fields that are
        // null until bind runs.
        unbinder = ButterKnife.bind(this, parentView);

        initImagesViewPager();

        initProductCommentInfoView();

        initServiceDescriptionView();

        Bundle bundle = getArguments();
        // The entity is read from the arguments again for display. A missing entry gives null, and
        // displayData returns early on null, leaving the inflated layout as it is.
        if (bundle != null)
            displayData((FindProdShopDetailsEntity) bundle.getSerializable("proddetail"));

        // The post is needed because getGlobalVisibleRect only returns real screen coordinates
        // after layout, and the runnable runs on the main thread after the current layout pass.
        mBuyLy.post(new Runnable() {
            @Override
            public void run() {
                // 此时已在主线程中，可以更新UI了
                Rect rect = new Rect();
                mBuyLy.getGlobalVisibleRect(rect);

                int h = DensityUtils.getStatusBarHeight(mContext);
                // The threshold is mBuyLy's top minus the status bar and 50dp. For example, a top
                // of 900 px, a 72 px status bar and 50dp at density 3 (150 px) give 678.
                popviewTopHeight = rect.top - h - DensityUtils.dip2px(mContext, 50);
            }
        });

        mainScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onVerticalScroll(int l) {
                // With a threshold of 678, scrolling to 700 shows the floating buy bar and
                // scrolling back to 600 hides it again.
                if (l >= popviewTopHeight) {
                    mBuyLy1.setVisibility(View.VISIBLE);
                } else {
                    mBuyLy1.setVisibility(View.GONE);
                }
            }
        });

        initTheme();
    }


    /**
     * 显示图片信息
     *
     * @param urls
     */
    private void displayProductImagesData(String[] urls) {
        // A null or empty array leaves the pager without an adapter. The indicator is only
        // configured when there is more than one image, so it is never told about a single page.
        if (urls != null && urls.length > 0) {
            FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getChildFragmentManager(), urls);
            mPhotoViewPager.setAdapter(adapter);

            if (urls.length > 1) {
                mIndicator.setPageCount(urls.length);
                mIndicator.setSelPosition(0);
            }
        }
    }

    /**
     * 显示商品详细信息
     *
     * @param productEntity
     */
    private void displayProductBaseInfo(FindProdShopDetailsEntity productEntity) {
        // Both price rows, the inline one and the floating one, get the same currency symbol.
        moneySymbolTv.setText(MoneysymbolUtils.getCurrencySymbol());
        moneySymbolCopyTv.setText(MoneysymbolUtils.getCurrencySymbol());

        //是否推荐
        if (productEntity.getRecommended() == 1) {
            recommendIv.setVisibility(View.VISIBLE);
        } else {
            recommendIv.setVisibility(View.GONE);
        }

        //显示标题
        setShowContent(mFindProdShopDetailsEntity, productEntity.getName(),
                infoTitleTv);

        LocationEntity locationEntity = null;
        double longitude = 0.0d;
        double latitude = 0.0d;

        // A send_type of 0 shows the shipping fee. Any other value shows the distance between the
        // saved location and the product's coordinates instead.
        if (productEntity.getSend_type() == 0) {
            //显示免运费或邮费
            if (productEntity.getShipping_fee() == 0.0) {
                // An exact 0.0 fee counts as free. Any other fee is concatenated as a double, so 5
                // prints as "5.0" after the currency symbol.
                freeShippingTv.setText("免运费");
            } else {
                freeShippingTv.setText("运费" + MoneysymbolUtils.prefixCurrencySymbol(productEntity.getShipping_fee() + ""));
            }

        } else {
            // 显示距离(去现场)
            locationEntity = LBSUtils.getSavedLocation();
            // Without a saved location, both coordinates stay 0.0 and the distance is measured
            // from that point.
            if (locationEntity != null) {
                longitude = locationEntity.getLat();
                latitude = locationEntity.getLng();
            }
            String distance = Util.formatDistance(latitude, longitude,
                    Double.valueOf(productEntity.getLongitude()),
                    Double.valueOf(productEntity.getLatitude()));

            // The formatted distance is followed by the "within" suffix.
            freeShippingTv.setText(distance + "之内");
        }

        //优惠信息
        if (productEntity.getTime_buy() == 1) {
            // A time_buy of 1 shows the numeric time_price; otherwise the discount_price string is
            // shown. getLowPrice makes the same choice, so the page price and the order price
            // agree.
            mShowPriceTv.setText(productEntity.getTime_price() + "");
            mShowPriceTv1.setText(productEntity.getTime_price() + "");
        } else {
            mShowPriceTv.setText(productEntity.getDiscount_price());
            mShowPriceTv1.setText(productEntity.getDiscount_price());
        }

        //原价
        primeCostTv.setText("门市价:" +
                MoneysymbolUtils.prefixCurrencySymbol(productEntity.getPrice()));
        primeCostTv1.setText("门市价:" +
                MoneysymbolUtils.prefixCurrencySymbol(productEntity.getPrice()));

        //已售
        soldShopTv.setText(productEntity.getSale_count() + "人已付款");
        // getLeftCount turns negative stock into 9999, so unlimited stock reads as 9999 pieces
        // left.
        leftCountTv.setText("还剩" + getLeftCount(productEntity.getOnhand()) + "件");
    }

    /**
     * Fills at most three fixed text slots from the service list. Entries after the third are not
     * shown here, but the full list appears in showServiceDescriptionPopWindow.
     */
    private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> services) {
        if (services != null && !services.isEmpty()) {
            serviceMainLy.setVisibility(View.VISIBLE);

            // All three slots are hidden first, so a list with fewer than three entries leaves no
            // old text visible.
            serviceDes1Tv.setVisibility(View.GONE);
            serviceDes2Tv.setVisibility(View.GONE);
            serviceDes3Tv.setVisibility(View.GONE);

            for (int i = 0; i < services.size(); i++) {
                FindProdShopDetailsNotifyEntity item = services.get(i);
                if (i == 0) {
                    serviceDes1Tv.setVisibility(View.VISIBLE);
                    serviceDes1Tv.setText(item.getName());
                } else if (i == 1) {
                    serviceDes2Tv.setVisibility(View.VISIBLE);
                    serviceDes2Tv.setText(item.getName());
                } else if (i == 2) {
                    serviceDes3Tv.setVisibility(View.VISIBLE);
                    serviceDes3Tv.setText(item.getName());
                }
            }
        } else {
            serviceMainLy.setVisibility(View.GONE);
        }
    }

    /**
     * 显示服务评论信息
     *
     * @param productEntity
     */
    private void displayCommentInfo(FindProdShopDetailsEntity productEntity) {
        List<ProdDetailsCommentEntity> commentEntitiesList = productEntity
                .getComments();

        // Only the first comment is previewed. The total count and the links to the full list
        // cover the rest.
        if (commentEntitiesList != null && commentEntitiesList.size() > 0) {
            noCommentTv.setVisibility(View.GONE);
            ProdDetailsCommentEntity commentEntity = commentEntitiesList
                    .get(0);

            // The comment is stored under tag_second so that the avatar and nickname click
            // handlers set up in initProductCommentInfoView can open its author's page.
            discussHeadImg.setTag(R.id.tag_second, commentEntity);
            BitmapManager.getInstance().displayImage(this.discussHeadImg,
                    commentEntity.getHeadimage());
            String nickName = commentEntity.getNickname();

            mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(nickName));
            mUserInfo_ly.setLevelMt(commentEntity.mtitle);
            mUserInfo_ly.setLevelValue("" + commentEntity.level);
            // lc is expected to be a hex color without '#', so "ff6600" becomes "#ff6600".
            // Color.parseColor throws IllegalArgumentException on any string it can't parse.
            mUserInfo_ly.setColor(Color.parseColor("#" + commentEntity.lc));
            mUserInfo_ly.setMedalPicture(commentEntity.getMedal_pic());
            mUserInfo_ly.nickNameView.setTag(R.id.tag_second, commentEntity);

            this.discussTimeTv
                    .setText(DateUtils.describeRelativeTime(commentEntity.getTime()));

            // Scores are halved to fit the rating bar, so a score of 8 shows as 4.0 stars.
            this.discussRatingBar
                    .setRating(Float.valueOf(commentEntity.getScore()) / 2f);
            this.discussInfoTv.setText(commentEntity.getContent());
            Linkify.addLinks(this.discussInfoTv, Linkify.ALL);
            // Each thumbnail column gets a quarter of the screen width minus 60dp. For example,
            // 1080 px at density 3 gives (1080 - 180) / 4 = 225 px.
            CommentPictureAdapter commentPictureAdapter = new CommentPictureAdapter(
                    mContext, productEntity.getComments().get(0).getThb_pictures(),
                    productEntity.getComments().get(0).getPictures(),
                    (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 60)) / 4);
            this.discussShowPicture.setAdapter(commentPictureAdapter);

            moreAllCountCommentTv.setText("全部评论(" + productEntity.getComment_count()
                    + ")");
            // The product is tagged on both the "more comments" text and the whole section, so
            // either click opens the comment list for its id.
            moreCommentTv.setTag(R.id.tag_second, productEntity);
            discussLayout.setTag(R.id.tag_second, productEntity);
        } else {
            // With no comments the whole section is hidden, and the tags read by its click
            // handlers are never set.
            discussLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示商品限时优惠信息
     *
     * @param productEntity
     */
    private void displayLimitTimeInfo(FindProdShopDetailsEntity productEntity) {
        // Any positive time_buy takes the limited-time branch; 0 or less takes the group-buy
        // branch. Each branch sets the offer label, the per-person limit, the countdown and the
        // buy buttons.
        if (productEntity.getTime_buy() > 0) {
            mLimittimeLy.setVisibility(View.VISIBLE);
            mLimittimeBuyLabelTv.setText("限时优惠");
            if (productEntity.getTime_count() > 0) {
                mLimittimeBuycountTv.setVisibility(View.VISIBLE);
                mLimittimeBuycountTv.setText("每人最多购" + productEntity.getTime_count() + "次");
            } else {
                mLimittimeBuycountTv.setVisibility(View.INVISIBLE);
            }
            // When a full day or more remains, only a whole-day label is shown. Otherwise the
            // remaining milliseconds are counted down live.
            int isDays = DateUtils.getDaysUntil(productEntity.getTime_date());
            if (isDays > 0) {
                int p = DensityUtils.dip2px(mContext, 10);

                // Both buttons get the theme background with 10dp padding and are enabled here.
                // The ended check below may then grey them out again.
                ThemeColorUtils.applyThemeBackgroundWithPadding(mBuyBtnTv1,
                        p, p, p, p);
                mBuyBtnTv1.setEnabled(true);

                ThemeColorUtils.applyThemeBackgroundWithPadding(mBuyBtnTv,
                        p, p, p, p);
                mBuyBtnTv.setEnabled(true);
                mLimittimeLabelTv.setText("距离限时优惠结束还剩" + isDays
                        + "天");
                mLimittimeTv.setVisibility(View.GONE);
            } else {
                int p = DensityUtils.dip2px(mContext, 10);

                ThemeColorUtils.applyThemeBackgroundWithPadding(mBuyBtnTv1,
                        p, p, p, p);
                mBuyBtnTv1.setEnabled(true);

                ThemeColorUtils.applyThemeBackgroundWithPadding(mBuyBtnTv,
                        p, p, p, p);
                mBuyBtnTv.setEnabled(true);
                // 限制优惠，距离目前时间的倒计时
                String time = DateUtils.getElapsedMillis(productEntity
                        .getTime_date());
                // getElapsedMillis returns the string "false" once the end time has passed. The
                // offer is then shown as ended and both buy buttons are disabled with the default
                // background.
                if (time.equals("false")) {
                    mLimittimeLabelTv.setText("已结束");
                    mLimittimeTv.setVisibility(View.GONE);

                    mBuyBtnTv.setBackgroundResource(R.drawable.default_bg);
                    mBuyBtnTv.setEnabled(false);

                    mBuyBtnTv1.setBackgroundResource(R.drawable.default_bg);
                    mBuyBtnTv1.setEnabled(false);
                } else {
                    // The remaining milliseconds are kept as the tag of the countdown text view.
                    mLimittimeTv.setTag(time);
                    // Any earlier timer is cancelled, so that two countdowns never write to the
                    // same text view.
                    if (mMyCountTimerHHMMSS != null) {
                        mMyCountTimerHHMMSS.cancel();
                    }
                    // Counts down from the parsed remaining milliseconds with a one-second tick
                    // and writes the time into mLimittimeTv.
                    mMyCountTimerHHMMSS = new MyCountTimerHHMMSS(
                            Long.parseLong(time), 1000, time, 2);
                    mMyCountTimerHHMMSS.setTextView(mLimittimeTv);
                    mMyCountTimerHHMMSS
                            .setCountTimerCallBack(new MyCountTimerHHMMSS.CountTimerCallBack() {

                                @Override
                                public void onCountFinished(String endTime) {
                                    // Unbinding in onDestroy nulls the bound fields, so each view
                                    // is checked before it is touched.
                                    if (mLimittimeLabelTv != null) {
                                        mLimittimeLabelTv.setText("已结束");
                                    }
                                    if (mLimittimeTv != null) {
                                        mLimittimeTv.setVisibility(View.GONE);
                                    }
                                    if (mBuyBtnTv != null) {
                                        mBuyBtnTv.setBackgroundResource(R.drawable.default_bg);
                                        mBuyBtnTv.setEnabled(false);
                                    }

                                    if (mBuyBtnTv1 != null) {
                                        mBuyBtnTv1.setBackgroundResource(R.drawable.default_bg);
                                        mBuyBtnTv1.setEnabled(false);
                                    }
                                }
                            });
                    mMyCountTimerHHMMSS.start();
                }
            }

            // Both buttons read the time_price with the currency symbol, followed by the
            // flash-sale text.
            mBuyBtnTv.setText(MoneysymbolUtils.prefixCurrencySymbol(productEntity.getTime_price() + "") + "立即秒杀");
            mBuyBtnTv1.setText(MoneysymbolUtils.prefixCurrencySymbol(productEntity.getTime_price() + "") + "立即秒杀");
        } else {
            mLimittimeBuyLabelTv.setText("团购优惠");
            mLimittimeLy.setVisibility(View.VISIBLE);
            if (productEntity.getGbuy_count() > 0) {
                mLimittimeBuycountTv.setVisibility(View.VISIBLE);
                mLimittimeBuycountTv.setText("每人最多购" + productEntity.getGbuy_count() + "次");
            } else {
                mLimittimeBuycountTv.setVisibility(View.INVISIBLE);
            }
            // getLeftCount is 0 only when stock is exactly 0. Negative stock counts as 9999, so it
            // never shows as sold out.
            if (getLeftCount(productEntity.getOnhand()) <= 0) {
                mLimittimeLabelTv.setText("已抢完");
                mBuyBtnTv.setBackgroundResource(R.drawable.default_bg);
                mBuyBtnTv.setEnabled(false);
                mBuyBtnTv1.setBackgroundResource(R.drawable.default_bg);
                mBuyBtnTv1.setEnabled(false);
            } else {
                int p = DensityUtils.dip2px(mContext, 10);
                ThemeColorUtils.applyThemeBackgroundWithPadding(mBuyBtnTv,
                        p, p, p, p);
                mBuyBtnTv.setEnabled(true);
                ThemeColorUtils.applyThemeBackgroundWithPadding(mBuyBtnTv1,
                        p, p, p, p);
                mBuyBtnTv1.setEnabled(true);

                // A null, empty or "0" group-buy end time means no deadline, and both the label
                // and the countdown are hidden.
                if (!StringUtils.isNullOrEmpty(productEntity.getGbuy_end_time()) && !"0".equals(productEntity.getGbuy_end_time())) {
                    int isDays = DateUtils.getDaysUntil(productEntity.getGbuy_end_time());
                    if (isDays > 0) {
                        mLimittimeLabelTv.setText("距离团购优惠结束还剩" + isDays
                                + "天");
                        mLimittimeTv.setVisibility(View.GONE);
                    } else {
                        // 限制优惠，距离目前时间的倒计时
                        String time = DateUtils.getElapsedMillis(productEntity
                                .getGbuy_end_time());
                        if (time.equals("false")) {
                            mLimittimeLabelTv.setText("已结束");
                            mLimittimeTv.setVisibility(View.GONE);

                            mBuyBtnTv.setBackgroundResource(R.drawable.default_bg);
                            mBuyBtnTv.setEnabled(false);

                            mBuyBtnTv1.setBackgroundResource(R.drawable.default_bg);
                            mBuyBtnTv1.setEnabled(false);
                        } else {
                            mLimittimeTv.setTag(time);
                            if (mMyCountTimerHHMMSS1 != null) {
                                mMyCountTimerHHMMSS1.cancel();
                            }
                            // A separate timer field is used, so the group-buy countdown can be
                            // restarted without touching the limited-time one.
                            mMyCountTimerHHMMSS1 = new MyCountTimerHHMMSS(
                                    Long.parseLong(time), 1000, time, 2);
                            mMyCountTimerHHMMSS1.setTextView(mLimittimeTv);
                            mMyCountTimerHHMMSS1
                                    .setCountTimerCallBack(new MyCountTimerHHMMSS.CountTimerCallBack() {

                                        @Override
                                        public void onCountFinished(String endTime) {
                                            if (mLimittimeLabelTv != null) {
                                                mLimittimeLabelTv.setText("已结束");
                                            }
                                            if (mLimittimeTv != null) {
                                                mLimittimeTv.setVisibility(View.GONE);
                                            }
                                            if (mBuyBtnTv != null) {
                                                mBuyBtnTv.setBackgroundResource(R.drawable.default_bg);
                                                mBuyBtnTv.setEnabled(false);
                                            }

                                            if (mBuyBtnTv1 != null) {
                                                mBuyBtnTv1.setBackgroundResource(R.drawable.default_bg);
                                                mBuyBtnTv1.setEnabled(false);
                                            }
                                        }
                                    });
                            mMyCountTimerHHMMSS1.start();
                        }
                    }
                } else {
                    mLimittimeLabelTv.setVisibility(View.GONE);
                    mLimittimeTv.setVisibility(View.GONE);
                }
            }

            // In group-buy mode both buttons show fixed text without a price.
            mBuyBtnTv.setText("立即团购");
            mBuyBtnTv1.setText("立即团购");
        }
    }

    /**
     * 显示商家信息
     *
     * @param productEntity
     */
    private void displayMerchantinfo(FindProdShopDetailsEntity productEntity) {
        BitmapManager.getInstance().displayImage(mMerchantIcon, productEntity.getHeadimage());
        mMerchantNameTv.setText(productEntity.getShopname());
        // Business hours are shown as "from-to", using the raw strings from the entity.
        String times = productEntity.getFrom_time() + "-" + productEntity.getTo_time();
        mMerchantBusinesshourTv.setText(times);
        mMerchantGzcountTv.setText(String.valueOf(productEntity.getCom_collect()));
        mMerchantDescriptionTv.setText(productEntity.getCom_quality_score());
        mMerchantLogisticsTv.setText(productEntity.getCom_logistics_score());
        mMerchantserviceTv.setText(productEntity.getCom_service_score());
        mMerchantAddressTv.setText(productEntity.getAddress());
        // The address row is shown only for send_type 1. Tapping the address text opens the map
        // through showAddressOnMap.
        if (productEntity.getSend_type() == 1) {
            mMerchantAddressLy.setVisibility(View.VISIBLE);
        } else {
            mMerchantAddressLy.setVisibility(View.GONE);
        }
    }

    /**
     * 团购包组件集合
     *
     * @param productPackageList
     */
    private void displayPackageInfo(List<FindProdShopDetailsPackageEntity> productPackageList) {
        // Flattens the packages into one list. Each package adds a title-only row followed by its
        // attributes, so package A with two attributes and package B with none give four rows: A,
        // a1, a2, B.
        if (productPackageList != null && !productPackageList.isEmpty()) {
            List<FindProdShopDetailsPackageAttrEntity> list = new ArrayList<>();
            for (FindProdShopDetailsPackageEntity packageEntity : productPackageList) {
                FindProdShopDetailsPackageAttrEntity packageAttrEntity = new FindProdShopDetailsPackageAttrEntity();
                packageAttrEntity.setTitle(packageEntity.getTitle());
                list.add(packageAttrEntity);

                if (packageEntity.getPackageAttrList() != null) {
                    list.addAll(packageEntity.getPackageAttrList());
                }
            }
            mProductPackageMainLy.setVisibility(View.VISIBLE);

            // The adapter is given the list view as well as the rows.
            FindProductPackageListAdapter adapter = new FindProductPackageListAdapter(mProductPackageLv, list);
            mProductPackageLv.setAdapter(adapter);
        } else {
            mProductPackageMainLy.setVisibility(View.GONE);
        }
    }

    /**
     * 显示公告
     *
     * @param noticesList
     */
    private void displayNoticeInfo(List<FindProdShopDetailsNotifyEntity> noticesList) {
        if (noticesList != null && !noticesList.isEmpty()) {
            mProductNoticeMainLy.setVisibility(View.VISIBLE);

            FindProductNoticeListAdapter adapter = new FindProductNoticeListAdapter(mProductNoticeLv, noticesList);
            mProductNoticeLv.setAdapter(adapter);
        } else {
            mProductNoticeMainLy.setVisibility(View.GONE);
        }
    }

    /**
     * 展示数据
     */
    private void displayData(FindProdShopDetailsEntity productEntity) {
        // A null entity leaves every section in its inflated state.
        if (productEntity == null) {
            return;
        }

        // 显示商品图片数据
        displayProductImagesData(productEntity.getImages());

        // 显示产品基本信息
        displayProductBaseInfo(productEntity);

        // 显示服务描述信息
        displayServiceDescData(productEntity.getServices());

        // 显示服务评论信息
        displayCommentInfo(productEntity);

        // 显示商品限时优惠信息
        displayLimitTimeInfo(productEntity);

        // 显示商家信息
        displayMerchantinfo(productEntity);

        // 显示团购包组件列表
        displayPackageInfo(productEntity.getGroupPackages());

        // 显示公告
        displayNoticeInfo(productEntity.getTips());
    }

    /**
     * 库存为负数时，默认9999件
     *
     * @param onhand
     * @return
     */
    private int getLeftCount(int onhand) {
        // Negative stock becomes 9999. The second check only catches 0 and leaves it at 0, so -1
        // gives 9999, 0 gives 0 and 5 gives 5.
        if (onhand < 0) {
            onhand = 9999;
        }
        if (onhand - 1 < 0) {
            onhand = 0;
        }
        return onhand;
    }

    /**
     * 收藏
     *
     * @param productEntity
     */
    private void collection(final FindProdShopDetailsEntity productEntity) {
        if (productEntity == null) {
            return;
        }

        // The request is sent only after login, which may happen now or after the login screen
        // returns a user.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                mLoginBean = bean;
                // 显示进度框
                if (productEntity.getCollect_flag().equals("1")) {
                    showProgressDialog("取消收藏中...");
                    MineRemoteRequestHelper.deteteCollectData(ProductGrouppurchaseFragment.this,
                            1, productEntity.getId() + ""
                            , mLoginBean.id);
                } else {
                    // 显示进度框
                    showProgressDialog("收藏中...");
                    CommonRequestHelper.collection(ProductGrouppurchaseFragment.this,
                            productEntity.getId(), 1,
                            mLoginBean.id);
                }
            }
        });

    }

    /**
     * Handles replies to the favorite requests by their tag numbers. Tag 1794 sets collect_flag to
     * "0", and tags 1795 and 4130 set it to "1", so the next menu toggle and the next collection
     * call pick the opposite request.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        switch (responseTag) {
            case 1794:
                // 隐藏进度框
                cancelProgressDialog();
                // Status "500" is treated as success, "-1" shows the credentials tip, and any
                // other status shows the server's message with a generic failure fallback.
                if ("500".equals(status)) { // 请求成功
                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getTipTextT());
                    if (mFindProdShopDetailsEntity != null)
                        mFindProdShopDetailsEntity.setCollect_flag("0");
                } else if ("-1".equals(status)) {
                    // 账号密码错误
                    ToastUtils.showShortToastText(mActivity,
                            TipStringUtils.getTipTextC());
                } else {
                    // 处理服务器通用消息提示
                    Util.showServerMessage(mActivity,
                            TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 1795:
            case 4130:
                // 隐藏进度框
                cancelProgressDialog();
                // The same status handling applies as for the removal reply, except that success
                // marks the product as collected.
                if ("500".equals(status)) { // 请求成功
                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getTipTextR());
                    if (mFindProdShopDetailsEntity != null)
                        mFindProdShopDetailsEntity.setCollect_flag("1");
                } else if ("-1".equals(status)) {
                    // 账号密码错误
                    ToastUtils.showShortToastText(mActivity,
                            TipStringUtils.getTipTextC());
                } else {
                    // 处理服务器通用消息提示
                    Util.showServerMessage(mActivity,
                            TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 商品属性弹出窗口拦击器
     */
    private class AttrPopWindowListener implements View.OnClickListener {
        private FindProdShopDetailsEntity productEntity;
        private PopupWindow popupWindow;
        private int sourceType;

        public AttrPopWindowListener(
                PopupWindow popupWindow, FindProdShopDetailsEntity productEntity,
                int sourceType) {
            this.popupWindow = popupWindow;
            this.productEntity = productEntity;
            this.sourceType = sourceType;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_btn: // 确定(立即购买/加入购物车/确定)<pop>
                    // The order is refused while stock is 0, or while the quantity is 0. The
                    // quantity drops to 0 when getMaxCount is 0 and the text watcher accepts it.
                    if (selOnhand == 0 || mProductBuyCount == 0) {
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils
                                .getFindTip13());
                        return;
                    }

                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean bean) {
                            mLoginBean = bean;
                            // A product for new users only is blocked once this user has already
                            // used their first order.
                            if (productEntity.getNewBuyFlag() == 1 && mLoginBean.order_first_used == 1) {
                                //新用户且已使用过首单，则提示该商品只限新用户购买
                                ToastUtils.showShortToastText(mContext, FindTipStringUtils
                                        .getFindTip12());
                                return;
                            }
                            OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
                            orderPaymentEntity.setCashFlag(mFindProdShopDetailsEntity.getCash_flag());
                            orderPaymentEntity.setDeduct(mFindProdShopDetailsEntity.getDeduct());
                            orderPaymentEntity.setGive(mFindProdShopDetailsEntity.getGive());
                            orderPaymentEntity.setInvoice(mFindProdShopDetailsEntity.getInvoice());
                            orderPaymentEntity.setSendType(mFindProdShopDetailsEntity.getSend_type());
                            orderPaymentEntity.setShopId(mFindProdShopDetailsEntity.getShopid());
                            orderPaymentEntity.setShopName(mFindProdShopDetailsEntity.getShopname());

                            // A send_type of 1 carries no shipping fee into the order; any other
                            // value uses the product's fee.
                            if (mFindProdShopDetailsEntity.getSend_type() == 1) {
                                orderPaymentEntity.setShippingFee(0);
                            } else {
                                orderPaymentEntity.setShippingFee(mFindProdShopDetailsEntity.getShipping_fee());
                            }

                            OrderProductEntity orderProductEntity = new OrderProductEntity();
                            orderProductEntity.setProductId(String.valueOf(mFindProdShopDetailsEntity.getId()));
                            orderProductEntity.setProductName(mFindProdShopDetailsEntity.getName());
                            orderProductEntity.setBuyCount(mProductBuyCount);
                            orderProductEntity.setJfBuyType(mFindProdShopDetailsEntity.getJfbuy_type());
                            orderProductEntity.setPanicBuy(mFindProdShopDetailsEntity.getPanic_buy());
                            orderProductEntity.setTime_buy(mFindProdShopDetailsEntity.getTime_buy());
                            orderProductEntity.setNewBuyFlag(mFindProdShopDetailsEntity.getNewBuyFlag());
                            orderProductEntity.setSmallImage(mFindProdShopDetailsEntity.getSmall_image());
                            orderProductEntity.setGroupBuy(mFindProdShopDetailsEntity.getGroup_buy());
                            // The unit price comes from getLowPrice, the same price the page
                            // shows. Double.valueOf throws NumberFormatException when
                            // discount_price isn't numeric.
                            orderProductEntity.setPrice(Double.valueOf(getLowPrice(mFindProdShopDetailsEntity)));
                            orderProductEntity.setGbuy_end_time(mFindProdShopDetailsEntity.getGbuy_end_time());
                            orderProductEntity.setGbuy_use_time(mFindProdShopDetailsEntity.getGbuy_use_time());
                            orderPaymentEntity.setOrderProductEntity(orderProductEntity);
                            orderPaymentEntity.setOrderPayMoney(Double.valueOf(getLowPrice(mFindProdShopDetailsEntity)));
                            orderPaymentEntity.setReturnEntityList(mFindProdShopDetailsEntity.getReturnEntityList());
                            orderPaymentEntity.setFromTime(mFindProdShopDetailsEntity.getFrom_time());
                            orderPaymentEntity.setToTime(mFindProdShopDetailsEntity.getTo_time());
                            orderPaymentEntity.setRestToTime(mFindProdShopDetailsEntity.getRest_to());
                            orderPaymentEntity.setRestFromTime(mFindProdShopDetailsEntity.getRest_from());
                            // This total replaces the unit price set a few lines above. For
                            // example, 3 pieces at 19.9 give 59.7, computed by
                            // MathExtendUtil.multiply3.
                            orderPaymentEntity.setOrderPayMoney(MathExtendUtil.multiply3(mProductBuyCount, Double.valueOf(getLowPrice(mFindProdShopDetailsEntity))));
                            orderPaymentEntity.setLeastMoeny(mFindProdShopDetailsEntity.getLeastMoney());
                            orderPaymentEntity.setOrderType(1);

                            // The payment screen is launched first, and only then is the popup
                            // dismissed.
                            OrderPaymentActivity.launcher(mContext, orderPaymentEntity, orderPaymentEntity.getOrderType());

                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }
                    });
                    break;
                case R.id.check_cross_iv:
                case R.id.close_store_bnt:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                // The quantity never drops below 1. Setting the EditText text also fires the
                // TextWatcher, which reparses the value and stores it in mProductBuyCount again.
                case R.id.reduce_iv: // 减少
                    if (mProductBuyCount > 1) {
                        mProductBuyCount--;
                    }

                    TextView countCtertTv = (TextView) popupWindow.getContentView().findViewById(R.id.edit_quantityTv);
                    countCtertTv.setText(String.valueOf(mProductBuyCount));

                    break;
                case R.id.add_iv: // 增加

                    // The quantity rises only up to getMaxCount. At the limit a toast names it,
                    // except when the limit is 0.
                    if (mProductBuyCount < getMaxCount()) {
                        mProductBuyCount++;
                    } else {
                        if (getMaxCount() != 0) {
                            ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                        }
                    }

                    countCtertTv = (TextView) popupWindow.getContentView().findViewById(R.id.edit_quantityTv);
                    countCtertTv.setText(String.valueOf(mProductBuyCount));

                    break;
            }
        }
    }


    private void initImagesViewPager() {
        // The photo area is made square at screen width, so a 1080 px wide screen gets a 1080 ×
        // 1080 area.
        int windowWidth = DensityUtils.getScreenWidth(mContext);
        mProductPhotoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, windowWidth));
        mPhotoViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the indicator's selected dot on the page being shown.
                        mIndicator.setSelPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    private void initProductCommentInfoView() {
        // Opens the comment author's forum page using the comment that displayCommentInfo stored
        // under tag_second.
        discussHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity) v
                        .getTag(R.id.tag_second);
                ForumSelfActivity.launcher(mContext,
                        commentEntity.getUserid(), commentEntity.getNickname());
            }
        });

        mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity) v
                        .getTag(R.id.tag_second);
                ForumSelfActivity.launcher(mContext,
                        commentEntity.getUserid(), commentEntity.getNickname());
            }
        });

        moreCommentTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FindProdShopDetailsEntity entity = (FindProdShopDetailsEntity) v
                        .getTag(R.id.tag_second);

                // The tag is set only when comments exist, so the null check covers a product
                // without comments.
                if (entity != null) {
                    ProdDetailsCommentActivity.launcher(mContext,
                            String.valueOf(entity.getId()));
                }
            }
        });

        discussLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FindProdShopDetailsEntity entity = (FindProdShopDetailsEntity) v
                        .getTag(R.id.tag_second);

                if (entity != null) {
                    ProdDetailsCommentActivity.launcher(mContext,
                            String.valueOf(entity.getId()));
                }
            }
        });
    }

    /**
     * 加载服务描述界面
     */
    private void initServiceDescriptionView() {
       // The service row starts hidden, and displayServiceDescData shows it only when services
       // exist.
       serviceMainLy.setVisibility(View.GONE);
    }

    @OnClick({R.id.product_buy_btn, R.id.best_cancel_offer_tv})
    public void toBuy() {
        // Each buy attempt starts again from a quantity of 1. A closed product (isClose 1) shows a
        // tip instead of the popup.
        mProductBuyCount = 1;
        if (mFindProdShopDetailsEntity.getIsClose() == 1) {
            ToastUtils.showShortToastText(mActivity, FindTipStringUtils
                    .getFindTip11());
            return;
        } else {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean bean) {
                    mLoginBean = bean;
                    // mTopback only provides the window for the popup. The popup is placed at the
                    // bottom by gravity, not next to this view.
                    setBuyPopWindow(mTopback, mFindProdShopDetailsEntity, 0);
                }
            });
        }
    }

    /**
     * Both the detail row and the second view, given by a numeric id, open the image and text
     * description.
     */
    @OnClick({R.id.detail_info_ly, 2131691363})
    public void goProDetailImgTxtInfo() {
        ProdGraphicDetailsActivity.launcher(mContext, mFindProdShopDetailsEntity.getImage_desc(),
                mFindProdShopDetailsEntity.getDescription());
    }

    @OnClick(R.id.last_price_ly)
    public void showServiceDescripWindow() {
        showServiceDescriptionPopWindow(mTopMore);
    }

    // 显示服务说明弹出框
    private void showServiceDescriptionPopWindow(View parent) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.lay_find_product_service_description_popwindow, null);

        // popHeight is the screen height minus 110dp and the status bar, and the sheet's top
        // margin is a third of it. For example, 1920 px at density 3 with a 72 px status bar gives
        // 1518, so the margin is 506 px.
        int screenHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels;
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);

        int destHeight = DensityUtils.dip2px(mContext, 110);
        final int popHeight = screenHeight - destHeight - statusBarHeight;


        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, outside-touchable and a background drawable together let a back press or an
        // outside tap close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView serviceLv = (ListView) contentView.findViewById(R.id.product_service_lv);

        FindProductDetailServiceDescrptionListAdater adater = new FindProductDetailServiceDescrptionListAdater(serviceLv,
                mFindProdShopDetailsEntity.getServices());
        serviceLv.setAdapter(adater);


        // Tapping the outer area view closes the popup as well as the dismiss button.
        contentView.findViewById(R.id.pw_select_goods_ly1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        LinearLayout detailGoodsLy = (LinearLayout) contentView.findViewById(R.id.pw_select_goods_ly);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailGoodsLy.getLayoutParams();
        layoutParams.setMargins(0, popHeight / 3, 0, 0);

        detailGoodsLy.setAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.pop_enter_anim));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置好参数之后再show
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);


    }

    @OnClick({R.id.merchant_address_tv})
    public void showAddressOnMap() {
        // The latitude is passed first and the longitude second.
        MapJumpUtils.openMap(mContext, mFindProdShopDetailsEntity.getLatitude(), mFindProdShopDetailsEntity.getLongitude());
    }

    @OnClick({R.id.merchant_ly})
    public void goMerchantDetail() {
        FindMerchantMainActivity.launcher(mContext, mFindProdShopDetailsEntity.getShopid());
    }

    @OnClick({R.id.merchant_phone_ly})
    public void conactToMerchant() {
        callPhone(mFindProdShopDetailsEntity.getPhone());
    }

    private void callPhone(final String tel) {
        // Empty or null numbers do nothing. Otherwise a dialog shows the number, and confirming
        // asks for the phone permission with it.
        if (!StringUtils.isNullOrEmpty(tel)) {
            DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, tel,
                    new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            requestPhonePerssion(tel);
                        }
                    });
        }
    }

    /**
     * Builds and shows the quantity popup for a product. sourceType is only handed to the click
     * listeners, which store it.
     */
    private void setBuyPopWindow(View parent, FindProdShopDetailsEntity productEntity,
                                 int sourceType) {

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.lay_find_product_buy_window, null);

        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View cancelBtn = contentView.findViewById(R.id.close_store_bnt);
        RoundedImageView productIconIv = (RoundedImageView) contentView.findViewById(R.id.product_icon_iv);
        ImageView checkCrossIv = (ImageView) contentView.findViewById(R.id.check_cross_iv);
        TextView productPriceTv = (TextView) contentView.findViewById(R.id.product_price_tv);
        TextView leftShopCountTv = (TextView) contentView.findViewById(2131690310);
        TextView confirmBtn = (TextView) contentView.findViewById(R.id.confirm_btn);

        ImageView reduceIv = (ImageView) contentView.findViewById(R.id.reduce_iv);
        ImageView addIv = (ImageView) contentView.findViewById(R.id.add_iv);
        final EditText editQuantityTv = (EditText) contentView.findViewById(R.id.edit_quantityTv);
        // The quantity resets to 1, with the cursor placed after the digit.
        editQuantityTv.clearFocus();
        mProductBuyCount = 1;
        editQuantityTv.setText(String.valueOf(mProductBuyCount));
        editQuantityTv.setSelection(String.valueOf(mProductBuyCount).length());
        // A tap selects the whole number, so typing replaces it instead of appending to it.
        editQuantityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNullOrEmpty(editQuantityTv.getText().toString()))
                    editQuantityTv.setSelection(0, editQuantityTv.getText().toString().length());
            }
        });

        editQuantityTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clamps typed quantities. Empty text sets the count to 1 but leaves the field empty.
            // "0" becomes "1" when at least one piece can be bought. A value above the limit is
            // rewritten to the limit, so typing 8 with a limit of 5 shows 5 with a toast. Each
            // setText here runs this watcher again on the new text.
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (StringUtils.isNullOrEmpty(value)) {
                    mProductBuyCount = 1;
                } else {
                    // When getMaxCount is 0, "0" falls through to the else branch, the count
                    // becomes 0, and confirm then refuses the order.
                    if ("0".equals(value) && getMaxCount() >= 1) {
                        mProductBuyCount = 1;
                        editQuantityTv.setText("1");

                    } else {
                        Integer num = Integer.valueOf(value);

                        if (num > getMaxCount()) {
                            editQuantityTv.setText(String.valueOf(getMaxCount()));
                            mProductBuyCount = getMaxCount();

                            if (getMaxCount() != 0)
                                ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                        } else {
                            mProductBuyCount = num;
                        }
                        editQuantityTv.setSelection(String.valueOf(mProductBuyCount).length());
                    }
                }
            }
        });


        // Five separate listener instances are created, each wrapping the same popup.
        cancelBtn.setOnClickListener(new AttrPopWindowListener(popupWindow, productEntity, sourceType));
        checkCrossIv.setOnClickListener(new AttrPopWindowListener(popupWindow, productEntity, sourceType));
        addIv.setOnClickListener(new AttrPopWindowListener(popupWindow, productEntity, sourceType));
        reduceIv.setOnClickListener(new AttrPopWindowListener(popupWindow, productEntity, sourceType));
        confirmBtn.setOnClickListener(new AttrPopWindowListener(popupWindow, productEntity, sourceType));

        RelativeLayout detailGoodsLy = (RelativeLayout) contentView.findViewById(R.id.pw_select_goods_ly11);
        detailGoodsLy.setAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.pop_enter_anim));

        BitmapManager.getInstance().displayImage(productIconIv, productEntity.getSmall_image());

        View sectionView = contentView.findViewById(R.id.attribute1_ly);
        TextView txtAttr1 = (TextView) contentView.findViewById(R.id.attribute1);
        FlowLayout attribute1FlowLayout = (FlowLayout) contentView.findViewById(R.id.attribute1_flowlayout);
        FlowLayout attribute2FlowLayout = (FlowLayout) contentView.findViewById(R.id.attribute2_flowlayout);
        TextView txtAttr2 = (TextView) contentView.findViewById(R.id.attribute2);
        String lowPrice = getLowPrice(productEntity);

        // The attribute section is always hidden for this product type.
        sectionView.setVisibility(View.GONE);

        // d2int drops a ".0" ending, so a price of "19.0" shows as 19 and "19.5" stays 19.5.
        productPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(d2int(Double.parseDouble(lowPrice)) + ""));
        selProPrice = lowPrice;

        selOnhand = productEntity.getOnhand();
        // Negative stock counts as 9999, the same rule getLeftCount applies on the page.
        if (selOnhand < 0) {
            selOnhand = 9999;
        }
        leftShopCountTv.setText("库存" + selOnhand + "件");

        // With no stock the confirm button is disabled and greyed, and the confirm handler rejects
        // the order as well.
        if (selOnhand == 0) {
            confirmBtn.setEnabled(false);
            confirmBtn.setBackgroundResource(R.drawable.default_bg1);
        } else {
            confirmBtn.setEnabled(true);
            confirmBtn.setBackgroundResource(R.drawable.selector_common_btn);
        }

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second call replaces the soft-input mode set on the line above.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置好参数之后再show
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the title as the name followed by one marker per active flag, then covers each marker
     * with an icon. For example, "Tea" with group_buy 1 and time_buy 1 becomes "Tea [groupbuy]
     * [limitbuy]": the group icon spans characters 4 to 14 and the limited-time icon spans 15 to
     * 25.
     */
    private void setShowContent(FindProdShopDetailsEntity productEntity, String productName, TextView label) {
        StringBuffer shopName = new StringBuffer();
        shopName.setLength(0);
        shopName.append(productName);
        // The flags differ in their test: group_buy counts when greater than 0, and the other
        // three only when exactly 1.
        if (productEntity.getGroup_buy() > 0) {
            shopName.append(" ");
            shopName.append(GROUP_BUY_TAG);
        }

        if (productEntity.getRecommended() == 1) {
            shopName.append(" ");
            shopName.append(RECOMMEND_TAG);
        }

        if (productEntity.getPanic_buy() == 1) {
            shopName.append(" ");
            shopName.append(FAST_BUY_TAG);
        }

        if (productEntity.getTime_buy() == 1) {
            shopName.append(" ");
            shopName.append(LIMIT_BUY_TAG);
        }

        SpannableString shopTitle = new SpannableString(shopName);

        int groupbuy_begin = shopName.indexOf(GROUP_BUY_TAG);
        int groupbuy_end = groupbuy_begin + GROUP_BUY_TAG.length();
        // Icons are sized to the label's text size in pixels, so each one is a square as tall as
        // the text.
        int size = (int) label.getTextSize();
        Drawable drawableGroupBuy = mContext.getResources().getDrawable(R.drawable.product_type_groupbuy);
        drawableGroupBuy.setBounds(0, 0, size, size);//第一0是距左边距离，第二0是距上边距离，size分别是长宽
        VerticalImageSpan imageSpanGroupBuy = new VerticalImageSpan(drawableGroupBuy);

        Drawable drawableRecommend = mContext.getResources().getDrawable(R.drawable.product_type_recommend);
        drawableRecommend.setBounds(0, 0, size, size);//第一0是距左边距离，第二0是距上边距离，size分别是长宽
        VerticalImageSpan imageSpanRecommend = new VerticalImageSpan(drawableRecommend);

        Drawable drawableFastBuy = mContext.getResources().getDrawable(R.drawable.product_type_fastbuy);
        drawableFastBuy.setBounds(0, 0, size, size);//第一0是距左边距离，第二0是距上边距离，size分别是长宽
        VerticalImageSpan imageSpanFastBuy = new VerticalImageSpan(drawableFastBuy);

        Drawable drawableLimitBuy = mContext.getResources().getDrawable(R.drawable.product_type_limitbuy);
        drawableLimitBuy.setBounds(0, 0, size, size);//第一0是距左边距离，第二0是距上边距离，size分别是长宽
        VerticalImageSpan imageSpanLimitBuy = new VerticalImageSpan(drawableLimitBuy);

        // indexOf returns -1 for a marker that wasn't appended, so only the markers present get a
        // span.
        if (groupbuy_begin >= 0) {
            shopTitle.setSpan(imageSpanGroupBuy,
                    groupbuy_begin, groupbuy_end, 1);

        }

        int recommend_begin = shopName.indexOf(RECOMMEND_TAG);
        int recommend_end = recommend_begin + RECOMMEND_TAG.length();

        if (recommend_begin >= 0) {
            shopTitle.setSpan(imageSpanRecommend,
                    recommend_begin, recommend_end, 1);

        }

        int fastbuy_begin = shopName.indexOf(FAST_BUY_TAG);
        int fastbuy_end = fastbuy_begin + FAST_BUY_TAG.length();

        if (fastbuy_begin >= 0) {
            shopTitle.setSpan(imageSpanFastBuy,
                    fastbuy_begin, fastbuy_end, 1);
        }

        int limitbuy_begin = shopName.indexOf(LIMIT_BUY_TAG);
        int limitbuy_end = limitbuy_begin + LIMIT_BUY_TAG.length();

        if (limitbuy_begin >= 0) {
            shopTitle.setSpan(imageSpanLimitBuy,
                    limitbuy_begin, limitbuy_end, 1);

        }

        // 设置标签内容
        label.setText(shopTitle);
    }

    /**
     * 获取最大可购买数量
     *
     * @param productEntity
     * @return
     */
    private int getMaxBuyCount(FindProdShopDetailsEntity productEntity) {
        // Chooses the base limit in priority order: limited time, then flash sale, then group buy,
        // where a limit of 0 means 9999. Without those, stock -1 gives 200 and other stock is used
        // as is. The result is then capped at selOnhand and, for new-user products, at 1. For
        // example, time_count 3 with selOnhand 2 gives 2.
        int maxCount = 9999;

        if (productEntity.getTime_buy() == 1) {
            maxCount = productEntity.getTime_count();

            maxCount = maxCount == 0 ? 9999 : maxCount;
        } else if (productEntity.getPanic_buy() == 1) {
            maxCount = productEntity.getPanic_buy_max();

            maxCount = maxCount == 0 ? 9999 : maxCount;
        } else if (productEntity.getGroup_buy() > 0) {
            maxCount = productEntity.getGbuy_count();

            maxCount = maxCount == 0 ? 9999 : maxCount;
        } else if (productEntity.getOnhand() == -1) {
            maxCount = 200;
        } else {
            maxCount = productEntity.getOnhand();
        }

        // selOnhand is set only in setBuyPopWindow. Every caller of getMaxCount runs inside that
        // popup, after it has been set.
        if(selOnhand < maxCount) {
            maxCount = selOnhand;
        }

        //商品标记为新用户专享时，限购数量为1
        if (productEntity.getNewBuyFlag() == 1) {
            maxCount = maxCount > 1 ? 1 : maxCount;
        }

        return maxCount;
    }

    private int getMaxCount() {
        // Never allows more than 200. A group buy with no per-person limit and 9999 stock
        // therefore allows 200.
        return getMaxBuyCount(mFindProdShopDetailsEntity) <= 200 ? getMaxBuyCount(mFindProdShopDetailsEntity) : 200;
    }

    private String getLowPrice(FindProdShopDetailsEntity mPlProductDetailsEntity) {
        // Uses the same choice as the page price: time_price when time_buy is 1, otherwise
        // discount_price.
        if (mPlProductDetailsEntity.getTime_buy() == 1) {
            return mPlProductDetailsEntity.getTime_price() + "";
        } else {
            return mPlProductDetailsEntity.getDiscount_price();
        }
    }


    /**
     * Formats a price without a trailing ".0" when it is a whole number. 19.0 gives "19", while
     * 19.5 stays "19.5".
     */
    private String d2int(double value) {
        String result;
        int whole = (int) value;
        if (whole == value) {
            result = String.valueOf(whole);
        } else {
            result = String.valueOf(value);
        }
        return result;
    }

    @OnClick(R.id.id_more)
    public void topMore() {
        showMoreItem(mTopMore);
    }

    /**
     * 显示更多菜单
     *
     * @param anchor
     */
    private void showMoreItem(View anchor) {
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        // Menu item 1002 comes first, then message item 1003 carrying the unread count, then
        // favorite item 1009 when a product is loaded.
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem message = MenuUtils.createMenuItem(1003);
        message.setMsgNumber(msgNumber);
        items.add(message);

        if (mFindProdShopDetailsEntity != null)
            items.add(MenuUtils.createMenuItem(1009));

        TopNavMenuWindow topMoreWindow = new TopNavMenuWindow(
                (BaseActivity) mActivity, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item,
                                           int position) {
                // Returns true only for item 1009, after starting the favorite request; any other
                // type returns false.
                boolean isException = false;
                // 执行其他事件
                switch (item.getType()) {
                    case 1009:
                        isException = true;
                        collection(mFindProdShopDetailsEntity);
                        break;
                }
                return isException;
            }
        });

        // The favorite state is sent only when collect_flag is present, parsed as an integer such
        // as 0 or 1.
        if (mFindProdShopDetailsEntity != null && !StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getCollect_flag()))
            topMoreWindow.updateFavorite(Integer.valueOf(mFindProdShopDetailsEntity.getCollect_flag()));

        // Share options receive null when no product is loaded.
        topMoreWindow.showShareOptions(getShareObj());
        topMoreWindow.toggle(anchor);
    }

    /**
     * Builds the share data from the product. The image falls back from the small image to the
     * first gallery image, and then to null.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        String url;

        if (mFindProdShopDetailsEntity == null)
            return null;

        shareObj = new ShareObj();
        // 构造图片链接地址
        if (!StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getSmall_image())) {
            url = mFindProdShopDetailsEntity.getSmall_image();
        } else if (mFindProdShopDetailsEntity.getImages() != null && mFindProdShopDetailsEntity.getImages().length > 0) {
            url = mFindProdShopDetailsEntity.getImages()[0];
        } else {
            url = null;
        }

        shareObj.setTitle(mFindProdShopDetailsEntity.getName());
        shareObj.setContent(mFindProdShopDetailsEntity.getDescription());
        shareObj.setImgUrl(url);
        shareObj.setShareUrl(mFindProdShopDetailsEntity.getShareUrl());
        shareObj.setShareType(1);
        shareObj.setShareId(String.valueOf(mFindProdShopDetailsEntity.getId()));

        return shareObj;
    }


    @OnClick({R.id.top_back})
    public void topBack() {
        // The back button closes the whole host activity.
        mActivity.finish();
    }

    /**
     * Adds unread notices to unread chats when there are notices. For example, 2 notices and 3
     * chats give 5, while 0 notices give just the chat count.
     */
    private int getMsgNumber() {
        int pushNumber = EaseHelper.getInstance().getUnreadNoticeCount();
        int chatNumber = EaseHelper.getInstance().getUnreadMessageCount();

        if (pushNumber > 0) {
            pushNumber = pushNumber + chatNumber;
        } else {
            pushNumber = chatNumber;
        }

        return pushNumber;
    }

    private void initTheme() {
        mTopback.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        ThemeColorUtils.applyTextThemeColor(mTitleTv);

        ThemeColorUtils.applyDividerBackgroundColors(mTopBarView,
                mTopLineView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Timers are cancelled before unbinding, so no countdown tick or finish callback keeps
        // updating views after the page is destroyed.
        if (mMyCountTimerHHMMSS != null) {
            mMyCountTimerHHMMSS.cancel();
        }

        if (mMyCountTimerHHMMSS1 != null) {
            mMyCountTimerHHMMSS1.cancel();

        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Recounted on every resume, so the badge reflects messages read on other screens.
        super.onResume();

        // 设置消息通知提示
        msgNumber = getMsgNumber();



        if (msgNumber > 0) {
            mTopMsgView.setVisibility(View.VISIBLE);
        } else {
            mTopMsgView.setVisibility(View.GONE);
        }
    }


    /**
     * Creates the fragment with the product stored under "proddetail". A null product stores no
     * entry, but an empty Bundle is still set, so getArguments is never null here.
     */
    public static ProductGrouppurchaseFragment newInstance(FindProdShopDetailsEntity findProdShopDetailsEntity) {
        ProductGrouppurchaseFragment fragment = new ProductGrouppurchaseFragment();
        Bundle args = new Bundle();

        if (findProdShopDetailsEntity != null)
            args.putSerializable("proddetail", findProdShopDetailsEntity);

        fragment.setArguments(args);
        return fragment;
    }
}
