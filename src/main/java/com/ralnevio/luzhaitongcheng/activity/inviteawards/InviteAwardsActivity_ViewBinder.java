/*
 * Creates InviteAwardsActivity's view binding by passing the finder, target and source to
 * InviteAwardsActivity_ViewBinding, whose returned Unbinder undoes it.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteAwardsActivity_ViewBinder implements ViewBinder<InviteAwardsActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteAwardsActivity target, Object source) {
    return new InviteAwardsActivity_ViewBinding<>(target, finder, source);
  }
}
