/*
 * Turns an untyped target into the ordinary product fragment with a cast, failing with
 * ClassCastException on any other type, and returns the binding whose constructor looks up and
 * wires its views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationProductOrdinaryFragment_ViewBinder implements ViewBinder {
  public Unbinder bindFragment(Finder finder, OptimizationProductOrdinaryFragment target,
      Object source) {
    return new OptimizationProductOrdinaryFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    return bindFragment(finder, (OptimizationProductOrdinaryFragment) target, source);
  }
}
