/*
 * Binds the normal order detail fragment's views from source: the pull-to-refresh scroll view,
 * countdown and header areas, money and shop lists, logistics, consignee, order number, invoice
 * and time rows, and the bottom bar. Four views get debounced click handlers, each calling its own
 * no-argument fragment method: logistics calls toLogisticsInfo, the QR text calls toOrderQRCode,
 * submit calls toPay and the payway layout calls onChangePayway. Those four views are also kept in
 * private fields, which unbind() uses to detach the listeners after nulling every fragment field.
 * target is cleared last, so a second unbind() throws.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * target holds the fragment between construction and unbind(); null means the binding has already
 * been released.
 */
public class OrderListDetailsNormFragment_ViewBinding<T extends OrderListDetailsNormFragment> implements Unbinder {
  protected T target;

  /**
   * The four view fields below exist only for unbind(). They hold the same objects as the
   * fragment's mLogisticsLayout, mQrOrderTv, mSubmitTv and orderDetailsChangePaywayLayout fields.
   */
  private View viewLogisticsLayout;

  private View viewQrOrderTv;

  private View viewSubmitTv;

  private View viewChangePaywayLayout;

  public OrderListDetailsNormFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if its id is missing from source or, for the typed lookups,
    // if the view has another class. So source must contain every id listed here before the
    // fragment can be bound.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, 2131692463, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    // mCountTimeVs and mHeadBgVs are fetched as plain View with no type check, so any view class
    // is accepted for them.
    target.mCountTimeVs = finder.findRequiredView(source, 2131692990, "field 'mCountTimeVs'");
    target.countDownTimeTv = finder.findRequiredViewAsType(source, 2131692992, "field 'countDownTimeTv'", TextView.class);
    target.overtimeTv = finder.findRequiredViewAsType(source, 2131692997, "field 'overtimeTv'", TextView.class);
    target.mHeadBgVs = finder.findRequiredView(source, 2131692993, "field 'mHeadBgVs'");
    target.mMessageTitleTv = finder.findRequiredViewAsType(source, 2131692468, "field 'mMessageTitleTv'", TextView.class);
    target.mMessageFlagIv = finder.findRequiredViewAsType(source, 2131692994, "field 'mMessageFlagIv'", ImageView.class);
    target.mStoreName = finder.findRequiredViewAsType(source, 2131692446, "field 'mStoreName'", TextView.class);
    target.mfreightMoney = finder.findRequiredViewAsType(source, 2131692926, "field 'mfreightMoney'", TextView.class);
    target.mCountMoney = finder.findRequiredViewAsType(source, 2131692925, "field 'mCountMoney'", TextView.class);
    target.mActualMoney = finder.findRequiredViewAsType(source, 2131692510, "field 'mActualMoney'", TextView.class);
    target.mReachMoneyTv = finder.findRequiredViewAsType(source, 2131689781, "field 'mReachMoneyTv'", TextView.class);
    // Both list fields require IListView; an element of any other class with these ids fails the
    // type check here.
    target.mBuyShopLv = finder.findRequiredViewAsType(source, 2131692922, "field 'mBuyShopLv'", IListView.class);
    target.mFlagLv = finder.findRequiredViewAsType(source, 2131689779, "field 'mFlagLv'", IListView.class);
    // Click-bound views are looked up untyped, cast, then stored, so the listener and unbind() use
    // one reference.
    view = finder.findRequiredView(source, 2131692494, "field 'mLogisticsLayout' and method 'toLogisticsInfo'");
    target.mLogisticsLayout = finder.castView(view, 2131692494, "field 'mLogisticsLayout'", LinearLayout.class);
    viewLogisticsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is dropped; each of the four
        // listeners maps to exactly one method.
        target.toLogisticsInfo(
        );
      }
    });
    target.mLogisticsName = finder.findRequiredViewAsType(source, 2131692495, "field 'mLogisticsName'", TextView.class);
    target.mLogisticsNumber = finder.findRequiredViewAsType(source, 2131692496, "field 'mLogisticsNumber'", TextView.class);
    target.mConsigneeName = finder.findRequiredViewAsType(source, 2131692481, "field 'mConsigneeName'", TextView.class);
    target.mPhoneTv = finder.findRequiredViewAsType(source, 2131690742, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, 2131690743, "field 'mAddressTv'", TextView.class);
    target.mOrderNumber = finder.findRequiredViewAsType(source, 2131692467, "field 'mOrderNumber'", TextView.class);
    target.mInvoiceTitle = finder.findRequiredViewAsType(source, 2131692514, "field 'mInvoiceTitle'", TextView.class);
    target.mInvoiceNumTitle = finder.findRequiredViewAsType(source, 2131692515, "field 'mInvoiceNumTitle'", TextView.class);
    target.mMessageTv = finder.findRequiredViewAsType(source, 2131693001, "field 'mMessageTv'", TextView.class);
    target.mEnterTimeTv = finder.findRequiredViewAsType(source, 2131692998, "field 'mEnterTimeTv'", TextView.class);
    target.addOrderTimeTv = finder.findRequiredViewAsType(source, 2131692999, "field 'addOrderTimeTv'", TextView.class);
    target.completeOrderTimeTv = finder.findRequiredViewAsType(source, 2131693000, "field 'completeOrderTimeTv'", TextView.class);
    view = finder.findRequiredView(source, 2131692503, "field 'mQrOrderTv' and method 'toOrderQRCode'");
    target.mQrOrderTv = finder.castView(view, 2131692503, "field 'mQrOrderTv'", TextView.class);
    viewQrOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrderQRCode(
        );
      }
    });
    target.verifyCodeTv = finder.findRequiredViewAsType(source, 2131692504, "field 'verifyCodeTv'", TextView.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, 2131689715, "field 'mBottomLayout'", LinearLayout.class);
    // Clicks here call toPay; rapid repeat clicks are debounced by the listener class, like the
    // other three handlers.
    view = finder.findRequiredView(source, 2131689725, "field 'mSubmitTv' and method 'toPay'");
    target.mSubmitTv = finder.castView(view, 2131689725, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay(
        );
      }
    });
    // Clicks on this layout call onChangePayway; the view is kept in viewChangePaywayLayout for
    // unbind().
    view = finder.findRequiredView(source, 2131692519, "field 'orderDetailsChangePaywayLayout' and method 'onChangePayway'");
    target.orderDetailsChangePaywayLayout = finder.castView(view, 2131692519, "field 'orderDetailsChangePaywayLayout'", RelativeLayout.class);
    viewChangePaywayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePayway(
        );
      }
    });
    target.orderDetailsPaywayTv = finder.findRequiredViewAsType(source, 2131692520, "field 'orderDetailsPaywayTv'", TextView.class);
    target.changePaywayTv = finder.findRequiredViewAsType(source, 2131692521, "field 'changePaywayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeat unbind(), since target is nulled only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mCountTimeVs = null;
    target.countDownTimeTv = null;
    target.overtimeTv = null;
    target.mHeadBgVs = null;
    target.mMessageTitleTv = null;
    target.mMessageFlagIv = null;
    target.mStoreName = null;
    target.mfreightMoney = null;
    target.mCountMoney = null;
    target.mActualMoney = null;
    target.mReachMoneyTv = null;
    target.mBuyShopLv = null;
    target.mFlagLv = null;
    target.mLogisticsLayout = null;
    target.mLogisticsName = null;
    target.mLogisticsNumber = null;
    target.mConsigneeName = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mOrderNumber = null;
    target.mInvoiceTitle = null;
    target.mInvoiceNumTitle = null;
    target.mMessageTv = null;
    target.mEnterTimeTv = null;
    target.addOrderTimeTv = null;
    target.completeOrderTimeTv = null;
    target.mQrOrderTv = null;
    target.verifyCodeTv = null;
    target.mBottomLayout = null;
    target.mSubmitTv = null;
    target.orderDetailsChangePaywayLayout = null;
    target.orderDetailsPaywayTv = null;
    target.changePaywayTv = null;

    // Listeners are detached through the private fields because the fragment's own fields were
    // nulled just above.
    viewLogisticsLayout.setOnClickListener(null);
    viewLogisticsLayout = null;
    viewQrOrderTv.setOnClickListener(null);
    viewQrOrderTv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewChangePaywayLayout.setOnClickListener(null);
    viewChangePaywayLayout = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
