/*
 * Shows a centred horizontal row of dot indicators, one per page, scaled to the screen width. A
 * setPageCount method rebuilds the row with all dots gray, and setSelPosition then marks one dot
 * red. Call setSelPosition after the dots exist, because it only recolours current children.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

/**
 * 圆点滑动指示器，支持添加及删除指示点
 *
 */
public class PageIndicatorView extends LinearLayout {


    private Context context;
    //根据屏幕宽度动态的设置指示器的大小和间距，这样能在多数分辨率下有比较好的效果
    private int screenWidth;
    private int indicatorSize;
    private int indicatorMargin;
    private LayoutInflater inflater;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The inflater is fetched here but not used by any method shown.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    /**
     * 添加几个指示器
     *
     * @param pageCount
     */
    public void setPageCount(int pageCount) {

        removeAllViews();
        // Sizes scale from a 1080-pixel-wide design. On a 720 screen this gives 720*20/1080=13.33,
        // truncated to 13 px, and a margin of 6.66, truncated to 6 px.
        indicatorSize = (int) (screenWidth * 20 / 1080f);
        indicatorMargin = (int) (screenWidth * 10 / 1080f);
        for (int i = 0; i < pageCount; i++) {
            View view = new View(context);
            LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
            layoutParams.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.default_browse_gray_img);
            addView(view);
        }
    }

    /**
     * Rebuilds the dots smaller, at 14 and 7 units per 1080 px, reading the screen width from the
     * application object. Example: 720 px gives 9 px dots with 4 px margins. The local variables
     * shadow the fields, so indicatorSize and indicatorMargin keep their earlier values.
     */
    public void setPageCountAdaptive(int pageCount) {
        removeAllViews();
        int indicatorSize = 14* BaseApplication.getInstance().screenWidth/1080;
        int indicatorMargin = 7* BaseApplication.getInstance().screenWidth/1080;
        for (int i = 0; i < pageCount; i++) {
            View view = new View(context);
            LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
            layoutParams.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.default_browse_gray_img);
            addView(view);
        }
    }

    public void setSelPosition(int position) {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            // A position outside 0..childCount-1 matches no dot, so every dot turns gray.
            if (position == i) {

                view.setBackgroundResource(R.drawable.default_browse_red_img);
            } else {
                view.setBackgroundResource(R.drawable.default_browse_gray_img);

            }
        }
    }

}
