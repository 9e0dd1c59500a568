/*
 * Builds price text for display: the currency symbol from MoneysymbolUtils is put in front, and
 * AbsoluteSizeSpans, with sp converted to pixels by DensityUtils, size the symbol, integer part
 * and fraction separately. Prices of 100 or more lose their fraction through trimPriceValue. The
 * span builders that split on the decimal point log a failure and fall back to the unstyled input.
 * The plain-string helpers add thousands separators and pad a one-digit fraction to two digits.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;

public class PriceUtil {
    /**
     * @return Spannable
     * @Title: formatPrice
     * @Description: 格式化价格（1.5x）
     */
    public static Spannable formatPrice(Context context, String price) {

        String appendPrice = "";
        String moneysymbol = MoneysymbolUtils.getCurrencySymbol();
        //价格超过100时候，小数点也不显示
        Spannable selectedSpan;
        // The price must parse as a number, because this check runs before the try block. Example:
        // "123.45" becomes the symbol plus "123", with the symbol at 11sp and the digits at 18sp.
        if(Double.valueOf(price)>=100){
            appendPrice = moneysymbol + PriceUtil.trimPriceValue(price);
            selectedSpan = new SpannableString(appendPrice);
            selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 11)), 0, moneysymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), moneysymbol.length(), appendPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return selectedSpan;
        }
        // The dot is escaped because split takes a regex. "12.5" gives ["12", "5"] and "12" gives
        // ["12"].
        String[] spliteArray = price.split("\\.");
        try {
            if (spliteArray.length < 2) {
                appendPrice = moneysymbol + price;
                selectedSpan = new SpannableString(appendPrice);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 11)), 0, moneysymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), moneysymbol.length(), appendPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // appendPrice holds only the symbol and the integer part, so its length marks
                // where the 11sp span for the point and fraction starts.
                appendPrice = moneysymbol + spliteArray[0];
                selectedSpan = new SpannableString(appendPrice + "." + spliteArray[1]);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 11)), 0, moneysymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), moneysymbol.length(), appendPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 11)), appendPrice.length(), selectedSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            OLog.logMessage("price split is error!");
            // Any failure while building the spans leaves the price unstyled and without the
            // currency symbol.
            selectedSpan = new SpannableString(price);
        }
        return selectedSpan;
    }

    /**
     * @return Spannable
     * @Title: formatPriceWithSizes
     * @Description: 格式化价格（特定大小）
     */
    public static Spannable formatPriceWithSizes(Context context, String price, float mainComponentSize, float decimalComponentSize, float symbolComponentSize) {

        String appendPrice = "";
        Spannable selectedSpan;
        String moneysymbol = MoneysymbolUtils.getCurrencySymbol();
        try {
            String[] spliteArray = price.split("\\.");
            if (spliteArray.length < 2) {
                appendPrice = moneysymbol + price;

                selectedSpan = new SpannableString(appendPrice);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, symbolComponentSize)), 0, moneysymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, mainComponentSize)), moneysymbol.length(), appendPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                appendPrice = moneysymbol + spliteArray[0];
                appendPrice += "." + spliteArray[1];

                // A fraction that parses to zero is dropped. "12.00" shows as the symbol plus
                // "12", and "12.05" keeps ".05". A fraction that is not an integer throws and
                // lands in the catch below.
                if (Integer.valueOf(spliteArray[1]) > 0) {
                    selectedSpan = new SpannableString(appendPrice);
                } else {
                    selectedSpan = new SpannableString(moneysymbol + spliteArray[0]);
                }

                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, symbolComponentSize)), 0, moneysymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The main span ends after the integer part in both cases, so it never covers the
                // decimal point.
                selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, mainComponentSize)), moneysymbol.length(), (moneysymbol + spliteArray[0]).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (Integer.valueOf(spliteArray[1]) > 0) {
                    selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, decimalComponentSize)), (moneysymbol + spliteArray[0]).length(), appendPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            OLog.logMessage("price split is error!");
            selectedSpan = new SpannableString(price);
        }
        return selectedSpan;
    }

    /**
     * The text is used exactly as given, with no trimming or splitting. The symbol gets symbolSize
     * and everything after it gets priceSize.
     */
    public static Spannable buildPriceSpannable(Context context, String text, int symbolSize, int priceSize) {
        String txt = MoneysymbolUtils.getCurrencySymbol() + text;
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, symbolSize)), 0, MoneysymbolUtils.getCurrencySymbol().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, priceSize)), MoneysymbolUtils.getCurrencySymbol().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Values of 100 or more are truncated toward zero by the int cast, so 123.9 gives "123".
     * Smaller values keep Java's double form, so 5 gives "5.0".
     */
    public static String toPriceString(double price){
        if(price>=100){
            try{
                int v = (int) price;
                return String.valueOf(v);
            }catch(Exception e){};
        }
        return String.valueOf(price);
    }

    /**
     * Null or empty input and text that does not parse as a float come back unchanged. Values of
     * 100 or more are truncated, so "150.75" gives "150", while "99.50" stays as it is.
     */
    public static String trimPriceValue(String value){
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(value)) {
            try {
                float v = Float.parseFloat(value);
                if(v>=100){
                    int v1 = (int) v;
                    value =  String.valueOf(v1);
                }
            } catch (Exception e) {}
        }

        return value;
    }

    public static Spannable buildFormattedPrice(Context context,String text){
        String moneysymbol = MoneysymbolUtils.getCurrencySymbol();
        // The symbol is sized at 11sp and the rest at 18sp, the same sizes formatPrice uses.
        String appendPrice = moneysymbol + MathExtendUtil.trimTrailingZero(text);
        Spannable  selectedSpan = new SpannableString(appendPrice);
        selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 11)), 0, moneysymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), moneysymbol.length(), appendPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return selectedSpan;
    }


    /**
     * 为每三个字符之间加入逗号
     *
     * @param price
     * @return String
     */
    public static String addThousandsSeparators(String price) {
        // The string is reversed, cut into three-character groups with a comma after each, and
        // reversed back. Example: "1234567" reverses to "7654321", becomes "765,432,1" and then
        // "1,234,567". Empty input returns "".
        String appendPrice = new StringBuilder(price).reverse().toString();
        String pointChart = "";
        for (int i = 0; i < appendPrice.length(); i++) {
            // When fewer than three characters are left, the remainder is appended and the loop
            // stops. For a length that is a multiple of three this remainder is empty: "123456"
            // builds "654,321," first.
            if (i * 3 + 3 > appendPrice.length()) {
                pointChart += appendPrice.substring(i * 3, appendPrice.length());
                break;
            }
            pointChart += appendPrice.substring(i * 3, i * 3 + 3) + ",";
        }
        // This removes the trailing comma left when the length is a multiple of three, so "123456"
        // ends up as "123,456".
        if (pointChart.endsWith(",")) {
            pointChart = pointChart.substring(0, pointChart.length() - 1);
        }
        pointChart = new StringBuilder(pointChart).reverse().toString();
        return pointChart;
    }

    /**
     * No currency symbol is added. The price is shown at 18sp, followed by the text from
     * ConfigTypeUtils.getJifenName() at 11sp.
     */
    public static Spannable buildPriceWithUnit(Context context,String price){
        String priceWithUnit = price + ConfigTypeUtils.getJifenName();
        Spannable selectedSpan;
        selectedSpan = new SpannableString(priceWithUnit);
        selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 18)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 11)), price.length(), selectedSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return selectedSpan;
    }

    /**
     * 加入千位分隔符，若只有一位小数，补足两位
     *
     * @param price
     * @return String
     */
    public static String formatPriceWithDecimals(String price) {
        // 测试是否是小数
        String[] spliteArray = price.split("\\.");
        // Only input with exactly one dot counts as a decimal. Something like "1.2.3" takes the
        // else branch, and the whole string gets separators.
        if (spliteArray.length == 2) {
            // 是小数
            String decimal = spliteArray[1];
            // Example: "1234.5" becomes "1,234.50". Fractions of two or more digits are kept as
            // they are, and only the integer part gets separators.
            if (decimal.length() == 1) {
                price = "." + decimal + "0";
            } else {
                price = "." + decimal;
            }
            price = addThousandsSeparators(spliteArray[0]) + price;
        } else {
            // 不是小数,加入千位分隔符(只判断正整数)
            price = addThousandsSeparators(price);
        }
        return price;
    }

    /**
     * 若只有一位小数，补足两位
     *
     * @param price
     * @return String
     */
    public static String padDecimalPlaces(String price) {
        // 测试是否是小数
        String[] spliteArray = price.split("\\.");
        // Example: "3.5" becomes "3.50", "3" is returned unchanged, and "3.456" keeps all three
        // digits.
        if (spliteArray.length == 2) {
            // 是小数
            String decimal = spliteArray[1];
            if (decimal.length() == 1) {
                price = "." + decimal + "0";
            } else {
                price = "." + decimal;
            }
            price = spliteArray[0] + price;
        }
        return price;
    }
}
