/*
 * Text block that collapses to a set number of lines with a toggle button underneath. setText lays
 * out the text, then after layout compares its line count with maxLines: short text hides the
 * button, longer text is clamped and shows the expand label. Tapping the button switches between
 * unlimited lines with the collapse label and maxLines with the expand label. maxLines starts at
 * 0, so unless setTextMaxLines runs before setText any non-empty text is clamped to zero lines.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;

public class ExpandTextLayout extends LinearLayout {

    private Context context;

    public ExpandTextLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExpandTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private TextView contentView, expandButton;

    private void initView() {
        // Inflated against this layout but not attached, then given full width and wrapped height
        // before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.expand_text_layout, this, false);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = (TextView) view.findViewById(R.id.text_textview);
        expandButton = (TextView) view.findViewById(R.id.button_textview);
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (expanded) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    showCollapseLabel();
                } else {
                    contentView.setMaxLines(maxLines);
                    showExpandLabel();
                }
            }
        });
        addView(view);
    }

    private void showExpandLabel() {
        Drawable drawable = context.getResources().getDrawable(R.drawable.cmc_add);
        // Bounds must be set because setCompoundDrawables uses them as given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandButton.setCompoundDrawables(null, null, drawable, null);
        expandButton.setText("展开信息");
    }

    private void showCollapseLabel() {
        Drawable drawable = context.getResources().getDrawable(R.drawable.cmc_minus);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandButton.setCompoundDrawables(null, null, drawable, null);
        expandButton.setText("收起信息");
    }

    /**显示button的文字内容*/
    public void setBtnText(String text) {
        expandButton.setText(text);
    }

    /**设置Button的字体大小*/
    public void setBtnTextSize(int textSize) {
        expandButton.setTextSize(textSize);
    }

    /**设置要显示的文字内容带展开收起按钮*/
    public void setText(String text) {
        // Empty text hides the button but leaves any earlier text in place.
        if (StringUtils.isNullOrEmpty(text))
            expandButton.setVisibility(View.GONE);
        else {
            contentView.setText(text);
            // Posted so the line count is read after the text has been laid out. For example, with
            // maxLines 3 and text wrapping to 5 lines, the button appears, the text shows 3 lines
            // and the expand label is set.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    OLog.logWithTag("TAG","lineCount: "+contentView.getLineCount());
                    if (contentView.getLineCount() <= maxLines) {
                        expandButton.setVisibility(View.GONE);
                    } else {
                        expandButton.setVisibility(View.VISIBLE);
                        contentView.setMaxLines(maxLines);
                        // Reset so the next tap expands, even if the previous text was left
                        // expanded.
                        expanded = false;
                        showExpandLabel();
                    }
                }
            });
        }
    }

    /**设置显示文字的最大行数*/
    public void setTextMaxLines(int lines) {
        maxLines = lines;
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels.
     */
    public void setTextSize(int sp) {
        contentView.setTextSize(sp);
    }

    private int maxLines;
    private boolean expanded;
}
