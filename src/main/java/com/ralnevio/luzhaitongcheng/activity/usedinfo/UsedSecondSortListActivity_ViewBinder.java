/*
 * ButterKnife calls this factory for UsedSecondSortListActivity; bind returns a new
 * UsedSecondSortListActivity_ViewBinding, which looks up the views at once and serves as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UsedSecondSortListActivity_ViewBinder implements ViewBinder<UsedSecondSortListActivity> {
  @Override
  public Unbinder bind(Finder finder, UsedSecondSortListActivity target, Object source
    ) {
    return new UsedSecondSortListActivity_ViewBinding<>(target, finder, source);
  }
}
