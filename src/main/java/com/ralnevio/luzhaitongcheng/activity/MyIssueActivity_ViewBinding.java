/*
 * Wires two RelativeLayout rows of a MyIssueActivity. The constructor looks each one up by id in
 * the source, stores it in the activity's field and attaches a debouncing click listener that
 * forwards to widgetClick. The views are also kept here, so unbind can later detach the listeners,
 * clear the activity fields and drop the target; a second unbind call then throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class MyIssueActivity_ViewBinding<T extends MyIssueActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach the view to remove its listener.
   */
  private View myUsedItemView;

  private View myHouseItemView;

  public MyIssueActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.my_used_item, "field 'myUsedItem' and method 'widgetClick'");
    target.myUsedItem = finder.castView(view, R.id.my_used_item, "field 'myUsedItem'", RelativeLayout.class);
    myUsedItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_house_item, "field 'myHouseItem' and method 'widgetClick'");
    target.myHouseItem = finder.castView(view, R.id.my_house_item, "field 'myHouseItem'", RelativeLayout.class);
    myHouseItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myUsedItem = null;
    target.myHouseItem = null;

    myUsedItemView.setOnClickListener(null);
    myUsedItemView = null;
    myHouseItemView.setOnClickListener(null);
    myHouseItemView = null;

    this.target = null;
  }
}
