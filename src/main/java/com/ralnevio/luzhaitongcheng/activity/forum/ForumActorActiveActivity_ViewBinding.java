/*
 * Assigns the activity's mActorAutoRefreshLayout when constructed, by looking up a required
 * AutoRefreshLayout in source through the Finder, and clears that field on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumActorActiveActivity_ViewBinding<T extends ForumActorActiveActivity>
        implements Unbinder {
    protected T target;

    public ForumActorActiveActivity_ViewBinding(T target, Finder finder,
            Object source) {
        this.target = target;
        // The view is looked up by numeric id and must exist and be an AutoRefreshLayout.
        target.mActorAutoRefreshLayout =
                finder.findRequiredViewAsType(source,
                        2131691574, "field 'mActorAutoRefreshLayout'",
                        AutoRefreshLayout.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mActorAutoRefreshLayout = null;
        this.target = null;
    }
}
