/*
 * Builds a ProductOrdinaryDetailNoticeInfoFragment_ViewBinding for the given fragment and source
 * and returns it as the Unbinder that later clears the notice list field.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailNoticeInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailNoticeInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryDetailNoticeInfoFragment target, Object source) {
    return new ProductOrdinaryDetailNoticeInfoFragment_ViewBinding<>(target, finder, source);
  }  
}
