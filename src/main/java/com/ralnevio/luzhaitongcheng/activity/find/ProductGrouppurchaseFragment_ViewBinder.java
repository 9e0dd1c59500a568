/*
 * Creates a ProductGrouppurchaseFragment_ViewBinding for the given target and view source, and
 * returns it as the Unbinder that later releases those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ProductGrouppurchaseFragment_ViewBinder implements ViewBinder<ProductGrouppurchaseFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductGrouppurchaseFragment target, Object source) {
    return new ProductGrouppurchaseFragment_ViewBinding<>(target, finder, source);
  }
}
