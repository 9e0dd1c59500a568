/*
 * Fills the input box and counter label fields of ForumPlayTourSettingActivity from the view
 * source, and nulls them again on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumPlayTourSettingActivity_ViewBinding<T extends ForumPlayTourSettingActivity> implements Unbinder {
  protected T target;

  public ForumPlayTourSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups throw when an id is absent from the inflated layout, rather than leaving a
    // null field.
    target.inputEdit = finder.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    target.inputNumHintTv = finder.findRequiredViewAsType(source, R.id.input_num_hint_tv, "field 'inputNumHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputEdit = null;
    target.inputNumHintTv = null;

    this.target = null;
  }
}
