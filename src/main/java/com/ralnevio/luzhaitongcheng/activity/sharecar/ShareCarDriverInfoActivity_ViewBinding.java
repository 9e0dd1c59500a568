/*
 * Wires the driver-info screen's layout into a ShareCarDriverInfoActivity. The constructor looks
 * up each required view by id and stores it in the activity's fields. Clicks on eight of those
 * views all go to the activity's single onClick(View), which tells them apart by id. The clickable
 * views are also kept in private fields here so that unbind() can later detach their listeners.
 * The binding must be built after the layout is set on the source, and unbind() clears everything
 * once and fails if called again.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

/**
 * The type parameter lets a subclass of the activity reuse this binding. target is the only link
 * back to the activity, and unbind() nulls it to mark the binding as cleared.
 */
public class ShareCarDriverInfoActivity_ViewBinding<T extends ShareCarDriverInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field below holds a view that was given a click listener, so unbind() can
   * remove that listener even after the matching activity field has been nulled.
   */
  private View applyBtnView;

  private View overDateCallBtnView;

  private View topheadIvView;

  private View drivinglisence1IvView;

  private View drivinglisence2IvView;

  private View gphotoTvView;

  private View servicePhoneTvView;

  /**
   * Holds the user-centre sign view, which has a click handler but no matching field on the
   * activity.
   */
  private View onClickView;

  /**
   * Each lookup throws an exception naming the quoted field or method when the id is missing from
   * source, so every id listed here must exist in the layout that was set beforehand.
   */
  public ShareCarDriverInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mApplyMainView = finder.findRequiredView(source, R.id.share_car_driver_info_apply_main_view, "field 'mApplyMainView'");
    target.mUnApplyMainView = finder.findRequiredView(source, R.id.share_car_driver_info_unapply_main_view, "field 'mUnApplyMainView'");
    View view;
    // Views that need both a typed field and a click listener are fetched as a plain View first
    // and then cast. This keeps the same reference available for the listener and for unbind().
    view = finder.findRequiredView(source, R.id.share_card_btu_apply, "field 'mApplyBtn' and method 'onClick'");
    target.mApplyBtn = finder.castView(view, R.id.share_card_btu_apply, "field 'mApplyBtn'", Button.class);
    applyBtnView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled. It then forwards to the activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain display views use the one-step typed lookup because they take no listener.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.activity_deatils_webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", NumberProgressBar.class);
    target.mOverDateMainView = finder.findRequiredView(source, R.id.share_car_driver_info_overdate_main_view, "field 'mOverDateMainView'");
    target.mOverDateLabelTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_overdate_labeltv, "field 'mOverDateLabelTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.share_card_btu_overdate_call, "field 'mOverDateCallBtn' and method 'onClick'");
    target.mOverDateCallBtn = finder.castView(view, R.id.share_card_btu_overdate_call, "field 'mOverDateCallBtn'", Button.class);
    overDateCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopMainView = finder.findRequiredView(source, R.id.share_car_driver_info_top_mainview, "field 'mTopMainView'");
    view = finder.findRequiredView(source, R.id.share_car_driver_info_top_touxiang_iv, "field 'mTopheadIv' and method 'onClick'");
    target.mTopheadIv = finder.castView(view, R.id.share_car_driver_info_top_touxiang_iv, "field 'mTopheadIv'", ImageView.class);
    topheadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopsexIv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_sex_iv, "field 'mTopsexIv'", ImageView.class);
    target.mTopNameTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_nametv, "field 'mTopNameTv'", TextView.class);
    target.mTopDrivervaliteIv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_validate_iv, "field 'mTopDrivervaliteIv'", ImageView.class);
    target.mTopBrandTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_carbrandtv, "field 'mTopBrandTv'", TextView.class);
    target.mTopCarnumberTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_carnumbertv, "field 'mTopCarnumberTv'", TextView.class);
    target.mSignTv = finder.findRequiredViewAsType(source, R.id.share_card_info_sign_tv, "field 'mSignTv'", TextView.class);
    target.mODateTv = finder.findRequiredViewAsType(source, R.id.share_card_info_overdate_tv, "field 'mODateTv'", TextView.class);
    target.mTopMainView1 = finder.findRequiredView(source, R.id.share_car_driver_info_top_mainview1, "field 'mTopMainView1'");
    view = finder.findRequiredView(source, R.id.share_card_info_iv1, "field 'mDrivinglisence1Iv' and method 'onClick'");
    target.mDrivinglisence1Iv = finder.castView(view, R.id.share_card_info_iv1, "field 'mDrivinglisence1Iv'", ImageView.class);
    drivinglisence1IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_card_info_iv2, "field 'mDrivinglisence2Iv' and method 'onClick'");
    target.mDrivinglisence2Iv = finder.castView(view, R.id.share_card_info_iv2, "field 'mDrivinglisence2Iv'", ImageView.class);
    drivinglisence2IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mGphotoTv is cast to ImageView, so the activity field must be declared as ImageView or a
    // supertype, and the view in the layout must be compatible or the cast throws.
    view = finder.findRequiredView(source, R.id.share_car_driver_info_iv, "field 'mGphotoTv' and method 'onClick'");
    target.mGphotoTv = finder.castView(view, R.id.share_car_driver_info_iv, "field 'mGphotoTv'", ImageView.class);
    gphotoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_name_tv, "field 'mNameTv'", TextView.class);
    target.mIdcardTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_idcard_tv, "field 'mIdcardTv'", TextView.class);
    target.mCarnumberTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_carnumber_tv, "field 'mCarnumberTv'", TextView.class);
    target.mBrandTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_brand_tv, "field 'mBrandTv'", TextView.class);
    target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mStatusIconIv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_status_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatuResonTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_statu_reson, "field 'mStatuResonTv'", TextView.class);
    target.mStatuInfoTv = finder.findRequiredViewAsType(source, R.id.share_car_driver_info_top_statu_info, "field 'mStatuInfoTv'", TextView.class);
    // mServicePhoneTv is the only clickable TextView. Its click reaches the same onClick as the
    // image and button views.
    view = finder.findRequiredView(source, R.id.share_car_driver_service_phone, "field 'mServicePhoneTv' and method 'onClick'");
    target.mServicePhoneTv = finder.castView(view, R.id.share_car_driver_service_phone, "field 'mServicePhoneTv'", TextView.class);
    servicePhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up only for its click handler, so no activity field is assigned and its
    // reference lives only in onClickView.
    onClickView = finder.findRequiredView(source, R.id.share_car_driver_top_sign_usercenter_tv, "method 'onClick'");
    (onClickView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the method check and clear it once. A second call finds null
    // and throws instead of touching views that were already released.
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Activity fields are cleared first so the activity stops holding the views. Removing the
    // listeners below still works because this binding kept its own references.
    target.mApplyMainView = null;
    target.mUnApplyMainView = null;
    target.mApplyBtn = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mOverDateMainView = null;
    target.mOverDateLabelTv = null;
    target.mOverDateCallBtn = null;
    target.mTopMainView = null;
    target.mTopheadIv = null;
    target.mTopsexIv = null;
    target.mTopNameTv = null;
    target.mTopDrivervaliteIv = null;
    target.mTopBrandTv = null;
    target.mTopCarnumberTv = null;
    target.mSignTv = null;
    target.mODateTv = null;
    target.mTopMainView1 = null;
    target.mDrivinglisence1Iv = null;
    target.mDrivinglisence2Iv = null;
    target.mGphotoTv = null;
    target.mNameTv = null;
    target.mIdcardTv = null;
    target.mCarnumberTv = null;
    target.mBrandTv = null;
    target.mPhoneTv = null;
    target.mStatusIconIv = null;
    target.mStatuResonTv = null;
    target.mStatuInfoTv = null;
    target.mServicePhoneTv = null;

    // Removing each listener drops the anonymous objects that capture target, so the views no
    // longer keep the activity reachable.
    applyBtnView.setOnClickListener(null);
    applyBtnView = null;
    overDateCallBtnView.setOnClickListener(null);
    overDateCallBtnView = null;
    topheadIvView.setOnClickListener(null);
    topheadIvView = null;
    drivinglisence1IvView.setOnClickListener(null);
    drivinglisence1IvView = null;
    drivinglisence2IvView.setOnClickListener(null);
    drivinglisence2IvView = null;
    gphotoTvView.setOnClickListener(null);
    gphotoTvView = null;
    servicePhoneTvView.setOnClickListener(null);
    servicePhoneTvView = null;
    onClickView.setOnClickListener(null);
    onClickView = null;

    // Nulling target last arms the guard at the top for any later call.
    this.target = null;
  }
}
