/*
 * Supplies the binding for RunErrandsPayAgioActivity. bind just forwards to createBinding, which
 * builds a RunErrandsPayAgioActivity_ViewBinding that does every lookup and listener setup in its
 * constructor.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPayAgioActivity_ViewBinder implements ViewBinder<RunErrandsPayAgioActivity> {
    @Override public Unbinder bind(Finder finder, RunErrandsPayAgioActivity target, Object source) {
        return createBinding(finder, target, source);
    }


    public Unbinder createBinding(Finder finder, final RunErrandsPayAgioActivity target, Object source) {
        return new RunErrandsPayAgioActivity_ViewBinding<>(target, finder, source);
    }
}
