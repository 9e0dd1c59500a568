/*
 * Butter Knife binder for ShareFreeMainAdapter.ViewHolder: bind creates a
 * ShareFreeMainAdapter$ViewHolder_ViewBinding, which fills the holder's view fields and is
 * returned as its Unbinder.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeMainAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ShareFreeMainAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ShareFreeMainAdapter.ViewHolder target, Object source)
  {
    return new ShareFreeMainAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
