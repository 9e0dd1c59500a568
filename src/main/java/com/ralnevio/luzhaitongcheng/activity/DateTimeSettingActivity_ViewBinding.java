/*
 * Fills the DateTimeSettingActivity's five wheel fields and its text view field from the given
 * source when constructed, and sets them back to null on unbind. Unbind may run only once, because
 * a second call finds target already cleared and throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.wheelview.widget.WheelView;

public class DateTimeSettingActivity_ViewBinding<T extends DateTimeSettingActivity> implements Unbinder {
  protected T target;

  public DateTimeSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the requested type, and the
    // quoted field name appears in that error message.
    target.yearWheelView = finder.findRequiredViewAsType(source, R.id.wv_year, "field 'yearWheelView'", WheelView.class);
    target.monthWheelView = finder.findRequiredViewAsType(source, R.id.wv_month, "field 'monthWheelView'", WheelView.class);
    target.dayWheelView = finder.findRequiredViewAsType(source, R.id.wv_day, "field 'dayWheelView'", WheelView.class);
    target.hourWheelView = finder.findRequiredViewAsType(source, R.id.wv_hour, "field 'hourWheelView'", WheelView.class);
    target.minWheelView = finder.findRequiredViewAsType(source, R.id.wv_min, "field 'minWheelView'", WheelView.class);
    target.birthdayTv = finder.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yearWheelView = null;
    target.monthWheelView = null;
    target.dayWheelView = null;
    target.hourWheelView = null;
    target.minWheelView = null;
    target.birthdayTv = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
