/*
 * A grid view that lets a listener decide the outcome of touches that land on no cell. Without a
 * listener, every touch goes to the base class unchanged. Touches on a cell always get the base
 * class's handling.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralnevio.luzhaitongcheng.listener.OnTouchInvalidPositionListener;

/**
 * 帖子图片九宫格：显示全部行，点在空白处时交给监听决定是否消费事件
 */
public class ForumPostGridView extends IGridView {
    private OnTouchInvalidPositionListener touchInvalidPositionListener;

    public ForumPostGridView(Context context) {
        super(context);
    }

    public ForumPostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumPostGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.touchInvalidPositionListener = listener;
    }

    /**
     * A touch on no cell is answered by the listener: returning false lets the row that holds
     * the grid take the tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInvalidPositionListener == null) {
            return super.onTouchEvent(ev);
        }
        if (!isEnabled()) {
            // A disabled grid consumes the touch only when it is clickable or long-clickable, and
            // does nothing else with it.
            return isClickable() || isLongClickable();
        }
        // The touch coordinates are cut to whole pixels before the cell lookup.
        int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (motionPosition == INVALID_POSITION) {
            // The base class still processes the event, but its result is replaced by the
            // listener's. The listener receives only the masked action.
            super.onTouchEvent(ev);
            return touchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }
}
