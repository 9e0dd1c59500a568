/*
 * On construction, fills ForumBlackListActivity's mAutoRefreshLayout from the layout, and unbind
 * clears it again. The activity keeps this object as its Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumBlackListActivity_ViewBinding<T extends ForumBlackListActivity> implements Unbinder {
    protected T target;

    public ForumBlackListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Because the view is required, the quoted field name is what the error reports if it is
        // missing.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.activity_forum_blacklist_auto, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAutoRefreshLayout = null;

        this.target = null;
    }
}
