/*
 * Supplies the binding for ForumPublishPostActivity: bind hands off to bindActivity. That method
 * creates a ForumPublishPostActivity_ViewBinding for the host and returns it as the Unbinder that
 * releases the views and click listeners it set up.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @description通用社区
 * 社区发布帖子界面
 */
public final class ForumPublishPostActivity_ViewBinder implements ViewBinder<com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity> {

    public Unbinder bindActivity(Finder finder, com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity activity, Object object) {
        return new com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity_ViewBinding<>(activity, finder, object);
    }

    @Override
    public Unbinder bind(Finder finder, com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity host, Object object) {
        return bindActivity(finder, host, object);
    }
}
