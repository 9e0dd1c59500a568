package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife its binder for IMPushChatActivity: bind passes straight to createBinding,
 * which builds an IMPushChatActivity_ViewBinding that looks up the views and returns the Unbinder
 * that clears them later.
 */
public final class IMPushChatActivity_ViewBinder implements ViewBinder<IMPushChatActivity> {
    public Unbinder createBinding(Finder finder, IMPushChatActivity target, Object source) {
        return new IMPushChatActivity_ViewBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, IMPushChatActivity target, Object source) {
        return createBinding(finder, target, source);
    }
}
