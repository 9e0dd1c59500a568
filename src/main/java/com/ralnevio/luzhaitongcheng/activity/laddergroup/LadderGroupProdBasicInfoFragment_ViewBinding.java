/*
 * Binds the fragment's view fields to views looked up by id in `source`, and gives four views
 * click handlers that all forward to the target's `onViewClicked`. `unbind` undoes this: it nulls
 * every field the constructor set, detaches the four listeners and drops the target. The
 * constructor must run before the fragment uses any bound field. After the first `unbind`, a
 * second call fails at its null check. The description string passed with each lookup names the
 * field or method in the error raised when a required view is absent.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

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

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * `T` may be the fragment class or a subclass, so every field assigned here must be visible to
 * code in this package.
 */
public class LadderGroupProdBasicInfoFragment_ViewBinding<T extends LadderGroupProdBasicInfoFragment> implements Unbinder {
  /**
   * Kept until `unbind`; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * This field and the next three hold the clickable views only so that `unbind` can remove their
   * listeners; none of them is copied into the target.
   */
  private View serviceClickView;

  private View photoClickView;

  private View saleTimeLayoutView;

  private View merchantInformationLayoutView;

  /**
   * Each `findRequiredViewAsType` finds the id in `source` and casts the view to the given class,
   * throwing if the view is missing or of another type. The layout must therefore contain every id
   * below, or construction stops partway with the earlier fields already set on the target.
   */
  public LadderGroupProdBasicInfoFragment_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    // Reused for each click-bound view; its value is saved into the matching listener field before
    // the next lookup overwrites it.
    View view;
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.pull_to_refresh_info_scrollview, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.product_photo_layout, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mPhotoViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicatorView.class);
    target.mBargainTv = finder.findRequiredViewAsType(source, R.id.pay_forward_tv, "field 'mBargainTv'", TextView.class);
    target.mBuycountTv = finder.findRequiredViewAsType(source, R.id.bought_count_tv, "field 'mBuycountTv'", TextView.class);
    target.mDayTv = finder.findRequiredViewAsType(source, R.id.day_hours_count_tv, "field 'mDayTv'", TextView.class);
    target.mHourTv = finder.findRequiredViewAsType(source, R.id.hours_tv, "field 'mHourTv'", TextView.class);
    target.mMinTv = finder.findRequiredViewAsType(source, R.id.min_tv, "field 'mMinTv'", TextView.class);
    target.mSecTv = finder.findRequiredViewAsType(source, R.id.sec_tv, "field 'mSecTv'", TextView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.info_title_tv, "field 'infoTitleTv'", TextView.class);
    target.handselTimeTv = finder.findRequiredViewAsType(source, R.id.start_time_tv, "field 'handselTimeTv'", TextView.class);
    target.balanceTimeTv = finder.findRequiredViewAsType(source, R.id.end_time_tv, "field 'balanceTimeTv'", TextView.class);
    target.laddergLv = finder.findRequiredViewAsType(source, R.id.ladderg_lv, "field 'laddergLv'", IListView.class);
    target.serviceMainLy = finder.findRequiredViewAsType(source, R.id.service_main_ly, "field 'serviceMainLy'", RelativeLayout.class);
    target.serviceDes1Tv = finder.findRequiredViewAsType(source, R.id.service_des1_tv, "field 'serviceDes1Tv'", TextView.class);
    target.serviceDes2Tv = finder.findRequiredViewAsType(source, R.id.service_des2_tv, "field 'serviceDes2Tv'", TextView.class);
    target.serviceDes3Tv = finder.findRequiredViewAsType(source, R.id.service_des3_tv, "field 'serviceDes3Tv'", TextView.class);
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.merchant_icon, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantBusinesshourTv = finder.findRequiredViewAsType(source, R.id.merchant_businesshour_tv, "field 'mMerchantBusinesshourTv'", TextView.class);
    target.mMerchantGzcountTv = finder.findRequiredViewAsType(source, R.id.merchant_gzcount_tv, "field 'mMerchantGzcountTv'", TextView.class);
    target.mMerchantDescriptionTv = finder.findRequiredViewAsType(source, R.id.merchant_description_tv, "field 'mMerchantDescriptionTv'", TextView.class);
    target.mMerchantLogisticsTv = finder.findRequiredViewAsType(source, R.id.merchant_logistics_tv, "field 'mMerchantLogisticsTv'", TextView.class);
    target.mMerchantserviceTv = finder.findRequiredViewAsType(source, R.id.merchant_service_tv, "field 'mMerchantserviceTv'", TextView.class);
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.discuss_head_img, "field 'discussHeadImg'", CircleImageView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.discuss_layout, "field 'discussLayout'", LinearLayout.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.no_comment_tv, "field 'noCommentTv'", TextView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.discuss_time_tv, "field 'discussTimeTv'", TextView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.discuss_rating_bar, "field 'discussRatingBar'", RatingBar.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.discuss_info_tv, "field 'discussInfoTv'", TextView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.discuss_show_picture, "field 'discussShowPicture'", IGridView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.more_comment_tv, "field 'moreCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.more_all_count_comment_tv, "field 'moreAllCountCommentTv'", TextView.class);
    // This view and the next are looked up by literal integer ids rather than `R.id` constants.
    // Only a listener is attached to them; no target field is set.
    view = finder.findRequiredView(source, 2131691382, "method 'onViewClicked'");
    serviceClickView = view;
    // `DebouncingOnClickListener` ignores further clicks until the re-enable it posts after a
    // click has run, so a quick double tap reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four handlers call the same `onViewClicked` with the clicked view, so the fragment
        // has to tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131691363, "method 'onViewClicked'");
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The sale time layout is clickable only; the fragment gets no field for it.
    view = finder.findRequiredView(source, R.id.sale_time_layout, "method 'onViewClicked'");
    saleTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The merchant information layout is likewise bound only for clicks.
    view = finder.findRequiredView(source, R.id.merchant_information_layout, "method 'onViewClicked'");
    merchantInformationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the 35 view fields, then the listeners, then the target. Called on a binding that is
   * already cleared, it throws `IllegalStateException` before changing anything.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshScrollView = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mIndicator = null;
    target.mBargainTv = null;
    target.mBuycountTv = null;
    target.mDayTv = null;
    target.mHourTv = null;
    target.mMinTv = null;
    target.mSecTv = null;
    target.infoTitleTv = null;
    target.handselTimeTv = null;
    target.balanceTimeTv = null;
    target.laddergLv = null;
    target.serviceMainLy = null;
    target.serviceDes1Tv = null;
    target.serviceDes2Tv = null;
    target.serviceDes3Tv = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantBusinesshourTv = null;
    target.mMerchantGzcountTv = null;
    target.mMerchantDescriptionTv = null;
    target.mMerchantLogisticsTv = null;
    target.mMerchantserviceTv = null;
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

    // The anonymous listeners capture `target`, so removing them stops these views from keeping
    // the fragment reachable after unbinding.
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    saleTimeLayoutView.setOnClickListener(null);
    saleTimeLayoutView = null;
    merchantInformationLayoutView.setOnClickListener(null);
    merchantInformationLayoutView = null;

    // Cleared last, so any later `unbind` call hits the guard above.
    this.target = null;
  }
}
