/*
 * Lets ButterKnife bind ForumMyPostActivity by creating a ForumMyPostActivity_ViewBinding, which
 * it returns as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyPostActivity_ViewBinder implements ViewBinder<ForumMyPostActivity> {
    @Override
    public Unbinder bind(Finder finder, ForumMyPostActivity target, Object source) {
        return new ForumMyPostActivity_ViewBinding<>(target, finder, source);
    }
}
