/*
 * Binds the payment screen's card number, expiry month, expiry year, CVC and amount views onto the
 * activity's fields, and sends submit clicks to the activity's submit method. unbind undoes all of
 * this, and it can run only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class StripePayActivity_ViewBinding<T extends StripePayActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The submit view is found once and reused for both the field cast and the click
   * listener.
   */
  public StripePayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCardNumET = finder.findRequiredViewAsType(source, R.id.cardNumber, "field 'mCardNumET'", EditText.class);
    target.mMonthET = finder.findRequiredViewAsType(source, R.id.exp_month, "field 'mMonthET'", EditText.class);
    target.mYearET = finder.findRequiredViewAsType(source, R.id.exp_year, "field 'mYearET'", EditText.class);
    target.mCVCET = finder.findRequiredViewAsType(source, R.id.cvc, "field 'mCVCET'", EditText.class);
    target.moneyTv = finder.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardNumET = null;
    target.mMonthET = null;
    target.mYearET = null;
    target.mCVCET = null;
    target.moneyTv = null;
    target.submit = null;

    // Removing the listener means the view no longer holds the anonymous listener, which captures
    // target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
