/*
 * Stores the screen's density, densityDpi and pixel and dp sizes in CodeUtils' static fields,
 * which ScanCaptureActivity sets before inflating its layout. A null context leaves all of these
 * fields unchanged.
 */
package com.ralnevio.luzhaitongcheng.zxingscan;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    /**
     * 初始化的方法
     */
    public static void initCodeUtils(Context context) {

        if (context != null) {

            //获取屏幕显示的一些信息
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            CodeUtils.density = dm.density;
            CodeUtils.densityDpi = dm.densityDpi;

            //获取屏幕像素宽高
            CodeUtils.screenWidth = dm.widthPixels;
            CodeUtils.screenHeight = dm.heightPixels;

            //换算为dp值
            CodeUtils.screenWidthDp = CodeUtils.toDp(context, dm.widthPixels);
            CodeUtils.screenHeightDp = CodeUtils.toDp(context, dm.heightPixels);
        }
    }

}
