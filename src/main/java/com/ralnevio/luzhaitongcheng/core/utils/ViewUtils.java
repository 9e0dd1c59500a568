package com.ralnevio.luzhaitongcheng.core.utils;

import android.content.Context;

import q.rorbin.badgeview.QBadgeView;

public class ViewUtils {
    public static QBadgeView createBadgeView(Context context){

        // A new badge view is built on every call; nothing is cached or shared.
        QBadgeView qBadgeView =  new QBadgeView(context);
        qBadgeView.setBadgeTextSize(DensityUtils.dip2px(context,10),false)
                .setBadgeBackgroundColor(0xFFF41C1C).setBadgeTextColor(0xFFFFFFFF).setGravityOffset((float)DensityUtils.dip2px(context,2),0f,true)
                .stroke(0xFFFFFFFF,1,true);

        return qBadgeView;
    }
}
