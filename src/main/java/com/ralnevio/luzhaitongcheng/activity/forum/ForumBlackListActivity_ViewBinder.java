/*
 * Links ButterKnife's bind call for ForumBlackListActivity to its binding by building a
 * ForumBlackListActivity_ViewBinding from the target, finder and source.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumBlackListActivity_ViewBinder implements ViewBinder<ForumBlackListActivity> {
    @Override
    public Unbinder bind(Finder finder, ForumBlackListActivity target, Object source) {
        return new ForumBlackListActivity_ViewBinding<>(target, finder, source);
    }
}
