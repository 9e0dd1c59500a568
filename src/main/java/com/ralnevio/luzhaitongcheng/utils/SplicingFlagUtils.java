/*
 * Tells whether a post time falls within the last 30 days.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;

public class SplicingFlagUtils {

    public static boolean isRecent(String postTime){
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(postTime)){
            long time = DateUtil.parseDateTime(postTime);
            long cha = System.currentTimeMillis() - time;
            // Thirty days is 2,592,000,000 ms, beyond int range, so the last multiply by 30L runs
            // in long; future times give a negative difference and count as recent.
            if(cha <= 60 * 60 * 1000 * 24 * 30L){
                return true;
            }
        }
        return false;
    }
}
