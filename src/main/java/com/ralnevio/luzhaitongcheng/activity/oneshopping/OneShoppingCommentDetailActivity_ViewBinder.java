/*
 * Creates an OneShoppingCommentDetailActivity_ViewBinding for the given target and source and
 * returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingCommentDetailActivity_ViewBinder implements ViewBinder<OneShoppingCommentDetailActivity> {
  @Override public Unbinder bind(Finder finder, OneShoppingCommentDetailActivity target, Object source) {
    return new OneShoppingCommentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
