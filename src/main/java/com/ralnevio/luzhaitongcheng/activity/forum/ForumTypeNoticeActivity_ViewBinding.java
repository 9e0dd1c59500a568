/*
 * Fills the activity's signEt and numberTv fields from the source view hierarchy and sets them
 * back to null on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumTypeNoticeActivity_ViewBinding<T extends ForumTypeNoticeActivity> implements Unbinder {
  protected T target;

  public ForumTypeNoticeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are looked up as required, so the layout must contain these ids with these view
    // types.
    target.signEt = finder.findRequiredViewAsType(source, R.id.sign_et, "field 'signEt'", EditText.class);
    target.numberTv = finder.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signEt = null;
    target.numberTv = null;

    this.target = null;
  }
}
