/*
 * Builds the view binding for MyMoneyExchangeResultActivity and returns it as the Unbinder the
 * activity stores to release its list view.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMoneyExchangeResultActivity_ViewBinder implements ViewBinder<MyMoneyExchangeResultActivity> {
  @Override
  public Unbinder bind(Finder finder, MyMoneyExchangeResultActivity target, Object source) {
    return new MyMoneyExchangeResultActivity_ViewBinding<>(target, finder, source);
  }
}
