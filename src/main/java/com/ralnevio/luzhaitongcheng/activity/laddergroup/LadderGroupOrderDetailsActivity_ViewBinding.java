/*
 * Looks up the views of the order-details screen in a given source through a ButterKnife Finder,
 * stores them in the target activity's fields, and routes clicks on thirteen of them to handler
 * methods on that activity. The constructor does all the binding at once. It keeps each clickable
 * view in a private field, because five of them have no field on the target and unbind needs a
 * reference to detach their listeners. unbind undoes the work: it nulls every view field on the
 * target, removes each listener, then drops the target, so it pairs with one construction and may
 * run only once. The anonymous listeners hold the constructor's final target parameter, not
 * this.target, so only removing the listener stops a click from reaching the activity.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Generic over T so that a subclass of the activity can reuse this binding. Every view field is
 * written directly on target, so those fields must be visible from this package and cannot be
 * private in the activity.
 */
public class LadderGroupOrderDetailsActivity_ViewBinding<T extends LadderGroupOrderDetailsActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the activity. It is set to null as the last step of unbind, and
   * that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each of these holds a view that was given a click listener in the constructor, and unbind
   * clears the listener on every one. A new clickable view needs a field here and a matching clear
   * in unbind, or its listener and the activity it captures outlive the unbinding.
   */
  private View storeNameView;
  private View discussView;
  private View addAddressView;
  private View showAddressView;
  private View storeLocationView;
  private View invoiceView;
  private View logisticsView;
  private View qrOrderView;
  private View chatServiceView;
  private View callMerchantView;
  /**
   * The three orderActionView fields hold chat_iv, phone_iv and goods_info_rl, in that order. None
   * of these views has a field on the target, so these are the only references unbind can use.
   */
  private View orderActionView1;
  private View orderActionView2;
  private View orderActionView3;

  /**
   * source is whatever the Finder searches, such as the activity or a root view. A required lookup
   * throws if the id is absent from that layout, and a typed lookup also throws if the view is not
   * of the requested class. So a layout edit that removes or retypes one of these ids fails here
   * at bind time, not later at first use. The quoted strings only name the field or method in that
   * error.
   */
  public LadderGroupOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for each view that gets a listener: the view is looked up once
    // untyped, cast into the target field when there is one, then kept in a private field for
    // unbind.
    View view;
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    target.mOrderNumberTv = finder.findRequiredViewAsType(source, R.id.order_number_tv, "field 'mOrderNumberTv'", TextView.class);
    target.mMessageTitleTv = finder.findRequiredViewAsType(source, R.id.message_title_tv, "field 'mMessageTitleTv'", TextView.class);
    target.mOrderTv = finder.findRequiredViewAsType(source, R.id.order_tv, "field 'mOrderTv'", TextView.class);
    target.mBalanceTimeTv = finder.findRequiredViewAsType(source, R.id.balance_time_tv, "field 'mBalanceTimeTv'", TextView.class);
    target.mOrderState01 = finder.findRequiredViewAsType(source, R.id.order_state_01, "field 'mOrderState01'", ImageView.class);
    target.mViewLine1 = finder.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
    target.mOrderState02 = finder.findRequiredViewAsType(source, R.id.order_state_02, "field 'mOrderState02'", ImageView.class);
    target.mViewLine2 = finder.findRequiredView(source, R.id.view_line_2, "field 'mViewLine2'");
    target.mOrderState03 = finder.findRequiredViewAsType(source, R.id.order_state_03, "field 'mOrderState03'", ImageView.class);
    // The lookup is untyped so that the same object can be cast for the field and also receive the
    // listener. The description names both uses, so a missing view reports the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.stroe_name_tv, "field 'mStroeNameTv' and method 'onViewClicked'");
    target.mStroeNameTv = finder.castView(view, R.id.stroe_name_tv, "field 'mStroeNameTv'", TextView.class);
    storeNameView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. The enabled flag is shared by all such listeners, so a quick
    // tap on a second bound view can be dropped too, not only a double tap on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked is shared by the store name, both address layouts, the merchant chat and
        // phone views and the goods row. It receives the clicked view so the handler can tell them apart by
        // id. A new view routed here must also be handled there.
        target.onViewClicked(v);
      }
    });
    target.mShopHeadIv = finder.findRequiredViewAsType(source, R.id.shop_head_iv, "field 'mShopHeadIv'", ImageView.class);
    target.mBuyNumberTv = finder.findRequiredViewAsType(source, R.id.buy_number_tv, "field 'mBuyNumberTv'", TextView.class);
    target.mShopTitleTv = finder.findRequiredViewAsType(source, R.id.shop_title_tv, "field 'mShopTitleTv'", TextView.class);
    target.mPriceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mPayWayTv = finder.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'mPayWayTv'", TextView.class);
    target.mBargainMoneyTv = finder.findRequiredViewAsType(source, R.id.bargain_money_tv, "field 'mBargainMoneyTv'", TextView.class);
    target.mProdPriceTv = finder.findRequiredViewAsType(source, R.id.prod_price_tv, "field 'mProdPriceTv'", TextView.class);
    target.mBalanceMoneyTv = finder.findRequiredViewAsType(source, R.id.balance_money_tv, "field 'mBalanceMoneyTv'", TextView.class);
    target.mEndDistanceTv = finder.findRequiredViewAsType(source, R.id.end_distance_tv, "field 'mEndDistanceTv'", TextView.class);
    target.mActualMoenyTv = finder.findRequiredViewAsType(source, R.id.actual_moeny_tv, "field 'mActualMoenyTv'", TextView.class);
    target.mActualTimeTv = finder.findRequiredViewAsType(source, R.id.actual_time_tv, "field 'mActualTimeTv'", TextView.class);
    target.mPayTimeTv = finder.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'mPayTimeTv'", TextView.class);
    target.mCompletionTimeTv = finder.findRequiredViewAsType(source, R.id.completion_time_tv, "field 'mCompletionTimeTv'", TextView.class);
    // mInvoiceTv comes from invoice_tv, while invoiceTv further down comes from invoice_title_tv.
    // The two fields differ only in prefix and point at different views.
    target.mInvoiceTv = finder.findRequiredViewAsType(source, R.id.invoice_tv, "field 'mInvoiceTv'", TextView.class);
    target.mInvoiceNumTitleTv = finder.findRequiredViewAsType(source, R.id.invoice_num_title_tv, "field 'mInvoiceNumTitleTv'", TextView.class);
    target.mEndTime = finder.findRequiredViewAsType(source, R.id.end_time_layout, "field 'mEndTime'", LinearLayout.class);
    target.mDayTv = finder.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mHourTv = finder.findRequiredViewAsType(source, R.id.hour_tv, "field 'mHourTv'", TextView.class);
    target.mMinTv = finder.findRequiredViewAsType(source, R.id.min_tv, "field 'mMinTv'", TextView.class);
    target.mSecTv = finder.findRequiredViewAsType(source, R.id.sec_tv, "field 'mSecTv'", TextView.class);
    // submit takes no view argument, so it cannot tell which view fired it. This is the only view
    // wired to it here.
    view = finder.findRequiredView(source, R.id.discuss_iv, "field 'discussIv' and method 'submit'");
    target.discussIv = finder.castView(view, R.id.discuss_iv, "field 'discussIv'", TextView.class);
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.bottomRl = finder.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.mReachMoneyTv = finder.findRequiredViewAsType(source, R.id.reach_money_tv, "field 'mReachMoneyTv'", TextView.class);
    // addAddressFl gets no listener. The two address layouts bound next both go to onViewClicked,
    // so that handler must tell adding an address from showing one by the clicked view's id.
    target.addAddressFl = finder.findRequiredViewAsType(source, R.id.add_address_fl, "field 'addAddressFl'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout' and method 'onViewClicked'");
    target.addAddressLayout = finder.castView(view, R.id.add_address_layout, "field 'addAddressLayout'", LinearLayout.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.show_address_layout, "field 'showAddressLayout' and method 'onViewClicked'");
    target.showAddressLayout = finder.castView(view, R.id.show_address_layout, "field 'showAddressLayout'", RelativeLayout.class);
    showAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.consigneeNameTv = finder.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'consigneeNameTv'", TextView.class);
    target.consigneePhoneTv = finder.findRequiredViewAsType(source, R.id.consignee_phone_tv, "field 'consigneePhoneTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.arrowIv = finder.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.mIsToStoreLayout = finder.findRequiredViewAsType(source, R.id.is_to_store_layout, "field 'mIsToStoreLayout'", RelativeLayout.class);
    // SwitchView comes from an external library. The typed lookup checks the runtime class, so the
    // layout element must be that widget or a subclass of it.
    target.mIsTostoreStv = finder.findRequiredViewAsType(source, R.id.is_tostore_stv, "field 'mIsTostoreStv'", SwitchView.class);
    target.headLineIv = finder.findRequiredViewAsType(source, R.id.head_line_iv, "field 'headLineIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.store_location_rl, "field 'storeLocationRl' and method 'toStoreInfo'");
    target.storeLocationRl = finder.castView(view, R.id.store_location_rl, "field 'storeLocationRl'", RelativeLayout.class);
    storeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStoreInfo();
      }
    });
    target.storeLocationTv = finder.findRequiredViewAsType(source, R.id.store_location_tv, "field 'storeLocationTv'", TextView.class);
    target.storeOpenTimeTv = finder.findRequiredViewAsType(source, R.id.store_open_time_tv, "field 'storeOpenTimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout' and method 'onInvoiceClick'");
    target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'", RelativeLayout.class);
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceClick();
      }
    });
    target.invoiceTv = finder.findRequiredViewAsType(source, R.id.invoice_title_tv, "field 'invoiceTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.logistics_layout, "field 'mLogisticsLayout' and method 'toLogisticsInfo'");
    target.mLogisticsLayout = finder.castView(view, R.id.logistics_layout, "field 'mLogisticsLayout'", LinearLayout.class);
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogisticsInfo();
      }
    });
    target.mLogisticsName = finder.findRequiredViewAsType(source, R.id.logistics_name, "field 'mLogisticsName'", TextView.class);
    target.mLogisticsNumber = finder.findRequiredViewAsType(source, R.id.logistics_number, "field 'mLogisticsNumber'", TextView.class);
    target.senderMainView = finder.findRequiredViewAsType(source, R.id.sender_main_view, "field 'senderMainView'", LinearLayout.class);
    target.senderNickNameTv = finder.findRequiredViewAsType(source, R.id.sender_nickname_tv, "field 'senderNickNameTv'", TextView.class);
    target.senderPhoneTv = finder.findRequiredViewAsType(source, R.id.sender_phone_tv, "field 'senderPhoneTv'", TextView.class);
    target.mnoutoasiakasLl = finder.findRequiredViewAsType(source, R.id.nooutletguest, "field 'mnoutoasiakasLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.qr_order_tv, "field 'mQrOrderTv' and method 'toOrderQRCode'");
    target.mQrOrderTv = finder.castView(view, R.id.qr_order_tv, "field 'mQrOrderTv'", TextView.class);
    qrOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrderQRCode();
      }
    });
    target.verifyCodeTv = finder.findRequiredViewAsType(source, R.id.verify_code_tv, "field 'verifyCodeTv'", TextView.class);
    target.mBalanceLayout = finder.findRequiredViewAsType(source, R.id.balance_layout, "field 'mBalanceLayout'", RelativeLayout.class);
    target.mBalanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    // Like every typed lookup here, BalancCheckBox and IListView require the layout element to be
    // that class or a subclass, or the cast throws at bind time.
    target.mBalancePayCb = finder.findRequiredViewAsType(source, R.id.balance_pay_cb, "field 'mBalancePayCb'", BalancCheckBox.class);
    target.mFlagLv = finder.findRequiredViewAsType(source, R.id.list_view_flag, "field 'mFlagLv'", IListView.class);
    target.mFreightRl = finder.findRequiredViewAsType(source, R.id.freight_rl, "field 'mFreightRl'", RelativeLayout.class);
    target.mFreightTv = finder.findRequiredViewAsType(source, R.id.freight_tv, "field 'mFreightTv'", TextView.class);
    target.mOtherRl = finder.findRequiredViewAsType(source, R.id.other_rl, "field 'mOtherRl'", RelativeLayout.class);
    // mPayWayLv is filled from list_item_is_over. Lookup is by id only, so the field name does not
    // locate the layout element.
    target.mPayWayLv = finder.findRequiredViewAsType(source, R.id.list_item_is_over, "field 'mPayWayLv'", IListView.class);
    // This view is bound only for its click and has no target field. Its description names just
    // the method, and chatServiceView is the sole reference to it.
    view = finder.findRequiredView(source, R.id.chat_service_layout, "method 'chatToCustomerService'");
    chatServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatToCustomerService();
      }
    });
    view = finder.findRequiredView(source, R.id.call_merchant_layout, "method 'callToMerchant'");
    callMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callToMerchant();
      }
    });
    // chat_iv and phone_iv go to the shared onViewClicked. They are kept apart from
    // chat_service_layout and call_merchant_layout above, which each have their own no-argument
    // handler.
    view = finder.findRequiredView(source, R.id.chat_iv, "method 'onViewClicked'");
    orderActionView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
    orderActionView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_info_rl, "method 'onViewClicked'");
    orderActionView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run once, after the constructor has completed. Afterwards, any code that reads the
   * target's view fields sees null, so the activity must not touch them again.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared by the first call and fails here, before it
    // would dereference the private view fields that were nulled last time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references to these views, so the view tree
    // is not kept alive through them. The order relative to the listener removal below does not
    // change the result.
    target.mSwipeRefreshLayout = null;
    target.mOrderNumberTv = null;
    target.mMessageTitleTv = null;
    target.mOrderTv = null;
    target.mBalanceTimeTv = null;
    target.mOrderState01 = null;
    target.mViewLine1 = null;
    target.mOrderState02 = null;
    target.mViewLine2 = null;
    target.mOrderState03 = null;
    target.mStroeNameTv = null;
    target.mShopHeadIv = null;
    target.mBuyNumberTv = null;
    target.mShopTitleTv = null;
    target.mPriceTv = null;
    target.mPayWayTv = null;
    target.mBargainMoneyTv = null;
    target.mProdPriceTv = null;
    target.mBalanceMoneyTv = null;
    target.mEndDistanceTv = null;
    target.mActualMoenyTv = null;
    target.mActualTimeTv = null;
    target.mPayTimeTv = null;
    target.mCompletionTimeTv = null;
    target.mInvoiceTv = null;
    target.mInvoiceNumTitleTv = null;
    target.mEndTime = null;
    target.mDayTv = null;
    target.mHourTv = null;
    target.mMinTv = null;
    target.mSecTv = null;
    target.discussIv = null;
    target.bottomRl = null;
    target.mReachMoneyTv = null;
    target.addAddressFl = null;
    target.addAddressLayout = null;
    target.showAddressLayout = null;
    target.consigneeNameTv = null;
    target.consigneePhoneTv = null;
    target.addressTv = null;
    target.arrowIv = null;
    target.mIsToStoreLayout = null;
    target.mIsTostoreStv = null;
    target.headLineIv = null;
    target.storeLocationRl = null;
    target.storeLocationTv = null;
    target.storeOpenTimeTv = null;
    target.invoiceLayout = null;
    target.invoiceTv = null;
    target.mLogisticsLayout = null;
    target.mLogisticsName = null;
    target.mLogisticsNumber = null;
    target.senderMainView = null;
    target.senderNickNameTv = null;
    target.senderPhoneTv = null;
    target.mnoutoasiakasLl = null;
    target.mQrOrderTv = null;
    target.verifyCodeTv = null;
    target.mBalanceLayout = null;
    target.mBalanceTv = null;
    target.mBalancePayCb = null;
    target.mFlagLv = null;
    target.mFreightRl = null;
    target.mFreightTv = null;
    target.mOtherRl = null;
    target.mPayWayLv = null;

    // Listeners are removed through the private fields, not the target's fields. Those were just
    // nulled, and five of these views never had a target field at all.
    storeNameView.setOnClickListener(null);
    storeNameView = null;
    discussView.setOnClickListener(null);
    discussView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    showAddressView.setOnClickListener(null);
    showAddressView = null;
    storeLocationView.setOnClickListener(null);
    storeLocationView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
    qrOrderView.setOnClickListener(null);
    qrOrderView = null;
    chatServiceView.setOnClickListener(null);
    chatServiceView = null;
    callMerchantView.setOnClickListener(null);
    callMerchantView = null;
    orderActionView1.setOnClickListener(null);
    orderActionView1 = null;
    orderActionView2.setOnClickListener(null);
    orderActionView2 = null;
    orderActionView3.setOnClickListener(null);
    orderActionView3 = null;

    // Marks the binding as used up. The guard at the start of unbind checks exactly this field.
    this.target = null;
  }
}
