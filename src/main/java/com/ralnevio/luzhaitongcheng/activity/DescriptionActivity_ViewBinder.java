/*
 * Creates the ButterKnife binding for a DescriptionActivity; the returned object looks up its
 * views and later serves as the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DescriptionActivity_ViewBinder implements ViewBinder<DescriptionActivity> {
  @Override
  public Unbinder bind(Finder finder, DescriptionActivity target, Object source) {
    return new DescriptionActivity_ViewBinding<>(target, finder, source);
  }
}
