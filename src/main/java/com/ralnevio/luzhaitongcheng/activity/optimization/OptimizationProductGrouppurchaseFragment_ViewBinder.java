/*
 * Adapts the untyped bind(Finder, Object, Object) entry point to the fragment type by casting
 * target, so a non-matching object fails with ClassCastException, then builds the binding that
 * performs every lookup.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationProductGrouppurchaseFragment_ViewBinder implements ViewBinder {
  public Unbinder bindFragment(Finder finder, OptimizationProductGrouppurchaseFragment fragment,
      Object source) {
    return new OptimizationProductGrouppurchaseFragment_ViewBinding<>(fragment, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    return bindFragment(finder, (OptimizationProductGrouppurchaseFragment) target, source);
  }
}
