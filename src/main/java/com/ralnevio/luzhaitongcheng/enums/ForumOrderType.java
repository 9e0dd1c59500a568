/*
 * Lists forum post orderings whose codes and values are equal but do not follow declaration order:
 * HOT comes first with 5 and NEW second with 1. So ordinal() cannot stand in for getValue().
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ForumOrderType {

    HOT(5, 5, "24小时热点"),
    NEW(1, 1, "最新发帖"),
    REPLY(4, 4, "最新回帖"),
    GOOD(2, 2, "帖子精选"),
    TOP(3, 3, "平台置顶"),;

    private int code;

    private int value;

    private String label;

    ForumOrderType(int code, int value, String label) {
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
