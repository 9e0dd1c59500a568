/*
 * Hands ButterKnife a ForumBannedListActivity_ViewBinding that binds the activity's views and can
 * later unbind them.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumBannedListActivity_ViewBinder implements ViewBinder<ForumBannedListActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumBannedListActivity target, Object source) {
    return new ForumBannedListActivity_ViewBinding<>(target, finder, source);
  }
}
