/*
 * Lists the push notification channels, each with a code and value from 0 to 11 that are equal, a
 * Chinese label and an icon drawable. The value, label and icon have getters; the code does not.
 */
package com.ralnevio.luzhaitongcheng.enums;

import com.ralnevio.luzhaitongcheng.R;

public enum PushType {
    PALM(0, 0, "平台公告",R.drawable.icon_push_palm),
    SYSTEM(1, 1, "系统通知",R.drawable.icon_push_system),
    COUPON(2, 2, "优惠券动态",R.drawable.icon_push_coupon),
    REDPAKAGE(3, 3, "红包动态",R.drawable.icon_push_redpakage),
    WATHER(4, 4, "天气预报",R.drawable.icon_push_wather),
    ORDERASSISTANT(5, 5, "订单助手",R.drawable.icon_push_order),
    GAME(6, 6, "游戏精选",R.drawable.icon_push_game),
    CITYLIFE(7, 7, "同城生活",R.drawable.icon_push_citylife),
    JOB(8, 8, "招人助手",R.drawable.icon_push_job),
    RECURITE(9, 9, "求职助手",R.drawable.icon_push_recurite),
    EXAMINE(10, 10, "审核通知",R.drawable.icon_push_examine),
    TALK(11, 11, "互动通知",R.drawable.icon_push_talk),
    /**
     * Java allows the trailing comma before this lone semicolon, so a new channel can be added
     * above it without changing the previous line.
     */
    ;

    private int code;
    private int value;
    private String label;
    private int iconRes;

    PushType(int code, int value, String label, int iconRes) {
        this.code = code;
        this.value = value;
        this.label = label;
        this.iconRes = iconRes;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
