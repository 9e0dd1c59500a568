/*
 * Creates a ProductAllTypeActivity_ViewBinding for the given target and view source, and returns
 * it as the Unbinder that later releases those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ProductAllTypeActivity_ViewBinder implements ViewBinder<ProductAllTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductAllTypeActivity target, Object source) {
    return new ProductAllTypeActivity_ViewBinding<>(target, finder, source);
  }
}
