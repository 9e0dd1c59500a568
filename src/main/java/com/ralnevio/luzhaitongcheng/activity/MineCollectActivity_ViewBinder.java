/*
 * Lets ButterKnife create a MineCollectActivity_ViewBinding for a MineCollectActivity and return
 * it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineCollectActivity_ViewBinder implements ViewBinder<MineCollectActivity> {
  @Override public Unbinder bind(Finder finder, MineCollectActivity target, Object source) {
    return new MineCollectActivity_ViewBinding<>(target, finder, source);
  }
}
