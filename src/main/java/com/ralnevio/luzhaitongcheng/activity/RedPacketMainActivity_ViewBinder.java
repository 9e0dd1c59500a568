/*
 * Entry point Butter Knife uses for RedPacketMainActivity: bind hands off to createBinding, whose
 * binding constructor does every view lookup and attaches the listeners, and the returned Unbinder
 * undoes them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketMainActivity_ViewBinder implements ViewBinder<RedPacketMainActivity> {
   @Override public Unbinder bind(Finder finder, RedPacketMainActivity target, Object source) {
    return createBinding(finder, target, source);
   }

  public Unbinder createBinding(Finder finder, RedPacketMainActivity target, Object source) {
    return new RedPacketMainActivity_ViewBinding<>(target, finder, source);
  }
}
