/*
 * Looks up swipeRefreshLayout in source and stores it in the activity's mAutoRefreshLayout,
 * throwing at bind time if the id is missing or not an AutoRefreshLayout; unbind nulls the field
 * once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class MyForumActivity_ViewBinding<T extends MyForumActivity> implements Unbinder {
    protected T target;

    public MyForumActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mAutoRefreshLayout = null;

        this.target = null;
    }
}
