/*
 * Links each payment method to a code from 0 to 4, a lowercase key string and an icon drawable.
 */
package com.ralnevio.luzhaitongcheng.enums;

import com.ralnevio.luzhaitongcheng.R;

public enum PayWayType {

    ALIPAY_TYPE(0, "alipay", R.drawable.alipay_pay),
    CASH_TYPE(1, "cash", R.drawable.paybycash_pay),
    WEIXIN_TYPE(2, "weixin", R.drawable.wechatpay),
    STRIPE_TYPE(3, "stripe", R.drawable.stripe_step_a),
    JIFEN_TYPE(4, "jifen", R.drawable.jifen_pay),;

    private int code;

    private String key;

    private int iconRes;

    private PayWayType(int code, String key, int iconRes) {
        this.code = code;
        this.key = key;
        this.iconRes = iconRes;
    }

    /**
     * Returns null for codes outside 0 to 4, so callers that read getKey or getIconRes on the
     * result must handle that first.
     */
    public static PayWayType fromCode(int code) {

        if (code == ALIPAY_TYPE.code) {
            return ALIPAY_TYPE;
        } else if (code == CASH_TYPE.code) {
            return CASH_TYPE;
        } else if (code == WEIXIN_TYPE.code) {
            return WEIXIN_TYPE;
        } else if (code == STRIPE_TYPE.code) {
            return STRIPE_TYPE;
        } else if (code == JIFEN_TYPE.code) {
            return JIFEN_TYPE;
        }
        return null;
    }

    /**
     * The key is the short lowercase name stored in the constant; for example, WEIXIN_TYPE gives
     * weixin.
     */
    public String getKey() {
        return key;
    }

    public int getIconRes() {
        return iconRes;
    }
}
