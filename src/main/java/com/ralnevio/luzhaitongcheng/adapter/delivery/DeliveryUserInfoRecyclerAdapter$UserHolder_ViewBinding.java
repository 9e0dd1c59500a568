/*
 * Fills the UserHolder's two TextView fields from the views with ids area_name and area_time, and
 * sets both back to null on unbind.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinding<T extends DeliveryUserInfoRecyclerAdapter.UserHolder>
        implements Unbinder {
    protected T target;

    public DeliveryUserInfoRecyclerAdapter$UserHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.areaname = finder.findRequiredViewAsType(source, R.id.area_name, "field 'areaname'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.area_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any later unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.areaname = null;
        target.time = null;

        this.target = null;
    }
}
