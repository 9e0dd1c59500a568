/*
 * Enumerates forum post filters with Chinese labels and codes and values from 0 to 3. Constants
 * can be looked up by either number, and all labels can be had as an array.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ForumScreenType {
    ALLPOST(0, 0, "全部"),
    THEMEPOST(1, 1, "主题帖"),
    VOTEPOST(2, 2, "投票帖"),
    SPORTPOST(3, 3, "活动帖");

    private int code;

    private int value;

    private String label;

    ForumScreenType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    /**
     * Returns null for any code outside 0 to 3.
     */
    public static ForumScreenType fromCode(int code) {

        if (code == ALLPOST.code) {
            return ALLPOST;
        } else if (code == THEMEPOST.code) {
            return THEMEPOST;
        } else if (code == VOTEPOST.code) {
            return VOTEPOST;
        } else if (code == SPORTPOST.code) {
            return SPORTPOST;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    /**
     * Fills the array by calling fromCode for 0 to length-1, so it depends on the codes being
     * exactly 0..n-1. A constant with any other code would make fromCode return null and getLabel
     * throw NullPointerException. With the four constants shown, the labels come out in
     * declaration order.
     */
    public static String[] getLabels() {
        String[] labels = new String[values().length];
        for (int i = 0; i < values().length; i++) {
            labels[i] = fromCode(i).getLabel();
        }
        return labels;
    }

    /**
     * Same mapping as fromCode, but it compares against value; each value equals its code, so both
     * lookups agree.
     */
    public static ForumScreenType fromValue(int code) {

        if (code == ALLPOST.value) {
            return ALLPOST;
        } else if (code == THEMEPOST.value) {
            return THEMEPOST;
        } else if (code == VOTEPOST.value) {
            return VOTEPOST;
        } else if (code == SPORTPOST.value) {
            return SPORTPOST;
        }
        return null;
    }
}
