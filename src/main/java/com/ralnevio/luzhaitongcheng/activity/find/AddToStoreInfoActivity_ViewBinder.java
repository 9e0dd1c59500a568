/*
 * Creates the binding for an AddToStoreInfoActivity by passing the finder, the activity and the
 * view source to AddToStoreInfoActivity_ViewBinding.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddToStoreInfoActivity_ViewBinder implements ViewBinder<AddToStoreInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, AddToStoreInfoActivity target, Object source) {
    return new AddToStoreInfoActivity_ViewBinding<>(target, finder, source);
  }
}
