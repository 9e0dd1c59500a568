/*
 * Formats floats with DecimalFormat patterns and hands phone checks and masking to PhoneUtils.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;

import java.text.DecimalFormat;

public class Utils {

	public static String formatTwoDecimals(float op){
		String pattern="0.00";
		// Always two decimal places, rounded half-even: 3.456f gives "3.46" and 5f gives "5.00".
		DecimalFormat format = new DecimalFormat(pattern);
		return format.format(op);
	}
	public static boolean isValidPhone(String content){
		return PhoneUtils.isValidText(content);
	}
	public static String formatInteger(float op){
		String pattern="0";
		// No decimals, rounded half-even: 2.5f gives "2" and 3.5f gives "4".
		DecimalFormat format = new DecimalFormat(pattern);
		return format.format(op);
	}
	public static String formatPhone(String phone){
		return PhoneUtils.maskPhoneNumber(phone);
	}
	
	
	private static float defaultValue =  0f;
	public static String passThrough(String op){
		// Returns the argument unchanged, null included.
		return op ;
	}
}
