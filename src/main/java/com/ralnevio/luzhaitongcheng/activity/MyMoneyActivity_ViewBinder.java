/*
 * Returns a new MyMoneyActivity_ViewBinding for the target, which wires views and clicks when
 * constructed and undoes them in unbind.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMoneyActivity_ViewBinder implements ViewBinder<MyMoneyActivity> {
  @Override
  public Unbinder bind(Finder finder, MyMoneyActivity target, Object source) {
    return new MyMoneyActivity_ViewBinding<>(target, finder, source);
  }
}
