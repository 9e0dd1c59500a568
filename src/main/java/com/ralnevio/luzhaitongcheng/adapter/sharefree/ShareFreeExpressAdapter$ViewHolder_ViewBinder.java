/*
 * Butter Knife binder for ShareFreeExpressAdapter.ViewHolder: bind creates a
 * ShareFreeExpressAdapter$ViewHolder_ViewBinding, which fills the holder's view fields and is
 * returned as its Unbinder.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFreeExpressAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ShareFreeExpressAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ShareFreeExpressAdapter.ViewHolder target, Object source)
  {
    return new ShareFreeExpressAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
