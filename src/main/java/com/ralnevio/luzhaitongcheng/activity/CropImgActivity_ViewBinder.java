/*
 * Creates a CropImgActivity_ViewBinding for the given target and view source and returns it as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CropImgActivity_ViewBinder implements ViewBinder<CropImgActivity> {
  @Override public Unbinder bind(Finder finder, CropImgActivity target, Object source) {
    return new CropImgActivity_ViewBinding<>(target, finder, source);
  }
}
