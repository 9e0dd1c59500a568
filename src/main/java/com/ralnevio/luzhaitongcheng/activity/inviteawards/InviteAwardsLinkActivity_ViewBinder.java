/*
 * Creates InviteAwardsLinkActivity's view binding by passing finder, target and source to
 * InviteAwardsLinkActivity_ViewBinding, whose returned Unbinder undoes it.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteAwardsLinkActivity_ViewBinder implements ViewBinder<InviteAwardsLinkActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteAwardsLinkActivity target, Object source) {
    return new InviteAwardsLinkActivity_ViewBinding<>(target, finder, source);
  }
}
