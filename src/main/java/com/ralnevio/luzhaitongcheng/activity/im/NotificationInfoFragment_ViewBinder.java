/*
 * Serves as ButterKnife's entry point for NotificationInfoFragment: bind hands off to
 * createBinding, whose new NotificationInfoFragment_ViewBinding looks up the views at once and is
 * returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotificationInfoFragment_ViewBinder implements ViewBinder<NotificationInfoFragment>{
    @Override
    public Unbinder bind(Finder finder, NotificationInfoFragment target, Object source) {
        return createBinding(finder, target, source);
    }
    public Unbinder createBinding(Finder finder, NotificationInfoFragment target, Object source){
        return new NotificationInfoFragment_ViewBinding<>(target, finder, source);
    }
}
