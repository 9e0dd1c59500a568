/*
 * Hands ButterKnife a binding object for SelLocalPhotosDialog, built from the given target, finder
 * and source.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelLocalPhotosDialog_ViewBinder implements ViewBinder<SelLocalPhotosDialog> {
  public Unbinder bind(Finder finder, SelLocalPhotosDialog target, Object source) {
    return new SelLocalPhotosDialog_ViewBinding<>(target, finder, source);
  }
}
