/*
 * Connects YellowPageDetailActivity to ButterKnife's ViewBinder interface: bind creates a
 * YellowPageDetailActivity_ViewBinding for the given target, finder and source and returns it as
 * the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YellowPageDetailActivity_ViewBinder implements ViewBinder<YellowPageDetailActivity> {

  @Override public Unbinder bind(Finder finder, YellowPageDetailActivity target, Object source) {
    return new YellowPageDetailActivity_ViewBinding<>(target, finder, source);
  }

}
