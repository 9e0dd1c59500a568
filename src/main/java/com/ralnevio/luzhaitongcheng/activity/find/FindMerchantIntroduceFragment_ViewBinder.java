/*
 * The entry point ButterKnife calls to bind a FindMerchantIntroduceFragment. It only creates the
 * matching binding object and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindMerchantIntroduceFragment_ViewBinder implements ViewBinder<FindMerchantIntroduceFragment> {
  @Override
  public Unbinder bind(Finder finder, FindMerchantIntroduceFragment target, Object source) {
    return new FindMerchantIntroduceFragment_ViewBinding<>(target, finder, source);
  }
}
