/*
 * Factory that ButterKnife's Finder-based path calls to build a
 * RunErrandsVIPPutInfoActivity_ViewBinding, returned as the Unbinder the activity releases in
 * onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsVIPPutInfoActivity_ViewBinder implements ViewBinder<RunErrandsVIPPutInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, RunErrandsVIPPutInfoActivity target, Object source) {
        return new RunErrandsVIPPutInfoActivity_ViewBinding<>(target, finder, source);
    }
}
