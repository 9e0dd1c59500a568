/*
 * Looks up the edit box and the counter label by id in the source and stores them in the
 * activity's fields. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ContentEditActivity_ViewBinding<T extends ContentEditActivity> implements Unbinder {
  protected T target;

  public ContentEditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A view that is absent or of another type makes the lookup fail here instead of later.
    target.signEt = finder.findRequiredViewAsType(source, R.id.et_sign, "field 'signEt'", EditText.class);
    target.numberTv = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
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
