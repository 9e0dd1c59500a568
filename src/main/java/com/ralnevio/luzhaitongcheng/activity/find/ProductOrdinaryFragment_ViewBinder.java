/*
 * Creates the ProductOrdinaryFragment_ViewBinding for a fragment and source and returns it as the
 * Unbinder that later undoes its field and click bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryFragment_ViewBinder implements ViewBinder<ProductOrdinaryFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryFragment target, Object source) {
    return new ProductOrdinaryFragment_ViewBinding<>(target, finder, source);
  }  
}
