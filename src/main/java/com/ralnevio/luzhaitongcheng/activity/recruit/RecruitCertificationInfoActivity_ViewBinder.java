/*
 * Connects ButterKnife to RecruitCertificationInfoActivity: bind casts the generic target and
 * createBinding builds the binding that wires its fields and click handlers.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitCertificationInfoActivity_ViewBinder
  implements ViewBinder
{
  public Unbinder createBinding(Finder finder, RecruitCertificationInfoActivity activity, Object source)
  {
    return new RecruitCertificationInfoActivity_ViewBinding(activity, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    // A target of any other type fails here with a ClassCastException.
    return createBinding(finder, (RecruitCertificationInfoActivity)target, source);
  }
}
