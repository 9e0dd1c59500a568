/*
 * Creates the ProductOrdinaryDetailSpecInfoFragment_ViewBinding that fills the spec list field
 * from the given source, returned as the Unbinder that later clears it.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailSpecInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailSpecInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryDetailSpecInfoFragment target, Object source) {
    return new ProductOrdinaryDetailSpecInfoFragment_ViewBinding<>(target, finder, source);
  }  
}
