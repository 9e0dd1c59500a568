/*
 * Connects ButterKnife to ChatSearchActivity: bind builds a ChatSearchActivity_ViewBinding, which
 * sets the activity's view fields from source and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatSearchActivity_ViewBinder implements ViewBinder<ChatSearchActivity> {
    public Unbinder bind(Finder finder, ChatSearchActivity target, Object source) {
        return new ChatSearchActivity_ViewBinding<ChatSearchActivity>(target, finder, source);
    }
}
