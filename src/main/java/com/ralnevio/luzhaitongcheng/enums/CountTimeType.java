/*
 * Declares one countdown kind, REDPACKET, with code and value 0 and a label equal to its name;
 * only the label has a getter.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum CountTimeType {

    REDPACKET(0, 0, "REDPACKET"),;

    private int code;

    private int value;

    private String label;

    CountTimeType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
