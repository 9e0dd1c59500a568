/*
 * Pairs a time-period label with a count, as a plain data holder.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

public class DeliveryMusicNumEntity {
    public String timeName;//字符串时间段
    public int count; // 人数

}
