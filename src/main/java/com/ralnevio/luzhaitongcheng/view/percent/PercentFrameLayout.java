/*
 * Lets children be sized by percentages through PercentLayoutHelper, which steps in around the
 * normal FrameLayout measure and layout passes. Before each measure, the helper adjusts the
 * children's params, and the frame measures once, or twice when the helper asks for it. After
 * layout, the helper puts the children's params back. Children get the nested LayoutParams, which
 * carry the percent values parsed from their XML attributes and pass width and height reading to
 * the helper.
 */
package com.ralnevio.luzhaitongcheng.view.percent;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout which supports percentage based dimensions and margins.
 */
@TargetApi(19)
public class PercentFrameLayout extends FrameLayout {

    /**
     * Created in the three-argument constructor, which both public shorter constructors delegate
     * to, so it is shared by every measure and layout pass of this frame.
     */
    private PercentLayoutHelper layoutHelper;

    public PercentFrameLayout(Context context) {
        this(context, null);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutHelper = new PercentLayoutHelper(this);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflation calls this for each XML child, so children receive this class's LayoutParams
        // and their percent attributes are parsed from the same attrs.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout has placed the children with the adjusted params, so the
        // helper's restore step only affects later passes.
        layoutHelper.restoreOriginalParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Apply the percentage sizes to the children, then let the frame measure itself.
        layoutHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        // Measures with the params that adjustChildren just changed; the helper then decides from
        // this result whether a second pass is needed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // check to see if re-measuring are necessary
        if (layoutHelper.needsRemeasure()) {
            // The second pass reuses the same specs and happens only when needsRemeasure reports
            // true.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // support for percent lib
    public static class LayoutParams extends FrameLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {

        /**
         * Percent values parsed from XML; the width/height constructor never assigns it, so params
         * built in code return null here.
         */
        private PercentLayoutHelper.PercentLayoutInfo layoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            layoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return layoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray array,
                                         int widthAttr, int heightAttr) {
            // Width and height reading goes through the helper rather than FrameLayout's default
            // implementation.
            PercentLayoutHelper.fetchWidthAndHeight(this, array, widthAttr, heightAttr);
        }
    }

    /**
     * Constructs a PercentFrameLayout without a context.
     */
    protected PercentFrameLayout() {
        super(null);
    }
}
