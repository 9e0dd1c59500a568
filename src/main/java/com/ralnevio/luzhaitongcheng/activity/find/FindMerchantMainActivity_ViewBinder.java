/*
 * Butter Knife view binder whose two entry points both create a
 * FindMerchantMainActivity_ViewBinding for the activity and return it as the Unbinder that
 * onDestroy later releases.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindMerchantMainActivity_ViewBinder
  implements ViewBinder<FindMerchantMainActivity>
{
  public Unbinder bindActivity(Finder finder, FindMerchantMainActivity target, Object source)
  {
    return new FindMerchantMainActivity_ViewBinding<>(target, finder, source);
  }

  public Unbinder bind(Finder finder, final FindMerchantMainActivity target, Object source)
  {
    return bindActivity(finder, target, source);
  }
}
