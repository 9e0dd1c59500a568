/*
 * Produces the binding object for RedPacketNotGetDetailActivity: bind builds a
 * RedPacketNotGetDetailActivity_ViewBinding, whose constructor does every view lookup and click
 * wiring, and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RedPacketNotGetDetailActivity_ViewBinder implements ViewBinder<RedPacketNotGetDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketNotGetDetailActivity target, Object source) {
    return new RedPacketNotGetDetailActivity_ViewBinding<>(target, finder, source);
  }
}
