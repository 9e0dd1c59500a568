/*
 * Binds a MyForumActivity: bind casts the target and delegates to bindActivity, which returns a
 * MyForumActivity_ViewBinding for the caller to unbind later.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyForumActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (MyForumActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, MyForumActivity target, Object source) {
        return new MyForumActivity_ViewBinding<>(target, finder, source);
    }
}
