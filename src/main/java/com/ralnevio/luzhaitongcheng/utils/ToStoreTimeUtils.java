/*
 * Finds the earliest store arrival time within the next seven days, as a date string followed by a
 * whole-hour slot. buildHourSlots turns opening and closing times into whole-hour strings,
 * including ranges that run past midnight. filterHourSlots then removes the slots inside a given
 * time range. findNearestStoreTime walks those slots day by day until DateUtils reports one that
 * is not in the past, optionally skipping slots inside a window tied to tomorrowOrderTime.
 */
package com.ralnevio.luzhaitongcheng.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToStoreTimeUtils {

    public static String findNearestStoreTime(String openTime, String closeTime, String businessOrderSet,
                                              String halftimeUniformBooking, int lastHours, String tomorrowOrderTime) {
        // dayIndex selects one of the seven dates and slotIndex one of that day's slots; both
        // start at today's first slot.
        int dayIndex = 0;
        int slotIndex = 0;
        // Seven dates starting today, with the weekday included; this form is what appears in the
        // returned text.
        String[] weekDate = DateUtils.getDateSequence(new Date(), 7, "yyyy-MM-dd", true);
        // The slot list does not depend on the date, so one list serves all seven days.
        String[] timePeriod = buildHourSlots(openTime, closeTime, businessOrderSet, halftimeUniformBooking, 0, 0);
        // These are the fallback values: if no slot qualifies in seven days, today's date is
        // returned with the last slot checked, e.g. today plus " 21:00" for slots 09:00 to 21:00.
        String selectedDate = weekDate[0];
        String str = timePeriod[0];

        // The same dates without the weekday, as the checks below parse them.
        String[] tempArray = DateUtils.getDateSequence(new Date(), 7, "yyyy-MM-dd", false);

        // 逐个检查时段，当天时段用完后转到下一天
        for (int i = 0; i < timePeriod.length && dayIndex < tempArray.length; i++) {
            // i and slotIndex rise together and are reset together on a day change (i to -1, which
            // becomes 0 after the increment). The i bound therefore never ends a day early; the
            // loop stops on a break or once dayIndex reaches 7.
            str = timePeriod[slotIndex];

            if (lastHours > 0) {
                // When lastHours is above 0, a slot for which isTimeWithinWindow returns true is
                // skipped in the same way as a past slot.
                if (DateUtils.isTimeWithinWindow(tempArray[dayIndex] + " " + str, tomorrowOrderTime)) {
                    slotIndex++;
                    if (slotIndex >= timePeriod.length) {
                        dayIndex++;
                        slotIndex = 0;
                        i = -1;
                    }
                } else if (!DateUtils.isDateTimeBeforeNow(tempArray[dayIndex] + " " + str)) {
                    selectedDate = weekDate[dayIndex];
                    break;
                } else {
                    slotIndex++;
                    if (slotIndex >= timePeriod.length) {
                        dayIndex++;
                        slotIndex = 0;
                        i = -1;
                    }
                }
            } else if (!DateUtils.isDateTimeBeforeNow(tempArray[dayIndex] + " " + str)) {
                selectedDate = weekDate[dayIndex];
                break;
            } else {
                slotIndex++;
                if (slotIndex >= timePeriod.length) {
                    dayIndex++;
                    slotIndex = 0;
                    i = -1;
                }
            }
        }

        return selectedDate + " " + str;
    }

    private static String[] buildHourSlots(String openTime, String closeTime, String startTime, String endTime,
                                           int timeOffset, int hourInterval) {
        int index = 0;
        String[] slots;
        // A missing or empty open or close time yields all 24 hours, from 00:00 to 23:00.
        if (openTime == null || openTime.isEmpty() || closeTime == null || closeTime.isEmpty()) {
            String[] hours = new String[24];
            for (; index < 24; index++) {
                if (index < 10) {
                    hours[index] = "0" + index + ":00";
                } else {
                    hours[index] = index + ":00";
                }
            }

            slots = ToStoreTimeUtils.filterHourSlots(hours, startTime, endTime, timeOffset, hourInterval);
        } else {
            // Both times must be digits with colons: Integer.valueOf throws NumberFormatException
            // otherwise, and openTime needs a part after its colon.
            String openDigits = openTime.replaceAll(":", "");
            String closeDigits = closeTime.replaceAll(":", "");
            // Comparing HHmm as numbers detects a range past midnight, e.g. 1800 > 200 for 18:00
            // to 02:00; equal times take the else branch.
            if (Integer.valueOf(openDigits.trim()) > Integer.valueOf(closeDigits.trim())) {
                // 营业跨越午夜：先填 0 点到打烊的整点，再填开门到 23 点的整点
                String[] openParts = openTime.split(":");
                int startHour = Integer.valueOf(openParts[0]);
                // Opening minutes past the hour round the start up to the next whole hour, so
                // 08:30 starts at 09:00.
                if (Integer.valueOf(openParts[1]) > 0) {
                    ++startHour;
                }

                int endHour = Integer.valueOf(closeTime.split(":")[0]);
                // The array holds hours 0 to endHour plus startHour to 23. For 18:00–02:00 that is
                // 24-18+2+1 = 9 slots: 00:00, 01:00, 02:00, then 18:00 to 23:00.
                String[] hours = new String[24 - startHour + endHour + 1];
                for (int hour = 0; hour <= endHour; hour++) {
                    if (hour < 10) {
                        hours[hour] = "0" + hour + ":00";
                    } else {
                        hours[hour] = hour + ":00";
                    }
                }

                for (; index <= 23 - startHour; index++) {
                    int hour = startHour + index;
                    if (hour < 10) {
                        // The evening run is stored after the endHour+1 early-morning entries.
                        hours[index + endHour + 1] = "0" + hour + ":00";
                    } else {
                        hours[index + endHour + 1] = hour + ":00";
                    }
                }

                slots = ToStoreTimeUtils.filterHourSlots(hours, startTime, endTime, timeOffset, hourInterval);
            } else {
                String[] openParts = openTime.split(":");
                int startHour = Integer.valueOf(openParts[0]);
                if (Integer.valueOf(openParts[1]) > 0) {
                    ++startHour;
                }

                // The closing hour is included and its minutes are ignored, so 08:30–21:00 gives
                // span 12 and 13 slots, 09:00 to 21:00.
                int span = Math.abs(Integer.valueOf(closeTime.split(":")[0]) - startHour);
                String[] hours = new String[span + 1];

                for (; index <= span; index++) {
                    int hour = startHour + index;
                    if (hour < 10) {
                        hours[index] = "0" + hour + ":00";
                    } else {
                        hours[index] = hour + ":00";
                    }
                }

                slots = ToStoreTimeUtils.filterHourSlots(hours, startTime, endTime, timeOffset, hourInterval);
            }
        }

        return slots;
    }

    private static String[] filterHourSlots(String[] hours, String startTime,
                                            String endTime, int timeOffset, int hourInterval) {
        int index = 0;
        List<String> timePeriodList = new ArrayList<>();

        // Filtering runs only when both bounds are non-empty; otherwise the list stays empty and
        // the full hour list is returned.
        if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(startTime)
                && !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(endTime)) {
            // Times are compared as HHmm integers, e.g. 09:00 becomes 900.
            int start = Integer.valueOf(startTime.replace(":", ""));
            int end = Integer.valueOf(endTime.replace(":", ""));

            for (int i = 0; i < hours.length; i++) {
                int slot = Integer.valueOf(hours[i].replace(":", ""));
                // Keeps the slots outside the range from start up to, but not including, end,
                // wrapping past midnight when start > end. For example, 12:00–14:00 drops 12:00
                // and 13:00, while 22:00–06:00 keeps 06:00 to 21:00. Equal bounds keep nothing.
                if (start < end && (start > slot || end <= slot) || start > end && start > slot && end <= slot) {
                    timePeriodList.add(hours[i]);
                }
            }
        }

        String[] filteredHours;
        // If filtering left nothing, the unfiltered hours are returned instead, so the result is
        // never empty while hours is not.
        if (timePeriodList.size() > 0) {
            if (timeOffset == 0 && hourInterval == 0) {
                // 查找第一个未过去的时段，结果未被使用
                for (; index < timePeriodList.size() && !DateUtils.isTimeNotBeforeNow(timePeriodList.get(index)); index++) {
                }
            }

            filteredHours = timePeriodList.toArray(new String[timePeriodList.size()]);
        } else {
            if (timeOffset == 0 && hourInterval == 0) {
                // 查找第一个未过去的时段，结果未被使用
                for (; index < hours.length && !DateUtils.isTimeNotBeforeNow(hours[index]); index++) {
                }
            }

            filteredHours = hours;
        }

        return filteredHours;
    }
}
