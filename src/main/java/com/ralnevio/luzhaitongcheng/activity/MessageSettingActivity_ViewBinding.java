/*
 * Fills MessageSettingActivity's seven bound view fields from a view source in the constructor,
 * and sets them back to null in unbind.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;

public class MessageSettingActivity_ViewBinding<T extends MessageSettingActivity> implements Unbinder {
  protected T target;

  public MessageSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is a required one, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field. The quoted field name is used in that error message.
    target.interactionTooglebtn = finder.findRequiredViewAsType(source, R.id.interaction_toggle, "field 'interactionTooglebtn'", SwitchView.class);
    target.recruitTooglebtn = finder.findRequiredViewAsType(source, R.id.recruit_toggle, "field 'recruitTooglebtn'", SwitchView.class);
    target.citylifeTooglebtn = finder.findRequiredViewAsType(source, R.id.citylife_toggle, "field 'citylifeTooglebtn'", SwitchView.class);
    target.weatherTooglebtn = finder.findRequiredViewAsType(source, R.id.weather_toggle, "field 'weatherTooglebtn'", SwitchView.class);
    target.totalTogleStatu = finder.findRequiredViewAsType(source, R.id.total_toggle_status, "field 'totalTogleStatu'", TextView.class);
    target.totalTogleStatuMainView = finder.findRequiredView(source, R.id.total_toggle_main_view, "field 'totalTogleStatuMainView'");
    target.messageSettingTipTv = finder.findRequiredViewAsType(source, R.id.message_setting_tip_tv, "field 'messageSettingTipTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once: target is cleared at the end, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.interactionTooglebtn = null;
    target.recruitTooglebtn = null;
    target.citylifeTooglebtn = null;
    target.weatherTooglebtn = null;
    target.totalTogleStatu = null;
    target.totalTogleStatuMainView = null;
    target.messageSettingTipTv = null;

    this.target = null;
  }
}
