/*
 * Builds a new binding object that finds the basic-info fragment's views in source and returns it
 * as the Unbinder that later releases them.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryBasicInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryBasicInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryBasicInfoFragment target, Object source) {
    return new ProductOrdinaryBasicInfoFragment_ViewBinding<>(target, finder, source);
  }
}
