/*
 * Enumerates five chat operations with Chinese labels, each with a code and value from 1 to 5 that
 * are equal.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum EaseChatOpType {

    COPY(1, 1, "复制"),
    REMOVE(2, 2, "删除"),
    RECALL(3, 3, "撤回"),
    TOP(4, 4, "置顶"),
    UNTOP(5, 5, "取消置顶");

    EaseChatOpType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    private int code;

    private int value;

    private String label;

    /**
     * Compares the code with each constant in turn. Any code outside 1 to 5, including 0, returns
     * null, so callers must check the result before using it.
     */
    public static EaseChatOpType fromCode(int code) {

        if (code == COPY.code) {
            return COPY;
        } else if (code == REMOVE.code) {
            return REMOVE;
        } else if (code == RECALL.code) {
            return RECALL;
        } else if (code == TOP.code) {
            return TOP;
        } else if (code == UNTOP.code) {
            return UNTOP;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
