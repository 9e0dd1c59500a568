/*
 * Builds the lists of selectable takeaway times for a shop and decides whether a shop is open at
 * the current moment. getRunningTimeSlots splits opening hours around a rest break and around
 * midnight into "HH:mm" slots, marking slots after midnight with day 1. isInRunningTime tests the
 * device clock against those slots, and the closed-shop checks combine that test with isClose
 * values 1 and 2. getSendTimesForDistance and getSendTimes walk the same slots in 20-minute steps,
 * starting from the present or from the previous slot's last entry. Each step adds a transit or
 * preparation offset, rounds the result up to ten minutes and labels it with a date; the distance
 * variant also prices each time through calculateFee. All comparisons use minutes since midnight
 * parsed from "HH:mm" strings.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.SendTimeAndMoneyEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayRuningTimeEntity;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 外卖配送时间工具类
 */
public class TakeAwaySendTimeUtil {

    /**
     * 根据配送时间所在的时间段计算邮费
     *
     * @param mShop       店铺
     * @param minTime     配送时间(分钟)
     * @param distDiff    超出配送范围的距离
     * @param transitTime 配送耗时
     * @return 邮费
     */
    private static double calculateFee(TakeAwayOutShopBean mShop, int minTime, double distDiff, int transitTime) {
        // minTime can pass one day (entries after midnight carry 1440 or more), so it is reduced
        // to a clock minute before it is compared with the fee periods, e.g. 1470 becomes 30
        // (00:30).
        int dayMinute = minTime % 1440;
        double shippingFee = mShop.shipping_fee;
        double perkmFee = mShop.perkmfee;
        // Without fee periods, or when no period matches, the shop's base shipping_fee and
        // perkmfee apply; otherwise the first matching period wins and the loop breaks, so
        // overlapping periods resolve in list order.
        if (mShop.send_fee != null && !mShop.send_fee.isEmpty()) {
            for (int j = 0; j < mShop.send_fee.size(); j++) {
                SendTimeAndMoneyEntity tmp = mShop.send_fee.get(j);
                // from and to must be "HH:mm"; a value without a colon or with non-digits throws
                // at runtime.
                String[] fromTimes = tmp.from.split(":");
                String[] toTimes = tmp.to.split(":");
                int fromMinute = Integer.parseInt(fromTimes[0]) * 60 + Integer.parseInt(fromTimes[1]);
                int toMinute = Integer.parseInt(toTimes[0]) * 60 + Integer.parseInt(toTimes[1]);
                // Only the last period is widened by transitTime, because getSendTimesForDistance
                // offers times up to closing plus transitTime, and those could otherwise fall
                // outside every period.
                boolean isLast = j == mShop.send_fee.size() - 1;

                // A period whose end is earlier than its start crosses midnight and is matched as
                // two ranges: from its start to 23:59, and from 00:00 up to but not including its
                // end.
                if (toMinute < fromMinute) {
                    //跨天的时间段
                    if (isLast) {
                        if ((dayMinute >= fromMinute && dayMinute <= 1439)
                                || (dayMinute >= 0 && dayMinute < toMinute + transitTime)) {
                            shippingFee = tmp.fee;
                            perkmFee = tmp.per;
                            break;
                        }
                    } else if ((dayMinute >= fromMinute && dayMinute <= 1439)
                            || (dayMinute >= 0 && dayMinute < toMinute)) {
                        shippingFee = tmp.fee;
                        perkmFee = tmp.per;
                        break;
                    }
                } else if (isLast) {
                    // Example: a last period of 20:00-23:00 with transitTime 45 gives endMinute
                    // 1425, so 23:20 (1400) still matches; with transitTime 90 endMinute is 1470,
                    // which wraps to 30 and so also covers 00:00-00:29.
                    int endMinute = toMinute + transitTime;
                    if (endMinute / 1440 > 0) {
                        int wrappedEnd = endMinute % 1440;
                        if ((dayMinute >= fromMinute && dayMinute < 1440)
                                || (dayMinute >= 0 && dayMinute < wrappedEnd)) {
                            shippingFee = tmp.fee;
                            perkmFee = tmp.per;
                            break;
                        }
                    } else if (dayMinute >= fromMinute && dayMinute < endMinute) {
                        shippingFee = tmp.fee;
                        perkmFee = tmp.per;
                        break;
                    }
                } else if (dayMinute >= fromMinute && dayMinute < toMinute) {
                    shippingFee = tmp.fee;
                    perkmFee = tmp.per;
                    break;
                }
            }
        }
        // The per-km rate is charged only on the distance beyond the scope, e.g. fee 5, rate 2 and
        // distDiff 1.5 give 5 + 3 = 8; within the scope only the period fee is used.
        return MathExtendUtil.roundTo2(distDiff > 0.0
                ? MathExtendUtil.add2(shippingFee, MathExtendUtil.multiply2(perkmFee, distDiff))
                : shippingFee);
    }

    /**
     * 获取配送时间和时间的邮费+配送时间链表
     *
     * @param mShop    店铺
     * @param distance 配送距离
     * @return 配送时间链表
     */
    public static List<TakeAwaySendTimeEntity> getSendTimesForDistance(TakeAwayOutShopBean mShop, double distance) {
        // Returns null for a null shop, for blank opening times or when no running slot results;
        // otherwise it returns a list, which may be empty.
        if (mShop != null) {
            int distTime = 0;
            double distDiff = 0.0;

            // distDiff is the distance beyond shipping_scope, and each extra unit adds perkmtime
            // minutes, truncated to int, e.g. perkmtime 3 and 2.5 beyond the scope add 7 minutes.
            if (distance > mShop.shipping_scope) {
                distDiff = MathExtendUtil.subtract2(distance, mShop.shipping_scope);
                distTime = (int) (mShop.perkmtime * distDiff);
            }

            // transitTime is the offset between a slot minute and the offered time; it is also
            // passed to calculateFee to widen the last fee period.
            int transitTime = mShop.transit_time + distTime;
            if (!StringUtils.isNullOrEmpty(mShop.from_time) && !StringUtils.isNullOrEmpty(mShop.to_time)) {
                List<TakeawayRuningTimeEntity> runningTimes = getRunningTimeSlots(mShop.from_time,
                        mShop.to_time,
                        mShop.rest_from,
                        mShop.rest_to);
                if (runningTimes != null && !runningTimes.isEmpty()) {

                    List<TakeAwaySendTimeEntity> totalSendTime = new ArrayList<TakeAwaySendTimeEntity>();

                    SimpleDateFormat mFormatter = new SimpleDateFormat("HH:mm");
                    String tmpTime = mFormatter.format(new Date(System.currentTimeMillis()));
                    String[] tmpTimes = tmpTime.split(":");
                    // The current device time, in minutes since midnight in the default time zone,
                    // decides where today's slots start.
                    int tBeginTime = Integer.parseInt(tmpTimes[0]) * 60 + Integer.parseInt(tmpTimes[1]);

                    String sendTime = "";
                    // The three date strings are fetched once, so every entry built in one call
                    // uses the same dates.
                    String dataStr = DateUtils.getDayAfterTomorrow();
                    String tomorrowDate = DateUtils.getTomorrowDate();
                    String todayDate = DateUtils.getCurrentDateString();

                    int formTimes, toTimes;
                    // These flags make sure only the first entry dated tomorrow and the first
                    // entry dated the day after tomorrow get isNextDayOne, counted across all
                    // slots.
                    boolean isNextDayOne = false;
                    boolean isDayAfterTomorrowOne = false;
                    // tmpList holds the current slot's entries; it is cleared per slot and drives
                    // both the rounding decision and the duplicate check.
                    List<TakeAwaySendTimeEntity> tmpList = new ArrayList<TakeAwaySendTimeEntity>();
                    // slotIndex only advances for slots that reach the walk, because continue
                    // skips its increment; it is compared with the last index of runningTimes to
                    // detect the final slot.
                    int slotIndex = 0;
                    for (int i = 0; i < runningTimes.size(); i++) {
                        tmpList.clear();
                        TakeawayRuningTimeEntity bean = runningTimes.get(i);

                        String here_begin_time = bean.getFrom();
                        String here_end_time = bean.getTo();
                        String[] beginTimes = here_begin_time.split(":");
                        String[] endTimes = here_end_time.split(":");

                        formTimes = Integer.parseInt(beginTimes[0]) * 60 + Integer.parseInt(beginTimes[1]);
                        toTimes = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);

                        int flag = 0;

                        // With nextday_flag 0 the walk is tied to the present: a slot is skipped
                        // while the current time lies outside it and nothing has been offered yet.
                        // With any other value every slot is walked from its opening time.
                        if (mShop.nextday_flag == 0) {
                            if (bean.getDay() == 0) {
                                // The current time is inside this slot, so the walk starts at the
                                // current minute, e.g. slot 09:00-15:00 at 10:07 starts at 607.
                                if (tBeginTime >= formTimes && tBeginTime <= toTimes) {
                                    formTimes = formTimes > tBeginTime ? formTimes : tBeginTime;
                                } else {
                                    // The current time is outside this slot. The slot is skipped
                                    // if nothing has been offered yet; otherwise it starts at its
                                    // opening time, or at the last offered mintime if that falls
                                    // inside the slot.
                                    if (totalSendTime.isEmpty()) {
                                        continue;
                                    }
                                    TakeAwaySendTimeEntity timeEntity = totalSendTime.get(totalSendTime.size() - 1);
                                    if (timeEntity.mintime >= formTimes && timeEntity.mintime <= toTimes) {
                                        formTimes = timeEntity.mintime;
                                    }
                                }
                            } else {
                                // For an after-midnight slot that follows offered entries, the
                                // walk restarts transitTime minus 20 before the last entry. Adding
                                // transitTime back then puts the first time offered here at that
                                // entry plus 20 before rounding, e.g. a last mintime of 1450 gives
                                // 10 and then 00:30.
                                if (!totalSendTime.isEmpty()) {
                                    TakeAwaySendTimeEntity timeEntity = totalSendTime.get(totalSendTime.size() - 1);
                                    int tempTmpTime = timeEntity.mintime;

                                    if (timeEntity.day >= 1) {
                                        // A day-1 entry carries 1440 minutes per day in mintime,
                                        // so the remainder turns it back into a clock minute that
                                        // can be compared with this slot.
                                        tempTmpTime = timeEntity.mintime % (1440 * timeEntity.day);
                                    }
                                    if (tempTmpTime >= formTimes && tempTmpTime <= toTimes) {
                                        formTimes = tempTmpTime - (transitTime - 20);
                                    }
                                } else {
                                    // When a day-1 slot comes before any offered entry, its day is
                                    // lowered in place so its entries are dated today. The slot is
                                    // then used only if the current time lies inside it.
                                    if (bean.getDay() > 0) {
                                        bean.setDay(bean.getDay() - 1);
                                    }
                                    if (tBeginTime < formTimes || tBeginTime > toTimes) {
                                        continue;
                                    }
                                    formTimes = tBeginTime > formTimes ? tBeginTime : formTimes;
                                }

                            }
                        }

                        // The walk advances in 20-minute steps (flag is 0 on the first pass). An
                        // overshooting step is clamped to the slot's end, so the closing minute is
                        // tried once and the loop then stops.
                        while (formTimes < toTimes) {
                            boolean isLastEnd = false;
                            formTimes += flag;
                            //超出营业结束时间时取结束时间,最后一个时间段的结束时间不取整
                            if (formTimes >= toTimes) {
                                if (slotIndex == runningTimes.size() - 1) {
                                    isLastEnd = true;
                                }
                                formTimes = toTimes;
                            }

                            int current = formTimes + transitTime;
                            // No rounding is applied to the very first entry of the whole list or
                            // to the clamped end of the final slot; other times are rounded up to
                            // a multiple of ten. Example: now 10:07 with transitTime 30 gives
                            // 10:37, then 627+30=657 rounded to 11:00, then 680 (11:20).
                            if (!isLastEnd && (!tmpList.isEmpty() || (tmpList.isEmpty() && !totalSendTime.isEmpty()))) {
                                int mod10 = current % 10;
                                if (mod10 > 0) {
                                    current += 10 - mod10;
                                }
                            }
                            // Only times up to and including closing plus transitTime are offered,
                            // each once: a rounded step can already equal the clamped closing entry.
                            if (current <= toTimes + transitTime
                                    && (tmpList.isEmpty() || tmpList.get(tmpList.size() - 1).mintime != current)) {
                                TakeAwaySendTimeEntity mSendTimeBean = new TakeAwaySendTimeEntity();
                                mSendTimeBean.nextDayFlag = mShop.nextday_flag;
                                mSendTimeBean.mintime = current;
                                // mintime may reach 1440 or more for slots near midnight; whole
                                // days in hour move into plusDay, e.g. 1470 becomes 00:30 with
                                // plusDay 1.
                                int min = mSendTimeBean.mintime % 60;
                                int hour = mSendTimeBean.mintime / 60;

                                int plusDay = 0;

                                if (hour / 24 > 0) {
                                    plusDay += hour / 24;
                                    hour = hour % 24;
                                }
                                // After-midnight slots carry clock minutes below 1440, so their
                                // one-day shift is added here from the slot's day.
                                if (bean.getDay() == 1) {
                                    plusDay += 1;
                                }
                                mSendTimeBean.day = plusDay;

                                sendTime = min < 10 ? "0" + min : min + "";
                                String sendHour = hour < 10 ? "0" + hour : hour + "";

                                // Date labels: with nextday_flag 1, entries one or more days ahead
                                // get the day after tomorrow and all others get tomorrow. With any
                                // other flag, day 0 gets today and later days get tomorrow.
                                if (mSendTimeBean.nextDayFlag == 1 && mSendTimeBean.day >= 1) {
                                    mSendTimeBean.date = dataStr;
                                    if (!isDayAfterTomorrowOne) {
                                        isDayAfterTomorrowOne = true;
                                        mSendTimeBean.isNextDayOne = true;
                                    }
                                } else if (mSendTimeBean.day < 1 && mSendTimeBean.nextDayFlag != 1) {
                                    mSendTimeBean.date = todayDate;
                                } else {
                                    mSendTimeBean.date = tomorrowDate;
                                    if (!isNextDayOne) {
                                        mSendTimeBean.isNextDayOne = true;
                                        isNextDayOne = true;
                                    }
                                }

                                mSendTimeBean.time = sendHour + ":" + sendTime;
                                // The fee is priced on the offered time, not on the slot minute;
                                // calculateFee reduces that time to a clock minute itself.
                                mSendTimeBean.fee = calculateFee(mShop, mSendTimeBean.mintime, distDiff, transitTime);
                                tmpList.add(mSendTimeBean);
                            }
                            flag = 20;
                        }
                        // A slot's entries are appended only after its walk ends, so the start
                        // checks for the next slot see the last entry of this slot.
                        totalSendTime.addAll(tmpList);
                        slotIndex++;
                    }
                    return totalSendTime;
                }
            }
        }
        return null;
    }

    /**
     * 获取配送时间链表
     *
     * @param mShop 店铺
     * @return 配送时间链表
     */
    public static List<TakeAwaySendTimeEntity> getSendTimes(TakeAwayOutShopBean mShop) {
        if (mShop != null) {
            // The walk is the same as in getSendTimesForDistance, but it is offset by prepareTime
            // and always tied to the present. It computes no fee, has no duplicate check, does not
            // clamp to the slot end, and dates every later day as tomorrow.
            int preTime = mShop.prepareTime;
            if (!StringUtils.isNullOrEmpty(mShop.from_time) && !StringUtils.isNullOrEmpty(mShop.to_time)) {
                List<TakeawayRuningTimeEntity> runningTimes = getRunningTimeSlots(mShop.from_time,
                        mShop.to_time,
                        mShop.rest_from,
                        mShop.rest_to);
                if (runningTimes != null && !runningTimes.isEmpty()) {

                    List<TakeAwaySendTimeEntity> totalSendTime = new ArrayList<TakeAwaySendTimeEntity>();

                    SimpleDateFormat mFormatter = new SimpleDateFormat("HH:mm");
                    String tmpTime = mFormatter.format(new Date(System.currentTimeMillis()));
                    String[] tmpTimes = tmpTime.split(":");
                    int tBeginTime = Integer.parseInt(tmpTimes[0]) * 60 + Integer.parseInt(tmpTimes[1]);

                    String sendTime = "";
                    String dataStr = DateUtils.getDayAfterTomorrow();
                    String tomorrowDate = DateUtils.getTomorrowDate();
                    String todayDate = DateUtils.getCurrentDateString();

                    int formTimes, toTimes;
                    boolean isNextDayOne = false;
                    List<TakeAwaySendTimeEntity> tmpList = new ArrayList<TakeAwaySendTimeEntity>();
                    int slotIndex = 0;
                    for (int i = 0; i < runningTimes.size(); i++) {
                        tmpList.clear();
                        TakeawayRuningTimeEntity bean = runningTimes.get(i);

                        String here_begin_time = bean.getFrom();
                        String here_end_time = bean.getTo();
                        String[] beginTimes = here_begin_time.split(":");
                        String[] endTimes = here_end_time.split(":");

                        formTimes = Integer.parseInt(beginTimes[0]) * 60 + Integer.parseInt(beginTimes[1]);
                        toTimes = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);

                        int flag = 0;

                        // The start rules match the nextday_flag 0 branch of
                        // getSendTimesForDistance, with prepareTime in place of transitTime.
                        if (bean.getDay() == 0) {
                            if (tBeginTime >= formTimes && tBeginTime <= toTimes) {
                                formTimes = formTimes > tBeginTime ? formTimes : tBeginTime;
                            } else {
                                if (totalSendTime.isEmpty()) {
                                    continue;
                                }
                                TakeAwaySendTimeEntity timeEntity = totalSendTime.get(totalSendTime.size() - 1);
                                if (timeEntity.mintime >= formTimes && timeEntity.mintime <= toTimes) {
                                    formTimes = timeEntity.mintime;
                                }
                            }
                        } else {
                            if (!totalSendTime.isEmpty()) {
                                TakeAwaySendTimeEntity timeEntity = totalSendTime.get(totalSendTime.size() - 1);
                                int tempTmpTime = timeEntity.mintime;

                                if (timeEntity.day >= 1) {
                                    tempTmpTime = timeEntity.mintime % (1440 * timeEntity.day);
                                }
                                if (tempTmpTime >= formTimes && tempTmpTime <= toTimes) {
                                    formTimes = tempTmpTime - (preTime - 20);
                                }
                            } else {
                                if (bean.getDay() > 0) {
                                    bean.setDay(bean.getDay() - 1);
                                }
                                if (tBeginTime < formTimes || tBeginTime > toTimes) {
                                    continue;
                                }
                                formTimes = tBeginTime > formTimes ? tBeginTime : formTimes;
                            }

                        }

                        // formTimes is not clamped, so the last step can overshoot. Example: slot
                        // 09:00-10:00 with prepareTime 15 offers 09:15, 09:40 and 10:00; the next
                        // step gives 10:20, which is above 10:15 and dropped.
                        while (formTimes < toTimes) {
                            formTimes += flag;

                            int current = formTimes + preTime;
                            // As in the distance variant, the first entry of the whole list keeps
                            // its exact minute and every later entry is rounded up to ten.
                            if (!tmpList.isEmpty() || (tmpList.isEmpty() && !totalSendTime.isEmpty())) {
                                int mod10 = current % 10;
                                if (mod10 > 0) {
                                    current += 10 - mod10;
                                }
                            }
                            // A shop closing at midnight gets a pre-midnight slot that ends at
                            // 23:59. When to_time or rest_from is "00:00", the end is raised once
                            // to 1440, which keeps times up to midnight plus prepareTime; after
                            // that toTimes is 1440 and this test no longer matches.
                            if ((Integer.valueOf(toTimes).equals(1439)) && ("00:00".equals(mShop.to_time) || "00:00".equals(mShop.rest_from))) {
                                toTimes = toTimes + 1;
                            }
                            if (current <= toTimes + preTime) {
                                TakeAwaySendTimeEntity mSendTimeBean = new TakeAwaySendTimeEntity();
                                mSendTimeBean.mintime = current;
                                int min = mSendTimeBean.mintime % 60;
                                int hour = mSendTimeBean.mintime / 60;

                                int plusDay = 0;

                                if (hour / 24 > 0) {
                                    plusDay += hour / 24;
                                    hour = hour % 24;
                                }
                                if (bean.getDay() == 1) {
                                    plusDay += 1;
                                }
                                mSendTimeBean.day = plusDay;

                                sendTime = min < 10 ? "0" + min : min + "";
                                String sendHour = hour < 10 ? "0" + hour : hour + "";

                                // Any entry one or more days ahead is dated tomorrow, and only the
                                // first of them gets isNextDayOne.
                                if (mSendTimeBean.day >= 1) {
                                    mSendTimeBean.date = tomorrowDate;
                                    if (!isNextDayOne) {
                                        isNextDayOne = true;
                                        mSendTimeBean.isNextDayOne = true;
                                    }
                                } else {
                                    mSendTimeBean.date = todayDate;
                                }

                                mSendTimeBean.time = sendHour + ":" + sendTime;


                                tmpList.add(mSendTimeBean);
                            }
                            flag = 20;
                        }
                        totalSendTime.addAll(tmpList);
                        slotIndex++;
                    }
                    return totalSendTime;
                }
            }
        }
        return null;
    }

    /**
     * 获取真实的营业时间. 如果一天内有休息时间的话就会对营业时间进行切割. 如:从09:00到21:00,休息时间为15:00到17:30.
     * 则营业时间为09:00到15:00,17:30到21:00
     *
     * @param from      营业时间的开始时间
     * @param to        营业时间的结束时间
     * @param rest_from 休息时间的开始时间
     * @param rest_to   休息时间的结束时间
     * @return 真实的营业时间(一个或者多个)
     */
    public static List<TakeawayRuningTimeEntity> getRunningTimeSlots(String from, String to, String rest_from, String rest_to) {
        // Returns an empty list when from or to is blank. A period past midnight is split into two
        // slots, e.g. 20:00 to 02:00 becomes 20:00-23:59 and 00:00-02:00, the second with day 1.
        List<TakeawayRuningTimeEntity> runningTimeSlots = new ArrayList<TakeawayRuningTimeEntity>();
        if (!StringUtils.isNullOrEmpty(from) && !StringUtils.isNullOrEmpty(to)) {
            if (!StringUtils.isNullOrEmpty(rest_from) && !StringUtils.isNullOrEmpty(rest_to)) {
                //1.判断第一段营业时间是否跨天,若跨天则切割
                int beforeRestTimeStart = 0;
                // This is the part before the rest break. It is skipped when the break starts at
                // opening, which leaves beforeRestTimeStart at 0.
                if (!from.equals(rest_from)) {
                    String[] beginTimes = from.split(":");
                    beforeRestTimeStart = Integer.parseInt(beginTimes[0]) * 60 + Integer.parseInt(beginTimes[1]);
                    String[] endTimes1 = rest_from.split(":");
                    int beforeRestTimeEnd = Integer.parseInt(endTimes1[0]) * 60 + Integer.parseInt(endTimes1[1]);
                    //跨天
                    if (beforeRestTimeStart > beforeRestTimeEnd) {
                        // Zero-length pieces are not added: there is no 23:59-23:59 piece when
                        // opening at 23:59 and no 00:00-00:00 piece when the break starts at
                        // midnight.
                        if (!from.equals("23:59")) {
                            TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                            bean.setFrom(from);
                            bean.setTo("23:59");
                            runningTimeSlots.add(bean);
                        }

                        if (!"00:00".equals(rest_from)) {
                            TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                            bean.setFrom("00:00");
                            bean.setTo(rest_from);
                            bean.setDay(1);
                            runningTimeSlots.add(bean);
                        }
                    } else {
                        TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                        bean.setFrom(from);
                        bean.setTo(rest_from);
                        runningTimeSlots.add(bean);
                    }
                }
                //2.判断第二段营业时间是否跨天,若跨天则切割
                if (!rest_to.equals(to)) {
                    // This is the part after the break, up to closing; it is skipped when the
                    // break runs until closing.
                    String[] from_times = rest_to.split(":");
                    int from_valid_time = Integer.parseInt(from_times[0]) * 60 + Integer.parseInt(from_times[1]);
                    String[] to_times = to.split(":");
                    int to_valid_time = Integer.parseInt(to_times[0]) * 60 + Integer.parseInt(to_times[1]);
                    //跨天
                    if (from_valid_time > to_valid_time) {
                        if (!rest_to.equals("23:59")) {
                            TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                            bean.setFrom(rest_to);
                            bean.setTo("23:59");
                            runningTimeSlots.add(bean);
                        }

                        if (!"00:00".equals(to)) {
                            TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                            bean.setFrom("00:00");
                            bean.setTo(to);
                            bean.setDay(1);
                            runningTimeSlots.add(bean);
                        }
                    } else {
                        TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                        bean.setFrom(rest_to);
                        bean.setTo(to);
                        // A post-break part that starts earlier on the clock than opening lies
                        // after midnight. Example: open 18:00, rest 23:00-01:00 and close 03:00
                        // give 18:00-23:00 and 01:00-03:00, the second with day 1.
                        if (from_valid_time < beforeRestTimeStart) {
                            bean.setDay(1);
                        }
                        runningTimeSlots.add(bean);
                    }
                }
            } else {
                // Without a rest break there is one slot, or two when closing is earlier than
                // opening.
                String[] from_times = from.split(":");
                int from_valid_time = Integer.parseInt(from_times[0]) * 60 + Integer.parseInt(from_times[1]);
                String[] to_times = to.split(":");
                int to_valid_time = Integer.parseInt(to_times[0]) * 60 + Integer.parseInt(to_times[1]);
                //从00:00到00:00视为非跨天
                if (from_valid_time > to_valid_time) {
                    if (!from.equals("23:59")) {
                        TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                        bean.setFrom(from);
                        bean.setTo("23:59");
                        runningTimeSlots.add(bean);
                    }

                    if (!"00:00".equals(to)) {
                        TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                        bean.setFrom("00:00");
                        bean.setTo(to);
                        bean.setDay(1);
                        runningTimeSlots.add(bean);
                    }
                } else {
                    TakeawayRuningTimeEntity bean = new TakeawayRuningTimeEntity();
                    bean.setFrom(from);
                    bean.setTo(to);
                    runningTimeSlots.add(bean);
                }
            }
        }
        return runningTimeSlots;
    }

    /**
     * The shop counts as unavailable when isClose is 1 or 2, or when the current time lies outside
     * every running slot; the time check runs only if isClose is neither value.
     */
    public static boolean isUnavailable(int isClose, String from, String to, String rest_from, String rest_to) {
        return isClose == 1 || isClose == 2 || !isInRunningTime(from, to, rest_from, rest_to);
    }

    /**
     * Both closed cases show the same tip text and return true; a null shop returns false without
     * a toast.
     */
    public static boolean rejectIfShopClosed(Context context, TakeAwayOutShopBean outShopBean) {
        if (outShopBean != null && (outShopBean.isClose == 1 || outShopBean.isClose == 2)) {
            ToastUtils.showShortToastText(context, TakeawayTipStringUtils.getTakeawayTipText2());
            return true;
        }
        if (outShopBean != null && !TakeAwaySendTimeUtil.isInRunningTime(outShopBean.from_time, outShopBean.to_time, outShopBean.rest_from, outShopBean.rest_to)) {
            ToastUtils.showShortToastText(context, TakeawayTipStringUtils.getTakeawayTipText2());
            return true;
        }

        return false;
    }

    /**
     * Checks the shop attached to a product; a null product counts as open.
     */
    public static boolean rejectIfProdShopClosed(Context context, TakeAwayProdDetailBean outShopBean) {
        if (outShopBean == null) return false;
        return rejectIfShopClosed(context, outShopBean.getOutShop());
    }

    /**
     * Applies the same rule as rejectIfShopClosed without showing a toast; a null shop gives
     * false.
     */
    public static boolean isShopClosed(TakeAwayOutShopBean outShopBean) {
        return ((outShopBean != null && (outShopBean.isClose == 1 || outShopBean.isClose == 2))
                || (outShopBean != null && !TakeAwaySendTimeUtil.isInRunningTime(outShopBean.from_time, outShopBean.to_time, outShopBean.rest_from, outShopBean.rest_to)));
    }

    /**
     * 判断现在的时间是否在营业时间内
     *
     * @param from      营业时间的开始时间
     * @param to        营业时间的结束时间
     * @param rest_from 休息时间的开始时间
     * @param rest_to   休息时间的结束时间
     * @return 是否在营业时间内
     */
    public static boolean isInRunningTime(String from, String to, String rest_from, String rest_to) {
        // Slot days are ignored and only the clock minute is compared, so an after-midnight slot
        // such as 00:00-02:00 matches at 01:00 on any day. Both ends count as open, so a slot
        // ending 23:59 includes 23:59.
        SimpleDateFormat mFormatter = new SimpleDateFormat("HH:mm");
        String tmpTime = mFormatter.format(new Date(System.currentTimeMillis()));
        String[] tmpTimes = tmpTime.split(":");
        int tBeginTime = Integer.parseInt(tmpTimes[0]) * 60 + Integer.parseInt(tmpTimes[1]);
        // With a blank from or to the slot list is empty, and the method returns false.
        List<TakeawayRuningTimeEntity> runningTimeSlots = getRunningTimeSlots(from, to, rest_from, rest_to);
        for (TakeawayRuningTimeEntity timeSlot :
                runningTimeSlots) {
            String here_begin_time = timeSlot.getFrom();
            String here_end_time = timeSlot.getTo();
            String[] beginTimes = here_begin_time.split(":");
            String[] endTimes = here_end_time.split(":");

            int formTimes = Integer.parseInt(beginTimes[0]) * 60 + Integer.parseInt(beginTimes[1]);
            int toTimes = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);
            if (tBeginTime >= formTimes && tBeginTime <= toTimes) {
                return true;
            }
        }
        return false;
    }
}
