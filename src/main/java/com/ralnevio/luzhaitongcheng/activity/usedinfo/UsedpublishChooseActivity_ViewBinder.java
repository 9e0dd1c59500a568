/*
 * ButterKnife calls this factory for UsedpublishChooseActivity; bind returns a new
 * UsedpublishChooseActivity_ViewBinding, which looks up the views at once and serves as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UsedpublishChooseActivity_ViewBinder implements ViewBinder<UsedpublishChooseActivity> {
  @Override
  public Unbinder bind(Finder finder, UsedpublishChooseActivity target, Object source
    ) {
    return new UsedpublishChooseActivity_ViewBinding<>(target, finder, source);
  }
}
