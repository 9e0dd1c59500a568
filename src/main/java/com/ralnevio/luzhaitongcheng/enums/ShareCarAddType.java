/*
 * Lists carpool post kinds with equal codes and values; ALL is 0 even though it is declared last.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ShareCarAddType {

    FINDMAN(1, 1, "车找人"),
    FINDCAR(2, 2, "人找车"),
    ALL(0, 0, "全部"),;

    private int code;

    private int value;

    private String label;

    ShareCarAddType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    /**
     * Despite its name, this compares against value rather than code. The two are equal for each
     * constant, so the result is the same; an unknown number returns null.
     */
    public static ShareCarAddType fromCode(int code) {

        if (code == FINDMAN.value) {
            return FINDMAN;
        } else if (code == FINDCAR.value) {
            return FINDCAR;
        } else if (code == ALL.value) {
            return ALL;
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
