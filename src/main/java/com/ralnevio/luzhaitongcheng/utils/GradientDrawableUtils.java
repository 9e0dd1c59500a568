/*
 * Builds GradientDrawable backgrounds in oval, rounded-rectangle and line shapes, each with a fill
 * color and a stroke that can be dashed.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawableUtils {

    /**
     * @param baseColor 背景色
     * @param stroke 边框宽度
     * @param strokeColor 边框颜色 一般与背景色一致
     * @param dashWidth 间隔宽 一般0
     * @param dashGap 间隔 一般0
     * @return
     */
    public static GradientDrawable createOval(int baseColor,int stroke,int strokeColor,int dashWidth,int dashGap){
        GradientDrawable mCanGoGroundDrawable=new GradientDrawable();
        mCanGoGroundDrawable.setShape(GradientDrawable.OVAL);
        mCanGoGroundDrawable.setColor(baseColor);
        // A dashWidth of 0 draws a solid stroke.
        mCanGoGroundDrawable.setStroke(stroke, strokeColor, dashWidth, dashGap);
        return mCanGoGroundDrawable;
    }

    public static GradientDrawable createRoundedRect(int baseColor, int stroke, int strokeColor, int dashWidth, int dashGap, float leftDp,float rightDp ,float bottomLeftDp,float bottomRightDp){
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(baseColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(stroke, strokeColor, dashWidth, dashGap);
        // Radii come in x,y pairs going clockwise from the top-left corner: leftDp sets the
        // top-left corner, rightDp the top-right, then bottomRightDp and bottomLeftDp. The values
        // are used as pixels with no conversion here, so callers must convert dp themselves.
        drawable.setCornerRadii(new float[]{leftDp, leftDp, rightDp
                ,rightDp, bottomRightDp,bottomRightDp,bottomLeftDp,bottomLeftDp});
        return drawable;
    }

    public static GradientDrawable createLine(int baseColor, int stroke, int strokeColor, int dashWidth, int dashGap){
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(baseColor);
        drawable.setShape(GradientDrawable.LINE);
        drawable.setStroke(stroke, strokeColor, dashWidth, dashGap);
        return drawable;
    }
}
