/*
 * Binds the views of a group-purchase detail layout onto fields of a fragment through
 * ButterKnife's Finder, and sends clicks on four of those views to the fragment's onViewClicked.
 * The constructor looks up each view by resource id inside source, casts it to the field's type
 * and assigns it to the target. It also keeps the four clickable views in private fields so that
 * unbind can detach their listeners later. unbind reverses all of this: it nulls every bound
 * field, removes the listeners and clears target, so only the first call succeeds.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Generic over T so the same binding serves the fragment class and any subclass of it, since every
 * field and onViewClicked are reached through target.
 */
public class OptimizationGrouppurchaseBasicInfoFragment_ViewBinding<T extends OptimizationGrouppurchaseBasicInfoFragment>
		implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind checks it for null to detect a second call.
	 */
	protected T target;

	/**
	 * Kept only so unbind can remove the click listener that the constructor set on this view.
	 */
	private View detailShareView;
	/**
	 * The view for R.id.mGroupNumberTv, held for the same reason as detailShareView.
	 */
	private View firstClickView;
	/**
	 * The view for R.id.mOldUserLayout; the fragment has no field for it, so this is its only
	 * reference here.
	 */
	private View secondClickView;
	/**
	 * The view for R.id.discuss_rating_layout, likewise held only for listener removal.
	 */
	private View thirdClickView;

	/**
	 * Each findRequired call throws if the id is absent from source. The quoted description string
	 * is used in that error message, so a layout missing one id fails here rather than later with
	 * a null field.
	 */
	public OptimizationGrouppurchaseBasicInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;


		target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source,
				R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
		target.mProductPhotoLayout = finder.findRequiredViewAsType(source,
				R.id.mProductPhotoLayout, "field 'mProductPhotoLayout'", RelativeLayout.class);
		target.mPhotoViewPager = finder.findRequiredViewAsType(source,
				R.id.mPhotoViewPager, "field 'mPhotoViewPager'", ViewPager.class);
		// The field name and the resource id differ here; the id is spelled as the layout declares
		// it.
		target.mIndicator = finder.findRequiredViewAsType(source,
				R.id.fade_criclepageindicaor, "field 'mIndicator'", PageIndicatorView.class);
		// Untyped lookup, so this field receives a plain View with no cast.
		target.mLimittimeLy = finder.findRequiredView(source,
				R.id.mLimittimeLy, "field 'mLimittimeLy'");
		target.mLimittimeBuyLabelTv = finder.findRequiredViewAsType(source,
				R.id.mLimittimeBuyLabelTv, "field 'mLimittimeBuyLabelTv'", TextView.class);
		target.mLimittimeBuycountTv = finder.findRequiredViewAsType(source,
				R.id.mLimittimeBuycountTv, "field 'mLimittimeBuycountTv'", TextView.class);
		// Also bound as a plain View, like mLimittimeLy.
		target.mProductLimittimeBuytimeMainView = finder.findRequiredView(source,
				R.id.mProductLimittimeBuytimeMainView, "field 'mProductLimittimeBuytimeMainView'");
		target.mLimittimeTv = finder.findRequiredViewAsType(source,
				R.id.mLimittimeTv, "field 'mLimittimeTv'", TextView.class);
		target.mLimittimeLabelTv = finder.findRequiredViewAsType(source,
				R.id.mLimittimeLabelTv, "field 'mLimittimeLabelTv'", TextView.class);
		target.infoTitleTv = finder.findRequiredViewAsType(source,
				R.id.mProductInfoTv, "field 'infoTitleTv'", TextView.class);
		target.moneySymbolTv = finder.findRequiredViewAsType(source,
				R.id.mProductPriceMark, "field 'moneySymbolTv'", TextView.class);
		target.mShowPriceTv = finder.findRequiredViewAsType(source,
				R.id.mShowPriceTv, "field 'mShowPriceTv'", TextView.class);
		target.primeCostTv = finder.findRequiredViewAsType(source, R.id.mOriginalPriceTv,
				"field 'primeCostTv'", TextView.class);
		target.areaTv = finder.findRequiredViewAsType(source, R.id.mAddressTv,
				"field 'areaTv'", TextView.class);
		target.soldCountTv = finder.findRequiredViewAsType(source,
				R.id.product_detail_group_solecount,"field 'soldCountTv'", TextView.class);
		target.remainCountTv = finder.findRequiredViewAsType(source,
				R.id.product_detail_group_remaincount,"field 'remainCountTv'", TextView.class);
		target.mProgressBar=finder.findRequiredViewAsType(source,
				R.id.product_detail_group_progressbar,"field 'mProgressBar'", ProgressBar.class);
		// This view is both a field and a click target, so its description names both, and one
		// lookup serves both uses.
		View detailShare = finder.findRequiredView(source, R.id.product_detail_group_share, "field 'mDetailShare' and method 'onViewClicked'");
		// castView checks the already found view against TextView and names the field in the error
		// if the type does not match.
		target.mDetailShare = finder.castView(detailShare, R.id.product_detail_group_share, "field 'mDetailShare'", TextView.class);
		detailShareView = detailShare;
		// The debouncing listener collapses rapid repeated taps, so onViewClicked is not run twice
		// for one quick double press. The anonymous class captures target.
		detailShare.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Every click listener in this constructor calls the same onViewClicked, so the
				// fragment must tell views apart by the clickedView it receives.
				target.onViewClicked(clickedView);
			}
		});
		target.serviceMainLy = finder.findRequiredViewAsType(source,
				R.id.mServiceMainLy, "field 'serviceMainLy'", RelativeLayout.class);
		target.serviceDes1Tv = finder.findRequiredViewAsType(source,
				R.id.service_des1_tv, "field 'serviceDes1Tv'", TextView.class);
		target.serviceDes2Tv = finder.findRequiredViewAsType(source,
				R.id.service_des2_tv, "field 'serviceDes2Tv'", TextView.class);
		target.serviceDes3Tv = finder.findRequiredViewAsType(source,
				R.id.service_des3_tv, "field 'serviceDes3Tv'", TextView.class);
		target.discussHeadImg = finder.findRequiredViewAsType(source,
				R.id.discuss_headimg, "field 'discussHeadImg'", CircleImageView.class);
		target.discussLayout = finder.findRequiredViewAsType(source,
				R.id.mDiscussLayout, "field 'discussLayout'", LinearLayout.class);
		target.noCommentTv = finder.findRequiredViewAsType(source,
				R.id.mNoCommentTV, "field 'noCommentTv'", TextView.class);
		target.discussTimeTv = finder.findRequiredViewAsType(source,
				R.id.discuss_time_tv, "field 'discussTimeTv'", TextView.class);
		target.mUserInfo_ly = finder.findRequiredViewAsType(source,
				R.id.userinfo_ly, "field 'mUserInfo_ly'", UserPerInfoView.class);
		target.discussRatingBar = finder.findRequiredViewAsType(source,
				R.id.discuss_star, "field 'discussRatingBar'", RatingBar.class);
		target.discussInfoTv = finder.findRequiredViewAsType(source,
				R.id.discuss_info_tv,"field 'discussInfoTv'", TextView.class);
		target.discussShowPicture = finder.findRequiredViewAsType(source,
				R.id.discuss_show_picture,"field 'discussShowPicture'", IGridView.class);
		target.moreCommentTv = finder.findRequiredViewAsType(source,
				R.id.discuss_more_tv,"field 'moreCommentTv'", TextView.class);
		target.moreAllCountCommentTv = finder.findRequiredViewAsType(source,
				R.id.mMoreAllCountCommentTv,"field 'moreAllCountCommentTv'", TextView.class);
		target.playIv=finder.findRequiredViewAsType(source,
				R.id.product_detail_group_video,"field 'playIv'", ImageView.class);
		target.mProductDetailGroupPlay=finder.findRequiredViewAsType(source,
				R.id.product_detail_group_play,"field 'mProductDetailGroupPlay'", LinearLayout.class);
		// From here on, the views only get click handlers and are not assigned to fragment fields.
		View view2 = finder.findRequiredView(source, R.id.mGroupNumberTv, "method 'onViewClicked'");
		firstClickView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view3 = finder.findRequiredView(source, R.id.mOldUserLayout, "method 'onViewClicked'");
		secondClickView = view3;
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		View view4 = finder.findRequiredView(source, R.id.discuss_rating_layout, "method 'onViewClicked'");
		thirdClickView = view4;
		view4.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// A local copy is checked so the null test and the field clearing work on the same
		// reference.
		T target = this.target;
		// unbind is one-shot. A second call, or a call after target was cleared, fails here
		// instead of dereferencing null listener views below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields lets the fragment drop its view references once its view is
		// destroyed. Any fragment code that reads these fields after unbind will see null.
		target.mPullToRefreshScrollView = null;
		target.mProductPhotoLayout = null;
		target.mPhotoViewPager = null;
		target.mIndicator = null;
		target.mLimittimeLy = null;
		target.mLimittimeBuyLabelTv = null;
		target.mLimittimeBuycountTv = null;
		target.mProductLimittimeBuytimeMainView = null;
		target.mLimittimeTv = null;
		target.mLimittimeLabelTv = null;
		target.infoTitleTv = null;
		target.moneySymbolTv = null;
		target.mShowPriceTv = null;
		target.primeCostTv = null;
		target.areaTv = null;
		target.soldCountTv = null;
		target.remainCountTv = null;
		target.mProgressBar=null;
		target.mDetailShare = null;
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
		target.moreAllCountCommentTv=null;
		target.playIv=null;
		target.mProductDetailGroupPlay=null;

		// Removing each listener breaks the link from the view to the anonymous listener and,
		// through it, to target. The view field is then nulled so this binding holds no views.
		detailShareView.setOnClickListener(null);
		detailShareView = null;
		firstClickView.setOnClickListener(null);
		firstClickView = null;
		secondClickView.setOnClickListener(null);
		secondClickView = null;
		thirdClickView.setOnClickListener(null);
		thirdClickView = null;

		// Cleared last, so the early check at the start of unbind rejects any later call.
		this.target = null;
	}
}
