/*
 * ButterKnife binder for RunErrandsSendFragment: bind passes the finder, fragment and source to
 * the RunErrandsSendFragment_ViewBinding constructor and returns that object as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsSendFragment_ViewBinder implements ViewBinder<RunErrandsSendFragment> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsSendFragment target, Object source) {
    return new RunErrandsSendFragment_ViewBinding<>(target, finder, source);
  }
}
