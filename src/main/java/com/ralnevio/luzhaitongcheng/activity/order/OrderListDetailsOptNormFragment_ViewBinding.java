/*
 * Connects the order-details views of OrderListDetailsOptNormFragment to its fields and routes
 * three clickable views to fragment methods, then clears them again on unbind. Unlike the Gpin
 * binding, products are shown through the mBuyShopLv list instead of single-item views. It binds
 * no sender views and has no customer-service or merchant-call handlers. The constructor must run
 * before unbind, and unbind may run only once because it ends by clearing target.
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

public class OrderListDetailsOptNormFragment_ViewBinding<T extends OrderListDetailsOptNormFragment>
  implements Unbinder
{
  /**
   * Only views with click listeners are stored here, because unbind needs them to detach those
   * listeners.
   */
  private View changePaywayView;
  /**
   * Set in the constructor and nulled at the end of unbind. A null value marks a binding that has
   * already been cleared.
   */
  protected T target;
  private View logisticsLayoutView;
  private View submitTvView;

  /**
   * Any id missing from source, or any view of the wrong class, raises IllegalStateException with
   * the quoted description. A layout without one of these views therefore fails during binding.
   * target is final so the anonymous click listeners can capture it.
   */
  public OrderListDetailsOptNormFragment_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, 2131692463, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    // These two are looked up without a type, so any View class is accepted.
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
    // mBuyShopLv and mFlagLv are both IListView. A layout that uses another list class here fails
    // the cast at bind time.
    target.mBuyShopLv = finder.findRequiredViewAsType(source, 2131692922, "field 'mBuyShopLv'", IListView.class);
    target.mFlagLv = finder.findRequiredViewAsType(source, 2131689779, "field 'mFlagLv'", IListView.class);
    // Looked up once as a plain View and then cast for the field, so the same instance serves as
    // both the field and the click source.
    View view = finder.findRequiredView(source, 2131692494, "field 'mLogisticsLayout' and method 'toLogisticsInfo'");
    target.mLogisticsLayout = finder.castView(view, 2131692494, "field 'mLogisticsLayout'", LinearLayout.class);
    this.logisticsLayoutView = view;
    // The debounce flag is shared by every DebouncingOnClickListener. After one click, all such
    // handlers ignore input until the main thread re-enables it, so a double tap runs
    // toLogisticsInfo once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.toLogisticsInfo();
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
    target.mQrOrderTv = finder.findRequiredViewAsType(source, 2131692503, "field 'mQrOrderTv'", TextView.class);
    target.verifyCodeTv = finder.findRequiredViewAsType(source, 2131692504, "field 'verifyCodeTv'", TextView.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, 2131689715, "field 'mBottomLayout'", LinearLayout.class);
    // Reassigning view is only possible because the previous clickable view was already stored in
    // logisticsLayoutView.
    view = finder.findRequiredView(source, 2131689725, "field 'mSubmitTv' and method 'toPay'");
    target.mSubmitTv = finder.castView(view, 2131689725, "field 'mSubmitTv'", TextView.class);
    this.submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.toPay();
      }
    });
    // The pay-way row is both a field and the trigger for onChangePayway. This is the last
    // clickable view, so changePaywayView holds the final value of view.
    view = finder.findRequiredView(source, 2131692519, "field 'orderDetailsChangePaywayLayout' and method 'onChangePayway'");
    target.orderDetailsChangePaywayLayout = finder.castView(view, 2131692519, "field 'orderDetailsChangePaywayLayout'", RelativeLayout.class);
    this.changePaywayView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onChangePayway();
      }
    });
    target.orderDetailsPaywayTv = finder.findRequiredViewAsType(source, 2131692520, "field 'orderDetailsPaywayTv'", TextView.class);
    target.changePaywayTv = finder.findRequiredViewAsType(source, 2131692521, "field 'changePaywayTv'", TextView.class);
  }

  /**
   * Fields are nulled first, then each stored view's listener is removed so that the view stops
   * holding the listener that captured target. target is dropped last, so a repeated call is
   * caught by the check above.
   */
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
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
    // The listener must be detached before the field is nulled, or the view could no longer be
    // reached from here.
    this.logisticsLayoutView.setOnClickListener(null);
    this.logisticsLayoutView = null;
    this.submitTvView.setOnClickListener(null);
    this.submitTvView = null;
    this.changePaywayView.setOnClickListener(null);
    this.changePaywayView = null;
    this.target = null;
  }
}
