/*
 * Maps one-letter topic badge types 'a' to 'f' to a localized label and to a hex color string.
 * Both methods use the same letters and give an empty string for any other input.
 */
package com.ralnevio.luzhaitongcheng.enums;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.R;

public class ForumTopType {

    /**
     * 获取话题Type文字
     *
     * @param mContext 上下文
     * @param type     类型
     * @return 类型文字，未知类型返回空串
     */
    public static String getTopTypeText(Context mContext, String type) {
        // equals is called on type, so a null type throws NullPointerException. The match is
        // case-sensitive, so "A" gives the empty string.
        String typeText = "";
        if (type.equals("a")) {
            typeText = mContext.getResources().getString(R.string.top_state);//置顶
        } else if (type.equals("b")) {
            typeText = mContext.getResources().getString(R.string.recom_state);//推荐
        } else if (type.equals("c")) {
            typeText = mContext.getResources().getString(R.string.wonderful_state);//精
        } else if (type.equals("d")) {
            typeText = mContext.getResources().getString(R.string.monkey_state);//猴
        } else if (type.equals("e")) {
            typeText = mContext.getResources().getString(R.string.live_state);//话题主播
        } else if (type.equals("f")) {
            typeText = mContext.getResources().getString(R.string.promotion_state);//宣传
        }

        return typeText;
    }

    /**
     * 获取话题Type色值
     *
     * @param type 类型
     * @return 色值，未知类型返回空串
     */
    public static String getTopTypeColor(String type) {
        // Each result is a '#' followed by six hex digits. The letters are matched as in
        // getTopTypeText, so a null type throws here too.
        String typeText = "";
        if (type.equals("a")) {
            typeText = "#feb528";//置顶
        } else if (type.equals("b")) {
            typeText = "#ff5000";//推荐
        } else if (type.equals("c")) {
            typeText = "#c151e2";//精
        } else if (type.equals("d")) {
            typeText = "#f94b80";//猴
        } else if (type.equals("e")) {
            typeText = "#38befc";//话题主播
        } else if (type.equals("f")) {
            typeText = "#ff3030";//宣传
        }

        return typeText;
    }

}
