// Stand-in for the Hyphenate IM SDK (com.hyphenate.util): time helpers of the chat list.
package com.hyphenate.util;

public class DateUtils {
    /** Two message times closer than this share one time stamp in a chat. */
    private static final long CLOSE_ENOUGH_MILLIS = 30 * 1000L;

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MILLIS;
    }
}
