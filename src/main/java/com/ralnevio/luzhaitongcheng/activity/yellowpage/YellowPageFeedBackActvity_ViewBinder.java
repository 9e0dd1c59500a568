/*
 * Butter Knife binder for the feedback activity: bind passes the target, finder and source to a
 * new YellowPageFeedBackActvity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YellowPageFeedBackActvity_ViewBinder implements ViewBinder<YellowPageFeedBackActvity> {
  public Unbinder bind(Finder finder, YellowPageFeedBackActvity target, Object source) {
    return new YellowPageFeedBackActvity_ViewBinding<>(target, finder, source);
  }
}
