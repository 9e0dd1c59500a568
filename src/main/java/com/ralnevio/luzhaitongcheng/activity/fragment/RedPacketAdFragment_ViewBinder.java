/*
 * Makes a RedPacketAdFragment_ViewBinding for the fragment and returns it as the Unbinder that
 * later clears the view fields.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketAdFragment_ViewBinder implements ViewBinder<RedPacketAdFragment> {
  @Override
  public Unbinder bind(Finder finder, RedPacketAdFragment target, Object source) {
    return new RedPacketAdFragment_ViewBinding<>(target, finder, source);
  }
}
