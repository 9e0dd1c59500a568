/*
 * Creates a ProductIntegralFragment_ViewBinding for the given fragment and source, and returns it
 * as the Unbinder that releases those bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductIntegralFragment_ViewBinder implements ViewBinder<ProductIntegralFragment> {
  @Override public Unbinder bind(Finder finder, ProductIntegralFragment target, Object source) {
    return new ProductIntegralFragment_ViewBinding<>(target, finder, source);
  }
}
