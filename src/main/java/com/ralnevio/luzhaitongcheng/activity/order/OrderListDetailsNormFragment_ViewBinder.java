/*
 * Adapts the untyped ViewBinder.bind to the normal order detail fragment. bind casts the target to
 * OrderListDetailsNormFragment, failing with ClassCastException otherwise, and bindFragment builds
 * the binding that fills the fragment's views.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListDetailsNormFragment_ViewBinder implements ViewBinder {
  public Unbinder bindFragment(Finder finder, OrderListDetailsNormFragment fragment,
      Object source) {
    return new OrderListDetailsNormFragment_ViewBinding<>(fragment, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (OrderListDetailsNormFragment)target, source);
  }
}
