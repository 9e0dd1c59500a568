/*
 * Factory that ButterKnife calls to bind a KeFuActivity, returning the KeFuActivity_ViewBinding
 * that also serves as its Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeFuActivity_ViewBinder implements ViewBinder<KeFuActivity> {
  @Override
  public Unbinder bind(Finder finder, KeFuActivity target, Object source) {
    return new KeFuActivity_ViewBinding<>(target, finder, source);
  }
}
