/*
 * Wires the payment screen's three views to the activity. Each lookup sets the typed field and
 * also keeps the raw view privately, so unbind can remove the listener it added. Both radio
 * buttons forward checked changes to the activity's shared OnCheckedChangeListener method. The pay
 * button forwards clicks to onSubmitClick through DebouncingOnClickListener, which filters out
 * rapid repeat clicks.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwaySelectPaywayActivity_ViewBinding<T extends TakeAwaySelectPaywayActivity> implements Unbinder {
  protected T target;

  private View paywayRadioBtnView;
  private View cashpayRadioBtnView;
  private View paywaySubmitBtnView;

  public TakeAwaySelectPaywayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; castView then checks the view is a
    // RadioButton and reports the field name on failure.
    view = finder.findRequiredView(source, R.id.takeaway_selectpay_payway_radiobtn, "field 'paywayRadioBtn' and method 'OnCheckedChangeListener'");
    target.paywayRadioBtn = finder.castView(view, R.id.takeaway_selectpay_payway_radiobtn, "field 'paywayRadioBtn'", RadioButton.class);
    paywayRadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // target is final so the anonymous listener can capture it.
        target.OnCheckedChangeListener(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.takeaway_selectpay_cashpay_radiobtn, "field 'cashpayRadioBtn' and method 'OnCheckedChangeListener'");
    target.cashpayRadioBtn = finder.castView(view, R.id.takeaway_selectpay_cashpay_radiobtn, "field 'cashpayRadioBtn'", RadioButton.class);
    cashpayRadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChangeListener(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.takeaway_selectpay_paybtn, "field 'paywaySubmitBtn' and method 'onSubmitClick'");
    target.paywaySubmitBtn = finder.castView(view, R.id.takeaway_selectpay_paybtn, "field 'paywaySubmitBtn'", Button.class);
    paywaySubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paywayRadioBtn = null;
    target.cashpayRadioBtn = null;
    target.paywaySubmitBtn = null;

    ((CompoundButton) paywayRadioBtnView).setOnCheckedChangeListener(null);
    paywayRadioBtnView = null;
    ((CompoundButton) cashpayRadioBtnView).setOnCheckedChangeListener(null);
    cashpayRadioBtnView = null;
    // Removing the listeners stops the views from calling into the activity after unbind.
    paywaySubmitBtnView.setOnClickListener(null);
    paywaySubmitBtnView = null;

    this.target = null;
  }
}
