/*
 * Connects the product basic-info fragment to its inflated layout. The constructor looks up each
 * required view by resource id and stores it in a field of the fragment. For seven ids it also
 * attaches a debounced click listener that calls a fragment method. Those seven clickable views
 * are kept in this binding as well, so that unbind can later detach their listeners. unbind
 * reverses everything: it nulls the fragment's 48 view fields, clears and drops the seven listener
 * views, and finally drops the fragment reference, so the constructor runs once and unbind may run
 * only once after it.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProductOrdinaryBasicInfoFragment_ViewBinding<T extends ProductOrdinaryBasicInfoFragment> implements Unbinder {
  /**
   * The bound fragment. It stays set from construction until unbind, and its null value is what
   * marks this binding as already cleared.
   */
  protected T target;

  /**
   * Clickable view for the phone action, kept only so unbind can remove its listener; the same
   * view is also stored in the fragment as mShopPhoneIv.
   */
  private View viewUserSelfPhoneTv;

  /**
   * Like the field above, each of these view fields exists only so unbind can detach the listener
   * set on it; none is read anywhere else in this class.
   */
  private View viewNonProductDirectdiscountTagLy;

  private View viewServicedescly;

  private View viewNonProductAllcountPriceTagLy;

  private View viewMproductimgtxttv;

  private View viewShopAddressBtnLy;

  private View viewNonProductUnreceivecouponsTagLy;

  /**
   * Runs the whole binding eagerly. Every lookup on source uses a findRequired variant, so a
   * missing id stops construction with an exception that carries the description string naming the
   * field or method. target is final because the anonymous listeners below capture it.
   */
  public ProductOrdinaryBasicInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each of the seven clickable lookups in turn, so the view just found can be handed
    // to both the listener and its holder field.
    View view;
    // findRequiredViewAsType finds the view and casts it to the given class in one call, so the
    // widget type in the layout must match the field's type.
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.industry_release_proper_classify_indicator, "field 'mIndicator'", PageIndicatorView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.comment_images_layout, "field 'discussShowPicture'", IGridView.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.discuss_info_tv, "field 'discussInfoTv'", TextView.class);
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.discuss_head_img, "field 'discussHeadImg'", CircleImageView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.discuss_time_tv, "field 'discussTimeTv'", TextView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.discuss_ratingbar, "field 'discussRatingBar'", RatingBar.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.discuss_layout, "field 'discussLayout'", LinearLayout.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.non_product_review_all_count_tv, "field 'moreAllCountCommentTv'", TextView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.more_comment_tv, "field 'moreCommentTv'", TextView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.share_goods_titleinfo_tv, "field 'infoTitleTv'", TextView.class);
    target.freeShippingTv = finder.findRequiredViewAsType(source, R.id.packmailCountTv, "field 'freeShippingTv'", TextView.class);
    target.leftCountTv = finder.findRequiredViewAsType(source, R.id.binding_cell_state_tv, "field 'leftCountTv'", TextView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, R.id.sell_maiCount, "field 'soldShopTv'", TextView.class);
    target.recommendIv = finder.findRequiredViewAsType(source, R.id.recommend_tag_iv, "field 'recommendIv'", ImageView.class);
    target.primeCostTv = finder.findRequiredViewAsType(source, R.id.shopprice, "field 'primeCostTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, R.id.discount_price, "field 'mShowPriceTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, R.id.shopprice_unit, "field 'moneySymbolTv'", TextView.class);
    target.serviceMainLy = finder.findRequiredViewAsType(source, R.id.non_product_service_ly, "field 'serviceMainLy'", RelativeLayout.class);
    target.serviceDes1Tv = finder.findRequiredViewAsType(source, R.id.non_product_service_description1_tv, "field 'serviceDes1Tv'", TextView.class);
    target.serviceDes2Tv = finder.findRequiredViewAsType(source, R.id.non_product_service_description2_tv, "field 'serviceDes2Tv'", TextView.class);
    target.serviceDes3Tv = finder.findRequiredViewAsType(source, R.id.non_product_service_description3_tv, "field 'serviceDes3Tv'", TextView.class);
    // Looked up without a type, so the fragment field holds a plain View; the two limited-time
    // layout fields below are bound the same way.
    target.mCouponMainLy = finder.findRequiredView(source, R.id.non_product_directdiscount_ly, "field 'mCouponMainLy'");
    target.mCouponLy = finder.findRequiredViewAsType(source, R.id.non_product_unreceivecoupons_ly, "field 'mCouponLy'", RelativeLayout.class);
    target.mCouponDesc1Tv = finder.findRequiredViewAsType(source, R.id.non_product_coupon_after_receive_tab1_ly, "field 'mCouponDesc1Tv'", TextView.class);
    target.mCouponDesc2Tv = finder.findRequiredViewAsType(source, R.id.non_product_coupon_after_receive_tab2_ly, "field 'mCouponDesc2Tv'", TextView.class);
    target.mCouponActivityLy = finder.findRequiredViewAsType(source, R.id.non_product_couponactivity_ly, "field 'mCouponActivityLy'", RelativeLayout.class);
    target.mCouponActivityDescTv = finder.findRequiredViewAsType(source, R.id.non_product_couponactivity_tab_ly, "field 'mCouponActivityDescTv'", TextView.class);
    target.mShopAddressLy = finder.findRequiredViewAsType(source, R.id.shop_address_ly, "field 'mShopAddressLy'", RelativeLayout.class);
    target.mShopAddressTv = finder.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'mShopAddressTv'", TextView.class);
    target.mProductLimittimeLayout = finder.findRequiredView(source, R.id.activities_limittime_ly, "field 'mProductLimittimeLayout'");
    target.mProductLimittimeBuycountTv = finder.findRequiredViewAsType(source, R.id.activities_limittime_buycount_tv, "field 'mProductLimittimeBuycountTv'", TextView.class);
    target.mProductLimittimeBuytimeMainView = finder.findRequiredView(source, R.id.activities_limittime_buytime_ly, "field 'mProductLimittimeBuytimeMainView'");
    target.mProductLimittimeBuytimeLabelTv = finder.findRequiredViewAsType(source, R.id.activites_limittime_buytime_title_tv, "field 'mProductLimittimeBuytimeLabelTv'", TextView.class);
    target.mProductLimittimeBuytimeTv = finder.findRequiredViewAsType(source, R.id.activites_limittime_buytime_tv, "field 'mProductLimittimeBuytimeTv'", TextView.class);
    target.mProductLimittimeTagTv = finder.findRequiredViewAsType(source, R.id.shop_product_activity_limittime_buy_tag_tv, "field 'mProductLimittimeTagTv'", TextView.class);
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.merchant_header_imageview, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.merchant_name_textview, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantBusinesshourTv = finder.findRequiredViewAsType(source, R.id.merchant_businesshour_tv, "field 'mMerchantBusinesshourTv'", TextView.class);
    target.mMerchantGzcountTv = finder.findRequiredViewAsType(source, R.id.merchant_gzcount_tv, "field 'mMerchantGzcountTv'", TextView.class);
    target.mMerchantDescriptionTv = finder.findRequiredViewAsType(source, R.id.merchant_description_tv, "field 'mMerchantDescriptionTv'", TextView.class);
    target.mMerchantLogisticsTv = finder.findRequiredViewAsType(source, R.id.merchant_logistics_tv, "field 'mMerchantLogisticsTv'", TextView.class);
    target.mMerchantserviceTv = finder.findRequiredViewAsType(source, R.id.merchant_service_tv, "field 'mMerchantserviceTv'", TextView.class);
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.product_photo_layout, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.product_photo_viewpage, "field 'mPhotoViewPager'", ViewPager.class);
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.activity_release_proper_scrollview, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.no_comment, "field 'noCommentTv'", TextView.class);
    // The phone view is looked up once for both a field and a click method, which is why the
    // description names both; castView then checks that it is an ImageView before it is stored.
    view = finder.findRequiredView(source, R.id.user_self_phone_tv, "field 'mShopPhoneIv' and method 'callMerchantPhone'");
    target.mShopPhoneIv = finder.castView(view, R.id.user_self_phone_tv, "field 'mShopPhoneIv'", ImageView.class);
    viewUserSelfPhoneTv = view;
    // DebouncingOnClickListener forwards a tap to doClick and skips repeated taps in quick
    // succession. The clicked view p0 is not used, because the fragment method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callMerchantPhone();
      }
    });
    // The remaining six ids are bound only for clicks and not to fragment fields, so each view is
    // kept solely in this binding's own holder field.
    view = finder.findRequiredView(source, R.id.non_product_directdiscount_tag_ly, "method 'showDiscountInfoWindow'");
    viewNonProductDirectdiscountTagLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDiscountInfoWindow();
      }
    });
    view = finder.findRequiredView(source, R.id.serviceDescLy, "method 'showServiceDescripWindow'");
    viewServicedescly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showServiceDescripWindow();
      }
    });
    view = finder.findRequiredView(source, R.id.non_product_allcount_price_tag_ly, "method 'goMerchantDetail'");
    viewNonProductAllcountPriceTagLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMerchantDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.mProductImgTxtTv, "method 'goProDetailImgTxtInfo'");
    viewMproductimgtxttv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goProDetailImgTxtInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_address_btn_ly, "method 'goMap'");
    viewShopAddressBtnLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMap();
      }
    });
    view = finder.findRequiredView(source, R.id.non_product_unreceivecoupons_tag_ly, "method 'toGetCoupon'");
    viewNonProductUnreceivecouponsTagLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetCoupon();
      }
    });
  }

  /**
   * Clears in a fixed order: first the fragment's view fields, then each click listener and its
   * holder field, and target last. A second call therefore finds target null and throws instead of
   * clearing twice.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field the constructor set keeps the fragment from holding on to the inflated
    // views after its view is gone; any field added to the constructor needs a matching line here.
    target.mIndicator = null;
    target.discussShowPicture = null;
    target.discussInfoTv = null;
    target.discussHeadImg = null;
    target.discussTimeTv = null;
    target.discussRatingBar = null;
    target.discussLayout = null;
    target.moreAllCountCommentTv = null;
    target.moreCommentTv = null;
    target.infoTitleTv = null;
    target.freeShippingTv = null;
    target.leftCountTv = null;
    target.mUserInfo_ly = null;
    target.soldShopTv = null;
    target.recommendIv = null;
    target.primeCostTv = null;
    target.mShowPriceTv = null;
    target.moneySymbolTv = null;
    target.serviceMainLy = null;
    target.serviceDes1Tv = null;
    target.serviceDes2Tv = null;
    target.serviceDes3Tv = null;
    target.mCouponMainLy = null;
    target.mCouponLy = null;
    target.mCouponDesc1Tv = null;
    target.mCouponDesc2Tv = null;
    target.mCouponActivityLy = null;
    target.mCouponActivityDescTv = null;
    target.mShopAddressLy = null;
    target.mShopAddressTv = null;
    target.mProductLimittimeLayout = null;
    target.mProductLimittimeBuycountTv = null;
    target.mProductLimittimeBuytimeMainView = null;
    target.mProductLimittimeBuytimeLabelTv = null;
    target.mProductLimittimeBuytimeTv = null;
    target.mProductLimittimeTagTv = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantBusinesshourTv = null;
    target.mMerchantGzcountTv = null;
    target.mMerchantDescriptionTv = null;
    target.mMerchantLogisticsTv = null;
    target.mMerchantserviceTv = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mPullToRefreshScrollView = null;
    target.noCommentTv = null;
    target.mShopPhoneIv = null;

    // Removing each listener stops taps from reaching the fragment's methods after unbind. The
    // holder fields are non-null here because the constructor's required lookups either set them
    // or threw.
    viewUserSelfPhoneTv.setOnClickListener(null);
    viewUserSelfPhoneTv = null;
    viewNonProductDirectdiscountTagLy.setOnClickListener(null);
    viewNonProductDirectdiscountTagLy = null;
    viewServicedescly.setOnClickListener(null);
    viewServicedescly = null;
    viewNonProductAllcountPriceTagLy.setOnClickListener(null);
    viewNonProductAllcountPriceTagLy = null;
    viewMproductimgtxttv.setOnClickListener(null);
    viewMproductimgtxttv = null;
    viewShopAddressBtnLy.setOnClickListener(null);
    viewShopAddressBtnLy = null;
    viewNonProductUnreceivecouponsTagLy.setOnClickListener(null);
    viewNonProductUnreceivecouponsTagLy = null;

    // Set only after all other teardown, so the guard at the top trips only for a binding that was
    // fully cleared.
    this.target = null;
  }
}
