/*
 * Event pairing an integer focus state with the fan record it applies to; both are public fields
 * filled by the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;

/**
 * 论坛关注状态变动事件
 */
public class ForumFocusEvent {
    public int focusState;
    public ForumRecentFansBean fan;

    public ForumFocusEvent(int focusState,ForumRecentFansBean fan) {
        this.focusState = focusState;
        this.fan = fan;
    }
}
