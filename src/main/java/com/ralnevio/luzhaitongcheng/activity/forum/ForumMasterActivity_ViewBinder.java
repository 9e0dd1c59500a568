/*
 * Creates the ForumMasterActivity_ViewBinding that ButterKnife returns as the activity's Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMasterActivity_ViewBinder implements ViewBinder<ForumMasterActivity> {
  @Override public Unbinder bind(Finder finder, ForumMasterActivity target, Object source) {
    return new ForumMasterActivity_ViewBinding<>(target, finder, source);
  }
}
