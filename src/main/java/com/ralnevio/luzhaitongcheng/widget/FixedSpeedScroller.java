/*
 * Scroller that forces every scroll to run for one set duration, regardless of distance. It can
 * put itself into a ViewPager in place of the pager's own scroller, so page flips take that time.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller
{
    private int duration = 700;

    Context context;

    public FixedSpeedScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
        this.context = context;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // 通过反射替换ViewPager内部的Scroller，使翻页使用固定时长
    public void injectInto(ViewPager viewPager, int duration)
    {
        // Replaces the ViewPager's private mScroller field by reflection; if the field is missing
        // or cannot be set, the exception is dropped and the pager keeps its default scroller.
        try
        {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            setDuration(duration);
            scrollerField.set(viewPager, this);
            return;
        }
        catch (Exception e)
        {
        }
    }

    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * The duration the caller asks for is ignored in favour of the set one.
     */
    public void startScroll(int startX, int startY, int dx,
                            int dy, int ignoredDuration)
    {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
