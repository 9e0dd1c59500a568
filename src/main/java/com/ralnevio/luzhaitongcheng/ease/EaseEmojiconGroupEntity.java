/*
 * Bundles a menu icon with a list of emoticons. The list reference is stored and returned as
 * passed, so later changes the caller makes to that list show through getEmojiconList.
 */
package com.ralnevio.luzhaitongcheng.ease;

import java.util.List;

/**
 * 一组表情和该组在表情菜单里的图标
 */
public class EaseEmojiconGroupEntity {
    private int icon;
    private List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
