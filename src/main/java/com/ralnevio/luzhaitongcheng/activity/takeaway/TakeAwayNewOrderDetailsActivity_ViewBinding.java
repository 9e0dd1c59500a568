/*
 * Connects a TakeAwayNewOrderDetailsActivity to the views in its layout. The constructor looks up
 * each required view by id through the Finder and stores it in a matching field of the target, and
 * nine of those views also get click listeners that forward to handler methods on the target.
 * Those nine views are also held in private fields of this object so unbind can detach their
 * listeners later. unbind then clears every view field the constructor set on the target, removes
 * the nine listeners and drops the target reference. It must follow a completed constructor and
 * may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The type parameter T lets the same binding serve TakeAwayNewOrderDetailsActivity or a subclass,
 * while the fields it writes are the ones declared on the activity type. Because it implements
 * Unbinder, the caller can keep this instance and later call unbind to release the views.
 */
public class TakeAwayNewOrderDetailsActivity_ViewBinding<T extends TakeAwayNewOrderDetailsActivity> implements
		Unbinder {
	/**
	 * The activity whose fields are filled in. It is set in the constructor and reset to null at
	 * the end of unbind, which is how unbind detects a second call.
	 */
	protected T target;

	/**
	 * Views that received a click listener, kept here only so unbind can pass null to
	 * setOnClickListener on each. Two of them, storeMainView and senderCallView, have no matching
	 * field on the target, so this object is the only holder of their reference.
	 */
	private View submitView;
	private View toStoreLocationView;
	private View copyView;
	private View storeMainView;
	private View senderCallView;
	private View senderLocationView;
	private View storeCallView;
	private View storeMessageView;
	private View orderQrView;

	/**
	 * Runs every lookup eagerly, in order, against source through finder. If a required id is
	 * missing or a view has the wrong class, Finder throws, leaving the fields before the failing
	 * line assigned and those after it unset.
	 */
	public TakeAwayNewOrderDetailsActivity_ViewBinding(final T target,
			Finder finder, Object source) {
		this.target = target;

		// Reused for each view that gets both a field and a click handler: the raw View is fetched
		// once, cast into the field, stored in its private field for unbind, and given the
		// listener.
		View view;
		// The description string is the text Finder uses in its error message if the id is absent,
		// naming both the field and the handler that depend on this view.
		view = finder.findRequiredView(source, R.id.button2, "field 'submitBtnTv' and method 'submitClick'");
		// castView checks the found view against TextView and fails with the field name if the
		// layout has a different type.
		target.submitBtnTv = finder.castView(view, R.id.button2, "field 'submitBtnTv'", TextView.class);
		submitView = view;
		// ButterKnife's DebouncingOnClickListener disables clicking after one tap until a runnable
		// it posts re-enables it, so a quick double tap reaches submitClick once. The disabled
		// flag is shared by all such listeners.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The handler takes no View argument, unlike widgetClick(v) on the evaluation
				// screen.
				target.submitClick();
			}
		});
		// Views that need only a field use findRequiredViewAsType, which does the lookup and the
		// type check in one call.
		target.bottomBarLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomBarLayout'", RelativeLayout.class);
		// PullToRefreshScrollView comes from the pull-to-refresh library imported above, so the
		// field holds that library type directly.
		target.orderDetailScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'orderDetailScrollView'", PullToRefreshScrollView.class);
		target.countDownNameTv = finder.findRequiredViewAsType(source, R.id.count_down_name, "field 'countDownNameTv'", TextView.class);
		target.countDownTimeTv = finder.findRequiredViewAsType(source, R.id.count_down_time, "field 'countDownTimeTv'", TextView.class);
		target.countDownTitleTv = finder.findRequiredViewAsType(source, R.id.count_down_title, "field 'countDownTitleTv'", TextView.class);
		target.countTimeLayout = finder.findRequiredViewAsType(source, R.id.count_time_layout, "field 'countTimeLayout'", RelativeLayout.class);
		target.orderSuccedIcIv = finder.findRequiredViewAsType(source, R.id.order_succed_ic, "field 'orderSuccedIcIv'", ImageView.class);
		// Divider views are bound as plain View, so no cast is applied and any widget type in the
		// layout is accepted.
		target.viewLine1 = finder.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
		target.orderReceiverIcIv = finder.findRequiredViewAsType(source, R.id.order_receiver_ic, "field 'orderReceiverIcIv'", ImageView.class);
		target.viewLine2 = finder.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
		target.orderSuccedInIcIv = finder.findRequiredViewAsType(source, R.id.order_succed_in_ic, "field 'orderSuccedInIcIv'", ImageView.class);
		target.viewLine3 = finder.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
		target.orderCompleteIcIv = finder.findRequiredViewAsType(source, R.id.order_complete_ic, "field 'orderCompleteIcIv'", ImageView.class);
		target.planIconLayout = finder.findRequiredViewAsType(source, R.id.plan_icon_layout, "field 'planIconLayout'", LinearLayout.class);
		target.orderSuccedIcTv = finder.findRequiredViewAsType(source, R.id.order_succed_ic_tv, "field 'orderSuccedIcTv'", TextView.class);
		target.orderReceiverIcTv = finder.findRequiredViewAsType(source, R.id.order_receiver_ic_tv, "field 'orderReceiverIcTv'", TextView.class);
		target.orderSuccedInIcTv = finder.findRequiredViewAsType(source, R.id.order_succed_in_ic_tv, "field 'orderSuccedInIcTv'", TextView.class);
		target.orderCompleteIcTv = finder.findRequiredViewAsType(source, R.id.order_complete_ic_tv, "field 'orderCompleteIcTv'", TextView.class);
		target.orderSuccedTimeTv = finder.findRequiredViewAsType(source, R.id.order_succed_time_tv, "field 'orderSuccedTimeTv'", TextView.class);
		target.orderReceiverTimeTv = finder.findRequiredViewAsType(source, R.id.order_receiver_time_tv, "field 'orderReceiverTimeTv'", TextView.class);
		target.orderSuccedInTimeTv = finder.findRequiredViewAsType(source, R.id.order_succed_in_time_tv, "field 'orderSuccedInTimeTv'", TextView.class);
		target.orderCompleteTimeTv = finder.findRequiredViewAsType(source, R.id.order_complete_time_tv, "field 'orderCompleteTimeTv'", TextView.class);
		target.nocountTimeLayout = finder.findRequiredViewAsType(source, R.id.order_nocount_time_layout, "field 'nocountTimeLayout'", LinearLayout.class);
		target.toStoreSuccedIc = finder.findRequiredViewAsType(source, R.id.tostore_order_succed_ic, "field 'toStoreSuccedIc'", ImageView.class);
		target.toStoreViewLine1 = finder.findRequiredView(source, R.id.tostore_view_line_1, "field 'toStoreViewLine1'");
		target.toStoreReceiverIc = finder.findRequiredViewAsType(source, R.id.tostore_order_receiver_ic, "field 'toStoreReceiverIc'", ImageView.class);
		target.toStoreViewLine2 = finder.findRequiredView(source, R.id.tostore_view_line_2, "field 'toStoreViewLine2'");
		target.toStoreCompleteIc = finder.findRequiredViewAsType(source, R.id.tostore_order_complete_ic, "field 'toStoreCompleteIc'", ImageView.class);
		target.toStoreSuccedTv = finder.findRequiredViewAsType(source, R.id.tostore_order_succed_ic_tv, "field 'toStoreSuccedTv'", TextView.class);
		target.toStoreReceiverTv = finder.findRequiredViewAsType(source, R.id.tostore_order_receiver_ic_tv, "field 'toStoreReceiverTv'", TextView.class);
		target.toStoreCompleteTv = finder.findRequiredViewAsType(source, R.id.tostore_order_complete_ic_tv, "field 'toStoreCompleteTv'", TextView.class);
		target.toStoreSuccedTime = finder.findRequiredViewAsType(source, R.id.tostore_order_succed_time_tv, "field 'toStoreSuccedTime'", TextView.class);
		target.toStoreReceiverTime = finder.findRequiredViewAsType(source, R.id.tostore_order_receiver_time_tv, "field 'toStoreReceiverTime'", TextView.class);
		target.toStoreCompleteTime = finder.findRequiredViewAsType(source, R.id.tostore_order_complete_time_tv, "field 'toStoreCompleteTime'", TextView.class);
		target.toStoreScheduleLayout = finder.findRequiredViewAsType(source, R.id.tostore_schedule_layout, "field 'toStoreScheduleLayout'", LinearLayout.class);
		target.orderStatusHeaderMain = finder.findRequiredViewAsType(source, R.id.order_status_header_main, "field 'orderStatusHeaderMain'", FrameLayout.class);
		target.alreadySendTv = finder.findRequiredViewAsType(source, R.id.order_already_send_tv, "field 'alreadySendTv'", TextView.class);
		target.takeawayOrderSenderNickname = finder.findRequiredViewAsType(source, R.id.takeaway_order_sender_nickname, "field 'takeawayOrderSenderNickname'", TextView.class);
		target.takeawayOrderSenderPhone = finder.findRequiredViewAsType(source, R.id.takeaway_order_sender_phone, "field 'takeawayOrderSenderPhone'", TextView.class);
		view = finder.findRequiredView(source, R.id.takeaway_sender_location, "field 'takeawaySenderLocation' and method 'showSenderLocationOnMap'");
		target.takeawaySenderLocation = finder.castView(view, R.id.takeaway_sender_location, "field 'takeawaySenderLocation'", TextView.class);
		senderLocationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showSenderLocationOnMap();
			}
		});
		target.takeawaySenderLocationLineview = finder.findRequiredView(source, R.id.takeaway_sender_location_lineview, "field 'takeawaySenderLocationLineview'");
		target.takeawayOrderSenderMain = finder.findRequiredViewAsType(source, R.id.takeaway_order_sender_main, "field 'takeawayOrderSenderMain'", LinearLayout.class);
		// CircleImageView is the app's own widget class, so the type check passes only for that
		// class or a subclass.
		target.takeawaySotreIcon = finder.findRequiredViewAsType(source, R.id.takeaway_sotre_icon, "field 'takeawaySotreIcon'", CircleImageView.class);
		view = finder.findRequiredView(source, R.id.takeaway_store_call_iv, "field 'takeawayStoreCallIv' and method 'callToMerchant'");
		target.takeawayStoreCallIv = finder.castView(view, R.id.takeaway_store_call_iv, "field 'takeawayStoreCallIv'", ImageView.class);
		storeCallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.callToMerchant();
			}
		});
		view = finder.findRequiredView(source, R.id.takeaway_store_message_iv, "field 'takeawayStoreMessageIv' and method 'chatToCustomerService'");
		target.takeawayStoreMessageIv = finder.castView(view, R.id.takeaway_store_message_iv, "field 'takeawayStoreMessageIv'", ImageView.class);
		storeMessageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.chatToCustomerService();
			}
		});
		target.takeawayStoreNameIv = finder.findRequiredViewAsType(source, R.id.takeaway_store_name_tv, "field 'takeawayStoreNameIv'", TextView.class);
		// The order QR text view forwards to qrOnclick. Like the other handlers in this class,
		// that method takes no arguments, so the clicked view is not passed on.
		view = finder.findRequiredView(source, R.id.order_qr_tv, "field 'orderQrTv' and method 'qrOnclick'");
		target.orderQrTv = finder.castView(view, R.id.order_qr_tv, "field 'orderQrTv'", TextView.class);
		orderQrView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.qrOnclick();
			}
		});
		target.verifyCodeTv = finder.findRequiredViewAsType(source, R.id.order_verification_code_tv, "field 'verifyCodeTv'", TextView.class);
		target.tosotreInfoLayout = finder.findRequiredViewAsType(source, R.id.tostore_info_layout, "field 'tosotreInfoLayout'", LinearLayout.class);
		target.tostoreTimeTv = finder.findRequiredViewAsType(source, R.id.tostore_order_time_tv, "field 'tostoreTimeTv'", TextView.class);
		target.tostorePhoneTv = finder.findRequiredViewAsType(source, R.id.takeaway_tostore_phone_tv, "field 'tostorePhoneTv'", TextView.class);
		target.tosotreTimeLayout = finder.findRequiredViewAsType(source, R.id.tostore_time_layout, "field 'tosotreTimeLayout'", LinearLayout.class);
		// IListView is an app-defined widget, and the cast here succeeds only if the view with
		// this id is an IListView instance.
		target.orderNumberLv = finder.findRequiredViewAsType(source, R.id.order_numbers_lv, "field 'orderNumberLv'", IListView.class);
		target.tvPostageMoney = finder.findRequiredViewAsType(source, R.id.tv_postage_money, "field 'tvPostageMoney'", TextView.class);
		target.deliveryFeeLayout = finder.findRequiredViewAsType(source, R.id.delivery_fee_layout, "field 'deliveryFeeLayout'", RelativeLayout.class);
		// Despite the Tv suffix, this field is cast to LinearLayout, so the layout element with
		// this id must be a LinearLayout or a subclass for the cast to pass.
		view = finder.findRequiredView(source, R.id.takeaway_location_on_map, "field 'toStoreLocationTv' and method 'toStoreLocationOnClick'");
		target.toStoreLocationTv = finder.castView(view, R.id.takeaway_location_on_map, "field 'toStoreLocationTv'", LinearLayout.class);
		toStoreLocationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.toStoreLocationOnClick();
			}
		});
		target.takeawayOpenTimeTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_open_time_tv, "field 'takeawayOpenTimeTv'", TextView.class);
		target.toStoreAddressTv = finder.findRequiredViewAsType(source, R.id.takeaway_tostore_address_tv, "field 'toStoreAddressTv'", TextView.class);
		target.runerrandsNumLayout = finder.findRequiredViewAsType(source, R.id.runerrands_num_info_layout, "field 'runerrandsNumLayout'", LinearLayout.class);
		target.pickupNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_runerrands_num_tv, "field 'pickupNumTv'", TextView.class);
		target.acceptNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_runerrands_accept_code, "field 'acceptNumTv'", TextView.class);
		target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.item_flag_info_lv, "field 'flagInfoLv'", IListView.class);
		target.costMoneyTv = finder.findRequiredViewAsType(source, R.id.order_details_cosetmoney_tv, "field 'costMoneyTv'", TextView.class);
		target.acountPayMoneyTv = finder.findRequiredViewAsType(source, R.id.order_details_should_reach_tv, "field 'acountPayMoneyTv'", TextView.class);
		target.reachMoneyTv = finder.findRequiredViewAsType(source, R.id.order_payment_money_tv, "field 'reachMoneyTv'", TextView.class);
		target.actualMoneyTv = finder.findRequiredViewAsType(source, R.id.order_actual_money_tv, "field 'actualMoneyTv'", TextView.class);
		target.actualPayMoneyTv = finder.findRequiredViewAsType(source, R.id.order_payment_actual_money_tv, "field 'actualPayMoneyTv'", TextView.class);
		target.balanceMoneyUseLayout = finder.findRequiredViewAsType(source, R.id.balance_money_info_layout, "field 'balanceMoneyUseLayout'", RelativeLayout.class);
		target.balanceMoneyNameTv = finder.findRequiredViewAsType(source, R.id.balance_money_name_tv, "field 'balanceMoneyNameTv'", TextView.class);
		target.balanceMoneyPayTv = finder.findRequiredViewAsType(source, R.id.balance_money_payment_money_tv, "field 'balanceMoneyPayTv'", TextView.class);
		target.toSendTimeTv = finder.findRequiredViewAsType(source, 2131694214, "field 'toSendTimeTv'", TextView.class);
		target.toSendAddressTv = finder.findRequiredViewAsType(source, R.id.order_send_address_tv, "field 'toSendAddressTv'", TextView.class);
		target.toSendRemarksTv = finder.findRequiredViewAsType(source, R.id.takeaway_message_tv, "field 'toSendRemarksTv'", TextView.class);
		target.toSendAddressInfoLayout = finder.findRequiredViewAsType(source, R.id.send_address_layout, "field 'toSendAddressInfoLayout'", LinearLayout.class);
		target.remarksLayout = finder.findRequiredViewAsType(source, R.id.order_remarks_info_layout, "field 'remarksLayout'", LinearLayout.class);
		// onCopyClick is attached to the same view object that fills copyTv, so the field and the
		// listener refer to one view.
		view = finder.findRequiredView(source, R.id.order_copy_order_tv, "field 'copyTv' and method 'onCopyClick'");
		target.copyTv = finder.castView(view, R.id.order_copy_order_tv, "field 'copyTv'", TextView.class);
		copyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCopyClick();
			}
		});
		target.putOrderNumTv = finder.findRequiredViewAsType(source, R.id.order_code_tv, "field 'putOrderNumTv'", TextView.class);
		target.putOrderTimeTv = finder.findRequiredViewAsType(source, R.id.order_time_tv, "field 'putOrderTimeTv'", TextView.class);
		target.putPaywayTv = finder.findRequiredViewAsType(source, R.id.order_payway_tv, "field 'putPaywayTv'", TextView.class);
		target.invoiceTv = finder.findRequiredViewAsType(source, R.id.order_is_invoice_tv, "field 'invoiceTv'", TextView.class);
		target.dutyParagraphTv = finder.findRequiredViewAsType(source, R.id.order_invoice_duty_paragraph_tv, "field 'dutyParagraphTv'", TextView.class);
		target.invoiceHeadLayout = finder.findRequiredViewAsType(source, R.id.order_invoice_info_layout, "field 'invoiceHeadLayout'", LinearLayout.class);
		target.dutyParagraphLayout = finder.findRequiredViewAsType(source, R.id.order_duty_paragraph_layout, "field 'dutyParagraphLayout'", LinearLayout.class);
		// Only a handler is bound here: the description names no field and nothing is assigned on
		// the target, so storeMainView is the sole reference this class keeps.
		view = finder.findRequiredView(source, R.id.takeaway_store_main, "method 'takeawayStoreClick'");
		storeMainView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.takeawayStoreClick();
			}
		});
		// The sender call icon is handled the same way as the store main view, with each tap
		// forwarded to callToSender and no target field set.
		view = finder.findRequiredView(source, R.id.takeaway_order_sender_call_iv, "method 'callToSender'");
		senderCallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.callToSender();
			}
		});
	}

	/**
	 * Undoes the constructor in three steps: it nulls each view field on the target, detaches the
	 * nine click listeners held here, then clears target. It expects an instance whose constructor
	 * completed, because each stored listener view is used directly.
	 */
	@Override
	public void unbind() {
		T target = this.target;
		// A second call finds target already null, since the last line below clears it, and throws
		// here. So the lifecycle is bind, unbind once, then discard.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing the target's fields means the activity no longer references the view tree, even
		// if the activity object itself lives on.
		target.submitBtnTv = null;
		target.bottomBarLayout = null;
		target.orderDetailScrollView = null;
		target.countDownNameTv = null;
		target.countDownTimeTv = null;
		target.countDownTitleTv = null;
		target.countTimeLayout = null;
		target.orderSuccedIcIv = null;
		target.viewLine1 = null;
		target.orderReceiverIcIv = null;
		target.viewLine2 = null;
		target.orderSuccedInIcIv = null;
		target.viewLine3 = null;
		target.orderCompleteIcIv = null;
		target.planIconLayout = null;
		target.orderSuccedIcTv = null;
		target.orderReceiverIcTv = null;
		target.orderSuccedInIcTv = null;
		target.orderCompleteIcTv = null;
		target.orderSuccedTimeTv = null;
		target.orderReceiverTimeTv = null;
		target.orderSuccedInTimeTv = null;
		target.orderCompleteTimeTv = null;
		target.nocountTimeLayout = null;
		target.toStoreSuccedIc = null;
		target.toStoreViewLine1 = null;
		target.toStoreReceiverIc = null;
		target.toStoreViewLine2 = null;
		target.toStoreCompleteIc = null;
		target.toStoreSuccedTv = null;
		target.toStoreReceiverTv = null;
		target.toStoreCompleteTv = null;
		target.toStoreSuccedTime = null;
		target.toStoreReceiverTime = null;
		target.toStoreCompleteTime = null;
		target.toStoreScheduleLayout = null;
		target.orderStatusHeaderMain = null;
		target.alreadySendTv = null;
		target.takeawayOrderSenderNickname = null;
		target.takeawayOrderSenderPhone = null;
		target.takeawaySenderLocation = null;
		target.takeawaySenderLocationLineview = null;
		target.takeawayOrderSenderMain = null;
		target.takeawaySotreIcon = null;
		target.takeawayStoreCallIv = null;
		target.takeawayStoreMessageIv = null;
		target.takeawayStoreNameIv = null;
		target.orderQrTv = null;
		target.verifyCodeTv = null;
		target.tosotreInfoLayout = null;
		target.tostoreTimeTv = null;
		target.tostorePhoneTv = null;
		target.tosotreTimeLayout = null;
		target.orderNumberLv = null;
		target.tvPostageMoney = null;
		target.deliveryFeeLayout = null;
		target.toStoreLocationTv = null;
		target.takeawayOpenTimeTv = null;
		target.toStoreAddressTv = null;
		target.runerrandsNumLayout = null;
		target.pickupNumTv = null;
		target.acceptNumTv = null;
		target.flagInfoLv = null;
		target.costMoneyTv = null;
		target.acountPayMoneyTv = null;
		target.reachMoneyTv = null;
		target.actualMoneyTv = null;
		target.actualPayMoneyTv = null;
		target.balanceMoneyUseLayout = null;
		target.balanceMoneyNameTv = null;
		target.balanceMoneyPayTv = null;
		target.toSendTimeTv = null;
		target.toSendAddressTv = null;
		target.toSendRemarksTv = null;
		target.toSendAddressInfoLayout = null;
		target.remarksLayout = null;
		target.copyTv = null;
		target.putOrderNumTv = null;
		target.putOrderTimeTv = null;
		target.putPaywayTv = null;
		target.invoiceTv = null;
		target.dutyParagraphTv = null;
		target.invoiceHeadLayout = null;
		target.dutyParagraphLayout = null;

		// Passing null removes the DebouncingOnClickListener, whose anonymous class captured the
		// final target parameter. Without this step the views would keep the activity reachable.
		submitView.setOnClickListener(null);
		submitView = null;
		senderLocationView.setOnClickListener(null);
		senderLocationView = null;
		storeCallView.setOnClickListener(null);
		storeCallView = null;
		storeMessageView.setOnClickListener(null);
		storeMessageView = null;
		orderQrView.setOnClickListener(null);
		orderQrView = null;
		toStoreLocationView.setOnClickListener(null);
		toStoreLocationView = null;
		copyView.setOnClickListener(null);
		copyView = null;
		storeMainView.setOnClickListener(null);
		storeMainView = null;
		senderCallView.setOnClickListener(null);
		senderCallView = null;

		// Cleared last, after every step above has used the local copy, so the guard at the top
		// fires on any later call.
		this.target = null;
	}
}
