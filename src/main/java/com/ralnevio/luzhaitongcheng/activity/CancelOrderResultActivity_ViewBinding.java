/*
 * Connects CancelOrderResultActivity to its layout. The constructor looks up the submit view, the
 * checkbox and the four step text views by id, failing with a message naming the field if one is
 * missing or has the wrong type. The submit view's clicks go to cancelOrder. That view is kept in
 * a private field, so unbind can remove the click listener after nulling the activity's fields.
 * Because unbind ends by dropping the target, each binding can be released only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class CancelOrderResultActivity_ViewBinding<T extends CancelOrderResultActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from the same view.
   */
  private View cancelSubmitView;

  public CancelOrderResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the cancelSubmitTv field and the cancelOrder click, as the
    // description text says.
    view = finder.findRequiredView(source, R.id.cancel_submit_btn, "field 'cancelSubmitTv' and method 'cancelOrder'");
    target.cancelSubmitTv = finder.castView(view, R.id.cancel_submit_btn, "field 'cancelSubmitTv'", TextView.class);
    cancelSubmitView = view;
    // Butter Knife's debouncing listener ignores further clicks that come in quick succession,
    // which keeps a rapid double tap from running cancelOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrder();
      }
    });
    target.cancelResultCb = finder.findRequiredViewAsType(source, R.id.cancel_order_result_cb, "field 'cancelResultCb'", CheckBox.class);
    target.oneTitleTv = finder.findRequiredViewAsType(source, R.id.tv_one_tip_title, "field 'oneTitleTv'", TextView.class);
    target.twoTitleTv = finder.findRequiredViewAsType(source, R.id.tv_two_tip_title, "field 'twoTitleTv'", TextView.class);
    target.threeTitleTv = finder.findRequiredViewAsType(source, R.id.tv_three_tip_title, "field 'threeTitleTv'", TextView.class);
    target.fourTitleTv = finder.findRequiredViewAsType(source, R.id.tv_four_tip_title, "field 'fourTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelSubmitTv = null;
    target.cancelResultCb = null;
    target.oneTitleTv = null;
    target.twoTitleTv = null;
    target.threeTitleTv = null;
    target.fourTitleTv = null;

    // Detaching the listener stops clicks from reaching the activity after its fields are nulled.
    cancelSubmitView.setOnClickListener(null);
    cancelSubmitView = null;

    this.target = null;
  }
}
