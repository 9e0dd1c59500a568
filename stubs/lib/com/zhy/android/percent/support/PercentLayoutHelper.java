/*
 * Stand-in for the percent support library's PercentLayoutHelper (com.zhy.android.percent.support):
 * the shared work of PercentFrameLayout, PercentLinearLayout and PercentRelativeLayout. A child's
 * layout attributes may give its size and margins as a percentage of the parent's (or the
 * screen's) width or height:
 *
 *   layout_widthPercent, layout_heightPercent, layout_marginPercent (all four sides),
 *   layout_marginLeftPercent, layout_marginTopPercent, layout_marginRightPercent,
 *   layout_marginBottomPercent
 *
 * Each value is "<number>%" followed by w (parent width), h (parent height), sw (screen width) or
 * sh (screen height); without a letter, widths and left/right margins are of the parent's width
 * and heights and top/bottom margins of its height. Example: layout_widthPercent="50%w".
 * The attributes are read by name, so any namespace prefix works (the app's attrs.xml declares
 * them as strings). Before the layout measures, adjustChildren turns the percentages into pixels
 * in each child's layout params; restoreOriginalParams puts back the values they replaced.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    /** The layout params of a percent layout's children. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads layout_width/layout_height, which a child with a percent size may leave out (then 0),
     * where the framework would throw.
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array,
                                           int widthAttr, int heightAttr) {
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /** The percent attributes of a child's layout attributes, or null when it has none. */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        PercentLayoutInfo info = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.endsWith("Percent")) {
                continue;
            }
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
            String value = attrs.getAttributeValue(i);
            boolean horizontal = !name.contains("height") && !name.contains("Top") && !name.contains("Bottom");
            PercentVal val = PercentVal.parse(value, horizontal);
            if (val == null) {
                continue;
            }
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            switch (name) {
                case "layout_widthPercent":
                    info.width = val;
                    break;
                case "layout_heightPercent":
                    info.height = PercentVal.parse(value, false);
                    break;
                case "layout_marginPercent":
                    info.leftMargin = PercentVal.parse(value, true);
                    info.rightMargin = PercentVal.parse(value, true);
                    info.topMargin = PercentVal.parse(value, false);
                    info.bottomMargin = PercentVal.parse(value, false);
                    break;
                case "layout_marginLeftPercent":
                    info.leftMargin = val;
                    break;
                case "layout_marginTopPercent":
                    info.topMargin = val;
                    break;
                case "layout_marginRightPercent":
                    info.rightMargin = val;
                    break;
                case "layout_marginBottomPercent":
                    info.bottomMargin = val;
                    break;
                default:
                    break;
            }
        }
        return info;
    }

    /** Sets the children's percent sizes and margins in pixels for the given measure specs. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                - host.getPaddingLeft() - host.getPaddingRight();
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
                - host.getPaddingTop() - host.getPaddingBottom();
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.apply(params, parentWidth, parentHeight, metrics.widthPixels, metrics.heightPixels);
                }
            }
        }
    }

    /** Puts back the sizes and margins adjustChildren replaced. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.restore(params);
                }
            }
        }
    }

    /** One percentage and what it is of. */
    static final class PercentVal {
        final float fraction;
        final String base;

        private PercentVal(float fraction, String base) {
            this.fraction = fraction;
            this.base = base;
        }

        static PercentVal parse(String value, boolean horizontal) {
            if (value == null) {
                return null;
            }
            String v = value.trim();
            int percent = v.indexOf('%');
            if (percent <= 0) {
                return null;
            }
            float number;
            try {
                number = Float.parseFloat(v.substring(0, percent).trim());
            } catch (NumberFormatException e) {
                return null;
            }
            String base = v.substring(percent + 1).trim().toLowerCase();
            if (base.isEmpty()) {
                base = horizontal ? "w" : "h";
            }
            if (!base.equals("w") && !base.equals("h") && !base.equals("sw") && !base.equals("sh")) {
                return null;
            }
            return new PercentVal(number / 100f, base);
        }

        int pixels(int parentWidth, int parentHeight, int screenWidth, int screenHeight) {
            int whole;
            switch (base) {
                case "w":
                    whole = parentWidth;
                    break;
                case "h":
                    whole = parentHeight;
                    break;
                case "sw":
                    whole = screenWidth;
                    break;
                default:
                    whole = screenHeight;
                    break;
            }
            return Math.round(whole * fraction);
        }
    }

    /** The percent attributes of one child and the values they replaced while measuring. */
    public static class PercentLayoutInfo {
        PercentVal width;
        PercentVal height;
        PercentVal leftMargin;
        PercentVal topMargin;
        PercentVal rightMargin;
        PercentVal bottomMargin;

        private boolean applied;
        private int savedWidth;
        private int savedHeight;
        private int savedLeft;
        private int savedTop;
        private int savedRight;
        private int savedBottom;

        void apply(ViewGroup.LayoutParams params, int parentWidth, int parentHeight,
                   int screenWidth, int screenHeight) {
            if (!applied) {
                savedWidth = params.width;
                savedHeight = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    savedLeft = margins.leftMargin;
                    savedTop = margins.topMargin;
                    savedRight = margins.rightMargin;
                    savedBottom = margins.bottomMargin;
                }
                applied = true;
            }
            if (width != null) {
                params.width = width.pixels(parentWidth, parentHeight, screenWidth, screenHeight);
            }
            if (height != null) {
                params.height = height.pixels(parentWidth, parentHeight, screenWidth, screenHeight);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                if (leftMargin != null) {
                    margins.leftMargin = leftMargin.pixels(parentWidth, parentHeight, screenWidth, screenHeight);
                }
                if (topMargin != null) {
                    margins.topMargin = topMargin.pixels(parentWidth, parentHeight, screenWidth, screenHeight);
                }
                if (rightMargin != null) {
                    margins.rightMargin = rightMargin.pixels(parentWidth, parentHeight, screenWidth, screenHeight);
                }
                if (bottomMargin != null) {
                    margins.bottomMargin = bottomMargin.pixels(parentWidth, parentHeight, screenWidth, screenHeight);
                }
            }
        }

        void restore(ViewGroup.LayoutParams params) {
            if (!applied) {
                return;
            }
            applied = false;
            params.width = savedWidth;
            params.height = savedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = savedLeft;
                margins.topMargin = savedTop;
                margins.rightMargin = savedRight;
                margins.bottomMargin = savedBottom;
            }
        }
    }
}
