/*
 * Builds the view binding for MyMoneyExchangeActivity and returns it as the Unbinder the activity
 * keeps to release its views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMoneyExchangeActivity_ViewBinder implements ViewBinder<MyMoneyExchangeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyMoneyExchangeActivity target, Object source) {
    return new MyMoneyExchangeActivity_ViewBinding<>(target, finder, source);
  }
}
