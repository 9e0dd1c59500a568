/*
 * Money and count helpers. The arithmetic methods turn each double into a BigDecimal through
 * Double.toString, or take decimal strings directly, do the operation in decimal and return a
 * double. The formatting methods turn amounts, percentages and counts into display strings.
 * formatMoney chains formatPrice, trimTrailingZero and PriceUtil.formatPriceWithDecimals, and
 * roundUpToTenCents uses subtract2 and add2.
 */
package com.ralnevio.luzhaitongcheng.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 金额计算 数学类 提供必须的数学运算功能
 *
 */
public class MathExtendUtil {
	/**
	 * 提供精确的小数位四舍五入处理。
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @return double 四舍五入后的结果
	 */
	public static double roundTo2(double v) {
		// Double.toString gives the short decimal form, so 2.675 becomes "2.675" and rounds to
		// 2.68; a BigDecimal built directly from the double would hold a slightly smaller binary
		// value.
		BigDecimal b = new BigDecimal(Double.toString(v));
		double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return f1;
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return double 两个参数的和
	 */
	public static double add2(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// For example, 0.1 and 0.2 add to exactly 0.3 here, while plain double addition gives
		// 0.30000000000000004.
		return b1.add(b2).doubleValue();
	}

	/**
	 * 提供精确的乘法运算
	 */
	public static double multiply2(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 做乘法运算，float乘double
	 * 
	 * @param int1
	 *            :乘数1
	 * @param double2
	 *            :乘数2
	 * @return : 结果
	 */
	public static double multiply3(float int1, double double2) {
		// Float.toString keeps the float's short form, so 0.1f becomes "0.1" rather than the
		// widened value 0.10000000149.
		BigDecimal b1 = new BigDecimal(Float.toString(int1));
		BigDecimal b2 = new BigDecimal(Double.toString(double2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 做乘法运算，int乘String
	 * 
	 * @param int
	 *            :乘数1
	 * @param String
	 *            :乘数2
	 * @return : 结果
	 */
	public static double multiplyByString(int int1, String str) {
		BigDecimal b1 = new BigDecimal(Integer.toString(int1));
		// str must be a plain decimal such as "12.5". Null throws NullPointerException and
		// non-numeric text throws NumberFormatException; the same holds for every String parameter
		// in this class.
		BigDecimal b2 = new BigDecimal(str);
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 做乘法运算，String乘double
	 * 
	 * @param str1
	 *            :乘数1
	 * @param double2
	 *            :乘数2
	 * @return : 结果
	 */
	public static double multiplyStringByDouble(String str1, double double2) {
		BigDecimal b1 = new BigDecimal(str1);
		BigDecimal b2 = new BigDecimal(Double.toString(double2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 做乘法运算，String1乘String2
	 * 
	 * @param str1
	 *            :乘数1
	 * @param str2
	 *            :乘数2
	 * @return : 结果
	 */
	public static double multiplyStrings(String str1, String str2) {
		BigDecimal b1 = new BigDecimal(str1);
		BigDecimal b2 = new BigDecimal(str2);
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 做减法运算，double1减double2
	 * 
	 * @param double
	 *            :被减数
	 * @param double
	 *            :减数
	 * @return : 差
	 */
	public static double subtract2(double double1, double double2) {
		BigDecimal b1 = new BigDecimal(Double.toString(double1));
		BigDecimal b2 = new BigDecimal(Double.toString(double2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 做减法运算，String1减String2
	 * 
	 * @param String
	 *            :被减数
	 * @param String
	 *            :减数
	 * @return : 差
	 */
	public static double subtractStrings(String str1, String str2) {
		BigDecimal b1 = new BigDecimal(str1);
		BigDecimal b2 = new BigDecimal(str2);
		return b1.subtract(b2).doubleValue();
	}
	
	/**金额2位小数显示规则处理；
	 */
	public static String formatPrice(double value){
		// The pattern always prints at least one integer digit and exactly two decimals: 3 becomes
		// "3.00" and 0.5 becomes "0.50".
		DecimalFormat dcmFmt = new DecimalFormat("#0.00");
		return dcmFmt.format(value);
	}
	
	/**计算百分比
	 * @param nu 分子
	 * @param total 分母
	 * @param Scale 精确位数
	 */
	public static String formatPercent(double nu, double total,int Scale) {
		DecimalFormat df = null;
		String baifen = "";
		// NumberFormat.getInstance follows the default locale, so the grouping separator and
		// decimal mark depend on it. For example, formatPercent(1, 3, 2) gives "33.33%".
		df = (DecimalFormat)NumberFormat.getInstance();
		df.setMaximumFractionDigits(Scale);
		df.setRoundingMode(RoundingMode.HALF_UP);
        baifen = df.format(nu / total * 100) + "%";
		return baifen;
	}
	
	/**计算百分比，最多保留2位小数
	 * @param nu 分子
	 * @param total 分母
	 */
	public static String formatIntPercent(int nu, int total) {
		String baifen = "";
		NumberFormat num=NumberFormat.getInstance();
		num.setMaximumFractionDigits(2);
		// Casting to float avoids integer division; 1 of 3 gives "33.33", with no percent sign
		// here.
		baifen=num.format(nu/(float)total*100);
		return baifen;
	}

	public static String formatCount(int count) {
		// Any count of 1000 or more collapses to "999+".
		if (count < 1000) {
			return count + "";
		}
		return "999+";
	}

	public static String formatCountWithUnit(int count) {
		if (count < 10000) {
			return count + "";
		}else if(10000<=count&&count < 100000){
			return count/1000 +"千+";
		}else{
			return count/10000 +"万+";
		}
	}

	public static String percentOf(int count, int total) {
		// The percentage is rounded to a whole number, so 1 of 3 gives "33".
		return (int)(Math.round(((double)count /(double)total)*100))+"";
	}
	
	public static String formatMoney(double amount){
		// For example, 12.0 becomes "12.00" in formatPrice and "12" after trimTrailingZero before
		// PriceUtil formats it.
		String result = formatPrice(amount);
		result = trimTrailingZero(result);
		result = PriceUtil.formatPriceWithDecimals(result);
		return result;
	}

	public static String trimTrailingZero(String amountString) {
		if(StringUtils.isEmptyOrNull(amountString)){
			amountString = "0";
		}else {
			// Only a string with exactly one dot and an all-zero fraction is trimmed: "12.00"
			// becomes "12" while "12.50" is kept. A null or empty string becomes "0".
			String[]split = amountString.split("\\.");
			if(split.length==2){
				double min = Double.valueOf(split[1]);
				if(min==0){
					amountString = split[0];
				}
			}
		}
		return amountString;
	}
	
	public static String formatRatio(int count, int total){
		DecimalFormat formater = new DecimalFormat("0.0");
		// The result is a one-decimal ratio, not a percentage: 1 of 3 gives "0.3".
		return formater.format((float)count/(float)total);
	}
	/**
	 * Rounds the fractional part up to the next tenth. Trace for 3.14: x = 3 and z = 0.14, so v =
	 * 14 cents and w = 4; z becomes (14 - 4 + 10) / 100 = 0.2, and the result is 3.2. An input of
	 * 3.1 stays 3.1.
	 */
	public static double roundUpToTenCents(double money){
		
		double a = money;
		double x;//整数值
		double z;//小数值
		int v;
		int w;
		String str = a + "";
		String[] strings = str.split("\\.");
		if(strings.length>0){
			x = Double.valueOf(strings[0]);
			z = MathExtendUtil.subtract2(a, x);
			// v is the fraction in whole cents, truncated; 0.005 gives 0.
			v = (int) (z*100);
			if(v>0){
				w = v % 10;
				if(w>0){
					// 分位不为0时进到下一个角
					z = (v - w + 10)/100.0;
				}else{
					z = v / 100.0;
				}
			}else{
				// A fraction above zero but under one cent still rounds up to 0.1, so 3.005
				// becomes 3.1.
				if(z>0){
					z=0.1;
				}else{
					z = 0;
				}
			}
			a = MathExtendUtil.add2(Double.parseDouble(strings[0]), z);

		}
		return a;
	}
	
}
