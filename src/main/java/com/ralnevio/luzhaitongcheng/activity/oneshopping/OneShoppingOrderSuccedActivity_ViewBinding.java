/*
 * Wires OneShoppingOrderSuccedActivity's views: the constructor looks up each required view in
 * source, stores it in the activity's field and sends clicks on view_log_tv and panic_in_tv to
 * widgetClick. The two clickable views are also kept here so unbind can remove their listeners.
 * unbind nulls every field and may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class OneShoppingOrderSuccedActivity_ViewBinding<T extends OneShoppingOrderSuccedActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener after the target's field has been cleared.
   */
  private View viewLogView;

  private View panicInView;

  public OneShoppingOrderSuccedActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.view_log_tv, "field 'mViewlogTv' and method 'widgetClick'");
    target.mViewlogTv = finder.castView(view, R.id.view_log_tv, "field 'mViewlogTv'", TextView.class);
    viewLogView = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely on the previous one,
    // then forwards to widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.panic_in_tv, "field 'panicInTv' and method 'widgetClick'");
    target.panicInTv = finder.castView(view, R.id.panic_in_tv, "field 'panicInTv'", TextView.class);
    panicInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.showAttendList = finder.findRequiredViewAsType(source, R.id.show_attend_list, "field 'showAttendList'", ListView.class);
    target.pay_succed_item1 = finder.findRequiredViewAsType(source, R.id.pay_succed_item1, "field 'pay_succed_item1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewlogTv = null;
    target.panicInTv = null;
    target.showAttendList = null;
    target.pay_succed_item1 = null;

    viewLogView.setOnClickListener(null);
    viewLogView = null;
    panicInView.setOnClickListener(null);
    panicInView = null;

    this.target = null;
  }
}
