package com.ralnevio.luzhaitongcheng.utils;

/**
 * 类说明：数字显示格式化
 */

public class NumberDisplyFormat {
    /**
     * Below 100 the full double text is kept, e.g. 3.0 gives "3.0". From 100 the value is
     * truncated, so 123.9 gives "123".
     */
    public static String formatDouble(double doubleNumber) {
        String content = String.valueOf(doubleNumber);
        if (doubleNumber >= 100) {
            content = String.valueOf((int) doubleNumber);
        }
        return content;
    }
    public  static String formatPositionCount(int count) {
        String content;
        // The test is strictly above 1000, so 1000 shows as is and 1001 shows "1000+".
        if (count > 1000) {
            content = "已发布职位1000+";
        } else {
            content = "已发布职位" + count;
        }
        return content;
    }

    /**
     * Null, empty or unparseable input is returned unchanged. Values of 100 and up are truncated
     * as in formatDouble.
     */
    public  static String formatNumberString(String content) {
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(content)) {
            try {
                float number = Float.parseFloat(content);
                if (number >= 100) {
                    content = String.valueOf((int) number);
                }
            }catch (Exception e){}
        }
        return content;
    }

    public  static String formatPeopleCount(int count) {
        String content;
        if (count > 1000) {
            content = "已有1000+人在这里求职";
        } else {
            content = "已有" + count + "人在这里求职";
        }
        return content;
    }

    public static String formatCount(int count){
        // Every count of 10000 and above shows "9999+".
        return  count>=10000?"9999+":count+"";
    }

    public static String formatWan(int count){
        return  count<10000?count+"":MathExtendUtil.formatRatio(count, 10000)+"W+";
    }

}
