/*
 * Event holding the affected fan record and the flag that tells whether the fan is being
 * blacklisted or released; both public fields are assigned in the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;

/**
 * 论坛号主/路人拉黑或者解除拉黑状态事件
 * blacklisted true 拉黑  false 移除拉黑
 */
public class ForumBlackListEvent {
    public boolean blacklisted;
    public ForumRecentFansBean fan;

    public ForumBlackListEvent(boolean blacklisted,ForumRecentFansBean fan) {
        this.blacklisted = blacklisted;
        this.fan = fan;
    }
}
