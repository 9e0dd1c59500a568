/*
 * ButterKnife binder for the UserHolder row. bind only constructs the matching ViewBinding, which
 * looks up the row's views and returns the Unbinder that later clears them.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinder
  implements ViewBinder<DeliveryUserInfoRecyclerAdapter.UserHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, DeliveryUserInfoRecyclerAdapter.UserHolder paramUserHolder, Object paramObject)
  {
    return new DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinding<>(paramUserHolder, paramFinder, paramObject);
  }
}
