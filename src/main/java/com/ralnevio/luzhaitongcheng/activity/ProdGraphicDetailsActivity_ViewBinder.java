/*
 * Gives ButterKnife a binder that builds the view binding for a ProdGraphicDetailsActivity from a
 * finder and view source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProdGraphicDetailsActivity_ViewBinder implements ViewBinder<ProdGraphicDetailsActivity> {
  @Override public Unbinder bind(Finder finder, ProdGraphicDetailsActivity target, Object source) {
    return new ProdGraphicDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
