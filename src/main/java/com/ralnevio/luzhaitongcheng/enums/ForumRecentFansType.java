/*
 * Turns a numeric fans category into its localized text from the app's string resources.
 */
package com.ralnevio.luzhaitongcheng.enums;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.R;

public class ForumRecentFansType {

    /**
     * 获取粉丝类型文字
     *
     * @param mContext 上下文
     * @param type     类型
     * @return 类型文字，未知类型返回空串
     */
    public static String getFansTypeText(Context mContext, int type) {
        // Only types 1 to 5 resolve to a string, checked in the order 1, 3, 4, 2, 5. mContext is
        // used only inside those branches, so a null context with an unknown type still returns
        // without error.
        String typeText = "";
        if (type == 1) {
            typeText = mContext.getResources().getString(R.string.hot_fans);//热门粉丝
        } else if (type == 3) {
            typeText = mContext.getResources().getString(R.string.ranking_fulfillment);
            //活跃榜
        } else if (type == 4) {
            typeText = mContext.getResources().getString(R.string.new_member_participation);
            //新人加入
        } else if (type == 2) {
            typeText = mContext.getResources().getString(R.string.official_recommendation);
            //官方推荐
        } else if (type == 5) {
            typeText = mContext.getResources().getString(R.string.recently_visiting);
            //近期来访
        }

        return typeText;
    }
}
