/*
 * Butter Knife binder for DeliveryViewHolder: bind passes the holder, the finder and the view
 * source to the matching ViewBinding, whose constructor looks up and assigns the holder's views.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayLocationManuallyAdapter$DeliveryViewHolder_ViewBinder
        implements ViewBinder<TakeAwayLocationManuallyAdapter.DeliveryViewHolder> {
    @Override
    public Unbinder bind(Finder finder, TakeAwayLocationManuallyAdapter.DeliveryViewHolder target,
                         Object source) {
        return new TakeAwayLocationManuallyAdapter$DeliveryViewHolder_ViewBinding<>(target, finder,
                source);
    }
}
