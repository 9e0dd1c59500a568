/*
 * Finds the signature EditText and the count TextView by id and stores them in the target's
 * fields; unbind nulls both fields, and a second unbind call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class SignSettingActivity_ViewBinding<T extends SignSettingActivity> implements Unbinder {
  protected T target;

  public SignSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.signEt = finder.findRequiredViewAsType(source, R.id.sign_content, "field 'signEt'", EditText.class);
    target.numberTv = finder.findRequiredViewAsType(source, R.id.number, "field 'numberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signEt = null;
    target.numberTv = null;

    this.target = null;
  }
}
