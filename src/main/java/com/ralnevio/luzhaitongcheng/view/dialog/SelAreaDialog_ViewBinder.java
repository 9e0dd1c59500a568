/*
 * Gives ButterKnife a factory for SelAreaDialog: bind returns a SelAreaDialog_ViewBinding that
 * wires the views and serves as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelAreaDialog_ViewBinder implements ViewBinder<SelAreaDialog> {
    @Override
    public Unbinder bind(Finder finder, SelAreaDialog target, Object source) {
        return new SelAreaDialog_ViewBinding<>(target, finder, source);
    }
}
