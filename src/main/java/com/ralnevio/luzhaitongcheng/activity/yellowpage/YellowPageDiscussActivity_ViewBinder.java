/*
 * Returns a new YellowPageDiscussActivity_ViewBinding for the target, which ButterKnife uses to
 * bind and later unbind the activity's views.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YellowPageDiscussActivity_ViewBinder
    implements ViewBinder<YellowPageDiscussActivity> {
  @Override
  public Unbinder bind(Finder finder, YellowPageDiscussActivity target, Object source) {
    return new YellowPageDiscussActivity_ViewBinding<>(target, finder, source);
  }
}
