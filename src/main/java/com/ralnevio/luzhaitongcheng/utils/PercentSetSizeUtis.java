/*
 * Scales sizes to the screen width and builds styled strings in which the prefix and any trailing
 * text are drawn smaller than the main figure. scaleToScreenWidth converts a size meant for a
 * 1080-pixel-wide layout into pixels for BaseApplication.screenWidth, and both span builders use
 * it for their base sizes of 40 and 50.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class PercentSetSizeUtis {
    // Scales a size designed for a 1080px wide screen to the current screen width
    public static int scaleToScreenWidth(int base) {
        BaseApplication.getInstance();
        // Multiplying before dividing keeps precision under integer division: on a 720-pixel
        // screen, a base of 40 gives 720*40/1080 = 26, since 26.67 is truncated.
        return BaseApplication.screenWidth * base / 1080;
    }
    public static Spannable createSuffixedSpannable(Context context, String count, String prefix) {
        String withCount = prefix + count;
        // The text from ConfigTypeUtils.getJifenName() is appended after the count and becomes the
        // small trailing part.
        String text = withCount + ConfigTypeUtils.getJifenName();
        int smallSize = scaleToScreenWidth(40);
        int largeSize = scaleToScreenWidth(50);
        int start = prefix.length();
        Spannable pricedSpannable = new SpannableString(text);
        // Three adjacent spans cover the whole text: small prefix, large count, small suffix. With
        // a two-character prefix and count 150, the ranges are [0,2), [2,5) and [5,end).
        pricedSpannable.setSpan(new AbsoluteSizeSpan(smallSize), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pricedSpannable.setSpan(new AbsoluteSizeSpan(largeSize), start, withCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pricedSpannable.setSpan(new AbsoluteSizeSpan(smallSize), withCount.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return pricedSpannable;
    }
    public static Spannable createPriceSpannable(Context context, String text, String prefix) {
        // The amount is padded by PriceUtil.padDecimalPlaces and preceded by the currency symbol,
        // and both the symbol and the amount fall in the large span.
        text = prefix + MoneysymbolUtils.getCurrencySymbol() + PriceUtil.padDecimalPlaces(text);
        int smallSize = scaleToScreenWidth(40);
        int largeSize = scaleToScreenWidth(50);
        int start = prefix.length();
        Spannable pricedSpannable = new SpannableString(text);
        pricedSpannable.setSpan(new AbsoluteSizeSpan(smallSize), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Everything after the prefix, to the end of the text, gets the large size.
        pricedSpannable.setSpan(new AbsoluteSizeSpan(largeSize), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return pricedSpannable;
    }
}
