/*
 * Looks up the views of a product basic-info page and stores each in a field of the fragment: a
 * pull-to-refresh scroll container, a photo pager with its indicator, limited-time rows, price and
 * stock text, service rows, review views and coupon rows. Four views forward clicks to the
 * fragment's onViewClicked(View), and two of them have no field of their own. Because every lookup
 * happens in the constructor, the fields are usable only after it returns; unbind() undoes them in
 * one pass and rejects a second call.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class OptimizationProductOrdinaryBasicInfoFragment_ViewBinding<T extends OptimizationProductOrdinaryBasicInfoFragment> implements Unbinder {
  /**
   * Typed as T, so this binding also accepts any subclass of the fragment; unbind() sets it to
   * null, which is how a repeated call is detected.
   */
  protected T target;

  private View attributeView;

  private View detailShareView;

  /**
   * The two click-only views have no field on the target, so these references are the only way
   * unbind() can reach them to remove their listeners.
   */
  private View firstClickOnlyView;

  private View secondClickOnlyView;

  public OptimizationProductOrdinaryBasicInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class. A layout change that drops one of these views therefore fails here, when
    // the views are bound, rather than at first use.
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, 2131691360, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, 2131691361, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, 2131691362, "field 'mPhotoViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, 2131691364, "field 'mIndicator'", PageIndicatorView.class);
    // This view and mProductLimittimeBuytimeMainView below are taken as plain View, so no type
    // check is made for them.
    target.mProductLimittimeLayout = finder.findRequiredView(source, 2131691365, "field 'mProductLimittimeLayout'");
    target.mProductLimittimeTagTv = finder.findRequiredViewAsType(source, 2131691366, "field 'mProductLimittimeTagTv'", TextView.class);
    target.mProductLimittimeBuycountTv = finder.findRequiredViewAsType(source, 2131691367, "field 'mProductLimittimeBuycountTv'", TextView.class);
    target.mProductLimittimeBuytimeMainView = finder.findRequiredView(source, 2131691368, "field 'mProductLimittimeBuytimeMainView'");
    target.mProductLimittimeBuytimeTv = finder.findRequiredViewAsType(source, 2131691370, "field 'mProductLimittimeBuytimeTv'", TextView.class);
    target.mProductLimittimeBuytimeLabelTv = finder.findRequiredViewAsType(source, 2131691369, "field 'mProductLimittimeBuytimeLabelTv'", TextView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, 2131691371, "field 'infoTitleTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, 2131691374, "field 'moneySymbolTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, 2131690802, "field 'mShowPriceTv'", TextView.class);
    target.primeCostTv = finder.findRequiredViewAsType(source, 2131691375, "field 'primeCostTv'", TextView.class);
    target.freeShippingTv = finder.findRequiredViewAsType(source, 2131691379, "field 'freeShippingTv'", TextView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, 2131691377, "field 'soldShopTv'", TextView.class);
    target.leftCountTv = finder.findRequiredViewAsType(source, 2131691378, "field 'leftCountTv'", TextView.class);
    // When a view is both a field and a click source, one findRequiredView result feeds both
    // castView and the listener, so the field and the clickable view are the same object.
    view = finder.findRequiredView(source, 2131692935, "field 'attributeTv' and method 'onViewClicked'");
    target.attributeTv = finder.castView(view, 2131692935, "field 'attributeTv'", TextView.class);
    attributeView = view;
    // Each anonymous listener captures the final target parameter, not this.target, so it keeps
    // calling the fragment even after unbind() clears the field; that is why unbind() must also
    // remove the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the attribute text: the share text is both stored and made clickable, and
    // its clicks go to the same onViewClicked(View).
    view = finder.findRequiredView(source, 2131692932, "field 'mDetailShare' and method 'onViewClicked'");
    target.mDetailShare = finder.castView(view, 2131692932, "field 'mDetailShare'", TextView.class);
    detailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecommendIv = finder.findRequiredViewAsType(source, 2131691380, "field 'mRecommendIv'", ImageView.class);
    target.serviceMainLy = finder.findRequiredViewAsType(source, 2131691381, "field 'serviceMainLy'", RelativeLayout.class);
    target.serviceDes1Tv = finder.findRequiredViewAsType(source, 2131691383, "field 'serviceDes1Tv'", TextView.class);
    target.serviceDes2Tv = finder.findRequiredViewAsType(source, 2131691384, "field 'serviceDes2Tv'", TextView.class);
    target.serviceDes3Tv = finder.findRequiredViewAsType(source, 2131691385, "field 'serviceDes3Tv'", TextView.class);
    // CircleImageView, UserPerInfoView, IGridView and PageIndicatorView are project views, and
    // they are checked by class just like the platform widgets.
    target.discussHeadImg = finder.findRequiredViewAsType(source, 2131690373, "field 'discussHeadImg'", CircleImageView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, 2131691402, "field 'discussLayout'", LinearLayout.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, 2131691405, "field 'noCommentTv'", TextView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, 2131690375, "field 'discussTimeTv'", TextView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, 2131690191, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, 2131690376, "field 'discussRatingBar'", RatingBar.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, 2131690377, "field 'discussInfoTv'", TextView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, 2131690383, "field 'discussShowPicture'", IGridView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, 2131691404, "field 'moreCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, 2131691403, "field 'moreAllCountCommentTv'", TextView.class);
    target.mCouponMainLy = finder.findRequiredView(source, 2131691431, "field 'mCouponMainLy'");
    target.mCouponActivityLy = finder.findRequiredViewAsType(source, 2131691437, "field 'mCouponActivityLy'", RelativeLayout.class);
    target.mCouponActivityDescTv = finder.findRequiredViewAsType(source, 2131691440, "field 'mCouponActivityDescTv'", TextView.class);
    target.mCouponLy = finder.findRequiredViewAsType(source, 2131691432, "field 'mCouponLy'", RelativeLayout.class);
    target.mCouponDesc1Tv = finder.findRequiredViewAsType(source, 2131691435, "field 'mCouponDesc1Tv'", TextView.class);
    target.mCouponDesc2Tv = finder.findRequiredViewAsType(source, 2131691436, "field 'mCouponDesc2Tv'", TextView.class);
    // Click-only binding: the view is found and given a listener but never assigned to the
    // fragment, so the fragment sees it only as the View argument of onViewClicked.
    view = finder.findRequiredView(source, 2131691382, "method 'onViewClicked'");
    firstClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131691363, "method 'onViewClicked'");
    secondClickOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the 40 fields the constructor filled, detaches the four click listeners and finally
   * clears target, so the fragment keeps no view references and the views keep no callbacks into
   * it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The first call ends by setting this.target to null, so reading it here lets the guard below
    // reject any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshScrollView = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mIndicator = null;
    target.mProductLimittimeLayout = null;
    target.mProductLimittimeTagTv = null;
    target.mProductLimittimeBuycountTv = null;
    target.mProductLimittimeBuytimeMainView = null;
    target.mProductLimittimeBuytimeTv = null;
    target.mProductLimittimeBuytimeLabelTv = null;
    target.infoTitleTv = null;
    target.moneySymbolTv = null;
    target.mShowPriceTv = null;
    target.primeCostTv = null;
    target.freeShippingTv = null;
    target.soldShopTv = null;
    target.leftCountTv = null;
    target.attributeTv = null;
    target.mDetailShare = null;
    target.mRecommendIv = null;
    target.serviceMainLy = null;
    target.serviceDes1Tv = null;
    target.serviceDes2Tv = null;
    target.serviceDes3Tv = null;
    target.discussHeadImg = null;
    target.discussLayout = null;
    target.noCommentTv = null;
    target.discussTimeTv = null;
    target.mUserInfo_ly = null;
    target.discussRatingBar = null;
    target.discussInfoTv = null;
    target.discussShowPicture = null;
    target.moreCommentTv = null;
    target.moreAllCountCommentTv = null;
    target.mCouponMainLy = null;
    target.mCouponActivityLy = null;
    target.mCouponActivityDescTv = null;
    target.mCouponLy = null;
    target.mCouponDesc1Tv = null;
    target.mCouponDesc2Tv = null;

    // Removal goes through the private copies, since attributeTv and mDetailShare on the target
    // are already null at this point.
    attributeView.setOnClickListener(null);
    attributeView = null;

    detailShareView.setOnClickListener(null);
    detailShareView = null;

    firstClickOnlyView.setOnClickListener(null);
    firstClickOnlyView = null;

    secondClickOnlyView.setOnClickListener(null);
    secondClickOnlyView = null;

    // Cleared last; this null is the marker the guard above checks on any later call.
    this.target = null;
  }
}
