/*
 * Wires the views of a RunErrandsNewOrderDetailsActivity layout into that activity's fields and
 * sends clicks on four of them to its onClick(View). The constructor looks up each view by
 * resource id through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. It also keeps the four clickable views in private fields of its own. Calls must go
 * constructor first, then unbind at most once: unbind nulls every field the constructor set,
 * detaches the four click listeners and drops the target, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class RunErrandsNewOrderDetailsActivity_ViewBinding<T extends RunErrandsNewOrderDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null at the end of unbind, and that null
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the oder_btn_tv1 view only so unbind can remove its listener; the activity also receives
   * the same view as mOrderBtnTv1.
   */
  private View viewOrderBtn1;

  /**
   * Holds the oder_btn_tv2 view for the same reason, alongside the activity's mOrderBtnTv2.
   */
  private View viewOrderBtn2;

  /**
   * Holds the sender_phone view so its listener can be detached, alongside the activity's
   * mSenderPhoneTv.
   */
  private View viewSenderPhone;

  /**
   * Holds the action_back_iv view, which is bound for its click only; no activity field receives
   * it, so this is the only reference unbind has to reach its listener.
   */
  private View viewActionBack;

  /**
   * Binds everything in one pass in the order below. If an id is missing from the layout or a view
   * is not of the expected class, the Finder throws IllegalStateException, naming the quoted
   * description. The activity then keeps whatever fields were assigned before the failure, and no
   * Unbinder is returned to clear them.
   */
  public RunErrandsNewOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a listener.
    View view;
    // Field-only bindings use findRequiredViewAsType, which finds and casts in one call; the
    // quoted text is used only in the error message when the lookup or cast fails.
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", PullToRefreshScrollView.class);
    // A view that also gets a listener is first found as a plain View and then cast separately, so
    // the uncast view can be stored for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.oder_btn_tv1, "field 'mOrderBtnTv1' and method 'onClick'");
    target.mOrderBtnTv1 = finder.castView(view, R.id.oder_btn_tv1, "field 'mOrderBtnTv1'", TextView.class);
    viewOrderBtn1 = view;
    // DebouncingOnClickListener runs doClick only while ButterKnife's shared enabled flag is set.
    // It clears the flag on each click and posts a task to set it again, so a fast second tap on
    // this or any other debounced view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity's single onClick(View) can tell which of
        // the four bound views fired.
        target.onClick(v);
      }
    });
    // Second order button: the same find, cast, store and listen steps as the first.
    view = finder.findRequiredView(source, R.id.oder_btn_tv2, "field 'mOrderBtnTv2' and method 'onClick'");
    target.mOrderBtnTv2 = finder.castView(view, R.id.oder_btn_tv2, "field 'mOrderBtnTv2'", TextView.class);
    viewOrderBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to sender_phone the bindings are field-only, with no listener, so unbind just
    // nulls them.
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mOrderStateImg = finder.findRequiredViewAsType(source, R.id.order_state_img, "field 'mOrderStateImg'", ImageView.class);
    target.mOrderStateTv = finder.findRequiredViewAsType(source, R.id.order_state_tv, "field 'mOrderStateTv'", TextView.class);
    target.mOrderStateDescribeTv = finder.findRequiredViewAsType(source, R.id.order_state_describe_tv, "field 'mOrderStateDescribeTv'", TextView.class);
    target.mVoiceView = finder.findRequiredViewAsType(source, R.id.voice_view, "field 'mVoiceView'", VoiceView.class);
    target.mGoodsNameTv = finder.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
    // IGridView is a project view class, and the cast fails at bind time if photo_record_gv in the
    // layout is any other type.
    target.mPhotoRecordingGv = finder.findRequiredViewAsType(source, R.id.photo_record_gv, "field 'mPhotoRecordingGv'", IGridView.class);
    target.mGetImg = finder.findRequiredViewAsType(source, R.id.get_img, "field 'mGetImg'", ImageView.class);
    target.mGetAddressTv = finder.findRequiredViewAsType(source, R.id.get_address_tv, "field 'mGetAddressTv'", TextView.class);
    target.mGetNameTv = finder.findRequiredViewAsType(source, R.id.get_name_tv, "field 'mGetNameTv'", TextView.class);
    target.mGetPhoneTv = finder.findRequiredViewAsType(source, R.id.get_phone_tv, "field 'mGetPhoneTv'", TextView.class);
    target.mGetAddressRl = finder.findRequiredViewAsType(source, R.id.rl_get_address, "field 'mGetAddressRl'", RelativeLayout.class);
    target.mGetAddressImportRl = finder.findRequiredViewAsType(source, R.id.get_address_import_rl, "field 'mGetAddressImportRl'", RelativeLayout.class);
    target.mSnedImg = finder.findRequiredViewAsType(source, R.id.send_img, "field 'mSnedImg'", ImageView.class);
    target.mSendAddressTv = finder.findRequiredViewAsType(source, R.id.send_address_tv, "field 'mSendAddressTv'", TextView.class);
    target.mSendNameTv = finder.findRequiredViewAsType(source, R.id.send_name_tv, "field 'mSendNameTv'", TextView.class);
    target.mSendPhoneTv = finder.findRequiredViewAsType(source, R.id.send_phone_tv, "field 'mSendPhoneTv'", TextView.class);
    target.mSendAddressRl = finder.findRequiredViewAsType(source, R.id.rl_send_address, "field 'mSendAddressRl'", RelativeLayout.class);
    target.mSendAddressImportRl = finder.findRequiredViewAsType(source, R.id.send_address_import_rl, "field 'mSendAddressImportRl'", RelativeLayout.class);
    // Each fee entry from rl_bfee through rl_diff binds both a RelativeLayout and a TextView, so
    // the activity gets separate handles on the row and on its text.
    target.mBfeeRl = finder.findRequiredViewAsType(source, R.id.rl_bfee, "field 'mBfeeRl'", RelativeLayout.class);
    target.mNumTv = finder.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mBfeeTv = finder.findRequiredViewAsType(source, R.id.bfee_tv, "field 'mBfeeTv'", TextView.class);
    target.mTipFeeRl = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'mTipFeeRl'", RelativeLayout.class);
    target.mTipFeeTv = finder.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipFeeTv'", TextView.class);
    target.mSpeciallyFeeRl = finder.findRequiredViewAsType(source, R.id.rl_specially, "field 'mSpeciallyFeeRl'", RelativeLayout.class);
    target.mSpeciallyFeeTv = finder.findRequiredViewAsType(source, R.id.specially_tv, "field 'mSpeciallyFeeTv'", TextView.class);
    target.mFirstFeeRl = finder.findRequiredViewAsType(source, R.id.rl_first, "field 'mFirstFeeRl'", RelativeLayout.class);
    target.mFirstFeeTv = finder.findRequiredViewAsType(source, R.id.first_tv, "field 'mFirstFeeTv'", TextView.class);
    target.mWeightFeeRl = finder.findRequiredViewAsType(source, R.id.rl_weight, "field 'mWeightFeeRl'", RelativeLayout.class);
    target.mWeightFeeTv = finder.findRequiredViewAsType(source, R.id.weight_fee_tv, "field 'mWeightFeeTv'", TextView.class);
    target.mDistanceFeeRl = finder.findRequiredViewAsType(source, R.id.rl_distance, "field 'mDistanceFeeRl'", RelativeLayout.class);
    target.mDistanceFeeTv = finder.findRequiredViewAsType(source, R.id.distance_fee_tv, "field 'mDistanceFeeTv'", TextView.class);
    target.mDifFeeRl = finder.findRequiredViewAsType(source, R.id.rl_diff, "field 'mDifFeeRl'", RelativeLayout.class);
    target.mDifFeeTv = finder.findRequiredViewAsType(source, R.id.diff_tv, "field 'mDifFeeTv'", TextView.class);
    target.mTotalMoneyTv = finder.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mActuallyMoneyTv = finder.findRequiredViewAsType(source, R.id.actually_money_tv, "field 'mActuallyMoneyTv'", TextView.class);
    target.mPaymentLl = finder.findRequiredViewAsType(source, R.id.payment_layout, "field 'mPaymentLl'", LinearLayout.class);
    target.mDeliveryLl = finder.findRequiredViewAsType(source, R.id.delivery_layout, "field 'mDeliveryLl'", LinearLayout.class);
    target.mGetGoodsTimeTv = finder.findRequiredViewAsType(source, R.id.get_goods_time_tv, "field 'mGetGoodsTimeTv'", TextView.class);
    target.mReceiveTimeTv = finder.findRequiredViewAsType(source, R.id.receive_time_tv, "field 'mReceiveTimeTv'", TextView.class);
    target.mSendGoodsTimeTv = finder.findRequiredViewAsType(source, R.id.send_goods_time_tv, "field 'mSendGoodsTimeTv'", TextView.class);
    target.mDistanceTv = finder.findRequiredViewAsType(source, R.id.distance, "field 'mDistanceTv'", TextView.class);
    target.mSenderNameTv = finder.findRequiredViewAsType(source, R.id.sender_name, "field 'mSenderNameTv'", TextView.class);
    // sender_phone is both a field and a click source, and it shares the one onClick(View) handler
    // with the two order buttons.
    view = finder.findRequiredView(source, R.id.sender_phone, "field 'mSenderPhoneTv' and method 'onClick'");
    target.mSenderPhoneTv = finder.castView(view, R.id.sender_phone, "field 'mSenderPhoneTv'", TextView.class);
    viewSenderPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSenderRl = finder.findRequiredViewAsType(source, R.id.sender_rl, "field 'mSenderRl'", RelativeLayout.class);
    target.mGetCodeTv = finder.findRequiredViewAsType(source, R.id.get_code_tv, "field 'mGetCodeTv'", TextView.class);
    target.mSendCodeTv = finder.findRequiredViewAsType(source, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
    target.mOrderNoTv = finder.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    target.mAddOrderTimeTv = finder.findRequiredViewAsType(source, R.id.add_order_time_tv, "field 'mAddOrderTimeTv'", TextView.class);
    target.mPayWayTv = finder.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'mPayWayTv'", TextView.class);
    target.mRemarkTv = finder.findRequiredViewAsType(source, R.id.remark_tv, "field 'mRemarkTv'", TextView.class);
    target.mRemarkRl = finder.findRequiredViewAsType(source, R.id.rl_remark, "field 'mRemarkRl'", RelativeLayout.class);
    // The description names only the method, so no activity field is assigned here; the view is
    // kept solely in viewActionBack.
    view = finder.findRequiredView(source, R.id.action_back_iv, "method 'onClick'");
    viewActionBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling this.target, so any later call fails here instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned so the activity no longer holds the views after
    // unbind. A field added to the constructor needs a matching line here.
    target.mScrollView = null;
    target.mOrderBtnTv1 = null;
    target.mOrderBtnTv2 = null;
    target.mBottomLayout = null;
    target.mOrderStateImg = null;
    target.mOrderStateTv = null;
    target.mOrderStateDescribeTv = null;
    target.mVoiceView = null;
    target.mGoodsNameTv = null;
    target.mPhotoRecordingGv = null;
    target.mGetImg = null;
    target.mGetAddressTv = null;
    target.mGetNameTv = null;
    target.mGetPhoneTv = null;
    target.mGetAddressRl = null;
    target.mGetAddressImportRl = null;
    target.mSnedImg = null;
    target.mSendAddressTv = null;
    target.mSendNameTv = null;
    target.mSendPhoneTv = null;
    target.mSendAddressRl = null;
    target.mSendAddressImportRl = null;
    target.mBfeeRl = null;
    target.mNumTv = null;
    target.mBfeeTv = null;
    target.mTipFeeRl = null;
    target.mTipFeeTv = null;
    target.mSpeciallyFeeRl = null;
    target.mSpeciallyFeeTv = null;
    target.mFirstFeeRl = null;
    target.mFirstFeeTv = null;
    target.mWeightFeeRl = null;
    target.mWeightFeeTv = null;
    target.mDistanceFeeRl = null;
    target.mDistanceFeeTv = null;
    target.mDifFeeRl = null;
    target.mDifFeeTv = null;
    target.mTotalMoneyTv = null;
    target.mActuallyMoneyTv = null;
    target.mPaymentLl = null;
    target.mDeliveryLl = null;
    target.mGetGoodsTimeTv = null;
    target.mReceiveTimeTv = null;
    target.mSendGoodsTimeTv = null;
    target.mDistanceTv = null;
    target.mSenderNameTv = null;
    target.mSenderPhoneTv = null;
    target.mSenderRl = null;
    target.mGetCodeTv = null;
    target.mSendCodeTv = null;
    target.mOrderNoTv = null;
    target.mAddOrderTimeTv = null;
    target.mPayWayTv = null;
    target.mRemarkTv = null;
    target.mRemarkRl = null;

    // Each anonymous listener captures target. Removing the listeners stops a view that outlives
    // the activity from keeping the activity reachable.
    viewOrderBtn1.setOnClickListener(null);
    viewOrderBtn1 = null;
    viewOrderBtn2.setOnClickListener(null);
    viewOrderBtn2 = null;
    viewSenderPhone.setOnClickListener(null);
    viewSenderPhone = null;
    viewActionBack.setOnClickListener(null);
    viewActionBack = null;

    // Cleared last, because this is the value the guard at the top of unbind checks.
    this.target = null;
  }
}
