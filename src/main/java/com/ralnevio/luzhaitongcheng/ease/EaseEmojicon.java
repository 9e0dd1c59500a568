/*
 * Only the small-emoticon constructor exists. Every instance built here therefore has type NORMAL,
 * with bigIcon 0 and bigIconPath, name and identityCode null. The getters for those fields exist
 * for the big-expression case that createEmojiconMessage sends by name and identityCode.
 */
package com.ralnevio.luzhaitongcheng.ease;

/**
 * 表情: 小表情插入文字(emojiText), 大表情作为一条消息发出(name, identityCode)
 */
public class EaseEmojicon {

    public enum Type {
        /**
         * 小表情
         */
        NORMAL,
        /**
         * 大表情
         */
        BIG_EXPRESSION
    }

    /**
     * icon is a drawable resource id, for example R.drawable.ee_1 from the default table.
     */
    private int icon;
    private int bigIcon;
    private String bigIconPath;
    private String emojiText;
    private String name;
    private String identityCode;
    /**
     * No member of this class changes type after the constructor sets it.
     */
    private Type type;

    /**
     * 小表情
     *
     * @param icon      图标资源
     * @param emojiText 插入到文字中的代码, 如 [微笑]
     */
    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = Type.NORMAL;
    }

    public int getIcon() {
        return icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public Type getType() {
        return type;
    }
}
