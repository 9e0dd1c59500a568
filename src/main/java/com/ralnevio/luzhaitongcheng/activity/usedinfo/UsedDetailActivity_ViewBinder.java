/*
 * ButterKnife binder: bind casts the target to UsedDetailActivity and returns, as the unbinder, a
 * new UsedDetailActivity_ViewBinding built from that target, the finder and the source.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UsedDetailActivity_ViewBinder implements ViewBinder {
  public Unbinder createUnbinder(Finder finder, final UsedDetailActivity target, Object source) {
    return new UsedDetailActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (UsedDetailActivity) target, source);
  }
}
