/*
 * Binds LoginPhoneFragment's views from source. The login button, the verification-code button and
 * the two clear icons are cast into the fragment's fields; together with the QQ and ll_wb_login
 * rows, they get click listeners that call widgetClick. The two EditTexts are only stored. unbind
 * reverses this once: it nulls the six fields, clears each listener and private reference, then
 * nulls target so that a repeat call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class LoginPhoneFragment_ViewBinding<T extends LoginPhoneFragment> implements Unbinder {
  protected T target;

  public LoginPhoneFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'mLoginBtn' and method 'widgetClick'");
    target.mLoginBtn = finder.castView(view, R.id.login, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step. These inputs have no click handler,
    // so no View reference is kept for unbind.
    target.mLoginInputPhoneNumberEt = finder.findRequiredViewAsType(source, R.id.input_phone_number, "field 'mLoginInputPhoneNumberEt'", EditText.class);
    target.mLoginVerEt = finder.findRequiredViewAsType(source, R.id.input_ver, "field 'mLoginVerEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.phone_clear, "field 'mPhoneClear' and method 'widgetClick'");
    target.mPhoneClear = finder.castView(view, R.id.phone_clear, "field 'mPhoneClear'", ImageView.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ver_clear, "field 'mVerClear' and method 'widgetClick'");
    target.mVerClear = finder.castView(view, R.id.ver_clear, "field 'mVerClear'", ImageView.class);
    verClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // Clicks on mVerBtn reach widgetClick, which requests a code; the fragment's countdown later
    // toggles this same button's clickability.
    view = finder.findRequiredView(source, R.id.ver_btn, "field 'mVerBtn' and method 'widgetClick'");
    target.mVerBtn = finder.castView(view, R.id.ver_btn, "field 'mVerBtn'", Button.class);
    // Kept so unbind can detach this listener after target.mVerBtn has been nulled.
    verBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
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
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBtn = null;
    target.mLoginInputPhoneNumberEt = null;
    target.mLoginVerEt = null;
    target.mPhoneClear = null;
    target.mVerClear = null;
    target.mVerBtn = null;

    // Listeners are removed through the private copies, because the target's fields were just set
    // to null above.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    verClearView.setOnClickListener(null);
    verClearView = null;
    verBtnView.setOnClickListener(null);
    verBtnView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;

    this.target = null;
  }

  private View loginBtnView;

  private View phoneClearView;

  private View verClearView;

  private View verBtnView;

  private View qqLoginView;

  /**
   * Like qqLoginView, this has no matching field on the fragment.
   */
  private View wechatLoginView;
}
