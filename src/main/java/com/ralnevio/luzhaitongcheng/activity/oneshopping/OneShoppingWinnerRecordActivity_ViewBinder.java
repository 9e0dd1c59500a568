/*
 * Supplies the binder factory for the records activity: bind creates a
 * OneShoppingWinnerRecordActivity_ViewBinding that assigns the activity's two views from source.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingWinnerRecordActivity_ViewBinder implements ViewBinder<OneShoppingWinnerRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, OneShoppingWinnerRecordActivity target, Object source) {
    return new OneShoppingWinnerRecordActivity_ViewBinding<>(target, finder, source);
  }
}
