/*
 * Small text helpers: a red-highlighted count string, null, empty and blank checks, a prefix check
 * and phone number masking through PhoneUtils.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /**
     * 格式化次数，数字显示为红色
     */
    public static SpannableStringBuilder formatRedCount(Context context, int count){
        String text = String.format(context.getResources().getString(2131231266),count);
        // The span starts where the count's digits first appear in the formatted text, so a
        // template that shows the same digits earlier highlights those instead.
        int start = text.indexOf("" + count);

        SpannableStringBuilder spb = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the number turn red too, but not
        // text inserted before it.
        spb.setSpan(span, start , (start + ("" + count).length())
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spb;
    }

    /**
     * 判断字符串为空
     */
    public static boolean isNullOrEmpty(String str){
        return  str == null || str.length() == 0 ;
    }

    /**
     * 判断字符串是否以指定格式开头
     * @param str 原串
     * @param startStr 指定开头
     */
    public static boolean startsWithValue(String str,String startStr){
        // An empty string fails either check, so startsWithValue("abc", "") is false although
        // String.startsWith would return true.
        return !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(str)
                && !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(startStr) && str.startsWith(startStr);
    }

    /**
     * 手机号格式化
     */
    public static String formatPhoneNumber(String phone, String linkedTag) {
        return PhoneUtils.maskPhoneNumber(phone);
    }

    /**
     * 指定的字符串是否为null或只含空白字符
     * @see String#trim()
     */
    public static boolean isBlank(String input) {
        // Whitespace-only input counts as blank: "  " gives true here but false from
        // isNullOrEmpty.
        return input == null || input.trim().length() == 0;
    }

    /**
     * 判断字符串是否为空
     * @return true空，false 非空
     */
    public static boolean isEmptyOrNull(String str){
        return str == null || str.length() == 0;
    }
}
