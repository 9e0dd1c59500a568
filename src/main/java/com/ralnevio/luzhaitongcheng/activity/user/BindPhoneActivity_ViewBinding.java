/*
 * Connects BindPhoneActivity's annotated fields to views in the given source, and sends clicks on
 * the code button, submit button and agreement text to widgetClick. The constructor does every
 * lookup at once. unbind reverses it: it clears the fields, detaches the three listeners and drops
 * the target, after which a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View serveInfoTvView;

  private View verificationCodeBtnView;

  private View submitYesBtnView;

  public BindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or holds a view of another
    // type, rather than leaving the field null.
    target.mRegisterInputNumber = finder.findRequiredViewAsType(source, R.id.register_input_number, "field 'mRegisterInputNumber'", EditText.class);
    target.mRegitsInputYz = finder.findRequiredViewAsType(source, R.id.regits_input_yz, "field 'mRegitsInputYz'", EditText.class);
    view = finder.findRequiredView(source, R.id.verification_code_btn, "field 'mVerificationCodeBtn' and method 'widgetClick'");
    target.mVerificationCodeBtn = finder.castView(view, R.id.verification_code_btn, "field 'mVerificationCodeBtn'", Button.class);
    verificationCodeBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // widgetClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_yes_btn, "field 'mSubmitYesBtn' and method 'widgetClick'");
    target.mSubmitYesBtn = finder.castView(view, R.id.submit_yes_btn, "field 'mSubmitYesBtn'", Button.class);
    submitYesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.service_check_box, "field 'mServiceCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.serve_info_tv, "field 'mServeInfoTv' and method 'widgetClick'");
    target.mServeInfoTv = finder.castView(view, R.id.serve_info_tv, "field 'mServeInfoTv'", TextView.class);
    serveInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRegisterInputNumber = null;
    target.mRegitsInputYz = null;
    target.mVerificationCodeBtn = null;
    target.mSubmitYesBtn = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;

    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    submitYesBtnView.setOnClickListener(null);
    submitYesBtnView = null;
    serveInfoTvView.setOnClickListener(null);
    serveInfoTvView = null;

    // Cleared last so that the state check above catches any repeated call.
    this.target = null;
  }
}
