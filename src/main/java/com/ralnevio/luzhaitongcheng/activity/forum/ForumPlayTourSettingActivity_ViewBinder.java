/*
 * Creates the view binding for a ForumPlayTourSettingActivity, passing the finder and view source
 * so the binding can fill the activity's two view fields.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPlayTourSettingActivity_ViewBinder implements ViewBinder<ForumPlayTourSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumPlayTourSettingActivity target, Object source) {
    return new ForumPlayTourSettingActivity_ViewBinding<>(target, finder, source);
  }
}
