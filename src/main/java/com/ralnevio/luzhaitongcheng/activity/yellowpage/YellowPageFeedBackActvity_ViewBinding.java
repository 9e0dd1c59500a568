/*
 * Looks up the feedback screen's three checkboxes and two text fields in the source and stores
 * them on the target activity. unbind later nulls those same fields and detaches the target.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class YellowPageFeedBackActvity_ViewBinding<T extends YellowPageFeedBackActvity> implements Unbinder {
  protected T target;

  public YellowPageFeedBackActvity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and the quoted
    // string names the field in that error.
    target.nameCb = finder.findRequiredViewAsType(source, R.id.yellow_page_feedback_name_cb, "field 'nameCb'", CheckBox.class);
    target.addressCb = finder.findRequiredViewAsType(source, R.id.yellow_page_feedback_address_cb, "field 'addressCb'", CheckBox.class);
    target.phoneCb = finder.findRequiredViewAsType(source, R.id.yellow_page_feedback_phone_cb, "field 'phoneCb'", CheckBox.class);
    target.feddbackEt = finder.findRequiredViewAsType(source, R.id.yellow_page_feedback_content_et, "field 'feddbackEt'", EditText.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.yellow_page_feedback_phone_et, "field 'phoneEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameCb = null;
    target.addressCb = null;
    target.phoneCb = null;
    target.feddbackEt = null;
    target.phoneEt = null;

    this.target = null;
  }
}
