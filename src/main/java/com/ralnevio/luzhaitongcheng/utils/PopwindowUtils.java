/*
 * Shows a PopupWindow just below an anchor view. Before Android 7.0 it relies on the platform's
 * drop-down placement; from 7.0 on it works out the anchor's bottom edge in screen coordinates and
 * places the window there. In that path a match-parent height is shrunk so the window fits between
 * the anchor and the bottom of the screen.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

public class PopwindowUtils {

    public static void showPopupWindow(PopupWindow popupWindow, View parent, int xOffset, int yOffset) {
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.N){
            popupWindow.showAsDropDown(parent, xOffset, yOffset);
        }else{
            // Android 7.0+ positions the window explicitly below the anchor
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int y = location[1] + parent.getHeight() + yOffset;
            if(popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT){
                // Example: screen height 1920, anchor top at 200, anchor height 100 and yOffset 0
                // give y = 300 and a window height of 1620.
                popupWindow.setHeight(DensityUtils.getScreenHeight(BaseApplication.getInstance()) - y);
            }
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xOffset, y);
        }
    }
}
