/*
 * Connects an order details screen to its layout. The constructor looks up every view by resource
 * id through the supplied Finder and stores it in the target activity's fields; unbind reverses
 * that. Five of the views also get a click listener: the sender call icon, the sender location
 * icon, the start address row, the end address row and the commit text. Each listener forwards the
 * click to the target's single onClick method. Those five views are also kept in private fields so
 * unbind can detach their listeners. The binding is built once and unbound once; a second unbind
 * throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Generic over the activity type so a subclass of the activity can use the same binding; the
 * target's bound fields are assigned directly, so they cannot be private.
 */
public class RunErrandsOrderDetailsActivity_ViewBinding<T extends RunErrandsOrderDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the call icon's click listener; the four view fields below
   * serve the same purpose for the other clickable views.
   */
  private View callPhoneView;

  private View lbsView;

  private View startAddressView;

  private View endAddressView;

  private View commitView;

  /**
   * target is final because the anonymous click listeners below capture it. Every lookup here is
   * required, so a layout that lacks any of these ids makes construction throw, and the quoted
   * field text appears in that error.
   */
  public RunErrandsOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast, its storage for unbind and its
    // listener setup.
    View view;
    // Finder finds the view under the id in source and casts it, throwing if the view is absent or
    // is not a PullToRefreshScrollView.
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mSenderInfoMainView = finder.findRequiredView(source, R.id.ll_run_errands_order_details_send_info_main, "field 'mSenderInfoMainView'");
    target.mSenderInfoHeadIcon = finder.findRequiredViewAsType(source, R.id.iv_run_errands_order_details_send_info_headicon, "field 'mSenderInfoHeadIcon'", CircleImageView.class);
    // Clickable views are found untyped first so the same View can be cast for the field, stored
    // for unbind and given a listener; the description names both the field and onClick for the
    // error message.
    view = finder.findRequiredView(source, R.id.iv_run_errands_order_details_send_info_callphone, "field 'mSenderInfoCallphoneIv' and method 'onClick'");
    // castView throws if the view under this id is not an ImageView, so a layout type change fails
    // here rather than later in the activity.
    target.mSenderInfoCallphoneIv = finder.castView(view, R.id.iv_run_errands_order_details_send_info_callphone, "field 'mSenderInfoCallphoneIv'", ImageView.class);
    callPhoneView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view to the same target.onClick, so the activity
        // tells the clicks apart by the view's id.
        target.onClick(p0);
      }
    });
    // The location icon follows the same find, cast, store and listen sequence as the call icon.
    view = finder.findRequiredView(source, R.id.iv_run_errands_order_details_send_info_lbs, "field 'mSenderInfoLBSIv' and method 'onClick'");
    target.mSenderInfoLBSIv = finder.castView(view, R.id.iv_run_errands_order_details_send_info_lbs, "field 'mSenderInfoLBSIv'", ImageView.class);
    lbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSenderInfoNameTv = finder.findRequiredViewAsType(source, R.id.tv_run_errands_order_details_send_info_name, "field 'mSenderInfoNameTv'", TextView.class);
    target.mSenderInfoPhoneTv = finder.findRequiredViewAsType(source, R.id.tv_run_errands_order_details_send_info_phone, "field 'mSenderInfoPhoneTv'", TextView.class);
    target.mWaitOrderTipTv = finder.findRequiredViewAsType(source, R.id.tv_wait_order_tip, "field 'mWaitOrderTipTv'", TextView.class);
    target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_name, "field 'mProdNameTv'", TextView.class);
    target.mProdStartAddressTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_address_start, "field 'mProdStartAddressTv'", TextView.class);
    target.mProdStartNameTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_name_start, "field 'mProdStartNameTv'", TextView.class);
    target.mProdStartPhoneTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_phone_start, "field 'mProdStartPhoneTv'", TextView.class);
    target.mProdStartDistanceTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_distance_start, "field 'mProdStartDistanceTv'", TextView.class);
    target.mProdEndAddressTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_address_end, "field 'mProdEndAddressTv'", TextView.class);
    target.mProdEndNameTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_name_end, "field 'mProdEndNameTv'", TextView.class);
    target.mProdEndPhoneTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_phone_end, "field 'mProdEndPhoneTv'", TextView.class);
    target.mProdSEndDistanceTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_distance_end, "field 'mProdSEndDistanceTv'", TextView.class);
    // The start and end address rows are cast to LinearLayout; if the layout uses another
    // container type for these ids, this cast throws.
    view = finder.findRequiredView(source, R.id.ll_run_errands_order_details_startaddress, "field 'startAddressLayout' and method 'onClick'");
    target.startAddressLayout = finder.castView(view, R.id.ll_run_errands_order_details_startaddress, "field 'startAddressLayout'", LinearLayout.class);
    startAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_run_errands_order_details_endaddress, "field 'endAddressLayout' and method 'onClick'");
    target.endAddressLayout = finder.castView(view, R.id.ll_run_errands_order_details_endaddress, "field 'endAddressLayout'", LinearLayout.class);
    endAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOrderStateTv = finder.findRequiredViewAsType(source, R.id.tv_run_errands_order_state, "field 'mOrderStateTv'", TextView.class);
    target.mSendTotalFeeTv = finder.findRequiredViewAsType(source, R.id.tv_order_send_total_fee, "field 'mSendTotalFeeTv'", TextView.class);
    target.mSendTotalFeeLabelTv = finder.findRequiredViewAsType(source, R.id.tv_order_send_order_record_sid, "field 'mSendTotalFeeLabelTv'", TextView.class);
    target.mRSendTimeTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_time, "field 'mRSendTimeTv'", TextView.class);
    target.mAddTimeTv = finder.findRequiredViewAsType(source, R.id.tv_order_send_add_time, "field 'mAddTimeTv'", TextView.class);
    target.mLeftTimeLabelTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_tip_left_time, "field 'mLeftTimeLabelTv'", TextView.class);
    target.mLeftTimeTv = finder.findRequiredViewAsType(source, R.id.tv_order_prod_send_time_left_time, "field 'mLeftTimeTv'", TextView.class);
    target.mOrderTipTv = finder.findRequiredViewAsType(source, R.id.tv_run_errands_order_details_ordertip, "field 'mOrderTipTv'", TextView.class);
    // The commit text is the fifth clickable view and the last one whose listener unbind detaches.
    view = finder.findRequiredView(source, R.id.tv_run_errands_order_details_ordercommit, "field 'mOrderCommitTv' and method 'onClick'");
    target.mOrderCommitTv = finder.castView(view, R.id.tv_run_errands_order_details_ordercommit, "field 'mOrderCommitTv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOrderTimeTipTv = finder.findRequiredViewAsType(source, R.id.tv_run_errand_order_time, "field 'mOrderTimeTipTv'", TextView.class);
    target.mOrderVipIv = finder.findRequiredViewAsType(source, R.id.ivorderVip, "field 'mOrderVipIv'", ImageView.class);
    target.mOrderNoTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_ordercode, "field 'mOrderNoTv'", TextView.class);
    target.mOrderBasefeeTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_basefei, "field 'mOrderBasefeeTv'", TextView.class);
    target.mOrderWfeeTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_wfei, "field 'mOrderWfeeTv'", TextView.class);
    target.mOrderWfeeLabelTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_wfei_tip, "field 'mOrderWfeeLabelTv'", TextView.class);
    target.mOrderOverDistancefeeTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_overDistanceper_fee, "field 'mOrderOverDistancefeeTv'", TextView.class);
    target.mOrderOverDistancefeeLabelTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_overDistanceper_feeTip, "field 'mOrderOverDistancefeeLabelTv'", TextView.class);
    target.mOrderQuickfeeTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_kmper_fee, "field 'mOrderQuickfeeTv'", TextView.class);
    target.mOrderQuickfeeLabelTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_kmper_fee_tip, "field 'mOrderQuickfeeLabelTv'", TextView.class);
    target.mOrderTotalTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_total, "field 'mOrderTotalTv'", TextView.class);
    // The three pay rows (balance, other and need-to-pay) are bound as plain View, so the activity
    // can use only View methods on them without a cast.
    target.mOrderBlancePayLy = finder.findRequiredView(source, R.id.ll_run_errands_blance_pay, "field 'mOrderBlancePayLy'");
    target.mOrderBlancePayTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_total_blance_pay, "field 'mOrderBlancePayTv'", TextView.class);
    target.mOrderOtherPayLy = finder.findRequiredView(source, R.id.ll_run_errands_other_pay, "field 'mOrderOtherPayLy'");
    target.mOrderOtherPayTipTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_total_other_pay_tip, "field 'mOrderOtherPayTipTv'", TextView.class);
    target.mOrderOtherPayTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_total_other_pay, "field 'mOrderOtherPayTv'", TextView.class);
    target.mOrderNeedPayLy = finder.findRequiredView(source, R.id.ll_run_errands_need_pay, "field 'mOrderNeedPayLy'");
    target.mOrderNeedPayTv = finder.findRequiredViewAsType(source, R.id.tv_order_price_total_need_pay, "field 'mOrderNeedPayTv'", TextView.class);
    target.mDsFeeTv = finder.findRequiredViewAsType(source, R.id.tv_run_errands_order_details_dsfeefei, "field 'mDsFeeTv'", TextView.class);
    // The delivery fee, photo record and remark sections each bind their container and their
    // content view as separate fields, and all of them are required.
    target.mDsFeeLy = finder.findRequiredViewAsType(source, R.id.ll_run_errands_order_details_dsfeefei, "field 'mDsFeeLy'", LinearLayout.class);
    target.mPhotorecordingGv = finder.findRequiredViewAsType(source, R.id.gv_run_errands_order_details_photorecording, "field 'mPhotorecordingGv'", GridView.class);
    target.mPhotorecordingLy = finder.findRequiredViewAsType(source, R.id.ll_run_errands_order_details_photorecording, "field 'mPhotorecordingLy'", LinearLayout.class);
    target.mRemarkTv = finder.findRequiredViewAsType(source, R.id.tv_run_errands_order_details_remark, "field 'mRemarkTv'", TextView.class);
    target.mRemarkLy = finder.findRequiredViewAsType(source, R.id.ll_run_errands_order_details_remark, "field 'mRemarkLy'", LinearLayout.class);
    target.mOrderOverDistanceMain = finder.findRequiredView(source, R.id.ll_order_price_overDistanceper_fee, "field 'mOrderOverDistanceMain'");
    target.mOrderQuicklyMain = finder.findRequiredView(source, R.id.ll_order_price_kmper_fee, "field 'mOrderQuicklyMain'");
    target.mOrderwfeeMain = finder.findRequiredView(source, R.id.ll_order_price_wfei, "field 'mOrderwfeeMain'");
    target.statusGetOrderTv = finder.findRequiredViewAsType(source, R.id.status_get_order, "field 'statusGetOrderTv'", TextView.class);
    // The status step views use generic ids, but they are still required, so the layout must
    // define view1 to view3.
    target.statusView1 = finder.findRequiredView(source, R.id.view1, "field 'statusView1'");
    target.statusPickUpTv = finder.findRequiredViewAsType(source, R.id.status_pick_up, "field 'statusPickUpTv'", TextView.class);
    target.statusView2 = finder.findRequiredView(source, R.id.view2, "field 'statusView2'");
    target.statusDeliveryEndTv = finder.findRequiredViewAsType(source, R.id.status_delivery_end, "field 'statusDeliveryEndTv'", TextView.class);
    target.statusView3 = finder.findRequiredView(source, R.id.view3, "field 'statusView3'");
    target.statusCompletedTv = finder.findRequiredViewAsType(source, R.id.status_completed, "field 'statusCompletedTv'", TextView.class);
  }

  /**
   * Clears every field the constructor set so the activity no longer holds its views; it may be
   * called only once.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after a previous unbind, and that case throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list mirrors the constructor; a field added there but not here would keep its view
    // referenced after unbind.
    target.mScrollView = null;
    target.mSenderInfoMainView = null;
    target.mSenderInfoHeadIcon = null;
    target.mSenderInfoCallphoneIv = null;
    target.mSenderInfoLBSIv = null;
    target.mSenderInfoNameTv = null;
    target.mSenderInfoPhoneTv = null;
    target.mWaitOrderTipTv = null;
    target.mProdNameTv = null;
    target.mProdStartAddressTv = null;
    target.mProdStartNameTv = null;
    target.mProdStartPhoneTv = null;
    target.mProdStartDistanceTv = null;
    target.mProdEndAddressTv = null;
    target.mProdEndNameTv = null;
    target.mProdEndPhoneTv = null;
    target.mProdSEndDistanceTv = null;
    target.startAddressLayout = null;
    target.endAddressLayout = null;
    target.mOrderStateTv = null;
    target.mSendTotalFeeTv = null;
    target.mSendTotalFeeLabelTv = null;
    target.mRSendTimeTv = null;
    target.mAddTimeTv = null;
    target.mLeftTimeLabelTv = null;
    target.mLeftTimeTv = null;
    target.mOrderTipTv = null;
    target.mOrderCommitTv = null;
    target.mOrderTimeTipTv = null;
    target.mOrderVipIv = null;
    target.mOrderNoTv = null;
    target.mOrderBasefeeTv = null;
    target.mOrderWfeeTv = null;
    target.mOrderWfeeLabelTv = null;
    target.mOrderOverDistancefeeTv = null;
    target.mOrderOverDistancefeeLabelTv = null;
    target.mOrderQuickfeeTv = null;
    target.mOrderQuickfeeLabelTv = null;
    target.mOrderTotalTv = null;
    target.mOrderBlancePayLy = null;
    target.mOrderBlancePayTv = null;
    target.mOrderOtherPayLy = null;
    target.mOrderOtherPayTipTv = null;
    target.mOrderOtherPayTv = null;
    target.mOrderNeedPayLy = null;
    target.mOrderNeedPayTv = null;
    target.mDsFeeTv = null;
    target.mDsFeeLy = null;
    target.mPhotorecordingGv = null;
    target.mPhotorecordingLy = null;
    target.mRemarkTv = null;
    target.mRemarkLy = null;
    target.mOrderOverDistanceMain = null;
    target.mOrderQuicklyMain = null;
    target.mOrderwfeeMain = null;
    target.statusGetOrderTv = null;
    target.statusView1 = null;
    target.statusPickUpTv = null;
    target.statusView2 = null;
    target.statusDeliveryEndTv = null;
    target.statusView3 = null;
    target.statusCompletedTv = null;

    // Each listener is removed before its stored view is dropped, so a view that outlives the
    // binding no longer calls onClick on the released activity.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    lbsView.setOnClickListener(null);
    lbsView = null;
    startAddressView.setOnClickListener(null);
    startAddressView = null;
    endAddressView.setOnClickListener(null);
    endAddressView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    // Clearing target last marks the binding as released for the check at the start of this
    // method.
    this.target = null;
  }
}
