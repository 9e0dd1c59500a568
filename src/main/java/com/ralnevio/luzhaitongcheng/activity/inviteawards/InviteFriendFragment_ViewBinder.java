/*
 * Creates the binding that fills an InviteFriendFragment's view fields from the given source, and
 * returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteFriendFragment_ViewBinder implements ViewBinder<InviteFriendFragment> {
  @Override
  public Unbinder bind(Finder finder, InviteFriendFragment target, Object source) {
    return new InviteFriendFragment_ViewBinding<>(target, finder, source);
  }
}
