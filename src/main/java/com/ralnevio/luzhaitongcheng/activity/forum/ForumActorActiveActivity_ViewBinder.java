/*
 * Gives ButterKnife a binding for ForumActorActiveActivity; bind constructs the ViewBinding that
 * fills the activity's view field and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumActorActiveActivity_ViewBinder
        implements ViewBinder<ForumActorActiveActivity> {

    @Override public Unbinder bind(Finder finder,
            ForumActorActiveActivity target, Object source) {
        return new ForumActorActiveActivity_ViewBinding<ForumActorActiveActivity>(
                target, finder, source);
    }
}
