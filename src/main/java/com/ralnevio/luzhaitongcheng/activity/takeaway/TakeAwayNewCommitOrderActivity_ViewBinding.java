/*
 * Connects the views of the takeaway order-confirmation screen to fields of the activity, and
 * sends their clicks and check changes to the activity's handler methods through ButterKnife's
 * Finder. The constructor looks up each view by resource id in the given source, casts it to the
 * field's type and assigns it to the target. Views that also carry a listener are kept in private
 * fields of this object so they can be detached later. unbind reverses this: it nulls the target's
 * view fields, removes every listener, and clears the target. It may run only once after
 * construction; a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;

/**
 * Binds to any T that is the activity or a subclass of it, so the same wiring serves both; every
 * field written here must be visible to this package.
 */
public class TakeAwayNewCommitOrderActivity_ViewBinding<T extends TakeAwayNewCommitOrderActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the radio button whose checked-change listener unbind must remove; the View fields that
   * follow do the same for the click listeners on the other views.
   */
  private View platformSendCboxView;

  private View platformLocationLayoutView;

  private View platformSendTimeLayoutView;

  private View toStoreGetLayoutView;

  private View toStoreGetCboxView;

  private View toStoreGetLocationLayoutView;

  private View toStoreGetTimeLayoutView;

  private View takeawayInvoiceLayoutView;

  private View paywayLayoutView;

  private View takeawayCouponLayoutView;

  private View takeawayLeaveMessageLayoutView;

  private View takeawayOrderCommitView;

  private View platformSendView;

  private View protocolFirstView;

  private View protocolSecondView;

  private View couponExplainView;

  /**
   * Source is whatever the Finder searches for ids. Each required lookup fails with an error
   * naming the field or method if the id is absent, so a layout missing any of these ids cannot be
   * bound. For each listener view, the steps run in this order: find it, cast it into the target
   * field, save it here, then attach the listener.
   */
  public TakeAwayNewCommitOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The combined description names both the field and the handler, and it appears in the failure
    // message when this id is missing.
    view = finder.findRequiredView(source, R.id.rg_platform_cbox, "field 'platformSendCbox' and method 'OnCheckedChangeListener'");
    target.platformSendCbox = finder.castView(view, R.id.rg_platform_cbox, "field 'platformSendCbox'", RadioButton.class);
    // Saved before the listener is attached, so unbind can later call
    // setOnCheckedChangeListener(null) on exactly this instance.
    platformSendCboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both delivery radio buttons call this one handler, so the activity has to tell them
        // apart by buttonView. It also runs on unchecking, with isChecked false.
        target.OnCheckedChangeListener(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.takeaway_platform_location_layout, "field 'platformLocationLayout' and method 'platformLocationClick'");
    target.platformLocationLayout = finder.castView(view, R.id.takeaway_platform_location_layout, "field 'platformLocationLayout'", RelativeLayout.class);
    platformLocationLayoutView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still waiting to be re-enabled, so a quick double tap reaches platformLocationClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.platformLocationClick();
      }
    });
    // Views bound only as fields use findRequiredViewAsType, which finds and casts in one call.
    // They get no private field because there is no listener to detach.
    target.platformAddressTv = finder.findRequiredViewAsType(source, R.id.takeaway_platform_address_tv, "field 'platformAddressTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.takeaway_platform_send_time_layout, "field 'platformSendTimeLayout' and method 'platformSendTimeClick'");
    target.platformSendTimeLayout = finder.castView(view, R.id.takeaway_platform_send_time_layout, "field 'platformSendTimeLayout'", RelativeLayout.class);
    platformSendTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.platformSendTimeClick();
      }
    });
    target.platformSendTimeTv = finder.findRequiredViewAsType(source, R.id.takeaway_platform_send_time_tv, "field 'platformSendTimeTv'", TextView.class);
    // This TextView (tv_rg_platform_name) is a different id from the clickable rg_platform_name
    // bound near the end of the constructor.
    target.platformSendNameTv = finder.findRequiredViewAsType(source, R.id.tv_rg_platform_name, "field 'platformSendNameTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.takeaway_to_platform_get_layout, "field 'toStoreGetLayout' and method 'toStoreGetClick'");
    target.toStoreGetLayout = finder.castView(view, R.id.takeaway_to_platform_get_layout, "field 'toStoreGetLayout'", RelativeLayout.class);
    toStoreGetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStoreGetClick();
      }
    });
    // This second radio button shares the handler with rg_platform_cbox; the checked change of
    // either one lands in target.OnCheckedChangeListener.
    view = finder.findRequiredView(source, R.id.rg_store_get_cbox, "field 'toStoreGetCbox' and method 'OnCheckedChangeListener'");
    target.toStoreGetCbox = finder.castView(view, R.id.rg_store_get_cbox, "field 'toStoreGetCbox'", RadioButton.class);
    toStoreGetCboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChangeListener(buttonView, isChecked);
      }
    });
    // A click here calls toStoreGetLocationToSeeClick, not the toStoreGetClick wired to the
    // surrounding layout above.
    view = finder.findRequiredView(source, R.id.takeaway_store_get_location_layout, "field 'toStoreGetLocationLayout' and method 'toStoreGetLocationToSeeClick'");
    target.toStoreGetLocationLayout = finder.castView(view, R.id.takeaway_store_get_location_layout, "field 'toStoreGetLocationLayout'", RelativeLayout.class);
    toStoreGetLocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStoreGetLocationToSeeClick();
      }
    });
    target.toStoreGetAddressTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_address_tv, "field 'toStoreGetAddressTv'", TextView.class);
    target.toStoreGetStoreNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_get_store_name_tv, "field 'toStoreGetStoreNameTv'", TextView.class);
    target.toStoreGetPhoneEt = finder.findRequiredViewAsType(source, R.id.takeaway_store_get_phone_et, "field 'toStoreGetPhoneEt'", EditText.class);
    target.toStoreGetPhoneLayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_get_phone_layout, "field 'toStoreGetPhoneLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.takeaway_to_store_get_time_layout, "field 'toStoreGetTimeLayout' and method 'toStoreGetTimeClick'");
    target.toStoreGetTimeLayout = finder.castView(view, R.id.takeaway_to_store_get_time_layout, "field 'toStoreGetTimeLayout'", RelativeLayout.class);
    toStoreGetTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStoreGetTimeClick();
      }
    });
    target.toStoreGetTimeTv = finder.findRequiredViewAsType(source, R.id.takeaway_to_store_get_time_tv, "field 'toStoreGetTimeTv'", TextView.class);
    target.toStoreEndTimeTv = finder.findRequiredViewAsType(source, R.id.takeaway_to_store_end_time_tv, "field 'toStoreEndTimeTv'", TextView.class);
    target.toStoreProtocolLayout = finder.findRequiredViewAsType(source, R.id.takeaway_to_store_protocol_layout, "field 'toStoreProtocolLayout'", LinearLayout.class);
    // This checkbox is bound only as a field. The two views that call protocolClick are
    // cb_takeaway_protocol_one and tv_takeaway_protocol_one, further down.
    target.protocolCheckBox = finder.findRequiredViewAsType(source, R.id.cb_takeaway_protocol_two, "field 'protocolCheckBox'", CheckBox.class);
    target.mSotreIconIv = finder.findRequiredViewAsType(source, R.id.store_icon, "field 'mSotreIconIv'", CircleImageView.class);
    target.mSotreNameTv = finder.findRequiredViewAsType(source, R.id.store_name, "field 'mSotreNameTv'", TextView.class);
    // The cast requires the layout's view at order_details to be an IListView. If it is some other
    // class, binding fails with an error naming mMealMoneyTv's neighbour field mOrderDetailsLv.
    target.mOrderDetailsLv = finder.findRequiredViewAsType(source, R.id.order_details, "field 'mOrderDetailsLv'", IListView.class);
    target.mMealMoneyTv = finder.findRequiredViewAsType(source, R.id.meal_money, "field 'mMealMoneyTv'", TextView.class);
    target.mealNameTv = finder.findRequiredViewAsType(source, R.id.tv_meal_name, "field 'mealNameTv'", TextView.class);
    target.deliveryFeeTv = finder.findRequiredViewAsType(source, R.id.delivery_fee, "field 'deliveryFeeTv'", TextView.class);
    target.deliveryFeeLayout = finder.findRequiredViewAsType(source, R.id.delivery_fee_layout, "field 'deliveryFeeLayout'", RelativeLayout.class);
    target.mAcountPriceTv = finder.findRequiredViewAsType(source, R.id.acount_price, "field 'mAcountPriceTv'", TextView.class);
    target.mDiscountRemTv = finder.findRequiredViewAsType(source, R.id.takeaway_discount_hint_tv, "field 'mDiscountRemTv'", TextView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.flag_info, "field 'flagInfoLv'", IListView.class);
    target.copeMoneyTv = finder.findRequiredViewAsType(source, R.id.cope_money, "field 'copeMoneyTv'", TextView.class);
    // The view with id order_invoice is stored as takeawayInvoiceLayout, and a click on it calls
    // onInvoiceClick.
    view = finder.findRequiredView(source, R.id.order_invoice, "field 'takeawayInvoiceLayout' and method 'onInvoiceClick'");
    target.takeawayInvoiceLayout = finder.castView(view, R.id.order_invoice, "field 'takeawayInvoiceLayout'", RelativeLayout.class);
    takeawayInvoiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceClick();
      }
    });
    target.invoiceTv = finder.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceTv'", TextView.class);
    target.invoiceNumTv = finder.findRequiredViewAsType(source, R.id.invoice_num_tv, "field 'invoiceNumTv'", TextView.class);
    target.takeawayOpenInvoiceTv = finder.findRequiredViewAsType(source, R.id.takeaway_open_invoice_tv, "field 'takeawayOpenInvoiceTv'", TextView.class);
    target.takeawayInvoiceArrowIv = finder.findRequiredViewAsType(source, R.id.takeaway_invoice_arrow_iv, "field 'takeawayInvoiceArrowIv'", ImageView.class);
    // The target field is named mPaywayLayout, while the saved reference used by unbind is
    // paywayLayoutView.
    view = finder.findRequiredView(source, R.id.payway_layout, "field 'mPaywayLayout' and method 'onSelectPayWayClick'");
    target.mPaywayLayout = finder.castView(view, R.id.payway_layout, "field 'mPaywayLayout'", RelativeLayout.class);
    paywayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectPayWayClick();
      }
    });
    target.mPaywayTv = finder.findRequiredViewAsType(source, R.id.payway_tv, "field 'mPaywayTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.takeaway_coupon_layout, "field 'takeawayCouponLayout' and method 'couponClick'");
    target.takeawayCouponLayout = finder.castView(view, R.id.takeaway_coupon_layout, "field 'takeawayCouponLayout'", RelativeLayout.class);
    takeawayCouponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.couponClick();
      }
    });
    target.takeawayCouponTv = finder.findRequiredViewAsType(source, R.id.takeaway_coupon_tv, "field 'takeawayCouponTv'", TextView.class);
    target.takeawayLeaveMessageTv = finder.findRequiredViewAsType(source, R.id.takeaway_leave_message_tv, "field 'takeawayLeaveMessageTv'", TextView.class);
    target.takeawayLeaveMessageHintTv = finder.findRequiredViewAsType(source, R.id.takeaway_leave_message_hint_tv, "field 'takeawayLeaveMessageHintTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.takeaway_leave_message_layout, "field 'takeawayLeaveMessageLayout' and method 'leaveMessageClick'");
    target.takeawayLeaveMessageLayout = finder.castView(view, R.id.takeaway_leave_message_layout, "field 'takeawayLeaveMessageLayout'", RelativeLayout.class);
    takeawayLeaveMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveMessageClick();
      }
    });
    target.takeawayRemarksLayout = finder.findRequiredViewAsType(source, R.id.takeaway_remarks_layout, "field 'takeawayRemarksLayout'", LinearLayout.class);
    target.takeawayRemarksEdit = finder.findRequiredViewAsType(source, R.id.takeaway_remarks_edit, "field 'takeawayRemarksEdit'", EditText.class);
    // The commit button gets the same debouncing as the other clickable views, so a fast double
    // tap does not call commitOrderClick twice while the first click is pending.
    view = finder.findRequiredView(source, R.id.takeaway_order_commit_tv, "field 'takeawayOrderCommitTv' and method 'commitOrderClick'");
    target.takeawayOrderCommitTv = finder.castView(view, R.id.takeaway_order_commit_tv, "field 'takeawayOrderCommitTv'", TextView.class);
    takeawayOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitOrderClick();
      }
    });
    target.reachMoneyTv = finder.findRequiredViewAsType(source, R.id.takeaway_reach_money_tv, "field 'reachMoneyTv'", TextView.class);
    target.favMoneyTv = finder.findRequiredViewAsType(source, R.id.fav_money, "field 'favMoneyTv'", TextView.class);
    // This is a method-only binding. No target field is written, and the view is kept here solely
    // so unbind can remove its click listener.
    view = finder.findRequiredView(source, R.id.rg_platform_name, "method 'platformSendClick'");
    platformSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.platformSendClick();
      }
    });
    // This view and tv_takeaway_protocol_one both call protocolClick, so a tap on the box or on
    // its label has the same effect.
    view = finder.findRequiredView(source, R.id.cb_takeaway_protocol_one, "method 'protocolClick'");
    protocolFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocolClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_takeaway_protocol_one, "method 'protocolClick'");
    protocolSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocolClick();
      }
    });
    // This is the last lookup. If any earlier required id is missing, construction stops before
    // reaching here, and no binder object is returned to unbind.
    view = finder.findRequiredView(source, R.id.explain, "method 'couponExplainClick'");
    couponExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.couponExplainClick();
      }
    });
  }

  /**
   * Must be called at most once per binding; it leaves every view field on the target null, so the
   * activity must not touch those views afterwards.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and the field writes below all act on one reference.
    T target = this.target;
    // A second unbind finds target already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // View fields are nulled first. The saved listener views are handled separately below, because
    // they are fields of this object and not of the target.
    target.platformSendCbox = null;
    target.platformLocationLayout = null;
    target.platformAddressTv = null;
    target.platformSendTimeLayout = null;
    target.platformSendTimeTv = null;
    target.platformSendNameTv = null;
    target.toStoreGetLayout = null;
    target.toStoreGetCbox = null;
    target.toStoreGetLocationLayout = null;
    target.toStoreGetAddressTv = null;
    target.toStoreGetStoreNameTv = null;
    target.toStoreGetPhoneEt = null;
    target.toStoreGetPhoneLayout = null;
    target.toStoreGetTimeLayout = null;
    target.toStoreGetTimeTv = null;
    target.toStoreEndTimeTv = null;
    target.toStoreProtocolLayout = null;
    target.protocolCheckBox = null;
    target.mSotreIconIv = null;
    target.mSotreNameTv = null;
    target.mOrderDetailsLv = null;
    target.mMealMoneyTv = null;
    target.mealNameTv = null;
    target.deliveryFeeTv = null;
    target.deliveryFeeLayout = null;
    target.mAcountPriceTv = null;
    target.mDiscountRemTv = null;
    target.flagInfoLv = null;
    target.copeMoneyTv = null;
    target.takeawayInvoiceLayout = null;
    target.invoiceTv = null;
    target.invoiceNumTv = null;
    target.takeawayOpenInvoiceTv = null;
    target.takeawayInvoiceArrowIv = null;
    target.mPaywayLayout = null;
    target.mPaywayTv = null;
    target.takeawayCouponLayout = null;
    target.takeawayCouponTv = null;
    target.takeawayLeaveMessageTv = null;
    target.takeawayLeaveMessageHintTv = null;
    target.takeawayLeaveMessageLayout = null;
    target.takeawayRemarksLayout = null;
    target.takeawayRemarksEdit = null;
    target.takeawayOrderCommitTv = null;
    target.reachMoneyTv = null;
    target.favMoneyTv = null;

    ((CompoundButton) platformSendCboxView).setOnCheckedChangeListener(null);
    platformSendCboxView = null;
    // Each saved view has its listener set to null before the reference is dropped. The anonymous
    // listeners capture target, so a view still holding one would keep the activity reachable.
    platformLocationLayoutView.setOnClickListener(null);
    platformLocationLayoutView = null;
    platformSendTimeLayoutView.setOnClickListener(null);
    platformSendTimeLayoutView = null;
    toStoreGetLayoutView.setOnClickListener(null);
    toStoreGetLayoutView = null;
    ((CompoundButton) toStoreGetCboxView).setOnCheckedChangeListener(null);
    toStoreGetCboxView = null;
    toStoreGetLocationLayoutView.setOnClickListener(null);
    toStoreGetLocationLayoutView = null;
    toStoreGetTimeLayoutView.setOnClickListener(null);
    toStoreGetTimeLayoutView = null;
    takeawayInvoiceLayoutView.setOnClickListener(null);
    takeawayInvoiceLayoutView = null;
    paywayLayoutView.setOnClickListener(null);
    paywayLayoutView = null;
    takeawayCouponLayoutView.setOnClickListener(null);
    takeawayCouponLayoutView = null;
    takeawayLeaveMessageLayoutView.setOnClickListener(null);
    takeawayLeaveMessageLayoutView = null;
    takeawayOrderCommitView.setOnClickListener(null);
    takeawayOrderCommitView = null;
    platformSendView.setOnClickListener(null);
    platformSendView = null;
    protocolFirstView.setOnClickListener(null);
    protocolFirstView = null;
    protocolSecondView.setOnClickListener(null);
    protocolSecondView = null;
    couponExplainView.setOnClickListener(null);
    couponExplainView = null;

    // Cleared last, after all listeners are gone. This is the marker checked at the top of unbind.
    this.target = null;
  }
}
