/*
 * Assigns the DescriptionActivity's editor and counter fields from the given source, each lookup
 * throwing if the ID is missing or the type differs. Unbind nulls both fields and then target, so
 * a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class DescriptionActivity_ViewBinding<T extends DescriptionActivity> implements Unbinder {
  protected T target;

  public DescriptionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.signEt = finder.findRequiredViewAsType(source, R.id.description_content_et, "field 'signEt'", EditText.class);
    target.numberTv = finder.findRequiredViewAsType(source, R.id.description_number_tv, "field 'numberTv'", TextView.class);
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
