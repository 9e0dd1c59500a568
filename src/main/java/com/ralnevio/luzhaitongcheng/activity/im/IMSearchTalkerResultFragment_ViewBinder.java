/*
 * Creates an IMSearchTalkerResultFragment_ViewBinding for the fragment and returns it as the
 * Unbinder for the views bound from source.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IMSearchTalkerResultFragment_ViewBinder implements ViewBinder<IMSearchTalkerResultFragment> {
  @Override public Unbinder bind(Finder finder, IMSearchTalkerResultFragment target, Object source) {
    return new IMSearchTalkerResultFragment_ViewBinding<>(target, finder, source);
  }
}
