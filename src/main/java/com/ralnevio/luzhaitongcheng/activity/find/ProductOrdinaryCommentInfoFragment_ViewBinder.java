package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind creates a new binding for the comment fragment. That binding is unbound once.
 */
public final class ProductOrdinaryCommentInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryCommentInfoFragment> {
  @Override public Unbinder bind(Finder finder, ProductOrdinaryCommentInfoFragment target, Object source) {
    return new ProductOrdinaryCommentInfoFragment_ViewBinding<>(target, finder, source);
  }  
}
