package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the annotated views by returning a new UsedPublishActivity_ViewBinding for the given target and source.
 */
public final class UsedPublishActivity_ViewBinder implements ViewBinder<UsedPublishActivity> {
  @Override public Unbinder bind(Finder finder, UsedPublishActivity target, Object source) {
    return new UsedPublishActivity_ViewBinding<>(target, finder, source);
  }
}
