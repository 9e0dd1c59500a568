/*
 * Creates bindings for RunErrandsPutInfoActivity: bind forwards its finder, target and source to
 * createBinding. createBinding returns a new RunErrandsPutInfoActivity_ViewBinding built from
 * those three arguments as the Unbinder handed back to the caller.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPutInfoActivity_ViewBinder implements ViewBinder<RunErrandsPutInfoActivity> {
  @Override public Unbinder bind(Finder finder, RunErrandsPutInfoActivity target, Object source) {
    return createBinding(finder, target, source);
  }


  public Unbinder createBinding(Finder finder, final RunErrandsPutInfoActivity target, Object source) {
    return new RunErrandsPutInfoActivity_ViewBinding<>(target, finder, source);
  }
}
