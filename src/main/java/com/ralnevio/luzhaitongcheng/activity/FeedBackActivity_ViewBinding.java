/*
 * Assigns the FeedBackActivity's editor and counter fields from the given source, each lookup
 * throwing if the ID is missing or the type differs. Unbind nulls both fields and then target, so
 * a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  public FeedBackActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEditText = finder.findRequiredViewAsType(source, R.id.feed_back_et, "field 'mEditText'", EditText.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.number_tv, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mTextView = null;

    this.target = null;
  }
}
