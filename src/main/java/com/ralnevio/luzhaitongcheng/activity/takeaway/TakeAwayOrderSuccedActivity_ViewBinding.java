/*
 * Binds the views of the order-success screen. The constructor finds each required view in source
 * through the Finder, stores it in the activity's field, and routes clicks on lookOrderTv and
 * continueLookTv to widgetClick. unbind reverses all of this: it nulls the activity's fields,
 * detaches both click listeners and clears target. A second call to unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class TakeAwayOrderSuccedActivity_ViewBinding<T extends TakeAwayOrderSuccedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View lookOrderClickView;

  private View continueLookClickView;

  public TakeAwayOrderSuccedActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string goes into the exception that ButterKnife throws when the id is
    // missing from the layout, naming both the field and the method that need it.
    view = finder.findRequiredView(source, R.id.lookOrderTv, "field 'lookOrderTv' and method 'widgetClick'");
    target.lookOrderTv = finder.castView(view, R.id.lookOrderTv, "field 'lookOrderTv'", TextView.class);
    lookOrderClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not launch the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.continueLookTv, "field 'continueLookTv' and method 'widgetClick'");
    target.continueLookTv = finder.castView(view, R.id.continueLookTv, "field 'continueLookTv'", TextView.class);
    continueLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // findRequiredViewAsType performs the lookup and the cast in one call and throws if the view
    // is missing or of another type.
    target.actualPaymentTv = finder.findRequiredViewAsType(source, R.id.actualPaymentTv, "field 'actualPaymentTv'", TextView.class);
    target.orderTotalTv = finder.findRequiredViewAsType(source, R.id.orderTotalTv, "field 'orderTotalTv'", TextView.class);
    target.orderNumberLv = finder.findRequiredViewAsType(source, R.id.orderNumberLv, "field 'orderNumberLv'", IListView.class);
    target.flagInfoLv = finder.findRequiredViewAsType(source, R.id.flagInfoLv, "field 'flagInfoLv'", IListView.class);
    target.orderDetailsTv = finder.findRequiredViewAsType(source, R.id.orderDetailsTv, "field 'orderDetailsTv'", TextView.class);
    target.reachMoneyTv = finder.findRequiredViewAsType(source, R.id.reachMoneyTv, "field 'reachMoneyTv'", TextView.class);
    target.postageMoneyTv = finder.findRequiredViewAsType(source, R.id.postageMoneyTv, "field 'postageMoneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the activity calls it once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lookOrderTv = null;
    target.continueLookTv = null;
    target.actualPaymentTv = null;
    target.orderTotalTv = null;
    target.orderNumberLv = null;
    target.flagInfoLv = null;
    target.orderDetailsTv = null;
    target.reachMoneyTv = null;
    target.postageMoneyTv = null;

    // The listeners are detached as well as the fields, so the anonymous listeners stop holding
    // target.
    lookOrderClickView.setOnClickListener(null);
    lookOrderClickView = null;
    continueLookClickView.setOnClickListener(null);
    continueLookClickView = null;

    this.target = null;
  }
}
