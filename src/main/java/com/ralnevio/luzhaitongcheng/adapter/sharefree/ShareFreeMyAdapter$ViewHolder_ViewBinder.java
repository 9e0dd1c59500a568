/*
 * Hands ButterKnife the binding for ShareFreeMyAdapter.ViewHolder: bind builds a
 * ShareFreeMyAdapter$ViewHolder_ViewBinding over the given target, finder and source.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeMyAdapter$ViewHolder_ViewBinder implements ViewBinder<ShareFreeMyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShareFreeMyAdapter.ViewHolder target, Object source) {
    return new ShareFreeMyAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
