/*
 * Converts second counts into hour, minute and second parts, and turns epoch-millisecond
 * timestamps into display text measured against the device's current local day. The relative
 * formatters compute today's bounds with startOfToday and endOfToday on every call. They choose a
 * bucket (today, yesterday, later) and pass the text work to the shared static SimpleDateFormat
 * fields. parseDateTime reads "yyyy-MM-dd HH:mm:ss" text back into millis, and formatDayLabel
 * reuses it to derive the ranges for today, tomorrow and the day after.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具
 * 
 *
 */
public class DateUtil {
	
	/**
	 * 转小时
	 * @param timeInSeconds
	 */
	public static int toHours(int timeInSeconds){
		// Integer division truncates, so 7300 seconds gives 2 hours; the cast changes nothing on
		// an int.
		int hours = (int)(timeInSeconds/3600);
		return hours;
	}
	

	/** 一天的毫秒数 */
	private static long oneDayMillis = 3600 * 24 * 1000;


	/** 简单的秒数 **/
	private static SimpleDateFormat secondsFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/** 简单的分钟数 **/
	private static SimpleDateFormat minuteFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	
	/** 简单的年份分钟数  **/
	private static SimpleDateFormat shortYearMinuteFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm");

	/** 月份时间  **/
	private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/** 简化小时数 **/
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(
			"HH:mm");

	/** 年份 **/
	private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

	/** 日期 **/
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	
	/** 中文日期格式  **/
	private static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat(
			"MM月dd日");

	/** 月份天数 **/
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM-dd");



	/**
	 * 获取时分
	 * 
	 * @param sourceDateTime
	 */
	public static String formatHourMinute(long sourceDateTime) {
		// The long is boxed and formatted as a millisecond instant, giving 24-hour "HH:mm" in the
		// default time zone.
		return hourMinuteFormat.format(sourceDateTime);
	}

	/**
	 * 日志相对时间分钟数
	 * 
	 * @param sourceDateTime
	 */
	public static String formatRelativeDate(long sourceDateTime) {
		String relativeDate;
		long startOfToday = startOfToday();
		// Today runs from local midnight to 23:59:59.999, both ends inclusive. A time of 10:05
		// today gives "yyyy-MM-dd 10:05" from formatMinute, and extractSecondToken cuts that down
		// to "10:05".
		if (sourceDateTime <= endOfToday() && sourceDateTime >= startOfToday) {
			relativeDate = extractSecondToken(formatMinute(sourceDateTime));
		} else if (sourceDateTime < startOfToday
				&& sourceDateTime >= startOfToday - oneDayMillis) {
			// The yesterday window covers the 24 hours before local midnight, so those times get
			// the "昨天 " prefix in front of "HH:mm".
			relativeDate = "昨天 " + extractSecondToken(formatMinute(sourceDateTime));
		} else {
			// Anything older than yesterday, and any time after today, falls here and shows only
			// "MM-dd".
			relativeDate = formatMonthDay(sourceDateTime);
		}
		return relativeDate;
	}

	/**
	 * 日分钟数
	 * @param sourceDateTime
	 */
	public static String formatRelativeDateTime(long sourceDateTime) {
		String relativeDate;
		long startOfToday = startOfToday();
		// The buckets match formatRelativeDate; only the last one differs.
		if (sourceDateTime <= endOfToday() && sourceDateTime >= startOfToday) {
			relativeDate = extractSecondToken(formatMinute(sourceDateTime));
		} else if (sourceDateTime < startOfToday
				&& sourceDateTime >= startOfToday - oneDayMillis) {
			relativeDate = "昨天 " + extractSecondToken(formatMinute(sourceDateTime));
		} else {
			// Older and future times keep the clock time here, as "MM-dd HH:mm".
			relativeDate = formatMonthDayTime(sourceDateTime);
		}
		return relativeDate;
	}
	
	/**
	 * 中文日期
	 * @param sourceDateTime
	 */
	public static String formatChineseDate(long sourceDateTime){
		
		// Month and day only, with Chinese unit characters, in the default time zone.
		return chineseMonthDayFormat.format(new Date(sourceDateTime));
	}
	
	/**
	 * 返回分 秒数
	 * 
	 * @param timeInSeconds
	 */
	public static int minutesPart(int timeInSeconds) {
		// The remainder by 3600 drops whole hours before dividing, so 7300 seconds gives 100, then
		// 1 minute.
		return timeInSeconds % 3600 / 60;
	}
	
	public static int toMinutes(int timeInSeconds){
		// Total minutes, not the minute part: 7300 seconds gives 121.
		return timeInSeconds/60;
	}


	/**
	 * 返回秒数
	 * 
	 * @param timeInSeconds
	 */
	public static int toSecondsField(int timeInSeconds) {
		// For non-negative input the result is 0–59; 7300 seconds gives 40.
		return timeInSeconds % 60 % 100;
	}

	/**
	 * 返回秒数小时
	 * 
	 * @param timeInSeconds
	 */
	public static int secondsOfHour(int timeInSeconds) {
		// Taking the remainder by 3600 first doesn't change the remainder by 60, so 7300 also
		// gives 40 here.
		return timeInSeconds % 3600 % 60;
	}

	/**
	 * 返回小时部分内 部分秒
	 * 
	 * @param timeInSeconds
	 */
	public static int secondsOfMinute(int timeInSeconds) {
		return timeInSeconds % 60;
	}

	/** 取按空格分隔后的第二段（时间部分） */
	private static String extractSecondToken(String minute){
		String token = null;
		// Every caller passes formatMinute output, which has exactly one space, so index 1 is the
		// "HH:mm" part. Text without a space would throw ArrayIndexOutOfBoundsException.
		String[] tokens = minute.split(" ");
		for(int i=0;i<tokens.length;i++){
			token = tokens[1];
		}
		return token;
	}
	
	private static String formatMinute(long sourceDateTime){
		return minuteFormat.format(sourceDateTime);
	}

	/**
	 * 获取月份与日
	 * 
	 * @param dateTime
	 */
	private static String formatMonthDay(long dateTime) {
		return monthDayFormat.format(dateTime);
	}
	
	/**
	 * 获取月份与日 时间
	 * 
	 * @param dateTime
	 */
	private static String formatMonthDayTime(long dateTime) {
		return monthDayTimeFormat.format(dateTime);
	}

	/**
	 * 返回当天开始的毫秒时间数
	 */
	private static Long startOfToday() {
		// Starts from the current instant in the default zone and zeroes every field below the
		// day, giving local midnight in millis.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}

	/**
	 * 返回当天截止的时间毫秒数
	 */
	private static Long endOfToday() {
		// Sets the last millisecond of the current local day; together with startOfToday this
		// bounds an inclusive range.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTime().getTime();
	}

	public static long parseDateTime(String dateTime) {
		long timeSmap = 0;
		// Null, blank or "null" text returns 0 without any parsing.
		if (!StringUtils.isNullOrEmpty(dateTime)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date date = simpleDateFormat.parse(dateTime);
				timeSmap = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return timeSmap;
	}



	/**
	 * 获取当天日期字符串 (yyyyMMdd)
	 */
	public static String getTodayKey() {
		Date d = new Date();
		// Eight digits with no separators, taken from the current local date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateString = sdf.format(d);
		return dateString;
	}

	/**
	 * 格式化日期
	 * 
	 * @param sourceDateTime
	 */
	public static String formatDateTime(long sourceDateTime) {
		Date date = new Date(sourceDateTime);
		// Full "yyyy-MM-dd HH:mm:ss" text in the default time zone.
		return secondsFormat.format(date);
	}
		
	/**
	 *  今天/明天/后天 标识
	 * @param sourceDateTime
	 */
	public static String formatDayLabel(long sourceDateTime){
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Today's midnight is built as text without zero padding, so a single-digit month or day
		// stays one digit; the numeric fields of parseDateTime's pattern still read such values.
		String currentTime = year + "-" + month + "-" + day + " " + "00:00:00";
		
		long currentDayStartTime =  parseDateTime(currentTime);
		long currentDayEndTime = parseDateTime(currentTime.replace("00:00:00", "23:59:59"));
		
		// Today's end is 23:59:59.000, so adding 1000 ms gives tomorrow's midnight; adding a day
		// minus one second to that gives tomorrow's 23:59:59.
		long tommorrowStartTime = currentDayEndTime + 1000;
		long tommorrowEndTime = tommorrowStartTime + oneDayMillis - 1000;
		
		// The same step repeated once more gives the day after tomorrow.
		long posTommorrowStartTime = tommorrowEndTime + 1000;
		long posTommorrowEndTime = posTommorrowStartTime + oneDayMillis - 1000;
		
		
		String returnDate = "";
		
		// Today, tomorrow and the day after each get a label plus "HH:mm". Times at or after the
		// day after's end get "MM-dd HH:mm", and all remaining times, past ones included, get
		// plain "HH:mm".
		if(sourceDateTime >=  currentDayStartTime && sourceDateTime <= currentDayEndTime ){
			returnDate = "今天 " + formatHourMinute(sourceDateTime);
		}else if(sourceDateTime >= tommorrowStartTime && sourceDateTime <= tommorrowEndTime){
			returnDate = "明天 " + formatHourMinute(sourceDateTime);
		}else if(sourceDateTime >= posTommorrowStartTime && sourceDateTime <= posTommorrowEndTime){		
			returnDate = "后天 " + formatHourMinute(sourceDateTime);
		}else if(sourceDateTime >= posTommorrowEndTime){
			returnDate = formatMonthDayTime(sourceDateTime);
		}else{
			returnDate = formatHourMinute(sourceDateTime);
		}
		
		return returnDate;
	}
	
	
	
}
