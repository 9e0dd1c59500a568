/*
 * Connects ProductGrouppurchaseFragment to its layout. The constructor looks up each required view
 * in source through the Finder, stores it in a field of the fragment and, for clickable views,
 * attaches a debouncing listener that calls one of the fragment's handler methods. Each clickable
 * view is also kept in a private field of this class so that unbind can reach it again. Three of
 * those views (merchant_ly, merchant_phone_ly and the one looked up by a numeric id) have no field
 * on the fragment, so this class holds the only references to them. The constructor runs once at
 * bind time, and every later call goes through unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.MyScrollView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

/**
 * Binds the fragment's views and routes the buy, detail, service, address, merchant, phone,
 * more and back clicks to their handlers. unbind clears the fields and detaches the listeners,
 * and may be called only once.
 */
public class ProductGrouppurchaseFragment_ViewBinding<T extends ProductGrouppurchaseFragment> implements Unbinder {
  /**
   * The fragment being bound, set first in the constructor. unbind clears it as its last step, and
   * the null check at the top of unbind depends on that.
   */
  protected T target;

  /**
   * Each view that gets a click listener is kept in one of these fields so that unbind can call
   * setOnClickListener(null) on it. Each field is filled once in the constructor and cleared in
   * unbind.
   */
  private View topBackView;

  private View idMoreView;

  private View productBuyBtnView;

  private View bestCancelOfferTvView;

  private View merchantAddressTvView;

  private View detailInfoLyView;

  private View lastPriceLyView;

  /**
   * This field is named after the literal numeric id its view is looked up by, because that view
   * has no R.id constant here and no field on the fragment.
   */
  private View view2131691363;

  /**
   * merchantLyView and merchantPhoneLyView are also listener-only views, with no matching field on
   * the fragment.
   */
  private View merchantLyView;

  private View merchantPhoneLyView;

  /**
   * Binding happens in a single pass. findRequiredView and findRequiredViewAsType throw if a view
   * is missing or of the wrong type, and the quoted description string is what their error message
   * names. A layout that lacks any of these ids therefore fails here rather than later with a null
   * field. target is final because every anonymous listener below captures it.
   */
  public ProductGrouppurchaseFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A reused local that holds each clickable view through its lookup, cast, storage and listener
    // attachment.
    View view;
    target.mainScrollView = finder.findRequiredViewAsType(source, R.id.detail_main_lv, "field 'mainScrollView'", MyScrollView.class);
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.product_photo_layout, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.product_photo_viewpager, "field 'mPhotoViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicatorView.class);
    // Fetched with findRequiredView and no class, so there is no type check and the fragment field
    // receives a plain View.
    target.mLimittimeLy = finder.findRequiredView(source, R.id.limittime_ly, "field 'mLimittimeLy'");
    target.mLimittimeBuyLabelTv = finder.findRequiredViewAsType(source, R.id.limittime_buylabel_tv, "field 'mLimittimeBuyLabelTv'", TextView.class);
    target.mLimittimeBuycountTv = finder.findRequiredViewAsType(source, R.id.limittime_buycount_tv, "field 'mLimittimeBuycountTv'", TextView.class);
    target.mLimittimeLabelTv = finder.findRequiredViewAsType(source, R.id.limittime_label_tv, "field 'mLimittimeLabelTv'", TextView.class);
    target.mLimittimeTv = finder.findRequiredViewAsType(source, R.id.limittime_tv, "field 'mLimittimeTv'", TextView.class);
    target.mTopBarView = finder.findRequiredView(source, R.id.top_bar_view, "field 'mTopBarView'");
    target.mTopLineView = finder.findRequiredView(source, R.id.top_line_view, "field 'mTopLineView'");
    // Clickable views are bound in two steps: findRequiredView gets the raw view, and castView
    // checks and converts it for the fragment field. The raw reference is what the private field
    // and the listener use.
    view = finder.findRequiredView(source, R.id.top_back, "field 'mTopback' and method 'topBack'");
    target.mTopback = finder.castView(view, R.id.top_back, "field 'mTopback'", ImageView.class);
    topBackView = view;
    // The anonymous listener captures target, so this view keeps the fragment reachable until
    // unbind sets its listener back to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.topBack();
      }
    });
    target.mMoreIv = finder.findRequiredViewAsType(source, R.id.ib_more, "field 'mMoreIv'", ImageView.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.com_txt_title, "field 'mTitleTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.id_more, "field 'mTopMore' and method 'topMore'");
    target.mTopMore = finder.castView(view, R.id.id_more, "field 'mTopMore'", FrameLayout.class);
    idMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.topMore();
      }
    });
    target.mTopMsgView = finder.findRequiredView(source, R.id.message_bar, "field 'mTopMsgView'");
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'infoTitleTv'", TextView.class);
    target.recommendIv = finder.findRequiredViewAsType(source, R.id.product_recommend_iv, "field 'recommendIv'", ImageView.class);
    target.freeShippingTv = finder.findRequiredViewAsType(source, R.id.product_freeshipping_tv, "field 'freeShippingTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, R.id.product_showprice_tv, "field 'mShowPriceTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, R.id.moneysymbol_tv, "field 'moneySymbolTv'", TextView.class);
    target.primeCostTv = finder.findRequiredViewAsType(source, R.id.product_primecost_tv, "field 'primeCostTv'", TextView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, R.id.product_soldshop_tv, "field 'soldShopTv'", TextView.class);
    target.leftCountTv = finder.findRequiredViewAsType(source, R.id.product_lift_shop_tv, "field 'leftCountTv'", TextView.class);
    // product_buy_btn and best_cancel_offer_tv both call toBuy, so a click on either one starts
    // the same handler.
    view = finder.findRequiredView(source, R.id.product_buy_btn, "field 'mBuyBtnTv' and method 'toBuy'");
    target.mBuyBtnTv = finder.castView(view, R.id.product_buy_btn, "field 'mBuyBtnTv'", TextView.class);
    productBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBuy();
      }
    });
    // This is the second view routed to toBuy. It is stored in mBuyBtnTv1 and has its own listener
    // and its own private field.
    view = finder.findRequiredView(source, R.id.best_cancel_offer_tv, "field 'mBuyBtnTv1' and method 'toBuy'");
    target.mBuyBtnTv1 = finder.castView(view, R.id.best_cancel_offer_tv, "field 'mBuyBtnTv1'", TextView.class);
    bestCancelOfferTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBuy();
      }
    });
    target.moneySymbolCopyTv = finder.findRequiredViewAsType(source, R.id.moneysymbol_tv1, "field 'moneySymbolCopyTv'", TextView.class);
    target.mShowPriceTv1 = finder.findRequiredViewAsType(source, R.id.product_showprice_tv1, "field 'mShowPriceTv1'", TextView.class);
    target.primeCostTv1 = finder.findRequiredViewAsType(source, R.id.product_primecost_tv1, "field 'primeCostTv1'", TextView.class);
    // mBuyLy and mBuyLy1 are untyped lookups, so they receive plain Views with no cast.
    target.mBuyLy = finder.findRequiredView(source, R.id.product_buyinfo_ly, "field 'mBuyLy'");
    target.mBuyLy1 = finder.findRequiredView(source, R.id.product_buyinfo_ly1, "field 'mBuyLy1'");
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.discuss_head_img, "field 'discussHeadImg'", CircleImageView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.discuss_time_tv, "field 'discussTimeTv'", TextView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.discuss_rating_bar, "field 'discussRatingBar'", RatingBar.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.discuss_info_tv, "field 'discussInfoTv'", TextView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.user_ly, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.discuss_show_picture, "field 'discussShowPicture'", IGridView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.more_comment_tv, "field 'moreCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.more_allcount_comment_tv, "field 'moreAllCountCommentTv'", TextView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.detail_discuss_ly, "field 'discussLayout'", LinearLayout.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.no_comment_tv, "field 'noCommentTv'", TextView.class);
    target.serviceDes1Tv = finder.findRequiredViewAsType(source, R.id.service1_tv, "field 'serviceDes1Tv'", TextView.class);
    target.serviceDes2Tv = finder.findRequiredViewAsType(source, R.id.service2_tv, "field 'serviceDes2Tv'", TextView.class);
    target.serviceDes3Tv = finder.findRequiredViewAsType(source, R.id.service3_tv, "field 'serviceDes3Tv'", TextView.class);
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.merchant_icon, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantGzcountTv = finder.findRequiredViewAsType(source, R.id.jobhunt_merchant_collectbtn_tv, "field 'mMerchantGzcountTv'", TextView.class);
    target.mMerchantDescriptionTv = finder.findRequiredViewAsType(source, R.id.merchant_quality_tv, "field 'mMerchantDescriptionTv'", TextView.class);
    target.mMerchantLogisticsTv = finder.findRequiredViewAsType(source, R.id.merchant_logitcs_tv, "field 'mMerchantLogisticsTv'", TextView.class);
    target.mMerchantserviceTv = finder.findRequiredViewAsType(source, R.id.merchant_service_tv, "field 'mMerchantserviceTv'", TextView.class);
    // Clicking the merchant address text calls showAddressOnMap. The text itself is bound as a
    // TextView in mMerchantAddressTv.
    view = finder.findRequiredView(source, R.id.merchant_address_tv, "field 'mMerchantAddressTv' and method 'showAddressOnMap'");
    target.mMerchantAddressTv = finder.castView(view, R.id.merchant_address_tv, "field 'mMerchantAddressTv'", TextView.class);
    merchantAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showAddressOnMap();
      }
    });
    target.mProductNoticeLv = finder.findRequiredViewAsType(source, R.id.product_notice_lv, "field 'mProductNoticeLv'", IListView.class);
    target.mProductNoticeMainLy = finder.findRequiredViewAsType(source, R.id.product_notice_main_ly, "field 'mProductNoticeMainLy'", LinearLayout.class);
    target.mProductPackageLv = finder.findRequiredViewAsType(source, R.id.product_package_lv, "field 'mProductPackageLv'", IListView.class);
    target.mProductPackageMainLy = finder.findRequiredViewAsType(source, R.id.product_package_main_ly, "field 'mProductPackageMainLy'", LinearLayout.class);
    // Stored with no castView step, so the field receives the raw View. The same handler,
    // goProDetailImgTxtInfo, is also attached to the view looked up by the literal id further
    // down, so both views open it.
    view = finder.findRequiredView(source, R.id.detail_info_ly, "field 'mDeailInfoView' and method 'goProDetailImgTxtInfo'");
    target.mDeailInfoView = view;
    detailInfoLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goProDetailImgTxtInfo();
      }
    });
    target.serviceMainLy = finder.findRequiredViewAsType(source, R.id.detail_service_ly, "field 'serviceMainLy'", RelativeLayout.class);
    target.mMerchantAddressLy = finder.findRequiredView(source, R.id.merchant_address_ly, "field 'mMerchantAddressLy'");
    // The view with id last_price_ly is stored in mServiceDescriptionLy as a LinearLayout, and a
    // click on it calls showServiceDescripWindow.
    view = finder.findRequiredView(source, R.id.last_price_ly, "field 'mServiceDescriptionLy' and method 'showServiceDescripWindow'");
    target.mServiceDescriptionLy = finder.castView(view, R.id.last_price_ly, "field 'mServiceDescriptionLy'", LinearLayout.class);
    lastPriceLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showServiceDescripWindow();
      }
    });
    target.mMerchantBusinesshourTv = finder.findRequiredViewAsType(source, R.id.merchant_last_tv, "field 'mMerchantBusinesshourTv'", TextView.class);
    // This is the only lookup by a literal id rather than an R.id constant, and it throws if the
    // layout has no view with that id. The view has no fragment field, so the description string
    // names only the method.
    view = finder.findRequiredView(source, 2131691363, "method 'goProDetailImgTxtInfo'");
    view2131691363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goProDetailImgTxtInfo();
      }
    });
    // merchant_ly is a click target only. Clicking it calls goMerchantDetail.
    view = finder.findRequiredView(source, R.id.merchant_ly, "method 'goMerchantDetail'");
    merchantLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goMerchantDetail();
      }
    });
    // merchant_phone_ly is also a click target only, routed to conactToMerchant.
    view = finder.findRequiredView(source, R.id.merchant_phone_ly, "method 'conactToMerchant'");
    merchantPhoneLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.conactToMerchant();
      }
    });
  }

  /**
   * The check on target must come first: a second call throws IllegalStateException before it
   * reaches the listener fields, which the first call has already set to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every fragment field the constructor filled, in the same order, so the fragment keeps
    // no references to the views after unbinding.
    target.mainScrollView = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mIndicator = null;
    target.mLimittimeLy = null;
    target.mLimittimeBuyLabelTv = null;
    target.mLimittimeBuycountTv = null;
    target.mLimittimeLabelTv = null;
    target.mLimittimeTv = null;
    target.mTopBarView = null;
    target.mTopLineView = null;
    target.mTopback = null;
    target.mMoreIv = null;
    target.mTitleTv = null;
    target.mTopMore = null;
    target.mTopMsgView = null;
    target.infoTitleTv = null;
    target.recommendIv = null;
    target.freeShippingTv = null;
    target.mShowPriceTv = null;
    target.moneySymbolTv = null;
    target.primeCostTv = null;
    target.soldShopTv = null;
    target.leftCountTv = null;
    target.mBuyBtnTv = null;
    target.mBuyBtnTv1 = null;
    target.moneySymbolCopyTv = null;
    target.mShowPriceTv1 = null;
    target.primeCostTv1 = null;
    target.mBuyLy = null;
    target.mBuyLy1 = null;
    target.discussHeadImg = null;
    target.discussTimeTv = null;
    target.discussRatingBar = null;
    target.discussInfoTv = null;
    target.mUserInfo_ly = null;
    target.discussShowPicture = null;
    target.moreCommentTv = null;
    target.moreAllCountCommentTv = null;
    target.discussLayout = null;
    target.noCommentTv = null;
    target.serviceDes1Tv = null;
    target.serviceDes2Tv = null;
    target.serviceDes3Tv = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantGzcountTv = null;
    target.mMerchantDescriptionTv = null;
    target.mMerchantLogisticsTv = null;
    target.mMerchantserviceTv = null;
    target.mMerchantAddressTv = null;
    target.mProductNoticeLv = null;
    target.mProductNoticeMainLy = null;
    target.mProductPackageLv = null;
    target.mProductPackageMainLy = null;
    target.mDeailInfoView = null;
    target.serviceMainLy = null;
    target.mMerchantAddressLy = null;
    target.mServiceDescriptionLy = null;
    target.mMerchantBusinesshourTv = null;

    // Each setOnClickListener(null) drops the anonymous listener and, with it, the captured
    // reference to the fragment. The private field is then cleared, so this binding no longer
    // holds the view.
    topBackView.setOnClickListener(null);
    topBackView = null;
    idMoreView.setOnClickListener(null);
    idMoreView = null;
    productBuyBtnView.setOnClickListener(null);
    productBuyBtnView = null;
    bestCancelOfferTvView.setOnClickListener(null);
    bestCancelOfferTvView = null;
    merchantAddressTvView.setOnClickListener(null);
    merchantAddressTvView = null;
    detailInfoLyView.setOnClickListener(null);
    detailInfoLyView = null;
    lastPriceLyView.setOnClickListener(null);
    lastPriceLyView = null;
    // The view looked up by the literal id is detached the same way as the others.
    view2131691363.setOnClickListener(null);
    view2131691363 = null;
    merchantLyView.setOnClickListener(null);
    merchantLyView = null;
    merchantPhoneLyView.setOnClickListener(null);
    merchantPhoneLyView = null;

    // Cleared last, after all cleanup has finished, which makes any later unbind call fail the
    // null check.
    this.target = null;
  }
}
