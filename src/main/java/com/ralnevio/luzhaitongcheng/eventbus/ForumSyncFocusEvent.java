/*
 * Carries a focus state and an untyped payload that receivers must cast to the sender's type.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 同步号主/路人的关注状态
 */
public class ForumSyncFocusEvent {
    public int focusState;
    public Object payload;

    public ForumSyncFocusEvent(int focusState,Object payload) {
        this.focusState = focusState;
        this.payload = payload;
    }
}
