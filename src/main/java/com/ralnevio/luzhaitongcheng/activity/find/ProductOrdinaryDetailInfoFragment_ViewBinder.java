/*
 * Builds a ProductOrdinaryDetailInfoFragment_ViewBinding for the given fragment and source,
 * returned as the Unbinder that later releases the four bound views.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryDetailInfoFragment target, Object source) {
    return new ProductOrdinaryDetailInfoFragment_ViewBinding<>(target, finder, source);
  }  
}
