/*
 * Lets ButterKnife bind an AddressAddActivity: bind casts the target and calls
 * bindAddressAddActivity, which creates the AddressAddActivity_ViewBinding that is later released
 * in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAddActivity_ViewBinder implements ViewBinder {

  public Unbinder bindAddressAddActivity(Finder finder, AddressAddActivity target, Object source) {
    return new AddressAddActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindAddressAddActivity(finder, (AddressAddActivity)target, source);
  }
}
