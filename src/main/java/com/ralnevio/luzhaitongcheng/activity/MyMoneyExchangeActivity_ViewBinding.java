/*
 * Connects MyMoneyExchangeActivity's annotated fields to views in its layout, and routes taps on
 * the submit view to exchangeClick. The constructor does all the lookups at once. unbind reverses
 * them and can run only once per instance.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class MyMoneyExchangeActivity_ViewBinding<T extends MyMoneyExchangeActivity> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View exchangeSubmitView;

  public MyMoneyExchangeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has the wrong
    // type. The quoted text names the field in that error.
    target.jfenHasTv = finder.findRequiredViewAsType(source, R.id.jfen_has_tv, "field 'jfenHasTv'", TextView.class);
    target.moneyHasTv = finder.findRequiredViewAsType(source, R.id.money_has_tv, "field 'moneyHasTv'", TextView.class);
    target.inputExchangeEt = finder.findRequiredViewAsType(source, R.id.input_exchange_et, "field 'inputExchangeEt'", EditText.class);
    // The submit view is fetched once and used both for the field and the click handler, so it is
    // cast separately.
    view = finder.findRequiredView(source, R.id.exchange_submit_tv, "field 'exchangeSubmitTv' and method 'exchangeClick'");
    target.exchangeSubmitTv = finder.castView(view, R.id.exchange_submit_tv, "field 'exchangeSubmitTv'", TextView.class);
    exchangeSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap triggers a single
    // exchangeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeClick();
      }
    });
    target.exchangeResultTv = finder.findRequiredViewAsType(source, R.id.exchange_result_tv, "field 'exchangeResultTv'", TextView.class);
    target.exchangeTypeRg = finder.findRequiredViewAsType(source, R.id.exchange_type_rg, "field 'exchangeTypeRg'", RadioGroup.class);
    target.jfenToMoneyRb = finder.findRequiredViewAsType(source, R.id.jfen_to_money_rb, "field 'jfenToMoneyRb'", RadioButton.class);
    target.moneyToJfenRb = finder.findRequiredViewAsType(source, R.id.money_to_jfen_rb, "field 'moneyToJfenRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jfenHasTv = null;
    target.moneyHasTv = null;
    target.inputExchangeEt = null;
    target.exchangeSubmitTv = null;
    target.exchangeResultTv = null;
    target.exchangeTypeRg = null;
    target.jfenToMoneyRb = null;
    target.moneyToJfenRb = null;

    // Removing the listener drops its reference to the activity through the anonymous click class.
    exchangeSubmitView.setOnClickListener(null);
    exchangeSubmitView = null;

    this.target = null;
  }
}
