/*
 * Connects ButterKnife to RecruitBuyServiceRecrodActivity: bind casts the generic target and
 * createBinding builds the binding that fills, and later clears, its view fields.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitBuyServiceRecrodActivity_ViewBinder
  implements ViewBinder
{
  public Unbinder createBinding(Finder finder, RecruitBuyServiceRecrodActivity activity, Object source)
  {
    return new RecruitBuyServiceRecrodActivity_ViewBinding(activity, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    // A target of any other type fails here with a ClassCastException.
    return createBinding(finder, (RecruitBuyServiceRecrodActivity)target, source);
  }
}
