/*
 * Gives Butter Knife the entry point for ShopCarOrderPaymentOptFragment: bind creates the matching
 * _ViewBinding, whose constructor performs every lookup, and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCarOrderPaymentOptFragment_ViewBinder implements ViewBinder<ShopCarOrderPaymentOptFragment> {
    @Override
    public Unbinder bind(Finder finder, ShopCarOrderPaymentOptFragment target, Object source) {
        return new ShopCarOrderPaymentOptFragment_ViewBinding<>(target, finder, source);
    }
}
