/*
 * Shows text in a vertical layout with a toggle label below it, limiting the text to three lines
 * when it is longer. setText clears the line limit and hides the toggle. The next onMeasure then
 * reads the full line count and, if it is over three, shows the toggle and applies the collapsed
 * limit. Each click on the toggle flips expanded and applies the matching limit and label.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠的文字：超过{@link #COLLAPSED_LINES}行时折叠，点击“展开”/“收起”切换
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;

    private TextView contentView;
    private TextView toggleView;
    /**
     * False means collapsed. setText sets it back to false for each new text.
     */
    private boolean expanded = false;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.RIGHT);
        // This is an opaque ARGB colour for the toggle label.
        toggleView.setTextColor(0xFF4A90E2);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        // The line limit is lifted before the new text is measured, so the line count read in
        // onMeasure covers the whole text and not the old limit.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(text);
        // Hiding the toggle lets onMeasure check the new text's line count again.
        toggleView.setVisibility(GONE);
        requestLayout();
    }

    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    /** size in sp, as TextView.setTextSize */
    public void setTextSize(float size) {
        contentView.setTextSize(size);
        // The toggle gets the same size so its label matches the content text.
        toggleView.setTextSize(size);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        applyState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the full line count is known only after the text has been measured once unlimited
        if (toggleView.getVisibility() == GONE && contentView.getLineCount() > COLLAPSED_LINES) {
            toggleView.setVisibility(VISIBLE);
            applyState();
            // A second measure is needed because the toggle now takes space and the content has
            // become shorter.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void applyState() {
        if (expanded) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            toggleView.setText("收起");
        } else {
            contentView.setMaxLines(COLLAPSED_LINES);
            toggleView.setText("展开");
        }
    }
}
