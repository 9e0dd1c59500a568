/*
 * Creates the ButterKnife binding for TakeAwayInTypeActivity by passing the target, view finder
 * and source to TakeAwayInTypeActivity_ViewBinding.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayInTypeActivity_ViewBinder implements ViewBinder<TakeAwayInTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayInTypeActivity target, Object source) {
    return new TakeAwayInTypeActivity_ViewBinding<>(target, finder, source);
  }
}
