/*
 * Gives three detail states (ongoing, announcing and announced) with equal codes and values from 0
 * to 2; only getValue is exposed.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum OneShoppingDetailStatusType {

    STARTING(0, 0, "进行中"),
    ENDING(1, 1, "揭晓中"),
    ENDED(2, 2, "已揭晓");

    private int code;

    private int value;

    private String label;

    private OneShoppingDetailStatusType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
