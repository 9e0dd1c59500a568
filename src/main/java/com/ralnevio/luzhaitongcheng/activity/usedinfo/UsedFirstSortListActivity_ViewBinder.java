/*
 * Creates the ButterKnife binding object for a UsedFirstSortListActivity and returns it as the
 * Unbinder that the activity must release.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UsedFirstSortListActivity_ViewBinder implements ViewBinder<UsedFirstSortListActivity> {
  @Override
  public Unbinder bind(Finder finder, UsedFirstSortListActivity target, Object source) {
    return new UsedFirstSortListActivity_ViewBinding<>(target, finder, source);
  }
}
