/*
 * Connects ButterKnife to ChatMsgMainFragment: bind builds a ChatMsgMainFragment_ViewBinding,
 * which fills the fragment's view fields from source and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMsgMainFragment_ViewBinder implements ViewBinder<ChatMsgMainFragment> {
    public Unbinder bind(Finder finder, ChatMsgMainFragment target, Object source) {
        return new ChatMsgMainFragment_ViewBinding<ChatMsgMainFragment>(target, finder, source);
    }
}
