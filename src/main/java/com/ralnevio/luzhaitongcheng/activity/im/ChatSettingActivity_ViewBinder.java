/*
 * Creates a ChatSettingActivity_ViewBinding for the activity, passing the finder and root through
 * so it can look up the views.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatSettingActivity_ViewBinder implements ViewBinder<ChatSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatSettingActivity source, Object rootUnBinder) {
    return new ChatSettingActivity_ViewBinding<>(source, finder, rootUnBinder);
  }
}
