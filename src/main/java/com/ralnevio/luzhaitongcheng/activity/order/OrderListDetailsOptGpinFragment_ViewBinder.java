/*
 * Adapts the untyped ViewBinder.bind entry point to OrderListDetailsOptGpinFragment. It casts the
 * target and returns a fresh binding, whose unbind call later releases the views.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListDetailsOptGpinFragment_ViewBinder
  implements ViewBinder
{
  public Unbinder bindFragment(Finder finder, OrderListDetailsOptGpinFragment target, Object source)
  {
    return new OrderListDetailsOptGpinFragment_ViewBinding(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    // A target that is not an OrderListDetailsOptGpinFragment fails here with ClassCastException
    // before any view lookup happens.
    return bindFragment(finder, (OrderListDetailsOptGpinFragment) target, source);
  }
}
