/*
 * Hands ButterKnife a binding for OneShoppingPublishCommentActivity: bind builds the ViewBinding
 * for the target, which performs the lookups and serves as the returned Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingPublishCommentActivity_ViewBinder implements ViewBinder<OneShoppingPublishCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, final OneShoppingPublishCommentActivity target,
      Object source) {
    return new OneShoppingPublishCommentActivity_ViewBinding<>(target, finder, source);
  }
}
