/*
 * String checks (blank, null-like, phone) and date helpers built around "yyyy-MM-dd HH:mm:ss"
 * text. Parsing uses per-thread SimpleDateFormat instances held in ThreadLocal fields.
 * friendlyTime joins these together: it parses the text, shifts it from GMT+8 into the device zone
 * when the device isn't on GMT+8, and chooses a Chinese relative label by comparing local day
 * numbers and elapsed minutes.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Eleven digits in total: a two-digit start of 13, 15, 17 or 18, where the digit after 15 or
     * 17 can't be 4, then eight more digits.
     */
    private static final Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$");

    /** 日期时间格式 **/
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        };

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    /** 日期格式 **/
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        };

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    /** 时间格式 **/
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("HH:mm");
        };

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    /**
     * 把给定的字符串转为整数
     *
     * @param string
     * @param defValue 转换失败时的默认值
     */
    public static int parseIntOr(String string, int defValue) {
        try {
            // Any failure, whether null, non-numeric or out-of-range text, returns defValue.
            return Integer.parseInt(string);
        }
        catch( Exception e ) {
            return defValue;
        }
    }

    public static Date parseDate(String string, SimpleDateFormat format) {
        Date date = null;
        try {
            // A ParseException is swallowed, and the method returns null.
            date = format.parse(string);
        }
        catch( ParseException e ) {
            // Return null;
        }

        return date;
    }

    public static Date convertTimeZone(Date originalDate, TimeZone fromTimeZone, TimeZone toTimeZone) {
        Date destDate;
        if ( originalDate == null ) {
            destDate = null; // Null Proof.
        }
        else {
            // Offsets are taken at the original instant, so daylight saving is included. From
            // GMT+8 (+8 h) to UTC (0) the offset is 8 h, and the result is 8 hours earlier.
            int offset = fromTimeZone.getOffset(originalDate.getTime()) - toTimeZone.getOffset(originalDate.getTime());
            // Text read in the device zone but written in GMT+8 wall time ends up as the instant
            // that text really means.
            destDate = new Date(originalDate.getTime() - offset);
        }
        return (destDate);
    }


    public static boolean isGmt8Timezone() {
        // hasSameRules compares offset and daylight-saving rules rather than the zone ID, so any
        // zone fixed at +08:00 with no DST counts.
        return TimeZone.getDefault().hasSameRules(TimeZone.getTimeZone("GMT+08"));
    }

    public static boolean isBlank(CharSequence str) {
        boolean result = true;

        // Only space, tab, CR and LF count as blank; any other character, other whitespace
        // included, makes the text non-blank. Null and "" are blank.
        if ( str != null && !"".equals(str) ) {
            for( int i = 0 ; i < str.length() ; i++ ) {
                if ( (str.charAt(i) != ' ') && (str.charAt(i) != '\t') && (str.charAt(i) != '\r') && (str.charAt(i) != '\n') ) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isBlankString(String string) {
        boolean result = true;

        // Same rule as isBlank, applied to a String.
        if ( string != null && !"".equals(string) ) {
            for( int i = 0 ; i < string.length() ; i++ ) {
                if ( (string.charAt(i) != ' ') && (string.charAt(i) != '\t') && (string.charAt(i) != '\r') && (string.charAt(i) != '\n') ) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    public static String formatCurrentTime(String template) {
        // A new formatter is made each call; an invalid template throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(template);
        return format.format(new Date());
    }

    public static boolean isPhoneNumber(CharSequence phoneNumber) {
        // Blank input returns false without calling PhoneUtils.
        if ( isBlank(phoneNumber) ) {
            return false;
        }

        return PhoneUtils.isValidInput(phoneNumber);
    }

    /**
     * <b>将时间转化成 相对时间 格式</b> <p> 将一个格式是 : yyyy-MM-dd HH:mm:ss 格式的时间转化成 相对时间 格式.</p>
     *
     * @param sourceDateTimeString 原始的 时间字符串
     * @return 返回 将时间转化成 相对时间 格式
     */
    public static String friendlyTime(String sourceDateTimeString) {

        Date time = null;

        // On a GMT+8 device the parsed instant is already correct.
        if ( isGmt8Timezone() ) {
            time = parseDateTime(sourceDateTimeString);
        }
        else {
            time = convertTimeZone(parseDateTime(sourceDateTimeString), TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }

        if ( time == null ) {
            // Text that can't be parsed gives the literal "Unknown".
            return "Unknown";
        }

        String friendlyTime = null;

        Calendar calendar = Calendar.getInstance();

        // Day numbers come from integer division of epoch millis shifted by the local offset, so
        // day boundaries fall at local midnight.
        long time_distance = (time.getTime() + calendar.getTimeZone().getOffset(time.getTime())) / (24 * 60 * 60 * 1000);
        long today_distance = (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / (24 * 60 * 60 * 1000);
        // Elapsed whole minutes; zero or negative values are clamped to 1, so a future time less
        // than an hour ahead reads as "刚刚".
        int minute = (int) ((calendar.getTimeInMillis() - time.getTime()) / (1000 * 60));
        if ( minute < 1 ) {
            minute = 1;
        }

        // 0 means the same local day, 1 yesterday and 2 the day before; larger gaps and future
        // days fall through to the full date-time.
        int distance = (int) (today_distance - time_distance);

        if ( distance == 0 ) {
            // For example, 45 minutes ago today gives hour 0 and minute 45, so "45分钟前"; 150
            // minutes ago gives hour 2, so "今天 HH:mm".
            int hour = (int) ((calendar.getTimeInMillis() - time.getTime()) / (3600 * 1000));
            if ( hour == 0 ) {
                if ( minute <= 1 ) {
                    friendlyTime = "刚刚";
                }
                else {
                    friendlyTime = minute + "分钟前";
                }
            }
            else {
                friendlyTime = "今天 " + timeFormat.get().format(time);
            }
        }
        else if ( distance == 1 ) {
            friendlyTime = "昨天 " + timeFormat.get().format(time);
        }
        else if ( distance == 2 ) {
            friendlyTime = "前天 " + timeFormat.get().format(time);
        }
        else {
            friendlyTime = dateTimeFormat.get().format(time);
        }

        return friendlyTime;
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, dateTimeFormat.get());
    }


    public static boolean isNullOrEmpty(String input) {
        // True for null, whitespace-only text (after trim), and "null" in any letter case.
        return input == null || "".equals(input.trim()) || "NULL".equals(input.toUpperCase());
    }
}
