/*
 * Butter Knife entry point for MyMoneyRechargeActivity: bind creates the ViewBinding, which finds
 * the views and is returned as the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyMoneyRechargeActivity_ViewBinder
    implements ViewBinder<MyMoneyRechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, final MyMoneyRechargeActivity target, Object source) {
    return new MyMoneyRechargeActivity_ViewBinding<>(target, finder, source);
  }
}
