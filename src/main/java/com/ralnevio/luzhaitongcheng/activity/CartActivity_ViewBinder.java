/*
 * Butter Knife entry point for CartActivity: bind returns a binding that fills its view fields and
 * wires its four click views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class CartActivity_ViewBinder implements ViewBinder<CartActivity> {
  @Override public Unbinder bind(Finder finder, CartActivity target, Object source) {
    return new CartActivity_ViewBinding<>(target, finder, source);
  }
}
