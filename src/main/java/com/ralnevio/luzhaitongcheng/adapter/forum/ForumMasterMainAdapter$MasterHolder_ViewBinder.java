/*
 * Binds a ForumMasterMainAdapter.MasterHolder by creating a
 * ForumMasterMainAdapter$MasterHolder_ViewBinding for it, which does the view lookups and later
 * the unbinding.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMasterMainAdapter$MasterHolder_ViewBinder implements ViewBinder<ForumMasterMainAdapter.MasterHolder> {
  @Override
  public Unbinder bind(Finder finder, ForumMasterMainAdapter.MasterHolder target, Object source) {
    return new ForumMasterMainAdapter$MasterHolder_ViewBinding<>(target, finder, source);
  }
}
