/*
 * Connects the view fields of OrderListDetailsSharefreeFragment to its layout. The constructor
 * looks up each id in source through the Finder, casts it to the field's type, stores it on the
 * target and routes clicks on submit_tv to toPay. unbind reverses all of this by nulling every
 * field and detaching the click listener, and may run only once; the fragment calls it from
 * onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class OrderListDetailsSharefreeFragment_ViewBinding<T extends OrderListDetailsSharefreeFragment>
    implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The submit view is kept separately so unbind can remove its click listener after the field
   * itself has been cleared.
   */
  private View submitTvView;

  public OrderListDetailsSharefreeFragment_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    // Each lookup is required: an id absent from the layout or a view of another type fails here
    // with the quoted field name in the message, instead of leaving a null field.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    target.mHeadBgVs = finder.findRequiredView(source, R.id.head_bg_vs, "field 'mHeadBgVs'");
    target.mMessageTitleTv = finder.findRequiredViewAsType(source, R.id.message_title_tv, "field 'mMessageTitleTv'", TextView.class);
    target.mMessageFlagIv = finder.findRequiredViewAsType(source, R.id.message_flag_iv, "field 'mMessageFlagIv'", ImageView.class);
    target.mStoreName = finder.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", TextView.class);
    target.mBuyShopLv = finder.findRequiredViewAsType(source, R.id.buy_shop_lv, "field 'mBuyShopLv'", IListView.class);
    target.mPhotoIv = finder.findRequiredViewAsType(source, R.id.photo_iv, "field 'mPhotoIv'", CircleImageView.class);
    target.mOrderSenderNickname = finder.findRequiredViewAsType(source, R.id.order_sender_nickname, "field 'mOrderSenderNickname'", TextView.class);
    target.mOrderSenderPhone = finder.findRequiredViewAsType(source, R.id.order_sender_phone, "field 'mOrderSenderPhone'", TextView.class);
    target.mCallLocationIv = finder.findRequiredViewAsType(source, R.id.call_location_iv, "field 'mCallLocationIv'", ImageView.class);
    target.mCallPhoneIv = finder.findRequiredViewAsType(source, R.id.call_phone_iv, "field 'mCallPhoneIv'", ImageView.class);
    target.mLayout = finder.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mAddOrderTimeTv = finder.findRequiredViewAsType(source, R.id.add_order_time_tv, "field 'mAddOrderTimeTv'", TextView.class);
    target.mDeliveryTv = finder.findRequiredViewAsType(source, R.id.delivery_tv, "field 'mDeliveryTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mTimeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mCompleteOrderTimeTv = finder.findRequiredViewAsType(source, R.id.complete_order_time_tv, "field 'mCompleteOrderTimeTv'", TextView.class);
    target.mOrderNumberTv = finder.findRequiredViewAsType(source, R.id.order_number_tv, "field 'mOrderNumberTv'", TextView.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // submit_tv is found once and then cast, because the same view serves both the mSubmitTv field
    // and the toPay click.
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'toPay'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    // The debouncing listener drops repeated clicks that arrive too quickly, so one tap starts at
    // most one toPay call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mHeadBgVs = null;
    target.mMessageTitleTv = null;
    target.mMessageFlagIv = null;
    target.mStoreName = null;
    target.mBuyShopLv = null;
    target.mPhotoIv = null;
    target.mOrderSenderNickname = null;
    target.mOrderSenderPhone = null;
    target.mCallLocationIv = null;
    target.mCallPhoneIv = null;
    target.mLayout = null;
    target.mAddOrderTimeTv = null;
    target.mDeliveryTv = null;
    target.mAddressTv = null;
    target.mTimeTv = null;
    target.mPhoneTv = null;
    target.mCompleteOrderTimeTv = null;
    target.mOrderNumberTv = null;
    target.mBottomLayout = null;
    target.mSubmitTv = null;

    // The listener is removed so the view no longer holds a reference back to the fragment.
    submitTvView.setOnClickListener(null);
    submitTvView = null;

    this.target = null;
  }
}
