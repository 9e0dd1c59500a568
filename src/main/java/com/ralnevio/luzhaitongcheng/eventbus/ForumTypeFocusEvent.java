/*
 * Carries a type id, an int focus state and the new focus count as public fields.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 论坛版块关注状态变动事件
 */
public class ForumTypeFocusEvent {
    public int typeId;
    public int focus;
    public int focusCount;

    public ForumTypeFocusEvent(int typeId, int focus, int focusCount) {
        this.typeId = typeId;
        this.focus = focus;
        this.focusCount = focusCount;
    }
}
