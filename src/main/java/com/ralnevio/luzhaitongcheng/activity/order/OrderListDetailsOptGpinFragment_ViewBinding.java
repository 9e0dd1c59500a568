/*
 * Connects the views of the fragment's layout to its fields, routes five clickable views to
 * fragment methods, and undoes all of this on unbind. The constructor finds each view in source
 * through the Finder by resource id and assigns it to a target field. For clickable views it also
 * installs a debouncing listener that calls back into target. The binding keeps target and the
 * clickable views in its own fields so that unbind can null every field it set, detach each
 * listener and finally drop target. Unbind may therefore run only once per binding.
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
 * The fragment fields and handler methods are written directly from this class in the same
 * package, so they cannot be private. T lets a subclass of the fragment reuse this binding.
 */
public class OrderListDetailsOptGpinFragment_ViewBinding<T extends OrderListDetailsOptGpinFragment>
  implements Unbinder
{
  /**
   * Clickable views are kept here because unbind must clear their listeners. chatServiceView and
   * callMerchantView have no target field at all, so these fields are the binding's only reference
   * to them.
   */
  private View callMerchantView;
  private View changePaywayView;
  /**
   * Non-null from construction until unbind. Unbind treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;
  private View chatServiceView;
  private View logisticsLayoutView;
  private View submitTvView;

  /**
   * Each findRequired call throws IllegalStateException naming the quoted field or method when the
   * id is absent from source. The AsType and castView forms also throw when the view is not the
   * requested class. A layout missing any of these ids therefore fails here at bind time, not
   * later as a null field. target is final because the anonymous listeners capture it.
   */
  public OrderListDetailsOptGpinFragment_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, 2131692463, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    // mCountTimeVs and mHeadBgVs are bound as plain View, so no class check is made for them.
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
    target.headIv = finder.findRequiredViewAsType(source, 2131692447, "field 'headIv'", ImageView.class);
    target.buyNumber = finder.findRequiredViewAsType(source, 2131692448, "field 'buyNumber'", TextView.class);
    target.shopTitle = finder.findRequiredViewAsType(source, 2131692449, "field 'shopTitle'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, 2131690937, "field 'priceTv'", TextView.class);
    target.discussIv = finder.findRequiredViewAsType(source, 2131692944, "field 'discussIv'", ImageView.class);
    target.mLayout = finder.findRequiredViewAsType(source, 2131692996, "field 'mLayout'", LinearLayout.class);
    target.mFlagLv = finder.findRequiredViewAsType(source, 2131689779, "field 'mFlagLv'", IListView.class);
    // A view that is both a field and a click target is looked up once without a type and then
    // cast for the field. The description names both roles, so a missing-view error also mentions
    // the handler method.
    View view = finder.findRequiredView(source, 2131692494, "field 'mLogisticsLayout' and method 'toLogisticsInfo'");
    target.mLogisticsLayout = finder.castView(view, 2131692494, "field 'mLogisticsLayout'", LinearLayout.class);
    this.logisticsLayoutView = view;
    // DebouncingOnClickListener uses a flag shared by all such listeners and re-enables it on the
    // next main-thread pass. A quick double tap therefore calls toLogisticsInfo only once and also
    // blocks the other handlers for that moment.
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
    target.senderMainView = finder.findRequiredViewAsType(source, 2131693002, "field 'senderMainView'", LinearLayout.class);
    target.senderNickNameTv = finder.findRequiredViewAsType(source, 2131693003, "field 'senderNickNameTv'", TextView.class);
    target.senderPhoneTv = finder.findRequiredViewAsType(source, 2131693004, "field 'senderPhoneTv'", TextView.class);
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
    // The local variable view is reused for each clickable lookup, so each view is saved into its
    // own field before the variable is overwritten. Otherwise unbind could not reach the earlier
    // views.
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
    // Tapping the pay-way row calls onChangePayway. The row is also kept as
    // orderDetailsChangePaywayLayout, so the fragment can show or hide it.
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
    // The customer-service and merchant-call views are bound only for their clicks. No target
    // field is set for them, so the description names just the method.
    view = finder.findRequiredView(source, 2131693005, "method 'chatToCustomerService'");
    this.chatServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.chatToCustomerService();
      }
    });
    view = finder.findRequiredView(source, 2131693006, "method 'callToMerchant'");
    this.callMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.callToMerchant();
      }
    });
  }

  /**
   * Order matters. Target is read and checked first, then every target field is nulled. Next each
   * stored view's listener is removed, so the view no longer holds the listener that captures
   * target. this.target is cleared last, so a second call ends in the IllegalStateException.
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
    target.headIv = null;
    target.buyNumber = null;
    target.shopTitle = null;
    target.priceTv = null;
    target.discussIv = null;
    target.mLayout = null;
    target.mFlagLv = null;
    target.mLogisticsLayout = null;
    target.mLogisticsName = null;
    target.mLogisticsNumber = null;
    target.senderMainView = null;
    target.senderNickNameTv = null;
    target.senderPhoneTv = null;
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
    // The listener must be removed before the field is nulled, because after that this binding has
    // no way left to reach the view.
    this.logisticsLayoutView.setOnClickListener(null);
    this.logisticsLayoutView = null;
    this.submitTvView.setOnClickListener(null);
    this.submitTvView = null;
    this.changePaywayView.setOnClickListener(null);
    this.changePaywayView = null;
    this.chatServiceView.setOnClickListener(null);
    this.chatServiceView = null;
    this.callMerchantView.setOnClickListener(null);
    this.callMerchantView = null;
    this.target = null;
  }
}
