/*
 * Lists the places a map address selection serves, such as the takeaway pages and runner tasks,
 * with equal codes and values from 0 to 6; only getValue is exposed.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum MapSelAddressType {

    TAKEAWAYHOME(0, 0, "外卖首页"),
    TAKEAWAYORDER(1, 1, "外卖订单"),
    IM(2, 2, "消息"),
    FORUMACTIVITY(3, 3, "论坛活动"),
    RUNNER_APPOINT(4, 4, "跑腿指定地点"),
    RUNNER_HELP(5, 5, "跑腿"),
    OTHER(6, 6, "其他"),;

    private int code;

    private int value;

    private String label;

    MapSelAddressType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

}
