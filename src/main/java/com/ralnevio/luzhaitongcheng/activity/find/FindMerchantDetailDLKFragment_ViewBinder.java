/*
 * The entry point ButterKnife calls to bind a FindMerchantDetailDLKFragment. It only creates the
 * binding object, whose unbind clears the views again.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindMerchantDetailDLKFragment_ViewBinder implements ViewBinder<FindMerchantDetailDLKFragment> {
  @Override
  public Unbinder bind(Finder finder, FindMerchantDetailDLKFragment target, Object source) {
    return new FindMerchantDetailDLKFragment_ViewBinding<>(target, finder, source);
  }
}
