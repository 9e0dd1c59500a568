/*
 * Connects MyMoneyActivity's fields to views in its layout and routes the clicks of four layouts
 * to the activity's onClick. The constructor resolves every id through the Finder, which fails for
 * any required view that is absent. It then assigns the typed views to the activity and keeps the
 * four clickable views in private fields. unbind reverses this: it nulls the activity fields,
 * removes the click listeners and clears the target, so it may be called only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.RoundProgressBar;

public class MyMoneyActivity_ViewBinding<T extends MyMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four holds a view that got a click listener, so unbind can detach it even after
   * the activity's field is nulled.
   */
  private View lookRedmoenyLayoutView;

  private View lookRechargeLayoutView;

  private View lookConsumptionLayoutView;

  private View exchangeLayoutView;

  public MyMoneyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The red-packet, recharge, consumption and exchange layouts are fetched untyped first because
    // the same view also receives a listener; castView then checks that it is a RelativeLayout.
    view = finder.findRequiredView(source, R.id.my_look_redmoney_layout, "field 'lookRedmoenyLayout' and method 'onClick'");
    target.lookRedmoenyLayout = finder.castView(view, R.id.my_look_redmoney_layout, "field 'lookRedmoenyLayout'", RelativeLayout.class);
    lookRedmoenyLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards to
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_look_recharge_layout, "field 'lookRechargeLayout' and method 'onClick'");
    target.lookRechargeLayout = finder.castView(view, R.id.my_look_recharge_layout, "field 'lookRechargeLayout'", RelativeLayout.class);
    lookRechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_look_consumption_layout, "field 'lookConsumptionLayout' and method 'onClick'");
    target.lookConsumptionLayout = finder.castView(view, R.id.my_look_consumption_layout, "field 'lookConsumptionLayout'", RelativeLayout.class);
    lookConsumptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Display-only views need no listener, so findRequiredViewAsType looks them up and checks
    // their class in one step.
    target.myMoneyTv = finder.findRequiredViewAsType(source, R.id.me_money_tv, "field 'myMoneyTv'", TextView.class);
    target.myRechargeTv = finder.findRequiredViewAsType(source, R.id.my_recharge_content, "field 'myRechargeTv'", TextView.class);
    target.myConsumptionTv = finder.findRequiredViewAsType(source, R.id.my_consumption_content, "field 'myConsumptionTv'", TextView.class);
    target.countMoneyTv = finder.findRequiredViewAsType(source, R.id.count_money_tv, "field 'countMoneyTv'", TextView.class);
    target.redpacketRecordTv = finder.findRequiredViewAsType(source, R.id.redpacket_record_tv, "field 'redpacketRecordTv'", TextView.class);
    target.rechargeRecordLookTv = finder.findRequiredViewAsType(source, R.id.recharge_record_look_tv, "field 'rechargeRecordLookTv'", TextView.class);
    target.consumptionRecordLook = finder.findRequiredViewAsType(source, R.id.consumption_record_look, "field 'consumptionRecordLook'", TextView.class);
    view = finder.findRequiredView(source, R.id.exchange_gold_to_money_layout, "field 'exchangeLayout' and method 'onClick'");
    target.exchangeLayout = finder.castView(view, R.id.exchange_gold_to_money_layout, "field 'exchangeLayout'", RelativeLayout.class);
    exchangeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.exchangeTitleLableTv = finder.findRequiredViewAsType(source, R.id.exchange_gold_title_lable, "field 'exchangeTitleLableTv'", TextView.class);
    // This is the progress bar that the activity's handler and worker thread animate.
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again throws rather than clearing a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lookRedmoenyLayout = null;
    target.lookRechargeLayout = null;
    target.lookConsumptionLayout = null;
    target.myMoneyTv = null;
    target.myRechargeTv = null;
    target.myConsumptionTv = null;
    target.countMoneyTv = null;
    target.redpacketRecordTv = null;
    target.rechargeRecordLookTv = null;
    target.consumptionRecordLook = null;
    target.exchangeLayout = null;
    target.exchangeTitleLableTv = null;
    // After this the activity's handler sees a null progress bar and skips its update.
    target.roundProgressBar = null;

    // Listeners are removed from the saved views so the views no longer reach the activity through
    // the anonymous listeners.
    lookRedmoenyLayoutView.setOnClickListener(null);
    lookRedmoenyLayoutView = null;
    lookRechargeLayoutView.setOnClickListener(null);
    lookRechargeLayoutView = null;
    lookConsumptionLayoutView.setOnClickListener(null);
    lookConsumptionLayoutView = null;
    exchangeLayoutView.setOnClickListener(null);
    exchangeLayoutView = null;

    this.target = null;
  }
}
