/*
 * Builds translate animations that leave the view at the end offset once they finish: one moves by
 * given pixel amounts over a given time, the other slides a view down from one full height above
 * to its laid-out place.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public class AnimationsUtils {
    private final static Interpolator interpolator = new FastOutSlowInInterpolator();

    public static Animation createTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long duration) {
        // The four-float constructor takes absolute pixel offsets, so 0 to 100 on X moves the view
        // 100 pixels right whatever its size.
        TranslateAnimation translateAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translateAnim.setDuration(duration);
        // Without fill-after the view jumps back to its start position once the animation ends.
        translateAnim.setFillAfter(true);
        return translateAnim;
    }

    public static TranslateAnimation createSlideDownAnimation(long duration) {
        // Offsets are fractions of the view's own size: Y starts at -1.0, so a 200-pixel-tall view
        // begins 200 pixels higher and ends at offset 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
}
