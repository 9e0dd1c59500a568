/*
 * Returns a new OneShoppingOrderPayActivity_ViewBinding for the target, passing the finder and
 * source, whose constructor performs all the view lookups and click wiring.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingOrderPayActivity_ViewBinder
        implements ViewBinder<OneShoppingOrderPayActivity> {
    @Override
    public Unbinder bind(Finder finder, OneShoppingOrderPayActivity target, Object source) {
        return new OneShoppingOrderPayActivity_ViewBinding<>(target, finder, source);
    }
}
