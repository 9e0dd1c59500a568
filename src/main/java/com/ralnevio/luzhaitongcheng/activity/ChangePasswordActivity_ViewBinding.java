/*
 * Looks up the three required views of ChangePasswordActivity and assigns them to its fields, then
 * clears them again on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  public ChangePasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
    // field name appears in its error.
    target.newOneEt = finder.findRequiredViewAsType(source, R.id.change_pass_new_one_et, "field 'newOneEt'", EditText.class);
    target.newTwoEt = finder.findRequiredViewAsType(source, R.id.change_pass_new_two_et, "field 'newTwoEt'", EditText.class);
    target.mAccountTv = finder.findRequiredViewAsType(source, R.id.activity_change_pass_account_tv, "field 'mAccountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a second call throws; callers must unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newOneEt = null;
    target.newTwoEt = null;
    target.mAccountTv = null;

    this.target = null;
  }
}
