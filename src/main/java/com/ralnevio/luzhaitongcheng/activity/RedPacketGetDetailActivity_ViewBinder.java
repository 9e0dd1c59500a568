/*
 * Creates the ButterKnife binding for RedPacketGetDetailActivity by passing the target, finder and
 * source to RedPacketGetDetailActivity_ViewBinding, whose Unbinder the activity releases in
 * onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketGetDetailActivity_ViewBinder implements ViewBinder<RedPacketGetDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketGetDetailActivity target, Object source) {
    return new RedPacketGetDetailActivity_ViewBinding<>(target, finder, source);
  }
}
