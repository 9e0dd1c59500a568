/*
 * Supplies the binding for ForumPublishCostSetActivity: bind forwards to bindActivity, which
 * builds a ForumPublishCostSetActivity_ViewBinding. That object fills the activity's view fields
 * and is returned as the Unbinder that clears them.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPublishCostSetActivity_ViewBinder implements ViewBinder<com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishCostSetActivity> {

    public Unbinder bindActivity(Finder finder,com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishCostSetActivity activity,Object object) {
        return new com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishCostSetActivity_ViewBinding<>(activity, finder, object);
    }

    @Override
    public Unbinder bind(Finder finder,com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishCostSetActivity host,Object object) {
        return bindActivity(finder, host, object);
    }
}
