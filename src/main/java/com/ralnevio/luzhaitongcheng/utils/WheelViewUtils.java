/*
 * Supplies the label arrays for a year, month and day picker, and today's date parts as plain
 * numbers. getDays takes the year and zero-based month the picker has selected, so the day list
 * follows month length and leap years.
 */
package com.ralnevio.luzhaitongcheng.utils;

import java.util.Calendar;

/**
 * 日期选择器(年/月/日滚轮)的数据
 */
public class WheelViewUtils {

    /**
     * 可选的年数: 今年及之前 100 年
     */
    private static final int YEAR_COUNT = 101;

    /**
     * 年份, 从早到晚, 如 "1990年"
     */
    public static String[] getYears() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[YEAR_COUNT];
        for (int i = 0; i < YEAR_COUNT; i++) {
            // Entries run from currentYear - 100 up to currentYear, so index 0 is the earliest
            // year and index 100 is the current year.
            years[i] = (currentYear - YEAR_COUNT + 1 + i) + "年";
        }
        return years;
    }

    /**
     * 月份 "1月" 到 "12月"
     */
    public static String[] getMonths() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        return months;
    }

    /**
     * 某年某月的日期 "1日" 到当月最后一天
     *
     * @param monthIndex 月份, 从 0 开始
     */
    public static String[] getDays(int year, int monthIndex) {
        Calendar calendar = Calendar.getInstance();
        // clear wipes the fields taken from the current time, so a leftover day such as 31 cannot
        // push February into March. A February in a leap year then gives 29 entries, and other
        // Februaries give 28.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthIndex);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = (i + 1) + "日";
        }
        return days;
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 当前月份, 从 1 开始
     */
    public static String getCurrentMonth() {
        // Calendar.MONTH is zero-based, so 1 is added; getCurrentYear and getCurrentDay need no
        // shift.
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
