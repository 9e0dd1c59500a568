/*
 * Builds a centred horizontal row of bar-shaped page indicators for the recruit service screen.
 * setPageCount rebuilds the bars in gray, and setSelPosition turns the bar at one index red and
 * the rest gray. Bar sizes scale with the screen width stored on the application object.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

/**
 * 描述：招聘服务未认证页面指示器
 */
public class RecruitServicePagerIndicator extends LinearLayout {
    private Context context;

    public RecruitServicePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /*
        添加几个指示器
     */
    public void setPageCount(int pageCount) {
        removeAllViews();
        // Integer math against a 1080-pixel design. A 720 screen gives 15*720/1080=10 px and a
        // margin of 10*720/1080=6.66, truncated to 6 px.
        int indicatorSize = 15* BaseApplication.getInstance().screenWidth/1080;
        int indicatorMargin = 10*BaseApplication.getInstance().screenWidth/1080;
        for (int i = 0; i < pageCount; i++) {
            View view = new View(context);
            // Each bar is twice as wide as it is tall, for example 20 by 10 px on a 720 screen.
            LayoutParams layoutParams = new LayoutParams(indicatorSize*2, indicatorSize);
            layoutParams.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.recruit_service_gray_img);
            addView(view);
        }
    }

    /*
        设置选中的位置
     */
    public void setSelPosition(int position) {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            // An index outside the range of existing bars leaves every bar gray, and calling this
            // before setPageCount has no effect.
            if (position == i) {
                view.setBackgroundResource(R.drawable.recruit_service_red_img);
            } else {
                view.setBackgroundResource(R.drawable.recruit_service_gray_img);
            }
        }
    }
}
