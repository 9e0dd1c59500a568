/*
 * Binds PhoneSettingActivity's single EditText by ID and clears it on unbind. unbind throws if
 * called a second time, because it nulls target at the end.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class PhoneSettingActivity_ViewBinding<T extends PhoneSettingActivity> implements Unbinder {
  protected T target;

  public PhoneSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mClearEt = finder.findRequiredViewAsType(source, R.id.clear_et, "field 'mClearEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClearEt = null;

    this.target = null;
  }
}
