/*
 * Creates the binding object for MerchantInTypeMerchantActivity from the given finder and source;
 * the returned Unbinder is the one the activity later unbinds.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MerchantInTypeMerchantActivity_ViewBinder implements ViewBinder<MerchantInTypeMerchantActivity> {
  @Override public Unbinder bind(Finder finder, MerchantInTypeMerchantActivity target, Object source) {
    return new MerchantInTypeMerchantActivity_ViewBinding<>(target, finder, source);
  }
}
