/*
 * Gives ButterKnife a binder that creates GLocationSearchActivity_ViewBinding, which fills the
 * activity's annotated view fields from the given source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GLocationSearchActivity_ViewBinder implements ViewBinder<GLocationSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, GLocationSearchActivity target, Object source) {
    return new GLocationSearchActivity_ViewBinding<>(target, finder, source);
  }
}
