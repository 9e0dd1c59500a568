package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind creates a new binding for the picture-and-text fragment. That binding is unbound once.
 */
public final class ProductOrdinaryDetailImgTxtInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailImgTxtInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryDetailImgTxtInfoFragment target, Object source) {
    return new ProductOrdinaryDetailImgTxtInfoFragment_ViewBinding<>(target, finder, source);
  }  
}
