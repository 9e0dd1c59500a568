/*
 * Connects ButterKnife to ChatPictrueListFragment: bind builds a
 * ChatPictrueListFragment_ViewBinding, which sets the grid field from source and is returned as
 * the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatPictrueListFragment_ViewBinder implements ViewBinder<ChatPictrueListFragment> {
    public Unbinder bind(Finder finder, ChatPictrueListFragment target, Object source) {
        return new ChatPictrueListFragment_ViewBinding<ChatPictrueListFragment>(target, finder, source);
    }
}
