/*
 * Gives Butter Knife its factory for MyOneShoppingActivity: bind builds a
 * MyOneShoppingActivity_ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyOneShoppingActivity_ViewBinder implements ViewBinder<MyOneShoppingActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOneShoppingActivity target, Object source) {
    return new MyOneShoppingActivity_ViewBinding<>(target, finder, source);
  }
}
