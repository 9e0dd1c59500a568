/*
 * Two flash-sale states, waiting and in progress, with codes 0 and 1 and Chinese labels.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum PaincProductStatu {


    WAITPAINC(0, 0, "等待开抢"),
    PAINCING(1, 1, "正在开抢");


    private int code;

    private int value;

    private String label;

    PaincProductStatu(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    /**
     * Any code other than 0 or 1 returns null, so fromCode(2).getLabel() would throw
     * NullPointerException.
     */
    public static PaincProductStatu fromCode(int code) {

        if (code == WAITPAINC.code) {
            return WAITPAINC;
        } else if (code == PAINCING.code) {
            return PAINCING;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

}
