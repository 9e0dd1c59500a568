/*
 * Links MyOneShoppingActivity's annotated fields and its onClick method to views in the inflated
 * layout. The constructor looks up each view, stores the cast view in the activity field, and for
 * the four clickable views also keeps its own reference and sets a debouncing listener that
 * forwards to target.onClick; winCountTv gets no listener. unbind reverses all of this and may be
 * called only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

// Generated code from Butter Knife. Do not modify!
public class MyOneShoppingActivity_ViewBinding<T extends MyOneShoppingActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners after the
   * activity's own fields are set to null.
   */
  private View view2131689830;

  private View view2131689822;

  private View view2131689824;

  private View view2131689828;

  public MyOneShoppingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so every
    // bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.look_one_buy_rule, "field 'lookOneBuyRule' and method 'onClick'");
    target.lookOneBuyRule = finder.castView(view, R.id.look_one_buy_rule, "field 'lookOneBuyRule'", TextView.class);
    view2131689830 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_one_city_item, "field 'myOneCityItem' and method 'onClick'");
    target.myOneCityItem = finder.castView(view, R.id.my_one_city_item, "field 'myOneCityItem'", RelativeLayout.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_win_item, "field 'myWinItem' and method 'onClick'");
    target.myWinItem = finder.castView(view, R.id.my_win_item, "field 'myWinItem'", RelativeLayout.class);
    view2131689824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_show_order_item, "field 'myShowOrderItem' and method 'onClick'");
    target.myShowOrderItem = finder.castView(view, R.id.my_show_order_item, "field 'myShowOrderItem'", RelativeLayout.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // winCountTv is only displayed, so it is fetched and cast in one step with no listener.
    target.winCountTv = finder.findRequiredViewAsType(source, R.id.win_count_tv, "field 'winCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lookOneBuyRule = null;
    target.myOneCityItem = null;
    target.myWinItem = null;
    target.myShowOrderItem = null;
    target.winCountTv = null;

    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;

    // Clearing target last marks the binding as used, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
