/*
 * A RelativeLayout that passes each size change from onSizeChanged, new and old width and height
 * unchanged, to one optional listener.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SizeRelativeLayout extends RelativeLayout {
    private OnSizeChangeListener sizeChangeListener;

    public SizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SizeRelativeLayout(Context context) {
        super(context);
    }

    public OnSizeChangeListener getOnSizeChangeListener() {
        return sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The superclass runs first, then the listener gets the values as given, with old width
        // and height 0 on the first layout after the view is added. Setting a listener replaces
        // the previous one, and null stops the reports.
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    public interface OnSizeChangeListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }
}
