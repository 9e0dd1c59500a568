/*
 * Tells ButterKnife how to bind a MyRedPacketActivity by creating a
 * MyRedPacketActivity_ViewBinding, which is also the Unbinder returned.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRedPacketActivity_ViewBinder implements ViewBinder<MyRedPacketActivity> {
  @Override
  public Unbinder bind(Finder finder, MyRedPacketActivity target, Object source) {
    return new MyRedPacketActivity_ViewBinding<>(target, finder, source);
  }
}
