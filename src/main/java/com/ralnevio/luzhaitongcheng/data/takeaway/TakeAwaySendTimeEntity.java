/*
 * Plain holder for one delivery time slot: time and date text, fee, next-day flags, a day marker
 * and the minimum expected delivery time.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

public class TakeAwaySendTimeEntity {
    public String time;
    public double fee;
    public String date;
    public int nextDayFlag;
    public boolean isNextDayOne=false;

    /**
     * (当天的时间和别的时间，需要有个标注)
     */
    public int day=0;
    //最小预计送达时间
    public int mintime;
}
