/*
 * Lists the comment filter tabs, each with a Chinese label and a code and value that are equal;
 * only value and label have getters.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum CommentType {
    ALL(0, 0, "全部评论"),
    GOOD(1, 1, "好评"),
    BAD(2, 2, "差评"),
    PIC(3, 3, "晒图");

    private int code;

    private int value;

    private String label;

    CommentType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

}
