/*
 * Maps codes 1001 to 1004 to four takeaway constants, each with a string label; fromCode resolves
 * a code back to its constant.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum TakeAwayManuallyType {

    location(1001,"location"),
    delivery(1002,"delivery"),
    nearby(1003,"RunErrandsNearbyMapActivity"),
    head(1004,"head");

    private int code;
    private String label;

    TakeAwayManuallyType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Codes outside 1001 to 1004, for example 1 or 1005, give null.
     */
    public static TakeAwayManuallyType fromCode(int code){
        return code == location.code ? location : (code == delivery.code
                ? delivery : (code == nearby.code ? nearby: (code == head.code ? head : null)));
    }

    public int getCode() {
        return code;
    }
}
