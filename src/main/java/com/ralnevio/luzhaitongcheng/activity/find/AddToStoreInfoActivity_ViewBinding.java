/*
 * Wires an AddToStoreInfoActivity's views into its fields through ButterKnife's Finder and sends
 * taps on the time layout to selectTime through a debouncing click listener. The constructor binds
 * everything at once. unbind must then be called exactly once to null the fields and detach the
 * listener.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class AddToStoreInfoActivity_ViewBinding<T extends AddToStoreInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so that unbind can still detach the click listener after it has nulled the
   * target's fields.
   */
  private View toTimeLayoutView;

  public AddToStoreInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.contactPhoneEt = finder.findRequiredViewAsType(source, 2131691272, "field 'contactPhoneEt'", EditText.class);
    target.contactNameTv = finder.findRequiredViewAsType(source, 2131691271, "field 'contactNameTv'", EditText.class);
    target.toStoreTimeTv = finder.findRequiredViewAsType(source, 2131690808, "field 'toStoreTimeTv'", TextView.class);
    // One lookup serves both the field and the click handler, so the message names both in case
    // the required view is missing.
    toTimeLayoutView = finder.findRequiredView(source, 2131690807, "field 'toTimeLayout' and method 'selectTime'");
    target.toTimeLayout = finder.castView(toTimeLayoutView, 2131690807, "field 'toTimeLayout'", RelativeLayout.class);
    toTimeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.selectTime();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactPhoneEt = null;
    target.contactNameTv = null;
    target.toStoreTimeTv = null;
    target.toTimeLayout = null;

    toTimeLayoutView.setOnClickListener(null);
    toTimeLayoutView = null;

    this.target = null;
  }
}
