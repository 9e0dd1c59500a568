/*
 * Binds ShopCarOrderPaymentNorFragment for ButterKnife: bind creates its ViewBinding, which does
 * the lookups at once, and returns it as the Unbinder for clearing them later.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCarOrderPaymentNorFragment_ViewBinder implements ViewBinder<ShopCarOrderPaymentNorFragment> {
  @Override
  public Unbinder bind(Finder finder, ShopCarOrderPaymentNorFragment target, Object source) {
    return new ShopCarOrderPaymentNorFragment_ViewBinding<>(target, finder, source);
  }
}
