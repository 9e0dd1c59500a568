/*
 * Looks up the four views of a DeliveryViewHolder through Butter Knife's Finder, assigns them to
 * the holder's fields, and keeps the holder so unbind can set those fields back to null. Each
 * lookup names the field it fills, and the view must be of the class passed with it.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayLocationManuallyAdapter$DeliveryViewHolder_ViewBinding<T extends TakeAwayLocationManuallyAdapter.DeliveryViewHolder>
        implements Unbinder {
    protected T target;

    public TakeAwayLocationManuallyAdapter$DeliveryViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mAddressTv = finder.findRequiredViewAsType(source, R.id.txt_item_takeaway_location_manually_head_title, "field 'mAddressTv'", TextView.class);
        target.mNameTv = finder.findRequiredViewAsType(source, R.id.txt_cancel, "field 'mNameTv'", TextView.class);
        target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.txt_item_nearby_search_title, "field 'mPhoneTv'", TextView.class);
        target.mRootRl = finder.findRequiredViewAsType(source, 2131690620, "field 'mRootRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second unbind finds it null and throws, so
        // each binding clears its holder only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAddressTv = null;
        target.mNameTv = null;
        target.mPhoneTv = null;
        target.mRootRl = null;

        this.target = null;
    }
}
