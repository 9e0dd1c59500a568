/*
 * Adapts the untyped ViewBinder.bind entry point to OrderListDetailsOptNormFragment. It casts the
 * target and returns a new binding whose unbind later clears the views.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListDetailsOptNormFragment_ViewBinder
  implements ViewBinder
{
  public Unbinder bindFragment(Finder finder, OrderListDetailsOptNormFragment target, Object source)
  {
    return new OrderListDetailsOptNormFragment_ViewBinding(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    // A target of any other class fails here with ClassCastException before any lookup is made.
    return bindFragment(finder, (OrderListDetailsOptNormFragment) target, source);
  }
}
