/*
 * Creates the fragment's view binding for the given finder, target and source, and returns it as
 * the Unbinder that later clears those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsBuyFragment_ViewBinder implements ViewBinder<RunErrandsBuyFragment> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsBuyFragment target, Object source) {
    return new RunErrandsBuyFragment_ViewBinding<>(target, finder, source);
  }
}
