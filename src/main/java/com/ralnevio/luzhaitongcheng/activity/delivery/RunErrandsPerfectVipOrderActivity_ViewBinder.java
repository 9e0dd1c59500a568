/*
 * Hands out view bindings for RunErrandsPerfectVipOrderActivity. bind only forwards to
 * createBinding, which returns a new RunErrandsPerfectVipOrderActivity_ViewBinding, so the lookups
 * and listener setup happen inside that constructor.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPerfectVipOrderActivity_ViewBinder implements ViewBinder<RunErrandsPerfectVipOrderActivity> {
  @Override public Unbinder bind(Finder finder, RunErrandsPerfectVipOrderActivity target, Object source) {
    return createBinding(finder, target, source);
  }


  public Unbinder createBinding(Finder finder, final RunErrandsPerfectVipOrderActivity target, Object source) {
    return new RunErrandsPerfectVipOrderActivity_ViewBinding<>(target, finder, source);
  }
}
