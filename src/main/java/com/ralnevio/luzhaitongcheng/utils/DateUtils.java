/*
 * Date and time helpers for the app: they format Date and millisecond values with SimpleDateFormat
 * patterns, parse strings in fixed layouts, and build Chinese relative-time, countdown and weekday
 * text. DateStyle lists the patterns that can be guessed. guessDateStyle, parseDate with a null
 * style, and convertDatePattern without a source pattern each try every pattern and pass the
 * successful parse instants to pickClosestDate, which chooses one. Formatters and calendars are
 * created inside each call, so no formatter state is shared between methods. The only static
 * fields are the text pieces used by formatRelativeTime. Most string-taking methods catch parse
 * failures, print the stack trace and return a fallback such as null, false, 0, "" or the text
 * "false".
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static. Callers use the class name, and no instance state exists.
 */
public class DateUtils {
	
	/**
	 * These are the pieces formatRelativeTime appends after a count of seconds, minutes or hours.
	 * justNowText replaces the count entirely when the gap is under 20 seconds.
	 */
	private static String secondAgoSuffix = "秒前";
	private static String minuteAgoSuffix = "分钟前";
	private static String hourAgoSuffix   = "小时前";
	private static String justNowText     = "刚刚";
	
	/**
	 * These are the patterns that guessDateStyle and parseDate(String, DateStyle) try, in
	 * declaration order. When two patterns parse one string to the same instant, the later
	 * constant is the one remembered, because guessDateStyle overwrites the HashMap entry for that
	 * instant.
	 */
	public enum DateStyle {
        /*
        * 时间格式:  月-日
        * */
        MM_DD("MM-dd"),
        /*
        * 时间格式:  年-月
        * */
        YYYY_MM("yyyy-MM"),
        /*
        * 时间格式:  年-月-日
        * */
        YYYY_MM_D("yyyy-MM-d"),
        /*
        * 时间格式:  年-月-日
        * */
        YYYY_MM_DD("yyyy-MM-dd"),
        /*
        * 时间格式:  月-日 时:分
        * */
        MM_DD_HH_MM("MM-dd HH:mm"),
        /*
        * 时间格式:  月-日 时:分:秒
        * */
        MM_DD_HH_MM_SS("MM-dd HH:mm:ss"),
        /*
        * 时间格式:  年-月-日 时:分
        * */
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        /*
        * 时间格式:  年-月-日 时:分:秒
        * */
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
        /*
        * 时间格式:  月/日
        * */
        MM_DD_EN("MM/dd"),
        /*
        * 时间格式:  年/月
        * */
        YYYY_MM_EN("yyyy/MM"),
        /*
        * 时间格式:  年/月/日
        * */
        YYYY_MM_DD_EN("yyyy/MM/dd"),
        /*
        * 时间格式:  月/日 时:分
        * */
        MM_DD_HH_MM_EN("MM/dd HH:mm"),
        /*
        * 时间格式:  月/日 时:分:秒
        * */
        MM_DD_HH_MM_SS_EN("MM/dd HH:mm:ss"),
        /*
        * 时间格式:  年/月/日 时:分
        * */
        YYYY_MM_DD_HH_MM_EN("yyyy/MM/dd HH:mm"),
        /*
        * 时间格式:  年/月/日 时:分:秒
        * */
        YYYY_MM_DD_HH_MM_SS_EN("yyyy/MM/dd HH:mm:ss"),
        /*
        * 时间格式:  月月日日
        * */
        MM_DD_CN("MM月dd日"),
        /*
        * 时间格式:  年年月月
        * */
        YYYY_MM_CN("yyyy年MM月"),
        /*
        * 时间格式:  年年月月日日
        * */
        YYYY_MM_DD_CN("yyyy年MM月dd日"),
        /*
        * 时间格式:  月月日日 时:分
        * */
        MM_DD_HH_MM_CN("MM月dd日 HH:mm"),
        /*
        * 时间格式:  月月日日 时:分:秒
        * */
        MM_DD_HH_MM_SS_CN("MM月dd日 HH:mm:ss"),
        /*
        * 时间格式:  年年月月日日 时:分
        * */
        YYYY_MM_DD_HH_MM_CN("yyyy年MM月dd日 HH:mm"),
        /*
        * 时间格式:  年年月月日日 时:分:秒
        * */
        YYYY_MM_DD_HH_MM_SS_CN("yyyy年MM月dd日 HH:mm:ss"),
        /*
        * 时间格式:  时:分
        * */
        HH_MM("HH:mm"),
        /*
        * 时间格式:  时:分:秒
        * */
        HH_MM_SS("HH:mm:ss");

        /**
         * The SimpleDateFormat pattern handed to createFormat. The text format comes from this
         * string, not from the constant's name.
         */
        private String pattern;

        DateStyle(String pattern) {
            this.pattern = pattern;
        }
        public String getPattern() {
            return pattern;
        }
    }

    /**
     * dayIndex runs from Monday = 1 to Sunday = 7. Calendar.DAY_OF_WEEK instead starts at Sunday =
     * 1, so getWeekday does the translation rather than indexing values() directly.
     */
    public enum Week {
        /*
        * 中国时间 : 星期一
        * 英语全拼 : Monday
        * 英文简写 : Mon.
        * 数字标识 : 1
        * */
        MONDAY("星期一", "Monday", "Mon.",1),
        /*
        * 中国时间 : 星期二
        * 英语全拼 : Tuesday
        * 英文简写 : Tues.
        * 数字标识 : 2
        * */
        TUESDAY("星期二", "Tuesday", "Tues.",2),
        /*
        * 中国时间 : 星期三
        * 英语全拼 : Wednesday
        * 英文简写 : Wed.
        * 数字标识 : 3
        * */
        WEDNESDAY("星期三", "Wednesday", "Wed.",3),
        /*
        * 中国时间 : 星期四
        * 英语全拼 : Thursday
        * 英文简写 : Thur.
        * 数字标识 : 4
        * */
        THURSDAY("星期四", "Thursday", "Thur.",4),
        /*
        * 中国时间 : 星期五
        * 英语全拼 : Friday
        * 英文简写 : Fri.
        * 数字标识 : 5
        * */
        FRIDAY("星期五", "Friday", "Fri.",5),
        /*
        * 中国时间 : 星期六
        * 英语全拼 : Saturday
        * 英文简写 : Sat.
        * 数字标识 : 6
        * */
        SATURDAY("星期六", "Saturday", "Sat.",6),
        /*
        * 中国时间 : 星期日
        * 英语全拼 : Sunday
        * 英文简写 : Sun.
        * 数字标识 : 7
        * */
        SUNDAY("星期日", "Sunday", "Sun.",7);
        /*
        * 中国时间
        * */
        String chineseName;

        /*
        * 英语全拼
        * */
        String englishName;

        /*
        * 英文简写
        * */
        String englishAbbreviation;

        /*
        * 数字标识
        * */
        int dayIndex;

        Week(String chineseName,String englishName,String englishAbbreviation,int dayIndex){
            this.chineseName        = chineseName;
            this.englishName        = englishName;
            this.englishAbbreviation= englishAbbreviation;
            this.dayIndex           = dayIndex;
        }

        /**
         * getDateSequence appends this name after each formatted date when wantWeek is set.
         */
        public String getChineseName() {
            return chineseName;
        }
    }

    /**
     * 获取年
     * @param date
     * @return
     */
    public static int getYear(Date date) {
        // The year comes from a default-time-zone Calendar, so the same instant can report a
        // different year near midnight on devices in other zones.
        return getCalendarField(date, Calendar.YEAR);
    }

    /**
     * 获取月份,0-11
     * @param date
     * @return
     */
    public static int getMonth(Date date) {
        // The month is zero-based, as Calendar returns it: January is 0. getDateSequence passes it
        // straight into the GregorianCalendar constructor, which expects the same zero-based
        // value.
        return getCalendarField(date, Calendar.MONTH);
    }

    /**
     * 获取日期中的某数值。如获取月份
     * @param date
     * @param calendarField
     * @return
     */
    private static int getCalendarField(Date date, int calendarField) {
        // A fresh Calendar uses the device's default time zone and locale. Every field getter
        // above goes through here, so they all read local wall-clock values.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(calendarField);
    }

    /**
     * 获取日期 ：天
     * @param date
     * @return
     */
    public static int getDayOfMonth(Date date) {
        return getCalendarField(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期  ：时(24小时)
     * @param date
     * @return
     */
    public static int getHourOfDay(Date date) {
        return getCalendarField(date, Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期  ： 分
     * @param date
     * @return
     */
    public static int getMinute(Date date) {
        return getCalendarField(date, Calendar.MINUTE);
    }

    /**
     * 获取日期 ： 秒
     * @param date
     * @return
     */
    public static int getSecond(Date date) {
        return getCalendarField(date, Calendar.SECOND);
    }

    /**
     * 获取日期是周几
     * @param date
     * @return
     */
    public static Week getWeekday(Date date) {
        Week weekday = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 maps
        // Sunday to case 0. For example, a Wednesday gives 4 - 1 = 3, which selects WEDNESDAY. A
        // value outside 0–6 matches no case and leaves null.
        switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
            case 0:
                weekday = Week.SUNDAY;
                break;
            case 1:
                weekday = Week.MONDAY;
                break;
            case 2:
                weekday = Week.TUESDAY;
                break;
            case 3:
                weekday = Week.WEDNESDAY;
                break;
            case 4:
                weekday = Week.THURSDAY;
                break;
            case 5:
                weekday = Week.FRIDAY;
                break;
            case 6:
                weekday = Week.SATURDAY;
                break;
        }
        return weekday;
    }

    /**
     * 获取日期字符串是周几，无法识别格式时返回null
     * @param dateString
     * @return
     */
    public static Week getWeekdayFromString(String dateString) {
        // It returns null when no DateStyle pattern parses the string. Otherwise it parses again
        // with the guessed style and takes that instant's weekday.
        DateStyle dateStyle = guessDateStyle(dateString);
        return dateStyle != null ? getWeekday(parseDate(dateString, dateStyle)) : null;
    }

    /**
     * 从date开始按天输出day个日期字符串
     * 　　* @param day 天数
     * 　　 *date 日期
     * 　　 *format 格式
     * 　　 *wantWeek 是否追加星期
     */
    public static String[] getDateSequence(Date date, int day, String format, boolean wantWeek){
        //今天
        Calendar caltod = Calendar.getInstance();
        caltod.setTime(date);
        // The result has exactly day entries. A day of 0 gives an empty array, and a negative day
        // makes the array allocation throw NegativeArraySizeException.
        String listdate[] = new String[day];
        // The calendar is rebuilt from the date's fields down to seconds, so milliseconds are
        // dropped and every entry shares the same wall-clock time of day.
        Calendar cal = new GregorianCalendar(getYear(date), getMonth(date), getDayOfMonth(date), getHourOfDay(date), getMinute(date), getSecond(date));
        int datecount = 0;

        for (int i = 0; i < day; i++) {
            // The first pass adds 0 days, so the sequence starts on date itself, and each later
            // pass adds one day. For example, day = 3 starting on a Friday yields Friday, Saturday
            // and Sunday, each formatted with format.
            cal.add(Calendar.DAY_OF_MONTH, datecount == 0 ? 0 : 1);
            datecount++;
            datecount = datecount == 0 ? 1 : datecount;
            Date date2 = cal.getTime();
            if (wantWeek) {
                // With wantWeek set, a space and the Chinese weekday name follow the formatted
                // date, for example the formatted text plus " 星期六" for a Saturday.
                listdate[i] = formatDate(date2, format) + " " + getWeekday(date2).getChineseName();
            } else {
                listdate[i] = formatDate(date2, format);
            }
        }
        return listdate;
    }

    /**
     * The current instant is rendered in the default time zone with seconds, in the same layout
     * parseDateTime reads back.
     */
    public static String getCurrentDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * This returns today's local date only. The output matches getTodayDate and
     * getDateAfterDays(0).
     */
    public static String getCurrentDateString() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * The year and seconds are dropped, giving the same layout as formatToMonthDayTime.
     */
    public static String getCurrentMonthDayTime() {
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * 将秒数格式化为 mm:ss
     * @param seconds 秒数
     * @return
     */
    public static String formatMinutesSeconds(long seconds) {
        // Minutes are not capped at 59. For example, 3725 seconds is 62 minutes and 5 seconds and
        // gives "62:05", while 65 seconds gives "01:05".
        StringBuilder builder = new StringBuilder();
        int minutes = (int) (seconds / 60L);
        int restSeconds = (int) (seconds % 60L);
        // Zero-padding applies only below 10, so values of 100 minutes or more simply print with
        // three digits.
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes).append(":");
        if (restSeconds < 10) {
            builder.append("0");
        }
        return builder.append(restSeconds).toString();
    }

    /**
     * 功能：
     * 返回当前日期的下N天的日期字符串：yyyy-MM-dd
     * @param day_count N
     * @return
     */
    public static String getDateAfterDays(int day_count) {
        Date loc_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now as yyyy-MM-dd and parsing it back truncates the instant to local
        // midnight. Adding day_count whole days then lands on that calendar day whatever the
        // current hour. For example, -1 gives yesterday's date and 0 gives today's.
        String loc_date_str = sdf.format(loc_date);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(loc_date_str));
        } catch (ParseException e) {
            // If the parse failed, c would still hold the current instant, which formats to the
            // same day, so the result would be unchanged.
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_YEAR, day_count);
        return sdf.format(c.getTime());//目标日期
    }

    /**
     * 功能：
     * 返回当前日期的下N天的日期字符串：MM月dd日
     * @param day_count N
     * @return
     */
    public static String getMonthDayAfterDays(int day_count) {
        Date loc_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String loc_date_str = sdf.format(loc_date);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(loc_date_str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_YEAR, day_count);
        return sdf.format(c.getTime());//目标日期
    }

    /**
     * 功能：
     * 返回当前日期的明天日期字符串：yyyy-MM-dd
     * @return
     */
    public static String getTomorrowDate() {
        // This is the same midnight round trip as getDateAfterDays, with a fixed step of one day.
        Date loc_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String loc_date_str = sdf.format(loc_date);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(loc_date_str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_YEAR, 1);//明天
        return sdf.format(c.getTime());//目标日期
    }

    /**
     * This formats now directly without truncation. The yyyy-MM-dd output is the same as
     * getDateAfterDays(0).
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
    /**
     * 功能：
     * 返回当前日期的后天日期字符串：yyyy-MM-dd
     * @return
     */
    public static String getDayAfterTomorrow() {
        // This is the same midnight round trip as getDateAfterDays, with a fixed step of two days.
        Date loc_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String loc_date_str = sdf.format(loc_date);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(loc_date_str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_YEAR, 2);//后天
        return sdf.format(c.getTime());//目标日期
    }


    /**
     * 按指定格式格式化毫秒时间
     * @param time
     * @return
     */
    public static String formatTimestamp(long time, String fommatStr) {
        // This only forwards to formatMillis. The time is epoch milliseconds and fommatStr is a
        // SimpleDateFormat pattern.
        return formatMillis(time,fommatStr);
    }

    /**
     * *
     *sdf: format style ,eg: yyyy-MM-dd
     *inMills:in milliseconds
     * @return
     */
    public static String formatMillis(long inMills,String sdfFormatStyle){
        // inMills is milliseconds since the epoch and is rendered in the default time zone. An
        // invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
        // which is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(sdfFormatStyle);
        Date date= new Date(inMills);
        return sdf.format(date);
    }


    /**
     * 格式化为相对天 例如：今天，昨天
     * @param time
     * @return
     */
    public static String formatRelativeDay(String time) {
        // Null or empty input is returned as it is, so a caller may get null back.
        if (StringUtils.isNullOrEmpty(time)){
            return time;
        }
        // Only the text before the first space is kept, so a "yyyy-MM-dd HH:mm:ss" value is
        // compared by its date alone.
        String day = time.split(" ")[0];
        String relativeDay = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Each label date comes from getDateAfterDays as yyyy-MM-dd text. Parsing it with the
            // same pattern gives local midnight, so it compares equal by getTime to the parsed day
            // part.
            String yesday = getDateAfterDays(-1);
            String today  = getDateAfterDays(0);
            String tomorrow= getDateAfterDays(1);
            String postAfterTomorrow= getDateAfterDays(2);
            Date curDate = sdf.parse(day);
            Date yesDate = sdf.parse(yesday);
            Date nowDate = sdf.parse(today);
            Date tomorrowDate = sdf.parse(tomorrow);
            Date postAfterTomorrDate = sdf.parse(postAfterTomorrow);
            // The checks cover yesterday, today, tomorrow and the day after tomorrow. Any other
            // day leaves relativeDay null and drops to the MM/dd fallback below.
            if (curDate.getTime() == yesDate.getTime()) {
                relativeDay = "昨天";
            }else if (curDate.getTime() == nowDate.getTime()) {
                relativeDay = "今天";
            }else if (curDate.getTime() == tomorrowDate.getTime()) {
                relativeDay = "明天";
            }else if (curDate.getTime() == postAfterTomorrDate.getTime()) {
                relativeDay = "后天";
            }
        } catch (ParseException e) {
            // A day part that is not in yyyy-MM-dd form ends up here with relativeDay still null,
            // so the fallback still runs.
            e.printStackTrace();
        }
        if (StringUtils.isNullOrEmpty(relativeDay)){
            // The fallback parses the whole original string by trying every DateStyle (parseDate
            // with no style) and shows the result as MM/dd. If nothing parses, the original text
            // is returned unchanged.
            Date d = parseDate(time);
            sdf = new SimpleDateFormat("MM/dd");
            relativeDay = d != null ? sdf.format(d) : time;
            return relativeDay;
        }
        return relativeDay;
    }

    /**
     * 格式化一个相对时间描述
     * @param currentTime   当前时间
     * @param timeStr 要描述的时间戳
     * @return
     */
    public static String formatRelativeTime(long currentTime, long timeStr) {
        // A value below 10^12 is treated as seconds and multiplied by 1000. 10^12 is the smallest
        // 13-digit number, so a 10-digit value such as 1700000000 becomes 1700000000000 ms.
        if (timeStr < 1000000000000l) {// 如果不是13位需要转为13位 。
            timeStr = timeStr * 1000;// 转换为毫秒
        }
        if (currentTime < 1000000000000l) {// 如果不是13位需要转为13位 。
            currentTime = currentTime * 1000;// 转换为毫秒
        }
        // The gap is floored to whole seconds. A time in the future gives a negative gap, which is
        // under 20 and reads as 刚刚.
        long timeDif = currentTime - timeStr;
        timeDif = timeDif / 1000;
        // The thresholds are checked in order. For example, 45 s gives "45秒前", 90 s gives "1分钟前",
        // 7200 s gives "2小时前", and 86400 s or more goes to the date branch.
        if (timeDif < 20) {
            return justNowText;
        } else if (timeDif < 60) {
            return String.valueOf(timeDif) + secondAgoSuffix;
        } else if (timeDif / 60 < 60) {
            return String.valueOf(timeDif / 60) + minuteAgoSuffix;
        } else if (timeDif / 3600 < 24) {
            return String.valueOf(timeDif / 3600) + hourAgoSuffix;
        } else {
            // From one full day onward, the timestamp itself is shown as yyyy-MM-dd in the default
            // time zone.
            String timeDay = formatMillis(timeStr, "yyyy");
            String todayYear = formatTimestamp(currentTime, "yyyy");
            if (timeDay.equals(todayYear)) {
                return formatMillis(timeStr, "yyyy-MM-dd");
            } else {
                return formatMillis(timeStr, "yyyy-MM-dd");
            }
        }
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间格式化为相对当前时间的描述
     * @param dateString
     * @return
     */
    public static String describeRelativeTime(String dateString) {
        // parseDateTime returns the current time when the text does not match, so an unparseable
        // string reads as 刚刚 rather than failing. Null or empty input returns null.
        if (!StringUtils.isNullOrEmpty(dateString)) {
            Date date = parseDateTime(dateString);
            return formatRelativeTime(System.currentTimeMillis(), date.getTime());
        }
        return null;
    }

    /**
     * 最近刷新时间（当前时间）
     * @param context
     * @return
     */
    public static String getLastRefreshTime(Context context) {
        long time = System.currentTimeMillis();
        // The platform formatter takes date order, month names and abbreviations from the
        // context's locale, so the text after the fixed prefix varies by device language.
        return "最近刷新时间: "+ android.text.format.DateUtils.formatDateTime(context, time,android.text.format.DateUtils.FORMAT_SHOW_DATE
                | android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * Both values are multiplied by 1000 before being compared with currentTimeMillis, so the code
     * treats them as epoch seconds. The range is inclusive at both ends: start 100 and end 200
     * accept now between 100000 and 200000 ms. Non-numeric text makes Long.parseLong throw
     * NumberFormatException, which is not caught.
     */
    public static boolean isWithinTimestampRange(String startTimeMillis,String endTimeMills){
        if (StringUtils.isNullOrEmpty(startTimeMillis)||StringUtils.isNullOrEmpty(endTimeMills)){
            return false;
        }
        long startMillis = Long.parseLong(startTimeMillis);
        long endMillis   = Long.parseLong(endTimeMills)*1000;
        long curMillis   = System.currentTimeMillis();
        return startMillis*1000 <= curMillis && curMillis <= endMillis;
    }

    /**
     * Every DateStyle pattern is tried. SimpleDateFormat is lenient by default and parse(String)
     * accepts a matching prefix, so one string can succeed under several patterns; for example, a
     * "yyyy-MM-dd HH:mm:ss" value also parses as yyyy-MM-dd. pickClosestDate picks one instant,
     * and the style that produced it is returned. The result is null if no pattern parsed.
     */
    public static DateStyle guessDateStyle(String dateString) {
        Map<Long,DateStyle> dateStyleMap = new HashMap<Long,DateStyle>();
        List<Long> list = new ArrayList<Long>();
        for (DateStyle dateStyle : DateStyle.values()) {
            Date date = parseDate(dateString, dateStyle.getPattern());
            if (date != null) {
                list.add(date.getTime());
                // Equal instants from different styles share one key, so the style declared later
                // in DateStyle replaces the earlier one.
                dateStyleMap.put(date.getTime(), dateStyle);
            }
        }
        Date date = pickClosestDate(list);
        return date != null ? dateStyleMap.get(date.getTime()) : null;
    }

    /**
     * A null or empty list gives null, and a single candidate is returned as it is. With several
     * candidates, every pair's absolute gap is recorded, keyed by the gap, so pairs with an equal
     * gap overwrite each other. One gap is then chosen from listTime and resolved back to its
     * pair.
     */
    private static Date pickClosestDate(List<Long> jDate) {
        long ldate = 0;
        Map<Long, long[]> mapDate = new HashMap<Long, long[]>();
        List<Long> listTime = new ArrayList<Long>();
        if (jDate != null&&jDate.size()>0) {
            if (jDate.size() > 1) {
                for (int i = 0; i < jDate.size(); i++) {
                    for (int j = i + 1; j < jDate.size(); j++) {
                        long dateA = jDate.get(i);
                        long dateB = jDate.get(j);
                        long tmpTime = Math.abs(dateA - dateB);
                        listTime.add(tmpTime);
                        long[] tmpDate = {dateA, dateB};
                        mapDate.put(tmpTime, tmpDate);
                    }
                }
                if (!listTime.isEmpty()) {
                    long minTime = listTime.get(0);
                    for (int i = 0; i < listTime.size(); i++) {
                        for (int j = i + 1; j < listTime.size(); j++) {
                            if (listTime.get(i) > listTime.get(j)) {
                                minTime = listTime.get(j);
                            } else {
                                minTime = listTime.get(i);
                            }
                        }
                    }
                    // minTime is always a value taken from listTime, and every such value was
                    // stored in mapDate, so the lookup finds a pair.
                    long[] minDates = mapDate.get(minTime);
                    // listTime holds n(n-1)/2 gaps. More than one gap therefore means at least
                    // three candidates, and exactly one gap means exactly two.
                    if (listTime.size() > 1) {
                        ldate = Math.max(minDates[0], minDates[1]);
                    } else if (listTime.size() == 1) {
                        long landate = minDates[0];
                        long sandate = minDates[1];
                        // With two candidates less than 100000000000 ms apart (about 1157 days),
                        // the later one wins. Otherwise the one nearer to the current time is
                        // returned.
                        if (Math.abs(landate - sandate) < 100000000000l) {
                            ldate = Math.max(minDates[0], minDates[1]);
                        } else {
                            long now = new Date().getTime();
                            minTime = Math.abs(landate - now) > Math.abs(sandate - now) ? sandate : landate;
                            ldate = minTime;
                        }
                    } else {
                        ldate = 0;
                    }
                } else {
                    ldate = 0;
                }
            } else {
                ldate = jDate.get(0);
            }
        }
        // An instant of exactly 0 ms cannot be told apart from "no result" and yields null.
        return ldate != 0 ? new Date(ldate) : null;
    }

    /**
     * 功能：
     * 判断日期是否超出了范围：已过期或距当前日期超过99天。
     * @param dateStr 日期字串（格式:yyyy-MM-dd）
     * @return
     */
    public static boolean isDateOutOfRange(Activity act, String dateStr){
        // Appending 23:59:59 keeps a date equal to today in range until that day's last second.
        String nr_date = dateStr + " 23:59:59";//精确到该日最后一秒
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date loc_d = df.parse(nr_date);
            Date nr_d = new Date();
            long checkTime = loc_d.getTime() - nr_d.getTime();
            // A date already past, or ending right now, shows the first tip toast and returns
            // true.
            if (checkTime <= 0) {
                ToastUtils.showShortToastText(act, ForumTipStringUtils.getForumTipLower1());
                return true;
            } else {
                // The remaining time is floored to whole days: 99 days and 23 hours gives 99 and
                // passes, while 100 days or more shows the second tip toast and returns true. A
                // parse failure returns false without any toast.
                long d_differ = checkTime / (1000 * 60 * 60 * 24);
                if (d_differ <= 99) {
                    return false;
                }
                ToastUtils.showShortToastText(act, ForumTipStringUtils.getForumTipLower2());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDatePassed(Context act, String dateStr){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        try {
            // The date parses to its local midnight, so today's date counts as passed as soon as
            // the day has begun. Unparseable text returns false.
            Date loc_d = df.parse(dateStr);
            // 当前时间
            Date nr_d = new Date();
            long checkTime = loc_d.getTime() - nr_d.getTime();
            if (checkTime <= 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 格式化倒计时时间
     * @param resideTime
     * @param customMinute 提前的分钟数
     * @return
     */
    public static String describeTimeRemaining(String resideTime,int customMinute){
        String leftTime = "";
        if (StringUtils.isNullOrEmpty(resideTime)){
            return leftTime;
        }
        StringBuffer buf = new StringBuffer();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // 当前时间
            Date nr_d = new Date();
            Date resideDate = dfs.parse(resideTime);
            long checkTime = resideDate.getTime() - nr_d.getTime();
            // customMinute moves the deadline earlier by that many minutes. Once the adjusted
            // remainder reaches zero, 超时 is returned.
            checkTime -= customMinute*60*1000;
            if (checkTime <= 0) {
                return "超时";
            }
            // Days, hours and minutes each appear only when non-zero, and leftover seconds are
            // dropped. For example, 1 day, 2 hours, 30 minutes and 40 seconds gives "1天2小时30分钟".
            // Less than one minute remaining gives an empty string, and a parse failure also gives
            // "".
            int daysFor = (int) (checkTime / (1000 * 60 * 60 * 24));
            if (daysFor > 0) {
                buf.append(daysFor + "天");
            }
            checkTime %= (1000 * 60 * 60 * 24);
            int hoursFor = (int) (checkTime / (1000 * 60 * 60));
            if (hoursFor > 0) {
                buf.append(hoursFor + "小时");
            }
            checkTime %= (1000 * 60 * 60);
            int minFor = (int) (checkTime / (1000 * 60 ));
            if (minFor > 0) {
                buf.append(minFor + "分钟");
            }
            leftTime = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leftTime;
    }


    /**
     * 格式化时间
     * @param time
     * @param preMinute 前Miniute
     * @return
     */
    public static String formatTimeMinusMinutes(String time,int preMinute){
        if(StringUtils.isNullOrEmpty(time)){
            return time;
        }
        String formatTime = "";
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dfs.parse(time);
            // preMinute minutes are subtracted, which can cross midnight. For example, 30 minutes
            // before 00:10 becomes 23:40 of the previous day.
            long formatMills =  date.getTime() - preMinute * 60 * 1000;
            // The output puts the time first and the date second, the reverse of the input layout.
            // Unparseable input yields "".
            SimpleDateFormat dfs2 = new SimpleDateFormat("HH:mm yyyy-MM-dd");
            Date formatDate = new Date(formatMills);
            formatTime = dfs2.format(formatDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 判断dateTime(yyyy-MM-dd HH:mm:ss)是否不晚于limitTime(yyyy-MM-dd HH:mm)，任一为空时返回true
     */
    public static boolean isDateTimeNotAfter(String dateTime, String limitTime) {
        // If either argument is null or empty, the answer is true.
        if (TextUtils.isEmpty(dateTime) || TextUtils.isEmpty(limitTime)) {
            return true;
        }
        // Appending ":00" lets one yyyy-MM-dd HH:mm:ss format read both values, with the limit at
        // the start of its minute. For example, 10:00:30 against a limit of 10:00 is after, so the
        // result is false. A parse failure also gives false.
        String limitString = limitTime + ":00";
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date limitDate = dfs.parse(limitString);
            if (dfs.parse(dateTime).getTime() <= limitDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 从开始时间起每10分钟生成一个 HH:mm 时间点，直到结束时间或最多4小时
     */

    public static List<String> generateTimeSlots(String fromTime,String toTime){
        List<String> list = new ArrayList<>();
        SimpleDateFormat dataformtter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // fromTime is expected without seconds and gains ":00" here, while toTime must already
        // carry seconds.
        String dateString = fromTime + ":00";
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        boolean flag=true;
        try {
            Date fromDate = dataformtter.parse(dateString);
            Date toDate = dataformtter.parse(toTime);

            // 开始时间不能超过结束时间
            if (fromDate.getTime() >= toDate.getTime()) {
               return null;
            }
            // 允许可供选择的时间间隔至少为10分钟
            if (toDate.getTime() - fromDate.getTime() <= 600000) {
               return null;
            }
            long fmsl = fromDate.getTime();
            long tmsl = fromDate.getTime() + 4*60*60*1000;

            long duration=10*60*1000;

            // The first slot is 10 minutes after the start, not the start itself. For example,
            // 09:00 to 09:35 gives 09:10, 09:20, 09:30 and 09:35, with the last step clamped to
            // the end. Only HH:mm is kept, so slots past midnight lose their date.
            while(fmsl<toDate.getTime()&&flag){
                fmsl = fmsl + duration;
                if(fmsl>=toDate.getTime()){
                    fmsl=toDate.getTime();
                    flag=false;
                }
                // The slot reaching start + 4 hours is still added before the loop stops. For
                // example, 09:00 to 15:00 ends at 13:00 with 24 slots.
                if (fmsl >= tmsl) {// 不能超出从开始时间开始的往后连续4个小时
                    flag=false;
                }
                list.add(timeFormatter.format(new Date(fmsl)));
            }
            return list;
        } catch (ParseException e) {
            e.printStackTrace();
            // Both parses happen before any slot is added, so a parse failure returns an empty
            // list rather than null.
            return list;
        }

    }

    /**
     * 比较两个 yyyy-MM-dd 日期：前者晚返回1，前者早返回-1，否则返回0
     */
    public static int compareDates(String firstDate, String secondDate) {
        // A parse failure leaves the result at 0, the same as equal dates, so callers cannot tell
        // the two apart.
        int result = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date first = df.parse(firstDate);
            Date second = df.parse(secondDate);
            if (first.getTime() > second.getTime()) {
                result = 1;
            } else if (first.getTime() < second.getTime()) {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断 yyyy-MM-dd HH:mm 格式的时间是否已不晚于当前时间
     */
    public static boolean hasDateTimePassed(String dateString) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date nr_d = new Date();
            // A time equal to now counts as passed. Unparseable text returns false.
            if (dfs.parse(dateString).getTime() - nr_d.getTime() <= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间，失败时返回当前时间
     */
    public static Date parseDateTime(String dateString) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The result defaults to the current instant, so a string that fails to parse returns now
        // instead of null. describeRelativeTime depends on this.
        Date date = new Date();
        try {
            date = dfs.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 开始时间在当前时间之后且早于结束时间时返回false，否则返回true；
     * 参数为空或解析失败时返回false
     * @param bTime
     * @param eTime
     * @return
     */
    public static boolean isTimeWithinWindow(String bTime,String eTime){
        if (StringUtils.isNullOrEmpty(bTime) || StringUtils.isNullOrEmpty(eTime)) {
            return false;
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // begin is read from eTime and end from bTime. Going by these values, the result is
            // false only when bTime is still in the future and earlier than eTime; every other
            // parsed case gives true. For example, bTime one hour ahead and eTime two hours ahead
            // gives false, and a bTime already past gives true.
            Date begin = dfs.parse(eTime);
            // 检测时间
            Date end = dfs.parse(bTime);

            // 当前时间
            Date nr_d = new Date();
            long start = end.getTime() - nr_d.getTime();
            long over = end.getTime() - begin.getTime();

            if (over < 0&&start>0) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
    *判断给定的时间是否不晚于当前时间
    * 类型为：yyyy-MM-dd HH:mm:ss
    * */
    public static boolean isDateTimeBeforeNow(String dateString){
        boolean flag = false;
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // 当前时间
                Date nr_d = new Date();
                // 检测时间
                Date resideDate = dfs.parse(dateString);
                long checkTime = resideDate.getTime() - nr_d.getTime();// 和现在时间毫秒数的差
                // A time equal to now counts as not later. Empty or unparseable input leaves flag
                // false.
                if (checkTime <= 0) {
                    flag = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
    /*
    *判断给定日期的当天结束时间是否不晚于当前时间
    * 类型为：yyyy/MM/dd
    * */
    public static boolean isSlashDateBeforeNow(String dateString){
        boolean flag = false;
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            // Appending 23:59:59 means the date is reported as before now only after that whole
            // day has ended.
            String nr_date = dateString + " 23:59:59";//精确到该日最后一秒
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                // 当前时间
                Date nr_d = new Date();
                // 检测时间
                Date resideDate = dfs.parse(nr_date);
                long checkTime = resideDate.getTime() - nr_d.getTime();// 和现在时间毫秒数的差
                if (checkTime <= 0) {
                    flag = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    public static int getRemainingDays(String dateString){
        // This only forwards to getDaysUntil.
        return getDaysUntil(dateString);
    }
    /*
    *判断给定的时间距离当前时间是几天
    * */
    public static int getDaysUntil(String dateString){
        int resideDays   = 0;
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // 当前时间
                Date nr_d = new Date();
                // 检测时间
                Date resideDate = dfs.parse(dateString);
                long checkTime = resideDate.getTime() - nr_d.getTime();// 和现在时间毫秒数的差
                // Integer division truncates toward zero: 36 hours ahead gives 1 and 36 hours ago
                // gives -1. Anything within a day either way gives 0, the same as empty or
                // unparseable input.
                resideDays = (int)(checkTime / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return resideDays;
    }

    public static String shiftDateByMinutes(String dateString, int minutes) {
        // The minutes are added on a Calendar, so the result can roll into other days, months or
        // years.
        return shiftDateByField(dateString, Calendar.MINUTE, minutes);
    }

    private static String shiftDateByField(String dateString, int field, int amount) {
        String targetDateString = null;
        // The style is guessed once and used both to parse and to write the result, so the output
        // keeps the layout the input was recognised in. The result is null when no style matches
        // or when formatting fails.
        DateStyle dateStyle = guessDateStyle(dateString);
        if (dateStyle != null) {
            Date date = parseDate(dateString, dateStyle);
            Date targetDate = addToDate(date, field, amount);
            targetDateString = formatDate(targetDate, dateStyle);
        }
        return targetDateString;
    }

    /**
     * 往dateString 添加15分钟并返回结果
     */
    public static String addFifteenMinutes(String dateString){
        String endString = null;
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
               long millisTimeFromDateString = dfs.parse(dateString).getTime();
               // 15 × 60 × 1000 = 900000 ms. The result keeps the seconds layout, and empty or
               // unparseable input gives null.
               millisTimeFromDateString += 15*60*1000;
                endString = dfs.format(new Date(millisTimeFromDateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return endString;
    }

    /**
     * dateString 加15分钟后距当前时间剩余的毫秒数，已过期返回 "false"
     */
    public static String getRemainingMillisUntilDeadline(String dateString) {
        String  reminingMillis15M="false";
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date beginDate = dfs.parse(dateString);;
                Date curDate = new Date();
                // The deadline is 15 minutes after dateString. The remaining milliseconds are
                // returned as decimal text, which is "0" exactly at the deadline. Once the
                // deadline has passed, or for empty or unparseable input, the literal "false" is
                // returned. For example, a start 5 minutes ago gives "600000".
                long dddd = 15*60*1000+ beginDate.getTime();
                if (dddd>=curDate.getTime()){
                    reminingMillis15M = (dddd - curDate.getTime())+"";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return reminingMillis15M;
    }

    public static String getRemainingMillisUntilExpiry(String dateString) {
        String  reminingMillis15M="false";
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date beginDate = dfs.parse(dateString);;
                Date curDate = new Date();
                // This is the same computation as getRemainingMillisUntilDeadline: the deadline is
                // 15 minutes after dateString and the text "false" is the fallback.
                long dddd = 15*60*1000+ beginDate.getTime();
                if (dddd>=curDate.getTime()){
                    reminingMillis15M = (dddd - curDate.getTime())+"";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return reminingMillis15M;
    }

    /**
     * 获取距dateString到来还剩的毫秒数，已到来返回 "false"
     */
    public static String getElapsedMillis(String dateString){
        String beganTime = "false";
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date nr_d = new Date();
                Date dateBegan = dfs.parse(dateString);
                // When dateString lies strictly in the future, the milliseconds until then are
                // returned as text; at or after that moment the result is "false". For example, a
                // time 2 seconds ahead gives "2000".
                if (dateBegan.getTime()>nr_d.getTime()){
                    return beganTime = (dateBegan.getTime()-nr_d.getTime())+"";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return beganTime;
    }

    /**
     *
     * @param dateString 格式：yyyy-MM-dd HH:mm:ss
     * @return 格式： MM-dd HH:mm
     */
    public static String formatToMonthDayTime(String dateString){
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat md = new SimpleDateFormat("MM-dd HH:mm");
        String formatedDate = null;
        try {
            // The year and seconds are dropped. A parse failure gives null.
            Date date = dfs.parse(dateString);
            formatedDate  = md.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }


    public static String addMinutesToDateTime(String dateString, int minutes){
        if ((!StringUtils.isNullOrEmpty(dateString))) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // Null or empty input is returned unchanged, while an unparseable non-empty string
                // becomes "".
                long millisOfMinutes = minutes * 60 * 1000;
                long millisofDateString = dfs.parse(dateString).getTime();
                millisofDateString += millisOfMinutes;
                dateString = dfs.format((new Date(millisofDateString)));
            } catch (ParseException e) {
                e.printStackTrace();
                dateString = "";
            }
        }
        return dateString;
    }
    public static long parseToMillis(String dateString){
        long ms = 0;
        if (!StringUtils.isNullOrEmpty(dateString)){
            // Partial strings are completed to yyyy-MM-dd HH:mm:ss. Text with no space gets "
            // 00:00:00" appended, and text with a space but fewer than three colon-separated parts
            // gets ":00". For example, a yyyy-MM-dd HH:mm value gains ":00". Empty or unparseable
            // input returns 0.
            String[] dets = dateString.split(" ");
            if(dets.length<2){
                dateString+=" 00:00:00";
            }else if(dateString.split(":").length<3){
                dateString += ":00";
            }
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                ms = format.parse(dateString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ms;
    }

    /**
     * 给 yyyy-MM-dd HH:mm 格式的时间加一天
     */
    public static String addOneDay(String dateString) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current instant, so the result is tomorrow at the
            // current minute rather than an error.
            c.setTime(dfs.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_YEAR, 1);
        return dfs.format(c.getTime());
    }

    /**
     * 判断 HH:mm 格式的时刻是否不早于当前时刻
     */
    public static boolean isTimeNotBeforeNow(String time) {
        // Each time is compared as the four-digit number HHmm. For example, 09:05 becomes 905 and
        // a current time of 14:30 becomes 1430, so 09:05 is earlier. Text that is not digits and
        // colons makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(time.replace(":", "")) >= Long.parseLong(new SimpleDateFormat("HHmm").format(new Date()));
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间描述为：刚刚、几分钟前、几小时前、几天前，否则取日期部分
     */
    public static String formatTimeAgo(String dateString) {
        if (!StringUtils.isNullOrEmpty(dateString)) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date nr_d = new Date();
                Date date = dfs.parse(dateString);
                long diff = nr_d.getTime() - date.getTime();
                // A future time shows only its date part. The text keeps its date part again from
                // 7 days onward.
                if (diff < 0) {
                    dateString = dateString.split(" ")[0];
                } else if (diff < 60000L) {
                    dateString = "刚刚";
                } else if (diff < 3600000L) {
                    dateString = diff / 60000L + "分钟前";
                } else if (diff < 86400000L) {
                    dateString = diff / 3600000L + "小时前";
                } else if (diff < 604800000L) {
                    dateString = diff / 86400000L + "天前";
                } else {
                    dateString = dateString.split(" ")[0];
                }
            } catch (ParseException e) {
                e.printStackTrace();
                dateString = null;
            }
        }
        return dateString;
    }

    ///////////////////////////////////////////////////////////////////////////
    //                      Date String Operations
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 将日期字符串转化为另一日期字符串
     * @param dateString 待转换的日期字符串
     * @param srcDateStyle 待转换的日期字符串的现有格式
     * @param descDateStyle 待转换的日期字符串的目标格式
     * @return
     */
    public static String convertDateStyle(String dateString, DateStyle srcDateStyle, DateStyle descDateStyle) {
        // A null source style switches to guessing the input layout through convertDatePattern.
        if (srcDateStyle == null) {
            return convertDatePattern(dateString, null, descDateStyle.getPattern());
        } else {
            return convertDatePattern(dateString, srcDateStyle.getPattern(), descDateStyle.getPattern());
        }
    }
    /**
     * 将日期字符串转化为另一日期字符串
     * @param dateString 待转换的日期字符串
     * @param descDateStyle 待转换的日期字符串的目标格式
     * @return
     */
    public static String formatDateInStyle(String dateString, DateStyle descDateStyle) {
        // This always guesses the source layout, so the result is null when no DateStyle parses
        // the string.
        return convertDateStyle(dateString,null,descDateStyle);
    }

    /**
     * 将日期字符串转化为另一日期字符串
     * @param dateString 待转换的日期字符串
     * @param srcPattern 待转换的日期字符串的现有格式
     * @param descPattern 待转换的日期字符串的目标格式
     * @return
     */
    public static String convertDatePattern(String dateString, String srcPattern, String descPattern) {
        if (srcPattern == null) {
            // When the layout is guessed, null comes back if nothing matches. With an explicit
            // pattern, a failed parse hands null to formatDate, which turns any failure into null.
            DateStyle dateStyle = guessDateStyle(dateString);
            if (dateStyle != null) {
                return formatDate(parseDate(dateString, dateStyle.getPattern()), descPattern);
            }
            return null;
        } else {
            return formatDate(parseDate(dateString, srcPattern), descPattern);
        }
    }

    public static String formatDate(Date date, DateStyle dateStyle) {
        String formatDate = null;
        if(dateStyle!=null){
            formatDate = formatDate(date, dateStyle.getPattern());
        }
        return formatDate;
    }

    public static String formatDate(Date date,String pattern) {
        String formatDate = null;
        try {
            // Any exception, including a bad pattern or a null date, is swallowed and reported as
            // null.
            formatDate = createFormat(pattern).format(date);
        } catch (Exception e) {
            formatDate = null;
        }
        return formatDate;
    }
    public static Date parseDate(String dateString) {
        // Passing a null style makes the overload below try every pattern.
        return parseDate(dateString, (DateStyle)null);
    }

    public static Date parseDate(String dateString, DateStyle dateStyle) {
        Date parseDate = null;
        if(dateStyle==null){
            // Parsing runs the same way as guessDateStyle: each pattern is tried and
            // pickClosestDate chooses among the instants. The two methods therefore agree on which
            // reading of an ambiguous string wins, but only the instant is returned here.
            List<Long>mslist = new ArrayList<>();
            for (DateStyle ds : DateStyle.values()) {
                Date date = parseDate(dateString,ds.getPattern());
                if (date!=null) {
                    mslist.add(date.getTime());
                }
            }
            parseDate = pickClosestDate(mslist);
        } else {
            parseDate = parseDate(dateString,dateStyle.getPattern());
        }
        return parseDate;
    }

    public static Date parseDate(String dateString, String pattern) {
        Date parseDate = null;
        try {
            // The format is lenient and accepts a matching prefix, so trailing text is ignored.
            // Any exception, such as a bad pattern, null text or a mismatch, gives null.
            parseDate = createFormat(pattern).parse(dateString);
        } catch (Exception e) {
            parseDate = null;
        }
        return parseDate;
    }
    private static Date addToDate(Date date, int calendarField, int amount) {
        Date parseDate = null;
        Calendar c = null;
        if (date!=null){
            c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.add carries overflow into larger fields. For example, adding 30 minutes to
            // 23:50 gives 00:20 on the next day. A null date gives null.
            c.add(calendarField, amount);
            parseDate = c.getTime();
        }
        return parseDate;
    }

    /**创建一个格式化实例
     *
     * @param pattern 时间格式
     * @return
     */

    private static SimpleDateFormat createFormat(String pattern){
        // SimpleDateFormat is not thread-safe, and a new instance per call keeps callers on
        // different threads from sharing one.
        return new SimpleDateFormat(pattern);
    }


    public static int getAge(String dateString) {
        int age_int = 0;//存储用户的年龄
        //设置指定的日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Only yyyy-MM-dd birth dates are accepted. A parse failure prints the trace and
            // returns 0.
            date = sdf.parse(dateString);
            Calendar birthday = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            if (date != null) {
                now.setTime(new Date());
                birthday.setTime(date);
                //生日晚于当前时间时记录日志
                if (birthday.after(now)) {
                    OLog.logMessage("年龄不能超过当前日期");
                }
                age_int = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                int now_day=now.get(Calendar.DAY_OF_MONTH);
                int birth_day=birthday.get(Calendar.DAY_OF_MONTH);
                int now_month=now.get(Calendar.MONTH);
                int birth_month=birthday.get(Calendar.MONTH);
                //今年还没过生日则减一岁
                if(now_month==birth_month){
                    if(now_day<birth_day){
                        age_int--;
                    }
                }else{
                    if(now_month<birth_month){
                        age_int--;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age_int;
    }
}
