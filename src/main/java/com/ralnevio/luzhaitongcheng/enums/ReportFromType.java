/*
 * Names the content sources a report can come from. Codes run 0 to 5 and values 1 to 6, and only
 * value is exposed; for example, SHARECAR gives 5.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ReportFromType {

    FORUM(0, 1, "自己"),
    RENTAL(1, 2, "租房"),
    SECONDHAND(2, 3, "二手"),
    SECRECTGARDEN(3, 4, "秘密花园"),
    SHARECAR(4, 5, "顺风车"),
    RECRUIT(5, 6, "招聘"),;

    private int code;

    private int value;

    private String label;

    ReportFromType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
