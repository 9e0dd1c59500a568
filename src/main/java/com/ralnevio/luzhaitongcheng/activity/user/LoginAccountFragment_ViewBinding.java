/*
 * Wires LoginAccountFragment's login widgets to a layout. The constructor looks up each required
 * view in source and stores the typed ones in the fragment's fields. It sends clicks on the login
 * button, both clear icons, the forgot-password text and the QQ and wechatLoginView rows to the
 * fragment's widgetClick. Each clickable view is also kept in a private field, so that unbind,
 * which may run only once, can detach its listener and drop the reference after it clears the
 * fragment's fields.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class LoginAccountFragment_ViewBinding<T extends LoginAccountFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null value here as a second call.
   */
  protected T target;

  public LoginAccountFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when source lacks the id, and the description string names the field
    // and method for that error.
    view = finder.findRequiredView(source, R.id.account_login, "field 'mLoginBtn' and method 'widgetClick'");
    target.mLoginBtn = finder.castView(view, R.id.account_login, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    // Every listener here is a DebouncingOnClickListener that forwards to the single widgetClick,
    // which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.mLoginInputPhoneNumberEt = finder.findRequiredViewAsType(source, R.id.account_input_phone_number, "field 'mLoginInputPhoneNumberEt'", EditText.class);
    target.mLoginInputPwdEt = finder.findRequiredViewAsType(source, R.id.input_pwd, "field 'mLoginInputPwdEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.account_phone_clear, "field 'mPhoneClear' and method 'widgetClick'");
    target.mPhoneClear = finder.castView(view, R.id.account_phone_clear, "field 'mPhoneClear'", ImageView.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_clear, "field 'mPwdClear' and method 'widgetClick'");
    target.mPwdClear = finder.castView(view, R.id.pwd_clear, "field 'mPwdClear'", ImageView.class);
    pwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pass_tv, "field 'mForgetPassTv' and method 'widgetClick'");
    target.mForgetPassTv = finder.castView(view, R.id.forget_pass_tv, "field 'mForgetPassTv'", TextView.class);
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // The two login rows get only a listener and no fragment field, so unbind has nothing to null
    // for them on the target.
    view = finder.findRequiredView(source, R.id.ll_qq_login, "method 'widgetClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wb_login, "method 'widgetClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBtn = null;
    target.mLoginInputPhoneNumberEt = null;
    target.mLoginInputPwdEt = null;
    target.mPhoneClear = null;
    target.mPwdClear = null;
    target.mForgetPassTv = null;

    // Listeners are removed through the private copies, because the target's fields were set to
    // null just above.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    pwdClearView.setOnClickListener(null);
    pwdClearView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;

    // Nulling target last is what makes any later unbind fail the check above.
    this.target = null;
  }

  private View loginBtnView;

  private View phoneClearView;

  private View pwdClearView;

  private View forgetPassView;

  private View qqLoginView;

  private View wechatLoginView;
}
