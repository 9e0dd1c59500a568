/*
 * Measures the on-screen soft keyboard height for an Activity and remembers the last positive
 * value in a private SharedPreferences file. create builds the instance. updateSoftInputHeight
 * measures the height from the decor view's visible frame, subtracts the navigation bar on API 20
 * and above, and saves the result. getSavedSoftInputHeight reads the saved value back later, for
 * example while the keyboard is hidden.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class EmotionKeyboard {

    private SharedPreferences preferences;
    private InputMethodManager inputMethodManager;
    private Activity activity;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard create(Activity activity) {
        EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
        emotionInputDetector.activity = activity;
        emotionInputDetector.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        emotionInputDetector.preferences = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);
        return emotionInputDetector;
    }

    /**
     * getRealMetrics needs API 17. The navigation bar height is the real display height minus the
     * usable height, e.g. 2400 - 2280 = 120, and 0 when the two match.
     */
    @TargetApi(17)
    private int getNavigationBarHeight() {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;

    }

    /**
     * The keyboard height is the root view height minus the bottom of the visible frame, e.g. 2400
     * - 1500 = 900, which becomes 900 - 120 = 780 after removing the navigation bar. Call this
     * after layout; the result can be 0 or negative when no keyboard is shown.
     */
    public int updateSoftInputHeight() {
        Rect r = new Rect();
    /*
     * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
     * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
     */
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
//获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
//获取键盘高度
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
// When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }
        // Only positive heights are saved, so measuring while the keyboard is hidden keeps the
        // last real height.
        if (softInputHeight > 0) {
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }

        return softInputHeight;
    }

    /**
     * 获取软件盘的高度
     *
     * @return
     */
    public int getSavedSoftInputHeight() {
        // Returns 0 until a positive height has been saved.
        return preferences.getInt("soft_input_height", 0);
    }

}
