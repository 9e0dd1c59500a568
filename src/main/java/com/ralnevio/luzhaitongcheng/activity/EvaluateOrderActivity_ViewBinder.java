/*
 * Creates the ButterKnife binding for an EvaluateOrderActivity; the returned object looks up its
 * views and later serves as the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateOrderActivity_ViewBinder implements ViewBinder<EvaluateOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateOrderActivity target, Object source) {
    return new EvaluateOrderActivity_ViewBinding<>(target, finder, source);
  }
}
