/*
 * Creates the view binding for TakeAwayWebViewActivity, passing the finder, target and source
 * straight through.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayWebViewActivity_ViewBinder implements ViewBinder<TakeAwayWebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayWebViewActivity target, Object source) {
    return new TakeAwayWebViewActivity_ViewBinding<>(target, finder, source);
  }
}
