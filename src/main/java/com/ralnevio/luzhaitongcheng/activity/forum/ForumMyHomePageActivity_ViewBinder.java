/*
 * Lets ButterKnife bind ForumMyHomePageActivity: it creates a ForumMyHomePageActivity_ViewBinding,
 * which fills the activity's view fields, and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyHomePageActivity_ViewBinder
        implements ViewBinder<ForumMyHomePageActivity> {
    @Override public Unbinder bind(Finder finder, ForumMyHomePageActivity target, Object source) {
        return new ForumMyHomePageActivity_ViewBinding<>(target, finder, source);
    }
}
