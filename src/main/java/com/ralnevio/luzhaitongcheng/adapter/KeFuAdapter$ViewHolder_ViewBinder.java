/*
 * Hands a KeFuAdapter.ViewHolder to a new KeFuAdapter$ViewHolder_ViewBinding, which performs the
 * view lookups and returns the Unbinder that later clears them.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeFuAdapter$ViewHolder_ViewBinder
implements ViewBinder<KeFuAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, KeFuAdapter.ViewHolder target, Object source) {
    return new KeFuAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
