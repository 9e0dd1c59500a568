/*
 * Sizes children, and sets their margins, as fractions of the space inside a host ViewGroup's
 * padding. getPercentLayoutInfo reads a child's percent attributes into a PercentLayoutInfo, which
 * the child's params expose through PercentLayoutParams. adjustChildren must run before measuring:
 * it saves each child's width, height and margins and then overwrites them with percent-derived
 * pixels. needsRemeasure is only meaningful after that measure, because it compares against the
 * saved values. restoreOriginalParams must follow so the saved values come back. A second
 * adjustChildren without a restore in between would save the percent values as the originals.
 */
package com.ralnevio.luzhaitongcheng.view.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;

/**
 * 百分比布局的计算：子控件的宽高和外边距可按父控件可用宽高的百分比给出。
 * 属性（R.styleable.PercentFrameLayout）：layout_widthPercent、layout_heightPercent、
 * layout_marginPercent、layout_marginLeftPercent、layout_marginTopPercent、
 * layout_marginRightPercent、layout_marginBottomPercent。值为分数（如 50%），
 * 或字符串 "50%w" / "50%h"（按父控件宽或高计算）。
 * 宽与左右边距默认按宽算，高与上下边距默认按高算。
 */
public class PercentLayoutHelper {
    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads layout_width and layout_height without failing when they are missing: a child
     * sized by percent may leave them out (they then start at 0).
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array,
                                           int widthAttr, int heightAttr) {
        // getLayoutDimension with a default returns 0 for a missing attribute instead of throwing,
        // as the one-argument form would.
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * Sets each child's size and margins from its percentages, keeping the values the child had
     * so that {@link #restoreOriginalParams()} can put them back.
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of each spec is used, whatever its mode. Example: spec size 1080 with
        // 20 px padding on each side gives a width hint of 1040, so a width of 50% becomes 520.
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        // Children whose params do not implement PercentLayoutParams, or carry no percentages,
        // keep their params untouched.
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = percentInfo(params);
            if (info != null) {
                info.fillLayoutParams(params, widthHint, heightHint);
            }
        }
    }

    /**
     * The percent values given in the layout, or null when the child gives none.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentFrameLayout);
        info.widthPercent = readPercent(array, R.styleable.PercentFrameLayout_layout_widthPercent, true);
        info.heightPercent = readPercent(array, R.styleable.PercentFrameLayout_layout_heightPercent, false);
        // layout_marginPercent gives all four margins; a margin of its own side replaces it.
        PercentVal horizontal = readPercent(array, R.styleable.PercentFrameLayout_layout_marginPercent, true);
        PercentVal vertical = readPercent(array, R.styleable.PercentFrameLayout_layout_marginPercent, false);
        info.leftMarginPercent = readPercent(array, R.styleable.PercentFrameLayout_layout_marginLeftPercent, true, horizontal);
        info.topMarginPercent = readPercent(array, R.styleable.PercentFrameLayout_layout_marginTopPercent, false, vertical);
        info.rightMarginPercent = readPercent(array, R.styleable.PercentFrameLayout_layout_marginRightPercent, true, horizontal);
        info.bottomMarginPercent = readPercent(array, R.styleable.PercentFrameLayout_layout_marginBottomPercent, false, vertical);
        // The TypedArray is recycled only after every value has been read; it must not be used
        // after this.
        array.recycle();
        // A child with no percent attributes gets null, so percentInfo later skips it.
        return info.hasPercent() ? info : null;
    }

    /**
     * @return the value at index, or otherwise when the layout gives none there
     */
    private static PercentVal readPercent(TypedArray array, int index, boolean basedOnWidth, PercentVal otherwise) {
        PercentVal value = readPercent(array, index, basedOnWidth);
        return value != null ? value : otherwise;
    }

    /**
     * @param basedOnWidth the base when the value does not name one
     */
    private static PercentVal readPercent(TypedArray array, int index, boolean basedOnWidth) {
        TypedValue typedValue = array.peekValue(index);
        if (typedValue == null) {
            return null;
        }
        // A resource fraction such as 50% is read with base and parent base 1, giving 0.5. The
        // width-or-height choice then comes from the attribute's default.
        if (typedValue.type == TypedValue.TYPE_FRACTION) {
            return new PercentVal(array.getFraction(index, 1, 1, 0f), basedOnWidth);
        }
        String text = array.getString(index);
        if (text == null) {
            return null;
        }
        text = text.trim();
        int percentSign = text.indexOf('%');
        // No '%' at all, or a '%' in first position, means the value is ignored. Text before the
        // '%' that is not a number makes Float.parseFloat throw NumberFormatException out of
        // getPercentLayoutInfo.
        if (percentSign <= 0) {
            return null;
        }
        float percent = Float.parseFloat(text.substring(0, percentSign)) / 100f;
        String base = text.substring(percentSign + 1);
        // "25%w" gives 0.25 of the width and "25%h" 0.25 of the height. Any other suffix, or none,
        // keeps the default base passed in.
        if ("w".equalsIgnoreCase(base)) {
            basedOnWidth = true;
        } else if ("h".equalsIgnoreCase(base)) {
            basedOnWidth = false;
        }
        return new PercentVal(percent, basedOnWidth);
    }

    /**
     * Puts back the sizes and margins the children had before {@link #adjustChildren}.
     */
    public void restoreOriginalParams() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = percentInfo(params);
            if (info != null) {
                info.restoreLayoutParams(params);
            }
        }
    }

    /**
     * After a measure: a child sized by percent that was measured too small and had asked for
     * wrap_content gets wrap_content back.
     *
     * @return whether any child changed, so that the host has to measure again
     */
    public boolean needsRemeasure() {
        boolean needsRemeasure = false;
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            PercentLayoutInfo info = percentInfo(params);
            if (info != null) {
                // MEASURED_STATE_TOO_SMALL is set when a child was given less than it asked for.
                // Only width and height are reverted, never margins, and only when the child's
                // saved value was wrap_content.
                if ((view.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                        && info.widthPercent != null
                        && info.preservedWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    needsRemeasure = true;
                }
                if ((view.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                        && info.heightPercent != null
                        && info.preservedHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    needsRemeasure = true;
                }
            }
        }
        return needsRemeasure;
    }

    /**
     * The percentages of a child, or null when its params carry none.
     */
    private static PercentLayoutInfo percentInfo(ViewGroup.LayoutParams params) {
        return params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).getPercentLayoutInfo() : null;
    }

    /**
     * A percentage with the side of the parent it is taken of.
     */
    public static class PercentVal {
        public float percent;
        public boolean isBaseWidth;

        public PercentVal(float percent, boolean isBaseWidth) {
            this.percent = percent;
            this.isBaseWidth = isBaseWidth;
        }

        /**
         * The result is truncated toward zero: 0.333 of 1000 gives 333.
         */
        int of(int widthHint, int heightHint) {
            return (int) (percent * (isBaseWidth ? widthHint : heightHint));
        }
    }

    /**
     * The percentages of one child; null values are not given.
     */
    public static class PercentLayoutInfo {
        public PercentVal widthPercent;
        public PercentVal heightPercent;
        public PercentVal leftMarginPercent;
        public PercentVal topMarginPercent;
        public PercentVal rightMarginPercent;
        public PercentVal bottomMarginPercent;

        /**
         * Hold the values fillLayoutParams overwrote. They are valid only after a fill, and each
         * fill replaces them.
         */
        private int preservedWidth;
        private int preservedHeight;
        private int preservedLeftMargin;
        private int preservedTopMargin;
        private int preservedRightMargin;
        private int preservedBottomMargin;

        boolean hasPercent() {
            return widthPercent != null || heightPercent != null || leftMarginPercent != null
                    || topMarginPercent != null || rightMarginPercent != null || bottomMarginPercent != null;
        }

        void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            // The original width and height are saved even when no width or height percentage is
            // given, so restoreLayoutParams can write all of them back unconditionally.
            preservedWidth = params.width;
            preservedHeight = params.height;
            if (widthPercent != null) {
                params.width = widthPercent.of(widthHint, heightHint);
            }
            if (heightPercent != null) {
                params.height = heightPercent.of(widthHint, heightHint);
            }
            // Margin percentages apply only to params that have margins. For other params they are
            // ignored, and the saved margins are not touched.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                preservedLeftMargin = margins.leftMargin;
                preservedTopMargin = margins.topMargin;
                preservedRightMargin = margins.rightMargin;
                preservedBottomMargin = margins.bottomMargin;
                if (leftMarginPercent != null) {
                    margins.leftMargin = leftMarginPercent.of(widthHint, heightHint);
                }
                if (topMarginPercent != null) {
                    margins.topMargin = topMarginPercent.of(widthHint, heightHint);
                }
                if (rightMarginPercent != null) {
                    margins.rightMargin = rightMarginPercent.of(widthHint, heightHint);
                }
                if (bottomMarginPercent != null) {
                    margins.bottomMargin = bottomMarginPercent.of(widthHint, heightHint);
                }
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            // Also undoes the wrap_content fallback that needsRemeasure may have written, since it
            // restores the saved values themselves.
            params.width = preservedWidth;
            params.height = preservedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = preservedLeftMargin;
                margins.topMargin = preservedTopMargin;
                margins.rightMargin = preservedRightMargin;
                margins.bottomMargin = preservedBottomMargin;
            }
        }
    }

    /**
     * Layout params that carry percentages.
     */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }
}
