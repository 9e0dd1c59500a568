/*
 * Formats epoch millis as Chinese month-day text with the time, and cuts the date part out of
 * "date time" text.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具
 *
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * 格式化时间
     *
     * @param time 时间大小
     * @return 格式化的字符串
     */
    public static String formatChineseDateTime(long time){

        Date date = new Date(time);
        // A new formatter per call, in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        return simpleDateFormat.format(date);

    }

    public static String datePart(String str){
        if(StringUtils.isNullOrEmpty(str)){
            return null;
        }
        // Returns the text before the first space, or the whole string when there is no space;
        // null, blank or "null" input returns null.
        String[] token = str.split(" ");
        return token[0];
    }
}
