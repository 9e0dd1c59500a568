/*
 * Butter Knife entry point that binds OneShoppingORecordActivity by returning a new
 * OneShoppingORecordActivity_ViewBinding, whose constructor does the view lookups.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class OneShoppingORecordActivity_ViewBinder implements ViewBinder<OneShoppingORecordActivity> {
  @Override
  public Unbinder bind(Finder finder, OneShoppingORecordActivity target, Object source) {
    return new OneShoppingORecordActivity_ViewBinding<>(target, finder, source);
  }
}
