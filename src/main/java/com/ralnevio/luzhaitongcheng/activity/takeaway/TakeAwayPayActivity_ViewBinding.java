/*
 * Binds the payment screen's views to TakeAwayPayActivity. The constructor looks up each required
 * view through the Finder and stores it in the activity's field. It sends clicks on
 * sureCommitPayTv to onPayClick and clicks on order_Click to onOrderClick, both through debounced
 * listeners. order_Click has no matching field, so only this binding holds a reference to it.
 * unbind nulls every field it set, removes both listeners and clears target, and throws if it is
 * called again.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.BalancCheckBox;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class TakeAwayPayActivity_ViewBinding<T extends TakeAwayPayActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * Holds the pay button only so that unbind can remove its listener.
   */
  private View sureCommitPayClickView;

  /**
   * The only reference to the order_Click view, which is bound to a method but not to a field.
   */
  private View orderClickView;

  public TakeAwayPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // sureCommitPayTv is both a field and a click source; its handler takes no View argument, so
    // the listener calls onPayClick() without passing v.
    view = finder.findRequiredView(source, R.id.sureCommitPayTv, "field 'sureCommitPayTv' and method 'onPayClick'");
    target.sureCommitPayTv = finder.castView(view, R.id.sureCommitPayTv, "field 'sureCommitPayTv'", TextView.class);
    sureCommitPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });
    // Each of these lookups throws if the id is absent from the inflated layout or the view is not
    // of the stated class.
    target.takeawaySotreIcon = finder.findRequiredViewAsType(source, R.id.takeaway_sotre_icon, "field 'takeawaySotreIcon'", CircleImageView.class);
    target.takeawayPayPriceLayout = finder.findRequiredViewAsType(source, R.id.takeaway_pay_price_layout, "field 'takeawayPayPriceLayout'", LinearLayout.class);
    target.takeawayPayPriceTv = finder.findRequiredViewAsType(source, R.id.takeaway_pay_price_tv, "field 'takeawayPayPriceTv'", TextView.class);
    target.balanceTitleTv = finder.findRequiredViewAsType(source, R.id.balanceTitleTv, "field 'balanceTitleTv'", TextView.class);
    target.takeawayDetailNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_detail_name_tv, "field 'takeawayDetailNameTv'", TextView.class);
    target.takeawayStoreNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_name_tv, "field 'takeawayStoreNameTv'", TextView.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.balanceTv, "field 'balanceTv'", TextView.class);
    target.balancePayCb = finder.findRequiredViewAsType(source, R.id.balancePayCb, "field 'balancePayCb'", BalancCheckBox.class);
    target.balanceLayout = finder.findRequiredViewAsType(source, R.id.balanceLayout, "field 'balanceLayout'", RelativeLayout.class);
    target.paywayLv = finder.findRequiredViewAsType(source, R.id.payway_Lv, "field 'paywayLv'", IListView.class);
    target.timeSe1Tv = finder.findRequiredViewAsType(source, R.id.timeSe1Tv, "field 'timeSe1Tv'", TextView.class);
    target.timeSe2Tv = finder.findRequiredViewAsType(source, R.id.timeSe2Tv, "field 'timeSe2Tv'", TextView.class);
    target.timeMin1Tv = finder.findRequiredViewAsType(source, R.id.timeMin1Tv, "field 'timeMin1Tv'", TextView.class);
    target.timeMin2Tv = finder.findRequiredViewAsType(source, R.id.timeMin2Tv, "field 'timeMin2Tv'", TextView.class);
    // Only a method binding exists for order_Click, so the view is looked up without a cast and is
    // never stored on target.
    view = finder.findRequiredView(source, R.id.order_Click, "method 'onOrderClick'");
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sureCommitPayTv = null;
    target.takeawaySotreIcon = null;
    target.takeawayPayPriceLayout = null;
    target.takeawayPayPriceTv = null;
    target.balanceTitleTv = null;
    target.takeawayDetailNameTv = null;
    target.takeawayStoreNameTv = null;
    target.balanceTv = null;
    target.balancePayCb = null;
    target.balanceLayout = null;
    target.paywayLv = null;
    target.timeSe1Tv = null;
    target.timeSe2Tv = null;
    target.timeMin1Tv = null;
    target.timeMin2Tv = null;

    // Removing the listeners stops the anonymous DebouncingOnClickListeners, which capture target,
    // from outliving the activity.
    sureCommitPayClickView.setOnClickListener(null);
    sureCommitPayClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;

    this.target = null;
  }
}
