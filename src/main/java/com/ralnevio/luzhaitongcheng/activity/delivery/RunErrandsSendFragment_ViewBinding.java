/*
 * Connects a RunErrandsSendFragment to the views of its layout and later releases them. The
 * constructor looks up each view in source through the Finder and stores most of them in the
 * target's fields. For twelve of those views it also installs a debouncing click listener that
 * passes the clicked view to the target's single onViewClicked method, which must tell the views
 * apart itself. Those twelve views are also kept in this object's private fields so that unbind
 * can detach their listeners. unbind may run only once, because it clears target and a second call
 * throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

/**
 * T is a bound type so the same binding serves any subclass of the fragment, and every target
 * field written here must be visible to this package.
 */
public class RunErrandsSendFragment_ViewBinding<T extends RunErrandsSendFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in the target's
   * mSubmitTv.
   */
  private View submitView;

  private View unKnownView;

  private View getAddressImportView;

  private View tipMoneyView;

  private View specialistCourierCheckboxView;

  private View specialistCourierExplainView;

  private View specialistCourierView;

  private View numberPeopleView;

  /**
   * free_say_price_rl, send_item_rl, get_phone_iv and send_phone_iv (this field and the next
   * three) have no target field, so these references are the only handles to them here.
   */
  private View freeSayPriceView;

  private View sendItemView;

  private View getPhoneView;

  private View sendPhoneView;

  /**
   * Each lookup throws if the id is missing from source or if the view is not of the requested
   * class. The quoted description only names the field or method in that error. A failure partway
   * through leaves the target with some fields already set.
   */
  public RunErrandsSendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each block must take what
    // it needs from view before the next lookup overwrites it.
    View view;
    target.mCloseHintTv = finder.findRequiredViewAsType(source, R.id.close_hint_tv, "field 'mCloseHintTv'", TextView.class);
    target.mCardView = finder.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", RelativeLayout.class);
    target.mOrderFreeRl = finder.findRequiredViewAsType(source, R.id.order_free_rl, "field 'mOrderFreeRl'", RelativeLayout.class);
    target.mDistanceTv = finder.findRequiredViewAsType(source, R.id.distance_tv, "field 'mDistanceTv'", TextView.class);
    target.mDeliveryTimeTv = finder.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'mDeliveryTimeTv'", TextView.class);
    target.mCostTv = finder.findRequiredViewAsType(source, R.id.cost_tv, "field 'mCostTv'", TextView.class);
    // Found untyped first so that the same View can be cast into the field and also receive the
    // listener.
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has been
    // dispatched, so a fast double tap on submit leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.un_know_rl, "field 'mUnKnownRl' and method 'onViewClicked'");
    target.mUnKnownRl = finder.castView(view, R.id.un_know_rl, "field 'mUnKnownRl'", RelativeLayout.class);
    unKnownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGetEmptyHint = finder.findRequiredViewAsType(source, R.id.get_empty_hint, "field 'mGetEmptyHint'", TextView.class);
    target.mGetAddressTv = finder.findRequiredViewAsType(source, R.id.get_address_tv, "field 'mGetAddressTv'", TextView.class);
    target.mGetNameTv = finder.findRequiredViewAsType(source, R.id.get_name_tv, "field 'mGetNameTv'", TextView.class);
    target.mGetPhoneTv = finder.findRequiredViewAsType(source, R.id.get_phone_tv, "field 'mGetPhoneTv'", TextView.class);
    target.mGetAddressRl = finder.findRequiredViewAsType(source, R.id.get_address_rl, "field 'mGetAddressRl'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.get_address_import_rl, "field 'mGetAddressImportRl' and method 'onViewClicked'");
    target.mGetAddressImportRl = finder.castView(view, R.id.get_address_import_rl, "field 'mGetAddressImportRl'", RelativeLayout.class);
    getAddressImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSendEmptyHint = finder.findRequiredViewAsType(source, R.id.send_empty_hint, "field 'mSendEmptyHint'", TextView.class);
    target.mSendAddressTv = finder.findRequiredViewAsType(source, R.id.send_address_tv, "field 'mSendAddressTv'", TextView.class);
    target.mSendNameTv = finder.findRequiredViewAsType(source, R.id.send_name_tv, "field 'mSendNameTv'", TextView.class);
    target.mSendPhoneTv = finder.findRequiredViewAsType(source, R.id.send_phone_tv, "field 'mSendPhoneTv'", TextView.class);
    target.mSendAddressRl = finder.findRequiredViewAsType(source, R.id.send_address_rl, "field 'mSendAddressRl'", RelativeLayout.class);
    target.mGetGoodsTimeTv = finder.findRequiredViewAsType(source, R.id.get_goods_time_tv, "field 'mGetGoodsTimeTv'", TextView.class);
    target.mGoodsWeightTv = finder.findRequiredViewAsType(source, R.id.goods_weight_tv, "field 'mGoodsWeightTv'", TextView.class);
    target.mTipMoneyTv = finder.findRequiredViewAsType(source, R.id.tip_money_tv, "field 'mTipMoneyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.tip_money_rl, "field 'mTipMoneyRl' and method 'onViewClicked'");
    target.mTipMoneyRl = finder.castView(view, R.id.tip_money_rl, "field 'mTipMoneyRl'", RelativeLayout.class);
    tipMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRemarkEt = finder.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mFirstOrderPriceTv = finder.findRequiredViewAsType(source, R.id.first_order_price_tv, "field 'mFirstOrderPriceTv'", TextView.class);
    target.mFirstOrderRl = finder.findRequiredViewAsType(source, R.id.first_order_rl, "field 'mFirstOrderRl'", RelativeLayout.class);
    // A CheckBox toggles its own checked state before its click listener runs, so onViewClicked
    // sees the state after the toggle.
    view = finder.findRequiredView(source, R.id.specialist_courier_checkbox, "field 'mSpecialistCourierCheckbox' and method 'onViewClicked'");
    target.mSpecialistCourierCheckbox = finder.castView(view, R.id.specialist_courier_checkbox, "field 'mSpecialistCourierCheckbox'", CheckBox.class);
    specialistCourierCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.specialist_courier_explain, "field 'mSpecialistCourierExplain' and method 'onViewClicked'");
    target.mSpecialistCourierExplain = finder.castView(view, R.id.specialist_courier_explain, "field 'mSpecialistCourierExplain'", ImageView.class);
    specialistCourierExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpecialistCourierTv = finder.findRequiredViewAsType(source, R.id.specialist_courier_tv, "field 'mSpecialistCourierTv'", TextView.class);
    target.mSpecialistCourierStr = finder.findRequiredViewAsType(source, R.id.specialist_courier_str, "field 'mSpecialistCourierStr'", TextView.class);
    view = finder.findRequiredView(source, R.id.specialist_courier_rl, "field 'mSpecialistCourierRl' and method 'onViewClicked'");
    target.mSpecialistCourierRl = finder.castView(view, R.id.specialist_courier_rl, "field 'mSpecialistCourierRl'", RelativeLayout.class);
    specialistCourierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number_people_tv, "field 'mNumberPeopleTv' and method 'onViewClicked'");
    target.mNumberPeopleTv = finder.castView(view, R.id.number_people_tv, "field 'mNumberPeopleTv'", TextView.class);
    numberPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    // Listener only: this view is never written into the target, so the target cannot reach it
    // through a field.
    view = finder.findRequiredView(source, R.id.free_say_price_rl, "method 'onViewClicked'");
    freeSayPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_item_rl, "method 'onViewClicked'");
    sendItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_phone_iv, "method 'onViewClicked'");
    getPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_phone_iv, "method 'onViewClicked'");
    sendPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the view fields, which
    // the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseHintTv = null;
    target.mCardView = null;
    target.mOrderFreeRl = null;
    target.mDistanceTv = null;
    target.mDeliveryTimeTv = null;
    target.mCostTv = null;
    target.mSubmitTv = null;
    target.mUnKnownRl = null;
    target.mGetEmptyHint = null;
    target.mGetAddressTv = null;
    target.mGetNameTv = null;
    target.mGetPhoneTv = null;
    target.mGetAddressRl = null;
    target.mGetAddressImportRl = null;
    target.mSendEmptyHint = null;
    target.mSendAddressTv = null;
    target.mSendNameTv = null;
    target.mSendPhoneTv = null;
    target.mSendAddressRl = null;
    target.mGetGoodsTimeTv = null;
    target.mGoodsWeightTv = null;
    target.mTipMoneyTv = null;
    target.mTipMoneyRl = null;
    target.mRemarkEt = null;
    target.mFirstOrderPriceTv = null;
    target.mFirstOrderRl = null;
    target.mSpecialistCourierCheckbox = null;
    target.mSpecialistCourierExplain = null;
    target.mSpecialistCourierTv = null;
    target.mSpecialistCourierStr = null;
    target.mSpecialistCourierRl = null;
    target.mNumberPeopleTv = null;
    target.mLoadDataView = null;
    target.mScrollView = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the fragment reachable.
    submitView.setOnClickListener(null);
    submitView = null;
    unKnownView.setOnClickListener(null);
    unKnownView = null;
    getAddressImportView.setOnClickListener(null);
    getAddressImportView = null;
    tipMoneyView.setOnClickListener(null);
    tipMoneyView = null;
    specialistCourierCheckboxView.setOnClickListener(null);
    specialistCourierCheckboxView = null;
    specialistCourierExplainView.setOnClickListener(null);
    specialistCourierExplainView = null;
    specialistCourierView.setOnClickListener(null);
    specialistCourierView = null;
    numberPeopleView.setOnClickListener(null);
    numberPeopleView = null;
    freeSayPriceView.setOnClickListener(null);
    freeSayPriceView = null;
    sendItemView.setOnClickListener(null);
    sendItemView = null;
    getPhoneView.setOnClickListener(null);
    getPhoneView = null;
    sendPhoneView.setOnClickListener(null);
    sendPhoneView = null;

    // Cleared last; this is the marker that the check at the top of unbind reads.
    this.target = null;
  }
}
