/*
 * Lets ButterKnife bind a ReleaseHolder: bind builds the matching view binding, whose constructor
 * does every view lookup, and returns it as the Unbinder that later clears them.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsNewReleaseAdapter$ReleaseHolder_ViewBinder
        implements ViewBinder<RunErrandsNewReleaseAdapter.ReleaseHolder> {
    @Override
    public Unbinder bind(Finder finder, RunErrandsNewReleaseAdapter.ReleaseHolder target,
                         Object source) {
        return new RunErrandsNewReleaseAdapter$ReleaseHolder_ViewBinding<>(target, finder, source);
    }
}
