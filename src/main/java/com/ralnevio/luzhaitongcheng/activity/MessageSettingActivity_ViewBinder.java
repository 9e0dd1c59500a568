/*
 * Gives ButterKnife a MessageSettingActivity_ViewBinding for a MessageSettingActivity, returned as
 * the Unbinder that later clears its fields.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageSettingActivity_ViewBinder implements ViewBinder<MessageSettingActivity> {
  @Override public Unbinder bind(Finder finder, MessageSettingActivity target, Object source) {
    return new MessageSettingActivity_ViewBinding<>(target, finder, source);
  }
}
