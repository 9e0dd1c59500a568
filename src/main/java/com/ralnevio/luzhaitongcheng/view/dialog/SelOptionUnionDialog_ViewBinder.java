/*
 * Creates a SelOptionUnionDialog_ViewBinding, which does the view lookups and click wiring in its
 * constructor and is returned as the Unbinder that undoes them.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelOptionUnionDialog_ViewBinder implements ViewBinder<SelOptionUnionDialog> {
  @Override
  public Unbinder bind(Finder finder, SelOptionUnionDialog target, Object source) {
    return new SelOptionUnionDialog_ViewBinding<>(target, finder, source);
  }
}
