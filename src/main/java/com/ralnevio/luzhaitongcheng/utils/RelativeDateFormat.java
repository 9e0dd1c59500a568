/*
 * Turns a Date into a short Chinese phrase relative to the current clock time, picking the bucket
 * from the elapsed milliseconds.
 */
package com.ralnevio.luzhaitongcheng.utils;

import java.util.Date;

public class RelativeDateFormat {

	/**
	 * 将日期格式化为相对当前时间的描述
	 *
	 * @param d 要格式化的日期
	 * @return 如“刚刚”、“x分钟前”、“昨天”、“MM月dd日”等，无法格式化时为null
	 */
	public static String formatRelativeDate(Date d) {
		if (d == null) {
			return null;
		} else {
			Date n = new Date();
			long flagInterval = 45L * 60000; // 45分钟之内的 x分钟前
			long dayInterval = 24L * 60L * 60L * 1000L;
			String ret = null;
			
			long dTime = d.getTime();
			long nTime = n.getTime();
			
			long diffTime = nTime - dTime;
			
			// A date in the future gives a negative difference and also lands in the 刚刚 branch.
			if ( diffTime < 60L * 1000L) { // - 1分钟内
				// 刚刚
				long second = toSeconds(diffTime);
				ret = "刚刚";
			} else if (diffTime < flagInterval) { // - 45分钟内 x分钟前
				// x分钟前
				long min = toMinutes(diffTime);
				min = min > 0 ? min : 1;
				ret = new StringBuilder().append(min).append("分钟前").toString();
			} else if (diffTime < dayInterval) { // -24小时内 x小时前
				// x小时前
				long hour = toHours(diffTime);
				// From 45 to 59 minutes toHours truncates to 0, so the clamp shows 1小时前; 3 h 20
				// min shows 3小时前.
				hour = hour > 0 ? hour : 1;
				ret = new StringBuilder().append(hour).append("小时前")
					.toString();
			} else if (diffTime < dayInterval * 2) { // - 2天内 昨天
				// 昨天
				ret = "昨天";
			} else if (diffTime < dayInterval * 3) { // - 3天内，前天
				// 前天
				ret = "前天";
			} else if (diffTime < dayInterval * 30) { // - 30天内 x月x日
				// x月x日
				ret = DateUtils.formatDate(d, "MM月dd日");
			} else if (d.getYear() < n.getYear()) { // - 往年 X年X月X日
				// x年x月x日
				ret = DateUtils.formatDate(d, "yyyy年MM月dd日");
			} else if (d.getYear() == n.getYear()) { // - 当年 X月X日
				// x月x日
				ret = DateUtils.formatDate(d, "MM月dd日");
			}
			// Beyond 30 days, a date in an earlier calendar year gets the full yyyy date and a
			// date in the current year only month and day.
			return ret;
		}
	}
	
	private static long toSeconds(long i){
		return i / 1000L;
	}
	
	/**
	 * Each step truncates by integer division: 150000 ms is 150 s, then 2 minutes, which shows as
	 * 2分钟前.
	 */
	private static long toMinutes(long i){
		return toSeconds(i) / 60L;
	}
	
	private static long toHours(long i){
		return toMinutes(i) / 60L;
	}
}
