/*
 * A level badge inflated from user_level_view: a CardView holding an icon, a level value and a
 * name label on a white rounded background. Every size comes from one height (by default the
 * DensityUtils.dip2px value for 14) through applySize. applySize runs again whenever the height or
 * the name changes, because the name's background width depends on its text length. setColor tints
 * the card and the name text with one color.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;

public class UserLevelView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    private int layoutHeight;
    private CardView cardView;
    private View levelBackground;
    private ImageView levelIcon;
    private View iconContainer;
    private TextView levelValueView; //等级值
    private TextView levelMtView;//名称
    private int color;

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        layoutHeight = DensityUtils.dip2px(context, 14);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_level_view, this);
        cardView = (CardView) view.findViewById(R.id.userlevel_cardview);
        iconContainer = view.findViewById(R.id.userlevel_icon_contaniner);
        levelIcon = (ImageView) view.findViewById(R.id.userlevel_icon);
        levelValueView = (TextView) view.findViewById(R.id.userlevel_value);
        levelBackground = view.findViewById(R.id.userlevel_mt_ct);
        levelMtView = (TextView) view.findViewById(R.id.userlevel_mt);

        int radius = DensityUtils.dip2px(context, 2);
        GradientDrawable backgroundDrawable = GradientDrawableUtils.createRoundedRect(Color.parseColor("#FFFFFF"), 0, 0, 0, 0, 0, radius, 0, radius);
        levelBackground.setBackgroundDrawable(backgroundDrawable);
        applySize(layoutHeight);
    }

    /**
     * All sizes are fixed fractions of height over 53. For height 53 px: value text 20 px, icon
     * container 58 px wide, icon 34 px square, name text 32 px.
     */
    private void applySize(int height) {
        cardView.getLayoutParams().height = height;
        levelValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f / 53 * height);
        iconContainer.getLayoutParams().width = (int) (58f / 53 * height);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_level_icon, options);
        int iconSize = (int) (34f / 53 * height);
        levelIcon.getLayoutParams().height = iconSize;
        levelIcon.getLayoutParams().width = iconSize;
        int mtTxtSize = (int) (height * 32f / 53);
        levelMtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mtTxtSize);
        // The name background is the text length times the name's text size, plus twice the gap
        // between height and text size. For height 53 and a two-character name: 2*32 + 21*2 = 106
        // px.
        levelBackground.getLayoutParams().width = (int) (levelMtView.getText().toString().length() * mtTxtSize + (height - mtTxtSize) * 2);
    }

    public void setColor(int color) {
        this.color = color;
        cardView.setCardBackgroundColor(color);
        levelMtView.setTextColor(color);
    }

    /**
     * Zero or negative heights are ignored, and the previous height stays.
     */
    public void setLayoutHeight(int layoutHeight) {
        if (layoutHeight > 0) {
            this.layoutHeight = layoutHeight;
            applySize(layoutHeight);
        }
    }

    /**
     * applySize runs again so the name background's width matches the new text length.
     */
    public void setLevelMt(String mt) {
        levelMtView.setText(mt);
        applySize(layoutHeight);
    }

    public void setLevelValue(String value) {
        levelValueView.setText(value);
    }


}
