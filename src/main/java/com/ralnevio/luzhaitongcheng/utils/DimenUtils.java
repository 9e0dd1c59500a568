/*
 * Scales a 30-pixel length, drawn for a 1080-pixel-wide screen, to the current screen width.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

public class DimenUtils
{

    /**
     * 按1080像素基准换算的30像素
     */
    public static int getScreenRatioPx()
    {
        // Example: a width of 720 gives 720*30/1080 = 20.
        int ratioPX = (int) (DensityUtils.getScreenWidth(BaseApplication.getInstance()) * 30 / 1080.0F);
        return ratioPX;
    }
}
