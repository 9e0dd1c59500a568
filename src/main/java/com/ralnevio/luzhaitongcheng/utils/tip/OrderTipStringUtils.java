/*
 * Supplies the text shown on order screens. Most methods return fixed Chinese literals,
 * getOrderTipText0 reads a string resource, and buildRewardTip builds a multi-line reward summary
 * from a TakeOrderStatusBean. No state is kept, so calls may come in any order. Only the
 * resource-backed method needs BaseApplication's instance to exist.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import android.text.TextUtils;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

/**
 * 订单界面提示语
 */
public class OrderTipStringUtils {

    /**
     * Resolved from resources on each call through the application's base context, so the text
     * follows the app's current resource configuration instead of being a literal.
     */
    public static String getOrderTipText0() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.pay_result_handing);
    }

    /**
     * Each reward kind adds its own part only when present, and info must be non-null. Example:
     * coupon_count 2, coupon_money "5", add_jifen 10 and the rest zero give a coupon line, then a
     * points line, each ending in "\n".
     */
    public static String buildRewardTip(TakeOrderStatusBean info) {
        StringBuilder sb = new StringBuilder();

        // coupon_count is tested for non-zero rather than positive, and TextUtils.isEmpty also
        // rejects a null coupon_money.
        if (info.coupon_count != 0 && !TextUtils.isEmpty(info.coupon_money)) {
            sb.append("已赠送您" + MathExtendUtil.trimTrailingZero(info.coupon_money)
                    + MoneysymbolUtils.getYuanUnit() + "优惠劵" + info.coupon_count + "张!" + "\n");
        }

        if (info.add_jifen > 0) {
            sb.append("增加" + info.add_jifen + ConfigTypeUtils.getJifenName() + "\n");
        }

        if (info.add_empiric > 0) {
            sb.append("增加" + info.add_empiric + "经验" + "\n");
        }

        if (info.add_money > 0) {
            // Unlike the three lines above, this last line gets no trailing newline.
            sb.append("首单奖励" + info.add_money + ConfigTypeUtils.getMoneyName());
        }

        return sb.toString();
    }

    /** 支付结果确认中,请稍等... */
    public static String getOrderTipText1() {
        return "支付结果确认中,请稍等...";
    }

    /** 生成失败 */
    public static String getOrderTipText2() {
        return "生成失败";
    }

    /** 下单成功 */
    public static String getOrderTipText3() {
        return "下单成功";
    }

    /** 订单支付成功! */
    public static String getOrderTipText4() {
        return "订单支付成功!";
    }

    /** 不需要使用余额支付了 */
    public static String getOrderTipText5() {
        return "不需要使用余额支付了";
    }

    /** 请填写预约信息! */
    public static String getOrderTipText6() {
        return "请填写预约信息!";
    }

    /** 请填写联系人 */
    public static String getOrderTipText7() {
        return "请填写联系人";
    }

    /** 请填写联系电话 */
    public static String getOrderTipText8() {
        return "请填写联系电话";
    }

    /** 请填写到店时间 */
    public static String getOrderTipText9() {
        return "请填写到店时间";
    }

    /** 请选择收货地址! */
    public static String getOrderTipText10() {
        return "请选择收货地址!";
    }

    /** 更换支付方式失败! */
    public static String getOrderTipText11() {
        return "更换支付方式失败!";
    }

    /** 正在修改支付方式中... */
    public static String getOrderTipText12() {
        return "正在修改支付方式中...";
    }

}
