/*
 * A Button that shifts its drawn content right when it has both a left compound drawable and text,
 * so the icon, the drawable padding and the text sit as one centred block; otherwise it draws as a
 * plain Button.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 图标按钮：左侧图标（drawableLeft）与文字一起在按钮中居中
 */
public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null && getText() != null) {
            // shift icon and text together so that the pair sits in the middle
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            // Save and restore keep the shift from reaching anything drawn on this canvas after
            // the button.
            canvas.save();
            // Example: with 200px available and a 120px block the content shifts 40px; a block
            // wider than the space is not shifted at all.
            canvas.translate(Math.max(0, (available - bodyWidth) / 2f), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
