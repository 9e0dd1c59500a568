/*
 * Opens the app's own map screens for a coordinate given as strings. openMap parses both values to
 * doubles and starts BBGMapActivity. openMapNavigation only checks that both values are non-empty
 * and passes the strings unchanged to SimpleGPSNaviActivity. Both use the "csl.map.lat" and
 * "csl.map.lng" extra keys, but the values are doubles in one intent and Strings in the other.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.luzhaitongcheng.activity.BBGMapActivity;
import com.ralnevio.luzhaitongcheng.activity.SimpleGPSNaviActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * 打开地图: 查看位置或导航到该位置
 */
public class MapJumpUtils {

    /**
     * 地图上查看一个位置; 坐标为空或不是数字时提示没有位置
     */
    public static void openMap(Context context, String latitude, String longitude) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (Exception e) {
            ToastUtils.showShortToastText(context, TipStringUtils.getNoLocationTip());
            return;
        }
        Intent intent = new Intent(context, BBGMapActivity.class);
        intent.putExtra("csl.map.lat", lat);
        intent.putExtra("csl.map.lng", lng);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从当前位置导航到该位置; 坐标为空时提示没有位置
     */
    public static void openMapNavigation(Context context, String latitude, String longitude) {
        // Only empty or null values are rejected here; non-numeric text is passed through to the
        // navigation screen.
        if (StringUtils.isNullOrEmpty(latitude) || StringUtils.isNullOrEmpty(longitude)) {
            ToastUtils.showShortToastText(context, TipStringUtils.getNoLocationTip());
            return;
        }
        Intent intent = new Intent(context, SimpleGPSNaviActivity.class);
        intent.putExtra("csl.map.lat", latitude);
        intent.putExtra("csl.map.lng", longitude);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
