/*
 * Casts the untyped target to the basic-info fragment and hands it to a new binding whose
 * constructor looks up every view at once; the returned Unbinder must be kept so the views can be
 * released later.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptimizationProductOrdinaryBasicInfoFragment_ViewBinder implements ViewBinder {
  public Unbinder bindFragment(Finder finder, OptimizationProductOrdinaryBasicInfoFragment target,
      Object source) {
    return new OptimizationProductOrdinaryBasicInfoFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    return bindFragment(finder, (OptimizationProductOrdinaryBasicInfoFragment) target, source);
  }
}
