/*
 * Fills ReportActivity's three view fields by id when constructed and clears them on unbind.
 * unbind also drops the held target, so a second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  public ReportActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the view is missing or
    // has another type.
    target.mEditText = finder.findRequiredViewAsType(source, R.id.report_et, "field 'mEditText'", EditText.class);
    target.mPhoneEditText = finder.findRequiredViewAsType(source, R.id.report_phone_et, "field 'mPhoneEditText'", EditText.class);
    target.igridView = finder.findRequiredViewAsType(source, R.id.igrid, "field 'igridView'", IGridView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mPhoneEditText = null;
    target.igridView = null;

    this.target = null;
  }
}
