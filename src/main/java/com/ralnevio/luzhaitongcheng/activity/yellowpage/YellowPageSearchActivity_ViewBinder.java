/*
 * Binds YellowPageSearchActivity for ButterKnife: each bind call returns a new
 * YellowPageSearchActivity_ViewBinding that looks up the activity's views in source.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YellowPageSearchActivity_ViewBinder implements ViewBinder<YellowPageSearchActivity> {
  @Override public Unbinder bind(Finder finder, final YellowPageSearchActivity target, Object source) {
    return new YellowPageSearchActivity_ViewBinding<>(target, finder, source);
  }
}
