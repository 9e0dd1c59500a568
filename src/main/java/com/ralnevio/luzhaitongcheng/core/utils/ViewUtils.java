package com.ralnevio.luzhaitongcheng.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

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

    /**
     * Sets a hex text colour (without '#'), or restores the colour the view had before its first
     * call when the value is empty. The original colours are kept in the text view's tag.
     */
    public static void applyTextColor(TextView view, String hex) {
        if (view.getTag() == null) {
            view.setTag(view.getTextColors());
        }
        if (StringUtils.isNullOrEmpty(hex)) {
            view.setTextColor((ColorStateList) view.getTag());
        } else {
            view.setTextColor(Color.parseColor("#" + hex));
        }
    }
}
