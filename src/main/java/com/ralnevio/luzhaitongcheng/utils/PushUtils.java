/*
 * Turns a numeric push type into a notification icon and title. Each method compares the type with
 * the value of each PushType constant in a fixed order, and the first match supplies getIconRes or
 * getLabel. Both methods check the same twelve constants in the same order. A type that matches
 * none keeps a fallback: a raw icon resource id, or a string resource read through the application
 * instance.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.enums.PushType;

public class PushUtils {
    public static int getPushIcon(int type){
        // This resource id is returned only when the type matches none of the PushType values
        // below.
        int icon = 2130838376;
        // If two constants ever share a value, the branch that comes earlier wins.
        if(type==PushType.SYSTEM.getValue()){
            icon = PushType.SYSTEM.getIconRes();
        }else if(type==PushType.PALM.getValue()){
            icon = PushType.PALM.getIconRes();
        }else if(type==PushType.COUPON.getValue()){
            icon = PushType.COUPON.getIconRes();
        }else if(type==PushType.REDPAKAGE.getValue()){
            icon = PushType.REDPAKAGE.getIconRes();
        }else if(type==PushType.WATHER.getValue()){
            icon = PushType.WATHER.getIconRes();
        }else if(type==PushType.ORDERASSISTANT.getValue()){
            icon = PushType.ORDERASSISTANT.getIconRes();
        }else if(type==PushType.GAME.getValue()){
            icon = PushType.GAME.getIconRes();
        }else if(type==PushType.CITYLIFE.getValue()){
            icon = PushType.CITYLIFE.getIconRes();
        }else if(type==PushType.JOB.getValue()){
            icon = PushType.JOB.getIconRes();
        }else if(type==PushType.RECURITE.getValue()){
            icon = PushType.RECURITE.getIconRes();
        }else if(type==PushType.EXAMINE.getValue()){
            icon = PushType.EXAMINE.getIconRes();
        }else if(type==PushType.TALK.getValue()){
            icon = PushType.TALK.getIconRes();
        }
        return icon;
    }
    public static String getPushTitle(int type){
        // The fallback string is read on every call, even when a type matches, so
        // BaseApplication.getInstance() must already be available.
        String title = BaseApplication.getInstance().getString(2131230981);
        if(type==PushType.SYSTEM.getValue()){
            title = PushType.SYSTEM.getLabel();
        }else if(type==PushType.PALM.getValue()){
            title = PushType.PALM.getLabel();
        }else if(type==PushType.COUPON.getValue()){
            title = PushType.COUPON.getLabel();
        }else if(type==PushType.REDPAKAGE.getValue()){
            title = PushType.REDPAKAGE.getLabel();
        }else if(type==PushType.WATHER.getValue()){
            title = PushType.WATHER.getLabel();
        }else if(type==PushType.ORDERASSISTANT.getValue()){
            title = PushType.ORDERASSISTANT.getLabel();
        }else if(type==PushType.GAME.getValue()){
            title = PushType.GAME.getLabel();
        }else if(type==PushType.CITYLIFE.getValue()){
            title = PushType.CITYLIFE.getLabel();
        }else if(type==PushType.JOB.getValue()){
            title = PushType.JOB.getLabel();
        }else if(type==PushType.RECURITE.getValue()){
            title = PushType.RECURITE.getLabel();
        }else if(type==PushType.EXAMINE.getValue()){
            title = PushType.EXAMINE.getLabel();
        }else if(type==PushType.TALK.getValue()){
            title = PushType.TALK.getLabel();
        }
        return title;
    }
}
