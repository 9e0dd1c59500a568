/*
 * Shows a row of five star images whose first startNumber stars are lit. Each star view is tagged
 * with its 1-based place, so clicking it sets that many stars. setStartNumber clamps the value,
 * redraws all five stars and tells the listener. Stars are drawn as shape drawables from
 * StarBar.starPath.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评价星级：一排5颗星，点击第n颗星得到n星
 */
public class GradeStartLayout extends LinearLayout implements View.OnClickListener {
    private static final int START_COUNT = 5;
    private static final int START_ON_COLOR = 0xFFFFB400;
    private static final int START_OFF_COLOR = 0xFFDDDDDD;

    private int startNumber = 0;
    private ImageView[] startViews = new ImageView[START_COUNT];
    private StartStatusListener startStatusListener;

    public GradeStartLayout(Context context) {
        this(context, null);
    }

    public GradeStartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // The stars are 24 dp square with a 4 dp gap. At density 2 that gives 48 px stars and 8 px
        // gaps.
        int size = (int) (24 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < START_COUNT; i++) {
            ImageView startView = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = margin;
            // The tag 1..5 is what onClick reads back as the new count.
            startView.setTag(i + 1);
            startView.setOnClickListener(this);
            startViews[i] = startView;
            addView(startView, lp);
        }
        refreshStarts();
    }

    @Override
    public void onClick(View v) {
        // Clicking the star that is already the last lit one keeps the count the same, but the
        // listener is still called.
        setStartNumber((Integer) v.getTag());
    }

    public int getStartNumber() {
        return startNumber;
    }

    /**
     * Sets the lit stars (clamped to 0..5) and tells the listener.
     */
    public void setStartNumber(int number) {
        // Example: 7 becomes 5 and -1 becomes 0.
        startNumber = Math.max(0, Math.min(START_COUNT, number));
        refreshStarts();
        // This runs on every set, even when the value is unchanged. The constructor's first
        // drawing calls refreshStarts directly and does not notify anyone.
        if (startStatusListener != null) {
            startStatusListener.onStartChanged(startNumber);
        }
    }

    public void setStartStatusListener(StartStatusListener listener) {
        this.startStatusListener = listener;
    }

    private void refreshStarts() {
        for (int i = 0; i < START_COUNT; i++) {
            // A new drawable is built for each star on each refresh. PathShape scales the path,
            // drawn in a 100 by 100 box, to the image view's bounds.
            ShapeDrawable star = new ShapeDrawable(new PathShape(StarBar.starPath(50f, 50f, 50f), 100f, 100f));
            star.getPaint().setAntiAlias(true);
            // Stars 0 to startNumber-1 are lit and the rest are grey.
            star.getPaint().setColor(i < startNumber ? START_ON_COLOR : START_OFF_COLOR);
            // ImageView draws nothing for a drawable without an intrinsic size
            star.setIntrinsicWidth(100);
            star.setIntrinsicHeight(100);
            startViews[i].setImageDrawable(star);
        }
    }

    public interface StartStatusListener {
        void onStartChanged(int startNumber);
    }
}
