/*
 * Styles views with colours read from SkinUtils at call time or from fixed hex values. Backgrounds
 * are GradientDrawableUtils shapes. Where a view needs a second look, two shapes go through
 * StateDrawableUtils into a state-list background, paired with a text colour list built from
 * related colours. No method keeps state, so a skin change shows only after the method is called
 * again. Sizes given in dip are converted to pixels by DensityUtils against the BaseApplication
 * instance before they reach the shape builders.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

public class ThemeColorUtils {

    /**
     * 应用主题色圆角背景
     */
    public static void applyRoundedThemeBackground(View view) {
        // The primary colour is read once and used as both fill and border colour, so the border
        // cannot be told apart from the fill.
        int bgColor = SkinUtils.getInstance().getPrimaryColor();
        int borderColor = bgColor;
        // 4 dip converted to pixels; the same value goes to all four corner arguments, so every
        // corner is equally round.
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 4f);
        // The second argument, which other methods here fill with a stroke width, is 0; the two
        // zeros after the border colour are passed through unchanged.
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(bgColor, 0, borderColor, 0, 0, radius, radius, radius, radius));
    }

    /**
     * 应用主题色直角背景
     */
    public static void applyPlainThemeBackground(View view) {
        int bgColor = SkinUtils.getInstance().getPrimaryColor();
        int borderColor = bgColor;

        // A zero radius at every corner gives square corners; apart from that this matches
        // applyRoundedThemeBackground.
        float radius = 0f;
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(bgColor, 0, borderColor, 0, 0, radius, radius, radius, radius));
    }

    /**
     * 应用主题色背景, 四个角的圆角半径(像素)分别给出
     */
    public static void applyThemeRoundBackground(View view, float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        int bgColor = SkinUtils.getInstance().getPrimaryColor();
        // The radii are passed on in the order leftTop, rightTop, leftBottom, rightBottom, and no
        // dip conversion is applied to them.
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(bgColor, 0, bgColor, 0, 0, leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius));
    }

    /**
     * 应用主题色圆角背景并设置内边距
     */
    public static void applyThemeBackgroundWithPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Builds the same shape as applyRoundedThemeBackground before applying the caller's
        // padding.
        int bgColor = SkinUtils.getInstance().getPrimaryColor();
        int borderColor = bgColor;
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 4f);
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(bgColor, 0, borderColor, 0, 0, radius, radius, radius, radius));
        // Padding is set after the background, so the caller's values stay in place even if
        // installing the new drawable touched the view's padding.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 应用主题色圆角背景并设置内边距
     */
    public static void applyThemeCardWithPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The body is identical to applyThemeBackgroundWithPadding, so both methods produce the
        // same result.
        int bgColor = SkinUtils.getInstance().getPrimaryColor();
        int borderColor = bgColor;
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 4f);
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(bgColor, 0, borderColor, 0, 0, radius, radius, radius, radius));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 应用TabLayout的主题样式
     */
    public static void applyTabLayoutTheme(TabLayout tabLayout) {
        // A null TabLayout is ignored.
        if (tabLayout != null) {
            // The indicator colour is set twice; the later call, with the hint colour, is the one
            // the layout keeps.
            tabLayout.setSelectedTabIndicatorColor(SkinUtils.getInstance().getSecondaryTextColor());
            // TabLayout.setTabTextColors takes the normal colour first and the selected colour
            // second, so unselected labels use the contrast colour and the selected label uses the
            // hint colour.
            tabLayout.setTabTextColors(SkinUtils.getInstance().getContrastTextColor(), SkinUtils.getInstance().getHintColor());
            tabLayout.setSelectedTabIndicatorColor(SkinUtils.getInstance().getHintColor());
        }
    }

    /**
     * 应用TabLayout的次要主题样式
     */
    public static void applyTabLayoutSecondaryTheme(TabLayout tabLayout) {
        if (tabLayout != null) {
            // The accent colour serves both the indicator and the selected label, so the active
            // tab's text matches its underline.
            tabLayout.setSelectedTabIndicatorColor(SkinUtils.getInstance().getAccentColor());
            // Unselected tab labels use the strong text colour.
            tabLayout.setTabTextColors(SkinUtils.getInstance().getStrongTextColor(), SkinUtils.getInstance().getAccentColor());
        }
    }

    /**
     * 为两个视图设置相同的背景颜色
     */
    public static void applyAltBackgroundColors(View view1, View view2) {
        // Each view is null-checked on its own, so either may be left out; both receive the same
        // nav colour.
        if (view1 != null) {
            view1.setBackgroundColor(SkinUtils.getInstance().getNavColor());
        }
        if (view2 != null) {
            view2.setBackgroundColor(SkinUtils.getInstance().getNavColor());
        }
    }

    /**
     * 应用分割线背景颜色
     */
    public static void applyDividerBackgroundColors(View view1, View view2) {
        // Unlike applyAltBackgroundColors, the two views get different colours: the first the
        // header colour and the second the divider colour.
        if (view1 != null) {
            view1.setBackgroundColor(SkinUtils.getInstance().getHeaderColor());
        }
        if (view2 != null) {
            view2.setBackgroundColor(SkinUtils.getInstance().getDividerColor());
        }
    }

    /**
     * 应用文本主题颜色
     */
    public static void applyTextThemeColor(TextView textView) {
        // Only the text colour changes; a null view is skipped.
        if (textView != null) {
            textView.setTextColor(SkinUtils.getInstance().getSubTextColor());
        }
    }

    /**
     * 创建标签状态背景
     */
    public static void applyTagTextStyle(TextView textView) {
        if (textView != null) {
            // Stroke is 1 dip and corner radius is 5 dip, both converted to pixels once and shared
            // by the two shapes below.
            int stroke = DensityUtils.dip2px(BaseApplication.getInstance(), 1f);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            // The normal look is a white fill with a dark grey outline.
            int normalStroke = SkinUtils.getInstance().getDarkGrayColor();
            int normalFill = SkinUtils.getInstance().getWhiteColor();

            int pressedFill = SkinUtils.getInstance().getThemeColor();

            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    normalFill, stroke, normalStroke, 0, 0,
                    radius, radius, radius, radius);

            // The second shape uses the theme colour for both fill and stroke, so it shows as a
            // solid theme-coloured block of the same size.
            GradientDrawable pressedDrawable = GradientDrawableUtils.createRoundedRect(
                    pressedFill, stroke, pressedFill, 0, 0,
                    radius, radius, radius, radius);

            // The shapes are passed normal first and pressed second, the order used by every call
            // to createStateDrawable here.
            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(normalDrawable, pressedDrawable);

            // The text colours reuse the normal shape's two colours, the dark grey stroke and the
            // white fill, rather than any theme colour.
            ColorStateList textColor = StateDrawableUtils.createTextColorStateList(
                    normalStroke, normalFill);

            textView.setBackgroundDrawable(stateDrawable);
            textView.setTextColor(textColor);
        }
    }

    /**
     * 创建标签按钮重置状态背景
     */
    public static void applySelectableTextStyle(TextView textView) {
        if (textView != null) {
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            // Fixed colours; the fully transparent fill leaves only the outline visible in both
            // states.
            int normalStroke = Color.parseColor("#24252a");
            int normalFill = Color.parseColor("#00000000");

            int pressedStroke = SkinUtils.getInstance().getThemeColor();
            int pressedFill = Color.parseColor("#00000000");

            // The stroke width is a literal 1 and is not run through dip2px as the radius is.
            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    normalFill, 1, normalStroke, 0, 0,
                    radius, radius, radius, radius);

            GradientDrawable pressedDrawable = GradientDrawableUtils.createRoundedRect(
                    pressedFill, 1, pressedStroke, 0, 0,
                    radius, radius, radius, radius);

            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(normalDrawable, pressedDrawable);

            // Text colours follow the two outline colours, so the label changes along with the
            // border.
            ColorStateList textColor = StateDrawableUtils.createTextColorStateList(
                    normalStroke, pressedStroke);

            textView.setBackgroundDrawable(stateDrawable);
            textView.setTextColor(textColor);
        }
    }

    /**
     * 创建橙色按钮样式
     */
    public static void applyOrangeButtonStyle(Button button) {
        if (button != null) {
            // Half a dip of stroke and 5 dip of radius, converted to pixels.
            int stroke = DensityUtils.dip2px(BaseApplication.getInstance(), 0.5f);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            int strokeColor = Color.parseColor("#FF5000");
            int fillColor = Color.parseColor("#FFFFFF");
            int textColor = Color.parseColor("#FF5000");

            // A single drawable without states, so the button keeps this look when pressed; the
            // text uses the same orange as the outline.
            GradientDrawable drawable = GradientDrawableUtils.createRoundedRect(
                    fillColor, stroke, strokeColor, 0, 0,
                    radius, radius, radius, radius);

            button.setBackgroundDrawable(drawable);
            button.setTextColor(textColor);
        }
    }

    /**
     * 创建橙色按钮文本样式
     */
    public static void applyOrangeButtonTextStyle(TextView textView) {
        // Does the same as applyOrangeButtonStyle, but accepts any TextView.
        if (textView != null) {
            int stroke = DensityUtils.dip2px(BaseApplication.getInstance(), 0.5f);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            int strokeColor = Color.parseColor("#FF5000");
            int fillColor = Color.parseColor("#FFFFFF");
            int textColor = Color.parseColor("#FF5000");

            GradientDrawable drawable = GradientDrawableUtils.createRoundedRect(
                    fillColor, stroke, strokeColor, 0, 0,
                    radius, radius, radius, radius);

            textView.setBackgroundDrawable(drawable);
            textView.setTextColor(textColor);
        }
    }

    /**
     * 创建橙色按钮背景样式
     */
    public static void applyOrangeOutlineBackground(View view) {
        // Only the background is set; any text colour on the view is left unchanged.
        if (view != null) {
            int stroke = DensityUtils.dip2px(BaseApplication.getInstance(), 0.5f);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            int strokeColor = Color.parseColor("#FF5000");
            int fillColor = Color.parseColor("#FFFFFF");

            GradientDrawable drawable = GradientDrawableUtils.createRoundedRect(
                    fillColor, stroke, strokeColor, 0, 0,
                    radius, radius, radius, radius);

            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 创建灰色到白色状态样式
     */
    public static void applyGrayWhiteStateStyle(TextView textView) {
        if (textView != null) {
            int stroke = DensityUtils.dip2px(BaseApplication.getInstance(), 1f);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            int fillColor = Color.parseColor("#FFFFFF");
            int strokeColor = Color.parseColor("#FFFFFF");

            // One grey is used for both fill and stroke in the pressed shape, and white for both
            // in the normal shape.
            int pressedStrokeColor = Color.parseColor("#8D8D8D");
            int pressedFillColor = Color.parseColor("#8D8D8D");

            // The pressed shape is built first, but it is still passed second to
            // createStateDrawable below.
            GradientDrawable pressedDrawable = GradientDrawableUtils.createRoundedRect(
                    pressedFillColor, stroke, pressedStrokeColor, 0, 0,
                    radius, radius, radius, radius);

            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    fillColor, stroke, strokeColor, 0, 0,
                    radius, radius, radius, radius);

            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(normalDrawable, pressedDrawable);

            // The text colours are the grey and the white taken from the two fills.
            ColorStateList textColor = StateDrawableUtils.createTextColorStateList(
                    pressedStrokeColor, fillColor);

            textView.setBackgroundDrawable(stateDrawable);
            textView.setTextColor(textColor);
        }
    }

    /**
     * 创建复选框样式
     */
    public static void applyCheckBoxStyle(CheckBox selectBox, TextView settlementArticles) {
        // Both colours are read before the null checks because the link text further down also
        // uses the accent colour.
        int strongTextColor = SkinUtils.getInstance().getStrongTextColor();
        int accentColor = SkinUtils.getInstance().getAccentColor();
        if (selectBox != null) {
            selectBox.setGravity(Gravity.CENTER);
            // getLayoutParams() must not be null, so the box must already have layout params; they
            // are edited in place to 20 by 20 dip.
            selectBox.getLayoutParams().width = DensityUtils.dip2px(BaseApplication.getInstance(), 20f);
            selectBox.getLayoutParams().height = DensityUtils.dip2px(BaseApplication.getInstance(), 20f);

            // Two filled circles with matching strokes, the strong text colour first and the
            // accent colour second.
            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(
                    GradientDrawableUtils.createOval(strongTextColor, 1, strongTextColor, 0, 0),
                    GradientDrawableUtils.createOval(accentColor, 1, accentColor, 0, 0)
            );

            // The box shows this fixed glyph as its label, in white at 17 dip, on top of the oval
            // background.
            selectBox.setText("\u221A");
            selectBox.setTextColor(Color.parseColor("#FFFFFF"));
            selectBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            selectBox.setBackgroundDrawable(stateDrawable);
        }

        if (settlementArticles != null) {
            settlementArticles.setTextColor(accentColor);
            // setFlags replaces every paint flag with the underline flag alone, which also clears
            // anti-aliasing. setAntiAlias must therefore come after it to turn smoothing back on.
            settlementArticles.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            settlementArticles.getPaint().setAntiAlias(true);
        }
    }

    /**
     * 应用RadioGroup分段样式
     */
    public static void applyRadioGroupTheme(RadioGroup segmentBar, RadioButton completed, RadioButton allOrders, RadioButton refundable, View viewTwo, View viewOne) {
        // One dip in pixels, used as the segment bar's outline width and also as the width of the
        // two separator views at the end.
        int stroke = DensityUtils.dip2px(BaseApplication.getInstance(), 1f);

        // 应用分段控制器主题
        if (segmentBar != null) {
            int fillColor = Color.parseColor("#00000000"); // 透明
            int strokeColor = SkinUtils.getInstance().getButtonTextColor();
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
            // Half a dip of padding on every side insets the buttons inside the bar's outline.
            int paddingPerControl = DensityUtils.dip2px(BaseApplication.getInstance(), 0.5f);

            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    fillColor, stroke, strokeColor, 0, 0,
                    radius, radius, radius, radius);

            segmentBar.setBackgroundDrawable(normalDrawable);
            segmentBar.setPadding(paddingPerControl, paddingPerControl, paddingPerControl, paddingPerControl);
        }

        // 应用按钮样式
        int paddingTop = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
        // Each segment button gets 20 dip of horizontal and 5 dip of vertical padding.
        int paddingLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 20f);
        int paddingRight = DensityUtils.dip2px(BaseApplication.getInstance(), 20f);
        int paddingBottom = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

        // 选中状态颜色
        int normalFillColor = Color.parseColor("#00000000");
        int normalStrokeColor = Color.parseColor("#00000000");
        // Only the second state has a visible fill, the skin's button text colour; every other
        // fill and stroke here is transparent.
        int pressedFillColor = SkinUtils.getInstance().getButtonTextColor();
        int pressedStrokeColor = Color.parseColor("#00000000");

        // Zero dips, so the segment shapes are built with no stroke width.
        int strokeWidth = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);

        // 文本颜色
        int bgColor = SkinUtils.getInstance().getButtonBgColor();
        int tabBarColor = SkinUtils.getInstance().getTabBarColor();
        // One colour list is shared by allOrders and refundable; completed builds its own list
        // from the same two skin colours.
        ColorStateList textColor = StateDrawableUtils.createTextColorStateList(bgColor, tabBarColor);

        // 应用完成按钮样式
        if (completed != null) {
            int radiusTopRight = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
            int radiusBottomRight = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);
            int radiusBottomLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
            int radiusTopLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);

            // Corner values reach createRoundedRect in the order bottomLeft, topLeft, topRight,
            // bottomRight, which gives 5, 0, 5, 0 dip for this button.
            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    normalFillColor, strokeWidth, normalStrokeColor, 0, 0,
                    radiusBottomLeft, radiusTopLeft, radiusTopRight, radiusBottomRight);

            GradientDrawable pressedDrawable = GradientDrawableUtils.createRoundedRect(
                    pressedFillColor, strokeWidth, pressedStrokeColor, 0, 0,
                    radiusBottomLeft, radiusTopLeft, radiusTopRight, radiusBottomRight);

            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(normalDrawable, pressedDrawable);

            completed.setBackgroundDrawable(stateDrawable);
            completed.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Builds a new list with the same colours as the shared textColor.
            completed.setTextColor(StateDrawableUtils.createTextColorStateList(
                    SkinUtils.getInstance().getButtonBgColor(),
                    SkinUtils.getInstance().getTabBarColor()));
        }

        // 应用全部按钮样式
        if (allOrders != null) {
            // All four radii are zero dips, so this segment has square corners in both states.
            int radiusTopRight = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);
            int radiusBottomRight = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);
            int radiusBottomLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);
            int radiusTopLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);

            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    normalFillColor, strokeWidth, normalStrokeColor, 0, 0,
                    radiusBottomLeft, radiusTopLeft, radiusTopRight, radiusBottomRight);

            GradientDrawable pressedDrawable = GradientDrawableUtils.createRoundedRect(
                    pressedFillColor, strokeWidth, pressedStrokeColor, 0, 0,
                    radiusBottomLeft, radiusTopLeft, radiusTopRight, radiusBottomRight);

            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(normalDrawable, pressedDrawable);

            allOrders.setBackgroundDrawable(stateDrawable);
            allOrders.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            allOrders.setTextColor(textColor);
        }

        // 应用可退订按钮样式
        if (refundable != null) {
            int radiusTopRight = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);
            int radiusBottomRight = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);
            int radiusBottomLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 0f);
            int radiusTopLeft = DensityUtils.dip2px(BaseApplication.getInstance(), 5f);

            // The same argument order gives 0, 5, 0, 5 dip here, so refundable rounds the opposite
            // pair of corner positions from completed.
            GradientDrawable normalDrawable = GradientDrawableUtils.createRoundedRect(
                    normalFillColor, strokeWidth, normalStrokeColor, 0, 0,
                    radiusBottomLeft, radiusTopLeft, radiusTopRight, radiusBottomRight);

            GradientDrawable pressedDrawable = GradientDrawableUtils.createRoundedRect(
                    pressedFillColor, strokeWidth, pressedStrokeColor, 0, 0,
                    radiusBottomLeft, radiusTopLeft, radiusTopRight, radiusBottomRight);

            StateListDrawable stateDrawable = StateDrawableUtils.createStateDrawable(normalDrawable, pressedDrawable);

            refundable.setBackgroundDrawable(stateDrawable);
            refundable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            refundable.setTextColor(textColor);
        }

        // 应用分割线颜色
        if (viewOne != null) {
            // Each separator gets the nav text colour and is narrowed to one stroke width by
            // editing its existing layout params, which must not be null.
            viewOne.setBackgroundColor(SkinUtils.getInstance().getNavTextColor());
            viewOne.getLayoutParams().width = stroke;
        }
        if (viewTwo != null) {
            viewTwo.setBackgroundColor(SkinUtils.getInstance().getNavTextColor());
            viewTwo.getLayoutParams().width = stroke;
        }
    }
}
