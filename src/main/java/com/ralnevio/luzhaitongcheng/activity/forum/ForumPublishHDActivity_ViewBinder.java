/*
 * Supplies the binding for ForumPublishHDActivity: bind forwards to bindActivity. That method
 * creates a ForumPublishHDActivity_ViewBinding for the given host and source object and returns it
 * as the Unbinder the host later calls to release its views.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @description通用社区
 * 社区发布活动界面
 */
public final class ForumPublishHDActivity_ViewBinder implements ViewBinder<com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishHDActivity> {

    public Unbinder bindActivity(Finder finder, com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishHDActivity activity, Object object) {
        return new com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishHDActivity_ViewBinding<>(activity, finder, object);
    }

    @Override
    public Unbinder bind(Finder finder, com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishHDActivity host, Object object) {
        return bindActivity(finder, host, object);
    }
}
